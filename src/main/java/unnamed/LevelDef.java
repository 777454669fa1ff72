/*
 * Holds one level's definition: level, cost, kind, two texts and a value range, all set once by
 * the constructor.
 */
package unnamed;

public final class LevelDef {

    public int level;

    public int cost;

    public int kind;

    public String label;

    public String detail;

    public int minValue;

    public int maxValue;

    /**
     * The kind comes first here, unlike the field order, and arrives as a byte that is stored
     * widened to int.
     */
    public LevelDef(byte kind, int level, int cost, String label,
                    String detail, int minValue, int maxValue) {
        this.level = level;
        this.cost = cost;
        this.kind = kind;
        this.label = label;
        this.detail = detail;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
