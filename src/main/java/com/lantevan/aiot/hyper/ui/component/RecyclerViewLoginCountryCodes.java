/*
 * Builds a vertical RecyclerView whose adapter holds no list of its own: the count and each row
 * are read straight from Constants.COUNTRY_CODE_LIST on every call. Binding gives each row a click
 * listener that carries its CountryCode, and the static handler passes that entry's dial code to
 * the login screen.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.CountryCode;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.ui.fragment.LoginFragment;

/**
 * Login country picker: flag, country name and calling code for each entry of COUNTRY_CODE_LIST; a
 * tap sets the login's calling code.
 */
public class RecyclerViewLoginCountryCodes {
    public static class RecyclerViewLoginCountryCodesAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // The shared constant is read on each call, so a change to it after setup shows only
            // once the adapter is notified.
            return Constants.COUNTRY_CODE_LIST.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            CountryCode countryCode = Constants.COUNTRY_CODE_LIST.get(position);
            viewHolder.emoji.setText(countryCode.emojiFlag);
            viewHolder.name.setText(countryCode.name);
            viewHolder.code.setText(countryCode.dialCode);
            // A fresh listener on each bind ties the click to this position's entry, so a recycled
            // row does not report the entry it showed before.
            viewHolder.itemView.setOnClickListener(new DispatchClickListener(countryCode, 1));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_login_country_codes_item, viewGroup, false));
        }

        static void handleCountryCodeClick(CountryCode countryCode, View view) {
            // LoginFragment.INSTANCE must be set whenever a row can be tapped; only the dial code
            // is passed on, not the country name.
            LoginFragment.INSTANCE.setCallingCode(countryCode.dialCode);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView emoji;
        public TextView name;
        public TextView code;

        public ViewHolder(View view) {
            super(view);
            this.emoji = view.findViewById(R.id.fragment_login_country_codes_item_emoji);
            this.name = view.findViewById(R.id.fragment_login_country_codes_item_name);
            this.code = view.findViewById(R.id.fragment_login_country_codes_item_code);
        }
    }

    /**
     * The adapter needs no data, so nothing is kept after wiring; context only feeds the layout
     * manager.
     */
    public RecyclerViewLoginCountryCodes(Context context, RecyclerView recyclerView) {
        recyclerView.setAdapter(new RecyclerViewLoginCountryCodesAdapter());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
}
