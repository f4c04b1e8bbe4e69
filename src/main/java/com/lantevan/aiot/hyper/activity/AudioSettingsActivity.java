/*
 * Wires the three buttons of the audio settings screen to one click handler that closes the
 * screen, clears translation history, or opens the system text-to-speech settings. The clear
 * button works through whichever translation screen holds a live instance and, failing both,
 * replaces the stored lists directly.
 */
package com.lantevan.aiot.hyper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.DataService;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.ArrayList;

/**
 * Audio settings: clears the history of the open translation screen (of both when none is open)
 * and opens the system text-to-speech settings.
 */
public class AudioSettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_settings);

        // The activity is the listener for all three buttons, so onClick tells them apart only by
        // view id.
        findViewById(R.id.audio_settings_back).setOnClickListener(this);
        findViewById(R.id.audio_settings_clear).setOnClickListener(this);
        findViewById(R.id.audio_settings_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.audio_settings_back) {
            finish();
        } else if (view.getId() == R.id.audio_settings_clear) {
            // 清空当前打开的翻译界面的记录；没有打开的翻译界面时清空两者保存的记录
            if (TranslateActivity.ACTIVE) {
                // TranslateActivity is chosen by its ACTIVE flag, while the dual-end screen is
                // chosen by a non-null INSTANCE, so the two screens are tested in different ways.
                TranslateActivity.INSTANCE.clear();
            } else if (TranslateDualEndActivity.INSTANCE != null) {
                TranslateDualEndActivity.INSTANCE.clear();
            } else {
                // Fresh empty lists replace both stored histories, and only this branch shows the
                // confirmation toast.
                DataService.SetTranslateMessages(new ArrayList<>());
                DataService.SetTranslateDualEndMessages(new ArrayList<>());
                Helper.ToastText(this, getString(R.string.audio_settings_cleared));
            }
        } else if (view.getId() == R.id.audio_settings_other) {
            // The system settings screen is reached by an implicit intent with this action string,
            // not by a class name.
            startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
        }
    }
}
