/*
 * A feedback form. Confirm sends the field's text with Http.Feedback, and only a successful result
 * shows a "submitted" toast, posted to the UI thread. showUnFull is called each time the screen
 * resumes.
 */
package com.lantevan.aiot.hyper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;

public class SuggestionActivity extends BaseActivity implements View.OnClickListener {
    private EditText editText = null;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.suggestion_back) {
            finish();
        } else if (view.getId() == R.id.suggestion_confirm) {
            feedback();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);

        editText = findViewById(R.id.suggestion_edit_text);

        findViewById(R.id.suggestion_back).setOnClickListener(this);
        findViewById(R.id.suggestion_confirm).setOnClickListener(this);
    }

    private void feedback() {
        String text = editText.getText().toString();
        // Only a completely empty field is skipped; whitespace-only text is sent because there is
        // no trim.
        if (text.isEmpty()) {
            return;
        }

        Http.Feedback(text, new Http.FeedbackCallback() {
            @Override
            public void run(boolean success) {
                // A false result shows nothing. The field is not cleared in either case, so the
                // same text can be sent again.
                if (success) {
                    runOnUiThread(() -> {
                        showSubmittedMessage();
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        showUnFull();
    }

    void showSubmittedMessage() {
        Helper.ToastText(getApplicationContext(), getResources().getString(R.string.submitted));
    }
}
