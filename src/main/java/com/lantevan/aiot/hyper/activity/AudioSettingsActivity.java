package com.lantevan.aiot.hyper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lantevan.aiot.hyper.R;

/**
 * Audio settings: clears the history of the open translation screen and opens the system
 * text-to-speech settings.
 */
public class AudioSettingsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_settings);

        findViewById(R.id.audio_settings_back).setOnClickListener(this);
        findViewById(R.id.audio_settings_clear).setOnClickListener(this);
        findViewById(R.id.audio_settings_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.audio_settings_back) {
            finish();
        } else if (view.getId() == R.id.audio_settings_clear) {
            // 清空当前打开的翻译界面的记录
            if (TranslateActivity.ACTIVE) {
                TranslateActivity.INSTANCE.clear();
            } else if (TranslateDualEndActivity.INSTANCE != null) {
                TranslateDualEndActivity.INSTANCE.clear();
            }
        } else if (view.getId() == R.id.audio_settings_other) {
            startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
        }
    }
}
