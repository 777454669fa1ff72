/*
 * Drives Scroller through the static Input fields as a game loop would: touch and release set the
 * finger state, call update once then tick, and return update's StepResult, while ticks only runs
 * tick so motion can play out. The tests pin down drag following and edge overshoot, flinging and
 * stopping, tap and hold selection, column picking, centerOn easing and the translation
 * clipToBounds leaves.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import angelchip.main.Input;
import java.awt.image.BufferedImage;
import org.junit.Before;
import org.junit.Test;

public class ScrollerTest {

    private final Scroller scroller = new Scroller();

    @Before
    public void listOfTenCells() {
        // Input is static and shared between tests; a true left over from an earlier test would
        // read as a lift.
        Input.touchReleased = false;
        // 10 cells of 30 in a 100x200 view: the maximum scroll is 100
        this.scroller.configure(10, 30, 0, 0, 100, 200, true, 1);
    }

    private StepResult touch(int x, int y) {
        Input.touchEnabled = true;
        Input.touchX = x;
        Input.touchY = y;
        StepResult result = this.scroller.update();
        this.scroller.tick();
        return result;
    }

    private StepResult release() {
        Input.touchEnabled = false;
        // Both flags, as Example.frame does when the finger lifts.
        Input.touchReleased = true;
        StepResult result = this.scroller.update();
        this.scroller.tick();
        return result;
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            this.scroller.tick();
        }
    }

    @Test
    public void dragFollowsTheFingerOvershootsAtHalfSpeedAndEasesBack() {
        // The first touch sets the anchor; moving the finger up 40 px scrolls down by 40.
        touch(50, 100);
        touch(50, 80);
        touch(50, 60);
        assertEquals(40, this.scroller.scrollY);
        // From 40, a 100 px move down reaches -60, past the top; the next 10 px then moves only 5.
        touch(50, 160);
        assertEquals(-60, this.scroller.scrollY);
        touch(50, 170);
        assertEquals(-65, this.scroller.scrollY);
        // Releasing after a drag selects nothing.
        assertEquals(-1, release().index);
        // Left alone, the overshoot eases back to the top edge at 0.
        ticks(100);
        assertEquals(0, this.scroller.scrollY);
    }

    @Test
    public void quickReleaseFlingsAndAPressStopsIt() {
        // The finger moves 15 px per frame, leaving the scroll at 45.
        touch(50, 100);
        touch(50, 85);
        touch(50, 70);
        touch(50, 55);
        assertEquals(45, this.scroller.scrollY);
        // The release keeps the motion going; its own tick carries the scroll 10 further, to 55.
        release();
        assertEquals(55, this.scroller.scrollY);
        ticks(2);
        int stopped = this.scroller.scrollY;
        // Pressing during the fling stops it, and that press and release pick no cell and report
        // moved false.
        touch(50, 55);
        StepResult result = release();
        ticks(30);
        assertEquals(stopped, this.scroller.scrollY);
        assertEquals(-1, result.index);
        assertFalse(result.moved);
    }

    @Test
    public void tapSelectsTheCellUnderTheFinger() {
        // With no scroll, y 70 falls in cell 70 / 30 = 2.
        touch(50, 70);
        StepResult result = release();
        assertEquals(2, result.index);
        assertTrue(result.moved);

        // Sixteen cells of 25 in four columns: y 70 is row 2 and x 60 column 2, so cell 2 * 4 + 2
        // = 10.
        this.scroller.configure(16, 25, 0, 0, 100, 200, true, 4);
        touch(60, 70);
        assertEquals(2 * 4 + 2, release().index);
    }

    @Test
    public void heldFingerSelectsOnceAndMovingCancels() {
        // Five more frames at the same spot report nothing; the sixth selects cell 40 / 30 = 1
        // while still touching.
        touch(50, 40);
        for (int i = 0; i < 5; i++) {
            assertEquals(-1, touch(50, 40).index);
        }
        StepResult held = touch(50, 40);
        assertEquals(1, held.index);
        assertFalse(held.moved);
        assertTrue(held.touching);
        // The release after a hold reports the same cell again, now with moved true.
        StepResult released = release();
        assertEquals(1, released.index);
        assertTrue(released.moved);

        // After a long hold, a 5 px move cancels the selection and the release reports moved
        // false.
        for (int i = 0; i < 7; i++) {
            touch(50, 40);
        }
        assertEquals(-1, touch(50, 45).index);
        assertFalse(release().moved);
    }

    @Test
    public void horizontalTapGivesTheColumn() {
        // A horizontal list picks by x: 95 / 30 gives column 3.
        this.scroller.configure(10, 30, 0, 0, 200, 50, false, 1);
        touch(95, 10);
        assertEquals(3, release().index);
    }

    @Test
    public void centerOnEasesToTheClampedCentre() {
        // Target 120 - 85 = 35; 300 would give 215, clamped to the maximum of 100; three cells fit
        // in the view, so the maximum is 0.
        this.scroller.centerOn(120);
        ticks(100);
        assertEquals(120 - (200 - 30) / 2, this.scroller.scrollY);
        this.scroller.centerOn(300);
        ticks(100);
        assertEquals(100, this.scroller.scrollY);

        this.scroller.configure(3, 30, 0, 0, 100, 200, true, 1);
        this.scroller.centerOn(300);
        ticks(100);
        assertEquals(0, this.scroller.scrollY);
    }

    @Test
    public void clipToBoundsResetsTheTranslationFirst() {
        this.scroller.centerOn(120);
        ticks(100);
        // The translation is reset on each call, so neither the prior (5, 7) nor a second call
        // adds up.
        Canvas canvas = new Canvas(new BufferedImage(100, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
        canvas.translate(5, 7);
        this.scroller.clipToBounds(canvas);
        this.scroller.clipToBounds(canvas);
        assertEquals(0, canvas.translateX());
        assertEquals(-this.scroller.scrollY, canvas.translateY());
    }
}
