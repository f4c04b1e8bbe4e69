/*
 * Talks HTTP to the glasses through one shared OkHttpClient and mirrors the result into
 * DeviceDataActivity.INSTANCE.list. init() stores the activity and fetches the media list on a new
 * thread, then switches to the UI thread to set CONNECTED and re-render. exportDeviceData()
 * downloads a snapshot of that list one file at a time on a worker thread and reports each file
 * back on the UI thread. Each export is identified by a fresh token object; cancelExport() clears
 * the token and cancels the current HTTP call, so the worker stops at its next check.
 */
package com.lantevan.aiot.hyper.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantevan.aiot.hyper.activity.DeviceDataActivity;
import com.lantevan.aiot.hyper.bean.DeviceData;
import com.lantevan.aiot.hyper.ui.fragment.DeviceData.DeviceDataGlassFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's link to the glasses' media: GET {ADDRESS}/media lists what the glasses hold as a JSON
 * array of DeviceData, GET {ADDRESS}/media/{file} sends one file.
 */
public class SxAiGlassesService {

    /**
     * 眼镜地址 (system property hyper.glasses, else this machine)
     */
    public static String ADDRESS = System.getProperty("hyper.glasses", "http://localhost:8766");

    /**
     * 连接状态
     */
    public static boolean CONNECTED = false;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private Activity activity;
    /**
     * The export under way; cancelExport() clears it.
     */
    private volatile Object export = null;
    /**
     * Holds the call most recently started by execute(), whether it is the media list fetch or a
     * download; it is kept so cancelExport() can cancel it from another thread.
     */
    private volatile Call call = null;

    public void init(Activity activity) {
        this.activity = activity;
        new Thread(this::connect).start();
    }

    private void connect() {
        // Stays null on any failure (error status, missing body, network or JSON exception), and
        // the UI step reads null as not connected.
        List<DeviceData> media = null;
        try (Response response = execute(HttpUrl.get(ADDRESS).newBuilder().addPathSegment("media").build())) {
            if (response.isSuccessful() && response.body() != null) {
                media = new Gson().fromJson(response.body().string(), new TypeToken<List<DeviceData>>() {
                }.getType());
            }
        } catch (Exception ignored) {
        }
        final List<DeviceData> list = media;
        // The shared list is cleared and refilled on the UI thread, right before the fragment
        // renders from it.
        activity.runOnUiThread(() -> {
            CONNECTED = list != null;
            DeviceDataActivity.INSTANCE.list.clear();
            if (list != null) {
                DeviceDataActivity.INSTANCE.list.addAll(list);
            }
            if (DeviceDataGlassFragment.INSTANCE != null) {
                DeviceDataGlassFragment.INSTANCE.render();
            }
        });
    }

    public void exportDeviceData() {
        // Copied so the worker walks a fixed snapshot even if connect() refills the shared list in
        // the meantime.
        final List<DeviceData> list = new ArrayList<>(DeviceDataActivity.INSTANCE.list);
        if (!CONNECTED || list.isEmpty()) {
            return;
        }
        // Compared by identity: a later export or cancelExport() replaces this token, and the old
        // worker sees the mismatch.
        final Object export = new Object();
        this.export = export;
        DeviceDataActivity.INSTANCE.startExport(list.size());
        new Thread(() -> {
            for (DeviceData deviceData : list) {
                // Short-circuits: once the token has changed, no download starts and fetched is
                // false, which ends the loop below.
                boolean fetched = this.export == export && download(deviceData);
                // Checked again on the UI thread, where cancelExport() runs, so nothing of a
                // cancelled export is reported.
                activity.runOnUiThread(() -> {
                    if (this.export != export) {
                        return;
                    }
                    if (fetched) {
                        DeviceDataActivity.INSTANCE.downloaded(deviceData);
                    } else {
                        // A file that can't be fetched ends the export.
                        this.export = null;
                        DeviceDataActivity.INSTANCE.endExport();
                    }
                });
                // Stops the worker after the first failure; unless the export was already
                // cancelled, the UI step above ends the export.
                if (!fetched) {
                    return;
                }
            }
        }).start();
    }

    /**
     * Fetches one file from the glasses into Helper.GetDeviceFilePath(); runs on a worker thread.
     * cancelExport() breaks off the transfer under way.
     */
    public boolean download(DeviceData deviceData) {
        File file = new File(deviceData.getFilePath());
        // The body is written to a sibling file, for example clip.mp4.part, and renamed only once
        // the whole body has arrived, so an interrupted transfer never sits at the final path.
        File part = new File(file.getPath() + ".part");
        try (Response response = execute(HttpUrl.get(ADDRESS).newBuilder().addPathSegment("media").addPathSegment(deviceData.file).build())) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream is = response.body().byteStream(); OutputStream os = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
            // A failed rename counts as a failed fetch and so ends the export.
            return part.renameTo(file);
        } catch (Exception e) {
            return false;
        } finally {
            // Removes the partial file after an error or a cancel; after a successful rename the
            // .part file no longer exists and this does nothing.
            part.delete();
        }
    }

    private Response execute(HttpUrl url) throws java.io.IOException {
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        return call.execute();
    }

    public void cancelExport() {
        export = null;
        Call current = call;
        if (current != null) {
            // Cancelling makes the blocked execute() or body read throw, and download() turns that
            // into false.
            current.cancel();
        }
    }

    public void onDestroy() {
        cancelExport();
        CONNECTED = false;
    }
}
