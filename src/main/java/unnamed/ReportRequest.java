/*
 * Sends report requests through the builder from AdSourceBase: postJson builds the URL, posts the
 * JSON body with one retry, and hands the result to the caller's success or error listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 通用接口请求工具类
 */
public class ReportRequest extends AdSourceBase {

    private final String tag = StringCrypto.decrypt("");

    public ReportRequest(Context context) {
        super(context);
    }

    /**
     * 发送 JSON 格式请求
     */
    public void postJson(
        @NonNull JSONObject param,
        com.android.volley.Response.Listener<JSONObject> onSuccess,
        com.android.volley.Response.ErrorListener onError
    ) {
        String url =
            buildUrl(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            );
        // The built request is cast to ApiRequest so that send can be called on it; the base
        // builder supplies the remaining request settings.
        ApiRequest request = (ApiRequest) createBuilder()
            .setUrl(url)
            .setParams(param)
            .onSuccess(onSuccess)
            .onError(onError)
            .setRetryCount(1)
            .build();
        request.send();
    }

    /**
     * Returns a fixed endpoint string that the base class uses for this source.
     */
    @Override
    public String getEndpoint() {
        return StringCrypto.decrypt("");
    }

    /**
     * 空实现，不发送任何请求
     */
    public void sendRequest(
        int param,
        String errorCode,
        String url,
        String qurl,
        String tp,
        com.android.volley.Response.Listener<JSONObject> onSuccess,
        com.android.volley.Response.ErrorListener onError
    ) {
    }
}
