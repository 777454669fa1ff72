package unnamed;

/**
 * Format used by LevelInfo. The '#' in pattern is replaced by the value, and kind decides
 * whether the value is divided by 1000.
 */
public final class InfoFormat {

    public int kind;

    public String pattern;

}
