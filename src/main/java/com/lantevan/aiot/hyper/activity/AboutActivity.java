/*
 * Shows the app's about screen: the installed version name and the ICP filing text, plus four
 * tappable rows that all go to one click handler. Back closes the screen, and the update check
 * hands the check to the main screen and then closes. Terms and privacy open web pages through
 * Helper.
 */
package com.lantevan.aiot.hyper.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Version.VersionUpdate;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // Package info is looked up through the main screen's instance; when it comes back null,
        // the version label keeps whatever text the layout gives it.
        PackageInfo packageInfo = Helper.GetPackageInfo(MainActivity.INSTANCE);

        TextView txtVersionName = findViewById(R.id.settings_about_version_name);
        if (packageInfo != null) {
            txtVersionName.setText(packageInfo.versionName);
        }

        TextView txtIcpNumber = findViewById(R.id.settings_about_icp);
        txtIcpNumber.setText(getString(R.string.app_icp));

        // All four rows share this activity as listener, so onClick tells them apart by view id.
        findViewById(R.id.settings_about_back).setOnClickListener(this);
        findViewById(R.id.settings_about_update_check).setOnClickListener(this);
        findViewById(R.id.settings_about_terms).setOnClickListener(this);
        findViewById(R.id.settings_about_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.settings_about_back) {
            finish();
        } else if (view.getId() == R.id.settings_about_update_check) {
            // The update panel is part of the main screen, so the check runs there and this screen
            // closes to show it.
            VersionUpdate.Check(MainActivity.INSTANCE, true);
            finish();
        } else if (view.getId() == R.id.settings_about_terms) {
            // Helper's page query string is appended to the fixed path, and the row's own label
            // string is passed along with the address.
            Helper.OpenUrl("https://portal.example/app/termofservice" + Helper.GetPageQueryString(), getString(R.string.settings_about_terms));
        } else if (view.getId() == R.id.settings_about_privacy) {
            Helper.OpenUrl("https://portal.example/app/privacy" + Helper.GetPageQueryString(), getString(R.string.settings_about_privacy));
        }
    }
}
