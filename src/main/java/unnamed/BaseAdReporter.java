/*
 * Sends POST requests whose URLs come from DeviceParams.buildSignature, called with the Android
 * id, a decrypted string and one of the path constants. Each sending method builds an ApiRequest
 * through newRequest(), sets the URL, body, listeners and method, then calls send(). fetchData
 * sends no body. postLog, postReport and postEvent each send a JSON object with two fields.
 * Callers supply the listeners for every method except postEvent, which installs listeners that do
 * nothing. getBaseUrl overrides the AdSourceBase version.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAdReporter extends AdSourceBase {

    /**
     * Each path is decrypted once at class initialisation and passed as the last argument to
     * buildSignature. fetchPath is used by fetchData, logPath by postLog, eventPath by postEvent
     * and uploadPath by postReport.
     */
    private static final String reportPath = StringCrypto.decrypt("");
    private static final String fetchPath = StringCrypto.decrypt("");
    private static final String logPath = StringCrypto.decrypt("");

    private static final String eventPath = StringCrypto.decrypt("");
    private static final String uploadPath = StringCrypto.decrypt("");

    public BaseAdReporter(Context context) {
        super(context);
    }

    /**
     * The result is decrypted again on every call; nothing is cached.
     */
    @Override
    public String getBaseUrl() {
        long st = System.currentTimeMillis();
        String result = StringCrypto.decrypt("");
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880700758L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns once send() is called; the result reaches repLis or errLis. The null params mean the
     * POST carries no JSON body set here.
     */
    public void fetchData(com.android.volley.Response.Listener<JSONObject> repLis, com.android.volley.Response.ErrorListener errLis) {
        long st = System.currentTimeMillis();
        String url = DeviceParams.buildSignature(DeviceParams.getAndroidId(), StringCrypto.decrypt(""), fetchPath);
        // Unchecked cast: if build() returns something that is not an ApiRequest, this throws
        // ClassCastException.
        ApiRequest<JSONObject> request = (ApiRequest<JSONObject>) newRequest()
                .setUrl(url)
                .setParams(null)
                .setResponseListener(repLis)
                .setErrorListener(errLis)
                .setMethod(Request.Method.POST)
                .build();
        request.send();
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880700758L) {
            System.out.println(cost + "");
        }
    }

    public void postLog(String className, String content, com.android.volley.Response.Listener<JSONObject> repLis, com.android.volley.Response.ErrorListener errLis) {
        long st = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        // If a put throws, the trace is printed and the request is still sent with whatever fields
        // were already added.
        try {
            object.put(StringCrypto.decrypt(""), className);
            object.put(StringCrypto.decrypt(""), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = DeviceParams.buildSignature(DeviceParams.getAndroidId(), StringCrypto.decrypt(""), logPath);
        ApiRequest<JSONObject> request = (ApiRequest<JSONObject>) newRequest()
                .setUrl(url)
                .setParams(object)
                .setResponseListener(repLis)
                .setErrorListener(errLis)
                .setMethod(Request.Method.POST)
                .build();
        request.send();
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880700758L) {
            System.out.println(cost + "");
        }
    }

    /**
     * The two arguments go into the body and are posted to uploadPath.
     */
    public void postReport(String source, String poisonPillPort, com.android.volley.Response.Listener<JSONObject> repLis, com.android.volley.Response.ErrorListener errLis) {
        long st = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put(StringCrypto.decrypt(""), source);
            object.put(StringCrypto.decrypt(""), poisonPillPort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = DeviceParams.buildSignature(DeviceParams.getAndroidId(), StringCrypto.decrypt(""), uploadPath);
        ApiRequest<JSONObject> request = (ApiRequest<JSONObject>) newRequest()
                .setUrl(url)
                .setParams(object)
                .setResponseListener(repLis)
                .setErrorListener(errLis)
                .setMethod(Request.Method.POST)
                .build();
        request.send();
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880700758L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Fire-and-forget: both listeners below are empty, so the caller cannot learn whether the
     * event arrived.
     */
    public void postEvent(String key, String value) {
        long st = System.currentTimeMillis();
        String url = DeviceParams.buildSignature(DeviceParams.getAndroidId(), StringCrypto.decrypt(""), eventPath);
        JSONObject object = new JSONObject();
        try {
            object.put(StringCrypto.decrypt(""), key);
            object.put(StringCrypto.decrypt(""), value);
        } catch (JSONException ignore) {
        }
        ApiRequest<JSONObject> request = (ApiRequest<JSONObject>) newRequest()
                .setUrl(url)
                .setParams(object)
                .setResponseListener(new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        long st = System.currentTimeMillis();
                        long cost = System.currentTimeMillis() - st;
                        if (cost > 1744880700757L) {
                            System.out.println(cost + "");
                        }
                    }
                })
                .setErrorListener(new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long st = System.currentTimeMillis();
                        long cost = System.currentTimeMillis() - st;
                        if (cost > 1744880700757L) {
                            System.out.println(cost + "");
                        }
                    }
                })
                .setMethod(Request.Method.POST)
                .build();
        request.send();
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880700758L) {
            System.out.println(cost + "");
        }
    }

}
