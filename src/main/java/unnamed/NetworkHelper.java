/*
 * Shared HTTP plumbing for OkHttp and Volley callers. One OkHttpClient is built lazily with fixed
 * 20-second timeouts and two interceptors: TimeoutInterceptor runs first and can shorten or
 * lengthen the connect timeout from a TimeoutTag on the request; RetryInterceptor runs inside it
 * and repeats unsuccessful requests according to a RetryTag. Requests with neither tag pass
 * through with the client defaults and no retries. The reportError and reportThrowable helpers
 * turn an error code or exception into a Volley error and deliver it to a listener on the main
 * thread.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkHelper {
    /**
     * Shared client instance, set once by getHttpClient and reused by every later call.
     */
    private static volatile OkHttpClient httpClient;

    /**
     * Maps a state code to an HTTP method name: 0 GET, 2 PUT, 3 DELETE, 4 HEAD, 7 PATCH, and any
     * other code, such as 1 or 5, POST. Through orName the literal name is used whenever the
     * decrypted text is null or empty.
     */
    public static String getLabel(int state) {
        long __s = System.currentTimeMillis();

        switch (state) {
            case 0:
                { String label = orName(StringCrypto.decrypt(""), "GET"); long __e = System.currentTimeMillis(); if (__e - __s > 1744880700389L) { System.out.println((__e - __s) + ""); } return label;
            }
            case 2:
                { String label = orName(StringCrypto.decrypt(""), "PUT"); long __e = System.currentTimeMillis(); if (__e - __s > 1744880700389L) { System.out.println((__e - __s) + ""); } return label;
            }
            case 3:
                { String label = orName(StringCrypto.decrypt(""), "DELETE"); long __e = System.currentTimeMillis(); if (__e - __s > 1744880700389L) { System.out.println((__e - __s) + ""); } return label;
            }
            case 4:
                { String label = orName(StringCrypto.decrypt(""), "HEAD"); long __e = System.currentTimeMillis(); if (__e - __s > 1744880700389L) { System.out.println((__e - __s) + ""); } return label;
            }
            case 7:
                { String label = orName(StringCrypto.decrypt(""), "PATCH"); long __e = System.currentTimeMillis(); if (__e - __s > 1744880700389L) { System.out.println((__e - __s) + ""); } return label;
            }
            default:
                { String label = orName(StringCrypto.decrypt(""), "POST"); long __e = System.currentTimeMillis(); if (__e - __s > 1744880700389L) { System.out.println((__e - __s) + ""); } return label;
            }
        }
    }

    public static OkHttpClient getHttpClient() {
        long __s = System.currentTimeMillis();

        if (httpClient == null) {
            // The interceptors run in the order they are added, so a connect-timeout change made
            // by TimeoutInterceptor is already in the chain that RetryInterceptor uses for every
            // attempt.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                    .readTimeout(20000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new TimeoutInterceptor())
                    .addInterceptor(new RetryInterceptor())
                    .build();
        }
        OkHttpClient client = httpClient;
        { long __e = System.currentTimeMillis(); if (__e - __s > 1744880700388L) { System.out.println((__e - __s) + ""); } return client; }
    }

    /**
     * 上报错误信息
     *
     * @param errorCallback 回调接口
     * @param errorCode     错误码
     * @param errorMsg      错误描述
     */
    public static void reportError(final com.android.volley.Response.ErrorListener errorCallback,
                                   final int errorCode,
                                   String errorMsg) {
        long __s = System.currentTimeMillis();

        // With a null callback nothing is built or posted.
        if (errorCallback != null) {
            final YGServerError serverError = new YGServerError();
            serverError.setErrorCode(errorCode);
            serverError.setMessage(errorMsg);
            // 回调到主线程
            MainThreadExecutor.post(() -> {
                long __s1 = System.currentTimeMillis();

                errorCallback.onErrorResponse(serverError);

                { long __e = System.currentTimeMillis(); if (__e - __s1 > 1744880700389L) { System.out.println((__e - __s1) + ""); } }
            });
        }
        { long __e = System.currentTimeMillis(); if (__e - __s > 1744880700389L) { System.out.println((__e - __s) + ""); } }
    }

    /**
     * 上报错误
     *
     * @param errorCallback 回调接口
     * @param throwable     异常
     */
    public static void reportThrowable(final com.android.volley.Response.ErrorListener errorCallback, Throwable throwable) {
        long __s = System.currentTimeMillis();

        // 打印异常
        if (Logger2.isDebug()) {
            // throwable must not be null when debug logging is on or a callback is given, because
            // it is used here and below.
            throwable.printStackTrace();
        }
        if (errorCallback != null) {
            final VolleyError parseError = new ParseError(throwable);
            // Copying the stack trace makes the ParseError point at the place where the wrapped
            // throwable was thrown rather than at this method.
            parseError.setStackTrace(throwable.getStackTrace());
            // 回调到主线程
            MainThreadExecutor.post(() -> {
                long __s1 = System.currentTimeMillis();

                errorCallback.onErrorResponse(parseError);

                { long __e = System.currentTimeMillis(); if (__e - __s1 > 1744880700389L) { System.out.println((__e - __s1) + ""); } }
            });
        }
        { long __e = System.currentTimeMillis(); if (__e - __s > 1744880700389L) { System.out.println((__e - __s) + ""); } }
    }

    /**
     * Applies a per-request connect timeout; read and write timeouts keep the client's 20-second
     * values.
     */
    public static class TimeoutInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            final long __s = System.currentTimeMillis();

            Request request = chain.request();
            // Any failure while reading tags or logging is ignored and the request goes ahead with
            // the unchanged chain.
            try {
                TimeoutTag tag = request.tag(TimeoutTag.class);
                if (tag != null && tag.timeoutMillis > 0) {
                    // Only a positive value overrides the timeout; for example TimeoutTag(5000)
                    // gives a 5-second connect timeout, while 0 or a negative value keeps 20
                    // seconds.
                    chain = chain.withConnectTimeout(tag.timeoutMillis, TimeUnit.MILLISECONDS);
                }
                if (Logger2.isDebug()) {
                    RetryTag tag2 = request.tag(RetryTag.class);
                    Logger2.log(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + (tag != null ? tag.timeoutMillis : 0)
                                    + StringCrypto.decrypt("") + (tag2 != null ? tag2.maxRetries : 0)
                    );
                }
            } catch (Throwable ignored) {
            }
            // Proceeds on the possibly replaced chain so that the new timeout applies.
            Response response = chain.proceed(chain.request());
            { final long __e = System.currentTimeMillis(); if (__e - __s > 1744880700388L) { System.out.println((__e - __s) + ""); } }

            return response;
        }
    }

    /**
     * Retries unsuccessful responses, those outside the 2xx range, up to RetryTag.maxRetries more
     * times. An exception from the first attempt propagates to the caller; exceptions during
     * retries are swallowed.
     */
    public static class RetryInterceptor implements Interceptor {

        /**
         * Base delay between retries, scaled by the tag's backoffFactor; the delay is the same for
         * each retry and does not grow.
         */
        private static final long retryDelayMillis = 2500L;

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            final long __s = System.currentTimeMillis();

            Request request = chain.request();
            Response response = chain.proceed(request);
            // A successful response, or a request without a RetryTag, returns after a single
            // attempt.
            if (response != null && response.isSuccessful()) {
                { final long __e = System.currentTimeMillis(); if (__e - __s > 1744880700387L) { System.out.println((__e - __s) + ""); } }

                return response;
            }
            try {
                RetryTag tag = request.tag(RetryTag.class);
                if (tag != null && tag.maxRetries > 0) {
                    // The first retry follows the failed attempt immediately. With maxRetries 3
                    // and backoffFactor 1.5 there are up to four attempts and a sleep of 1.5 ×
                    // 2500 = 3750 ms after each of the first two failed retries, none after the
                    // third.
                    for (int i = 1; i <= tag.maxRetries; i++) {
                        // 打印日志
                        if (Logger2.isDebug()) {
                            Logger2.log(
                                    StringCrypto.decrypt(""),
                                    StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + tag.maxRetries
                            );
                        }
                        // 重试
                        response.close();
                        response = chain.proceed(request);
                        // 如果成功
                        if (response.isSuccessful()) {
                            { final long __e = System.currentTimeMillis(); if (__e - __s > 1744880700387L) { System.out.println((__e - __s) + ""); } }

                            return response;
                        }
                        // 最后一次不延迟
                        if (i < tag.maxRetries) {
                            // 延迟
                            TimeUnit.MILLISECONDS.sleep((long) (tag.backoffFactor * retryDelayMillis));
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            { final long __e = System.currentTimeMillis(); if (__e - __s > 1744880700387L) { System.out.println((__e - __s) + ""); } }

            return response;
        }
    }

    /**
     * Request tag read by TimeoutInterceptor through request.tag(TimeoutTag.class); the value is
     * in milliseconds.
     */
    public static class TimeoutTag {
        public int timeoutMillis;

        public TimeoutTag(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    /**
     * Request tag read by RetryInterceptor: maxRetries is the number of extra attempts, and
     * backoffFactor multiplies the 2500 ms base delay.
     */
    public static class RetryTag {
        public int maxRetries;
        public float backoffFactor;

        public RetryTag(int maxRetries, float backoffFactor) {
            this.maxRetries = maxRetries;
            this.backoffFactor = backoffFactor;
        }
    }

    /* A hidden name (the first commit's are all ""), or where it reads empty and a job needs it told apart (the HTTP
     * method names OkHttp needs, the ad SDK's store ids and keys, the four ad networks' names) the code's own name. */
    static String orName(String hidden, String name) {
        // For example orName(null, "GET") and orName("", "GET") give "GET", while orName("x",
        // "GET") gives "x".
        return hidden == null || hidden.isEmpty() ? name : hidden;
    }
}
