/*
 * Wraps one TextRequest builder per factory, so each call to with or create starts a separate
 * request; every setter returns the factory for chaining, and build hands back the configured
 * request. Many method names are aliases: url and setUrl set the address; onResponse, success,
 * onSuccess and successListener set the success listener; error, onError and errorListener set the
 * error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

/** The SDK's plain GET request (missing from the first commit): asks a URL, answers with the body text. */
public class RequestFactory {
    private final BaseRequest2.RequestBuilder<TextRequest, String> builder;

    private RequestFactory(Context context) {
        builder = TextRequest.create(context);
    }

    public static RequestFactory with(Context context) {
        return new RequestFactory(context);
    }

    public static RequestFactory create(Context context) {
        return new RequestFactory(context);
    }

    public RequestFactory url(String url) {
        builder.setUrl(url);
        return this;
    }

    public RequestFactory setUrl(String url) {
        return url(url);
    }

    public RequestFactory onResponse(Response.Listener<String> listener) {
        return successListener(listener);
    }

    public RequestFactory success(Response.Listener<String> listener) {
        return successListener(listener);
    }

    public RequestFactory error(Response.ErrorListener listener) {
        return errorListener(listener);
    }

    public RequestFactory successListener(Response.Listener<String> listener) {
        builder.setListener(listener);
        return this;
    }

    public RequestFactory onSuccess(Response.Listener<String> listener) {
        return successListener(listener);
    }

    public RequestFactory errorListener(Response.ErrorListener listener) {
        // The error listener reaches the underlying builder through setConfig, so every failure
        // handler ends up here.
        builder.setConfig(listener);
        return this;
    }

    public RequestFactory onError(Response.ErrorListener listener) {
        return errorListener(listener);
    }

    /**
     * build2 turns the settings gathered so far into the ApiRequest; nothing in this method sends
     * it.
     */
    public ApiRequest<String> build() {
        return builder.build2();
    }
}
