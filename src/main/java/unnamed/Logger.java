/*
 * Adds a reflective field reader on top of the inherited Logger2 methods; parse is another name
 * for readField.
 */
package unnamed;

import java.lang.reflect.Field;

/** Another name of the log facade Logger2 (missing from the first commit), with a reflective field reader. */
public class Logger extends Logger2 {
    /** The value of the named field of target (declared in its class or a superclass), or null. */
    public static Object readField(String name, Object target) {
        if (target == null || name == null || name.isEmpty()) {
            return null;
        }
        // Walks from the object's own class up to Object, so a field in a subclass shadows a
        // same-named one declared higher up.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // Any other failure, such as a denied setAccessible, returns null at once without
                // trying superclasses.
                return null;
            }
        }
        return null;
    }

    public static Object parse(String name, Object target) {
        return readField(name, target);
    }
}
