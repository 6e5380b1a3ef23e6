/*
 * Turns JSON from remote responses into config objects. parseConfig and parseDetailInfo both run
 * fillConfig for the shared AppConfig fields, which reads a nested object through
 * parseNestedConfig and string arrays through parseStringList. parseDetailInfo then adds its own
 * fields to the ApiResponse. parseResponse builds a ConfigResponse of three string lists from raw
 * text. Missing keys fall back to the opt* defaults, and in debug mode each result is logged as
 * fastjson-serialized text.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser2 {
    /**
     * Returns a new list in every case; a null or empty array gives an empty list, and elements
     * whose string form is empty are dropped.
     */
    private static List<String> parseStringList(JSONArray array) {
        long start = System.currentTimeMillis();
        List<String> result = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i);
                if (!TextUtils.isEmpty(value)) {
                    result.add(value);
                }
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880694257L) System.out.println(duration + "");
        return result;
    }

    private static NestedConfig parseNestedConfig(JSONObject json) {
        long start = System.currentTimeMillis();
        // A missing object yields null, so config.request may be null.
        if (json == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744880694257L) System.out.println(duration + "");
            return null;
        }
        NestedConfig config = new NestedConfig();
        config.enabled = json.optBoolean(StringCrypto.decrypt(""), false);
        config.value = json.optLong(StringCrypto.decrypt(""), 0L);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880694257L) System.out.println(duration + "");
        return config;
    }

    /**
     * A null json leaves every field at the object's own defaults; for absent keys, active
     * defaults to true and count to 1, the other flags to false and numbers to 0.
     */
    private static void fillConfig(AppConfig config, JSONObject json) {
        long start = System.currentTimeMillis();
        if (json == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744880694257L) System.out.println(duration + "");
            return;
        }
        // optString gives an empty string for an absent key, so tag and placementId come out empty
        // rather than null.
        config.tag = json.optString(StringCrypto.decrypt(""));
        config.active = json.optBoolean(StringCrypto.decrypt(""), true);
        config.status = json.optInt(StringCrypto.decrypt(""), 0);
        config.count = json.optInt(StringCrypto.decrypt(""), 1);
        config.request = parseNestedConfig(json.optJSONObject(StringCrypto.decrypt("")));
        config.enabled = json.optBoolean(StringCrypto.decrypt(""), false);
        config.placementId = json.optString(StringCrypto.decrypt(""));
        config.ready = json.optBoolean(StringCrypto.decrypt(""), false);
        config.itemIds = parseStringList(json.optJSONArray(StringCrypto.decrypt("")));
        config.lastTime = json.optLong(StringCrypto.decrypt(""), 0L);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880694257L) System.out.println(duration + "");
    }

    public static AppConfig parseConfig(JSONObject json) {
        long start = System.currentTimeMillis();
        // Never returns null; a null json gives an AppConfig with its constructor defaults.
        AppConfig config = new AppConfig();
        fillConfig(config, json);
        // Logging happens after filling, so the serialized text shows the defaults applied for
        // absent keys.
        if (AdSdk.isDebug()) {
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + JSON.toJSONString(config));
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880694257L) System.out.println(duration + "");
        return config;
    }

    public static ConfigResponse parseResponse(String responseString) {
        long start = System.currentTimeMillis();
        // Null or empty text returns null; text that fails to parse still returns a
        // ConfigResponse, with its lists left unassigned.
        if (TextUtils.isEmpty(responseString)) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744880694257L) System.out.println(duration + "");
            return null;
        }
        ConfigResponse response = new ConfigResponse();
        try {
            JSONObject json = new JSONObject(responseString);
            // The three arrays are read independently; any absent one becomes an empty list, not
            // null.
            response.primaryList = parseStringList(json.optJSONArray(StringCrypto.decrypt("")));
            response.secondaryList = parseStringList(json.optJSONArray(StringCrypto.decrypt("")));
            response.tertiaryList = parseStringList(json.optJSONArray(StringCrypto.decrypt("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AdSdk.isDebug()) {
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + JSON.toJSONString(response));
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880694257L) System.out.println(duration + "");
        return response;
    }

    public static ApiResponse parseDetailInfo(JSONObject json) {
        long start = System.currentTimeMillis();
        // A null json still returns an ApiResponse with its defaults.
        ApiResponse info = new ApiResponse();
        if (json != null) {
            // ApiResponse is passed as an AppConfig, so it gets the shared fields first and the
            // specific ones below.
            fillConfig(info, json);
            // the app's remote switch and configuration (ConfigLoader reads them); their hidden keys collide with the
            // other values' here, so each has a name of its own
            String flagKey = StringCrypto.decrypt("");
            // When the decrypted key is empty, the literal name is used as the key instead.
            info.isEnabled = json.optBoolean(flagKey.isEmpty() ? "flag" : flagKey, false);
            String configKey = StringCrypto.decrypt("");
            // Same fallback to a literal name as the flag key.
            info.content = json.optString(configKey.isEmpty() ? "config" : configKey);
            info.name = json.optString(StringCrypto.decrypt(""));
            info.title = json.optString(StringCrypto.decrypt(""));
            info.userId = json.optString(StringCrypto.decrypt(""));
            info.forceLogout = json.optBoolean(StringCrypto.decrypt(""), false);
            info.silent = json.optBoolean(StringCrypto.decrypt(""), false);
            // delay is assigned only when the key is present, so an absent key keeps the
            // ApiResponse's existing value instead of 0.
            if (json.has(StringCrypto.decrypt(""))) {
                info.delay = json.optLong(StringCrypto.decrypt(""), 0L);
            }
            info.appUnusable = json.optBoolean(StringCrypto.decrypt(""), false);
            info.phone = json.optString(StringCrypto.decrypt(""));
            info.token = json.optString(StringCrypto.decrypt(""));
            info.tags = parseStringList(json.optJSONArray(StringCrypto.decrypt("")));
            info.url = json.optString(StringCrypto.decrypt(""));
            info.message = json.optString(StringCrypto.decrypt(""));
        }
        if (AdSdk.isDebug()) {
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + JSON.toJSONString(info));
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880694257L) System.out.println(duration + "");
        return info;
    }
}
