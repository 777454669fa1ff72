/*
 * Drives one scrolling list or grid per instance from the shared Input state. configure sets the
 * geometry and the largest scroll offsets; update does one frame of touch handling, dragging the
 * view and, on release, turning the gesture into a selected cell index, a spring-back or a fling;
 * tick does one frame of motion, moving the target by the fling and easing the scroll offset
 * toward the target. Drawing code calls clipToBounds or clipToRect so content drawn at content
 * coordinates appears shifted by the scroll offset. cellSize must be non-zero before any selection
 * is computed, since it is a divisor.
 */
package unnamed;

import angelchip.main.Input;

/**
 * Tracks touch drags inside the rectangle left, top, width, height and scrolls along one axis,
 * chosen by vertical. A still finger or a tap becomes a cell index, and the scroll position eases
 * toward a target, with a decaying fling after release.
 */
public final class Scroller {

    /**
     * Where the scroll is heading; drags, flings and centerOn keep it within 0 to the maximum, and
     * tick eases the scroll offset toward it.
     */
    private int targetX;
    private int targetY;
    /**
     * Offset actually applied when drawing; during a drag it follows the finger directly and may
     * pass the ends, which tick then eases back from.
     */
    public int scrollX;
    public int scrollY;

    /**
     * Scratch values for tick: four times the remaining gap, in sixteenths of a pixel.
     */
    private int velocityX;
    private int velocityY;
    /**
     * Sub-pixel remainder carried between ticks in sixteenths of a pixel, 0 to 15 after each step;
     * it is not cleared when the target is reached.
     */
    private int fractX;
    private int fractY;

    public int left;
    public int top;
    public int width;
    public int height;

    /**
     * Largest target offsets, set by configure and never negative; reset sets both to 0, which
     * stops all scrolling until configure runs again.
     */
    private int maxX;
    private int maxY;

    public static Scroller current;

    /**
     * Frames counted while the finger is down; a still-finger selection needs more than 5, and
     * release sets it back to 0.
     */
    private int idleFrames;
    /**
     * Touch position at the press; after a selection it becomes -1000, far from any on-screen
     * coordinate, so neither the hold test nor the tap distance check can match again in this
     * touch.
     */
    private int lastTouch;

    // the last three touch positions along the scroll axis, newest first
    private int[] touchHistory = new int[3];

    /**
     * True from a press inside the rectangle until its release; while set, tick neither flings nor
     * eases.
     */
    private boolean touching;
    /**
     * True when the press interrupted a running fling; such a touch only stops the fling and never
     * selects or starts a new fling.
     */
    private boolean wasMoving;

    // fling speed, in 1/100 pixel per tick
    private int kick;
    /**
     * Cell index under the finger, or -1 for none; this is what update reports.
     */
    private int selectedIndex;

    /**
     * Pixel length of one cell, the divisor that turns a touch position into an index.
     */
    public int cellSize;
    /**
     * Values above 1 turn vertical selection into grid selection; the horizontal axis ignores it.
     */
    private int columns;

    private boolean vertical = true;

    /**
     * Left, top, cellSize, columns, the axis and the touch bookkeeping keep their values; motion,
     * sizes, limits and the selection are cleared.
     */
    public final void reset() {
        this.targetX = 0;
        this.targetY = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.velocityX = 0;
        this.velocityY = 0;
        this.fractX = 0;
        this.fractY = 0;
        this.maxX = 0;
        this.maxY = 0;
        this.width = 0;
        this.height = 0;
        this.kick = 0;
        this.selectedIndex = -1;
        this.touching = false;
    }

    /**
     * The clip is one pixel shorter than the given height; the translation is undone and then set
     * to minus the scroll offset, so items drawn at content coordinates appear scrolled.
     */
    public final void clipToRect(Canvas g, int clipX, int clipY, int clipW, int clipH) {
        g.clipRect(clipX, clipY, clipW, clipH - 1);
        g.translate(-g.translateX(), -g.translateY());
        g.translate(-this.scrollX, -this.scrollY);
    }

    /**
     * Same steps as clipToRect, using the scroller's own rectangle.
     */
    public final void clipToBounds(Canvas g) {
        g.clipRect(this.left, this.top, this.width, this.height - 1);
        g.translate(-g.translateX(), -g.translateY());
        g.translate(-this.scrollX, -this.scrollY);
    }

    /**
     * Returns a new StepResult each call holding the selected index, whether this release
     * confirmed a selection, and whether the finger is still down. It clears Input.touchReleased,
     * so code reading that flag afterwards sees false.
     */
    public final StepResult update() {
        StepResult result;

        if (this.vertical) {
            if (Input.touchEnabled) {
                // A touch only starts when it lands inside the rectangle; filling the history with
                // the press position makes the first frame's delta zero.
                if (!this.touching && Input.contains(this.left, this.top, this.width, this.height)) {
                    for (int i = 0; i < this.touchHistory.length; i++) {
                        this.touchHistory[i] = Input.touchY;
                    }
                    this.lastTouch = Input.touchY;
                    this.touching = true;
                    this.selectedIndex = -1;
                    // Pressing during a fling stops it and marks this touch as one that can't
                    // select.
                    this.wasMoving = this.kick != 0;
                    this.kick = 0;
                } else if (this.touching) {
                    this.idleFrames++;
                    // a finger held still for a few frames selects the cell under it
                    if (this.idleFrames > 5 && this.lastTouch == Input.touchY && !this.wasMoving) {
                        this.lastTouch = -1000;
                        if (this.columns > 1) {
                            // Hold selection uses the clamped targetY: targetY 100, touch 50 below
                            // top and 70 right of left, targetX 0, cellSize 30 and 3 columns give
                            // row 5, column 2, index 17.
                            int row = (this.targetY + Input.touchY - this.top) / this.cellSize;
                            int col = (this.targetX + Input.touchX - this.left) / this.cellSize;
                            this.selectedIndex = row * this.columns + col;
                        } else {
                            this.selectedIndex = (this.targetY + Input.touchY - this.top) / this.cellSize;
                        }
                    }

                    // Movement since the previous frame; any movement drops a hold selection, so a
                    // selected cell must be released without moving.
                    int delta = Input.touchY - this.touchHistory[0];
                    if (delta != 0 && this.selectedIndex != -1) {
                        this.selectedIndex = -1;
                    }

                    for (int i = this.touchHistory.length - 1; i > 0; i--) {
                        this.touchHistory[i] = this.touchHistory[i - 1];
                    }
                    this.touchHistory[0] = Input.touchY;

                    // Dragging down lowers the offset; the target stops at the ends while the
                    // offset itself may overshoot.
                    this.targetY -= delta;
                    if (this.targetY < 0) this.targetY = 0;
                    if (this.targetY > this.maxY) this.targetY = this.maxY;

                    // drag at half speed beyond the ends
                    if (this.scrollY < 0 || this.scrollY > this.maxY) {
                        // Halving truncates toward zero: at scrollY -10 a drag of 8 moves it to
                        // -14, and a 1 pixel drag no longer moves it.
                        delta /= 2;
                    }
                    this.scrollY -= delta;
                }
            }

            boolean moved = false;
            // A release becomes one of three cases: a tap, which selects the cell under the finger
            // and halts motion; a hold selection, reported as moved; or, when nothing is selected
            // and no fling was interrupted, a spring-back past the ends or a fling.
            if (Input.touchReleased && this.touching) {
                int delta = Input.touchY - this.touchHistory[0];
                Input.touchReleased = false;

                // A tap moved less than 20 pixels both since the last frame and since the press;
                // setting the target to the current offset stops any easing.
                if (GameUtil.abs(delta) < 20 && GameUtil.abs(Input.touchY - this.lastTouch) < 20 && !this.wasMoving) {
                    this.kick = 0;
                    this.targetY = this.scrollY;
                    this.lastTouch = -1000;

                    if (this.columns > 1) {
                        // Unlike the hold case, the row here comes from scrollY, the offset shown
                        // on screen.
                        int row = (this.scrollY + Input.touchY - this.top) / this.cellSize;
                        int col = (this.targetX + Input.touchX - this.left) / this.cellSize;
                        this.selectedIndex = row * this.columns + col;
                    } else {
                        this.selectedIndex = (this.scrollY + Input.touchY - this.top) / this.cellSize;
                    }
                    this.idleFrames = 0;
                    moved = true;
                } else if (this.selectedIndex != -1 && this.idleFrames > 5) {
                    this.idleFrames = 0;
                    moved = true;
                } else if (this.selectedIndex == -1 && !this.wasMoving) {
                    // Past an end the target is set to that end, and tick eases the offset back to
                    // it.
                    if (this.scrollY < 0) {
                        this.targetY = 0;
                    } else if (this.scrollY > this.maxY) {
                        this.targetY = this.maxY;
                    } else {
                        // The three differences add up to the movement over the last three frames;
                        // beyond 10 pixels either way it gives a fixed fling of 10 pixels per tick
                        // that continues the drag, otherwise none. A finger moving 15 down gives
                        // kick -1000.
                        int histDelta = (Input.touchY - this.touchHistory[0])
                                + (this.touchHistory[0] - this.touchHistory[1])
                                + (this.touchHistory[1] - this.touchHistory[2]);
                        int kickPixels = 0;
                        if (histDelta > 10) {
                            kickPixels = 10;
                        } else if (histDelta < -10) {
                            kickPixels = -10;
                        }
                        this.kick = -kickPixels * 100;
                    }
                }
                this.touching = false;
                this.idleFrames = 0;
                Input.touchReleased = false;
            }

            result = new StepResult();
            result.index = this.selectedIndex;
            result.moved = moved;
            result.touching = this.touching;
        } else {
            if (Input.touchEnabled) {
                if (!this.touching && Input.contains(this.left, this.top, this.width, this.height)) {
                    for (int i = 0; i < this.touchHistory.length; i++) {
                        this.touchHistory[i] = Input.touchX;
                    }
                    this.lastTouch = Input.touchX;
                    this.touching = true;
                    this.selectedIndex = -1;
                    this.wasMoving = this.kick != 0;
                    this.kick = 0;
                } else if (this.touching) {
                    this.idleFrames++;
                    if (this.idleFrames > 5 && this.lastTouch == Input.touchX && !this.wasMoving) {
                        this.lastTouch = -1000;
                        this.selectedIndex = (this.targetX + Input.touchX - this.left) / this.cellSize;
                    }

                    int delta = Input.touchX - this.touchHistory[0];
                    if (delta != 0 && this.selectedIndex != -1) {
                        this.selectedIndex = -1;
                    }

                    for (int i = this.touchHistory.length - 1; i > 0; i--) {
                        this.touchHistory[i] = this.touchHistory[i - 1];
                    }
                    this.touchHistory[0] = Input.touchX;

                    this.targetX -= delta;
                    if (this.targetX < 0) this.targetX = 0;
                    if (this.targetX > this.maxX) this.targetX = this.maxX;

                    if (this.scrollX < 0 || this.scrollX > this.maxX) {
                        delta /= 2;
                    }
                    this.scrollX -= delta;
                }
            }

            boolean moved = false;
            if (Input.touchReleased && this.touching) {
                int delta = Input.touchX - this.touchHistory[0];
                Input.touchReleased = false;

                if (GameUtil.abs(delta) < 20 && GameUtil.abs(Input.touchX - this.lastTouch) < 20 && !this.wasMoving) {
                    this.kick = 0;
                    this.targetX = this.scrollX;
                    this.lastTouch = -1000;
                    // targetX was just set to scrollX, so the index matches the on-screen offset.
                    this.selectedIndex = (this.targetX + Input.touchX - this.left) / this.cellSize;
                    this.idleFrames = 0;
                    moved = true;
                } else if (this.selectedIndex != -1 && this.idleFrames > 5) {
                    this.idleFrames = 0;
                    moved = true;
                } else if (this.selectedIndex == -1 && !this.wasMoving) {
                    if (this.scrollX < 0) {
                        this.targetX = 0;
                    } else if (this.scrollX > this.maxX) {
                        this.targetX = this.maxX;
                    } else {
                        int histDelta = (Input.touchX - this.touchHistory[0])
                                + (this.touchHistory[0] - this.touchHistory[1])
                                + (this.touchHistory[1] - this.touchHistory[2]);
                        int kickPixels = 0;
                        if (histDelta > 10) {
                            kickPixels = 10;
                        } else if (histDelta < -10) {
                            kickPixels = -10;
                        }
                        this.kick = -kickPixels * 100;
                    }
                }
                this.touching = false;
                this.idleFrames = 0;
                Input.touchReleased = false;
            }

            result = new StepResult();
            result.index = this.selectedIndex;
            result.moved = moved;
            result.touching = this.touching;
        }
        return result;
    }

    /**
     * Both the fling step and the easing are skipped while the finger is down.
     */
    public final void tick() {
        if (this.kick != 0 && !this.touching) {
            if (this.vertical) {
                // While the fling target stays inside the range the offset jumps with it; once
                // clamped at an end the offset stays put and the easing below carries it there.
                this.targetY += this.kick / 100;
                if (this.targetY < 0) {
                    this.targetY = 0;
                } else if (this.targetY > this.maxY) {
                    this.targetY = this.maxY;
                } else {
                    this.scrollY = this.targetY;
                }
            } else {
                this.targetX += this.kick / 100;
                if (this.targetX < 0) {
                    this.targetX = 0;
                } else if (this.targetX > this.maxX) {
                    this.targetX = this.maxX;
                } else {
                    this.scrollX = this.targetX;
                }
            }
            // The kick decays by a tenth each tick and stops once under one pixel per tick: from
            // 1000 it moves 10, 9, 8, 7, 6, 5, 5, 4 and so on, 81 pixels over 22 ticks.
            this.kick = this.kick * 9 / 10;
            if (this.kick < 100 && this.kick > -100) {
                this.kick = 0;
            }
        }

        // ease the scroll position toward the target, keeping 4 fraction bits
        if (this.scrollX != this.targetX && !this.touching) {
            // The shift binds after the subtraction, so each tick adds a quarter of the gap plus
            // the carried remainder: a gap of 100 moves 25 pixels, while a gap of 3 moves nothing
            // on the first tick and 1 pixel on the second, leaving 8.
            this.velocityX = this.targetX - this.scrollX << 2;
            this.fractX += this.velocityX;
            this.scrollX += this.fractX >> 4;
            this.fractX &= 0xf;
        }

        if (this.scrollY != this.targetY && !this.touching) {
            this.velocityY = this.targetY - this.scrollY << 2;
            this.fractY += this.velocityY;
            this.scrollY += this.fractY >> 4;
            this.fractY &= 0xf;
        }
    }

    /**
     * The maximum scroll is the content length minus height (or width), and never less than 0.
     * Example: 10 items of 30 with height 200 gives 100. The maximum on the other axis keeps its
     * earlier value.
     */
    public final void configure(int numItems, int cellSize, int left, int top, int width, int height, boolean vertical, int columns) {
        // Scroll offset and target keep their values; only drag, fling and centerOn clamp the
        // target against the new maximum.
        this.left = left;
        this.top = top;
        this.cellSize = cellSize;
        this.width = width;
        this.height = height;
        this.vertical = vertical;
        this.columns = columns;

        if (vertical) {
            // The formula multiplies numItems by cellSize alone, so in grid mode it counts rows.
            this.maxY = numItems * cellSize - height;
        } else {
            this.maxX = numItems * cellSize - width;
        }

        if (this.maxY < 0) this.maxY = 0;
        if (this.maxX < 0) this.maxX = 0;
    }

    /**
     * The argument is used as a pixel position, not a cell number. Example: 300 with height 200
     * and cellSize 40 gives target 220 before clamping. Only the target is set; tick eases the
     * scroll to it.
     */
    public final void centerOn(int position) {
        if (this.vertical) {
            // Subtracting half the space left around one cell puts a cell that starts at position
            // in the middle of the view.
            this.targetY = position - (this.height - this.cellSize) / 2;
            if (this.targetY < 0) this.targetY = 0;
            if (this.targetY > this.maxY) this.targetY = this.maxY;
        } else {
            this.targetX = position - (this.width - this.cellSize) / 2;
            if (this.targetX < 0) this.targetX = 0;
            if (this.targetX > this.maxX) this.targetX = this.maxX;
        }
    }
}
