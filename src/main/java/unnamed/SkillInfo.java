/*
 * Holds a skill's type, name, maximum level, position, descriptions and child buttons.
 */
package unnamed;

public final class SkillInfo {

    public byte type;

    public String name;

    public int maxLevel;

    public int posX;

    public int posY;

    public String[] descriptions;

    public SkillButton[] children;

}
