/*
 * Declares a conversion from a non-null string map to a single string, together with a nested
 * group of five string keys.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

public interface MapConverter {

    String convert(@NonNull Map<String, String> map);

    /**
     * Each key is computed once by StringCrypto.decrypt when this nested interface is first
     * initialized.
     */
    interface ConstantKeys {
        String KEY_ONE = StringCrypto.decrypt("");
        String KEY_TWO = StringCrypto.decrypt("");
        String KEY_THREE = StringCrypto.decrypt("");
        String KEY_FOUR = StringCrypto.decrypt("");
        String KEY_FIVE = StringCrypto.decrypt("");
    }
}
