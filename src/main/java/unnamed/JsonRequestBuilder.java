/*
 * Builds and runs a Volley request that sends a JSON object as the text produced by
 * Convert.encrypt and returns a JSONObject. The nested JsonStringRequest turns the raw bytes into
 * a string, optionally through Convert.decrypt. It then reads a status code from the body on a
 * background thread: a match with successCode passes the body's message on, and any other code
 * becomes a YGServerError. The passed-on message is parsed again into a JSONObject off the main
 * thread and handed on the main thread to notifySuccess, while errors reach notifyError.
 * Builder.build fills defaults and rejects a missing url before createRequest is used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * createRequest wires each JsonStringRequest to notifySuccess and notifyError, so results reach
 * successListener and errors reach config.
 */
public final class JsonRequestBuilder extends BaseRequest2<JsonRequestBuilder, JSONObject> {

    public static class JsonStringRequest extends ByteRequest {


        /**
         * Status value used as successCode unless the constructor is given another.
         */
        public static final int DEFAULT_CODE = 0;

        /**
         * Header value sent by getHeaders; when it is null or empty, the parent's headers are used
         * unchanged.
         */
        private String token;

        /**
         * When true, parseNetworkResponse runs the body through Convert.decrypt before it is used.
         */
        private boolean encrypted;

        /**
         * Body status that counts as success in handleResponseBody; any other value becomes a
         * YGServerError.
         */
        private int successCode = DEFAULT_CODE;


        public JsonStringRequest(int method,
                                 String paramsUrl,
                                 JSONObject data,
                                 String token,
                                 boolean encrypted,
                                 com.android.volley.Response.Listener<JSONObject> responseListener,
                                 com.android.volley.Response.ErrorListener errorListener,
                                 int successCode) {
            // The body is the encrypted text of data, so data must not be null. The listener given
            // here receives the message string passed on by deliverTextResponse and parses it as
            // JSON on a background thread.
            super(method, paramsUrl,
                    Convert.encrypt(data.toString()),
                    response -> {

                        BackgroundExecutor.execute(() -> {
                            JSONException jsonException = null;
                            JSONObject out = null;
                            try {
                                out = new JSONObject(response);
                            } catch (JSONException e) {
                                jsonException = e;
                            }

                            // These effectively final copies are needed because the lambda posted
                            // to the main thread can only capture final locals.
                            final JSONException baseException = jsonException;
                            JSONObject result = out;

                            MainThreadExecutor.post(() -> {
                                // A parse failure goes to errorListener as a VolleyError;
                                // otherwise a non-null result goes to responseListener. If the
                                // needed listener is null, nothing is delivered.
                                if (baseException != null && errorListener != null) {
                                    errorListener.onError(new VolleyError(baseException));
                                } else if (responseListener != null && result != null) {
                                    responseListener.onResponse(result);
                                }
                            });
                        });

                    }, errorListener);


            this.encrypted = encrypted;
            if (Logger2.isLoggable()) {
                Logger2.log(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") +
                                Convert.encrypt(data.toString()));
            }

            this.successCode = successCode;
            this.token = token;
            // If the token is a JSON object holding a certain key, that key is dropped and the
            // reduced JSON becomes the header value. A token that is not JSON is kept as given,
            // because the exception is swallowed.
            try {
                JSONObject json = new JSONObject(token);
                if (json.has(StringCrypto.decrypt(""))) {
                    json.remove(StringCrypto.decrypt(""));
                    this.token = json.toString();
                }
            } catch (JSONException e) {

            }

        }


        @Override
        public com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                String parsed = null;

                // If decryption returns null on a non-empty body, the raw text is used instead, so
                // plain responses still get through. An empty body that decrypts to null leaves
                // parsed null, which deliverStringResponse handles.
                if (encrypted) {
                    parsed = Convert.decrypt(new String(response.data));
                    if (response.data.length > 0 && parsed == null) {
                        parsed = new String(response.data);
                    }
                } else {
                    parsed = new String(response.data);
                }

                return com.android.volley.Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return com.android.volley.Response.error(new ParseError(e));
            }
        }

        @Override
        public String getBodyContentType() {
            return StringCrypto.decrypt("");
        }

        /**
         * The cast holds because parseNetworkResponse only succeeds with a String.
         */
        @Override
        public void deliverResponse(Object o) {
            deliverStringResponse((String) o);
        }

        private void handleParseException(Exception e) {
            ParseError parseError = new ParseError(e);
            // Copying the stack trace makes the ParseError point at where parsing failed rather
            // than where the error was created.
            parseError.setStackTrace(e.getStackTrace());
            deliverError(parseError);
        }

        private void deliverTextResponse(String message) {
            // A null, empty or placeholder message is replaced by a fixed string before it is
            // passed on.
            if (message == null || StringCrypto.decrypt("").equals(message) || "".equals(message)) {
                super.deliverResponse(StringCrypto.decrypt(""));
            } else {
                super.deliverResponse(message);
            }
        }

        private void handleServerError(YGServerError error) {
            deliverError(error);
        }

        // 在后台解析
        private void handleResponseBody(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                int errorCode = jsonObject.optInt(StringCrypto.decrypt(""));

                if (errorCode == successCode) {
                    String message = jsonObject.optString(StringCrypto.decrypt(""));
                    MainThreadExecutor.post(() -> deliverTextResponse(message));
                } else {
                    String errorMessage = jsonObject.optString(StringCrypto.decrypt(""));

                    YGServerError serverError = new YGServerError();
                    serverError.setErrorCode(errorCode);
                    serverError.setMessage(errorMessage);

                    MainThreadExecutor.post(() -> handleServerError(serverError));
                }
            } catch (Exception e) {
                if (Logger2.isLoggable()) {
                    e.printStackTrace();
                }
                MainThreadExecutor.post(() -> handleParseException(e));
            }
        }

        public void deliverStringResponse(String response) {
            Logger2.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + response);
            // A null body, such as an empty encrypted response, skips JSON parsing and delivers a
            // fixed string directly.
            if (response == null) {
                super.deliverResponse(StringCrypto.decrypt(""));
                return;
            }

            BackgroundExecutor.execute(() -> {
                handleResponseBody(response);
            });
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty token yields a map holding only that one header, replacing whatever the
            // parent would return.
            if (!TextUtils.isEmpty(token)) {

                Map<String, String> header = new HashMap<>();
                header.put(StringCrypto.decrypt(""), token);

                return header;
            }

            return super.getHeaders();
        }
    }

    /**
     * When logging is on, logs the tag, url, default JSON, log params and response, then forwards
     * the response to successListener if one is set.
     */
    private void notifySuccess(String logParams, JSONObject response) {
        if (Logger2.isLoggable()) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));


            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + logTag);

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + baseUrl);

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (defaultJson != null ? defaultJson.toString() : ""));

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + logParams);

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (response != null ? response.toString() : ""));

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        if (successListener != null) {
            successListener.onResponse(response);
        }


    }

    /**
     * Works like notifySuccess for failures, but hands the error to config rather than to a
     * listener.
     */
    private void notifyError(String logParams, VolleyError error) {
        if (Logger2.isLoggable()) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + logTag);

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + baseUrl);

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (defaultJson != null ? defaultJson.toString() : ""));

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + logParams);

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        if (config != null) {
            config.onError(error);
        }

    }

    public JsonRequestBuilder(RequestBuilder<JsonRequestBuilder, JSONObject> builder) {
        super(builder);

        // createRequest passes retryCount2 as the successCode of each JsonStringRequest, so with
        // this reset a body status of 0 counts as success.
        retryCount2 = 0;
    }

    public static RequestBuilder<JsonRequestBuilder, JSONObject> newBuilder(Context context) {
        // Uses the shared queue that RequestQueues keeps for this context.
        return new Builder(context, RequestQueues.getQueue(context));
    }

    public static class Builder extends RequestBuilder {

        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        public JsonRequestBuilder build() {
            // A missing params object defaults to an empty JSONObject so the body can always be
            // built; a missing url throws instead.
            if (params == null) {
                params = new JSONObject();
            }

            if (url == null) {
                throw new IllegalArgumentException(StringCrypto.decrypt(""));
            }
            return new JsonRequestBuilder(this);
        }


        @Override
        public BaseRequest2 build2() {
            return build();
        }
    }


    @Override
    public Request<?> createRequest(String logParams, JSONObject params) {
        com.android.volley.Response.Listener<JSONObject> responseListener = (response) -> notifySuccess(logParams, response);


        com.android.volley.Response.ErrorListener errorCallback = (e) -> notifyError(logParams, e);


        Request<String> request;

        // The constructor arguments are positional: logTag goes in as the method, logParams as the
        // token, shouldCache as the encrypted flag and retryCount2 as successCode.
        request = new JsonStringRequest(logTag,
                baseUrl,
                params,
                logParams,
                shouldCache,
                responseListener,
                errorCallback,
                retryCount2);

        // A retryPolicy set by the caller takes priority; otherwise DefaultRetryPolicy(10000, 1,
        // 1f) is applied, so the request never runs without a policy.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        }


        if (Logger2.isLoggable()) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));


            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + logTag);

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + baseUrl);

            // When requestBody is set, it is logged in place of defaultJson.
            if (requestBody != null) {
                Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + requestBody.toString());
            } else {
                Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (defaultJson != null ? defaultJson.toString() : ""));
            }

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + logParams);

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        return request;
    }


}
