/*
 * Builds and sends the SDK's ad network requests. The position config request is a protobuf POST
 * whose answer ResponseMapper turns into a PositionConfigBean, and loadAdConfig runs it on
 * TaskExecutor. The ad request, operation count, preload and JSON reports are JSON POSTs made
 * through RequestFactory2. Every URL goes through pathOr and then encrypt, which signs it with the
 * device id and getEndpoint. First-seen flags for positions and position types come from the
 * process-wide ThreadSafeSets, so the result depends on how many requests were made before.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

public class AdConfigLoader extends AdSourceBase {

    private static final String tag = StringCrypto.decrypt("");

    public AdConfigLoader(Context context) {
        super(context);
    }

    /**
     * Does the work for loadAdConfig on the calling thread, so it should be reached through that
     * method.
     */
    private void requestAdConfig(AdRequest request, com.android.volley.Response.Listener<PositionConfigBean> resultListener, com.android.volley.Response.ErrorListener errorListener) {
        // pathOr takes the literal "ad/config" when the decrypted path is empty, and encrypt then
        // makes the final signed URL.
        String url = AdSdk.getConfig().isTestEnvironment() ?
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/config")) :
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/config"));

        // nullToEmpty guards the string setters, because protobuf-java builders throw
        // NullPointerException on null. The long operation count is cast to int, so values above
        // Integer.MAX_VALUE wrap.
        AdConfigProto.AdConfigRequest.Builder reqBuilder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(StringUtil.nullToEmpty(request.getPosition()))
                .setSessionId(StringUtil.nullToEmpty(request.getSessionId()))
                .setRealtimeBid(true)
                .setNetworkType(StringUtil.nullToEmpty(NetworkTypeResolver.getNetworkLabel(AdSdk.getApplication())))
                .setOperationCount((int) ResourceReleaser.getInstance().getOperationCount())
                .setRealTimeBidType(request.getRealTimeBidType());

        // Only a position that PositionConfigCache already knows sends its previous strategy id.
        // An unknown position logs a warning and leaves the field at its proto default.
        if (!PositionConfigCache.containsPositionId(request.getPosition())) {
            Logger2.w(StringCrypto.decrypt("") + request.getPosition(), StringCrypto.decrypt("") + request.getPosition() + StringCrypto.decrypt(""));
        } else {
            reqBuilder.setPreStgId(StringUtil.nullToEmpty(PositionConfigCache.getStgId(request.getPosition())));
        }

        AdRegistry.AdVersionInfo buyingCommentVersion = AdRegistry.findVersionInfo(StringCrypto.decrypt(""));
        // Bid support is claimed only when that registry entry exists with code 220 or higher. For
        // example, 219 or a missing entry leaves the flag unset.
        if (buyingCommentVersion != null && buyingCommentVersion.code >= 220) {
            reqBuilder.setBidSupport(true);
        }
        // Optional fields are set only when positive or non-null, so the server sees proto
        // defaults otherwise.
        if (request.getStgType() > 0) {
            reqBuilder.setStgType(request.getStgType());
        }
        if (request.getCachePrice() != null) {
            reqBuilder.setCachePrice(request.getCachePrice());
        }
        if (request.getMaxBidEcpmMap() != null) {
            reqBuilder.putAllMaxBidEcpmMap(request.getMaxBidEcpmMap());
        }
        if (AdRequest2.AdStatsBridge.isTrackingEnabled()) {
            reqBuilder.putAllCustomTagMap(AdRequest2.AdStatsBridge.getStats());
        }
        if (request.getAdPositionType() > 0) {
            // For example, the first request with position type 3 sends 1, and later ones send 0
            // because the type is then recorded.
            reqBuilder.setFirstAdPositionType(!ThreadSafeSets.containsInt(request.getAdPositionType()) ? 1 : 0);
            ThreadSafeSets.addInt(request.getAdPositionType());
        }
        reqBuilder.setFirstSessionId(StringUtil.nullToEmpty(PositionConfigCache.getTodayDate()));
        // Same first-seen rule keyed by the position string. The set lives for the process, so it
        // resets only when the app restarts.
        boolean notExist = !ThreadSafeSets.containsString(request.getPosition());
        if (notExist) {
            ThreadSafeSets.addString(request.getPosition());
        }
        reqBuilder.setFirstAdPosId(notExist ? 1 : 0);
        // A custom policy is used only for positions that AdConfigManager holds. It has a timeout
        // from the show-stats config, or 5000 ms when that config is null or non-positive, with
        // zero retries. Otherwise null is passed to the builder.
        LoggingRetryPolicy retryPolicy = null;
        if (AdConfigManager.getInstance().contains(request.getPosition())) {
            AdConfig2 config = PositionConfigCache.getShowStats();
            int timeout = 5000;
            if (config != null && config.timeoutMillis > 0) {
                timeout = config.timeoutMillis;
            }
            retryPolicy = new LoggingRetryPolicy(timeout, 0, 1.0f);
        }
        ProtobufRequest<AdConfigProto.AdConfigResp> protobufRequest = ProtobufRequest.newRequest(AdSdk.getApplication(),
                        AdConfigProto.AdConfigResp.getDefaultInstance())
                .setRequestMessage(reqBuilder.build())
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(retryPolicy)
                .setListener(response -> {
                    // A null resultListener drops the mapped response, but the mapping call is
                    // skipped too, since it sits inside the check.
                    long startListener = System.currentTimeMillis();
                    if (resultListener != null) {
                        resultListener.onResponse(ResponseMapper.map(response));
                    }
                    long durationListener = System.currentTimeMillis() - startListener;
                    if (durationListener > 1744880693712L) {
                        System.out.println(durationListener + "");
                    }
                })
                .setErrorListener(errorListener)
                .build();
        // Sending is asynchronous. Results arrive only through the listener and errorListener set
        // above.
        protobufRequest.send();
    }

    /**
     * Any exception while building the body or sending is handed to reportCallbackB wrapped in a
     * VolleyError, so reportCallbackB must be non-null or the catch itself throws.
     */
    public void postAdRequest(String position, String sessionId, com.android.volley.Response.Listener<JSONObject> reportConsumer,
                              com.android.volley.Response.ErrorListener reportCallbackB) {
        String url = AdSdk.getConfig().isTestEnvironment() ?
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/request")) :
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/request"));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCrypto.decrypt(""), position);
            jsonObject.put(StringCrypto.decrypt(""), sessionId);
            jsonObject.put(StringCrypto.decrypt(""), NetworkTypeResolver.getNetworkLabel(AdSdk.getApplication()));
            jsonObject.put(StringCrypto.decrypt(""), ResourceReleaser.getInstance().getOperationCount());
            // Same rule as the protobuf request: the strategy id key is added only for positions
            // in PositionConfigCache.
            if (!PositionConfigCache.containsPositionId(position)) {
                Logger2.w(StringCrypto.decrypt("") + position, StringCrypto.decrypt("") + position + StringCrypto.decrypt(""));
            } else {
                jsonObject.put(StringCrypto.decrypt(""), PositionConfigCache.getStgId(position));
            }

            AdRegistry.AdVersionInfo buyingCommentVersion = AdRegistry.findVersionInfo(StringCrypto.decrypt(""));
            if (buyingCommentVersion != null && buyingCommentVersion.code >= 220) {
                jsonObject.put(StringCrypto.decrypt(""), true);
            }
            RequestFactory2.create(AdSdk.getApplication())
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setResponseListener(reportConsumer)
                    .setErrorListener(reportCallbackB)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new LoggingRetryPolicy(15000, 3, 1f))
                    .build().send();
        } catch (Exception e) {
            reportCallbackB.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * The stats are written into the body first and the operation count is added after them. The
     * stats call sits outside the try, so anything it throws reaches the caller rather than
     * reportCallbackB.
     */
    public void postOperationCount(com.android.volley.Response.Listener<JSONObject> reportConsumer,
                                   com.android.volley.Response.ErrorListener reportCallbackB) {
        String url = AdSdk.getConfig().isTestEnvironment() ?
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/operation")) :
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/operation"));
        JSONObject jsonObject = new JSONObject();
        if (AdRequest2.AdStatsBridge.isTrackingEnabled()) {
            AdRequest2.AdStatsBridge.reportJson(jsonObject);
        }

        try {
            jsonObject.put(StringCrypto.decrypt(""), ResourceReleaser.getInstance().getOperationCount());
            RequestFactory2.create(AdSdk.getApplication())
                    .setUrl(url)
                    .setBody(jsonObject)
                    .setResponseListener(reportConsumer)
                    .setErrorListener(reportCallbackB)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new LoggingRetryPolicy(15000, 3, 1f))
                    .build().send();
        } catch (Exception e) {
            reportCallbackB.onErrorResponse(new VolleyError(e));
        }
    }


    /**
     * The body is an empty JSON object and there is no try, so exceptions while building propagate
     * to the caller.
     */
    public void postEmptyRequest(com.android.volley.Response.Listener<JSONObject> reportConsumer,
                                 com.android.volley.Response.ErrorListener reportCallbackB) {
        String url = AdSdk.getConfig().isTestEnvironment() ?
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/preload")) :
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/preload"));
        JSONObject jsonObject = new JSONObject();
        RequestFactory2.create(AdSdk.getApplication())
                .setUrl(url)
                .setBody(jsonObject)
                .setResponseListener(reportConsumer)
                .setErrorListener(reportCallbackB)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new LoggingRetryPolicy(15000, 3, 1f))
                .build().send();
    }


    /**
     * encrypt passes this value as the endpoint argument to DeviceParams.getAppKey for every URL
     * here.
     */
    @Override
    public String getEndpoint() {
        return StringCrypto.decrypt("");
    }

    /**
     * Hands requestAdConfig to TaskExecutor, so the caller returns at once and the cache and set
     * lookups happen on the executor's thread.
     */
    public void loadAdConfig(AdRequest adRequest, com.android.volley.Response.Listener<PositionConfigBean> resultListener, com.android.volley.Response.ErrorListener errorListener) {
        TaskExecutor.execute(() -> requestAdConfig(
                adRequest, resultListener, errorListener
        ));
    }

    @Override
    public String encrypt(String urlWithParams) {
        // The path is combined with the current device id and this loader's endpoint, so the same
        // path gives a different URL on each device.
        return DeviceParams.getAppKey(
                DeviceParams.getDeviceId(),
                getEndpoint(),
                urlWithParams
        );
    }

    /**
     * Same shape as postEmptyRequest: an empty JSON body, the same retry policy, and no local
     * exception handling.
     */
    public void postJsonRequest(com.android.volley.Response.Listener<JSONObject> reportConsumer,
                                com.android.volley.Response.ErrorListener reportCallbackB) {
        String url = AdSdk.getConfig().isTestEnvironment() ?
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/json")) :
                encrypt(pathOr(StringCrypto.decrypt(""), "ad/json"));
        JSONObject jsonObject = new JSONObject();
        RequestFactory2.create(AdSdk.getApplication())
                .setUrl(url)
                .setBody(jsonObject)
                .setResponseListener(reportConsumer)
                .setErrorListener(reportCallbackB)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new LoggingRetryPolicy(15000, 3, 1f))
                .build().send();
    }


    /*
     * The paths of the SDK's requests are hidden in the first commit (all ""), so every request reached the server's
     * root. Each gets a name of its own here (the ad server stand-in answers them by these names).
     */
    private static String pathOr(String hidden, String fallback) {
        // TextUtils.isEmpty treats null like a zero-length string, so pathOr(null, "ad/json") also
        // returns "ad/json".
        return TextUtils.isEmpty(hidden) ? fallback : hidden;
    }
}
