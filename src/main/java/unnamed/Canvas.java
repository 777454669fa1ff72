package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * The drawing surface, over a java.awt.Graphics. It keeps the total translation so that callers
 * can return to the origin.
 */
public final class Canvas {

    private final Graphics graphics;

    /**
     * Only translations made through this Canvas are counted. Any translation already on the
     * Graphics is not.
     */
    private int translateX;
    private int translateY;

    public Canvas(Graphics g) {
        this.graphics = g;
    }

    public void clipRect(int x, int y, int width, int height) {
        // AWT intersects this with the current clip, so repeated calls can only narrow it.
        this.graphics.clipRect(x, y, width, height);
    }

    public void translate(int dx, int dy) {
        this.graphics.translate(dx, dy);
        this.translateX += dx;
        this.translateY += dy;
    }

    public int translateX() {
        return this.translateX;
    }

    public int translateY() {
        return this.translateY;
    }

    /**
     * new Color(int) ignores the top byte, so the colour is always opaque.
     */
    public void setColor(int rgb) {
        this.graphics.setColor(new Color(rgb));
    }

    public void fillRect(int x, int y, int width, int height) {
        this.graphics.fillRect(x, y, width, height);
    }

    /**
     * Copies the region at srcX, srcY of image to x, y (anchor 0: the top-left corner); transform
     * 2 mirrors it left to right, 0 leaves it.
     */
    public void drawRegion(BufferedImage image, int srcX, int srcY, int width, int height,
                           int transform, int x, int y, int anchor) {
        // drawImage mirrors when the left destination edge exceeds the right. With x 20 and width
        // 10 the image spans 30 down to 20, so source column 0 lands at x 29.
        int left = transform == 2 ? x + width : x;
        int right = transform == 2 ? x : x + width;
        this.graphics.drawImage(image, left, y, right, y + height,
                srcX, srcY, srcX + width, srcY + height, null);
    }
}
