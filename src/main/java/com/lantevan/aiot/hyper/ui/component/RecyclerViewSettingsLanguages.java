/*
 * Lists the app's interface languages in a vertical RecyclerView, filters them by name and
 * switches the app language when a row is tapped. reset rebuilds the list from
 * Constants.LANGUAGE_LIST, keeping the keys whose name in the current language contains the
 * keyword. onBindViewHolder shows each key's name, its English name, a group header and a check
 * mark for the current language. A tap sets the language through Helper and empties the list, so
 * no rows remain until reset is called again.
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

@SuppressLint("StaticFieldLeak")
public class RecyclerViewSettingsLanguages {
    private RecyclerViewSettingsLanguagesAdapter recyclerViewSettingsLanguagesAdapter = new RecyclerViewSettingsLanguagesAdapter();

    public RecyclerViewSettingsLanguages(Context context, RecyclerView recyclerView) {
        recyclerView.setAdapter(this.recyclerViewSettingsLanguagesAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void reset(String keyword) {
        this.recyclerViewSettingsLanguagesAdapter.reset(keyword);
    }

    public static class RecyclerViewSettingsLanguagesAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Starts as a copy of the full constant list until reset filters it, so clearing it on a
         * tap leaves the constant intact.
         */
        private List<String> list = new ArrayList<>(Constants.LANGUAGE_LIST);
        /**
         * Last keyword passed to reset. While it is non-empty, group headers are hidden on every
         * row.
         */
        private String keyword = "";

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        @SuppressLint({"NotifyDataSetChanged"})
        public void reset(String keyword) {
            this.keyword = keyword;
            this.list = new ArrayList<>();
            String language = Helper.GetLanguage();
            for (String languageKey : Constants.LANGUAGE_LIST) {
                String languageName = Helper.GetLanguageName(languageKey, language);
                // The match is case-sensitive and checks only the name in the current language. An
                // empty keyword keeps every key, so reset("") lists the whole constant list again.
                if (keyword.isEmpty() || languageName.contains(keyword)) {
                    this.list.add(languageKey);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final String languageKey = this.list.get(position);
            String language = Helper.GetLanguage();
            String languageName = Helper.GetLanguageName(languageKey, language);
            String languageNameEn = Helper.GetLanguageName(languageKey, "en");
            String group = Constants.LANGUAGE_GROUP.get(languageKey);
            // A header appears only for keys with an entry in LANGUAGE_GROUP, and only while the
            // list is unfiltered. Its tag is the group name, so the header view can be located
            // with findViewWithTag.
            if (group == null || !this.keyword.isEmpty()) {
                viewHolder.group.setVisibility(View.GONE);
            } else {
                viewHolder.group.setText(group);
                viewHolder.group.setTag(group);
                viewHolder.group.setVisibility(View.VISIBLE);
            }
            // The current language row switches to the active-styled pair of text views and shows
            // the check mark. Every other row uses the plain pair.
            boolean current = languageKey.equals(language);
            viewHolder.name.setText(languageName);
            viewHolder.nameEn.setText(languageNameEn);
            viewHolder.nameActive.setText(languageName);
            viewHolder.nameEnActive.setText(languageNameEn);
            viewHolder.name.setVisibility(current ? View.GONE : View.VISIBLE);
            viewHolder.nameEn.setVisibility(current ? View.GONE : View.VISIBLE);
            viewHolder.nameActive.setVisibility(current ? View.VISIBLE : View.GONE);
            viewHolder.nameEnActive.setVisibility(current ? View.VISIBLE : View.GONE);
            // Whenever the current language key contains "en", the English line is hidden in both
            // styles. For "en" itself, both lines would show the same GetLanguageName(key, "en")
            // result.
            if (language.contains("en")) {
                viewHolder.nameEn.setVisibility(View.GONE);
                viewHolder.nameEnActive.setVisibility(View.GONE);
            }
            viewHolder.checked.setVisibility(languageKey.equals(language) ? View.VISIBLE : View.GONE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void onClick(View view) {
                    Helper.SetLanguage(languageKey, true);
                    // This makes getItemCount 0, so every row disappears after a choice. The list
                    // cleared is the adapter's own copy or a list built by reset, never the
                    // constant.
                    list.clear();
                    RecyclerViewSettingsLanguagesAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_language_item, viewGroup, false));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View checked;
        public TextView group;
        public TextView name;
        public TextView nameActive;
        public TextView nameEn;
        public TextView nameEnActive;

        public ViewHolder(View view) {
            super(view);
            this.group = view.findViewById(R.id.fragment_settings_languages_item_group);
            this.name = view.findViewById(R.id.fragment_settings_languages_item_name);
            this.nameEn = view.findViewById(R.id.fragment_settings_languages_item_name_en);
            this.nameActive = view.findViewById(R.id.fragment_settings_languages_item_name_active);
            this.nameEnActive = view.findViewById(R.id.fragment_settings_languages_item_name_en_active);
            this.checked = view.findViewById(R.id.fragment_settings_languages_item_checked);
        }
    }
}
