package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the backend's feedback box (entries are kept in feedback) and for the app-update
 * service the app names (the app distribution platform's check): it offers the release set here,
 * and serves its package for download (with Range for resuming). The package is a zip holding
 * the release's notes, built from the release fields.
 */
public class Support {
    /** One feedback as sent. */
    public static class Feedback {
        public String userKey;
        public String content;
        public String deviceType;
        public String network;
    }

    public final List<Feedback> feedback = new CopyOnWriteArrayList<>();

    // 当前发布的版本
    public volatile String releaseVersion = "1.1.0";
    public volatile int releaseVersionNo = 2;
    public volatile String releaseDescription = "Faster connection to the glasses.";

    void register(StandInServer server) {
        server.route("/api/feedback", call -> {
            if (call.text("content").trim().isEmpty()) return StandInServer.code(4001, "empty feedback");
            Feedback entry = new Feedback();
            entry.userKey = call.userKey;
            entry.content = call.text("content");
            entry.deviceType = call.text("deviceType");
            entry.network = call.text("network");
            feedback.add(entry);
            System.out.println("[stand-in server] feedback from " + entry.userKey + ": " + entry.content);
            return StandInServer.ok(null);
        });
        server.route("/api/app/check", call -> {
            Map<String, String> app = new LinkedHashMap<>();
            app.put("buildVersion", releaseVersion);
            app.put("buildVersionNo", String.valueOf(releaseVersionNo));
            app.put("buildUpdateDescription", releaseDescription);
            app.put("downloadURL", Devices.base(call.exchange) + "/app/download?versionNo=" + releaseVersionNo);
            return StandInServer.ok(app);
        });
        server.route("/app", call -> {
            StandInServer.send(call.exchange, 200, "text/html", "<html><body><h1>Version " + releaseVersion
                    + "</h1><p>" + releaseDescription + "</p><a href=\"/app/download\">Download</a></body></html>");
            return null;
        });
        server.route("/app/download", call -> {
            sendRange(call.exchange, releasePackage());
            return null;
        });
    }

    /** The release's package: a zip with its notes. */
    public byte[] releasePackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("version " + releaseVersion + " (" + releaseVersionNo + ")\n" + releaseDescription + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Sends bytes, or from the "Range: bytes=N-" offset on with 206. */
    private static void sendRange(HttpExchange exchange, byte[] bytes) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only the open-ended "bytes=N-" form of Range is read. Closed ranges such as bytes=0-99
        // and suffix ranges such as bytes=-500, which HTTP also defines, leave from at 0, so the
        // whole package goes out with 200.
        int from = range != null && range.matches("bytes=[0-9]+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from > bytes.length) {
            exchange.sendResponseHeaders(416, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (from > 0) exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        int length = bytes.length - from;
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, from, length);
        }
    }
}
