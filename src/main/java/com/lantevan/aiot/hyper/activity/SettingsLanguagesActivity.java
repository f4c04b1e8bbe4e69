/*
 * A language picker screen. RecyclerViewSettingsLanguages fills the list and is reset with the
 * search text after every edit. An index column of letters is built at runtime. Tapping a letter
 * scrolls the list to the language that letterLanguageMap holds for that letter. The back button
 * closes the screen, and every other click goes to scroll, which reads the letter from the clicked
 * view's tag.
 */
package com.lantevan.aiot.hyper.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewSettingsLanguages;

import java.util.HashMap;
import java.util.Map;

public class SettingsLanguagesActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;

    /**
     * Built by inverting Constants.LANGUAGE_GROUP (language to letter). When several languages
     * share a letter, the last one visited in key-set order overwrites the others and becomes the
     * scroll target.
     */
    Map<String, String> letterLanguageMap = new HashMap<>();

    private void scroll(View v) {
        String letter = (String) v.getTag();
        // Only the letter views get a tag, so a missing or empty tag ends the call.
        if (letter == null || letter.isEmpty()) {
            return;
        }

        String language = letterLanguageMap.get(letter);

        // The position in LANGUAGE_LIST is used as the RecyclerView position. A value of -1 means
        // the mapped language is not in the list, and nothing scrolls.
        int index = Constants.LANGUAGE_LIST.indexOf(language);
        if (index == -1) {
            return;
        }

        recyclerView.smoothScrollToPosition(index);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settings_languages_back) {
            finish();
        } else {
            scroll(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_languages);

        recyclerView = findViewById(R.id.settings_languages_recycler_view);

        RecyclerViewSettingsLanguages recyclerViewSettingsLanguages = new RecyclerViewSettingsLanguages(this, recyclerView);

        View back = findViewById(R.id.settings_languages_back);
        back.setOnClickListener(this);

        EditText search = findViewById(R.id.settings_languages_search);
        search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                recyclerViewSettingsLanguages.reset(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Must be filled before any letter can be tapped; it runs in onCreate before the letter
        // views get their listeners.
        for (String language : Constants.LANGUAGE_GROUP.keySet()) {
            letterLanguageMap.put(Constants.LANGUAGE_GROUP.get(language), language);
        }

        ViewGroup letters = findViewById(R.id.settings_languages_letters);
        letters.removeAllViews();
        // A fixed index with no O, Q, X or Y. A letter that no language maps to is still shown,
        // and tapping it does nothing because of the checks in scroll.
        String[] list = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "P", "R", "S", "T", "U", "V", "W", "Z"};

        int paddingHorizontal = Helper.DPToPX(10);
        int paddingVertical = Helper.DPToPX(2);

        for (String item : list) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            textView.setText(item);
            // The tag carries the letter that scroll looks up.
            textView.setTag(item);
            textView.setTextSize(12);
            // Resources.getFont needs API 26, so older devices keep the default typeface.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                textView.setTypeface(getResources().getFont(R.font.sora_semibold));
            }
            textView.setTextColor(getResources().getColor(R.color.text_gray_8e8e93));
            textView.setOnClickListener(this);
            letters.addView(textView);
        }
    }
}
