/*
 * An ad source that supplies a channel string, an ad-type string chosen from AdSdk's global
 * setting, and a one-off event report sent through the inherited request builder. Each method
 * times its own body and prints the elapsed milliseconds only when that exceeds a fixed constant.
 * All returned strings and JSON keys come from StringCrypto.decrypt.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class AdStatsReporter2 extends AdSourceBase {

    public AdStatsReporter2(Context context) {
        super(context);
    }

    @Override
    public String getChannel() {
        long nowTime = System.currentTimeMillis();
        String renderedStr = StringCrypto.decrypt("");
        long realCost = System.currentTimeMillis() - nowTime;
        if (realCost > 1744880694284L) {
            System.out.println(realCost + "");
        }
        return renderedStr;
    }

    /**
     * Builds a JSON body that holds the event name under one key, then sends it to the URL from
     * buildUrl with method code 1. The Volley listeners are handed straight to the request, so
     * callers learn the outcome asynchronously. An exception thrown while building or sending is
     * only printed here and is not passed to errorListener.
     */
    public void reportEvent(String name, com.android.volley.Response.Listener<JSONObject> successListener, com.android.volley.Response.ErrorListener errorListener) {
        long timeRecord = System.currentTimeMillis();
        String url = buildUrl(StringCrypto.decrypt(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), name);
            ApiRequest request = (ApiRequest) newRequest().url(url).setParams(jsonObject).setResponseListener(successListener).setErrorListener(errorListener).setMethod(1).build();
            request.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - timeRecord;
        if (duration > 1744880694284L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String getAdType() {
        long timeCost = System.currentTimeMillis();
        String result;
        // Mode 0 from AdSdk.getAdType selects the first string, and every other value falls
        // through to the second one.
        if (AdSdk.getAdType() == 0) {
            result = StringCrypto.decrypt("");
            long costTime = System.currentTimeMillis() - timeCost;
            if (costTime > 1744880694284L) {
                System.out.println(costTime + "");
            }
            return result;
        }
        result = StringCrypto.decrypt("");
        long cost = System.currentTimeMillis() - timeCost;
        if (cost > 1744880694284L) {
            System.out.println(cost + "");
        }
        return result;
    }
}
