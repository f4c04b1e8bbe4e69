/*
 * Shows a camera barcode scanner, takes the first decoded code and passes its text to the
 * activation settings screen if that screen exists, then closes. CaptureManager is set up from the
 * launching intent and saved state, and gets each lifecycle call, so the scanner resumes, pauses
 * and is released along with the activity.
 */
package com.lantevan.aiot.hyper.activity;

import android.os.Bundle;
import android.view.View;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lantevan.aiot.hyper.R;

public class ScanQrcodeActivity extends BaseActivity implements View.OnClickListener {
    private DecoratedBarcodeView barcodeScanner;
    private CaptureManager captureManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        barcodeScanner = findViewById(R.id.scan_qrcode_barcode);
        barcodeScanner.getStatusView().setVisibility(View.GONE);
        captureManager = new CaptureManager(this, barcodeScanner);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
        // decodeSingle delivers one result only.
        barcodeScanner.decodeSingle(this::invokeScanResultLambda);
        findViewById(R.id.scan_qrcode_back).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_qrcode_back) {
            finish();
        }
    }


    /**
     * Empty text is not passed on, but the screen closes either way, so any scan ends the
     * activity.
     */
    void invokeScanResultLambda(BarcodeResult result) {
        String content = result.getText();
        if (!content.isEmpty()) {
            // The activation screen is reached through its static INSTANCE; when that is null, the
            // text is dropped.
            if (SettingsActivationActivity.INSTANCE != null) {
                SettingsActivationActivity.INSTANCE.scanQrcodeResult(content);
            }
        }
        finish();
    }
}
