/*
 * Loads and plays a frame-based sprite effect. The constructor loads data from EffectCache or from
 * the resource /effdata/ plus the id, and on a miss asks EffectCache for it; the paint methods
 * retry the load until it succeeds. parse turns the binary data into sprite rectangles, per-frame
 * bottom and top entry lists and a playback sequence; paintBottom and paintTop draw the current
 * frame's two layers from the effect's image, and advance moves through the sequence according to
 * the mode chosen from endTime, pausing for duration milliseconds between loops. advance sets
 * finished but keeps cycling.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

public final class SkillEffect {

    /**
     * One EffectPair per frame, holding its bottom and top entries.
     */
    public Vector<EffectPair> entries = new Vector<>();

    /**
     * Source rectangles in the effect image, indexed by each entry's spriteIndex.
     */
    public FrameRect[] sprites;

    /**
     * Four slots, of which parse fills 0, 1 and 3.
     */
    public byte[][] data;

    /**
     * Frame numbers to show in order; advance walks it with step.
     */
    public byte[] sequence;

    /**
     * Frame currently painted; it is 0 until the first advance, not sequence[0].
     */
    private byte frameIndex;

    private byte step;

    /**
     * Set by a parse that gets past the data arrays, or copied from a loaded cache entry; the
     * paint methods draw nothing until it is true.
     */
    private boolean loaded;

    public short effectId;

    /**
     * 0 from the no-argument constructor; otherwise 1, 2 or 3, chosen from endTime by the other
     * constructor.
     */
    private byte mode;

    public byte[] offsets;

    /**
     * Absolute time in milliseconds after which mode 2 finishes; -1 and 0 select other modes.
     */
    public long endTime;

    /**
     * Time at which the current pause ends, set when pausing starts.
     */
    private long pauseEnd;

    /**
     * Pause length in milliseconds between loops; 0 or less never pauses.
     */
    public int duration;

    /**
     * Set when playback completes and never cleared here.
     */
    public boolean finished;

    /**
     * While true nothing is painted and advance only waits for pauseEnd.
     */
    private boolean paused;

    /**
     * Width of the first sprite and the largest absolute entry offsetY, as found by parse.
     */
    public int width;
    public int height;

    public SkillEffect() {
        this.data = new byte[4][];
        this.offsets = new byte[4];
    }

    /**
     * A cache hit that isn't loaded yet changes nothing, so the next paint retries; a miss reads
     * the resource whole or, when it is absent, asks EffectCache for it. A loaded hit copies
     * references, so the arrays and the Vector are shared with the cached instance and changes
     * through either object show in both.
     */
    private void load() {
        try {
            SkillEffect cached = EffectCache.cache.get(String.valueOf(this.effectId));
            if (cached == null) {
                DataInputStream stream = GameUtil.openResource("/effdata/" + this.effectId);
                if (stream != null) {
                    byte[] bytes = new byte[(short) stream.available()];
                    stream.read(bytes, 0, bytes.length);
                    this.parse(bytes);
                } else {
                    EffectCache.request(this.effectId);
                }
                return;
            }

            if (cached.loaded) {
                this.entries = cached.entries;
                this.sprites = cached.sprites;
                this.width = cached.width;
                this.height = cached.height;
                this.sequence = cached.sequence;
                this.offsets = cached.offsets;
                this.data = cached.data;
                this.loaded = cached.loaded;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any error here also asks EffectCache for the data.
            EffectCache.request(this.effectId);
        }
    }

    /**
     * Reads in order: a signed byte sprite count and five bytes per sprite, the last four
     * unsigned; a short frame count and per frame a byte entry count with, per entry, two shorts
     * and a byte for EffectEntry, a flip byte and a layer byte; an unsigned byte sequence length
     * and a short per step; one skipped byte; a length and bytes for data 0, 1 and 3; three offset
     * bytes. Any error is swallowed, leaving loaded false if it came before the data arrays were
     * complete. Null input does nothing.
     */
    public final void parse(byte[] bytes) {
        if (bytes != null) {
            DataInputStream stream = null;

            try {
                // Frames from an earlier parse are dropped before reading.
                this.entries.removeAllElements();
                this.sprites = null;
                stream = new DataInputStream(new ByteArrayInputStream(bytes));
                byte spriteCount = stream.readByte();
                this.sprites = new FrameRect[spriteCount];

                for (byte i = 0; i < spriteCount; i++) {
                    // the first byte of each sprite record is skipped
                    stream.readUnsignedByte();
                    this.sprites[i] = new FrameRect(stream.readUnsignedByte(), stream.readUnsignedByte(),
                            stream.readUnsignedByte(), stream.readUnsignedByte());
                }

                int maxHeight = 0;
                short frameCount = stream.readShort();

                for (short f = 0; f < frameCount; f++) {
                    byte entryCount = stream.readByte();
                    Vector<EffectEntry> bottomEntries = new Vector<>();
                    Vector<EffectEntry> topEntries = new Vector<>();

                    for (byte e = 0; e < entryCount; e++) {
                        EffectEntry entry = new EffectEntry(stream.readShort(), stream.readShort(), stream.readByte());
                        entry.flip = stream.readByte();
                        entry.layer = stream.readByte();
                        // Layer 0 goes to the bottom list, any other value to the top.
                        if (entry.layer == 0) {
                            bottomEntries.addElement(entry);
                        } else {
                            topEntries.addElement(entry);
                        }
                        // height ends up as the largest absolute offsetY among all entries of all
                        // frames; offsets -12 and 8 give 12.
                        if (maxHeight < GameUtil.abs(entry.offsetY)) {
                            maxHeight = GameUtil.abs(entry.offsetY);
                        }
                    }
                    this.entries.addElement(new EffectPair(bottomEntries, topEntries));
                }

                // width comes from the first sprite alone.
                this.width = this.sprites[0].width;
                this.height = (short) maxHeight;

                short sequenceLength = (short) stream.readUnsignedByte();
                this.sequence = new byte[sequenceLength];

                for (short s = 0; s < sequenceLength; s++) {
                    // Each step is read as a short but kept only as a byte.
                    this.sequence[s] = (byte) stream.readShort();
                }

                // One byte here is skipped.
                stream.readByte();
                byte data0Length = stream.readByte();
                this.data[0] = new byte[data0Length];
                for (byte f = 0; f < data0Length; f++) {
                    this.data[0][f] = stream.readByte();
                }

                byte data1Length = stream.readByte();
                this.data[1] = new byte[data1Length];
                for (byte f = 0; f < data1Length; f++) {
                    this.data[1][f] = stream.readByte();
                }

                byte data3Length = stream.readByte();
                this.data[3] = new byte[data3Length];
                for (byte f = 0; f < data3Length; f++) {
                    this.data[3][f] = stream.readByte();
                }
                // loaded is set before the offsets are read, so data that ends early still counts
                // as loaded.
                this.loaded = true;
                try {
                    // Defaults of each array's length minus 7 stay in place for any offset byte
                    // the stream lacks; slots 2 and 3 both default from data 3.
                    this.offsets[0] = (byte) (this.data[0].length - 7);
                    this.offsets[1] = (byte) (this.data[1].length - 7);
                    this.offsets[2] = (byte) (this.data[3].length - 7);
                    this.offsets[3] = (byte) (this.data[3].length - 7);
                } catch (Exception e) {
                }
                this.offsets[0] = stream.readByte();
                this.offsets[1] = stream.readByte();
                this.offsets[2] = stream.readByte();
                this.offsets[3] = this.offsets[2];

            } catch (Exception e) {
            } finally {
                try {
                    stream.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Mode is chosen after loading: endTime -1 gives mode 3, looping with pauses without end; 0
     * gives mode 1, which sets finished at the first wrap; any other value gives mode 2, which
     * loops until endTime has passed.
     */
    public SkillEffect(short effectId, long endTime, int duration) {
        this.data = new byte[4][];
        this.offsets = new byte[4];
        this.effectId = effectId;
        this.endTime = endTime;
        this.duration = duration;
        this.load();
        if (endTime == -1L) {
            this.mode = 3;
        } else if (endTime == 0L) {
            this.mode = 1;
        } else {
            this.mode = 2;
        }
    }

    /**
     * Returns false on any call that had to load, even when that load succeeded, so a freshly
     * loaded effect first paints on the following call.
     */
    private boolean ensureLoaded() {
        if (this.loaded) {
            return true;
        }
        this.load();
        return false;
    }

    /**
     * Draws the top-layer entries of the current frame at x, y plus each entry's offset; nothing
     * is drawn while paused, before loading, or while EffectCache has no image for this effect.
     */
    public final void paintTop(Canvas canvas, int x, int y) {
        try {
            if (!this.ensureLoaded()) {
                return;
            }
            if (!this.paused) {
                if (this.frameIndex < this.entries.size()) {
                    Vector<EffectEntry> top = this.entries.elementAt(this.frameIndex).top;
                    for (int j = 0; j < top.size(); j++) {
                        EffectEntry entry = top.elementAt(j);
                        FrameRect sprite = this.sprites[entry.spriteIndex];
                        ImageHolder holder = EffectCache.image(this.effectId);
                        if (holder != null && holder.image != null) {
                            int regionW = sprite.width;
                            int regionH = sprite.height;
                            short regX = sprite.x;
                            short regY = sprite.y;
                            // A source position past the image edge falls back to 0, and a region
                            // running past the edge is cut to fit: image width 64, sprite x 60 and
                            // width 10 give width 4.
                            if (regX > holder.image.getWidth()) {
                                regX = 0;
                            }
                            if (regY > holder.image.getHeight()) {
                                regY = 0;
                            }
                            if (regX + regionW > holder.image.getWidth()) {
                                regionW = holder.image.getWidth() - regX;
                            }
                            if (regY + regionH > holder.image.getHeight()) {
                                regionH = holder.image.getHeight() - regY;
                            }
                            canvas.drawRegion(holder.image, regX, regY, regionW, regionH, entry.flip == 1 ? 2 : 0, x + entry.offsetX, y + entry.offsetY, 0);
                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Err DataSkillEff  paintBottomEff:" + this.effectId);
        }
    }

    /**
     * Same steps as paintTop, for the entries with layer 0.
     */
    public final void paintBottom(Canvas g, int x, int y) {
        try {
            if (!this.ensureLoaded()) {
                return;
            }
            if (!this.paused) {
                if (this.frameIndex < this.entries.size()) {
                    Vector<EffectEntry> bottom = this.entries.elementAt(this.frameIndex).bottom;
                    for (int i = 0; i < bottom.size(); i++) {
                        EffectEntry entry = bottom.elementAt(i);
                        FrameRect sprite = this.sprites[entry.spriteIndex];
                        ImageHolder holder = EffectCache.image(this.effectId);
                        if (holder != null && holder.image != null) {
                            int regionW = sprite.width;
                            int regionH = sprite.height;
                            short regX = sprite.x;
                            short regY = sprite.y;
                            if (regX > holder.image.getWidth()) {
                                regX = 0;
                            }
                            if (regY > holder.image.getHeight()) {
                                regY = 0;
                            }
                            if (regX + regionW > holder.image.getWidth()) {
                                regionW = holder.image.getWidth() - regX;
                            }
                            if (regY + regionH > holder.image.getHeight()) {
                                regionH = holder.image.getHeight() - regY;
                            }
                            g.drawRegion(holder.image, regX, regY, regionW, regionH, entry.flip == 1 ? 2 : 0, x + entry.offsetX, y + entry.offsetY, 0);
                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Err DataSkillEff  paintBottomEff:" + this.effectId);
        }
    }

    /**
     * Pausing starts a wait of duration milliseconds from now; with duration 0 or less the effect
     * never pauses.
     */
    private void setPaused(boolean paused) {
        if (this.duration > 0) {
            this.paused = paused;
            if (this.paused) {
                this.pauseEnd = System.currentTimeMillis() + this.duration;
            }
        } else {
            this.paused = false;
        }
    }

    /**
     * Does nothing without frames. Each unpaused call moves one step and shows sequence[step];
     * past the last step it wraps to 0, and modes 2 and 3 then pause. While paused it only
     * unpauses once pauseEnd has passed, without moving a step.
     */
    public final void advance() {
        if (this.entries.size() > 0) {
            try {
                if (!this.paused) {
                    switch (this.mode) {
                        // Modes 0 and 1 wrap without pausing, setting finished at each wrap.
                        case 0:
                            this.step++;
                            if (this.step >= this.sequence.length) {
                                this.finished = true;
                                this.step = 0;
                            }
                            this.frameIndex = this.sequence[this.step];
                            return;
                        case 1:
                            this.step++;
                            if (this.step >= this.sequence.length) {
                                this.step = 0;
                                this.finished = true;
                            }
                            this.frameIndex = this.sequence[this.step];
                            return;
                        case 2:
                            this.step++;
                            // With 5 steps, reaching step 4 after endTime sets finished, and the
                            // next call wraps and pauses.
                            if (this.step == (byte) (this.sequence.length - 1) && this.endTime - System.currentTimeMillis() < 0L) {
                                this.finished = true;
                            }
                            if (this.step >= this.sequence.length) {
                                this.step = 0;
                                this.setPaused(true);
                            }
                            this.frameIndex = this.sequence[this.step];
                            return;
                        case 3:
                            this.step++;
                            if (this.step >= this.sequence.length) {
                                this.step = 0;
                                this.setPaused(true);
                            }
                            this.frameIndex = this.sequence[this.step];
                            return;
                    }
                } else {
                    // Unpausing doesn't move a frame; the next call does.
                    long remaining = this.pauseEnd - System.currentTimeMillis();
                    if (remaining >= 0L) return;
                    this.setPaused(false);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }
}
