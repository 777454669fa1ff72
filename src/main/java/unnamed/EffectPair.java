package unnamed;

/**
 * The two entry lists of one effect frame: bottom (layer 0) and top.
 */
public final class EffectPair {

    public ObjList bottom;
    public ObjList top;

    public EffectPair(ObjList bottom, ObjList top) {
        this.bottom = bottom;
        this.top = top;
    }
}
