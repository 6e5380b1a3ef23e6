/*
 * Keeps one JSONObject as a string under a single key in a SharedPrefsStore file, writing it whole
 * in save and parsing it back in load.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {

    private final SharedPrefsStore store;

    public JsonStore() {
        // the SDK's other preference files are hidden as "" too: the pending events keep a file of their own
        String mName = NetworkHelper.orName(StringCrypto.decrypt(""), "ad_event_store");
        store = new SharedPrefsStore(AdSdk.getApplication(), mName);
    }

    /**
     * Overwrites the stored value with the whole object's text, so callers must pass the complete
     * state, not just a change.
     */
    public void save(JSONObject json) {
        long cost = System.currentTimeMillis();
                String key = StringCrypto.decrypt("");
                store.putString(key, json.toString());
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694414L) {
      System.out.println(costTime + "");
              }
    }

    public JSONObject load() {
        long cost = System.currentTimeMillis();
                JSONObject json = null;
                String key = StringCrypto.decrypt("");
                String jsonStr = store.getString(key);
                // A missing or empty stored string gives a fresh empty object rather than null.
                if (TextUtils.isEmpty(jsonStr)) {
                    json = new JSONObject();
                } else {
                    try {
                        json = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        // Unparseable stored text leaves json null, so load returns null in this
                        // case only.
                        e.printStackTrace();
                    }
                }
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694414L) {
      System.out.println(costTime + "");
              }
              return json;
    }
}
