package angelchip.main;

/**
 * The touch state that the game's pointer handling fills in and the skill screens read.
 */
public final class Input {

    // true while a finger is down
    public static boolean touchEnabled;

    /**
     * Screen pixels of the last touch. They keep their values after the finger lifts.
     */
    public static int touchX;
    public static int touchY;

    // set when the finger lifts; cleared by whoever uses it
    public static boolean touchReleased;

    // frames drawn so far
    public static int frameCount;

    /**
     * Whether the touch lies in the rectangle at x, y of size width by height.
     */
    public static boolean contains(int x, int y, int width, int height) {
        // Half-open: the right and bottom edges are outside, so a zero width or height never
        // contains the touch.
        return touchX >= x && touchX < x + width && touchY >= y && touchY < y + height;
    }
}
