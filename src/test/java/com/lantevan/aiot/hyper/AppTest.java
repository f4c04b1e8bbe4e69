package com.lantevan.aiot.hyper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared start for the app's tests: the stand-in server, a signed-in user, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        // FileProvider keeps the roots it read first, but each test has storage folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // No LE audio proxy: the framework's, once collected, would report its device gone in a later test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.LE_AUDIO, null);
        // Port 0 asks for any free port, so url() gives the address the app must use.
        server = StandInServer.start(0);
        Http.SERVER = server.url();
        LocalStorage.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        // These statics outlive the test and are cleared so the next test starts signed out with
        // no ad.
        MainActivity.CURRENT_USERINFO = null;
        MainActivity.CURRENT_AD = null;
    }

    /** Stores a signed-in user who agreed to the notice and saw the guide, as an earlier start would. */
    protected UserInfo signIn(String userTel) {
        UserInfo user = new UserInfo();
        user.userKey = "key-" + userTel;
        // The number is "1000" followed by the tel's length: 11 digits give "100011", an empty tel
        // "10000".
        user.userNo = "1000" + userTel.length();
        user.userName = "Ann";
        user.userTel = userTel;
        LocalStorage.set("LOCAL_STORAGE_CURRENT_USERINFO", new Gson().toJson(user));
        LocalStorage.setBoolean("LOCAL_STORAGE_AGREE_NOTICE", true);
        LocalStorage.setBoolean("LOCAL_STORAGE_MAIN_GUIDE", true);
        return user;
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity the app started last, which must be of this class. */
    protected static <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails here if some other activity was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The list's row at this position, as its adapter makes and binds it. */
    protected static View itemAt(RecyclerView list, int position) {
        // This creates and binds a fresh holder rather than the one the list shows, so rows off
        // screen work too.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lets timers, server answers and posted work reach the main thread. */
    protected static void idle() {
        // Five rounds of 60 ms real sleep, each followed by a looper idle, cover work that posts
        // further work, about 300 ms in all.
        for (int i = 0; i < 5; i++) {
            sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles until the condition holds (at most about 10 s). */
    protected static void waitFor(BooleanSupplier condition) {
        // 200 × 50 ms gives 10 s of sleep before the final check fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This checks once more, so a timeout fails here with the condition still false.
        assertTrue(condition.getAsBoolean());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
