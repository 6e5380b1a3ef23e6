/*
 * Decides which classes to inspect and pulls a JSONObject out of an object by calling its getters
 * reflectively. isExcluded is the negation of isAllowedClass. resolve goes through findJsonResult
 * to invokeJsonGetter, which tries each declared no-argument method returning JSONObject and keeps
 * the first result holding one of JSON_KEYS. Every method measures its own running time and prints
 * it only past a fixed threshold, which does not change any result. The three string tables are
 * decoded once, when the class initializes.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

// Looks up a parameterless JSONObject getter on a class and returns its result if it holds one of the known keys.
public class ReflectiveJsonResolver implements JsonResolver2 {
    private static final String[] JSON_KEYS = new String[]{StringCrypto.decrypt(""), StringCrypto.decrypt("")};
    private static final Class<?> JSON_OBJECT_CLASS = JSONObject.class;
    private static final String[] ALLOWED_PREFIXES = new String[]{StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")};
    private static final String[] EXCLUDED_SUBSTRINGS = new String[]{StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")};

    /**
     * A null or empty canonical name, as Class.getCanonicalName gives for anonymous and local
     * classes, rejects the class at once; a name matching neither table is rejected as well.
     */
    private boolean isAllowedClass(Class<?> clazz) {
        long startTime = System.currentTimeMillis();
        String className = clazz.getCanonicalName();
        if (TextUtils.isEmpty(className)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694214L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // Excluded substrings take precedence over allowed prefixes
        String[] excluded = EXCLUDED_SUBSTRINGS;
        int excludedCount = excluded.length;
        for (int idx = 0; idx < excludedCount; idx += 1) {
            if (className.contains(excluded[idx])) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694214L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
        }

        String[] allowed = ALLOWED_PREFIXES;
        int allowedCount = allowed.length;
        for (int idx1 = 0; idx1 < allowedCount; idx1 += 1) {
            if (className.startsWith(allowed[idx1])) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694214L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694214L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    private void logMessage(String message) {
        long startTime = System.currentTimeMillis();
        Logger.log(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694214L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * org.json's opt returns null only for an absent key, so a key mapped to JSONObject.NULL still
     * counts as present; a null json yields false, and the loop stops at the first key found.
     */
    private boolean hasAnyKey(JSONObject json) {
        long startTime = System.currentTimeMillis();
        boolean success = false;
        if (json != null) {
            String[] keys = JSON_KEYS;
            int keyCount = keys.length;
            int keyIndex = 0;
            while (keyIndex < keyCount) {
                success |= json.opt(keys[keyIndex]) != null;
                if (success) {
                    break;
                }
                keyIndex += 1;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694214L) {
            System.out.println(elapsed + "");
        }
        return success;
    }

    /**
     * An empty or null array gives null. setAccessible lets private getters be called. An
     * exception thrown by the getter, or by invoking it on an unsuitable client, propagates out of
     * the loop and ends the search instead of skipping that method.
     */
    private JSONObject invokeJsonGetter(Method[] methods, Object client) throws Exception {
        long startTime = System.currentTimeMillis();
        if (methods == null || methods.length <= 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694213L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        int size = methods.length;
        int idx = 0;
        while (idx < size) {
            Method method = methods[idx];
            // The return type must be exactly JSONObject; a getter declared with a subclass or
            // Object return type is skipped.
            if (method.getReturnType().equals(JSON_OBJECT_CLASS)) {
                Class<?>[] parameters = method.getParameterTypes();
                if (parameters == null || parameters.length == 0) {
                    method.setAccessible(true);
                    logMessage(StringCrypto.decrypt("") + method.getName());
                    // A non-static getter needs client to be an instance of the scanned class; a
                    // static one ignores client.
                    JSONObject result = (JSONObject) method.invoke(client);
                    // A getter that returns null, or a JSONObject without any known key, is passed
                    // over and the scan goes on.
                    if (hasAnyKey(result)) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880694213L) {
                            System.out.println(elapsed + "");
                        }
                        return result;
                    }
                }
            }
            idx += 1;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694213L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public JSONObject findJsonResult(Object client, Class<?> clazz) throws Exception {
        long startTime = System.currentTimeMillis();
        // getDeclaredMethods covers this class only, not inherited methods, and returns them in no
        // particular order, so when two getters qualify either may be returned.
        JSONObject result = invokeJsonGetter(clazz.getDeclaredMethods(), client);
        if (result != null) {
            // The class name is logged only on success; a failed lookup logs nothing here.
            logMessage(StringCrypto.decrypt("") + clazz.getCanonicalName() + StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694213L) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694213L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    @Override
    public Object resolve(Object client, Class clazz) throws Exception {
        long startTime = System.currentTimeMillis();
        JSONObject result = findJsonResult(client, clazz);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694214L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isExcluded(Class clazz) {
        long startTime = System.currentTimeMillis();
        // A class counts as excluded exactly when isAllowedClass rejects it, including when its
        // canonical name is empty.
        boolean excluded = !isAllowedClass(clazz);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694213L) {
            System.out.println(elapsed + "");
        }
        return excluded;
    }
}
