/*
 * Builds and sends a Volley JSON request whose settings are gathered by the nested Builder.
 * Builder setters write method, URL, body, array, flag, retry policy and error listener into a
 * RequestBuilder, and the Builder keeps the response and cache listeners itself. build() hands the
 * RequestBuilder to the JsonRequestSender superclass and copies the two listeners into final
 * fields. createRequest wraps everything in a JsonRequest2 whose callbacks go through
 * handleResponse or handleError, which log and then forward to the inherited success or error
 * listener. The success listener installed by the constructor calls the cache listener before the
 * response listener.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Relies on fields it does not declare (method, url, params, paramArray, flag, retryPolicy,
 * successListener, errorListener), so they come from JsonRequestSender or one of its ancestors.
 */
public final class JsonApiRequest extends JsonRequestSender {

    /**
     * Receives the network response; when null, the response is not passed to anyone by this
     * class.
     */
    private final com.android.volley.Response.Listener<JSONObject> responseListener;
    /**
     * Receives responseData, not the network response, and is called ahead of responseListener
     * when both are set.
     */
    private final com.android.volley.Response.Listener<JSONObject> cacheListener;
    /**
     * Holds the last object buildParams returned; it stays null until buildParams runs, and in
     * that case the cache listener receives null.
     */
    private JSONObject responseData;

    /**
     * Copies the listeners once, so setting them on the Builder after build() does not change this
     * request.
     */
    public JsonApiRequest(Builder builder) {
        super(Builder.getRequestHelper(builder));
        this.responseListener = Builder.getResponseListener(builder);
        this.cacheListener = Builder.getCacheListener(builder);
        // Replaces the inherited successListener with one that fans out to the cache listener and
        // then the response listener; handleResponse is the caller shown here.
        this.successListener = new com.android.volley.Response.Listener() {
            public void deliverResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                // Each listener is checked for null on its own, so either can be left unset
                // without affecting the other.
                if (getCacheListener(JsonApiRequest.this) != null) {
                    getCacheListener(JsonApiRequest.this).onResponse(getResponseData(JsonApiRequest.this));
                }

                if (getResponseListener(JsonApiRequest.this) != null) {
                    getResponseListener(JsonApiRequest.this).onResponse(response);
                }
                long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            }

            // Entry point for the raw Listener type; the cast throws ClassCastException if
            // anything other than a JSONObject is passed in.
            @Override
            public void onResponse(Object response) {
                long startTime = System.currentTimeMillis();
                deliverResponse((JSONObject) response);
                long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            }
        };
    }

    /**
     * Static accessor for the private responseListener, used by the anonymous success listener
     * through JsonApiRequest.this.
     */
    public static com.android.volley.Response.Listener getResponseListener(JsonApiRequest request) {
        long startTime = System.currentTimeMillis();
        com.android.volley.Response.Listener<JSONObject> result = request.responseListener;
        long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
        return result;
    }

    /**
     * Returns the object stored by buildParams, which the success listener passes to the cache
     * listener.
     */
    public static JSONObject getResponseData(JsonApiRequest request) {
        long startTime = System.currentTimeMillis();
        JSONObject result = request.responseData;
        long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
        return result;
    }

    /**
     * Error path of the request built in createRequest: logs the request details only when Logger2
     * allows it, then forwards the unchanged error to the inherited errorListener if one is set.
     */
    private void handleError(String requestId, VolleyError error) {
        long startTime = System.currentTimeMillis();
        if (Logger2.isLoggable()) {
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + method);
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            // Null params and a null error are logged as empty text instead of throwing.
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (params != null ? params.toString() : ""));
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + requestId);
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
    }

    /**
     * Static accessor for the private cacheListener, read on every success delivery.
     */
    public static com.android.volley.Response.Listener getCacheListener(JsonApiRequest request) {
        long startTime = System.currentTimeMillis();
        com.android.volley.Response.Listener<JSONObject> result = request.cacheListener;
        long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
        return result;
    }

    /**
     * Success path of the request built in createRequest: logs the request and response when
     * Logger2 allows it, then hands the response to successListener, which the constructor sets to
     * the fan-out listener.
     */
    private void handleResponse(String requestId, JSONObject response) {
        long startTime = System.currentTimeMillis();
        if (Logger2.isLoggable()) {
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + method);
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (params != null ? params.toString() : ""));
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + requestId);
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (response != null ? response.toString() : ""));
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        if (successListener != null) {
            successListener.onResponse(response);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
    }

    /**
     * Creates one JsonRequest2 per call and binds requestId into both callbacks, so the log lines
     * from handleResponse or handleError can be tied back to the request that produced them.
     */
    @Override
    public Request<?> createRequest(String requestId, JSONObject params) {
        long startTime = System.currentTimeMillis();
        // The body passed in is the params argument, while the logging below prints the params and
        // paramArray fields.
        Request<JSONObject> jsonObjectRequest = new JsonRequest2(
                method,
                url,
                params,
                requestId,
                response -> handleResponse(requestId, response),
                error -> handleError(requestId, error),
                flag
        );

        // A retry policy from the Builder wins. Without one, the request gets a 30000 ms timeout,
        // 0 retries and a backoff multiplier of 1.0, which means a single attempt that gives up
        // after 30 seconds.
        if (retryPolicy != null) {
            jsonObjectRequest.setRetryPolicy(retryPolicy);
        } else {
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        }

        // Unlike the logging in the two handlers, this logging is not guarded by
        // Logger2.isLoggable().
        Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + method);
        Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
        // When an array was set, it is logged in place of the params object.
        if (paramArray != null){
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + paramArray.toString());
        }else {
            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (this.params != null ? this.params.toString() : ""));
        }
        Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("") + requestId);
        Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
        return jsonObjectRequest;
    }

    /**
     * Delegates to the superclass and records the result in responseData as a side effect, so the
     * cache listener sees data only after this method has run.
     */
    @Override
    public JSONObject buildParams() {
        long startTime = System.currentTimeMillis();
        JSONObject result = responseData = super.buildParams();
        long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
        return result;
    }

    /**
     * Collects settings for one JsonApiRequest. Every setter returns this for chaining, and
     * setters may be called in any order before build().
     */
    public static class Builder {

        /**
         * Created from the Context in the constructor; every request-level setting except the two
         * listeners is stored here and not in the Builder.
         */
        private final RequestBuilder requestHelper;
        private com.android.volley.Response.Listener<JSONObject> responseListener;
        private com.android.volley.Response.Listener<JSONObject> cacheListener;

        public Builder(Context context) {
            this.requestHelper = createBuilder(context);
        }

        /**
         * These static accessors let the JsonApiRequest constructor read the Builder's private
         * fields.
         */
        public static RequestBuilder getRequestHelper(Builder builder) {
            long startTime = System.currentTimeMillis();
            RequestBuilder result = builder.requestHelper;
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return result;
        }

        public static com.android.volley.Response.Listener getCacheListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            com.android.volley.Response.Listener<JSONObject> result = builder.cacheListener;
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return result;
        }

        public static com.android.volley.Response.Listener getResponseListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            com.android.volley.Response.Listener<JSONObject> result = builder.responseListener;
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return result;
        }

        public Builder setCacheListener(com.android.volley.Response.Listener<JSONObject> listener) {
            long startTime = System.currentTimeMillis();
            cacheListener = listener;
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return this;
        }

        /**
         * Whatever is set here replaces the 30000 ms, no-retry default used in createRequest.
         */
        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            long startTime = System.currentTimeMillis();
            requestHelper.setRetryPolicy(retryPolicy);
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return this;
        }

        /**
         * createRequest logs this array in place of the body object.
         */
        public Builder addArray(JSONArray paramArray) {
            long startTime = System.currentTimeMillis();
            requestHelper.setParamArray(paramArray);
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return this;
        }

        /**
         * The flag ends up as the last argument to JsonRequest2.
         */
        public Builder setFlag(int flag) {
            long startTime = System.currentTimeMillis();
            requestHelper.setFlag(flag);
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return this;
        }

        public Builder setResponseListener(com.android.volley.Response.Listener<JSONObject> listener) {
            long startTime = System.currentTimeMillis();
            responseListener = listener;
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return this;
        }

        public Builder setMethod(int method) {
            long startTime = System.currentTimeMillis();
            requestHelper.setMethod(method);
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return this;
        }

        /**
         * Each call creates a new JsonApiRequest that shares this Builder's RequestBuilder.
         */
        public JsonApiRequest build() {
            long startTime = System.currentTimeMillis();
            JsonApiRequest result = new JsonApiRequest(this);
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return result;
        }

        /**
         * Unlike the response and cache listeners, the error listener is stored on the
         * RequestBuilder, and handleError is how it is reached.
         */
        public Builder setErrorListener(com.android.volley.Response.ErrorListener listener) {
            long startTime = System.currentTimeMillis();
            requestHelper.setErrorListener(listener);
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return this;
        }

        public Builder setUrl(String url) {
            long startTime = System.currentTimeMillis();
            requestHelper.setUrl(url);
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return this;
        }

        public Builder setBody(JSONObject params) {
            long startTime = System.currentTimeMillis();
            requestHelper.setParams(params);
            long elapsedTime = System.currentTimeMillis() - startTime;if(elapsedTime>1744880706553L){System.out.println(elapsedTime+"");}
            return this;
        }
    
        // ---- the builder steps under the other names of the callers

        public Builder retry(int count) {
            // Same as setRetryCount, so count is the total number of attempts.
            return setRetryCount(count);
        }

        public Builder body(JSONObject params) {
            // Alias of setBody, as is setParams.
            return setBody(params);
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        /**
         * Returns the same Builder, so a chain can call it anywhere without any effect.
         */
        public Builder getBuilder() {
            return this;
        }

        /** A POST request. */
        public Builder post() {
            // Passes Volley's Request.Method.POST constant through setMethod.
            return setMethod(com.android.volley.Request.Method.POST);
        }

        /** The body goes as it is (no gzip here). */
        public Builder autoGzipBodyIfNeeded() {
            return this;
        }

        /** The answer is parsed as JSON (always so). */
        public Builder parse() {
            return this;
        }

        /** The common headers and parameters go with every request (always so). */
        public Builder withHeaders() {
            return this;
        }

        public Builder withParams() {
            return this;
        }

        public Builder setParams(JSONObject params) {
            return setBody(params);
        }

        /** How often to send the request: a retry policy of that many attempts. */
        public Builder setRetryCount(int count) {
            // For example, count 3 gives 2 retries, that is one try plus two retries, with
            // Volley's default timeout and a backoff multiplier of 1. A count of 0 or below is
            // clamped to 0 retries, which still means one attempt.
            return setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, Math.max(0, count - 1), 1f));
        }

        /**
         * The argument is ignored, and nothing about caching is stored.
         */
        public Builder setShouldCache(boolean shouldCache) {
            return this;
        }

        public Builder setSuccessListener(com.android.volley.Response.Listener<JSONObject> listener) {
            // setSuccessListener, onResponse and onSuccess all set the same responseListener, so
            // the last one called wins.
            return setResponseListener(listener);
        }

        public Builder onResponse(com.android.volley.Response.Listener<JSONObject> listener) {
            return setResponseListener(listener);
        }

        public Builder onSuccess(com.android.volley.Response.Listener<JSONObject> listener) {
            return setResponseListener(listener);
        }

        public Builder onError(com.android.volley.Response.ErrorListener listener) {
            // Alias of setErrorListener.
            return setErrorListener(listener);
        }

        public JsonApiRequest buildCallbacks() {
            // Alias of build(); each call returns a new request.
            return build();
        }
}
}
