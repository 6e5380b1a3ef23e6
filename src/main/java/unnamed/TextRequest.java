/*
 * Wraps a Volley GET request whose body comes back as text. create gives a Builder with its own
 * new queue, and the Builder refuses to build without a URL. createRequest makes a StringRequest
 * whose callbacks go to handleResponse or handleError. Both handlers write a block of log lines
 * when logging is on, then pass the result on: the body to listener, the VolleyError to config.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class TextRequest extends BaseRequest2<TextRequest, String> {

    public static class Builder extends RequestBuilder {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * 创建 TextRequest 对象.
         */
        public TextRequest buildTextRequest() {
            long st = System.currentTimeMillis();
            // A builder whose url was never set throws IllegalArgumentException rather than
            // returning a request.
            if (url == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringCrypto.decrypt(""));
                long timeI = System.currentTimeMillis() - st;
                if (timeI > 1744880700365L) {
                    System.out.println(timeI + "");
                }
                throw exception;
            }
            // The new request takes its settings from this builder through the base-class
            // constructor.
            TextRequest textRequest = new TextRequest(this);
            long timeI = System.currentTimeMillis() - st;
            if (timeI > 1744880700365L) {
                System.out.println(timeI + "");
            }
            return textRequest;
        }

        @Override
        public BaseRequest2 build2() {
            long st = System.currentTimeMillis();
            // build2 goes through buildTextRequest, so the generic build path gets the same url
            // check.
            TextRequest textRequest = buildTextRequest();
            long timeI = System.currentTimeMillis() - st;
            if (timeI > 1744880700365L) {
                System.out.println(timeI + "");
            }
            return textRequest;
        }

    }


    public static RequestBuilder<TextRequest, String> create(Context context) {
        long st = System.currentTimeMillis();
        // Each call makes its own queue from RequestQueues.newQueue rather than reusing one.
        Builder builder = new Builder(context, RequestQueues.newQueue(context));
        long timeI = System.currentTimeMillis() - st;
        if (timeI > 1744880700365L) {
            System.out.println(timeI + "");
        }
        return builder;
    }

    public TextRequest(RequestBuilder<TextRequest, String> builder) {
        super(builder);
    }


    /**
     * url here is the value captured when createRequest ran, logged next to this.url along with
     * the retry count, params and response, each null shown as empty text; with no listener the
     * body is dropped after logging.
     */
    private void handleResponse(String url, String response) {
        long st = System.currentTimeMillis();
        if (Logger.isLoggable()) {
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + retryCount);
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + this.url);
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (response != null ? response : ""));
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        if (listener != null) {
            listener.onResponse(response);
        }
        long timeI = System.currentTimeMillis() - st;
        if (timeI > 1744880700366L) {
            System.out.println(timeI + "");
        }
    }

    /**
     * Works like handleResponse but logs the error's message and hands the VolleyError to config;
     * with config null the failure only reaches the log.
     */
    private void handleError(String url, VolleyError error) {
        long st = System.currentTimeMillis();
        if (Logger.isLoggable()) {
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + retryCount);
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + this.url);
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (params != null ? params.toString() : ""));
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + (error != null ? error.getMessage() : ""));
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        if (config != null) {
            config.onErrorResponse(error);
        }
        long timeI = System.currentTimeMillis() - st;
        if (timeI > 1744880700366L) {
            System.out.println(timeI + "");
        }
    }

    @Override
    public Request<?> createRequest(String url, JSONObject params) {
        long st = System.currentTimeMillis();
        // Both lambdas capture the url argument only so the handlers can log it; the StringRequest
        // itself is a GET to this.url and does not carry the params argument.
        com.android.volley.Response.Listener<String> consumer = response -> handleResponse(url, response);
        com.android.volley.Response.ErrorListener callbackB = error -> handleError(url, error);
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(Request.Method.GET, this.url, consumer, callbackB);
        long timeI = System.currentTimeMillis() - st;
        if (timeI > 1744880700366L) {
            System.out.println(timeI + "");
        }
        return request;
    }

}
