package unnamed;

/**
 * Global lookup from a skill button's id to the button, keyed by a boxed Short.
 */
public final class EffectRegistry {

    private static ShortMap registry;

    static {
        registry = new ShortMap();
    }

    public static void register(SkillButton button) {
        registry.put(new Short(button.id), button);
    }

    public static SkillButton find(short id) {
        return (SkillButton) registry.get(new Short(id));
    }

}
