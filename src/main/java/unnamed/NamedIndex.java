/*
 * Pairs an index number with a name and a description text.
 */
package unnamed;

public final class NamedIndex {

    public int index;

    public String name;

    public String description;

}
