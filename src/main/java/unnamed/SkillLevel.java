package unnamed;

/**
 * One level of a skill tier; SkillTier only holds arrays of it.
 */
public final class SkillLevel {
}
