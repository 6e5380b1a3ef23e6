/*
 * Builds Volley requests that post a protobuf message and turn the reply into a message of a
 * caller-chosen type. A caller starts with builderFor, which stores the template message, may add
 * a payload through setPayload and the cache flag through enableCache, then calls build2 or build3
 * to get a factory. createRequest then wraps the payload, the template and two callbacks into a
 * ProtoBytesRequest and picks its retry policy. That request sends the payload's bytes and hands
 * back the raw reply bytes from the network step. When the reply is delivered, it parses the bytes
 * either as the template's type or as a NetProtobuf.Response envelope whose code is checked first.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.BaseRequest2.RequestBuilder;

public class ProtoRequestFactory<T extends Message> extends BaseRequest2<ProtoRequestFactory<T>, T> {

    /**
     * Payload copied from the builder. It is serialized as the request body and printed as JSON in
     * debug logs, and it may be null.
     */
    private final Message requestMessage;

    /**
     * Message copied from the builder. Its type is the one the reply is parsed into, through
     * newBuilderForType.
     */
    private final T template;

    /**
     * Passed on as the rawResponse argument of ProtoBytesRequest. When it is true, replies skip
     * envelope unwrapping.
     */
    private boolean cacheEnabled;

    public ProtoRequestFactory(ProtoRequestBuilder<T> requestBuilder) {
        super(requestBuilder);
        this.requestMessage = ProtoRequestBuilder.getPayload(requestBuilder);
        this.template = (T) ProtoRequestBuilder.getMessage(requestBuilder);
        this.cacheEnabled = ProtoRequestBuilder.isCacheEnabled(requestBuilder);
        // Sets the inherited timeout to 0 after the base constructor has copied the builder's
        // settings.
        this.timeout = 0;
    }

    /**
     * Creates a builder on the request queue that RequestQueues returns for this context, with msg
     * as the reply template. No payload is set and caching is off until the matching builder
     * methods are called.
     */
    public static <T extends Message> ProtoRequestBuilder<T> builderFor(
            Context context, T msg) {
        long startTime = System.currentTimeMillis();
        ProtoRequestBuilder<T> proto = ProtoRequestBuilder.setMessage(new ProtoRequestBuilder<T>(context, RequestQueues.getRequestQueue(context)),
                msg);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1744880700390L) {
            System.out.println(useTime + "");
        }
        return proto;
    }

    /**
     * Success path. In debug builds it logs the retry count, both URLs, the payload as JSON and
     * the reply, then passes the reply to the inherited listener if one is set.
     */
    private void logRequest(String url, Message response) {
        long startTime = System.currentTimeMillis();
        if (Logger2.isDebug()) {
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + retryCount);

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + this.url);

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + url);

            // A null reply, or one whose simple class name matches either of the two names, is
            // logged without printing the message as JSON.
            if (response == null || response.getClass().getSimpleName().equals(StringCrypto.decrypt("")) || response.getClass().getSimpleName().equals(StringCrypto.decrypt(""))) {
                Logger2.log(StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""));
            } else {
                Logger2.log(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + JsonFormat.printToString(response));
            }
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));
        }
        if (listener != null) {
            ((com.android.volley.Response.Listener) this.listener).onResponse(response);
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1744880700391L) {
            System.out.println(useTime + "");
        }
    }

    /**
     * Failure path. It mirrors logRequest's debug output, adding the error message, then hands the
     * error to the inherited config if it is non-null.
     */
    private void logError(String url, VolleyError error) {
        long startTime = System.currentTimeMillis();
        if (Logger2.isDebug()) {
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + retryCount);

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + this.url);

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + url);

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));
        }


        if (config != null) config.onErrorResponse(error);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1744880700391L) {
            System.out.println(useTime + "");
        }
    }

    /**
     * Argument order matters here because it differs from the constructor's parameter names.
     * retryCount becomes the HTTP method, this.url becomes the target URL, the url argument
     * becomes the header token, and cacheEnabled becomes rawResponse.
     */
    @Override
    public Request<?> createRequest(String url, JSONObject jsonObject) {
        long startTime = System.currentTimeMillis();
        com.android.volley.Response.Listener listener = (com.android.volley.Response.Listener<Message>) response ->
                logRequest(url, response);
        com.android.volley.Response.ErrorListener errorListener = error ->
                logError(url, error);
        Request r =  new ProtoBytesRequest<T>(retryCount, this.url,
                url, requestMessage, template, cacheEnabled, listener,
                errorListener);

        // The inherited method field is applied as the retry policy when it is set. Otherwise a
        // DefaultRetryPolicy allows one retry with a backoff multiplier of 1.0, so the timeout is
        // 10000 ms on the first try and 20000 ms on the retry.
        if (method != null) {
            r.setRetryPolicy(method);
        } else {
            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(10000, 1, 1.0f);
            r.setRetryPolicy(defaultRetryPolicy);
        }

        if (Logger2.isDebug()) {
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));

            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + retryCount);
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + this.url);
            // When dataArray is set, its string form is logged in place of the payload's JSON.
            if (dataArray != null) {
                Logger2.log(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + dataArray.toString());
            } else {
                Logger2.log(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + url);
            Logger2.log(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1744880700391L) {
            System.out.println(useTime + "");
        }
        return r;
    }

    /**
     * Volley request whose response type is the raw byte array. Parsing into a message is deferred
     * from the network step to delivery, so protobuf errors surface as delivered errors and not as
     * a failed network response.
     */
    public static class ProtoBytesRequest<T extends Message> extends
            Request<byte[]> {

        public static final int DEFAULT_FLAGS = 0;
        private final com.android.volley.Response.Listener<T> responseHandler;
        private final MessageLite body;
        private final String token;
        private final T prototype;
        private final boolean rawResponse;
        /**
         * Monitor held only while reading responseHandler in parseBody.
         */
        private final Object lock = new Object();

        public ProtoBytesRequest(int method, String url, String token,
                                 MessageLite message, T prototype, boolean rawResponse, com.android.volley.Response.Listener<T> listener,
                                 @Nullable com.android.volley.Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.token = token;
            this.body = message;
            this.responseHandler = listener;
            this.prototype = prototype;
            this.rawResponse = rawResponse;
        }

        /**
         * Builds a message of the prototype's type from data and passes it to the handler.
         * Malformed bytes make mergeFrom throw InvalidProtocolBufferException. A null prototype
         * throws as well. Both reach handleResponseBytes' catch and become a ParseError. With no
         * handler, nothing is parsed.
         */
        private void parseBody(ByteString data) throws InvalidProtocolBufferException {
            long startTime = System.currentTimeMillis();
            if (responseHandler != null) {
                com.android.volley.Response.Listener handler;
                synchronized (lock) {
                    handler = responseHandler;
                }
                handler.onResponse(
                        prototype.newBuilderForType().mergeFrom(data).build());
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700390L) {
                System.out.println(useTime + "");
            }
        }

        @Override
        public com.android.volley.Response<byte[]> parseNetworkResponse(
                com.android.volley.NetworkResponse response) {
            long startTime = System.currentTimeMillis();
            try {
                // Keeps the bytes untouched and attaches cache metadata derived from the response
                // headers by HttpHeaderParser.
                com.android.volley.Response volleyCallbacks = com.android.volley.Response.success(response.data,
                        com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1744880700390L) {
                    System.out.println(useTime + "");
                }
                return volleyCallbacks;
            } catch (Exception e) {
                // Any exception while building the success response is reported to Volley as a
                // ParseError.
                com.android.volley.Response callbacks = com.android.volley.Response
                        .error(new ParseError(e));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1744880700390L) {
                    System.out.println(useTime + "");
                }
                return callbacks;
            }
        }

        @Override
        public String getBodyContentType() {
            long startTime = System.currentTimeMillis();
            String contentType = StringCrypto.decrypt("");
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700390L) {
                System.out.println(useTime + "");
            }

            return contentType;
        }

        /**
         * Routes the delivered bytes. In raw mode they are parsed straight into the prototype's
         * type. Otherwise they are read as a NetProtobuf.Response, and only code 0 lets its data
         * field through to parseBody.
         */
        public void handleResponseBytes(byte[] data) {
            long startTime = System.currentTimeMillis();
            try {
                if (rawResponse) {
                    parseBody(ByteString.copyFrom(data));
                } else {
                    NetProtobuf.Response logResponse = NetProtobuf.Response
                            .parseFrom(data);
                    if (Logger2.isDebug()) {
                        int dataLength = logResponse.getData().size();
                        // Size is in whole thousands of bytes, rounded down. 9500 bytes gives 9,
                        // so only the size is logged, while 7999 bytes gives 7, so the full
                        // envelope is printed as JSON.
                        int size = dataLength / 1000;
                        if (size > 7) {
                            Logger2.logResponse(StringCrypto.decrypt(""),
                                    StringCrypto.decrypt("") + size
                                            + StringCrypto.decrypt(""));
                        } else {
                            Logger2.logResponse(StringCrypto.decrypt(""),
                                    StringCrypto.decrypt("") + JsonFormat.printToString(logResponse));
                        }
                    }
                    // 解析其他错误码
                    int code = logResponse.getCode();
                    // A nonzero code is turned into a YGServerError carrying the server's code and
                    // message. It goes to the error listener and the success handler is never
                    // called.
                    if (code == 0) {
                        parseBody(logResponse.getData());
                    } else {
                        YGServerError error = new YGServerError();
                        error.setErrorCode(code);
                        error.setMessage(logResponse.getMsg());
                        deliverError(error);
                    }
                }
            } catch (Throwable e) {
                if (Logger2.isDebug()) {
                    e.printStackTrace();
                }
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700390L) {
                System.out.println(useTime + "");
            }
        }

        /**
         * Serializes the payload again on every call. A null payload returns null, so the request
         * is sent without a body.
         */
        @Override
        public byte[] getBody() {
            long startTime = System.currentTimeMillis();
            if (body != null) {
                byte[] bytes = body.toByteArray();
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1744880700390L) {
                    System.out.println(useTime + "");
                }
                return bytes;
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700390L) {
                System.out.println(useTime + "");
            }
            return null;
        }

        /**
         * A non-empty token yields a map holding only that one header and none from the base
         * class. An empty or null token falls back to the base request's headers.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(StringCrypto.decrypt(""), token);
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1744880700390L) {
                    System.out.println(useTime + "");
                }
                return headers;
            }
            Map<String, String> headers = super.getHeaders();
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700390L) {
                System.out.println(useTime + "");
            }

            return headers;
        }

        /**
         * Volley calls this on its delivery thread with the bytes from parseNetworkResponse. All
         * parsing and routing happen in handleResponseBytes.
         */
        @Override
        protected void deliverResponse(byte[] response) {
            long startTime = System.currentTimeMillis();
            byte[] data = response;
            handleResponseBytes(data);
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700390L) {
                System.out.println(useTime + "");
            }
        }

    }

    /**
     * Collects the reply template, the payload and the cache flag on top of the shared
     * RequestBuilder settings. The static accessors let the factory constructor read the private
     * fields.
     */
    public static class ProtoRequestBuilder<T extends Message> extends
            RequestBuilder {

        private T message;

        private Message payload;

        private boolean cacheEnabled = false;

        private ProtoRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Raw-typed entry point. msg is not checked against T at compile time, so a mismatched
         * template only shows up when the reply is parsed.
         */
        public static ProtoRequestBuilder setMessage(ProtoRequestBuilder builder, Message msg) {
            long startTime = System.currentTimeMillis();
            ProtoRequestBuilder p = builder.assignMessage(msg);
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700389L) {
                System.out.println(useTime + "");
            }
            return p;
        }

        private ProtoRequestBuilder<T> assignMessage(T msg) {
            long startTime = System.currentTimeMillis();
            this.message = msg;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700389L) {
                System.out.println(useTime + "");
            }
            return this;
        }

        public static Message getMessage(ProtoRequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            Message m = builder.message;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700389L) {
                System.out.println(useTime + "");
            }
            return m;
        }

        public static boolean isCacheEnabled(ProtoRequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            boolean b = builder.cacheEnabled;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700389L) {
                System.out.println(useTime + "");
            }
            return b;
        }

        /**
         * Sets the flag that the factory passes as rawResponse. Replies are then parsed directly
         * as the template type, without an envelope.
         */
        public ProtoRequestBuilder<T> enableCache() {
            long startTime = System.currentTimeMillis();
            this.cacheEnabled = true;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700389L) {
                System.out.println(useTime + "");
            }
            return this;
        }

        public static Message getPayload(ProtoRequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            Message m = builder.payload;
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700389L) {
                System.out.println(useTime + "");
            }
            return m;
        }

        /**
         * Stores the message to be sent as the request body. Calling it again replaces the earlier
         * payload.
         */
        public <M extends Message> ProtoRequestBuilder<T> setPayload(M payload) {
            long startTime = System.currentTimeMillis();
            this.payload = payload;

            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700389L) {
                System.out.println(useTime + "");
            }
            return this;
        }


        @Override
        public BaseRequest2 build2() {
            long startTime = System.currentTimeMillis();
            ProtoRequestFactory<T> requestFactory = build3();
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700389L) {
                System.out.println(useTime + "");
            }
            return requestFactory;
        }

        public ProtoRequestFactory<T> build3() {
            long startTime = System.currentTimeMillis();
            // A missing params object is replaced by an empty JSONObject, so later code never sees
            // null params.
            if (params == null) {
                params = new JSONObject();
            }
            // A null url makes the build fail with IllegalArgumentException before any factory is
            // created. An empty url string passes this check.
            if (this.url == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringCrypto.decrypt(""));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1744880700389L) {
                    System.out.println(useTime + "");
                }
                throw exception;
            }
            ProtoRequestFactory<T> result = new ProtoRequestFactory<T>(this);
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1744880700389L) {
                System.out.println(useTime + "");
            }
            return result;
        }

    }

}
