package unnamed;

public final class TextUtil {

    /**
     * Replaces every occurrence of from in text with to.
     */
    public static String replace(String text, String from, String to) {
        // The match is literal, not a regex. An empty from inserts to around every character: "ab"
        // becomes "xaxbx".
        return text.replace(from, to);
    }
}
