/*
 * Sends a JSON parameter object to the user-config endpoint through a JsonApiRequest and reports
 * the outcome to optional Volley success and error listeners. Two checks run before any request is
 * built: no network gives a YGServerError with code 2000, and null params gives code 2001. A null
 * response body is turned into code 2101, while transport errors reach the error listener
 * unchanged. The endpoint is derived from a host string chosen by the configuration mode. The
 * instance form wraps a single force flag into the params and falls back to AdSdk.getApplication()
 * when it holds no context.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;

/**
 * 请求配置信息，结果通过回调返回
 */
public class ConfigRequester {

    public static void requestConfig(final Context context, JSONObject params,
                                     com.android.volley.Response.Listener<JSONObject> successCallback,
                                     com.android.volley.Response.ErrorListener errorCallback) {
        final long t = System.currentTimeMillis();
        // The connectivity check runs first, so an offline call with null params reports 2000, not
        // 2001.
        if (!DeviceInfo2.isNetworkConnected(context)) {
            // Both listeners may be null; every failure path checks before calling, and the method
            // then simply returns.
            if (errorCallback != null) {
                final String message = StringDecoder.decrypt("");
                errorCallback.onErrorResponse(buildError(2000, message));
            }
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693979L) {
                System.out.println(t1 + "");
            }
            return;
        }
        if (params == null) {
            if (errorCallback != null) {
                final String message = StringDecoder.decrypt("");
                errorCallback.onErrorResponse(buildError(2001, message));
            }
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693979L) {
                System.out.println(t1 + "");
            }
            return;
        }
        // An empty host takes the DeviceParams.getAppKey branch with the device id and the
        // "ad/userConfig" path; a non-empty host is combined with two more strings through
        // DeviceParams.buildSignature.
        String host = getBaseUrl();
        // the host is hidden: the SDK's server setting (AdSdk.getServerUrl) and a named path take its place
        String requestUrl = host.isEmpty() ? DeviceParams.getAppKey(DeviceParams.getDeviceId(), "", "ad/userConfig")
                : DeviceParams.buildSignature(host, StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        ((JsonApiRequest) RequestFactory2.create(context).setUrl(requestUrl).setParams(params).setMethod(1).onResponse(response -> {
            final long t2 = System.currentTimeMillis();
            // Only a non-null response reaches the success listener; a null body is reported as
            // error 2101 rather than being passed on as null.
            if (response != null) {
                if (successCallback != null) {
                    successCallback.onResponse(response);
                }
            } else if (errorCallback != null) {
                final String message = StringDecoder.decrypt("");
                errorCallback.onErrorResponse(buildError(2101, message));
            }
            final long t1 = System.currentTimeMillis() - t2;
            if (t1 > 1744880693979L) {
                System.out.println(t1 + "");
            }
        }).onError(e -> {
            final long t2 = System.currentTimeMillis();
            if (errorCallback != null) {
                // The transport error is forwarded as received, with no code of this class
                // attached.
                errorCallback.onErrorResponse(e);
            }
            final long t1 = System.currentTimeMillis() - t2;
            if (t1 > 1744880693979L) {
                System.out.println(t1 + "");
            }
        }).setRetryPolicy(new LoggingRetryPolicy(30000, 3, 1.0F)).build()).send();
        final long t2 = System.currentTimeMillis() - t;
        if (t2 > 1744880693979L) {
            System.out.println(t2 + "");
        }
    }

    /**
     * 根据运行模式选择请求地址
     *
     * @return host
     */
    private static String getBaseUrl() {
        final long t = System.currentTimeMillis();
        // Non-default mode takes its host from DeviceParams.getCachedDeviceId(), default mode from
        // DeviceParams.getAndroidId(); an empty result selects the fallback URL in requestConfig.
        if (AdConfigManager.isNotDefaultMode()) {
            final String host = DeviceParams.getCachedDeviceId();
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693979L) {
                System.out.println(t1 + "");
            }
            return host;
        } else {
            final String host = DeviceParams.getAndroidId();
            final long t2 = System.currentTimeMillis() - t;
            if (t2 > 1744880693979L) {
                System.out.println(t2 + "");
            }
            return host;
        }
    }

    private static YGServerError buildError(int code, String errorMessage) {
        final long t = System.currentTimeMillis();
        // Every locally detected failure is wrapped this way, so listeners can tell 2000, 2001 and
        // 2101 apart from server-side errors.
        final YGServerError error = new YGServerError();
        error.setErrorCode(code);
        error.setMessage(errorMessage);
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880693979L) {
            System.out.println(t1 + "");
        }
        return error;
    }

    private Context context;

    /**
     * Leaves context null, so reportWithCallback falls back to AdSdk.getApplication().
     */
    public ConfigRequester() {
    }

    /** A requester of the context (ConsentManager2's form). */
    public ConfigRequester(Context context) {
        this.context = context;
    }

    /** Asks the SDK server's user config; force asks even with a cached one. */
    public void reportWithCallback(boolean force,
                                   com.android.volley.Response.Listener<JSONObject> onAnswer,
                                   com.android.volley.Response.ErrorListener onError) {
        JSONObject params = new JSONObject();
        try {
            // JSONObject.put throws only for a null name, so with this constant key the catch is
            // not reached and params always carries the flag.
            params.put("force", force);
        } catch (org.json.JSONException ignored) {
            // plain value
        }
        requestConfig(context != null ? context : AdSdk.getApplication(), params, onAnswer, onError);
    }
}
