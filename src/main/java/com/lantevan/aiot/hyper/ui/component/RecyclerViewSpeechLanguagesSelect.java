package com.lantevan.aiot.hyper.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewSpeechLanguagesSelect {
    /**
     * Static, the callback of the most recently built selector; each adapter answers to its own.
     */
    public static SpeechLanguagesSelect.SpeechLanguageSelectCallback CALLBACK = null;
    private final RecyclerViewSpeechLanguagesSelectAdapter recyclerViewSpeechLanguagesSelectAdapter;

    public RecyclerViewSpeechLanguagesSelect(Context context, RecyclerView recyclerView, SpeechLanguagesSelect.SpeechLanguageSelectCallback speechLanguageSelectCallback) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerViewSpeechLanguagesSelectAdapter = new RecyclerViewSpeechLanguagesSelectAdapter();
        this.recyclerViewSpeechLanguagesSelectAdapter.callback = speechLanguageSelectCallback;
        recyclerView.setAdapter(this.recyclerViewSpeechLanguagesSelectAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        CALLBACK = speechLanguageSelectCallback;
    }

    /**
     * str is the selected language key; str2 is the filter text.
     */
    public void reset(String str, String str2) {
        this.recyclerViewSpeechLanguagesSelectAdapter.reset(str, str2);
    }

    public static class RecyclerViewSpeechLanguagesSelectAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<String> list = Constants.SPEECH_LANGUAGE_LIST;
        private String selectedLanguage = "";
        private SpeechLanguagesSelect.SpeechLanguageSelectCallback callback;

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        @SuppressLint({"NotifyDataSetChanged"})
        public void reset(String str, String str2) {
            this.selectedLanguage = str;
            this.list = new ArrayList<>();
            String language = Helper.GetLanguage();
            for (String languageKey : Constants.SPEECH_LANGUAGE_LIST) {
                String languageName = Helper.GetLanguageName(languageKey, language);
                String languageNameEn = Helper.GetLanguageName(languageKey, "en");
                // Case-insensitive; names in the current language and in English both count.
                if (str2.isEmpty() || languageName.toLowerCase().contains(str2.toLowerCase()) || languageNameEn.toLowerCase().contains(str2.toLowerCase())) {
                    this.list.add(languageKey);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final String displayItem = this.list.get(i);
            // Keys must contain "-", e.g. "en-US" gives "en"; a key without it throws.
            String languageCode = displayItem.substring(0, displayItem.indexOf("-"));
            String language = Helper.GetLanguage();
            String languageName = Helper.GetLanguageName(languageCode, language);
            String languageNameEn = Helper.GetLanguageName(languageCode, "en");
            boolean equals = displayItem.equals(this.selectedLanguage);
            viewHolder.name.setText(languageName);
            viewHolder.nameEn.setText(languageNameEn);
            viewHolder.nameActive.setText(languageName);
            viewHolder.nameEnActive.setText(languageNameEn);
            viewHolder.name.setVisibility(equals ? View.GONE : View.VISIBLE);
            viewHolder.nameEn.setVisibility(equals ? View.GONE : View.VISIBLE);
            viewHolder.nameActive.setVisibility(equals ? View.VISIBLE : View.GONE);
            viewHolder.nameEnActive.setVisibility(equals ? View.VISIBLE : View.GONE);
            if (language.contains("en")) {
                viewHolder.nameEn.setVisibility(View.GONE);
                viewHolder.nameEnActive.setVisibility(View.GONE);
            }
            viewHolder.checked.setVisibility(displayItem.equals(this.selectedLanguage) ? View.VISIBLE : View.GONE);
            // Selection only reports to the callback; the checkmark moves only when reset is
            // called with the new selection.
            viewHolder.itemView.setOnClickListener(v -> callback.selectLanguage(displayItem));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_language_item2, viewGroup, false));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View checked;
        public TextView name;
        public TextView nameActive;
        public TextView nameEn;
        public TextView nameEnActive;

        public ViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.fragment_settings_languages_item_name);
            this.nameEn = view.findViewById(R.id.fragment_settings_languages_item_name_en);
            this.nameActive = view.findViewById(R.id.fragment_settings_languages_item_name_active);
            this.nameEnActive = view.findViewById(R.id.fragment_settings_languages_item_name_en_active);
            this.checked = view.findViewById(R.id.fragment_settings_languages_item_checked);
        }
    }
}
