/*
 * Exercises SkillEffect on effect 7 from the test resources, laid out in the class comment. It
 * checks what parse fills in, that the id constructor loads from the class path or else from the
 * effects.url server, how pixels follow sprites, mirroring and layers, and how advance steps
 * frames by its start and duration arguments. paint draws both lists at (0, 10) on a black image,
 * and shownFrame tells the frame by which of x 1, 41 or 61 on row 12 is lit.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import org.junit.Test;

/**
 * Effect 7 (src/test/resources): sprites (0,0,10,10) and (15,0,10,10) in a 20x10 image whose
 * column 0 is red and the rest green. Frame 0: sprite 0 at x 0 (layer 0) and sprite 0 mirrored at
 * x 20 (layer 1); frame 1: sprite 1 at x 40 (layer 0); frame 2: sprite 0 at x 60, y -5 (layer 2).
 * Sequence 0x100, 0x201, 0x302; data arrays of 8, 9 and 10 bytes; offsets 5, 6, 7.
 */
public class SkillEffectTest {

    private static final int RED = 0xFF0000;
    private static final int GREEN = 0x00FF00;

    private static byte[] resource(String path) throws Exception {
        try (InputStream in = SkillEffectTest.class.getResourceAsStream(path)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void parseReadsTheLayout() throws Exception {
        byte[] bytes = resource("/effdata/7");
        SkillEffect effect = new SkillEffect();
        effect.parse(bytes);
        // Two sprites; the second starts at x 15 in the 20-wide image.
        assertEquals(2, effect.sprites.length);
        assertEquals(15, effect.sprites[1].x);
        assertEquals(10, effect.sprites[1].height);
        // Three frames: frame 0 has one bottom entry and the mirrored layer-1 entry on top; frame
        // 2's layer-2 entry also lands on top.
        assertEquals(3, effect.entries.size());
        EffectPair first = effect.entries.elementAt(0);
        assertEquals(1, first.bottom.size());
        assertEquals(20, first.top.elementAt(0).offsetX);
        assertEquals(1, first.top.elementAt(0).flip);
        assertEquals(1, effect.entries.elementAt(2).top.size());
        assertEquals(5, effect.height);
        assertEquals(10, effect.width);
        // The sequence keeps frame numbers 0, 1 and 2.
        assertArrayEquals(new byte[] {0, 1, 2}, effect.sequence);
        // The 8, 9 and 10 byte arrays land in slots 0, 1 and 3, leaving slot 2 null.
        assertEquals(8, effect.data[0].length);
        assertEquals(9, effect.data[1][0]);
        assertNull(effect.data[2]);
        assertEquals(10, effect.data[3].length);
        // Offsets 5, 6, 7, with a fourth equal to the third.
        assertArrayEquals(new byte[] {5, 6, 7, 7}, effect.offsets);

        // With the last three bytes cut, the offsets read 1, 2, 3, 3 instead.
        SkillEffect cut = new SkillEffect();
        cut.parse(Arrays.copyOf(bytes, bytes.length - 3));
        assertArrayEquals(new byte[] {1, 2, 3, 3}, cut.offsets);
        // Three zero bytes parse without an exception.
        SkillEffect empty = new SkillEffect();
        empty.parse(new byte[] {0, 0, 0});
        // a loaded cache entry is copied by load, one not loaded is not
        EffectCache.cache.put("90", cut);
        // Keys are decimal id strings, as EffectCache.request stores them.
        EffectCache.cache.put("91", empty);
        assertSame(cut.entries, new SkillEffect((short) 90, 0, 0).entries);
        assertNull(new SkillEffect((short) 91, 0, 0).sprites);
    }

    /** Paints the effect's bottom and top lists at (0, 10) on a fresh 100x30 image. */
    private static BufferedImage paint(SkillEffect effect) {
        // A fresh image is black, so 0 means nothing was drawn there.
        BufferedImage image = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
        Canvas canvas = new Canvas(image.getGraphics());
        effect.paintBottom(canvas, 0, 10);
        effect.paintTop(canvas, 0, 10);
        return image;
    }

    private static int rgb(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) & 0xFFFFFF;
    }

    /** The frame shown, told by where its first sprite lands; -1 when nothing is drawn. */
    private static int shownFrame(SkillEffect effect) {
        BufferedImage image = paint(effect);
        for (int frame = 0; frame < 3; frame++) {
            // Each frame's sprite is drawn from y 10 plus its y offset; frame 2 at y -5 covers
            // rows 5 to 14, so row 12 falls inside all three.
            if (rgb(image, new int[] {1, 41, 61}[frame], 12) != 0) {
                return frame;
            }
        }
        return -1;
    }

    @Test
    public void loadsFromResourcesAndDraws() {
        SkillEffect effect = new SkillEffect((short) 7, 0, 0);
        BufferedImage image = paint(effect);
        // Sprite 0 at x 0: the red first column at x 0, green to (9, 19); the mirrored copy at x
        // 20 is green at 20 and red at 29.
        assertEquals(RED, rgb(image, 0, 10));
        assertEquals(GREEN, rgb(image, 9, 19));
        assertEquals(GREEN, rgb(image, 20, 10));
        assertEquals(RED, rgb(image, 29, 10));
        effect.advance();
        image = paint(effect);
        // Frame 1's sprite starts at column 15: x 44 comes from column 19, the image's last, and x
        // 45 would lie past it, so it stays black.
        assertEquals(GREEN, rgb(image, 44, 10));
        assertEquals(0, rgb(image, 45, 10));
    }

    @Test
    public void fetchesFromTheServerWhenNoResource() throws Exception {
        // Port 0 picks a free port; id 8 is served with effect 7's bytes and image, and no
        // resource exists for 8.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/effdata/8", resource("/effdata/7"));
        serve(server, "/effimg/8.png", resource("/effimg/7.png"));
        server.start();
        System.setProperty("effects.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            SkillEffect effect = new SkillEffect((short) 8, 0, 0);
            // Right after construction nothing is drawn; the next paint of the same effect shows
            // frame 0.
            assertEquals(-1, shownFrame(effect));
            assertEquals(RED, rgb(paint(effect), 0, 10));
        } finally {
            // The property is global, so it is cleared for the other tests.
            System.clearProperty("effects.url");
            server.stop(0);
        }
    }

    private static void serve(HttpServer server, String path, byte[] body) {
        server.createContext(path, exchange -> {
            // Length first, then the body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @Test
    public void advanceStepsPausesAndFinishesByMode() throws Exception {
        // Start and duration 0: each advance steps one frame, and the advance past frame 2 wraps
        // to 0 and sets finished.
        SkillEffect once = new SkillEffect((short) 7, 0, 0);
        assertEquals(0, shownFrame(once));
        once.advance();
        assertEquals(1, shownFrame(once));
        once.advance();
        assertEquals(2, shownFrame(once));
        assertFalse(once.finished);
        once.advance();
        assertEquals(0, shownFrame(once));
        assertTrue(once.finished);

        // Started 1 ms ago with duration 100: the second advance sets finished, nothing is drawn
        // after that until the 150 ms sleep, then frame 0 shows again.
        SkillEffect timed = new SkillEffect((short) 7, System.currentTimeMillis() - 1, 100);
        timed.advance();
        assertFalse(timed.finished);
        timed.advance();
        assertTrue(timed.finished);
        timed.advance();
        assertEquals(-1, shownFrame(timed));
        timed.advance();
        assertEquals(-1, shownFrame(timed));
        Thread.sleep(150);
        timed.advance();
        assertEquals(0, shownFrame(timed));

        // With start -1, three advances leave nothing drawn and finished still false.
        SkillEffect looping = new SkillEffect((short) 7, -1, 100);
        for (int i = 0; i < 3; i++) {
            looping.advance();
        }
        assertEquals(-1, shownFrame(looping));
        assertFalse(looping.finished);
    }
}
