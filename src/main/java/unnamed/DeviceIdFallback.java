/*
 * Reads up to three device ids from a private SharedPreferences file, each stored under the
 * fallback key plus a store number. A null context makes every lookup return null. Only fromFirst
 * writes to the file, so the second and third stores return null unless their keys already hold a
 * value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The stored device ids of the SDK (missing from the first commit), asked in turn when no device id can be read:
 * three stores under the key the SDK service names (its fallback key). fromThird and fromSecond only read;
 * fromFirst makes one (a random UUID) when none is stored yet.
 */
public final class DeviceIdFallback {
    private static final String PREFS = "ad_device_id";

    private DeviceIdFallback() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String fallbackKey, int store) {
        // An empty or null fallback key is replaced by "device_id"; for example, key("abc", 2)
        // gives "abc_2" and key("", 1) gives "device_id_1".
        return (TextUtils.isEmpty(fallbackKey) ? "device_id" : fallbackKey) + "_" + store;
    }

    public static String fromThird(Context context, String fallbackKey) {
        return context == null ? null : prefs(context).getString(key(fallbackKey, 3), null);
    }

    public static String fromSecond(Context context, String fallbackKey) {
        return context == null ? null : prefs(context).getString(key(fallbackKey, 2), null);
    }

    public static String fromFirst(Context context, String fallbackKey) {
        if (context == null) {
            return null;
        }
        String id = prefs(context).getString(key(fallbackKey, 1), null);
        // An empty stored string also counts as missing and is replaced. apply writes in the
        // background, and the new id is returned at once.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString(key(fallbackKey, 1), id).apply();
        }
        return id;
    }
}
