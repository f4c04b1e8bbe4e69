package com.lantevan.aiot.hyper;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.activity.AccountActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Guest, email and phone login against the stand-in server, and the account screen. */
public class AccountTest extends AppTest {

    @Before
    public void agreed() {
        LocalStorage.setBoolean("LOCAL_STORAGE_AGREE_NOTICE", true);
        LocalStorage.setBoolean("LOCAL_STORAGE_MAIN_GUIDE", true);
    }

    @Test
    public void startNowLogsInAsGuestAndIsKeptForTheNextStart() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.banner_login_visitor).performClick();
        // Waits first for the stored user and then, on its own, for the main container, since each
        // waitFor asserts its condition after at most 200 polls.
        waitFor(() -> MainActivity.CURRENT_USERINFO != null);
        waitFor(() -> activity.findViewById(R.id.main_container).isShown());
        String userNo = MainActivity.CURRENT_USERINFO.userNo;
        // The key the app keeps must equal the one the server holds for that user number, which
        // shows the guest account came from the server.
        assertEquals(MainActivity.CURRENT_USERINFO.userKey, server.accounts.userByNo(userNo).userKey);

        // Only the static field is cleared, and LocalStorage is left alone, so the second start
        // must read the user back from storage.
        MainActivity.CURRENT_USERINFO = null;
        MainActivity again = startMain();
        assertEquals(userNo, MainActivity.CURRENT_USERINFO.userNo);
        assertTrue(again.findViewById(R.id.main_container).isShown());
    }

    @Test
    public void emailLoginTakesTheSentCodeAndRefusesAWrongOne() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.banner_login).performClick();
        ((EditText) activity.findViewById(R.id.login_email_edit_text)).setText("ann@example.com");
        activity.findViewById(R.id.login_continue).performClick();
        waitFor(() -> activity.findViewById(R.id.login_verification_container).isShown());
        String resend = activity.getString(R.string.login_resend);
        // The continue button now begins with the resend text, so only the prefix is compared,
        // leaving room for whatever follows it.
        assertTrue(((TextView) activity.findViewById(R.id.login_continue)).getText().toString().startsWith(resend));

        String sent = server.accounts.code("ann@example.com");
        EditText code = activity.findViewById(R.id.login_verify_edit_text);
        // Picks a code that surely differs from the one sent: if the server sent 000000 the wrong
        // code is 111111, otherwise it is 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        // Setting the text alone starts the check, with no button press. The wrong code must raise
        // the error toast and leave no user set.
        waitFor(() -> activity.getString(R.string.login_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MainActivity.CURRENT_USERINFO);

        code.setText(sent);
        waitFor(() -> MainActivity.CURRENT_USERINFO != null);
        assertEquals("ann@example.com", MainActivity.CURRENT_USERINFO.userEmail);
        waitFor(() -> activity.findViewById(R.id.main_container).isShown());
    }

    @Test
    public void aFailedCodeSendBringsTheContinueButtonBack() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.banner_login).performClick();
        ((EditText) activity.findViewById(R.id.login_email_edit_text)).setText("ann@example.com");
        // Set after the banner click and email entry but before continue, so only the code request
        // goes to the address that fails.
        Http.SERVER = "http://127.0.0.1:1";
        TextView next = activity.findViewById(R.id.login_continue);
        next.performClick();
        // Checked right after the click, before any idling, so the sending label must be set at
        // once on the main thread.
        assertEquals(activity.getString(R.string.login_sending), next.getText().toString());
        waitFor(() -> next.getText().toString().equals(activity.getString(R.string.login_continue)));
        assertFalse(activity.findViewById(R.id.login_verification_container).isShown());
    }

    @Test
    public void phoneLoginUsesTheCallingCodePickedFromTheList() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.banner_login).performClick();
        activity.findViewById(R.id.login_tab_phone).performClick();
        activity.findViewById(R.id.login_phone_edit_text_container).performClick();
        RecyclerView list = activity.findViewById(R.id.login_country_code_recycler_view);
        int us = 0;
        while (!Constants.COUNTRY_CODE_LIST.get(us).dialCode.equals("+1")) us++;
        itemAt(list, us).performClick();
        assertEquals("+1", ((TextView) activity.findViewById(R.id.login_phone_country_code)).getText().toString());

        ((EditText) activity.findViewById(R.id.login_phone_edit_text)).setText("2025550123");
        activity.findViewById(R.id.login_continue).performClick();
        // The server keys the code by dial code plus number, so picking +1 and typing 2025550123
        // must produce the key +12025550123.
        waitFor(() -> server.accounts.code("+12025550123") != null);
        waitFor(() -> activity.findViewById(R.id.login_verification_container).isShown());
        ((EditText) activity.findViewById(R.id.login_verify_edit_text)).setText(server.accounts.code("+12025550123"));
        waitFor(() -> MainActivity.CURRENT_USERINFO != null);
        assertEquals("+12025550123", MainActivity.CURRENT_USERINFO.userTel);
    }

    @Test
    public void accountScreenShowsTheUserCopiesItsIdAndLogsOut() {
        // AppTest builds the user number as 1000 plus the length of the phone number, so this
        // 11-digit number gives 100011.
        UserInfo user = signIn("13800000000");
        MainActivity activity = startMain();
        activity.findViewById(R.id.main_footer_tab_settings).performClick();
        idle();
        activity.findViewById(R.id.settings_account).performClick();
        AccountActivity account = opened(AccountActivity.class);
        assertEquals(user.userNo, ((TextView) account.findViewById(R.id.account_id_label)).getText().toString());
        assertEquals("13800000000", ((TextView) account.findViewById(R.id.account_phone_label)).getText().toString());
        // This user has no email, so the email row must stay hidden.
        assertFalse(account.findViewById(R.id.account_email).isShown());

        account.findViewById(R.id.account_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.userNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        account.findViewById(R.id.account_logout).performClick();
        assertTrue(account.isFinishing());
        assertNull(MainActivity.CURRENT_USERINFO);
        // Logout must finish the screen, clear the static user and store an empty string under the
        // user key.
        assertEquals("", LocalStorage.get("LOCAL_STORAGE_CURRENT_USERINFO"));
    }

    @Test
    public void withTheServerDownLoginButtonsComeBack() {
        // Set before MainActivity starts, so every request in this test fails. The start-now
        // button must get its label back, and Http.POST_FAILURE must be raised.
        Http.SERVER = "http://127.0.0.1:1";
        MainActivity activity = startMain();
        activity.findViewById(R.id.banner_login_visitor).performClick();
        TextView startNow = activity.findViewById(R.id.banner_login_visitor);
        waitFor(() -> startNow.getText().toString().equals(activity.getString(R.string.banner_start_now)));
        assertNull(MainActivity.CURRENT_USERINFO);
        assertTrue(Http.POST_FAILURE);
    }
}
