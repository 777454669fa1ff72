package unnamed;

/**
 * Colours shared by the drawing code, as 0xRRGGBB.
 */
public final class Colors {

    // the frame around a skill icon
    public static int frame = 0xC0C0C0;

}
