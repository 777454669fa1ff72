package unnamed;

import java.util.Vector;

/**
 * The two entry lists of one effect frame: bottom (layer 0) and top.
 */
public final class EffectPair {

    public Vector<EffectEntry> bottom;
    /**
     * Holds every entry whose layer is not 0, including layer 2.
     */
    public Vector<EffectEntry> top;

    public EffectPair(Vector<EffectEntry> bottom, Vector<EffectEntry> top) {
        this.bottom = bottom;
        this.top = top;
    }
}
