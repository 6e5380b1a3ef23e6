/*
 * Builds an HTTP request from settings gathered by a builder and sends it through the shared
 * OkHttp client from NetworkHelper, reporting the outcome to Volley-style listeners. Calling send
 * moves the work off the main thread, and doRequest then builds the body (plain, encrypted,
 * gzipped or prebuilt), the headers and the timeout and retry tags before it enqueues the call.
 * buildListeners wraps the inherited listener and config callbacks so that each success or error
 * is logged with the elapsed time before it is forwarded. The nested Builder collects the boolean
 * flags, and validate fills in params and requires a url before a request is built.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Request whose response type is T; its flags are copied once from the builder in the constructor
 * and are final, so a built request cannot change how it encodes its body.
 */
public class RequestBuilder2<T> extends BaseRequest2<RequestBuilder2<T>, T> {

    /**
     * When true, the JSON body is sent as plain text instead of going through Convert.encrypt.
     */
    public final boolean skipEncryption;
    /**
     * When true, the header carrying the raw request body is left out.
     */
    public final boolean skipUnsafeHeaders;
    /**
     * When true, the body bytes are gzipped and an extra header is added.
     */
    public final boolean compressBody;
    /**
     * When true, params is sent as plain JSON and both encryption and compression are bypassed.
     */
    public final boolean prebuiltBody;

    public final com.android.volley.Response.Listener<T> listener2;

    /**
     * super(builder) runs first so that the inherited fields (url, params, retryCount, config) are
     * set before the flags are copied through the Builder's static getters.
     */
    public RequestBuilder2(RequestBuilder2.Builder<T, ?> builder) {
        super(builder);
        skipEncryption = Builder.getSkipEncryption(builder);
        skipUnsafeHeaders = Builder.getSkipUnsafeHeaders(builder);
        prebuiltBody = Builder.getPrebuiltBody(builder);
        compressBody = Builder.getCompressBody(builder);
        listener2 = Builder.getListener(builder);
    }

    /**
     * Report response error event.
     */
    private void reportError(long startMs, String label, String rawBody, VolleyError error) {
        long _k = System.currentTimeMillis();
        // Logging happens only while Logger2 is enabled; the elapsed time uses elapsedRealtime,
        // which is monotonic, so a wall-clock change cannot skew it. With startMs at 1000 and a
        // failure at 1450, the logged duration is 450 ms.
        if (Logger2.isEnabled()) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (SystemClock.elapsedRealtime() - startMs));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + retryCount + StringCrypto.decrypt("") + label);
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params == null ? "" : params.toString()));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + rawBody);
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (error == null ? "" : error.getMessage()));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        // config is the inherited error callback; when it is null the error is only logged and
        // nobody is notified.
        com.android.volley.Response.ErrorListener fc = this.config;
        if (fc != null) {
            fc.onError(error);
        }

        long _j = System.currentTimeMillis();
        if ((_j - _k) > 1744880700387L) {
            System.out.println((_j - _k) + "");
        }
    }

    /**
     * Report response success event.
     */
    private void reportSuccess(long startMs, String label, String rawBody, Object response) {
        long _k = System.currentTimeMillis();
        if (Logger2.isEnabled()) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (SystemClock.elapsedRealtime() - startMs));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + retryCount + StringCrypto.decrypt("") + label);
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params == null ? "" : params.toString()));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + rawBody);
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (response == null ? "" : response.toString()));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        // The inherited listener is notified here, not listener2. The cast to T is unchecked
        // because of erasure, so a wrong response type only fails inside the listener's own code.
        com.android.volley.Response.Listener<T> fc = this.listener;
        if (fc != null) {
            fc.onResponse((T) response);
        }

        long _j = System.currentTimeMillis();
        if ((_j - _k) > 1744880700387L) {
            System.out.println((_j - _k) + "");
        }
    }

    /**
     * Static accessor for config. onResponse uses it to report parse failures straight to the
     * caller's error callback, so those failures skip the logging done by reportError.
     */
    public static com.android.volley.Response.ErrorListener getErrorListener(RequestBuilder2 request) {
        long _k = System.currentTimeMillis();
        com.android.volley.Response.ErrorListener _result = request.config;
        long _j = System.currentTimeMillis();
        if ((_j - _k) > 1744880700387L) {
            System.out.println((_j - _k) + "");
        }
        return _result;
    }

    @Override
    public void send() {
        long _k = System.currentTimeMillis();
        // Looper.myLooper() is null on threads without a looper, so those threads and any other
        // non-main thread run doRequest inline; only main-thread callers are handed off to
        // BackgroundExecutor, which keeps body building and encryption off the UI thread.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            BackgroundExecutor.execute(this::doRequest);
        } else {
            doRequest();
        }
        long _j = System.currentTimeMillis();
        if ((_j - _k) > 1744880700386L) {
            System.out.println((_j - _k) + "");
        }
    }

    public void parseResponse(
            @NonNull ResponseBody rawResponse,
            JSONObject _requestBody,
            com.android.volley.Response.Listener<T> listener,
            com.android.volley.Response.ErrorListener errorListener) throws Throwable {
        long _k = System.currentTimeMillis();
        long _j = System.currentTimeMillis();
        if ((_j - _k) > 1744880700386L) {
            System.out.println((_j - _k) + "");
        }
    }

    @Override
    public Request<?> createRequest(String label, JSONObject requestBody) {
        long _k = System.currentTimeMillis();
        JsonRequest4 jsonRequest4 = new JsonRequest4(retryCount, url, getRequestBody(), null, config);
        long _j = System.currentTimeMillis();
        if ((_j - _k) > 1744880700386L) {
            System.out.println((_j - _k) + "");
        }
        return jsonRequest4;
    }

    /**
     * Creates the response and error listeners, which log the round trip before notifying the callbacks.
     */
    public Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> buildListeners(String rawRequestBody, String label) {
        long _k = System.currentTimeMillis();
        // Captured once, so both listeners measure their duration from the moment the listeners
        // were built, just before the OkHttp request is assembled.
        final long t = SystemClock.elapsedRealtime();

        final com.android.volley.Response.Listener<T> listener = response -> reportSuccess(t, label, rawRequestBody, response);
        final com.android.volley.Response.ErrorListener errorListener = volleyError -> reportError(t, label, rawRequestBody, volleyError);

        if (Logger2.isEnabled()) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + retryCount + StringCrypto.decrypt("") + label);
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            // When dataArray is set it is logged in place of params.
            if (dataArray != null) {
                Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + dataArray.toString());
            } else {
                Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params == null ? "" : params.toString()));
            }
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + rawRequestBody);
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }

        Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> _result = new Pair<>(listener, errorListener);
        long _j = System.currentTimeMillis();
        if ((_j - _k) > 1744880700386L) {
            System.out.println((_j - _k) + "");
        }
        return _result;
    }

    @WorkerThread
    public void doRequest() {
        long _k = System.currentTimeMillis();
        try {
            // This string is used only for logging and as a header value; the bytes actually sent
            // come from _requestBody below.
            final String rawRequestBody = buildBody(false);
            // The label returned for retryCount is passed to OkHttp as the HTTP method name, and
            // retryCount itself is compared with Volley's method constants below.
            final String label = NetworkHelper.getLabel(retryCount);

            Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> listeners = buildListeners(rawRequestBody, label);
            final com.android.volley.Response.Listener<T> listener = listeners.first;
            final com.android.volley.Response.ErrorListener errorListener = listeners.second;

            // With prebuiltBody set, params goes out as is; otherwise getRequestBody() supplies
            // the object. Both are dereferenced with toString, so the chosen one must not be null.
            final JSONObject _requestBody = prebuiltBody ? params : getRequestBody();
            okhttp3.Request.Builder reqBuilder =
                    new okhttp3.Request.Builder().url(url);
            // Only POST, PUT and PATCH get a body. OkHttp's method() rejects a null body for these
            // and a non-null body for GET or HEAD, so the other methods get null.
            if (retryCount == Request.Method.POST || retryCount == Request.Method.PUT
                    || retryCount == Request.Method.PATCH) {
                final MediaType contentType = MediaType.parse(StringCrypto.decrypt(""));
                // A prebuilt body ignores skipEncryption and compressBody.
                if (prebuiltBody) {
                    reqBuilder.method(
                            label,
                            RequestBody.create(contentType, _requestBody.toString())
                    );
                } else {
                    // Encryption happens before compression, so when both apply the gzip runs over
                    // the encrypted text, not over the JSON.
                    final String rawBody_;
                    if (skipEncryption) {
                        rawBody_ = _requestBody.toString();
                    } else {
                        rawBody_ = Convert.encrypt(_requestBody.toString());
                    }
                    reqBuilder.method(
                            label,
                            compressBody
                                    ? RequestBody.create(contentType,
                                    FileUtils3.gzipCompress(rawBody_.getBytes(StandardCharsets.UTF_8)))
                                    : RequestBody.create(contentType, rawBody_)
                    );
                }
            } else {
                reqBuilder.method(label, null);
            }

            // Every request starts with these two fixed headers.
            Headers.Builder requestHeadersBuilder = new Headers.Builder()
                    .add(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                    .add(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            if (!skipUnsafeHeaders) {
                // addUnsafeNonAscii accepts non-ASCII characters that Headers.Builder.add would
                // reject, which lets the raw body string go into a header unchanged.
                requestHeadersBuilder.addUnsafeNonAscii(StringCrypto.decrypt(""), rawRequestBody);
            }
            if (compressBody) {
                // This header is added whenever compressBody is set, even for methods that send no
                // body or for a prebuilt body that was not gzipped.
                requestHeadersBuilder.add(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }

            if (method != null) {
                // The timeout tag is attached only for a positive value, so zero or a negative
                // value leaves the client's default timeout in force.
                if (method.getTimeoutMillis() > 0) {
                    reqBuilder.tag(NetworkHelper.TimeoutTag.class,
                            new NetworkHelper.TimeoutTag(method.getTimeoutMillis()));
                }
                // The retry count defaults to 1 and is then read from a field of method by
                // reflection. Any failure keeps the default, and a null or non-positive value (for
                // example 0) means no RetryTag is attached.
                Integer maxRetries = 1;
                try {
                    maxRetries = ReflectUtils.reflect(method).field(StringCrypto.decrypt("")).get();
                } catch (Throwable t) {
                }
                if (maxRetries != null && maxRetries > 0) {
                    reqBuilder.tag(NetworkHelper.RetryTag.class,
                            new NetworkHelper.RetryTag(maxRetries, method.getBackoffFactor()));
                }
            }

            // headers() replaces any headers already on the builder, so all headers must be
            // collected in requestHeadersBuilder before this call.
            reqBuilder.headers(requestHeadersBuilder.build());
            okhttp3.Request okReq = reqBuilder.build();

            // enqueue returns at once; the callbacks below run later on an OkHttp dispatcher
            // thread, not on the thread that called doRequest.
            NetworkHelper.getHttpClient()
                    .newCall(okReq)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            long _k = System.currentTimeMillis();
                            // Network failures go to the logging errorListener from
                            // buildListeners, so they are logged before config is told.
                            NetworkHelper.reportThrowable(errorListener, e);
                            long _j = System.currentTimeMillis();
                            if ((_j - _k) > 1744880700385L) {
                                System.out.println((_j - _k) + "");
                            }
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            long _k = System.currentTimeMillis();
                            if (response.body() == null) {
                                // A missing body is reported with code -1 through the logging
                                // error listener.
                                NetworkHelper.reportError(errorListener, -1, StringCrypto.decrypt(""));
                                long _j = System.currentTimeMillis();
                                if ((_j - _k) > 1744880700385L) {
                                    System.out.println((_j - _k) + "");
                                }
                                return;
                            }
                            try {
                                parseResponse(response.body(), _requestBody, listener, errorListener);
                            } catch (Throwable t) {
                                // Anything thrown while parsing is caught so it cannot escape onto
                                // the dispatcher thread, and it is sent to config directly.
                                NetworkHelper.reportThrowable(getErrorListener(RequestBuilder2.this), t);
                            }
                            // This runs after parsing whether or not parsing threw, because the
                            // throwable is caught above; closing releases the response body and
                            // its connection.
                            response.close();
                            long _j = System.currentTimeMillis();
                            if ((_j - _k) > 1744880700385L) {
                                System.out.println((_j - _k) + "");
                            }
                        }
                    });

        } catch (Throwable e) {
            // Failures while building the request, such as encryption errors or a url OkHttp
            // cannot parse, go to config without the logging listener.
            NetworkHelper.reportThrowable(this.config, e);
        }

        long _j = System.currentTimeMillis();
        if ((_j - _k) > 1744880700386L) {
            System.out.println((_j - _k) + "");
        }
    }

    /**
     * InstBuilder is the concrete subclass type, so every setter returns the subclass and calls
     * can be chained without casts. Each flag starts false, and its setter can only turn it on.
     */
    public static abstract class Builder<T, InstBuilder extends Builder<T, InstBuilder>>
            extends BaseRequest2.RequestBuilder<RequestBuilder2<T>, T> {

        /**
         * Read by getListener and stored as listener2 on the built request.
         */
        private com.android.volley.Response.Listener<T> listener3;
        private boolean skipEncryption = false;
        private boolean skipUnsafeHeaders = false;
        private boolean compressBody = false;
        private boolean prebuiltBody = false;

        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * These static getters are how the RequestBuilder2 constructor reads the builder's private
         * flags; each returns the current value unchanged.
         */
        public static boolean getPrebuiltBody(Builder b) {
            long _k = System.currentTimeMillis();
            boolean _result = b.prebuiltBody;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return _result;
        }

        public static boolean getSkipUnsafeHeaders(Builder b) {
            long _k = System.currentTimeMillis();
            boolean _result = b.skipUnsafeHeaders;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return _result;
        }

        public static boolean getSkipEncryption(Builder b) {
            long _k = System.currentTimeMillis();
            boolean _result = b.skipEncryption;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return _result;
        }

        public static com.android.volley.Response.Listener getListener(Builder b) {
            long _k = System.currentTimeMillis();
            com.android.volley.Response.Listener _result = b.listener3;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return _result;
        }

        public static boolean getCompressBody(Builder b) {
            long _k = System.currentTimeMillis();
            boolean _result = b.compressBody;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return _result;
        }

        /**
         * Drops the header that carries the raw request body.
         */
        public InstBuilder setSkipUnsafeHeaders() {
            long _k = System.currentTimeMillis();
            this.skipUnsafeHeaders = true;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return (InstBuilder) this;
        }

        /**
         * Stores the listener that the built request exposes as listener2.
         */
        public InstBuilder setListener2(com.android.volley.Response.Listener<T> listener) {
            long _k = System.currentTimeMillis();
            this.listener3 = listener;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return (InstBuilder) this;
        }

        /**
         * Sends the params object as the plain JSON body, without going through
         * getRequestBody(), encryption or compression.
         */
        public InstBuilder setPrebuiltBody() {
            long _k = System.currentTimeMillis();
            // validate replaces a null params with an empty JSONObject, so after it has run a
            // prebuilt request with no params sends an empty JSON object.
            this.prebuiltBody = true;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return (InstBuilder) this;
        }

        /**
         * The gzip applies only to non-prebuilt POST, PUT or PATCH bodies, while the matching
         * header is added for any method.
         */
        public InstBuilder setCompressBody() {
            long _k = System.currentTimeMillis();
            this.compressBody = true;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return (InstBuilder) this;
        }

        /**
         * The JSON text is sent without encryption, though it can still be gzipped if compressBody
         * is set.
         */
        public InstBuilder setSkipEncryption() {
            long _k = System.currentTimeMillis();
            this.skipEncryption = true;
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
            return (InstBuilder) this;
        }

        public void validate() {
            long _k = System.currentTimeMillis();
            // params is filled in before the url check, so even a call that throws leaves params
            // non-null.
            if (this.params == null) {
                this.params = new JSONObject();
            }
            // A missing url fails here with IllegalArgumentException.
            if (this.url == null) {
                IllegalArgumentException _newInstance = new IllegalArgumentException(StringCrypto.decrypt(""));
                long _j = System.currentTimeMillis();
                if ((_j - _k) > 1744880700386L) {
                    System.out.println((_j - _k) + "");
                }
                throw _newInstance;
            }
            long _j = System.currentTimeMillis();
            if ((_j - _k) > 1744880700386L) {
                System.out.println((_j - _k) + "");
            }
        }
    }
}
