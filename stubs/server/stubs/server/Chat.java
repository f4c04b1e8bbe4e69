/*
 * Stand-in for the backend's AI chat (stubs/, not part of the app); it replaces the language model
 * behind POST /api/ai/chat/stream. A model can't be had, so the reply is computed from the
 * conversation it is sent: it quotes the new question, counts its words, and recalls the chat's
 * earlier question and how many turns came before. The reply is streamed as server-sent events in
 * pieces of a few characters, as a model streams its tokens:
 *   data: {"data":"<piece>"}   …   data: [DONE]
 *
 * Body: {context} = JSON of the chat as pairs [[question, answer], …, [new question]]. A context
 * that is empty or not such pairs is refused with code 4000 (a JSON envelope, not a stream).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Chat {
    static final int PIECE = 6;
    static final int PIECE_DELAY_MS = 20;

    void register(StandInServer server) {
        server.route("/api/ai/chat/stream", this::stream);
    }

    private Object stream(StandInServer.Call call) throws IOException {
        List<List<String>> pairs = pairs(call.text("context"));
        if (pairs.isEmpty() || pairs.get(pairs.size() - 1).isEmpty()) return StandInServer.code(4000, "no question");
        String reply = reply(pairs);
        call.exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        call.exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = call.exchange.getResponseBody()) {
            for (String piece : pieces(reply)) {
                event(out, StandInServer.GSON.toJson(Collections.singletonMap("data", piece)));
                try {
                    Thread.sleep(PIECE_DELAY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            event(out, "[DONE]");
        }
        return null;
    }

    private static void event(OutputStream out, String data) throws IOException {
        out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** The chat's pairs, or an empty list when the context is not a JSON array of string arrays. */
    static List<List<String>> pairs(String context) {
        List<List<String>> pairs = new ArrayList<>();
        try {
            for (JsonElement pair : JsonParser.parseString(context).getAsJsonArray()) {
                List<String> texts = new ArrayList<>();
                for (JsonElement text : (JsonArray) pair) texts.add(text.getAsString());
                pairs.add(texts);
            }
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
        return pairs;
    }

    /** The answer to the last pair's question, computed from the conversation. */
    static String reply(List<List<String>> pairs) {
        String question = pairs.get(pairs.size() - 1).get(0).trim();
        int words = question.isEmpty() ? 0 : question.split("\\s+").length;
        StringBuilder reply = new StringBuilder("You asked: \"" + question + "\" (" + words
                + (words == 1 ? " word" : " words") + ").");
        if (pairs.size() > 1) {
            reply.append(" This is question ").append(pairs.size()).append(" of this chat; before it you asked: \"")
                    .append(pairs.get(pairs.size() - 2).get(0).trim()).append("\".");
        } else {
            reply.append(" This is the first question of this chat.");
        }
        return reply.toString();
    }

    /** The reply cut into pieces of PIECE characters (code points kept whole). */
    static List<String> pieces(String reply) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        while (start < reply.length()) {
            int end = reply.offsetByCodePoints(start, Math.min(PIECE, reply.codePointCount(start, reply.length())));
            pieces.add(reply.substring(start, end));
            start = end;
        }
        return pieces;
    }
}
