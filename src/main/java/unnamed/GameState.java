package unnamed;

/**
 * Global values that replace a skill button's own stats while their flag is set.
 */
public final class GameState {

    /**
     * Each value replaces the button's own stat only while its flag is true. The three flags are
     * independent.
     */
    public static boolean damageOverridden;
    public static int damageOverride;

    public static boolean speedOverridden;
    public static int speedOverride;

    public static boolean radiusOverridden;
    public static int radiusOverride;

}
