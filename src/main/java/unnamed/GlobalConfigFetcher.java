/*
 * Sends two requests. loadGlobalConfig runs requestGlobalConfig through TaskRunner, which builds a
 * protobuf request with the operation count, the supported group packages and, when tracking is
 * on, custom stats tags. It converts the protobuf response with GlobalConfigConverter before
 * passing it to success. reportDeviceInfo sends a JSON body with the same fields and builds the
 * request on the calling thread. Both get their request tag from decodeString, which signs a value
 * with the cached device id and getPlatformName.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局配置的fetcher
 *
 */
public class GlobalConfigFetcher extends BaseBidAdapter {
    private static final String TAG = StringDecoder.decrypt("");

    public GlobalConfigFetcher(Context context) {
        super(context);
    }

    /**
     * 加载全局配置
     *
     * @param success 获取成功
     * @param fail    获取失败
     */
    public void loadGlobalConfig(com.android.volley.Response.Listener<AdConfig4> success, com.android.volley.Response.ErrorListener fail) {
        TaskRunner.execute(() -> requestGlobalConfig(success, fail));
    }

    private void requestGlobalConfig(com.android.volley.Response.Listener success, com.android.volley.Response.ErrorListener fail) {
        String tag = decodeString(StringDecoder.decrypt(""));
        GlobalConfigBeanPb.Req.Builder reqBean = GlobalConfigBeanPb.Req.newBuilder();

        // The count is narrowed to int for the protobuf field, while reportDeviceInfo puts the
        // unconverted value into its JSON body.
        reqBean.setOperationCount((int) AlgStrategyManager.getInstance().getCount());
        reqBean.setSupportGroupPackages(AdSdk.getConfig().getSupportGroupPackages());
        if(AdRequest2.AdStatsBridge.isTrackingEnabled()){
            reqBean.putAllCustomTagMap(AdRequest2.AdStatsBridge.getStats());
        }


        // DefaultRetryPolicy(10000, 1, 1) gives a 10000 ms first timeout and one retry; with
        // backoff multiplier 1, Volley adds the current timeout again, so the retry waits 20000
        // ms.
        RpcClient.create(AdSdk.getApplication(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setBody(reqBean.build())
                .setTag(tag)
                .setRetryCount(1)
                .setListener(beanResp -> {
                    // A null success still sends the request, but the converted response is
                    // dropped; fail is passed to the client unchanged.
                    if (success != null) {
                        success.accept(GlobalConfigConverter.convert(beanResp));
                    }
                }).setErrorCallback(fail)
                .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1))
                .build()
                .execute();
    }

    @Override
    public String getPlatformName() {
        return StringDecoder.decrypt("");
    }

    @Override
    public String decodeString(String value) {
        // Signs the given value together with the cached device id and this adapter's platform
        // name.
        return  ParamBuilder.buildSignature(ParamBuilder.getCachedDeviceId(), getPlatformName(), value);
    }


    /**
     * 以JSON请求体发送请求
     *
     * @param listener JSONObject回调
     * @param msgListener msg回调
     */
    public void reportDeviceInfo(com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener msgListener) {
        String tag = decodeString(StringDecoder.decrypt(""));
        // If a put throws JSONException, sendObject keeps the fields added before it and is still
        // sent.
        JSONObject sendObject = null;
        try {
            sendObject = new JSONObject();
            sendObject.put(StringDecoder.decrypt(""), AdSdk.getConfig().getSupportGroupPackages());
            sendObject.put(StringDecoder.decrypt(""), AlgStrategyManager.getInstance().getCount());
            if(AdRequest2.AdStatsBridge.isTrackingEnabled()){
                AdRequest2.AdStatsBridge.reportJson(sendObject);
            }

        } catch (JSONException e) {

        }

        // Unlike the config request, this one is built and started directly rather than through
        // TaskRunner.
        HttpClient.create(AdSdk.getApplication())
                .setTag(tag)
                .setBody(sendObject)
                .setListener(listener)
                .setErrorCallback(msgListener)
                .setRetryCount(1)
                .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1))
                .build()
                .execute();
    }

}
