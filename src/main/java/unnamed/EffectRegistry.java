/*
 * Keeps one global table of skill buttons keyed by id; registering a reused id replaces the
 * earlier button.
 */
package unnamed;

import java.util.Hashtable;

public final class EffectRegistry {

    private static final Hashtable<Short, SkillButton> registry = new Hashtable<>();

    public static void register(SkillButton button) {
        registry.put(button.id, button);
    }

    public static SkillButton find(short id) {
        return registry.get(id);
    }

}
