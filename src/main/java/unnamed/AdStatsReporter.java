/*
 * Collects an ad event into one flat JSON payload and hands it to AdReporter for asynchronous
 * sending. A separate static switch, set through report(), holds the reporting settings and
 * exposes whether reporting is on. reportAdEvent reads the time values and chain id from its
 * arguments, fields from the optional ad and config objects, and fields from up to three objects
 * nested in the config. It then logs the payload in debug builds and sends it under the event
 * name.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Builds ad event payloads and hands them to AdReporter.
 */
public class AdStatsReporter {
    /** The report switch of the ad-source config: whether ad events go out, where, how and how often. */
    private static volatile boolean reportEnabled;
    /**
     * Each field is volatile so a write from report() is seen by other threads, but the four
     * writes are separate, so a reader running during report() may see old and new values mixed.
     */
    private static volatile String reportTarget;
    private static volatile int reportMode;
    private static volatile int reportInterval;

    /**
     * Overwrites all four settings on every call with no checks; a null target or any mode and
     * interval value is stored as given.
     */
    public static void report(boolean enabled, String target, int mode, int interval) {
        reportEnabled = enabled;
        reportTarget = target;
        reportMode = mode;
        reportInterval = interval;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Fields missing from ad or config are filled with each read's default rather than left out,
     * while a null ad or config, or an absent nested object, leaves out its whole group of keys.
     */
    public static void reportAdEvent(JSONObject ad, JSONObject config, int event, String sessionId,
                                     long showTime, long clickTime, long closeTime, String chainId) {
        long startTime = System.currentTimeMillis();
        // Decoded once and reused, so the debug log and the send call always use the same event
        // name.
        String eventName = StringDecoder.decrypt("");
        JSONObject json = new JSONObject();
        try {
            // The position id is added only when the registry returns a platform; otherwise that
            // key is simply absent.
            PlatformConfig adPlatform = AdPlatformRegistry.lookup(StringDecoder.decrypt(""));
            if (adPlatform != null) {
                json.put(StringDecoder.decrypt(""), adPlatform.positionId);
            }
            // These keys go in on every call; the argument values are copied unchanged, and with
            // org.json a null chainId removes its key instead of storing null.
            json.put(StringDecoder.decrypt(""), AdSdk.getVersionCode());
            json.put(StringDecoder.decrypt(""), AdSdk.getDefaultString());
            json.put(StringDecoder.decrypt(""), AdSdk.getAppKey());
            json.put(StringDecoder.decrypt(""), event);
            json.put(StringDecoder.decrypt(""), closeTime);
            json.put(StringDecoder.decrypt(""), clickTime);
            json.put(StringDecoder.decrypt(""), showTime);
            json.put(StringDecoder.decrypt(""), chainId);
            // String fields fall back to an empty string and the numeric fields to -1, so a
            // missing number reads as -1 instead of 0.
            if (ad != null) {
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optInt(StringDecoder.decrypt(""), -1));
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), ad.optDouble(StringDecoder.decrypt(""), -1.0D));
            }
            if (config != null) {
                // Defaults differ by field here: 0, -1 or an empty string, so a receiver can't
                // treat one default as meaning "missing" for all fields.
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), -1));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                // Sent as text, not a number: a stored 5 becomes "5" and a missing field becomes
                // "0".
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0) + "");
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0));
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0));
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0));
                json.put(StringDecoder.decrypt(""), config.optDouble(StringDecoder.decrypt(""), 0.0D));
                json.put(StringDecoder.decrypt(""), config.optDouble(StringDecoder.decrypt(""), -1.0D));
                json.put(StringDecoder.decrypt(""), config.optDouble(StringDecoder.decrypt(""), -1.0D));
                json.put(StringDecoder.decrypt(""), config.optLong(StringDecoder.decrypt(""), 0L));
                json.put(StringDecoder.decrypt(""), config.optLong(StringDecoder.decrypt(""), 0L));
                // Turned into a boolean: any value above 0 gives true, while 0, a negative value
                // or a missing field gives false.
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0) > 0);
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0) > 0);
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0));
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0));
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0));
                json.put(StringDecoder.decrypt(""), config.optInt(StringDecoder.decrypt(""), 0));
                json.put(StringDecoder.decrypt(""), config.optString(StringDecoder.decrypt(""), ""));
                // Present only when the config holds this key as a JSON object; any other value
                // type is treated as absent.
                JSONObject creative = config.optJSONObject(StringDecoder.decrypt(""));
                if (creative != null) {
                    json.put(StringDecoder.decrypt(""), creative.optString(StringDecoder.decrypt(""), ""));
                    json.put(StringDecoder.decrypt(""), creative.optString(StringDecoder.decrypt(""), ""));
                    // Writes one of two fixed decoded values, chosen by whether the creative's
                    // field equals a fixed decoded value; the field's raw text is not sent under
                    // this key.
                    json.put(StringDecoder.decrypt(""), StringDecoder.decrypt(StringDecoder.decrypt("").equals(creative.optString(StringDecoder.decrypt(""), "")) ? ""
                            : ""));
                    json.put(StringDecoder.decrypt(""), creative.optString(StringDecoder.decrypt(""), ""));
                    json.put(StringDecoder.decrypt(""), creative.optInt(StringDecoder.decrypt(""), 0));
                }

                // This nested object and the next one are each copied only when present, two
                // string fields apiece, with empty strings for missing fields.
                JSONObject gdt = config.optJSONObject(StringDecoder.decrypt(""));
                if (gdt != null) {
                    json.put(StringDecoder.decrypt(""), gdt.optString(StringDecoder.decrypt(""), ""));
                    json.put(StringDecoder.decrypt(""), gdt.optString(StringDecoder.decrypt(""), ""));
                }

                JSONObject ks = config.optJSONObject(StringDecoder.decrypt(""));
                if (ks != null) {
                    json.put(StringDecoder.decrypt(""), ks.optString(StringDecoder.decrypt(""), ""));
                    json.put(StringDecoder.decrypt(""), ks.optString(StringDecoder.decrypt(""), ""));
                }
            }
        } catch (Exception ignored) {
            // A failed field stops filling the payload; what was collected so far is still sent.
        }
        // The full payload goes to the log only when the SDK debug flag is set.
        if (AdSdk.isDebug()) {
            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + eventName + " " + json.toString());
        }

        // Runs even after a caught exception, so a payload filled only up to the failing field, or
        // an empty one, is still sent.
        AdReporter.getInstance().sendJsonToServerAsync(eventName, json);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693980L)
            System.out.println(elapsed + "");
    }
}
