// Stand-in only (no Speech SDK counterpart): what is said into one audio source. The stand-in
// cannot hear words, so a caller may name them in the system property "speech.standin.words"
// (phrases split by '|'); each source hands them out in order, from the start again whenever the
// property changes.
package com.microsoft.cognitiveservices.speech.audio;

final class Script {
    private String seen = "";
    private int used = 0;

    synchronized String next() {
        String current = System.getProperty("speech.standin.words", "");
        if (!current.equals(seen)) {
            seen = current;
            used = 0;
        }
        String[] phrases = current.isEmpty() ? new String[0] : current.split("\\|");
        return used < phrases.length ? phrases[used++].trim() : null;
    }
}
