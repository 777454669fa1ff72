package unnamed;

/**
 * The project's map keyed by boxed shorts, as the JDK serves it.
 */
public class ShortMap extends java.util.Hashtable<Object, Object> {
}
