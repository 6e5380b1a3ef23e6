/*
 * Singleton that posts an empty JSON body to the ad/sourceConfig path and turns the answer into an
 * AdConfig2 with fastjson. Each request ends in exactly one callback. That is onSuccess with the
 * parsed config, or onFail after a null parse result, a parse exception or a network error.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Asks the SDK's server for its ad-source config (missing from the first commit): the switches, ad sources, rules
 * and strategy groups of AdConfig2, as JSON (the answer, or its "data" object).
 */
public final class AdConfigRequester extends AdSourceBase {
    /**
     * Volatile, so the double-checked getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile AdConfigRequester instance;

    private AdConfigRequester(Context context) {
        super(context);
    }

    /**
     * Only the context of the first call is kept; once the instance exists, later contexts are
     * ignored.
     */
    public static AdConfigRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (AdConfigRequester.class) {
                if (instance == null) {
                    instance = new AdConfigRequester(context);
                }
            }
        }
        return instance;
    }

    /** The callback hears onSuccess(AdConfig2) or onFail(message). */
    public void load(ResultCallback callback) {
        JSONObject body = new JSONObject();
        RequestFactory2.create(AdSdk.getApplication())
                .setUrl(buildUrl("ad/sourceConfig"))
                .setBody(body)
                .setMethod(com.android.volley.Request.Method.POST)
                .setResponseListener(response -> {
                    try {
                        JSONObject data = response.optJSONObject("data");
                        // Uses the data object when the answer has one and otherwise the whole
                        // answer, so {"data":{"status":1}} and {"status":1} both parse to status
                        // 1.
                        AdConfig2 config = JSON.parseObject((data != null ? data : response).toString(), AdConfig2.class);
                        if (config == null) {
                            callback.onFail("empty ad-source config");
                        } else {
                            callback.onSuccess(config);
                        }
                    } catch (Exception e) {
                        // Parse exceptions end here; their message may be null, and onFail then
                        // gets null.
                        callback.onFail(e.getMessage());
                    }
                })
                .setErrorListener(error -> callback.onFail(error != null ? error.getMessage() : "ad-source config failed"))
                .build()
                .send();
    }
}
