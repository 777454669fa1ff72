package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GameUtil {

    public static int abs(int value) {
        // Integer.MIN_VALUE stays negative because its negation overflows.
        return value < 0 ? -value : value;
    }

    /**
     * The class-path resource at path, read whole so that available() gives its length, or null
     * when there is none.
     */
    public static DataInputStream openResource(String path) throws IOException {
        InputStream in = GameUtil.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        // The resource stream is closed after reading. The returned stream works on the bytes in
        // memory.
        try (in) {
            return new DataInputStream(new ByteArrayInputStream(in.readAllBytes()));
        }
    }
}
