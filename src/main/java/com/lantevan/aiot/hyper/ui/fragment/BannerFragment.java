/*
 * Shows the welcome banner, with a visitor login button and a button that opens the regular login
 * screen. A visitor login sets pending, switches the button to a loading label, and calls
 * Http.LoginByNothing. Its callback clears pending and restores the button on the UI thread. On
 * success, the callback passes the user info to MainActivity and stores it as JSON in LocalStorage
 * along with the login time. Touches on the root view go to a ViewTouchDispatcher, and clicks on
 * the login button go to a ViewClickDispatcher.
 */
package com.lantevan.aiot.hyper.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.gson.Gson;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.Version.ViewClickDispatcher;
import com.lantevan.aiot.hyper.service.Version.ViewTouchDispatcher;

public class BannerFragment extends Fragment {

    private View rootView;
    private boolean pending = false;

    public BannerFragment() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_main_banner, container, false);
        rootView.setOnTouchListener(new ViewTouchDispatcher(15));

        rootView.findViewById(R.id.banner_login_visitor).setOnClickListener(v -> loginWithVisitor());
        rootView.findViewById(R.id.banner_login).setOnClickListener(new ViewClickDispatcher(3));
        return rootView;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Always returns true, so any touch listener built on it consumes every event it receives.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void loginWithVisitor() {
        // Repeated taps are ignored until the login callback clears pending.
        if (pending) {
            return;
        }
        pending = true;
        updateButton();
        Http.LoginByNothing(new Http.LoginCallback() {
            @Override
            public void run(UserInfo userInfo) {
                // Pending is cleared and the button restored before the null check, so a failed
                // login (null userInfo) allows another attempt.
                pending = false;
                updateButton();
                if (userInfo == null) {
                    return;
                }
                MainActivity.INSTANCE.loginSuccess(userInfo);
                // The user info and login time are stored only after a successful login hands the
                // user to MainActivity.
                LocalStorage.set("LOCAL_STORAGE_CURRENT_USERINFO", new Gson().toJson(userInfo));
                LocalStorage.setLong("LOCAL_STORAGE_LOGIN_TIME", Helper.GetTime());
            }
        });
    }

    public static void onLoginClick(View v) {
        MainActivity.INSTANCE.toggleLoginFragment(true);
    }

    /**
     * Resets only the flag; the button keeps its loading label until updateButton runs again.
     */
    public static void clearPending(BannerFragment fragment) {
        fragment.pending = false;
    }

    private void updateButton() {
        // Posted to the UI thread because it is also called from the login callback, which may run
        // on another thread.
        MainActivity.INSTANCE.runOnUiThread(this::updateButtonAppearance);
    }

    private void updateButtonAppearance() {
        TextView button = rootView.findViewById(R.id.banner_login_visitor);
        if (pending) {
            button.setText(getText(R.string.banner_loading));
            button.setTextColor(getResources().getColor(R.color.text_gray_8e8e93));
        } else {
            button.setText(getText(R.string.banner_start_now));
            button.setTextColor(getResources().getColor(R.color.text_main));
        }
    }
}
