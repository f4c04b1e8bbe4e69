package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the backend's device service: the supplier-device check for a Bluetooth device
 * (supplier models from this class's own data; any other device is 5003), the device's ad (picture
 * and manual page), unbind, and device activation. Activation is a licence check: this stand-in
 * always refuses it (bind answers 6002/6004, the activation-code lookup has no code) and its
 * device check never reports a device as activated (5001/5002).
 */
public class Devices {
    /** The supplier's models: a device whose Bluetooth name starts with a key is a supplier device. */
    public final Map<String, Color> models = new LinkedHashMap<>();

    public Devices() {
        models.put("Glasses S1", new Color(0x2D6CDF));
        models.put("Glasses S2", new Color(0x1E9E6A));
    }

    void register(StandInServer server) {
        // 0: a supplier device, not activated (no device is ever activated here)
        server.route("/api/device/check", call -> model(call) == null
                ? StandInServer.code(5003, "not a supplier device") : StandInServer.code(0, "not activated"));
        server.route("/api/device/ad", call -> {
            String model = model(call);
            if (model == null) return StandInServer.code(5003, "not a supplier device");
            Map<String, String> ad = new LinkedHashMap<>();
            String query = "?model=" + URLEncoder.encode(model, StandardCharsets.UTF_8);
            ad.put("img", base(call.exchange) + "/device/picture" + query);
            ad.put("url", base(call.exchange) + "/device/manual" + query);
            return StandInServer.ok(ad);
        });
        server.route("/api/device/bind", call -> {
            System.out.println("[stand-in server] activation refused for " + call.text("deviceAddress") + " code " + call.text("code"));
            return model(call) == null ? StandInServer.code(6004, "this device can't be activated")
                    : StandInServer.code(6002, "invalid activation code");
        });
        server.route("/api/device/activation-code", call -> StandInServer.code(6002, "invalid activation code"));
        server.route("/api/device/unbind", call -> {
            if (server.accounts.user(call.userKey) == null) return StandInServer.code(4010, "not logged in");
            return model(call) == null ? StandInServer.code(5003, "not a supplier device") : StandInServer.ok(null);
        });
        server.route("/device/picture", call -> {
            Color color = models.get(query(call.exchange));
            if (color == null) {
                StandInServer.send(call.exchange, 404, "text/plain", "no such model");
                return null;
            }
            BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(call.exchange, "image/png", png.toByteArray());
            return null;
        });
        server.route("/device/manual", call -> {
            String model = query(call.exchange);
            if (!models.containsKey(model)) {
                StandInServer.send(call.exchange, 404, "text/plain", "no such model");
                return null;
            }
            StandInServer.send(call.exchange, 200, "text/html", "<html><head><title>" + model + "</title></head><body><h1>"
                    + model + "</h1><p>User manual: pair the glasses in Bluetooth settings, then open the app.</p></body></html>");
            return null;
        });
    }

    /** The supplier model of the device in the request, or null for any other device. */
    private String model(StandInServer.Call call) {
        String name = call.text("deviceName");
        for (String model : models.keySet()) {
            if (name.startsWith(model)) return model;
        }
        return null;
    }

    static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private static String query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null || !query.startsWith("model=")) return "";
        return URLDecoder.decode(query.substring(6), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
