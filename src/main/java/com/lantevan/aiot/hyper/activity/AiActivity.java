package com.lantevan.aiot.hyper.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.ui.dialog.PermissionTipsDialog;
import com.lantevan.aiot.hyper.ui.fragment.AIFragment;

public class AiActivity extends BaseActivity {

    /**
     * Static handle set in onCreate and cleared in onDestroy, so it is null whenever no instance
     * is alive.
     */
    public static AiActivity INSTANCE;
    public AIFragment aiFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai);

        INSTANCE = this;

        // The true argument is passed to the fragment constructor unchanged.
        aiFragment = new AIFragment(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.ai_content, aiFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A newer screen may already have set INSTANCE; it is cleared only for this one.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs each time the activity comes to the foreground, not only on creation.
        showUnFull();
    }

    /**
     * Returns true only when audio recording is already granted; otherwise it shows a tips dialog,
     * starts the audio permission request, and returns false, so the caller has to try again after the
     * user answers.
     */
    public boolean checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            PermissionTipsDialog.show(this, R.string.permission_audio_title, R.string.permission_audio_content);
            // The request goes through the static instance, which is this activity while it is
            // alive.
            ActivityCompat.requestPermissions(INSTANCE, new String[]{Manifest.permission.RECORD_AUDIO}, MainActivity.REQUEST_RECORD_AUDIO_PERMISSION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The tips dialog is hidden whatever the user chose.
            case MainActivity.REQUEST_RECORD_AUDIO_PERMISSION:
                PermissionTipsDialog.hide();
                break;
        }
    }
}
