/*
 * Stand-in for the app's backend server (stubs/, not part of the app). The real backend can't be
 * had, so this small program does its work on this machine: accounts and verification codes, the
 * device check (the activation licence always refuses), ads, feedback, the update check, the AI
 * chat and completions, meeting transcription and video calls. Each area keeps its routes in a
 * class of its own beside this file.
 *
 * Wire format: POST with a JSON body to /api/..., header Authorization: <userKey>; the answer is
 * {"code":int,"msg":String,"data":...} with code 0 for success.
 *
 * Run: java -cp <test classpath> stubs.server.StandInServer [port]   (default 8765)
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    public static final int DEFAULT_PORT = 8765;
    public static final Gson GSON = new Gson();

    /** One request: its JSON body (empty object for none), the caller's user key and the raw exchange. */
    public static final class Call {
        public final JsonObject body;
        public final String userKey;
        public final HttpExchange exchange;

        Call(JsonObject body, String userKey, HttpExchange exchange) {
            this.body = body;
            this.userKey = userKey;
            this.exchange = exchange;
        }

        public String text(String name) {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
        }
    }

    /** A route answers with an envelope (see ok/code), or writes the exchange itself and returns null. */
    public interface Route {
        Object handle(Call call) throws IOException;
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    public final Accounts accounts = new Accounts();
    public final Devices devices = new Devices();
    public final Support support = new Support();

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::dispatch);
        accounts.register(this);
        devices.register(this);
        support.register(this);
        new Transcription().register(this);
        new Chat().register(this);
        new Completions().register(this);
        new Calls().register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "ok");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> code(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                send(exchange, 404, "text/plain", "no route");
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = new JsonObject();
            if (type == null || type.startsWith("application/json")) {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (!text.isBlank()) body = JsonParser.parseString(text).getAsJsonObject();
            }
            String key = exchange.getRequestHeaders().getFirst("Authorization");
            Object answer = route.handle(new Call(body, key == null ? "" : key, exchange));
            if (answer != null) send(exchange, 200, "application/json", GSON.toJson(answer));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    public static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server on " + s.url());
    }
}
