/*
 * Drives the settings tab of the main screen under Robolectric and checks the outcome against what
 * the test server recorded: feedback submission, the About screen's terms page and update check,
 * the update download and install, and the language list. Most tests begin with openSettings,
 * which signs in a fixed number and switches to the settings tab. The update tests then go through
 * About, whose update check closes it and shows an update panel on the main screen. The download
 * tests swap the server's "/app/download" route to serve missing or cut-off packages, then wait on
 * the file written to disk.
 */
package com.lantevan.aiot.hyper;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.activity.AboutActivity;
import com.lantevan.aiot.hyper.activity.BrowserActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.activity.SettingsLanguagesActivity;
import com.lantevan.aiot.hyper.activity.SuggestionActivity;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, About (terms in the browser, the update check) and the app language. */
public class SettingsScreensTest extends AppTest {

    /**
     * Signs in with the number whose key the feedback test expects later, then idles after
     * switching tabs so the settings views exist before tests look them up.
     */
    private MainActivity openSettings() {
        signIn("13800000000");
        MainActivity activity = startMain();
        activity.findViewById(R.id.main_footer_tab_settings).performClick();
        idle();
        return activity;
    }

    @Test
    public void feedbackIsSentAndConfirmedButAnEmptyTextIsNot() {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.settings_suggestions).performClick();
        SuggestionActivity suggestion = opened(SuggestionActivity.class);

        // Confirming with no text must send nothing; the idle lets any posted work run before the
        // server's feedback list is checked.
        suggestion.findViewById(R.id.suggestion_confirm).performClick();
        idle();
        assertTrue(server.support.feedback.isEmpty());

        ((EditText) suggestion.findViewById(R.id.suggestion_edit_text)).setText("Louder speakers, please");
        suggestion.findViewById(R.id.suggestion_confirm).performClick();
        // The confirmation toast appears only after the request completes off the main thread, so
        // the test polls with waitFor instead of a single idle.
        waitFor(() -> suggestion.getString(R.string.submitted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Louder speakers, please", server.support.feedback.get(0).content);
        // The server records the sender as "key-" followed by the signed-in number.
        assertEquals("key-13800000000", server.support.feedback.get(0).userKey);
    }

    @Test
    public void aboutOpensTheTermsInTheBrowser() {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.settings_about_about).performClick();
        AboutActivity about = opened(AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.settings_about_version_name)).getText().toString());

        about.findViewById(R.id.settings_about_terms).performClick();
        BrowserActivity browser = opened(BrowserActivity.class);
        assertEquals(about.getString(R.string.settings_about_terms), ((TextView) browser.findViewById(R.id.browser_title)).getText().toString());
        // Only checks that the loaded URL contains the terms page name, not the whole address.
        assertTrue(shadowOf((WebView) browser.findViewById(R.id.browser_web_view)).getLastLoadedUrl().contains("termofservice"));
        browser.findViewById(R.id.browser_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void updateCheckFindsTheNewerVersionAndDownloadsIt() throws Exception {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.settings_about_about).performClick();
        AboutActivity about = opened(AboutActivity.class);
        about.findViewById(R.id.settings_about_update_check).performClick();
        // The update check closes About at once, and the result appears on the main activity, so
        // the panel is looked up there rather than in About.
        assertTrue(about.isFinishing());
        View panel = activity.findViewById(R.id.layout_main_update);
        waitFor(panel::isShown);
        assertEquals(activity.getString(R.string.version_update) + " 1.1.0",
                ((TextView) activity.findViewById(R.id.layout_main_update_title)).getText().toString());

        activity.findViewById(R.id.layout_main_update_update).performClick();
        File apk = new File(Helper.GetDownloadFilePath() + "com.lantevan.aiot.hyper_2.apk");
        int size = server.support.releasePackage().length;
        // The download is complete once the file on disk is as long as the server's package. The
        // install button gets its listener only after that, which is why there is a second wait.
        waitFor(() -> apk.length() == size);
        waitFor(() -> activity.findViewById(R.id.layout_main_update_install).hasOnClickListeners());

        activity.findViewById(R.id.layout_main_update_install).performClick();
        idle();
        // The install request is read from the application's queue of started activities. It must
        // carry the package-archive type, a content URI from the file provider that ends in the
        // apk's name, and read permission. The panel must then be hidden.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.lantevan.aiot.hyper.utilcode.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/" + apk.getName()));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aFailedDownloadIsNotOfferedAndTheRetryGetsTheWholePackage() throws Exception {
        byte[] apk = server.support.releasePackage();
        // Counts requests to the download route across the first two routes, so the test can tell
        // when each attempt has been made.
        AtomicInteger calls = new AtomicInteger();
        MainActivity activity = openSettings();
        View install = activity.findViewById(R.id.layout_main_update_install);
        File file = new File(Helper.GetDownloadFilePath() + "com.lantevan.aiot.hyper_2.apk");

        // No package to be had yet.
        server.route("/app/download", call -> {
            calls.incrementAndGet();
            StandInServer.send(call.exchange, 404, "text/plain", "no package");
            return null;
        });
        startUpdate(activity);
        waitFor(() -> calls.get() == 1);
        idle();
        // A 404 must leave the install button without a listener.
        assertFalse(install.hasOnClickListeners());

        // The connection drops halfway through.
        server.route("/app/download", call -> {
            calls.incrementAndGet();
            call.exchange.sendResponseHeaders(200, apk.length);
            call.exchange.getResponseBody().write(apk, 0, apk.length / 2);
            call.exchange.getResponseBody().flush();
            return null;
        });
        // Cancelling first closes the panel, so startUpdate runs a fresh check instead of reusing
        // the panel from the failed attempt.
        activity.findViewById(R.id.layout_main_update_cancel).performClick();
        startUpdate(activity);
        // The count goes from 1 to 3, so this route must be requested twice, and the file must
        // then hold exactly half the package.
        waitFor(() -> calls.get() == 3 && file.length() == apk.length / 2);
        idle();
        // A half-written file must never enable install.
        assertFalse(install.hasOnClickListeners());

        // The retry resumes from a server that ignores the range and sends the whole package.
        server.route("/app/download", call -> {
            call.exchange.sendResponseHeaders(200, apk.length);
            call.exchange.getResponseBody().write(apk);
            return null;
        });
        activity.findViewById(R.id.layout_main_update_cancel).performClick();
        startUpdate(activity);
        waitFor(install::hasOnClickListeners);
        // The file must match the package byte for byte. If the full body were appended after the
        // half already on disk, this check would fail.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    /**
     * Opens a new About from the settings tab, runs the check, waits until the main activity shows
     * the update button, and taps it to start the download.
     */
    private static void startUpdate(MainActivity activity) {
        activity.findViewById(R.id.settings_about_about).performClick();
        opened(AboutActivity.class).findViewById(R.id.settings_about_update_check).performClick();
        waitFor(() -> activity.findViewById(R.id.layout_main_update_update).isShown());
        activity.findViewById(R.id.layout_main_update_update).performClick();
    }

    @Test
    public void updateCheckSaysWhenTheAppIsTheLatest() {
        // With the server's release number set to 1, the check must report the app as current and
        // leave the update panel hidden.
        server.support.releaseVersionNo = 1;
        MainActivity activity = openSettings();
        activity.findViewById(R.id.settings_about_about).performClick();
        opened(AboutActivity.class).findViewById(R.id.settings_about_update_check).performClick();
        waitFor(() -> activity.getString(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_main_update).getVisibility());
    }

    @Test
    public void pickingALanguageStoresItKeepsTheListAndSearchFindsIt() {
        MainActivity activity = openSettings();
        // LANGUAGE_LIST is static and shared, so its size is taken before picking to show that
        // picking adds nothing to it and removes nothing from it.
        int all = Constants.LANGUAGE_LIST.size();
        int french = Constants.LANGUAGE_LIST.indexOf("fr");
        activity.findViewById(R.id.settings_languages).performClick();
        SettingsLanguagesActivity languages = opened(SettingsLanguagesActivity.class);
        RecyclerView list = languages.findViewById(R.id.settings_languages_recycler_view);
        itemAt(list, french).performClick();
        assertEquals("fr", LocalStorage.get("LOCAL_STORAGE_KEY_SETTINGS_LANGUAGE"));
        assertEquals(all, Constants.LANGUAGE_LIST.size());

        ((EditText) languages.findViewById(R.id.settings_languages_search)).setText("fran");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aLetterScrollsTheLanguagesToItsGroupsFirstLanguage() {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.settings_languages).performClick();
        SettingsLanguagesActivity languages = opened(SettingsLanguagesActivity.class);
        LinearLayoutManager rows = (LinearLayoutManager) ((RecyclerView) languages.findViewById(R.id.settings_languages_recycler_view)).getLayoutManager();
        // Hebrew opens the H group, below the first screen.
        int hebrew = Constants.LANGUAGE_LIST.indexOf("he");
        // Precondition: the Hebrew row starts below the visible rows. Otherwise the scroll check
        // below would pass without any scrolling.
        assertTrue(rows.findLastVisibleItemPosition() < hebrew);
        languages.findViewById(R.id.settings_languages_letters).findViewWithTag("H").performClick();
        // Advances the paused main looper by two seconds so the scroll started by the letter tap
        // can finish. The Hebrew row must then be the last fully visible row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(hebrew, rows.findLastCompletelyVisibleItemPosition());
    }
}
