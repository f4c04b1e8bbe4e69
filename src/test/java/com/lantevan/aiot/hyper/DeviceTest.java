/*
 * Robolectric tests of how the app follows a Bluetooth headset. System broadcasts or the headset
 * profile report a device, BlueToothService.DEVICE and CONNECTED hold it, and MainActivity's home
 * card, supplier flag and dialogs react to it. AppTest's test server answers the device check,
 * activation and unbind. Each test signs in or logs in as a visitor, starts MainActivity and
 * drives it by clicks, then waits on views or static flags. The statics on BlueToothService and
 * MainActivity outlive each activity, so the @Before turns Bluetooth on and the @After puts the
 * statics back.
 */
package com.lantevan.aiot.hyper;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lantevan.aiot.hyper.activity.BrowserActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.activity.SettingsActivationActivity;
import com.lantevan.aiot.hyper.activity.SettingsDeviceManagementActivity;
import com.lantevan.aiot.hyper.bean.Ad;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.BlueToothService;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's device check, activation (always refused), unbind and the device's page. */
public class DeviceTest extends AppTest {

    @Before
    public void bluetoothOn() {
        // BLUETOOTH_CONNECT is granted so the app can read the device and its name, and the
        // adapter starts enabled; a test that needs Bluetooth off turns it off again after this
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void noDevice() {
        // These statics are shared by every test in the JVM, so a device or failure flag left by
        // one test would change what the next one sees. IS_SUPPLIER_DEVICE goes back to true
        // because a non-supplier connect sets it false.
        BlueToothService.DEVICE = null;
        BlueToothService.CONNECTED = false;
        MainActivity.IS_SUPPLIER_DEVICE = true;
        MainActivity.CHECK_DEVICE_ON_FAILURE = false;
    }

    /** A headset with this name connects, as the system announces it. */
    private static void connect(String name) {
        // Every call uses the same address, so a second connect in one test renames and
        // re-announces the same BluetoothDevice rather than adding another. The wait on equals,
        // which compares addresses, ends once the service has taken the device from the broadcast.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        waitFor(() -> device.equals(BlueToothService.DEVICE));
    }

    @Test
    public void supplierGlassesWaitForActivationAndOtherDevicesAreNotSupplierDevices() {
        signIn("13800000000");
        MainActivity activity = startMain();
        // With the glasses connected under this name, the card waits for activation, the supplier
        // flag stays true and no ad is set.
        connect("Glasses S1 0042");
        waitFor(() -> activity.findViewById(R.id.home_device_wait_active).isShown());
        assertTrue(MainActivity.IS_SUPPLIER_DEVICE);
        assertNull(MainActivity.CURRENT_AD);

        // Same address, new name: the device is checked again, the supplier flag drops to false
        // and the activation card goes away.
        connect("Car kit");
        waitFor(() -> !MainActivity.IS_SUPPLIER_DEVICE);
        assertFalse(activity.findViewById(R.id.home_device_wait_active).isShown());
    }

    @Test
    public void aStartWithTheGlassesConnectedShowsThemOnTheHomeCard() {
        signIn("13800000000");
        // No broadcast is sent here. The headset profile proxy already lists the device as
        // connected, so the app has to find it while starting up and put its name on the card.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Glasses S1 0042");
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, headset);

        MainActivity activity = startMain();
        waitFor(() -> activity.findViewById(R.id.home_device_wait_active).isShown());
        assertEquals("Glasses S1 0042", ((TextView) activity.findViewById(R.id.home_wait_active_device_name)).getText().toString());
    }

    @Test
    public void theHomeCardKeepsTheDeviceAfterATabRoundTrip() {
        signIn("13800000000");
        MainActivity activity = startMain();
        connect("Glasses S1 0042");
        waitFor(() -> activity.findViewById(R.id.home_device_wait_active).isShown());

        // Leaving home for the AI tab and coming back must still show the waiting card, not the
        // disconnected view, for the device that is still connected.
        activity.findViewById(R.id.main_footer_tab_ai_chat).performClick();
        idle();
        activity.findViewById(R.id.main_footer_tab_home).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.home_device_wait_active).isShown());
        assertFalse(activity.findViewById(R.id.home_device_disconnected).isShown());
    }

    @Test
    public void onlyTheGlassesDisconnectingClearsTheHomeCard() {
        signIn("13800000000");
        MainActivity activity = startMain();
        connect("Glasses S1 0042");
        waitFor(() -> activity.findViewById(R.id.home_device_wait_active).isShown());

        // A disconnect from another address has to leave the glasses' card alone; only a
        // disconnect carrying BlueToothService.DEVICE switches it to the disconnected view.
        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, watch));
        idle();
        assertTrue(activity.findViewById(R.id.home_device_wait_active).isShown());

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, BlueToothService.DEVICE));
        waitFor(() -> activity.findViewById(R.id.home_device_disconnected).isShown());
    }

    @Test
    public void firstLoginShowsTheGuideOnceThenThePromptToOpenBluetoothAndTheConnectDialog() {
        // With Bluetooth off and the notice already agreed, a visitor login runs the first-login
        // guide, and continuing it leads to the prompt to turn Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        LocalStorage.setBoolean("LOCAL_STORAGE_AGREE_NOTICE", true);
        MainActivity activity = startMain();
        activity.findViewById(R.id.banner_login_visitor).performClick();
        waitFor(() -> activity.findViewById(R.id.layout_main_guide).isShown());
        activity.findViewById(R.id.layout_main_guide_continue).performClick();
        waitFor(() -> activity.findViewById(R.id.layout_main_open_bluetooth).isShown());
        assertFalse(activity.findViewById(R.id.layout_main_guide).isShown());

        // The manual with no device asks to connect one; a device connecting moves it on.
        activity.findViewById(R.id.home_help).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.layout_main_connect_bluetooth_step1).isShown());
        connect("Glasses S1 0042");
        waitFor(() -> activity.findViewById(R.id.layout_main_connect_bluetooth_step2).isShown());

        // Logged out and in again, the guide stays away.
        activity.logout();
        activity.findViewById(R.id.banner_login_visitor).performClick();
        // The two idle passes let work posted after the container appears run before the guide is
        // checked, so an absent guide is not just a late one.
        waitFor(() -> activity.findViewById(R.id.main_container).isShown());
        idle();
        idle();
        assertFalse(activity.findViewById(R.id.layout_main_guide).isShown());
    }

    @Test
    public void theConnectDialogOpensWhenABluetoothCallbackThreadAsks() throws InterruptedException {
        signIn("13800000000");
        MainActivity activity = startMain();
        // The call comes from a plain thread, as a Bluetooth callback would. Any exception it
        // throws is caught by the handler and fails the check. The dialog only appears after idle
        // runs the main looper, so the method has to hand its UI work to the main thread.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread callback = new Thread(() -> MainActivity.OpenDeviceDetail(false));
        callback.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        callback.start();
        callback.join();
        idle();
        assertNull(failure.get());
        assertTrue(activity.findViewById(R.id.layout_main_connect_bluetooth_step1).isShown());
    }

    @Test
    public void theDevicePageOfAnUnactivatedDeviceLeadsToActivation() {
        signIn("13800000000");
        MainActivity activity = startMain();
        connect("Glasses S1 0042");
        waitFor(() -> activity.findViewById(R.id.home_device_wait_active).isShown());
        // Tapping the waiting card opens the device dialog, and the two idle passes run its setup
        // before the wait below.
        activity.findViewById(R.id.home_device_wait_active).performClick();
        idle();
        idle();
        // The dialog waits 5 s on the device check, then offers activation.
        waitFor(() -> activity.findViewById(R.id.layout_main_connect_bluetooth_step4).isShown());
        activity.findViewById(R.id.layout_main_connect_bluetooth_active).performClick();
        opened(SettingsActivationActivity.class);
    }

    @Test
    public void activationIsRefusedWithTheServersMessage() {
        signIn("13800000000");
        MainActivity activity = startMain();
        connect("Glasses S1 0042");
        activity.findViewById(R.id.main_footer_tab_settings).performClick();
        idle();
        activity.findViewById(R.id.settings_bind_device).performClick();
        SettingsActivationActivity activation = opened(SettingsActivationActivity.class);

        // The scan result is fed in directly. The code field stays empty afterwards, so a scan
        // alone does not fill in the code.
        activation.scanQrcodeResult("https://codes.example/c?id=7");
        EditText code = activation.findViewById(R.id.activation_edit_text);
        idle();
        assertEquals("", code.getText().toString());

        // The typed code is refused by the server. The toast is matched against the
        // activation_error_6002 resource, so the test follows whatever text that resource holds;
        // the activation screen stays open.
        code.setText("AB12CD34");
        activation.findViewById(R.id.activation_activation).performClick();
        waitFor(() -> activation.getString(R.string.activation_error_6002).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activation.findViewById(R.id.activation_container).isShown());
        assertNull(MainActivity.CURRENT_AD);
    }

    @Test
    public void deviceCheckWithTheServerDownIsMarkedForARetry() {
        signIn("13800000000");
        // Nothing is expected to listen on port 1 of the loopback address. The device check
        // started by the connect therefore fails, and MainActivity marks it for another try
        // through CHECK_DEVICE_ON_FAILURE.
        Http.SERVER = "http://127.0.0.1:1";
        startMain();
        connect("Glasses S1 0042");
        waitFor(() -> MainActivity.CHECK_DEVICE_ON_FAILURE);
    }

    @Test
    public void unbindAnswersAsTheServerSays() {
        signIn("13800000000");
        MainActivity activity = startMain();
        connect("Glasses S1 0042");
        // A non-null ad is planted so that its clearing on a successful unbind can be seen at the
        // end.
        MainActivity.CURRENT_AD = new Ad();

        // The stored user is not one the server knows: the server refuses.
        activity.findViewById(R.id.main_footer_tab_settings).performClick();
        idle();
        activity.findViewById(R.id.settings_device_management).performClick();
        SettingsDeviceManagementActivity management = opened(SettingsDeviceManagementActivity.class);
        // The management page shows the device's Bluetooth address as its id.
        assertEquals("00:11:22:33:44:55", ((TextView) management.findViewById(R.id.settings_device_management_udid)).getText().toString());
        management.findViewById(R.id.settings_device_management_unbind).performClick();
        waitFor(() -> management.getString(R.string.device_management_delete_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(management.isFinishing());

        // LoginByNothing signs in a user the test server registers, and the callback stores it as
        // CURRENT_USERINFO. Waiting until the server's accounts know that userKey makes sure the
        // second unbind runs after the login.
        Http.LoginByNothing(new Http.LoginCallback() {
            @Override
            public void run(UserInfo userInfo) {
                MainActivity.CURRENT_USERINFO = userInfo;
            }
        });
        waitFor(() -> server.accounts.user(MainActivity.CURRENT_USERINFO.userKey) != null);
        management.findViewById(R.id.settings_device_management_unbind).performClick();
        // A successful unbind closes the page with the success toast and drops CURRENT_AD.
        waitFor(management::isFinishing);
        assertEquals(management.getString(R.string.device_management_delete_success), ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.CURRENT_AD);
    }

    @Test
    public void theDevicePageOpensTheAdsManualOnceBehindTheCheck() {
        signIn("13800000000");
        MainActivity activity = startMain();
        connect("Glasses S1 0042");
        MainActivity.CURRENT_AD = new Ad();
        // The ad points at the test server's manual page. updateDevice(false) redraws the home
        // card so the connected view can be tapped, and the browser must load exactly that
        // address.
        MainActivity.CURRENT_AD.url = server.url() + "/device/manual?model=Glasses+S1";
        activity.updateDevice(false);
        idle();
        activity.findViewById(R.id.home_device_connected).performClick();
        BrowserActivity browser = opened(BrowserActivity.class);
        assertEquals(MainActivity.CURRENT_AD.url, shadowOf((WebView) browser.findViewById(R.id.browser_web_view)).getLastLoadedUrl());
    }
}
