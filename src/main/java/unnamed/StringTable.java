package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The game's texts by key, loaded once from a class-path resource in Properties format (UTF-8).
 * An absent resource gives an empty table.
 */
public final class StringTable {

    /**
     * Both tables load when the class is initialised, so a read error there makes the class
     * unusable.
     */
    public static final StringTable texts = new StringTable("/texts.txt");

    public static final StringTable labels = new StringTable("/labels.txt");

    private final Properties table = new Properties();

    private StringTable(String path) {
        try (InputStream in = StringTable.class.getResourceAsStream(path)) {
            if (in != null) {
                // Properties.load on a plain InputStream would read ISO-8859-1. The reader makes
                // it UTF-8.
                this.table.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    /**
     * The text under key broken at spaces into lines of at most width characters (a longer word
     * keeps a line of its own); an unknown key gives no lines.
     */
    public String[] lookup(String key, int width) {
        String text = this.table.getProperty(key);
        if (text == null) {
            // An unknown key gives an empty array, not null.
            return new String[0];
        }
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // Splitting on single spaces turns each extra space into an empty word that still costs a
        // separator.
        for (String word : text.split(" ")) {
            // The 1 counts the joining space. A word longer than width goes onto an empty line, so
            // it stands alone. With width 5, "ab cd ef" gives "ab cd" and "ef".
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        // The last line is always added, so empty text gives one empty line.
        lines.add(line.toString());
        return lines.toArray(new String[0]);
    }
}
