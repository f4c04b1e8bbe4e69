/*
 * Stand-in for the backend's AI completion (stubs/, not part of the app); it replaces the language
 * model behind POST /api/ai/completion {system, prompt} -> data = the answer text. A model can't be
 * had, so the answer is computed from the prompt:
 *   - the voice launcher prompt (the user's words in quotes, then "# app name list" and a list of
 *     names): the listed name the user's words name, the longest one if several; "" if none.
 *   - the meeting-summary prompt (asks for title, markdownData and outlineData, the transcript
 *     between the last ``` fences): that JSON object, computed from the transcript (see
 *     meetingSummary).
 * Any other prompt is refused with code 4000.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Completions {
    private static final String APP_LIST = "# app name list";
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

    void register(StandInServer server) {
        server.route("/api/ai/completion", this::complete);
    }

    private Object complete(StandInServer.Call call) {
        String prompt = call.text("prompt");
        if (prompt.contains(APP_LIST)) return StandInServer.ok(launcher(prompt));
        if (prompt.contains("outlineData")) return StandInServer.ok(meetingSummary(prompt));
        return StandInServer.code(4000, "unknown prompt");
    }

    // The user's words are the first quoted text before the list; the names are the quoted ones after it.
    static String launcher(String prompt) {
        int list = prompt.indexOf(APP_LIST);
        Matcher said = QUOTED.matcher(prompt.substring(0, list));
        String words = said.find() ? said.group(1).toLowerCase(Locale.ROOT) : "";
        List<String> names = new ArrayList<>();
        Matcher name = QUOTED.matcher(prompt.substring(list));
        while (name.find()) if (!name.group(1).isEmpty()) names.add(name.group(1));
        String answer = "";
        for (String n : names) {
            boolean named = Pattern.compile("(^|[^\\p{L}\\p{N}])" + Pattern.quote(n) + "([^\\p{L}\\p{N}]|$)").matcher(words).find();
            if (named && n.length() > answer.length()) answer = n;
        }
        return answer;
    }

    /**
     * The meeting-summary answer (MeetingDetailActivity.summary): a JSON object {title,
     * markdownData, outlineData{content, children}} computed from the transcript between the
     * prompt's last ``` fences. Sentences are scored by how often their words occur in the whole
     * transcript; the best ones become the key points. Headings follow the language the prompt asks
     * for ([zh…] gives Chinese).
     */
    static String meetingSummary(String prompt) {
        int end = prompt.lastIndexOf("```");
        int start = prompt.lastIndexOf("```", end - 1);
        String transcript = start >= 0 && end > start ? prompt.substring(start + 3, end).trim() : prompt.trim();
        boolean zh = prompt.contains("[zh");
        List<String> sentences = new ArrayList<>();
        for (String s : transcript.split("(?<=[!?。！？]|\\.(?!\\d))\\s*")) {
            if (!s.isBlank()) sentences.add(s.trim());
        }
        Map<String, Integer> counts = new HashMap<>();
        for (String s : sentences) {
            for (String w : words(s)) counts.merge(w, 1, Integer::sum);
        }
        List<String> ranked = new ArrayList<>(sentences);
        ranked.sort(Comparator.comparingDouble((String s) -> -score(s, counts)));
        List<String> points = new ArrayList<>();
        for (String s : sentences) {
            if (ranked.indexOf(s) < 3) points.add(s);
        }
        String top = counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .limit(3).map(Map.Entry::getKey).collect(Collectors.joining(zh ? "、" : ", "));
        String title = sentences.isEmpty() ? (zh ? "空白录音" : "Empty recording")
                : (zh ? "录音：" : "Recording: ") + (top.isEmpty() ? sentences.get(0) : top);
        StringBuilder markdown = new StringBuilder();
        markdown.append("### ").append(zh ? "概览" : "Overview").append("\n")
                .append(zh ? String.format(Locale.ROOT, "共 %d 句，%d 个词；常见词：%s。", sentences.size(), words(transcript).size(), top)
                        : String.format(Locale.ROOT, "%d sentences, %d words; frequent words: %s.", sentences.size(), words(transcript).size(), top))
                .append("\n\n### ").append(zh ? "要点" : "Key points").append("\n");
        for (String p : points) markdown.append("- ").append(p).append("\n");
        if (sentences.size() > 1) {
            markdown.append("\n### ").append(zh ? "结尾" : "Closing").append("\n").append(sentences.get(sentences.size() - 1)).append("\n");
        }
        Map<String, Object> outline = node(title);
        Map<String, Object> keyPoints = node(zh ? "要点" : "Key points");
        for (String p : points) {
            Map<String, Object> point = node(p);
            for (String w : words(p)) {
                if (counts.getOrDefault(w, 0) > 1 && children(point).size() < 3) children(point).add(node(w));
            }
            children(keyPoints).add(point);
        }
        children(outline).add(keyPoints);
        if (!top.isEmpty()) {
            Map<String, Object> topics = node(zh ? "常见词" : "Frequent words");
            for (String w : top.split(zh ? "、" : ", ")) children(topics).add(node(w));
            children(outline).add(topics);
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("title", title);
        summary.put("markdownData", markdown.toString().trim());
        summary.put("outlineData", outline);
        return StandInServer.GSON.toJson(summary);
    }

    /** Lower-case words of three or more letters, and each pair of neighbouring Chinese characters. */
    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        Matcher m = Pattern.compile("[\\p{L}&&[^\\p{IsHan}]]{3,}|\\p{IsHan}{2,}").matcher(text.toLowerCase(Locale.ROOT));
        while (m.find()) {
            String w = m.group();
            if (!Character.UnicodeScript.of(w.codePointAt(0)).equals(Character.UnicodeScript.HAN)) words.add(w);
            else for (int i = 0; i + 2 <= w.length(); i++) words.add(w.substring(i, i + 2));
        }
        return words;
    }

    private static double score(String sentence, Map<String, Integer> counts) {
        List<String> words = words(sentence);
        return words.isEmpty() ? 0 : words.stream().mapToInt(w -> counts.getOrDefault(w, 0)).sum() / (double) words.size();
    }

    private static Map<String, Object> node(String content) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("content", content);
        node.put("children", new ArrayList<Map<String, Object>>());
        return node;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> node) {
        return (List<Map<String, Object>>) node.get("children");
    }
}
