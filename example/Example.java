/*
 * Renders one PNG of a scrolled skill list. It builds eight registered skill buttons, fits the
 * Scroller to the 120x150 screen, then replays a scripted drag, idle frames and a tap through
 * frame(), which writes Input's static touch fields, runs the scroller's update then tick, and
 * repaints. The tap's StepResult index picks a button, which is looked up again by id through
 * EffectRegistry and given a lastUse time so its cooldown shows. An effect id in args[1] adds a
 * SkillEffect drawn under and over that button. The statics tapped and effect are read by every
 * later frame.
 */
import angelchip.main.Input;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import unnamed.Canvas;
import unnamed.EffectRegistry;
import unnamed.Scroller;
import unnamed.SkillButton;
import unnamed.SkillEffect;
import unnamed.SkillInfo;
import unnamed.StepResult;

/**
 * Does the game's part: a list of skill buttons in a vertical Scroller, a scripted drag and tap
 * fed to Input frame by frame, the tapped button's cooldown and, given an effect id, that effect
 * over it. Usage: java -cp target/classes[:effects folder] example/Example.java out.png [effectId]
 */
public class Example {

    /**
     * Row height used both in configure and in the paint positions, so tap indices and drawn rows
     * line up.
     */
    static final int CELL = 30;
    static final BufferedImage screen = new BufferedImage(120, 150, BufferedImage.TYPE_INT_RGB);
    static final Scroller scroller = new Scroller();
    static final SkillButton[] buttons = new SkillButton[8];
    static SkillButton tapped;
    static SkillEffect effect;

    public static void main(String[] args) throws Exception {
        for (int i = 0; i < buttons.length; i++) {
            SkillButton button = new SkillButton();
            button.info = new SkillInfo();
            button.info.name = "Skill " + (i + 1);
            button.info.posY = i;
            // Ids 100 to 107 are distinct, so EffectRegistry.find can return each button by its
            // id.
            button.id = (short) (100 + i);
            // In milliseconds, matched against lastUse from System.currentTimeMillis: five
            // seconds.
            button.cooldown = 5000;
            EffectRegistry.register(button);
            buttons[i] = button;
        }
        // Eight cells of 30 over the whole screen, vertical, one column; the content is 240 tall
        // in a 150 view, so it can scroll by 90.
        scroller.configure(buttons.length, CELL, 0, 0, screen.getWidth(), screen.getHeight(), true, 1);

        // Seven finger-down frames drag from y 120 up to 60, scrolling the list.
        for (int y = 120; y >= 60; y -= 10) {
            frame(true, 60, y);
        }
        // Thirty finger-up frames give the scroller ticks to play out the drag's motion before the
        // tap.
        for (int i = 0; i < 30; i++) {
            frame(false, 60, 60);
        }
        // A press and a release at the same point; the release frame's result carries the tapped
        // cell.
        frame(true, 60, 75);
        StepResult tap = frame(false, 60, 75);
        tapped = EffectRegistry.find(buttons[tap.index].id);
        System.out.println("tapped: " + tapped.info.name);
        // Setting lastUse to now starts the cooldown that the button's paint draws.
        tapped.lastUse = System.currentTimeMillis();

        if (args.length > 1) {
            // Start and duration 0, as the tests use for an effect that plays its frames once.
            effect = new SkillEffect(Short.parseShort(args[1]), 0, 0);
        }
        // Only the image after the last of these frames is written out.
        for (int i = 0; i < 5; i++) {
            frame(false, 60, 75);
        }
        ImageIO.write(screen, "png", new File(args[0]));
    }

    /** One frame: the touch state, the scroller's update and tick, then the list drawn. */
    static StepResult frame(boolean down, int x, int y) {
        // touchReleased is raised only on the down-to-up change; the reader of the flag clears it.
        if (Input.touchEnabled && !down) {
            Input.touchReleased = true;
        }
        Input.touchEnabled = down;
        Input.touchX = x;
        Input.touchY = y;
        // Frame parity drives the flashing cooldown colour in SkillButton.paint.
        Input.frameCount++;
        // update reads the touch and reports a selection; tick then moves the scroll, in the same
        // order the tests use.
        StepResult result = scroller.update();
        scroller.tick();

        // A fresh Graphics each frame, disposed at the end, so the clip set by clipToBounds does
        // not carry into the next frame.
        Graphics graphics = screen.getGraphics();
        Canvas g = new Canvas(graphics);
        g.setColor(0x202030);
        g.fillRect(0, 0, screen.getWidth(), screen.getHeight());
        scroller.clipToBounds(g);
        // The tapped row's centre in list coordinates, e.g. row 2 gives 75; stays 0 while nothing
        // is tapped.
        int tappedY = 0;
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == tapped) {
                tappedY = i * CELL + CELL / 2;
            }
        }
        // The bottom layer goes before the buttons and the top layer after, so the effect brackets
        // the icons.
        if (effect != null) {
            effect.advance();
            effect.paintBottom(g, 30, tappedY);
        }
        for (int i = 0; i < buttons.length; i++) {
            // Centred at x 60 with row centres 15, 45, 75 and so on, shifted by the scroller's
            // translation.
            buttons[i].paint(screen.getWidth() / 2, i * CELL + CELL / 2, g);
        }
        if (effect != null) {
            effect.paintTop(g, 30, tappedY);
        }
        graphics.dispose();
        return result;
    }
}
