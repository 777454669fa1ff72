/*
 * Covers the skill data types one behaviour each: EffectRegistry lookup by id, LevelInfo text
 * built from an InfoFormat pattern, SkillDef texts and labels taken wrapped from the two
 * StringTable resources, and GameState overriding a button's damage, speed and radius.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SkillDataTest {

    @Test
    public void registryFindsEachButtonById() {
        SkillButton first = new SkillButton();
        first.id = 301;
        SkillButton second = new SkillButton();
        second.id = 302;
        EffectRegistry.register(first);
        EffectRegistry.register(second);
        assertSame(first, EffectRegistry.find((short) 301));
        assertSame(second, EffectRegistry.find((short) 302));
        // 303 was never registered, so find gives null rather than another button.
        assertNull(EffectRegistry.find((short) 303));
    }

    @Test
    public void levelTextShowsLevelInPatternAndStaysAsFirstBuilt() {
        // Every # in the pattern takes the level, so both become 1500.
        LevelInfo plain = levelInfo(5, 1500, "Lv #/#");
        assertEquals("Lv 1500/1500", plain.getText());
        // These three kinds show level 1500 as 1.5.
        for (int kind : new int[] {62, 64, 70}) {
            assertEquals("x1.5", levelInfo(kind, 1500, "x#").getText());
        }
        // The text stays as first built, so a later level change does not show.
        plain.level = 7;
        assertEquals("Lv 1500/1500", plain.getText());
    }

    private static LevelInfo levelInfo(int kind, int level, String pattern) {
        LevelInfo info = new LevelInfo();
        info.info = new InfoFormat();
        info.info.kind = kind;
        info.info.pattern = pattern;
        info.level = level;
        return info;
    }

    @Test
    public void skillDefTakesTextsAndLabelsFromTheirTablesWrapped() {
        // The label fits on one line and holds a non-ASCII letter, which tests the UTF-8 reading;
        // the text is longer than 155 characters, so it splits into two lines that rejoin with one
        // space to the unwrapped text.
        SkillDef def = new SkillDef((byte) 1, "fire.text", "fire.label", null, null, (short) 0);
        assertArrayEquals(new String[] {"Fire \u00e9clair"}, def.labels);
        assertEquals(2, def.texts.length);
        assertTrue(def.texts[0].length() <= 155 && def.texts[0].length() + def.texts[1].length() > 155);
        assertEquals(StringTable.texts.lookup("fire.text", 1000)[0], def.texts[0] + " " + def.texts[1]);
        // Keys absent from both tables give empty arrays, not null.
        SkillDef unknown = new SkillDef((byte) 1, "none", "none", null, null, (short) 0);
        assertEquals(0, unknown.texts.length + unknown.labels.length);
    }

    @Test
    public void statsUseGameStateWhileFlagged() {
        SkillButton button = new SkillButton();
        button.damage = 10;
        button.speed = 20;
        button.radius = 30;
        // Override values alone do nothing while their flags are false.
        GameState.damageOverride = 11;
        GameState.speedOverride = 21;
        GameState.radiusOverride = 31;
        assertEquals(10, button.getDamage());
        assertEquals(20, button.getSpeed());
        assertEquals(30, button.getRadius());
        GameState.damageOverridden = GameState.speedOverridden = GameState.radiusOverridden = true;
        try {
            assertEquals(11, button.getDamage());
            assertEquals(21, button.getSpeed());
            assertEquals(31, button.getRadius());
        } finally {
            // GameState is static and shared, so the flags are reset even when an assertion fails.
            GameState.damageOverridden = GameState.speedOverridden = GameState.radiusOverridden = false;
        }
    }
}
