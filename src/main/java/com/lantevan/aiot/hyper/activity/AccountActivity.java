/*
 * Displays the signed-in user's details from MainActivity.CURRENT_USERINFO: a derived display
 * name, an email row and a phone row shown only when non-empty, and the user number. Tapping the
 * name, email or ID row copies that value to the clipboard and shows a toast. Logout asks the main
 * screen to log out and then closes this screen.
 */
package com.lantevan.aiot.hyper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.Helper;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the label shown in the name row, so the copy action copies exactly what was displayed
     * rather than the raw userName.
     */
    private String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);

        UserInfo userInfo = MainActivity.CURRENT_USERINFO;

        String email = userInfo.userEmail;
        String phone = userInfo.userTel;
        name = userInfo.userName;

        if (!email.isEmpty()) {
            name = email.substring(0, email.indexOf('@'));
            TextView txtEmailTextView = findViewById(R.id.account_email_label);
            txtEmailTextView.setText(email);
            findViewById(R.id.account_email).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.account_email).setVisibility(View.GONE);
        }

        // A non-empty phone number overwrites any name taken from the email with "-", because this
        // check runs second; with both email and phone set, the name shows "-".
        if (!phone.isEmpty()) {
            name = "-";
            TextView txtPhoneTextView = findViewById(R.id.account_phone_label);
            txtPhoneTextView.setText(phone);
            findViewById(R.id.account_phone).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.account_phone).setVisibility(View.GONE);
        }

        // Set only after both checks, so it shows the final result of the name derivation.
        TextView txtNameTextView = findViewById(R.id.account_name_label);
        txtNameTextView.setText(name);

        TextView txtIdTextView = findViewById(R.id.account_id_label);
        txtIdTextView.setText(MainActivity.CURRENT_USERINFO.userNo);

        findViewById(R.id.account_back).setOnClickListener(this);
        findViewById(R.id.account_name).setOnClickListener(this);
        findViewById(R.id.account_email).setOnClickListener(this);
        findViewById(R.id.account_id).setOnClickListener(this);
        findViewById(R.id.account_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.account_back) {
            finish();
        } else if (view.getId() == R.id.account_name) {
            Helper.CopyTextToClipboard(this, name);
            Helper.ToastText(this, getString(R.string.copied));
        } else if (view.getId() == R.id.account_email) {
            Helper.CopyTextToClipboard(this, MainActivity.CURRENT_USERINFO.userEmail);
            Helper.ToastText(this, getString(R.string.copied));
        } else if (view.getId() == R.id.account_id) {
            Helper.CopyTextToClipboard(this, MainActivity.CURRENT_USERINFO.userNo);
            Helper.ToastText(this, getString(R.string.copied));
        } else if (view.getId() == R.id.account_logout) {
            // The logout itself runs on the main screen; this screen only delegates and closes.
            MainActivity.INSTANCE.logout();
            finish();
        }
    }
}
