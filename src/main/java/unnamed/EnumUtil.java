/*
 * Finds an enum constant by exact name; Enum.valueOf throws when none matches.
 */
package unnamed;

public class EnumUtil {
    public static Object parseEnum(Class<? extends Enum<?>> clazz, String value) {
        return Enum.valueOf((Class) clazz, value);
    }
}
