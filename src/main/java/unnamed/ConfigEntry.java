/*
 * Pairs a ClientSettings object with a key taken from its content hash and the time the entry was
 * made, in epoch milliseconds. Entries are made only through create, which returns null when the
 * source is null or its hash is empty, so callers must check the result.
 */
package unnamed;

import android.text.TextUtils;

public class ConfigEntry {
    private final String key;
    private final long createdAt;
    public final ClientSettings source;
    /**
     * The hash is read once and kept in a final field, so getKey keeps the value seen here even if
     * the source later reports another hash.
     */
    private ConfigEntry(ClientSettings source, long createdAt) {
        this.createdAt = createdAt;
        this.key = source.getContentHash();
        this.source = source;
    }


    public static ConfigEntry create(ClientSettings source) {
        long currentTimeMillis = System.currentTimeMillis();
        if (source == null) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1744880693981L) {
                System.out.println(currentTimeMillis1 + "ms)");
            }
            return null;
        }
        // TextUtils.isEmpty treats both a null and a zero-length hash as missing.
        if (TextUtils.isEmpty(source.getContentHash())) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880693981L) {
                System.out.println(currentTimeMillis2 + "ms)");
            }
            return null;
        }
        // The timestamp is taken after the checks, apart from the timing start.
        ConfigEntry uniqueAd = new ConfigEntry(source, System.currentTimeMillis());
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1744880693981L) {
            System.out.println(currentTimeMillis3 + "ms)");
        }
        return uniqueAd;
    }

    public String getKey() {
        long currentTimeMillis = System.currentTimeMillis();
        String key = this.key;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880693981L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return key;
    }

    public long getCreatedAt() {
        long currentTimeMillis = System.currentTimeMillis();
        long createdAt = this.createdAt;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1744880693981L) {
            System.out.println(currentTimeMillis1 + "ms)");
        }
        return createdAt;
    }


}
