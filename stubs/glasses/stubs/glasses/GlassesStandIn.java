/*
 * Stand-in for the smart glasses' media link (stubs/, not part of the app). The glasses can't be
 * had, so this small program serves a folder of photos and videos on this machine as the glasses
 * would, and the app's service.SxAiGlassesService talks to it (its ADDRESS setting).
 *
 * Wire format: GET /media answers a JSON array of {id, file, type, time, duration} for the files
 * in the folder (type 1 photo, 2 video; time = last modified in ms; duration in ms read from an
 * MP4's movie header); GET /media/<file> sends that file.
 *
 * Run: java -cp <test classpath> stubs.glasses.GlassesStandIn <folder> [port]   (default 8766)
 */
package stubs.glasses;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

public class GlassesStandIn {
    public static final int DEFAULT_PORT = 8766;

    private final HttpServer server;
    private final File folder;

    public GlassesStandIn(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/media", this::handle);
    }

    public static GlassesStandIn start(File folder, int port) throws IOException {
        GlassesStandIn s = new GlassesStandIn(folder, port);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/media") || path.equals("/media/")) {
            send(exchange, 200, new Gson().toJson(list()).getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        String name = path.substring("/media/".length());
        File file = new File(folder, name);
        if (name.contains("/") || type(name) == 0 || !file.isFile()) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()), type(name) == 1 ? "image/*" : "video/mp4");
    }

    /** The photos and videos in the folder, by name. */
    private List<Map<String, Object>> list() throws IOException {
        List<Map<String, Object>> media = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files == null) return media;
        Arrays.sort(files);
        for (File file : files) {
            int type = type(file.getName());
            if (type == 0 || !file.isFile()) continue;
            CRC32 crc = new CRC32();
            crc.update(file.getName().getBytes(StandardCharsets.UTF_8));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", crc.getValue());
            item.put("file", file.getName());
            item.put("type", type);
            item.put("time", file.lastModified());
            item.put("duration", type == 2 ? duration(file) : 0L);
            media.add(item);
        }
        return media;
    }

    private static int type(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) return 1;
        if (n.endsWith(".mp4")) return 2;
        return 0;
    }

    /** Duration in ms from the MP4 movie header (moov/mvhd), 0 when there is none. */
    static long duration(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long left = file.length();
            while (left >= 8) {
                long size = in.readInt() & 0xffffffffL;
                String box = new String(in.readNBytes(4), StandardCharsets.US_ASCII);
                if (box.equals("moov")) {
                    left = size - 8;
                    continue;
                }
                if (box.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xffffffffL;
                    long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : units * 1000 / timescale;
                }
                if (size < 8) return 0;
                in.skipNBytes(size - 8);
                left -= size;
            }
        } catch (java.io.EOFException e) {
            return 0;
        }
        return 0;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : ".");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        GlassesStandIn s = start(folder, port);
        System.out.println("Glasses stand-in serving " + folder.getAbsolutePath() + " at " + s.url());
    }
}
