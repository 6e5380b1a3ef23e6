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
        if (!DeviceInfo2.isNetworkConnected(context)) {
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
        String requestUrl = DeviceParams.buildSignature(getBaseUrl(), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        ((NetRequest) HttpClient.create(context).setUrl(requestUrl).setParams(params).setMethod(1).onResponse(response -> {
            final long t2 = System.currentTimeMillis();
            if (response != null) {
                if (successCallback != null) {
                    successCallback.accept(response);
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
                errorCallback.onError(e);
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
        final YGServerError error = new YGServerError();
        error.setErrorCode(code);
        error.setMessage(errorMessage);
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880693979L) {
            System.out.println(t1 + "");
        }
        return error;
    }
}
