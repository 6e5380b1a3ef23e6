/*
 * Static helpers that read typed values out of an Intent's extras under fixed keys, each falling
 * back to its own default when the extra is absent. The REQUEST_CODE constants are exposed for
 * callers that start activities for a result and match the returned code.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class IntentExtras2 {
    public static final int REQUEST_CODE_BASE = 96;
    public static final int REQUEST_CODE_SHORT = 69;
    public static final int REQUEST_CODE_LARGE = 696;

    private static final String KEY_TAG = StringCipher.decode("");
    public static final String KEY_FLOAT = StringCipher.decode("");
    public static final String KEY_CODE = StringCipher.decode("");
    public static final String KEY_STATUS = StringCipher.decode("");
    public static final String KEY_COUNT = StringCipher.decode("");
    public static final String KEY_LEVEL = StringCipher.decode("");
    public static final String KEY_THROWABLE = StringCipher.decode("");


    /**
     * Returns 0 when the level extra is missing, so 0 cannot be told apart from an absent value.
     */
    public static int getLevelValue(@NonNull Intent intent) {
        return intent.getIntExtra(KEY_LEVEL, 0);
    }

    public static float getFloatValue(@NonNull Intent intent) {
        return intent.getFloatExtra(KEY_FLOAT, 0F);
    }
    public static int getCodeValue(@NonNull Intent intent) {
        return intent.getIntExtra(KEY_COUNT, 0);
    }

    /**
     * Status and count default to -1, so a caller can tell "absent" from a stored 0. Code and
     * level default to 0 instead.
     */
    public static int getStatusValue(@NonNull Intent intent) {
        return intent.getIntExtra(KEY_STATUS, -1);
    }

    public static int getCountValue(@NonNull Intent intent) {
        return intent.getIntExtra(KEY_CODE, -1);
    }

    public static String getStringValue(@NonNull Intent intent) {
        return intent.getStringExtra(StringCipher.decode(""));
    }

    /**
     * Yields null when the extra is absent. A present Serializable that is not a Throwable makes
     * the cast throw ClassCastException.
     */
    @Nullable
    public static Throwable getThrowable(@NonNull Intent intent) {
        @SuppressWarnings("deprecation")
        Serializable serializableExtra = intent.getSerializableExtra(KEY_THROWABLE);
        return (Throwable) serializableExtra;
    }

    @Nullable
    public static Uri getUri(@NonNull Intent intent) {
        // Looks under a first key and, only if that yields null, under a second key. It returns
        // null when neither key holds a value.
        Uri uriExtra = intent.getParcelableExtra(StringCipher.decode(""));
        if (uriExtra == null) {
            uriExtra = intent.getParcelableExtra(StringCipher.decode(""));
        }
        return uriExtra;
    }
}
