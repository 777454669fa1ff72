package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import javax.imageio.ImageIO;

/**
 * Effects and their images by id. What the class path lacks is fetched from the game's server,
 * whose address is the system property effects.url.
 */
public final class EffectCache {

    // parsed effects, keyed by the id as a decimal string
    public static Hashtable<String, SkillEffect> cache = new Hashtable<>();

    /**
     * Keyed by id. A holder stays even when its image could not be read.
     */
    private static final Hashtable<Short, ImageHolder> images = new Hashtable<>();

    /**
     * Fetches <effects.url>/effdata/<id>, parses it and caches it for the next load.
     */
    public static void request(short id) {
        // Nothing is cached when fetch gives null, which happens without effects.url or on any
        // read error.
        byte[] bytes = fetch("/effdata/" + id);
        if (bytes != null) {
            SkillEffect effect = new SkillEffect();
            effect.parse(bytes);
            // Key example: id 7 is stored as "7" and id -3 as "-3".
            cache.put(String.valueOf(id), effect);
        }
    }

    /**
     * The effect's image, from the resource /effimg/<id>.png, else from the server; read once.
     */
    public static ImageHolder image(short id) {
        ImageHolder holder = images.get(id);
        if (holder == null) {
            holder = new ImageHolder();
            // The holder is stored before reading, so each id is tried only once. After a failure
            // its image stays null for good.
            images.put(id, holder);
            String path = "/effimg/" + id + ".png";
            try (InputStream in = EffectCache.class.getResourceAsStream(path)) {
                // The class path comes first. The server is asked only when the resource is
                // absent.
                byte[] bytes = in != null ? in.readAllBytes() : fetch(path);
                if (bytes != null) {
                    // ImageIO.read gives null for an unrecognised format, which also leaves the
                    // image null.
                    holder.image = ImageIO.read(new ByteArrayInputStream(bytes));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return holder;
    }

    private static byte[] fetch(String path) {
        // Without the property nothing is fetched over the network.
        String base = System.getProperty("effects.url");
        if (base == null) {
            return null;
        }
        // The base is joined as is, so a trailing slash in effects.url doubles the slash.
        try (InputStream in = new URL(base + path).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            System.err.println("cannot fetch " + base + path + ": " + e);
            return null;
        }
    }
}
