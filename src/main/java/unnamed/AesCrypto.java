/*
 * Encrypts text to Base64 ciphertext and decrypts it back through javax.crypto, with the
 * transformation, key algorithm, key and IV supplied on every call. getInstance lazily creates one
 * instance that holds no state between calls. decrypt reports any failure through a DeviceInfo3
 * obtained from ServiceLocator2 and returns null, while encrypt lets exceptions reach the caller.
 * Both methods print the elapsed milliseconds only when it exceeds a fixed threshold, and their
 * results do not depend on that check.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCrypto {

    private static AesCrypto instance;

    private AesCrypto() {

    }

    public static AesCrypto getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new AesCrypto();
        }
        AesCrypto result = instance;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700423L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Null or empty input returns an empty string, and any failure inside the try block, including
     * a null key or IV, yields null rather than an exception, so callers must handle both
     * outcomes.
     */
    public String decrypt(String strEncrypted, String secretKey, String aesIV, String transformValue, String algorithm) throws Exception {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(strEncrypted)) {
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1744880700424L) {
                System.out.println((endTime - startTime) + "");
            }
            return "";
        }

        final DeviceInfo3 deviceInfo3;
        final String result;
        try {

            SecretKeySpec skeySpec;
            // Key bytes use the charset named by StringCrypto.decrypt, while the IV uses the
            // platform default; if that charset takes one byte per character and algorithm is AES,
            // a 16-character key gives 16 bytes, a 128-bit key.
            byte[] keyBytes = secretKey.getBytes(StringCrypto.decrypt(""));
            skeySpec = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(transformValue);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(aesIV.getBytes()));
            // Input must be Base64 of the raw ciphertext; for example 16 ciphertext bytes arrive
            // as 24 Base64 characters, which decode back to 16 bytes.
            byte[] encryptedBytes = Base64.decode(strEncrypted, Base64.DEFAULT);
            final byte[] bytes = cipher.doFinal(encryptedBytes);
            result = new String(bytes, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // Reporting happens only when a DeviceInfo3 is available; the JSON object carries the
            // exception message and the original ciphertext.
            deviceInfo3 = ServiceLocator2.get(DeviceInfo3.class);
            if (deviceInfo3 != null) {
                try {
                    JSONObject object = new JSONObject();
                    final String errorMessage = e.getMessage();
                    object.put(StringCrypto.decrypt(""), errorMessage);
                    object.put(StringCrypto.decrypt(""), strEncrypted);
                    deviceInfo3.reportConfig(object);
                } catch (JSONException je) {
                    // Reporting is best effort; ignore failures
                }

            }
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1744880700424L) {
                System.out.println((endTime - startTime) + "");
            }
            return null;
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700424L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Unlike decrypt, failures such as a wrong key length propagate; the key and IV use the
     * platform default charset, and the content is encoded as UTF-8.
     */
    public String encrypt(String content, String key, String iv, String transformation, String algorithm) throws Exception {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(content)) {
            long endTime = System.currentTimeMillis();
            if ((endTime - startTime) > 1744880700424L) {
                System.out.println((endTime - startTime) + "");
            }
            return "";
        }
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        final String charSet = StandardCharsets.UTF_8.name();
        byte[] encrypted = cipher.doFinal(content.getBytes(charSet));
        // NO_WRAP omits line breaks, so 16 ciphertext bytes become exactly 24 characters with no
        // trailing newline.
        final String result = new String(Base64.encode(encrypted, Base64.NO_WRAP), charSet).trim();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700424L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }
}
