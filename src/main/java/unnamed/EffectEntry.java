package unnamed;

/**
 * One sprite of an effect frame: where it goes, which sprite, whether mirrored, and its layer.
 */
public final class EffectEntry {

    public short offsetX;
    public short offsetY;
    public byte spriteIndex;
    /**
     * A flip of 1 draws the sprite mirrored left to right. A layer of 0 is bottom and any other
     * value is top.
     */
    public byte flip;
    public byte layer;

    /**
     * flip and layer start at 0: not mirrored, bottom layer.
     */
    public EffectEntry(short offsetX, short offsetY, byte spriteIndex) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.spriteIndex = spriteIndex;
    }
}
