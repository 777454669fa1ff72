package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/**
 * A sprite's region in an image. draw paints one 18x18 cell of the skill icon strip.
 */
public final class FrameRect {

    /**
     * Cell size of the icon strip. draw ignores the width and height fields.
     */
    static final int CELL = 18;

    /**
     * Read on the first draw and kept for every later call.
     */
    private static BufferedImage icons;

    public short x;
    public short y;
    public int width;
    public int height;

    public FrameRect(int x, int y, int width, int height) {
        // The cast wraps any value outside the short range.
        this.x = (short) x;
        this.y = (short) y;
        this.width = width;
        this.height = height;
    }

    /**
     * Draws cell frame of the icon strip (/icons.png, cells left to right) centred at x, y, and
     * outlines it in color.
     */
    public static void draw(Canvas g, int frame, int x, int y, int transform, int color) {
        if (icons == null) {
            try (InputStream in = FrameRect.class.getResourceAsStream("/icons.png")) {
                icons = ImageIO.read(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read /icons.png", e);
            }
        }
        // Centring example: a centre of 20 gives a left edge of 11.
        int left = x - CELL / 2;
        int top = y - CELL / 2;
        // Frame n starts at source x n times 18, so frame 3 starts at 54.
        g.drawRegion(icons, frame * CELL, 0, CELL, CELL, transform, left, top, 0);
        g.setColor(color);
        // The outline is drawn after the icon, so its four one-pixel strips cover the icon's
        // outermost pixels.
        g.fillRect(left, top, CELL, 1);
        g.fillRect(left, top + CELL - 1, CELL, 1);
        g.fillRect(left, top, 1, CELL);
        g.fillRect(left + CELL - 1, top, 1, CELL);
    }
}
