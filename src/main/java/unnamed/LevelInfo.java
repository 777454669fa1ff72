/*
 * Turns a level value into display text through its InfoFormat pattern, building the string on the
 * first call and reusing it afterwards.
 */
package unnamed;

public final class LevelInfo {

    public int level;

    public InfoFormat info;

    private String text;

    /**
     * Later changes to level or info don't show, since the cached text wins; level 1500 with kind
     * 62 gives 1.5 in place of '#'.
     */
    public final String getText() {
        if (this.text == null) {
            // these kinds store their value in thousandths
            if (this.info.kind == 62 || this.info.kind == 64 || this.info.kind == 70) {
                float scaledValue = this.level / 1000.0F;
                this.text = TextUtil.replace(this.info.pattern, "#", String.valueOf(scaledValue));
            } else {
                this.text = TextUtil.replace(this.info.pattern, "#", String.valueOf(this.level));
            }
        }
        return this.text;
    }
}
