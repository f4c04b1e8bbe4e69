/*
 * Presents the speech languages from Constants.SPEECH_LANGUAGE_LIST in a vertical RecyclerView as
 * a searchable picker with one selected entry. reset records the selection and filters the list by
 * keyword. onBindViewHolder derives the displayed names from the part of each key before "-" and
 * marks the selected row. Tapping a row passes the full key to the callback given to the
 * constructor, which also stores that callback in the static CALLBACK.
 */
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
     * Checks selectedLanguage and lists the languages whose names contain keyword.
     */
    public void reset(String selectedLanguage, String keyword) {
        this.recyclerViewSpeechLanguagesSelectAdapter.reset(selectedLanguage, keyword);
    }

    public static class RecyclerViewSpeechLanguagesSelectAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * At first this is the constant list itself, unfiltered. reset replaces the reference
         * instead of modifying the list, so this class never changes the constant.
         */
        private List<String> list = Constants.SPEECH_LANGUAGE_LIST;
        /**
         * Holds a full key. It is "" until reset is called, so no row is checked before then.
         */
        private String selectedLanguage = "";
        private SpeechLanguagesSelect.SpeechLanguageSelectCallback callback;

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        @SuppressLint({"NotifyDataSetChanged"})
        public void reset(String selectedLanguage, String keyword) {
            this.selectedLanguage = selectedLanguage;
            // A fresh list is built on each call, and an empty keyword keeps every key in
            // SPEECH_LANGUAGE_LIST.
            this.list = new ArrayList<>();
            String language = Helper.GetLanguage();
            for (String languageKey : Constants.SPEECH_LANGUAGE_LIST) {
                String languageName = Helper.GetLanguageName(languageKey, language);
                String languageNameEn = Helper.GetLanguageName(languageKey, "en");
                // Case-insensitive; names in the current language and in English both count.
                if (keyword.isEmpty() || languageName.toLowerCase().contains(keyword.toLowerCase()) || languageNameEn.toLowerCase().contains(keyword.toLowerCase())) {
                    this.list.add(languageKey);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final String languageKey = this.list.get(position);
            // Every key must contain "-". The part before the first "-" names the language, so
            // "ab-CD" gives "ab". Without a "-", indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            String languageCode = languageKey.substring(0, languageKey.indexOf("-"));
            String language = Helper.GetLanguage();
            String languageName = Helper.GetLanguageName(languageCode, language);
            String languageNameEn = Helper.GetLanguageName(languageCode, "en");
            // Selection compares full keys. Keys sharing a prefix, such as "ab-CD" and "ab-EF",
            // show the same names, but only the exact match is checked.
            boolean selected = languageKey.equals(this.selectedLanguage);
            viewHolder.name.setText(languageName);
            viewHolder.nameEn.setText(languageNameEn);
            viewHolder.nameActive.setText(languageName);
            viewHolder.nameEnActive.setText(languageNameEn);
            viewHolder.name.setVisibility(selected ? View.GONE : View.VISIBLE);
            viewHolder.nameEn.setVisibility(selected ? View.GONE : View.VISIBLE);
            viewHolder.nameActive.setVisibility(selected ? View.VISIBLE : View.GONE);
            viewHolder.nameEnActive.setVisibility(selected ? View.VISIBLE : View.GONE);
            // When the current language key contains "en", the English line is hidden in both the
            // plain and the active style.
            if (language.contains("en")) {
                viewHolder.nameEn.setVisibility(View.GONE);
                viewHolder.nameEnActive.setVisibility(View.GONE);
            }
            viewHolder.checked.setVisibility(languageKey.equals(this.selectedLanguage) ? View.VISIBLE : View.GONE);
            // Passes the full key, such as "ab-CD", not the prefix used to look up the names.
            viewHolder.itemView.setOnClickListener(v -> callback.selectLanguage(languageKey));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_language_item2, viewGroup, false));
        }
    }

    /**
     * Uses the same view ids as the settings language list, but has no group header field.
     */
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
