/*
 * Supplies the SDK's wall clock and the parameter object sent with its requests. build reads the
 * version, app key and channel from AdSdk on every call, so each object shows the SDK's values at
 * that moment.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/** The common parameters of the SDK's requests and its clock (missing from the first commit). */
public final class CommonParams {
    private CommonParams() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Compares calendar days in the device's default time zone, so two instants a minute apart on
     * either side of local midnight give false.
     */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The SDK's version, the app's key and channel, the time. */
    public static JSONObject build() {
        JSONObject json = new JSONObject();
        // put throws JSONException here only for a null key, and every key is a literal, so the
        // catch does not fire for these values.
        try {
            json.put("sdkVersion", AdSdk.getVersionCode());
            json.put("appKey", StringUtil.nullToEmpty(AdSdk.getAppKey()));
            json.put("channel", StringUtil.nullToEmpty(AdSdk.getChannelId()));
            json.put("timestamp", now());
        } catch (JSONException ignored) {
            // plain values
        }
        return json;
    }
}
