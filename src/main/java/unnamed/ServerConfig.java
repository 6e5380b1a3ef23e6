/*
 * Builds a read-only configuration record from a string map. Three recognised keys give the app
 * key, the raw config string and the secret. The raw config string is then split into items, and
 * each item is sorted into the IPv4, IPv6, CDN or backup URL by its leading prefix. That prefix is
 * removed, and the rest is optionally normalised. Fields whose key or item never appears stay
 * null, and every getter returns its field unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class ServerConfig {
    private String appKey;
    private String secret;
    private String ipv4Url;
    private String ipv6Url;
    private String cdnUrl;
    private String backupUrl;
    private String rawConfig;

    /**
     * A null map leaves every field null. normalizeUrls decides whether normalizeUrl trims the URL
     * values.
     */
    public ServerConfig(Map<String, String> configMap, boolean normalizeUrls) {
        if (configMap == null)
            return;
        // Keys that match none of the three branches are ignored. If the same key field is matched
        // again, the later value replaces the earlier one.
        for (String key : configMap.keySet()) {
            if (TextUtils.equals(key, StringCrypto.decrypt(""))) {
                appKey = configMap.get(key);
            } else if (TextUtils.equals(key, StringCrypto.decrypt(""))) {
                rawConfig = configMap.get(key);
            } else if (TextUtils.equals(key, StringCrypto.decrypt(""))) {
                secret = configMap.get(key);
            }
        }
        // Without a raw config string, all four URL fields stay null.
        if (rawConfig == null)
            return;
        // split takes a regular expression. Items are tested against the prefixes in order, so an
        // item that matches more than one prefix goes to the first one. A later item with the same
        // prefix overwrites an earlier one.
        for (String item : rawConfig.split(StringCrypto.decrypt(""))) {
            if (item.startsWith(StringCrypto.decrypt(""))) {
                ipv4Url = normalizeUrl(stripPrefix(StringCrypto.decrypt(""), item), normalizeUrls);
            } else if (item.startsWith(StringCrypto.decrypt(""))) {
                ipv6Url = normalizeUrl(stripPrefix(StringCrypto.decrypt(""), item), normalizeUrls);
            } else if (item.startsWith(StringCrypto.decrypt(""))) {
                cdnUrl = normalizeUrl(stripPrefix(StringCrypto.decrypt(""), item), normalizeUrls);
            } else if (item.startsWith(StringCrypto.decrypt(""))) {
                backupUrl = normalizeUrl(stripPrefix(StringCrypto.decrypt(""), item), normalizeUrls);
            }
        }
    }

    /**
     * Drops as many leading characters as the prefix has, without checking that they match. For
     * example, a 4-character prefix and "abcdefg" give "efg". If the value is shorter than the
     * prefix, substring throws.
     */
    private String stripPrefix(String prefix, String value) {
        long start = System.currentTimeMillis();
        String result = value.substring(prefix.length(), value.length());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns the input unchanged when normalize is false or the string is null or empty.
     * Otherwise it may remove a leading part and one trailing character.
     */
    private String normalizeUrl(String urlString, boolean normalize) {
        long start = System.currentTimeMillis();
        if (normalize && !TextUtils.isEmpty(urlString)) {
            if (urlString.startsWith(StringCrypto.decrypt(""))) {
                // replaceFirst reads its first argument as a regular expression and removes the
                // first match of it.
                urlString = urlString.replaceFirst(StringCrypto.decrypt(""), "");
            }
            if (urlString.endsWith(StringCrypto.decrypt(""))) {
                // Removes exactly one trailing character, whatever the length of the suffix that
                // was tested.
                urlString = urlString.substring(0, urlString.length() - 1);
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return urlString;
    }

    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        // Concatenates the CDN URL, app key, secret and raw config with fixed pieces between them.
        // Any null field appears as the text "null".
        String result = StringCrypto.decrypt("") + cdnUrl + StringCrypto.decrypt("") + appKey + StringCrypto.decrypt("") + secret + StringCrypto.decrypt("") + rawConfig + StringCrypto.decrypt("");
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns null when the map had no matching key.
     */
    public String getSecret() {
        long start = System.currentTimeMillis();
        String result = secret;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String getAppKey() {
        long start = System.currentTimeMillis();
        String result = appKey;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Returns null when no raw config item had the backup prefix.
     */
    public String getBackupUrl() {
        long start = System.currentTimeMillis();
        String result = backupUrl;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String getRawConfig() {
        long start = System.currentTimeMillis();
        String result = rawConfig;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String getIpv4Url() {
        long start = System.currentTimeMillis();
        String result = ipv4Url;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String getIpv6Url() {
        long start = System.currentTimeMillis();
        String result = ipv6Url;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String getCdnUrl() {
        long start = System.currentTimeMillis();
        String result = cdnUrl;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700758L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
