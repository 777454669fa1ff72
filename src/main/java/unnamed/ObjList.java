package unnamed;

/**
 * The project's growable list, as the JDK serves it.
 */
public class ObjList extends java.util.Vector<Object> {
}
