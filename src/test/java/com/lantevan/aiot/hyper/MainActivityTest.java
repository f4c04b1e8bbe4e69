/*
 * Robolectric tests of MainActivity's first launch and navigation: the notice and its stored
 * agreement, the language saved on first start, the footer tabs swapping fragments, and home tiles
 * that launch an installed app or offer to install a missing one. Each test starts the activity
 * through AppTest's startMain and reads stored choices back through LocalStorage.
 */
package com.lantevan.aiot.hyper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.service.LocalStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void firstStartPicksLanguageAndAgreeingHidesTheNoticeForGood() {
        // A first start with nothing stored saves "en" as the language and shows the notice
        // together with the banner.
        MainActivity activity = startMain();
        assertEquals("en", LocalStorage.get("LOCAL_STORAGE_KEY_SETTINGS_LANGUAGE"));
        View notice = activity.findViewById(R.id.layout_main_notice);
        assertTrue(notice.isShown());
        assertTrue(activity.findViewById(R.id.main_banner).isShown());

        activity.findViewById(R.id.layout_main_notice_agree).performClick();
        // The wait is on GONE rather than on isShown, because a hidden parent would also make
        // isShown false. Agreeing has to store the flag so that a later start skips the notice.
        waitFor(() -> notice.getVisibility() == View.GONE);
        assertTrue(LocalStorage.getBoolean("LOCAL_STORAGE_AGREE_NOTICE", false));

        // A second activity reads the stored flag and starts with the notice already gone.
        MainActivity again = startMain();
        assertEquals(View.GONE, again.findViewById(R.id.layout_main_notice).getVisibility());
    }

    @Test
    public void disagreeingClosesTheApp() {
        MainActivity activity = startMain();
        // Disagreeing finishes the activity at once, without an idle pass, and stores no
        // agreement.
        activity.findViewById(R.id.layout_main_notice_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(LocalStorage.getBoolean("LOCAL_STORAGE_AGREE_NOTICE", false));
    }

    @Test
    public void footerSwitchesBetweenHomeAiAndSettings() {
        signIn("13800000000");
        MainActivity activity = startMain();
        assertTrue(activity.findViewById(R.id.main_footer_tab_home_active).isShown());

        // Each tab click needs an idle pass for the fragment change to run. Leaving the AI tab for
        // settings detaches the AI fragment, while home and settings are checked only by
        // visibility.
        activity.findViewById(R.id.main_footer_tab_ai_chat).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.main_footer_tab_ai_chat_active).isShown());
        assertFalse(activity.findViewById(R.id.main_footer_tab_home_active).isShown());
        assertTrue(activity.aiFragment.isAdded() && !activity.aiFragment.isDetached());

        activity.findViewById(R.id.main_footer_tab_settings).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.main_footer_tab_settings_active).isShown());
        assertTrue(activity.aiFragment.isDetached());
        assertTrue(activity.settingsFragment.isVisible());

        activity.findViewById(R.id.main_footer_tab_home).performClick();
        idle();
        assertTrue(activity.homeFragment.isVisible());
    }

    @Test
    public void homeTilesOpenAnInstalledAppOrOfferToInstallIt() throws Exception {
        // This package gets an icon and a launcher activity, so the package manager can resolve a
        // launch intent for it; the package behind the second tile is left uninstalled.
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new android.content.pm.ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.sourceDir = "/data/app/maps.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(maps.packageName, new ColorDrawable());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        ComponentName mapsActivity = new ComponentName(maps.packageName, "MapsActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mapsActivity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mapsActivity, launcher);
        signIn("13800000000");
        MainActivity activity = startMain();
        // Intents sent while the activity started are cleared, so the next one read is the tile's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // An installed package is launched straight into its own package, with no dialog.
        activity.findViewById(R.id.home_ai_google_map).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(maps.packageName, started.getComponent().getPackageName());
        assertNull(ShadowDialog.getLatestDialog());

        // A missing package brings up an install offer. Its positive button opens an ACTION_VIEW
        // intent, read from the activity's own shadow.
        activity.findViewById(R.id.home_ai_instagram).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
    }
}
