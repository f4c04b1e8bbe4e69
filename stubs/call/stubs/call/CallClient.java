/*
 * Stand-in for a real-time audio/video call SDK (stubs/, compiled into the app). No such library is
 * named in the app and none can be had, so this carries no media at all: no camera picture, no
 * microphone sound, nothing played. It does only the call's signalling, through the stand-in
 * server's call routes (stubs/server/Calls.java): ringing a user, joining a call, watching its
 * state and hanging up. A call's channel is the callee's user key.
 */
package stubs.call;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CallClient {
    /** Called on a worker thread whenever the call's state ("ringing", "active", "ended") or peer changes. */
    public interface Listener {
        void onState(String state, String peerNo);
    }

    private static final long WATCH_INTERVAL = 500;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String server;
    private final String userKey;
    private final Listener listener;
    private String channel = "";
    private Timer timer = null;
    private String lastState = "";
    private String lastPeerNo = "";

    public CallClient(String server, String userKey, Listener listener) {
        this.server = server;
        this.userKey = userKey;
        this.listener = listener;
    }

    /** Rings the user with this key; the call ends at once when the server refuses it. */
    public void call(String remoteUserKey) {
        new Thread(() -> {
            JsonObject answer = post("/api/call/start", "userKey", remoteUserKey);
            if (answer == null || answer.get("code").getAsInt() != 0) {
                report("ended", "");
                return;
            }
            watch(remoteUserKey);
        }).start();
    }

    /** Joins the call ringing on this channel (the callee's own key). */
    public void join(String channel) {
        new Thread(() -> {
            post("/api/call/accept", "channel", channel);
            watch(channel);
        }).start();
    }

    /** Watches the call on this channel until it ends or leave() is called. */
    public synchronized void watch(String channel) {
        if (timer != null) timer.cancel();
        this.channel = channel;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                JsonObject answer = post("/api/call/state", "channel", channel);
                if (answer == null || answer.get("code").getAsInt() != 0) return;
                JsonObject data = answer.getAsJsonObject("data");
                report(data.get("state").getAsString(), data.get("peer").getAsString());
            }
        }, 0, WATCH_INTERVAL);
    }

    /** Hangs up (or declines) and stops watching. */
    public synchronized void leave() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        final String channel = this.channel;
        if (channel.isEmpty()) return;
        this.channel = "";
        new Thread(() -> post("/api/call/hangup", "channel", channel)).start();
    }

    private synchronized void report(String state, String peerNo) {
        if (state.equals(lastState) && peerNo.equals(lastPeerNo)) return;
        lastState = state;
        lastPeerNo = peerNo;
        if (state.equals("ended") && timer != null) {
            timer.cancel();
            timer = null;
        }
        listener.onState(state, peerNo);
    }

    private JsonObject post(String path, String name, String value) {
        JsonObject body = new JsonObject();
        body.addProperty(name, value);
        Request request = new Request.Builder()
                .url(server + path)
                .header("Authorization", userKey)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
