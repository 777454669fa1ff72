/*
 * Builds a skill definition, taking its text and label arrays from StringTable lookups by key and
 * keeping the other arguments as given.
 */
package unnamed;

public final class SkillDef {

    public int kind;

    public short[] frameIds;

    public String[] texts;

    public String[] labels;

    public String[] tags;

    public short param;

    public SkillDef(byte kind, String textKey, String labelKey,
                    String[] tags, short[] frameIds, short param) {
        // kind arrives as a byte and is stored widened to int.
        this.kind = kind;
        this.texts = StringTable.texts.lookup(textKey, 155);
        this.labels = StringTable.labels.lookup(labelKey, 155);
        this.tags = tags;
        this.frameIds = frameIds;
        this.param = param;
    }
}
