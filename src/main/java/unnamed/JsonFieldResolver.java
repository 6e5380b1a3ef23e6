/*
 * Looks through an object's declared fields for a JSONObject that contains at least one of a fixed
 * set of keys, and returns it as the resolved value. resolve delegates to resolveFromClass, which
 * uses findJsonField and hasJsonValue to scan only the fields declared directly on the given
 * class, not its superclasses. It logs each field examined and each class that yields a match.
 * isAcceptedClass separately decides from canonical names which classes the resolver handles.
 * Every method wraps its body in a timing block that prints the elapsed milliseconds when they
 * exceed a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class JsonFieldResolver implements JsonResolver2 {

    private static final String[] jsonKeys = new String[]{
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
    };
    private static final Class<?> jsonObjectClass = JSONObject.class;
    private static final String[] excludedPrefixes = new String[]{
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
    };
    private static final String[] excludedFragments = new String[]{
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
    };

    private boolean hasJsonValue(JSONObject jsonObject) {
                final long _enterTime = System.currentTimeMillis();
                boolean result = false; try {
            if (jsonObject != null) {
                for (String key : jsonKeys) {
                    // opt returns null for a missing key, so any key that is present, even one
                    // mapped to JSONObject.NULL, makes the result true and stops the loop.
                    result |= jsonObject.opt(key) != null;
                    if (result)
                        break;
                }
            }
            return result;
        }finally {
            final long _exitTime = System.currentTimeMillis();
            if((_exitTime-_enterTime)>1744880694215L){
                System.out.println((_exitTime-_enterTime)+"");
            }
        }

    }

    private JSONObject findJsonField(Field[] fields, Object instance) throws Exception {
                final long _enterTime = System.currentTimeMillis();
                try {

            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    // The declared type must equal JSONObject exactly; fields declared as a
                    // subclass or as Object are skipped even if they hold a JSONObject.
                    if (field.getType() == jsonObjectClass) {
                        // Needed to read private fields; without it field.get throws
                        // IllegalAccessException, which propagates to the caller.
                        field.setAccessible(true);
                        logLookup(StringCrypto.decrypt("") + field.getName());
                        JSONObject jsonObject = (JSONObject) field.get(instance);
                        // The first qualifying field wins; a JSONObject that is null or lacks
                        // every key is passed over and the scan goes on.
                        if (hasJsonValue(jsonObject))
                            return jsonObject;
                    }
                }
            }
        }finally {
            final long _exitTime = System.currentTimeMillis();
            if((_exitTime-_enterTime)>1744880694214L){
                System.out.println((_exitTime-_enterTime)+"");
            }
        }
        return null;
    }

    private void logLookup(String info) {
                final long _enterTime = System.currentTimeMillis();
                try {
            Logger.log(info);
        }finally {
            final long _exitTime = System.currentTimeMillis();
            if((_exitTime-_enterTime)>1744880694215L){
                System.out.println((_exitTime-_enterTime)+"");
            }
        }
    }

    /**
     * Returns null when no declared field of clazz qualifies.
     */
    public JSONObject resolveFromClass(Object instance, Class<?> clazz) throws Exception {
                final long _enterTime = System.currentTimeMillis();try {
            JSONObject jsonObject = findJsonField(clazz.getDeclaredFields(), instance);
            if (jsonObject != null) {
                logLookup(StringCrypto.decrypt("") + clazz.getCanonicalName() + StringCrypto.decrypt(""));
                return jsonObject;
            }

        }finally {
            final long _exitTime = System.currentTimeMillis();
            if((_exitTime-_enterTime)>1744880694214L){
                System.out.println((_exitTime-_enterTime)+"");
            }
        }
        return null;
    }

    @Override
    public Object resolve(Object instance, Class type) throws Exception {
                final long _enterTime = System.currentTimeMillis();try {
            return resolveFromClass(instance, type);
        }finally {
            final long _exitTime = System.currentTimeMillis();
            if((_exitTime-_enterTime)>1744880694215L){
                System.out.println((_exitTime-_enterTime)+"");
            }
        }
    }

    @Override
    public boolean isAcceptedClass(Class clazz) {
                final long _enterTime = System.currentTimeMillis();try {
            String name = clazz.getCanonicalName();
            // Anonymous and local classes have no canonical name
            if (TextUtils.isEmpty(name))
                return true;
            // Order matters: a name containing any fragment is accepted before prefixes are
            // checked. So the only names rejected are those that start with an excluded prefix and
            // contain none of the fragments.
            for (String excluded : excludedFragments) {
                if (name.contains(excluded))
                    return true;
            }
            for (String excludedPrefix : excludedPrefixes) {
                if (name.startsWith(excludedPrefix))
                    return false;
            }
            return true;
        }finally {
            final long _exitTime = System.currentTimeMillis();
            if((_exitTime-_enterTime)>1744880694215L){
                System.out.println((_exitTime-_enterTime)+"");
            }
        }
    }

}
