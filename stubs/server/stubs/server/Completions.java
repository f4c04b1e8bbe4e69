/*
 * Stand-in for the backend's AI completion (stubs/, not part of the app); it replaces the language
 * model behind POST /api/ai/completion {system, prompt} -> data = the answer text. A model can't be
 * had, so the answer is computed from the prompt:
 *   - the voice launcher prompt (the user's words in quotes, then "# app name list" and a list of
 *     names): the listed name the user's words name, the longest one if several; "" if none.
 * Any other prompt is refused with code 4000.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Completions {
    private static final String APP_LIST = "# app name list";
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");

    void register(StandInServer server) {
        server.route("/api/ai/completion", this::complete);
    }

    private Object complete(StandInServer.Call call) {
        String prompt = call.text("prompt");
        if (prompt.contains(APP_LIST)) return StandInServer.ok(launcher(prompt));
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
}
