/*
 * Checks how SkillButton.paint draws a cooldown by reading pixels of a 40x40 image after painting
 * the button centred at (20, 20). paintAt backdates lastUse by the elapsed milliseconds and sets
 * Input.frameCount first, so one button can be shown at any point of its cooldown and on either
 * frame parity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import angelchip.main.Input;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class SkillButtonTest {

    private final BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);

    private int paintAt(SkillButton button, long elapsed, int frameCount) {
        button.lastUse = System.currentTimeMillis() - elapsed;
        Input.frameCount = frameCount;
        button.paint(20, 20, new Canvas(this.image.getGraphics()));
        // Five pixels below the centre, in the lower part of the icon, alpha masked off.
        return this.image.getRGB(20, 25) & 0xFFFFFF;
    }

    @Test
    public void cooldownCoversTheLowerPartAndFlashes() {
        SkillButton button = new SkillButton();
        button.info = new SkillInfo();
        button.cooldown = 100000;
        // Half the cooldown gone: the lower pixel is shaded while (20, 18), above the centre,
        // stays black.
        assertEquals(0x333333, paintAt(button, 50000, 0));
        assertEquals(0, this.image.getRGB(20, 18) & 0xFFFFFF);
        assertTrue(button.isCoolingDown());

        button.flashing = true;
        // While flashing, odd frames use the lighter shade and even ones the normal shade.
        assertEquals(0x444444, paintAt(button, 50000, 3));
        assertEquals(0x333333, paintAt(button, 50000, 2));

        // Cleared so the earlier shade cannot pass for this paint's output.
        this.image.getGraphics().clearRect(0, 0, 40, 40);
        assertNotEquals(0x333333, paintAt(button, 100001, 0));
        assertFalse(button.flashing);
        assertFalse(button.isCoolingDown());
        // x 11 is the left border column of an 18-pixel cell centred at 20.
        assertEquals(Colors.frame, this.image.getRGB(11, 20) & 0xFFFFFF);
    }
}
