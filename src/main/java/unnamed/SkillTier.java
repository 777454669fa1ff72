/*
 * Groups, for one level, two arrays of SkillLevel entries.
 */
package unnamed;

public final class SkillTier {

    public int level;

    public SkillLevel[] upgrades;

    public SkillLevel[] skills;

}
