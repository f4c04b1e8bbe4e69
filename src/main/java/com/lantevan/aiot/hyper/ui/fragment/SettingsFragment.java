/*
 * Shows the settings screen. It fills the account name and id, current language, and device rows
 * from static state on MainActivity, BlueToothService and Helper, and sends each row's click to a
 * Helper or MainActivity opener. render is public, so callers can refresh the displayed values
 * after the view exists.
 */
package com.lantevan.aiot.hyper.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.BlueToothService;
import com.lantevan.aiot.hyper.service.Helper;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; render reads from it, so render must run only after the view has been
     * inflated.
     */
    public View rootView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settings_account) {
            Helper.OpenAccountActivity();
        } else if (v.getId() == R.id.settings_account_id) {
            // Copies the user number shown in the account id row and confirms with a toast.
            Helper.CopyTextToClipboard(requireContext(), MainActivity.CURRENT_USERINFO.userNo);
            Helper.ToastText(requireContext(), getString(R.string.copied));
        } else if (v.getId() == R.id.settings_languages) {
            Helper.OpenSettingsLanguagesActivity();
        } else if (v.getId() == R.id.settings_audio_settings) {
            Helper.OpenAudioSettingsActivity();
        } else if (v.getId() == R.id.settings_suggestions) {
            Helper.OpenSuggestionActivity();
        } else if (v.getId() == R.id.settings_manual) {
            // The manual and bind-device rows both call OpenDeviceDetail and differ only in the
            // flag they pass.
            MainActivity.OpenDeviceDetail(false);
        } else if (v.getId() == R.id.settings_share) {
            Helper.Share(requireContext(), getString(R.string.app_pgyer_app_url));
        } else if (v.getId() == R.id.settings_bind_device) {
            MainActivity.OpenDeviceDetail(true);
        } else if (v.getId() == R.id.settings_device_management) {
            Helper.OpenSettingsDeviceManagementActivity();
        } else if (v.getId() == R.id.settings_about_about) {
            Helper.OpenAboutActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_main_settings, container, false);

        // Fills the values before the click listeners are attached.
        render();

        rootView.findViewById(R.id.settings_account).setOnClickListener(this);
        rootView.findViewById(R.id.settings_account_id).setOnClickListener(this);
        rootView.findViewById(R.id.settings_languages).setOnClickListener(this);
        rootView.findViewById(R.id.settings_audio_settings).setOnClickListener(this);
        rootView.findViewById(R.id.settings_suggestions).setOnClickListener(this);
        rootView.findViewById(R.id.settings_manual).setOnClickListener(this);
        rootView.findViewById(R.id.settings_share).setOnClickListener(this);

        rootView.findViewById(R.id.settings_bind_device).setOnClickListener(this);

        rootView.findViewById(R.id.settings_device_management).setOnClickListener(this);

        rootView.findViewById(R.id.settings_about_about).setOnClickListener(this);

        return rootView;
    }

    /**
     * Account rows are filled only when a user is logged in; otherwise the layout's own text
     * remains. Exactly one of the two device rows is visible: management when both a Bluetooth
     * device and CURRENT_AD are set, and bind device when either is null.
     */
    @SuppressLint("SetTextI18n")
    public void render() {
        TextView accountName = rootView.findViewById(R.id.settings_account_name);

        TextView accountId = rootView.findViewById(R.id.settings_account_id);

        UserInfo userInfo = MainActivity.CURRENT_USERINFO;

        if (userInfo != null) {
            accountName.setText(userInfo.userName);

            accountId.setText(getString(R.string.settings_account_id) + ": " + MainActivity.CURRENT_USERINFO.userNo);
        }

        TextView languagesName = rootView.findViewById(R.id.settings_languages_name);

        String language = Helper.GetLanguage();

        languagesName.setText(Helper.GetLanguageName(language, language));

        boolean isBondedBle = BlueToothService.DEVICE != null;
        boolean isDeviceCardExist = MainActivity.CURRENT_AD != null;

        rootView.findViewById(R.id.settings_bind_device).setVisibility(((isBondedBle && isDeviceCardExist) ? View.GONE : View.VISIBLE));

        rootView.findViewById(R.id.settings_device_management).setVisibility(((isBondedBle && isDeviceCardExist) ? View.VISIBLE : View.GONE));
    }
}
