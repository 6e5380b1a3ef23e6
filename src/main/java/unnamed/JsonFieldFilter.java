/*
 * Acts as a fastjson pre-filter that decides, by property name, whether a property of one response
 * class is serialized. The constructor fills an include set from the target class's
 * JSONField-annotated fields. apply passes through properties of other objects, drops names that
 * are excluded, and keeps names that are included, or every name when the include set is empty.
 * Both getters return the live sets, so callers change filtering by editing them; nothing else
 * adds to the exclusion set.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {

    private final Class<?> targetClass;
    private final Set<String> includedFields = new HashSet<>();
    private final Set<String> excludedFields = new HashSet<>();

    public JsonFieldFilter(Class<? extends BaseResponse> target) {
        targetClass = target;
        // getDeclaredFields returns only fields declared on the target class itself, so annotated
        // fields inherited from superclasses are not collected.
        Field[] fields = target.getDeclaredFields();
        for (Field field : fields) {
            JSONField annotation = field.getAnnotation(JSONField.class);

            if (annotation != null) {
                // For example, a field userId annotated with name "uid" adds uid; annotated with
                // an empty name it adds userId.
                includedFields.add(annotation.name().isEmpty() ? field.getName() : annotation.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer serializer,
                         Object source,
                         String name) {
        long _t = System.currentTimeMillis();

        // A null source, or one that is not an instance of the target class, is never filtered, so
        // only properties of the target type are narrowed.
        if (source == null) {
            long _t2 = System.currentTimeMillis() - _t;
            if (_t2 > 1744880694127L) {
                System.out.println(_t2 + "ms)");
            }
            return true;
        }

        if (targetClass != null
                && !targetClass.isInstance(source)) {
            long _t2 = System.currentTimeMillis() - _t;
            if (_t2 > 1744880694127L) {
                System.out.println(_t2 + "ms)");
            }
            return true;
        }

        // Exclusion is checked before inclusion, so a name present in both sets is dropped.
        if (this.excludedFields.contains(name)) {
            long _t2 = System.currentTimeMillis() - _t;
            if (_t2 > 1744880694127L) {
                System.out.println(_t2 + "ms)");
            }
            return false;
        }

        // For example, with includes {uid}, property "uid" returns true and "name" falls through
        // to false; with an empty include set, both return true.
        if (this.includedFields.size() == 0
                || this.includedFields.contains(name)) {
            long _t2 = System.currentTimeMillis() - _t;
            if (_t2 > 1744880694127L) {
                System.out.println(_t2 + "ms)");
            }
            return true;
        }

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694127L) {
            System.out.println(_t2 + "ms)");
        }
        return false;
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers alter what apply accepts.
     */
    public Set<String> getIncludedFields() {
        long _t = System.currentTimeMillis();

        Set<String> out0 = this.includedFields;

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694127L) {
            System.out.println(_t2 + "ms)");
        }
        return out0;
    }

    public Class<?> getTargetClass() {
        long _t = System.currentTimeMillis();

        Class<?> tc = this.targetClass;

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694126L) {
            System.out.println(_t2 + "ms)");
        }
        return tc;
    }

    /**
     * Returns the live set; names added to it make apply reject those properties from then on.
     */
    public Set<String> getExcludedFields() {
        long _t = System.currentTimeMillis();

        Set<String> exclude = this.excludedFields;

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694127L) {
            System.out.println(_t2 + "ms)");
        }
        return exclude;
    }
}
