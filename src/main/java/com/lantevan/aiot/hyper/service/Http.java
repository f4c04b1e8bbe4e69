/*
 * Connects the app to its server through OkHttp. Each public method builds a body map that begins
 * with the user key, or else a multipart or event-stream request. It passes that to post or send
 * together with a Result lambda that maps the parsed JSON answer to the callback's type. send
 * enqueues the call, parses a successful body into a JsonObject, converts it, and posts the value
 * together with POST_FAILURE to the main thread. Ai instead opens a server-sent event stream and
 * posts each event separately, then one final call.
 */
package com.lantevan.aiot.hyper.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.Ad;
import com.lantevan.aiot.hyper.bean.AiMessageResponse;
import com.lantevan.aiot.hyper.bean.PgyerApp;
import com.lantevan.aiot.hyper.bean.TranscribeResult;
import com.lantevan.aiot.hyper.bean.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

/**
 * The app's server calls. Each is a JSON POST to SERVER + path with the user's key in the
 * Authorization header; the answer is {"code":int,"msg":String,"data":...} with code 0 for success.
 * Every callback runs exactly once, on the main thread, also when no answer came (POST_FAILURE is
 * then true).
 */
public class Http {
    // 服务器地址，测试与本机运行时指向本机
    public static String SERVER = System.getProperty("hyper.server", "http://localhost:8765");

    // 最近一次请求是否没有得到服务器应答
    public static boolean POST_FAILURE = false;

    /**
     * Media type of every JSON request body.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One Gson instance both serialises the request maps and converts answer data into beans.
     */
    private static final Gson GSON = new Gson();
    /**
     * The default client stays in use until Init replaces it. Per-call clients are derived from
     * whatever CLIENT holds at call time, so they share its connection pool and dispatcher.
     */
    private static OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Receives the server's code, or -1 when no readable answer came.
     */
    public interface CheckDeviceCallback {
        void run(int code);
    }

    public interface GetAdCallback {
        void run(Ad ad);
    }

    /**
     * From here on, callbacks are classes with an empty run, so a caller subclasses one and
     * overrides run. The two above are interfaces and can take a lambda.
     */
    public static class GetAppInfoCallback {
        public void run(PgyerApp pgyerApp) {
        }
    }

    public static class LoginCallback {
        public void run(UserInfo userInfo) {
        }
    }

    public static class GetCodeCallback {
        public void run(boolean result) {
        }
    }

    public static class GetUserInfoCallback {
        public void run(UserInfo userInfo) {
        }
    }

    public static class CheckUserBusyCallback {
        public void run(boolean isBusy) {
        }
    }

    public static class CheckIncomingCallback {
        public void run(boolean isIncoming) {
        }
    }

    public static class BindCodeCallback {
        public void run(int code) {
        }
    }

    public static class UnbindCodeCallback {
        public void run(int code) {
        }
    }

    public static class GetActivationCodeCallback {
        public void run(String code) {
        }
    }

    public static class FeedbackCallback {
        public void run(boolean success) {
        }
    }

    public static class TranscribeCallback {
        public void run(TranscribeResult transcribeResult) {
        }
    }

    public static class GetAiCallback {
        public void run(AiMessageResponse messageResponse) {
        }
    }

    public static class AiCallback {
        public void run(String text, boolean done) {
        }
    }

    /** Turns an answer (null when none came) into a callback's result. */
    private interface Result<T> {
        T from(JsonObject answer);
    }

    /**
     * Hands the converted value to the caller. Each public method passes callback::run here to
     * adapt its own callback type.
     */
    private interface Deliver<T> {
        void run(T result);
    }

    /**
     * Requests started before Init run on OkHttp's default timeouts. Later ones get 10 s to
     * connect and 30 s to read unless they override it.
     */
    public static void Init() {
        CLIENT = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static void CheckDevice(BluetoothDevice device, CheckDeviceCallback callback) {
        // The callback gets 0 on success, the server's non-zero code otherwise, and -1 when no
        // answer or no code came.
        post("/api/device/check", device(device), Http::code, callback::run);
    }

    public static void GetAd(BluetoothDevice device, GetAdCallback callback) {
        // The ad is null unless the code is 0 and data is present.
        post("/api/device/ad", device(device), answer -> data(answer, Ad.class), callback::run);
    }

    public static void GetAppInfo(GetAppInfoCallback callback) {
        post("/api/app/check", body(), answer -> data(answer, PgyerApp.class), callback::run);
    }

    public static void LoginByNothing(LoginCallback callback) {
        // The guest login is sent while no user is signed in, so the user key in this body is
        // usually empty.
        Map<String, Object> body = body();
        body.put("deviceType", Helper.GetDeviceType());
        post("/api/user/login/guest", body, answer -> data(answer, UserInfo.class), callback::run);
    }

    public static void LoginByEmail(String email, String code, LoginCallback callback) {
        Map<String, Object> body = body();
        body.put("email", email);
        body.put("code", code);
        post("/api/user/login/email", body, answer -> data(answer, UserInfo.class), callback::run);
    }

    public static void LoginByPhone(String phone, String callingCode, String code, LoginCallback callback) {
        Map<String, Object> body = body();
        body.put("phone", phone);
        body.put("callingCode", callingCode);
        body.put("code", code);
        post("/api/user/login/phone", body, answer -> data(answer, UserInfo.class), callback::run);
    }

    public static void GetCodeByEmail(String email, GetCodeCallback callback) {
        Map<String, Object> body = body();
        body.put("email", email);
        // The callback gets true only when the server answers with code 0.
        post("/api/user/code/email", body, answer -> code(answer) == 0, callback::run);
    }

    public static void GetCodeByPhone(String phone, String callingCode, GetCodeCallback callback) {
        Map<String, Object> body = body();
        body.put("phone", phone);
        body.put("callingCode", callingCode);
        post("/api/user/code/phone", body, answer -> code(answer) == 0, callback::run);
    }

    public static void GetUserInfo(String userNo, GetUserInfoCallback callback) {
        Map<String, Object> body = body();
        body.put("userNo", userNo);
        post("/api/user/info", body, answer -> data(answer, UserInfo.class), callback::run);
    }

    // 无应答时视为忙，避免呼叫一个无法确认的用户
    public static void CheckUserBusy(String userKey, CheckUserBusyCallback callback) {
        Map<String, Object> body = body();
        body.put("userKey", userKey);
        post("/api/call/busy", body, answer -> {
            JsonObject data = data(answer, JsonObject.class);
            // A null data value, or data without "busy", makes get return null and the unboxing
            // throw. The retry with a null answer then gives true, so any unreadable answer counts
            // as busy.
            return data == null || data.get("busy").getAsBoolean();
        }, callback::run);
    }

    public static void CheckIncoming(CheckIncomingCallback callback) {
        post("/api/call/incoming", body(), answer -> {
            JsonObject data = data(answer, JsonObject.class);
            // The same retry rule makes a missing or unreadable "incoming" count as no incoming
            // call.
            return data != null && data.get("incoming").getAsBoolean();
        }, callback::run);
    }

    public static void BindCode(BluetoothDevice device, String code, BindCodeCallback callback) {
        Map<String, Object> body = device(device);
        body.put("code", code);
        post("/api/device/bind", body, Http::code, callback::run);
    }

    public static void UnbindCode(BluetoothDevice device, UnbindCodeCallback callback) {
        post("/api/device/unbind", device(device), Http::code, callback::run);
    }

    public static void GetActivationCode(String scannedText, GetActivationCodeCallback callback) {
        Map<String, Object> body = body();
        body.put("url", scannedText);
        // The scanned text goes out as "url". A missing code becomes an empty string, so the
        // callback never sees null.
        post("/api/device/activation-code", body, answer -> {
            String code = data(answer, String.class);
            return code == null ? "" : code;
        }, callback::run);
    }

    public static void Feedback(String text, FeedbackCallback callback) {
        Map<String, Object> body = body();
        body.put("content", text);
        body.put("deviceType", Helper.GetDeviceType());
        // Reads the network name through MainActivity.INSTANCE, so that activity must exist when
        // feedback is sent.
        body.put("network", Helper.GetCurrentNetworkName(MainActivity.INSTANCE));
        post("/api/feedback", body, answer -> code(answer) == 0, callback::run);
    }

    // 会议录音转写，上传较大文件，等待时间较长
    public static void Transcribe(File audio, TranscribeCallback callback) {
        // A single form part named "audio" carries the raw file under its own file name, and the
        // file is read while the request is sent.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("audio", audio.getName(), RequestBody.create(audio, MediaType.get("application/octet-stream")))
                .build();
        // A five-minute write and read allows for a large upload and long server work, while the
        // connect timeout is inherited from CLIENT.
        OkHttpClient client = CLIENT.newBuilder().writeTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).build();
        // There is no JSON body here, so the user key reaches the server only through the
        // Authorization header.
        send(client, request("/api/speech/transcribe").post(body).build(), answer -> data(answer, TranscribeResult.class), callback::run);
    }

    public static void GetAi(String system, String prompt, GetAiCallback callback) {
        Map<String, Object> body = body();
        body.put("system", system);
        body.put("prompt", prompt);
        OkHttpClient client = CLIENT.newBuilder().readTimeout(2, TimeUnit.MINUTES).build();
        send(client, request("/api/ai/completion").post(json(body)).build(), answer -> {
            String data = data(answer, String.class);
            // A failed answer gives the callback null instead of a response with empty data.
            if (data == null) return null;
            AiMessageResponse response = new AiMessageResponse();
            response.data = data;
            return response;
        }, callback::run);
    }

    /**
     * Streams the AI chat reply: each event's data goes to run(data, false), and the stream always
     * ends with one run("", true), also on failure or after [DONE].
     */
    public static RealEventSource Ai(String context, AiCallback callback) {
        Map<String, Object> body = body();
        body.put("context", context);
        Request request = request("/api/ai/chat/stream").header("Accept", "text/event-stream").post(json(body)).build();
        // onEvent with [DONE], onClosed and onFailure can each end the stream. getAndSet lets only
        // the first of them post the final run("", true).
        AtomicBoolean done = new AtomicBoolean(false);
        RealEventSource eventSource = new RealEventSource(request, new EventSourceListener() {
            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                // The [DONE] marker is never passed to the callback as text.
                if (data.equals("[DONE]")) {
                    eventSource.cancel();
                    finish(false);
                    return;
                }
                // Events are posted to the main looper in arrival order, and finish posts after
                // them, so the final call comes after every piece of data.
                main(() -> callback.run(data, false));
            }

            @Override
            public void onClosed(EventSource eventSource) {
                finish(false);
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                // A null response means no HTTP answer arrived, which sets POST_FAILURE. An HTTP
                // error response counts as answered.
                finish(response == null);
            }

            private void finish(boolean failure) {
                if (done.getAndSet(true)) return;
                main(() -> {
                    POST_FAILURE = failure;
                    callback.run("", true);
                });
            }
        });
        // The returned source lets the caller stop the stream with cancel().
        eventSource.connect(CLIENT.newBuilder().readTimeout(2, TimeUnit.MINUTES).build());
        return eventSource;
    }

    /**
     * Each call returns a new LinkedHashMap, so callers can add fields freely, and userKey stays
     * the first key in the JSON.
     */
    private static Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userKey", userKey());
        return body;
    }

    @SuppressLint("MissingPermission")
    private static Map<String, Object> device(BluetoothDevice device) {
        Map<String, Object> body = body();
        body.put("deviceName", device.getName());
        body.put("deviceAddress", device.getAddress());
        return body;
    }

    /**
     * Returns an empty key while no user is signed in.
     */
    private static String userKey() {
        UserInfo user = MainActivity.CURRENT_USERINFO;
        return user == null ? "" : user.userKey;
    }

    private static RequestBody json(Object body) {
        return RequestBody.create(GSON.toJson(body), JSON);
    }

    /**
     * SERVER and the language are read on each call, so changing either affects only later
     * requests.
     */
    private static Request.Builder request(String path) {
        return new Request.Builder().url(SERVER + path)
                .header("Authorization", userKey())
                .header("Accept-Language", Helper.GetLanguage());
    }

    private static <T> void post(String path, Object body, Result<T> result, Deliver<T> deliver) {
        send(CLIENT, request(path).post(json(body)).build(), result, deliver);
    }

    private static <T> void send(OkHttpClient client, Request request, Result<T> result, Deliver<T> deliver) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation all land here and give a null
                // answer with POST_FAILURE set.
                answer(null, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject answer = null;
                // try-with-resources closes the response and frees the connection. A non-2xx
                // status leaves answer null without marking a failure, and a body that is not a
                // JSON object is dropped by the catch.
                try (Response r = response) {
                    if (r.isSuccessful()) answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
                } catch (IOException | RuntimeException ignored) {
                }
                answer(answer, false);
            }

            private void answer(JsonObject answer, boolean failure) {
                T value;
                try {
                    // Conversion throws when an answer lacks an expected field. For example,
                    // {"msg":"x"} makes get("code") return null, so CheckDevice's conversion
                    // fails.
                    value = result.from(answer);
                } catch (RuntimeException e) {
                    // The retry treats that answer like no answer, so CheckDevice then reports -1.
                    value = result.from(null);
                }
                T finalValue = value;
                // POST_FAILURE is set on the main thread just before deliver runs, so the callback
                // reads the value of its own request; a later request overwrites it.
                main(() -> {
                    POST_FAILURE = failure;
                    deliver.run(finalValue);
                });
            }
        });
    }

    // 无应答或应答无法识别时返回 -1
    private static int code(JsonObject answer) {
        return answer == null ? -1 : answer.get("code").getAsInt();
    }

    private static <T> T data(JsonObject answer, Class<T> type) {
        // For example, {"code":0,"data":"ABC"} read as String gives "ABC", while
        // {"code":3,"data":"ABC"} gives null because only code 0 counts.
        if (code(answer) != 0) return null;
        JsonElement data = answer.get("data");
        return data == null || data.isJsonNull() ? null : GSON.fromJson(data, type);
    }

    private static void main(Runnable runnable) {
        // A new Handler is made for each post, but all of them feed the same main looper, so posts
        // from one thread run in order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
