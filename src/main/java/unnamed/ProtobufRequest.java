/*
 * Builds protobuf-over-HTTP requests, sends them through OkHttp, and delivers either a parsed
 * response message or an error to Volley-style listeners. A ProtobufRequestBuilder collects the
 * URL, request message, response prototype, flags and listeners, and every build path ends in a
 * constructor that copies those values. send moves the work to a background thread when called on
 * the main looper. performRequest then signs and posts the body and, unless raw mode is set,
 * unwraps the NetProtobuf.Response envelope before parsing its data with the prototype. Success
 * goes through parseAndDeliver to the main thread and then to deliverMessage; failures go through
 * deliverError or NetworkHelper, and both paths log only when Logger2 is enabled.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * T is the response type: the inherited listener receives a T and config receives errors, while
 * the inherited retryCount carries the HTTP method and the inherited method carries the retry
 * policy.
 */
public class ProtobufRequest<T extends Message>
        extends BaseRequest2<ProtobufRequest<T>, T> {
    /**
     * When true the HTTP body is itself the response message; when false it is a
     * NetProtobuf.Response envelope whose code is checked before its data is parsed.
     */
    private final boolean isRawResponse;
    /**
     * Serialized as the HTTP body in performRequest and printed in debug logs; null when the
     * builder got no body, in which case toByteArray throws and the outer catch reports it.
     */
    private final Message requestMessage;
    /**
     * Only its type matters: newBuilderForType gives an empty builder into which the response
     * bytes are merged.
     */
    private final T prototype;
    /**
     * Set by the builder's setNoHeaders; it suppresses the sign header on the OkHttp request.
     */
    private final boolean noHeaders;

    /**
     * Copies the builder's state through its static getters; the prototype cast is unchecked, so
     * the builder's message must really be a T.
     */
    public ProtobufRequest(ProtobufRequestBuilder<T> builder) {
        super(builder);
        requestMessage = ProtobufRequestBuilder.getBody(builder);
        prototype = (T) ProtobufRequestBuilder.getMessage(builder);
        isRawResponse = ProtobufRequestBuilder.getRawResponse(builder);
        noHeaders = ProtobufRequestBuilder.getNoHeaders(builder);
    }

    private void deliverError(long start, String sign, VolleyError error) {
        // The wall-clock timing around each method's work prints only when the elapsed time
        // exceeds the constant; it never changes what is returned or delivered.
        long currentTimeMillis = System.currentTimeMillis();
        // Logs the time elapsed since createCallbacks captured start, then the method value, URL,
        // request as JSON, sign and error message, each guarded against null.
        if (Logger2.isEnabled()) {
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + (SystemClock.elapsedRealtime()-start));
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + retryCount);
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + sign);
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        // config is the error listener stored by the builder; when it is null the error is dropped
        // after logging.
        if (config != null) {
            config.onErrorResponse(error);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744880700380L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Static entry used by the anonymous OkHttp callback; parse failures propagate as
     * InvalidProtocolBufferException to that callback, whose catch hands them to
     * NetworkHelper.reportThrowable.
     */
    public static void deliverBytes(ProtobufRequest protobufRequest, com.android.volley.Response.Listener onResponseListener, ByteString byteString) throws InvalidProtocolBufferException {
        long currentTimeMillis = System.currentTimeMillis();
        protobufRequest.parseAndDeliver(onResponseListener, byteString);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744880700380L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    private void deliverMessage(long start, String sign, Message message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (Logger2.isEnabled()) {
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + (SystemClock.elapsedRealtime()-start));
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + retryCount);
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + sign);
            // The response is printed as JSON unless it is null or its class's simple name matches
            // one of two excluded names; in those cases a fixed line is logged instead.
            if (message != null && !message.getClass().getSimpleName().equals(StringCipher.decrypt(""))
                    && !message.getClass().getSimpleName().equals(StringCipher.decrypt(""))) {
                Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + JsonFormat.printToString(message));
            } else {
                Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        // listener is the builder-supplied success listener, called on whatever thread runs this
        // method; through parseAndDeliver that is the main thread.
        if (listener != null) {
            ((com.android.volley.Response.Listener) listener).onResponse(message);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744880700380L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /** A request to url answered with a message of the prototype's type (the callers' create). */
    public static <T extends Message> ProtobufRequestBuilder<T> create(String url, T prototype) {
        // Uses the application from AdSdk as the context, so callers only supply a URL and a
        // prototype.
        ProtobufRequestBuilder<T> builder = builderFor(AdSdk.getApplication(), prototype);
        builder.setUrl(url);
        return builder;
    }

    /** A request to be built in the given context (StrategyRequester's name). */
    public static <T extends Message> ProtobufRequestBuilder<T> create(Context context, T prototype) {
        return builderFor(context, prototype);
    }

    /**
     * Same as the other factories; each one ends in builderFor.
     */
    public static <T extends Message> ProtobufRequestBuilder<T> builder(Context context, T prototype) {
        return builderFor(context, prototype);
    }

    /** A request to be built in the given context (AdConfigLoader's name). */
    public static <T extends Message> ProtobufRequestBuilder<T> newRequest(Context context, T prototype) {
        return builderFor(context, prototype);
    }

    /**
     * Starts a builder with no RequestQueue, because performRequest sends through OkHttp, and
     * records t as the response prototype.
     */
    public static <T extends Message> ProtobufRequestBuilder<T> builderFor(Context context, T t) {
        long currentTimeMillis = System.currentTimeMillis();
        ProtobufRequestBuilder<T> builder = ProtobufRequestBuilder.withMessage(new ProtobufRequestBuilder(context, null), t);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744880700380L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return builder;
    }

    /**
     * Static accessor read by the anonymous callback in performRequest.
     */
    public static boolean isRawResponse(ProtobufRequest protobufRequest) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean raw = protobufRequest.isRawResponse;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744880700380L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return raw;
    }

    private void parseAndDeliver(com.android.volley.Response.Listener<T> listener, ByteString data)
            throws InvalidProtocolBufferException
    {
        long currentTimeMillis = System.currentTimeMillis();
        // With no listener the data is not parsed at all, so a malformed payload then raises no
        // error.
        if (listener != null) {
            // Parsing runs on the calling thread before the post, so a parse exception reaches the
            // caller and never the main-thread task.
            Message parsedData = prototype.newBuilderForType().mergeFrom(data).build();
            // the listener is called on the main thread
            MainThreadExecutor.post(() -> {
                long currentTimeMillis2 = System.currentTimeMillis();
                ((com.android.volley.Response.Listener) listener).onResponse(parsedData);
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
                if (currentTimeMillis3 > 1744880700380L) {
                    System.out.println(currentTimeMillis3 + "");
                }
            });
        }
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1744880700380L) {
            System.out.println(currentTimeMillis4 + "");
        }
    }

    @WorkerThread
    public void performRequest() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // buildBody comes from BaseRequest2 and yields the sign string used in the header and
            // in the logs.
            String sign = buildBody(false);
            // These local listener and config wrap the fields: listener leads to deliverMessage
            // and config to deliverError, each with the start time and sign captured here.
            Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> callback = createCallbacks(sign, (JSONObject) null);
            com.android.volley.Response.Listener<T> listener = callback.first;
            com.android.volley.Response.ErrorListener config = callback.second;
            // orFallback substitutes the fixed protobuf media type when its first argument is null
            // or empty.
            RequestBody requestBody = RequestBody.create(MediaType.parse(orFallback(StringCipher.decrypt(""), "application/x-protobuf")), requestMessage.toByteArray());
            // The verb comes from NetworkHelper.getLabel applied to retryCount, which the
            // builder's setMethod fills.
            Request.Builder builder = new Request.Builder().url(url).method(NetworkHelper.getLabel(retryCount), requestBody);
            // After setNoHeaders the request carries no sign header at all.
            if (!noHeaders) {
                // addUnsafeNonAscii lets the sign value contain non-ASCII characters that the
                // plain add call would reject.
                builder.headers(new Headers.Builder().addUnsafeNonAscii(orFallback(StringCipher.decrypt(""), "sign"), sign).build());
            }
            // method is the DefaultRetryPolicy from setRetryPolicy; when it is null, neither a
            // timeout tag nor a retry tag is attached.
            if (method != null) {
                // A zero or negative timeout attaches no TimeoutTag.
                if (method.getCurrentTimeout() > 0) {
                    builder.tag(NetworkHelper.TimeoutTag.class, new NetworkHelper.TimeoutTag(method.getCurrentTimeout()));
                }
                // retry count is read reflectively, defaulting to one attempt
                Integer num = 1;
                try {
                    num = ReflectUtils.reflect(method).field(StringCipher.decrypt("")).get();
                } catch (Throwable unused) {
                }
                // A null or non-positive count, for example a field holding 0, attaches no
                // RetryTag; a failed reflection leaves 1, which still attaches a tag with the
                // policy's backoff multiplier.
                if (num != null && num > 0) {
                    builder.tag(NetworkHelper.RetryTag.class, new NetworkHelper.RetryTag(num, method.getBackoffMultiplier()));
                }
            }
            // enqueue returns at once and the callbacks run later on OkHttp's threads, so this
            // method finishes before any response arrives.
            NetworkHelper.getHttpClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException iOException) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // config here is the local wrapper, so transport failures reach deliverError
                    // and its logging.
                    NetworkHelper.reportThrowable(config, iOException);
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1744880700379L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A successful response without a body reports code -1; any unsuccessful one
                    // reports its HTTP status, for example 404, even when it has a body.
                    if (response.body() == null || !response.isSuccessful()) {
                        NetworkHelper.reportError(config, response.isSuccessful() ? -1 : response.code(), StringCipher.decrypt(""));
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1744880700379L) {
                            System.out.println(currentTimeMillis2 + "");
                            return;
                        }
                        return;
                    }
                    try {
                        // raw mode parses the body directly, otherwise it is wrapped in NetProtobuf.Response
                        if (ProtobufRequest.isRawResponse(ProtobufRequest.this)) {
                            // The body's bytes are read once and copied into a ByteString for
                            // parsing with the prototype.
                            deliverBytes(ProtobufRequest.this, listener, ByteString.copyFrom(response.body().bytes()));
                        } else {
                            // Reading bytes consumes the body, so each branch reads it exactly
                            // once.
                            NetProtobuf.Response parseFrom = NetProtobuf.Response.parseFrom(response.body().bytes());
                            if (Logger2.isEnabled()) {
                                // Integer division by 1000: a 7,999-byte payload gives 7 and is
                                // printed as JSON, while an 8,000-byte payload gives 8 and only
                                // that figure is logged.
                                int size = parseFrom.getData().size() / 1000;
                                if (size <= 7) {
                                    Logger2.info(StringCipher.decrypt(""), StringCipher.decrypt("") + JsonFormat.printToString(parseFrom));
                                } else {
                                    Logger2.info(StringCipher.decrypt(""), StringCipher.decrypt("") + size + StringCipher.decrypt(""));
                                }
                            }
                            // Code 0 is the success case, and only then is the envelope's data
                            // parsed with the prototype.
                            if (parseFrom.getCode() == 0) {
                                deliverBytes(ProtobufRequest.this, listener, parseFrom.getData());
                            } else {
                                Logger2.info(StringCipher.decrypt(""), StringCipher.decrypt(""));
                                // Any other code reaches the error listener together with the
                                // envelope's msg.
                                NetworkHelper.reportError(config, parseFrom.getCode(), parseFrom.getMsg());
                            }
                        }
                    } catch (Throwable th) {
                        // Catches parse failures from both branches, so one bad response produces
                        // an error callback rather than an exception on OkHttp's thread.
                        NetworkHelper.reportThrowable(config, th);
                    }
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis3 > 1744880700379L) {
                        System.out.println(currentTimeMillis3 + "");
                    }
                }
            });
        } catch (Throwable e) {
            // config here is the field, because the local one lives inside the try block; failures
            // before enqueue, such as a null request body, therefore skip deliverError's logging.
            NetworkHelper.reportThrowable(config, e);
        }
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1744880700380L) {
            System.out.println(currentTimeMillis4 + "");
        }
    }

    @Override
    public void send() {
        long currentTimeMillis = System.currentTimeMillis();
        // keep network work off the main thread
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            // On a thread without a looper, or on any looper other than the main one, the request
            // is built and enqueued directly on the caller's thread.
            performRequest();
        } else {
            BackgroundExecutor.execute(this::performRequest);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744880700380L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public com.android.volley.Request<?> createRequest(String sign, JSONObject jSONObject) {
        long currentTimeMillis = System.currentTimeMillis();
        // Builds a Volley request from the same fields, passing the builder's listener and config
        // as they are rather than the wrappers made in createCallbacks.
        ProtoRequestFactory.ProtoBytesRequest protoBytesRequest = new ProtoRequestFactory.ProtoBytesRequest<>(retryCount, url, sign, requestMessage, prototype, isRawResponse, listener, config);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744880700380L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return protoBytesRequest;
    }

    public Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> createCallbacks(String sign, JSONObject o) {
        long currentTimeMillis = System.currentTimeMillis();
        // elapsedRealtime is monotonic, so the durations logged in deliverMessage and deliverError
        // are unaffected by changes to the wall clock.
        long start = SystemClock.elapsedRealtime();
        // Both lambdas capture start and sign, which ties each callback to this one attempt.
        com.android.volley.Response.Listener<T> anyRs = c -> deliverMessage(start, sign, c);
        com.android.volley.Response.ErrorListener anyEr = e -> deliverError(start, sign, e);
        if (Logger2.isEnabled()) {
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + retryCount);
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            // dataArray, inherited from BaseRequest2, is logged in place of the request message
            // when it is present.
            if (dataArray != null) {
                Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + dataArray.toString());
            } else {
                Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt("") + sign);
            Logger2.debug(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> callback = new Pair<>(anyRs, anyEr);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744880700380L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return callback;
    }

    /* The media type and the header name are hidden in the first commit (""), which OkHttp refuses; named here. */
    private static String orFallback(String hidden, String fallback) {
        // For example, orFallback(null, "sign") gives "sign"; any non-empty first argument passes
        // through unchanged.
        return hidden == null || hidden.isEmpty() ? fallback : hidden;
    }

    /**
     * Fluent builder whose setters return this; several aliases exist under the callers' names,
     * and every build path funnels into buildRequest.
     */
    public static class ProtobufRequestBuilder<T extends Message>
            extends BaseRequest2.RequestBuilder<ProtobufRequest<T>, T>
    {
        /**
         * The response prototype, set only through withMessage from builderFor.
         */
        private T message;
        private boolean noHeaders;
        /**
         * The request message; setRequest, its aliases and setRequestMessage all overwrite it, so
         * the last call wins.
         */
        private Message body;
        /**
         * Defaults to false, so responses are unwrapped from the envelope unless setRawResponse is
         * called.
         */
        private boolean rawResponse = false;

        /**
         * Private, so instances come only from builderFor through the outer class's factories.
         */
        private ProtobufRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        // ---- the builder steps under the names the callers use (all return this builder)

        public ProtobufRequestBuilder<T> toRequest() {
            return this;
        }

        /** The request message (setRequestData, setRequest and withBody are the callers' names). */
        public ProtobufRequestBuilder<T> setRequest(Message body) {
            this.body = body;
            return this;
        }

        public ProtobufRequestBuilder<T> setRequestData(Message body) {
            return setRequest(body);
        }

        public ProtobufRequestBuilder<T> withBody(Message body) {
            return setRequest(body);
        }

        @Override
        public ProtobufRequestBuilder<T> setUrl(String url) {
            super.setUrl(url);
            return this;
        }

        /** The signed address of the request (DeviceParams.buildSignature gives the URL). */
        public ProtobufRequestBuilder<T> setSignature(String signedUrl) {
            return setUrl(signedUrl);
        }

        public ProtobufRequestBuilder<T> withSignature(String signedUrl) {
            return setUrl(signedUrl);
        }

        /** The HTTP method (Request.Method; this request family keeps it in retryCount). */
        public ProtobufRequestBuilder<T> setMethod(int httpMethod) {
            // setMethod and setRetryCount write the same field, so whichever is called later
            // decides the verb.
            this.retryCount = httpMethod;
            return this;
        }

        @Override
        public ProtobufRequestBuilder<T> setRetryCount(int httpMethod) {
            this.retryCount = httpMethod;
            return this;
        }

        /**
         * Kept in method; performRequest reads its current timeout and backoff multiplier and
         * reads its retry count by reflection.
         */
        public ProtobufRequestBuilder<T> setRetryPolicy(com.android.volley.DefaultRetryPolicy policy) {
            this.method = policy;
            return this;
        }

        public ProtobufRequestBuilder<T> setListener(com.android.volley.Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        public ProtobufRequestBuilder<T> setSuccessListener(com.android.volley.Response.Listener<T> listener) {
            return setListener(listener);
        }

        /**
         * Stored in config, which deliverError and the NetworkHelper report calls use.
         */
        public ProtobufRequestBuilder<T> setErrorListener(com.android.volley.Response.ErrorListener listener) {
            this.config = listener;
            return this;
        }

        /** Builds the request (GdtBidRequester's names). */
        public ProtobufRequest<T> createCallbacks() {
            return build2();
        }

        public ProtobufRequest<T> buildCallbacks() {
            return build2();
        }

        public ProtobufRequest<T> build() {
            return build2();
        }

        /**
         * Static, raw-typed helper that lets builderFor set the prototype through the private
         * setMessage.
         */
        public static ProtobufRequestBuilder withMessage(ProtobufRequestBuilder protobufRequestBuilder, Message message) {
            long currentTimeMillis = System.currentTimeMillis();
            ProtobufRequestBuilder message2 = protobufRequestBuilder.setMessage(message);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return message2;
        }

        private ProtobufRequestBuilder<T> setMessage(T t) {
            long currentTimeMillis = System.currentTimeMillis();
            this.message = t;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return this;
        }

        public static boolean getNoHeaders(ProtobufRequestBuilder builder) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = builder.noHeaders;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return z;
        }

        public static boolean getRawResponse(ProtobufRequestBuilder builder) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = builder.rawResponse;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return z;
        }

        public static Message getMessage(ProtobufRequestBuilder builder) {
            long currentTimeMillis = System.currentTimeMillis();
            Message message = builder.message;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return message;
        }

        public static Message getBody(ProtobufRequestBuilder builder) {
            long currentTimeMillis = System.currentTimeMillis();
            Message body = builder.body;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return body;
        }

        public ProtobufRequest<T> buildRequest() {
            long currentTimeMillis = System.currentTimeMillis();
            // A missing params object is replaced with an empty one before construction.
            if (params == null) {
                params = new JSONObject();
            }
            // A null URL throws here, so setUrl, setSignature, withSignature or create with a URL
            // must come first.
            if (url == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringCipher.decrypt(""));
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1744880700379L) {
                    System.out.println(currentTimeMillis2 + "");
                }
                throw illegalArgumentException;
            }
            ProtobufRequest protobufRequest = new ProtobufRequest(this);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1744880700379L) {
                System.out.println(currentTimeMillis3 + "");
            }
            return protobufRequest;
        }

        /**
         * One-way switch: no method resets it.
         */
        public ProtobufRequestBuilder<T> setNoHeaders() {
            long currentTimeMillis = System.currentTimeMillis();
            this.noHeaders = true;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return this;
        }

        /**
         * The response is then parsed directly with the prototype, so no envelope code is checked
         * and errors come only from HTTP status, transport or parsing.
         */
        public ProtobufRequestBuilder<T> setRawResponse() {
            long currentTimeMillis = System.currentTimeMillis();
            this.rawResponse = true;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return this;
        }

        /**
         * Same effect as setRequest, but generic over the argument's own message type.
         */
        public <M extends Message> ProtobufRequestBuilder<T> setRequestMessage(M body) {
            long currentTimeMillis = System.currentTimeMillis();
            this.body = body;
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return this;
        }

        @Override
        public ProtobufRequest<T> build2() {
            // Every build alias ends here, so the URL check in buildRequest applies to all of
            // them.
            long currentTimeMillis = System.currentTimeMillis();
            ProtobufRequest buildRequest = buildRequest();
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744880700379L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return buildRequest;
        }
    }
}
