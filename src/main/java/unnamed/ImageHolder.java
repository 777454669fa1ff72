package unnamed;

import java.awt.image.BufferedImage;

/**
 * An effect's image; null while it is not available.
 */
public final class ImageHolder {

    /**
     * Stays null when neither the class path nor the server gave a readable image.
     */
    public BufferedImage image;

}
