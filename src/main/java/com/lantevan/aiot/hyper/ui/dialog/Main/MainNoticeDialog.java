/*
 * Builds and shows the notice sheet that asks the user to accept the privacy policy and the terms
 * of service. The constructor fills the notice text from string resources and turns the two
 * inserted titles into clickable spans that open the matching web pages. It also wires agree to
 * close the sheet and disagree to finish MainActivity. Closing plays the slide-out and, after 200
 * ms, stores the agreement flag and hides the overlay.
 */
package com.lantevan.aiot.hyper.ui.dialog.Main;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;

import java.util.Timer;
import java.util.TimerTask;

public class MainNoticeDialog {
    private View rootView = null;
    private View contentView = null;

    @SuppressLint("ClickableViewAccessibility")
    public MainNoticeDialog() {
        this.rootView = MainActivity.INSTANCE.findViewById(R.id.layout_main_notice);
        this.contentView = this.rootView.findViewById(R.id.dialog_slide_in_bottom_content);

        this.rootView.setOnTouchListener((view, event) -> true);


        Resources resources = MainActivity.INSTANCE.getResources();
        String noticeContentString = resources.getString(R.string.notice_content);
        String privacyString = resources.getString(R.string.settings_about_privacy);
        String termsString = resources.getString(R.string.settings_about_terms);
        // Placeholders are replaced literally: with a notice of "Read %s1 and %s2" and titles
        // "Privacy" and "Terms", the text becomes "Read Privacy and Terms".
        String noticeText = noticeContentString.replace("%s1", privacyString).replace("%s2", termsString);
        SpannableString spanString = new SpannableString(noticeText);

        // 隐私协议
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Helper.OpenUrl("https://www.company.example/app/privacy" + Helper.GetPageQueryString(), resources.getString(R.string.settings_about_privacy));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding the default drawing sets only the color, so the span adds no
                // underline.
                ds.setColor(resources.getColor(R.color.primary_main));
            }
        };
        // The span covers the first occurrence of the title; in the example above "Privacy" runs
        // from index 5 to 12. If the text lacks the title, indexOf gives -1 and setSpan receives a
        // negative start.
        spanString.setSpan(privacySpan, noticeText.indexOf(privacyString), noticeText.indexOf(privacyString) + privacyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 服务条款
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Helper.OpenUrl("https://www.company.example/app/termofservice" + Helper.GetPageQueryString(), resources.getString(R.string.settings_about_terms));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(resources.getColor(R.color.primary_main));
            }
        };
        spanString.setSpan(termsSpan, noticeText.indexOf(termsString), noticeText.indexOf(termsString) + termsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView content = this.rootView.findViewById(R.id.layout_main_notice_content);
        content.setText(spanString);
        // LinkMovementMethod is what delivers taps on the clickable spans to their onClick.
        content.setMovementMethod(LinkMovementMethod.getInstance());


        this.rootView.findViewById(R.id.layout_main_notice_agree).setOnClickListener(view -> {
            toggle(false);
        });
        // Declining closes the whole activity instead of the sheet, so the agreement flag stays
        // unset.
        this.rootView.findViewById(R.id.layout_main_notice_disagree).setOnClickListener(view -> MainActivity.INSTANCE.finish());
    }

    public void toggle(boolean visible) {
        if (visible) {
            this.rootView.setVisibility(View.VISIBLE);
            Helper.ToggleViewWithAnimation(MainActivity.INSTANCE, this.contentView, R.anim.slide_in_bottom, true);
        } else {
            Helper.ToggleViewWithAnimation(MainActivity.INSTANCE, this.contentView, R.anim.slide_out_bottom, false);

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // The flag is saved from the timer thread once the delay passes; within this
                    // class only the agree button leads here.
                    LocalStorage.setBoolean("LOCAL_STORAGE_AGREE_NOTICE", true);

                    MainActivity.INSTANCE.runOnUiThread(() -> {
                        rootView.setVisibility(View.GONE);
                    });

                }
            }, 200);
        }
    }
}
