/*
 * Draws one skill button and answers its cooldown and stat queries: paint shows the frame and,
 * until cooldown milliseconds have passed since lastUse, a grey overlay; the stat getters return
 * GameState's global override when one is set, else the button's own value.
 */
package unnamed;

import angelchip.main.Input;

public final class SkillButton {

    public SkillInfo info;

    public short id;

    public int level;

    public int slot;

    public int cooldown;

    public long lastUse;

    public int damage;

    public int speed;

    public int radius;

    public int bonus;

    public LevelInfo[] levels;

    public boolean flashing = false;

    public final void paint(int x, int y, Canvas g) {
        FrameRect.draw(g, this.info.posY, x, y, 0, Colors.frame);
        long delta = System.currentTimeMillis() - this.lastUse;
        if (delta < this.cooldown) {
            // cooldown overlay shrinking from the top of the 18x18 icon
            g.setColor(0x333333);
            // Three of every six frames use the lighter grey.
            if (this.flashing && Input.frameCount % 6 > 2) {
                g.setColor(0x444444);
            }
            // The overlay keeps the lower CELL minus fill rows, so it shrinks as time passes: 500
            // ms into a 1000 ms cooldown leaves half.
            int fill = (int) (delta * FrameRect.CELL / this.cooldown);
            g.fillRect(x - FrameRect.CELL / 2, y - FrameRect.CELL / 2 + fill, FrameRect.CELL, FrameRect.CELL - fill);
            return;
        }
        // Flashing clears only once the cooldown has ended.
        this.flashing = false;
    }

    public final boolean isCoolingDown() {
        if (System.currentTimeMillis() - this.lastUse < this.cooldown) {
            return true;
        }
        return false;
    }

    public final int getDamage() {
        if (GameState.damageOverridden) {
            return GameState.damageOverride;
        }
        return this.damage;
    }

    public final int getSpeed() {
        if (GameState.speedOverridden) {
            return GameState.speedOverride;
        }
        return this.speed;
    }

    public final int getRadius() {
        if (GameState.radiusOverridden) {
            return GameState.radiusOverride;
        }
        return this.radius;
    }
}
