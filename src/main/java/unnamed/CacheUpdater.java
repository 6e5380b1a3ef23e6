/*
 * Sends three kinds of analytics events through AdReporter.sendEvent, each with a JSONObject
 * payload built just before sending. Every event name and payload key comes from
 * StringCrypto.decrypt. reportEmpty sends an empty object, reportEvent sends three fixed fields,
 * and reportFlags merges two maps into one flat object.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheUpdater {

    public static void reportEmpty(){
        long a = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        AdReporter.sendEvent(StringCrypto.decrypt(""), json);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694407L){
            System.out.println((b - a)+"");
        }
    }
    public static void reportEvent(String slotId, String buttonText, long timestamp) {
        long a = System.currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            // A JSONException stops the remaining puts, but the event is still sent with whatever
            // fields were added before the failure.
            map.put(StringCrypto.decrypt(""), slotId);
            map.put(StringCrypto.decrypt(""), timestamp);
            map.put(StringCrypto.decrypt(""), buttonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.sendEvent(StringCrypto.decrypt(""), map);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694407L){
            System.out.println((b - a)+"");
        }
    }
    /**
     * Both maps go into one object, each key given its own decrypted prefix, so keys from the two
     * maps stay apart unless the two prefixes are equal. A repeated key within one payload keeps
     * the last value written.
     */
    public static void reportFlags(Map<String, Boolean> flags, Map<String, String> data) {
        long a = System.currentTimeMillis();
        JSONObject map = new JSONObject();
        try {
            for (Map.Entry<String, Boolean> entry : flags.entrySet()) {
                String key = entry.getKey();
                // A null Boolean value throws NullPointerException on unboxing, and the catch
                // block does not catch it; a null map throws the same way at entrySet.
                boolean value = entry.getValue();
                map.put(StringCrypto.decrypt("") + key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each map has its own try block, so a JSONException while copying flags skips only the
        // remaining flags, not the data entries.
        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                map.put(StringCrypto.decrypt("") + key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.sendEvent(StringCrypto.decrypt(""), map);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694407L){
            System.out.println((b - a)+"");
        }
    }
}
