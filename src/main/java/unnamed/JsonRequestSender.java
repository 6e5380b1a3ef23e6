/*
 * Assembles and queues Volley JSON requests: a nested builder collects the URL, method, body,
 * listeners, retry policy, queue and a flag, and build copies them into a sender. A send call
 * builds a device-info payload string and a wrapped body, hands both to JsonRequest2 with
 * callbacks, sets a retry policy and adds the request to the queue. Responses and errors are
 * logged together with the method, URL, params and payload of the request that produced them, then
 * forwarded to the caller's listeners. A URL must be set before build, and the queue comes from
 * create or createBuilder.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class JsonRequestSender implements ApiRequest<JSONObject> {

    /**
     * Tag shared by every log call in this class.
     */
    public static final String logTag = StringCrypto.decrypt("");

    /**
     * Volley Request.Method value, POST unless the builder was given another.
     */
    public int method;

    public JSONArray paramArray;

    public JSONObject params;
    @NonNull
    public String url;
    public Context context;
    public RequestQueue queue;

    public DefaultRetryPolicy retryPolicy;
    public com.android.volley.Response.Listener<JSONObject> successListener;
    public com.android.volley.Response.ErrorListener errorListener;
    /**
     * Passed unchanged to JsonRequest2; the builder's default is 0.
     */
    public int flag;

    /**
     * Copies builder state through the builder's static getters because its fields are private;
     * when reached through build, params is never null since build substitutes an empty object.
     */
    public JsonRequestSender(RequestBuilder builder) {

        this.params = RequestBuilder.getParams(builder);
        this.paramArray = RequestBuilder.getParamArray(builder);
        this.url = RequestBuilder.getUrl(builder);
        this.successListener = RequestBuilder.getResponseListener(builder);
        this.errorListener = RequestBuilder.getErrorListener(builder);
        this.context = RequestBuilder.getContext(builder);
        this.retryPolicy = RequestBuilder.getRetryPolicy(builder);
        this.queue = RequestBuilder.getQueue(builder);
        this.method = RequestBuilder.getMethod(builder);
        this.flag = RequestBuilder.getFlag(builder);
    }

    /**
     * Error path: payload is the string captured when the request was created, so the log ties the
     * failure to the exact data sent. A null error logs an empty message and is still passed to
     * the listener as null.
     */
    private void handleError(String payload, VolleyError error) {
        Logger2.log(logTag, StringCrypto.decrypt(""));
        Logger2.log(logTag, StringCrypto.decrypt(""));
        Logger2.log(logTag, StringCrypto.decrypt("") + method);
        Logger2.log(logTag, StringCrypto.decrypt("") + url);
        Logger2.log(logTag, StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
        Logger2.log(logTag, StringCrypto.decrypt("") + payload);
        Logger2.log(logTag, StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));
        Logger2.log(logTag, StringCrypto.decrypt(""));
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }


    /**
     * Success path, mirroring handleError: logs the request details and the response, then
     * forwards the response only if a listener was set.
     */
    private void handleResponse(String payload, JSONObject response) {
        Logger2.log(logTag, StringCrypto.decrypt(""));
        Logger2.log(logTag, StringCrypto.decrypt(""));
        Logger2.log(logTag, StringCrypto.decrypt("") + method);
        Logger2.log(logTag, StringCrypto.decrypt("") + url);
        Logger2.log(logTag, StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
        Logger2.log(logTag, StringCrypto.decrypt("") + payload);
        Logger2.log(logTag, StringCrypto.decrypt("") + (response != null ? response.toString() : ""));
        Logger2.log(logTag, StringCrypto.decrypt(""));
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }


    /** Sends the request (plain payload). */
    public void send() {
        sendPlain();
    }

    /**
     * Builds the payload with Convert.toPlainString; a JSONException from payload building is only
     * printed, the request is never queued, and so neither listener is called.
     */
    public final void sendPlain() {
        try {
            String payload = buildPayload(false);
            JSONObject dataToSend = buildParams();
            Request<?> request = createRequest(payload, dataToSend);
            queue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as sendPlain but the payload string is made with Convert.toSecureString.
     */
    public final void sendEncrypted() {
        try {
            String payload = buildPayload(true);
            JSONObject dataToSend = buildParams();
            Request<?> request = createRequest(payload, dataToSend);
            queue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds and configures the request; queueing is left to the send methods. The lambdas
     * capture payload so both callbacks can log it.
     */
    public Request<?> createRequest(String payload, JSONObject dataToSend) {
        Request<?> request;
        JsonRequest2 jsonRequest = new JsonRequest2(method, url, dataToSend, payload,
                res -> handleResponse(payload, res), err -> handleError(payload, err), flag);

        if (retryPolicy != null) {
            jsonRequest.setRetryPolicy(retryPolicy);

        } else {
            // Volley defaults here: 10000 ms initial timeout, one retry, backoff multiplier 1.0,
            // so the retry waits 10000 + 10000 × 1.0 = 20000 ms before giving up.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }
        request = jsonRequest;
        Logger2.log(logTag, StringCrypto.decrypt(""));
        Logger2.log(logTag, StringCrypto.decrypt(""));
        Logger2.log(logTag, StringCrypto.decrypt("") + method);
        Logger2.log(logTag, StringCrypto.decrypt("") + url);
        // Logs the array whenever one was set; otherwise the object, or an empty string when it is
        // null.
        if (paramArray != null) {
            Logger2.log(logTag, StringCrypto.decrypt("") + paramArray.toString());

        } else {
            Logger2.log(logTag, StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
        }

        Logger2.log(logTag, StringCrypto.decrypt("") + payload);
        Logger2.log(logTag, StringCrypto.decrypt(""));
        return request;
    }

    /**
     * A non-empty paramArray wins; for example an array of length 0 falls back to wrapping params,
     * which build guarantees is non-null.
     */
    public JSONObject buildParams() {
        JSONObject orcData;
        if (paramArray != null && paramArray.length() > 0) {
            orcData = DeviceParams.wrapJsonArray(paramArray);
        } else {
            orcData = DeviceParams.wrapJsonObject(params);
        }

        return orcData;
    }

    /**
     * Starts from device info, adds a timestamp, converts that object to a string and stores the
     * string back in the same object, then enriches it and serialises the whole thing.
     */
    public String buildPayload(boolean encrypted) throws JSONException {

        JSONObject payloadJson = DeviceParams.buildDeviceInfo(context);
        payloadJson.put(StringCrypto.decrypt(""), System.currentTimeMillis()); // 毫秒时间戳
        String timePayloadPlain = encrypted ? Convert.toSecureString(payloadJson) : Convert.toPlainString(payloadJson);
        // The converted string was taken before this put and before enrich, so it covers only
        // device info and the timestamp, not itself or any enriched fields.
        payloadJson.put(StringCrypto.decrypt(""), timePayloadPlain);
        InfoEnricher.enrich(payloadJson);
        return payloadJson.toString();
    }

    /**
     * Shortcut that supplies the queue from RequestQueues for the given context.
     */
    public static RequestBuilder createBuilder(Context context) {
        return RequestBuilder.create(context, RequestQueues.getRequestQueue(context));
    }

    /**
     * Fluent builder; each setter returns this so calls can be chained before build.
     */
    static
    public class RequestBuilder {
        private String url;
        private RequestQueue queue;
        private JSONObject params;
        private JSONArray paramArray;
        private DefaultRetryPolicy retryPolicy;
        /**
         * Defaults used when no setter is called: POST and flag 0; retryPolicy stays null, which
         * makes createRequest use its built-in policy.
         */
        private int method = Request.Method.POST;
        private Context context;
        private com.android.volley.Response.Listener<JSONObject> responseListener;
        private com.android.volley.Response.ErrorListener errorListener;
        private int flag = 0;

        private RequestBuilder(Context context) {
            this.context = context;
        }

        public static Context getContext(RequestBuilder builder) {
            return builder.context;
        }

        public static com.android.volley.Response.ErrorListener getErrorListener(RequestBuilder builder) {
            return builder.errorListener;
        }

        public static int getFlag(RequestBuilder builder) {
            return builder.flag;
        }

        /**
         * Only entry point, since the constructor is private; it is the one place the queue is
         * set.
         */
        public static RequestBuilder create(Context context, RequestQueue queue) {
            RequestBuilder builder = new RequestBuilder(context);
            builder.queue = queue;
            return builder;
        }

        public static JSONObject getParams(RequestBuilder builder) {
            return builder.params;
        }

        public static com.android.volley.Response.Listener<JSONObject> getResponseListener(RequestBuilder builder) {
            return builder.responseListener;
        }

        public static String getUrl(RequestBuilder builder) {
            return builder.url;
        }

        public static int getMethod(RequestBuilder builder) {
            return builder.method;
        }

        public static JSONArray getParamArray(RequestBuilder builder) {
            return builder.paramArray;
        }

        public static RequestQueue getQueue(RequestBuilder builder) {
            return builder.queue;
        }

        public static DefaultRetryPolicy getRetryPolicy(RequestBuilder builder) {
            return builder.retryPolicy;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public RequestBuilder setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }


        public RequestBuilder setResponseListener(com.android.volley.Response.Listener<JSONObject> responseListener) {
            this.responseListener = responseListener;
            return this;
        }

        public RequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }


        public RequestBuilder setParamArray(JSONArray paramArray) {
            this.paramArray = paramArray;
            return this;
        }

        /**
         * Validates and creates the sender; the builder itself is left usable.
         */
        public JsonRequestSender build() {
            // Writes the empty object into the builder itself, so later builds from the same
            // builder share it.
            if (params == null) {
                params = new JSONObject();
            }
            // A missing URL fails here with IllegalArgumentException rather than later inside
            // Volley.
            if (url == null) {
                throw new IllegalArgumentException(StringCrypto.decrypt(""));
            }

            return new JsonRequestSender(this);
        }

        public RequestBuilder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public RequestBuilder setFlag(int flag) {
            this.flag = flag;
            return this;
        }
    }
}
