/*
 * Lets the user enter or scan an activation code and bind it to the connected Bluetooth device
 * through Http.BindCode. Every edit of the code field re-runs render, which styles the activation
 * button by whether the field is empty, shows the device name, and swaps the entry panel for the
 * finish panel once bind is true. scanQrcodeResult fills the field in one of three ways: a code
 * taken out of the scanned text by a regex, a code fetched with Http.GetActivationCode, or the raw
 * text itself. Network callbacks touch views only through runOnUiThread. The public static
 * INSTANCE holds the live activity from onCreate until onDestroy.
 */
package com.lantevan.aiot.hyper.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.BlueToothService;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("StaticFieldLeak")
public class SettingsActivationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null whenever no activation screen is alive; the error-code toasts use it as their context.
     */
    public static SettingsActivationActivity INSTANCE;

    private EditText editText;
    /**
     * Set only when the bind result code is 0 and never reset here, so after success the finish
     * panel stays in place for the rest of this activity's life.
     */
    private boolean bind = false;

    static private void setBind(SettingsActivationActivity activity) {
        activity.bind = true;
    }

    static private void refreshView(SettingsActivationActivity activity) {
        activity.render();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "MissingPermission"})
    private void render() {
        // An empty field gives the button gray text on background_button_gray4, and any text such
        // as "AB12" gives white on background_button_primary2. This changes only the look; the
        // button stays clickable, and bind() checks for emptiness itself.
        String value = editText.getText().toString();

        TextView activation = findViewById(R.id.activation_activation);
        activation.setTextColor(getResources().getColor(value.isEmpty() ? R.color.text_gray_8e8e93 : R.color.text_white));
        activation.setBackground(getDrawable(value.isEmpty() ? R.drawable.background_button_gray4 : R.drawable.background_button_primary2));

        // With no connected device the name view keeps its visibility from the layout.
        if (BlueToothService.DEVICE != null) {
            TextView deviceName = findViewById(R.id.activation_device_name);
            deviceName.setText(BlueToothService.DEVICE.getName());
            deviceName.setVisibility(View.VISIBLE);
        }

        View container = findViewById(R.id.activation_container);
        // The entry container and the finish container always have opposite visibility.
        container.setVisibility(bind ? View.GONE : View.VISIBLE);

        View finish = findViewById(R.id.activation_finish_container);
        finish.setVisibility(bind ? View.VISIBLE : View.GONE);
    }

    public void bind() {
        // Returns without any message when no device is connected or the field is empty.
        if (BlueToothService.DEVICE == null) {
            return;
        }

        EditText editText = (EditText) findViewById(R.id.activation_edit_text);
        String code = editText.getText().toString();
        if (code.isEmpty()) {
            return;
        }

        Http.BindCode(BlueToothService.DEVICE, code, new Http.BindCodeCallback() {
            @Override
            public void run(int code) {
                // The result is posted to the UI thread before any view is changed.
                runOnUiThread(() -> {
                    if (code == 0) {
                        // On success, bind is set first so that the following re-render shows the
                        // finish panel; the keyboard is then hidden and
                        // MainActivity.INSTANCE.getAd() is called.
                        setBind(SettingsActivationActivity.this);

                        refreshView(SettingsActivationActivity.this);

                        Helper.HideInput(editText);

                        MainActivity.INSTANCE.getAd();
                    } else if (code == 6001) {
                        // 6001: no message is shown
                    } else if (code == 6002) {
                        // Codes 6002 to 6004 each toast their own string resource. Any other
                        // non-zero code matches no branch and shows nothing.
                        Helper.ToastText(SettingsActivationActivity.INSTANCE, SettingsActivationActivity.this.getString(R.string.activation_error_6002));
                    } else if (code == 6003) {
                        Helper.ToastText(SettingsActivationActivity.INSTANCE, SettingsActivationActivity.this.getString(R.string.activation_error_6003));
                    } else if (code == 6004) {
                        Helper.ToastText(SettingsActivationActivity.INSTANCE, SettingsActivationActivity.this.getString(R.string.activation_error_6004));
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activation_back) {
            finish();
        } else if (view.getId() == R.id.activation_scan_qrcode) {
            Helper.OpenScanQrcodeActivity();
        } else if (view.getId() == R.id.activation_activation) {
            bind();
        } else if (view.getId() == R.id.activation_finish) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_activation);

        INSTANCE = this;

        editText = findViewById(R.id.activation_edit_text);
        // Re-rendering after each change keeps the button style in step with the field, including
        // text set by scanQrcodeResult.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshView(SettingsActivationActivity.this);
            }
        });
        // Initial render, so the button starts in the state that matches the current field text.
        render();

        findViewById(R.id.activation_back).setOnClickListener(this);
        findViewById(R.id.activation_scan_qrcode).setOnClickListener(this);
        findViewById(R.id.activation_activation).setOnClickListener(this);
        findViewById(R.id.activation_finish).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        INSTANCE = null;
    }

    public void scanQrcodeResult(String text) {
        if (text.contains("https://www.vendor.example")) {
            // The greedy group captures everything after "verifyCode=" up to the end of the line;
            // for a text ending "verifyCode=XY12" the field becomes "XY12". If the prefix is
            // present but no verifyCode is found, control falls through to the checks below.
            Pattern pattern = Pattern.compile("https://www.vendor.example.*verifyCode=(.*)");
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                editText.setText(matcher.group(1));
                return;
            }
        }

        if (text.contains("https://codes.example")) {
            // The whole scanned text is sent. An empty returned code is ignored, and a non-empty
            // one is written to the field on the UI thread.
            Http.GetActivationCode(text, new Http.GetActivationCodeCallback() {
                @Override
                public void run(String code) {
                    if (!code.isEmpty()) {
                        runOnUiThread(() -> {
                            editText.setText(code);
                        });
                    }
                }
            });
        } else {
            // Any other scanned text is used unchanged as the code.
            editText.setText(text);
        }
    }
}
