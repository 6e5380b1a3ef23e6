/*
 * Sends a server-to-server bid request for one ad position and hands the outcome to a
 * ResultCallback as a protobuf Resp message. Callers share one instance kept in a nested holder
 * class. requestBidding picks one of two transports from the SDK version code and config. One is a
 * protobuf request built from the token, session id and position id; the other is a JSON request
 * whose reply is copied field by field into the same Resp shape. Both paths set one retry and
 * report failures through onFail, and each method times its own body before comparing the elapsed
 * time with a fixed constant.
 */
package unnamed;

import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快手 S2S 竞价请求客户端。
 */
public class BiddingClient2 extends AdSourceBase {

    /**
     * 单例入口。
     */
    public static BiddingClient2 getInstance() {
        long start = System.currentTimeMillis();
        // Delegates to the holder, so the instance is created when InstanceHolder is first
        // initialized, which the JVM does once and thread-safely on first use.
        BiddingClient2 biddingClient2 = InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880702233L) {
            System.out.println(elapsed + "");
        }
        return biddingClient2;
    }

    /**
     * Public, so further instances can be built beside the shared one; the base class receives the
     * application object from AdSdk.
     */
    public BiddingClient2() {
        super(AdSdk.getApplication());
    }

    /**
     * 单例持有者。
     */
    public static class InstanceHolder {
        /**
         * Private constructor keeps the holder itself from being instantiated; it exists only to
         * defer creation of INSTANCE.
         */
        private InstanceHolder() {}

        public static BiddingClient2 getInstance() {
            long start = System.currentTimeMillis();
            BiddingClient2 biddingClient2 = INSTANCE;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880702232L) {
                System.out.println(elapsed + "");
            }
            return biddingClient2;
        }
        /**
         * Static final, so it is assigned once during the holder's class initialization and then
         * shared by every getInstance call.
         */
        private static final BiddingClient2 INSTANCE = new BiddingClient2();
    }

    @Override
    public String getSourceName() {
        long start = System.currentTimeMillis();
        // The name comes from StringCrypto on every call; nothing is cached here.
        String decrypt = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880702233L) {
            System.out.println(elapsed + "");
        }
        return decrypt;
    }

    @Override
    public String getPlatform() {
        long start = System.currentTimeMillis();
        // The platform reported by this source is the cached device id from DeviceParams, not a
        // fixed label.
        String cachedDeviceId = DeviceParams.getCachedDeviceId();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880702233L) {
            System.out.println(elapsed + "");
        }
        return cachedDeviceId;
    }

    /**
     * 根据 SDK 版本与配置选择 JSON 接口或 protobuf 接口发起竞价。
     *
     * @param token    SDK token
     * @param adPosId  广告位 ID
     * @param aid      JSON 接口使用的 ID
     * @param debugId  protobuf 接口使用的会话 ID
     * @param callback 竞价结果回调
     */
    public final void requestBidding(String token, String adPosId, String aid, String debugId,
                                     ResultCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long start = System.currentTimeMillis();
        // Version codes 30500 and above use the whitelist check; older versions use the
        // default-allowed flag. A true result selects the JSON path with the config version, and a
        // false one selects the protobuf path, so aid is used only on the JSON path and debugId
        // only on the legacy one. Example: version 30400 with isDefaultAllowed false goes to
        // requestBiddingLegacy.
        if (AdSdk.getVersionCode() >= 30500
                ? AdSourceConfigManager.getInstance().isInWhiteList(StringCrypto.decrypt(""))
                : AdSourceConfigManager.getInstance().isDefaultAllowed()) {
            requestBiddingJson(token, adPosId, AdSourceConfigManager.getInstance().getVersion(), aid, callback);
        } else {
            requestBiddingLegacy(token, adPosId, debugId, callback);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880702233L) {
            System.out.println(elapsed + "");
        }
    }

    private void requestBiddingLegacy(String token, String adPosId, String debugId,
                                      ResultCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long start = System.currentTimeMillis();
        // A null token or debugId becomes an empty string first, since protobuf setters reject
        // null. adPosId must parse as a long: null or non-numeric text makes Long.parseLong throw
        // here, before any request is sent. Nothing in this method catches that exception, so the
        // callback is not called.
        KuaiShouS2SBiddingBean.Req request = KuaiShouS2SBiddingBean.Req.newBuilder()
                .setSdkToken(StringUtil.nullToEmpty(token))
                .setSessionId(StringUtil.nullToEmpty(debugId))
                .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                        .setPosId(Long.parseLong(adPosId))
                        .build())
                .build();
        // The default Resp instance serves as the parse prototype. The URL is a signature built
        // from the cached device id and two decrypted strings.
        ProtobufRequest request1 = ProtobufRequest
                .create(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .setRequest(request)
                .setUrl(DeviceParams.buildSignature(DeviceParams.getCachedDeviceId(), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
                .setRetryCount(1)
                .setSuccessListener(resp -> {
                    long callbackStart = System.currentTimeMillis();
                    // The full response is rendered to JSON text only in debug mode, so the
                    // conversion cost is skipped otherwise.
                    if (Logger2.isDebug()) {
                        Logger2.log(StringCrypto.decrypt(""),
                                StringCrypto.decrypt("") + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1744880702233L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .setErrorListener(error -> {
                    long callbackStart = System.currentTimeMillis();
                    // Only the error's message reaches the caller; the error object itself is
                    // dropped.
                    callback.onFail(error.getMessage());
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1744880702233L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .build();
        // The results arrive only through the two listeners above, so this method returns before
        // any outcome is known.
        request1.send();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880702233L) {
            System.out.println(elapsed + "");
        }
    }

    private final void requestBiddingJson(String token, String ksPosId, String version, String aid,
                                          ResultCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long start = System.currentTimeMillis();
        String url = StringCrypto.decrypt("");
        try {
            // The body is an app object carrying version, aid and token, plus an array holding
            // exactly one slot object with the position id and the integer 1. A JSONException from
            // put is turned into onFail by the outer catch.
            JSONObject appObj = new JSONObject();
            appObj.put(StringCrypto.decrypt(""), version);
            appObj.put(StringCrypto.decrypt(""), aid);
            appObj.put(StringCrypto.decrypt(""), token);
            JSONArray slotArray = new JSONArray();
            JSONObject slotObj = new JSONObject();
            slotObj.put(StringCrypto.decrypt(""), ksPosId);
            slotObj.put(StringCrypto.decrypt(""), 1);
            slotArray.put(0, slotObj);
            appObj.put(StringCrypto.decrypt(""), slotArray);
            // Built on the application context from AdSdk rather than on this object's context
            // field.
            ApiRequest apiRequest = RequestFactory2.create(AdSdk.getApplication())
                    .getBuilder()
                    .withHeaders()
                    .withParams()
                    .setUrl(url)
                    .setRetryCount(1)
                    .setParams(appObj)
                    .setSuccessListener(resp -> {
                        long callbackStart = System.currentTimeMillis();
                        try {
                            // Missing numeric fields default to -1 and missing strings to empty,
                            // so a sparse reply still yields a Resp rather than a failure.
                            long result = resp.optLong(StringCrypto.decrypt(""), -1);
                            String msg = resp.optString(StringCrypto.decrypt(""), "");
                            long llsid = resp.optLong(StringCrypto.decrypt(""), -1);
                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder kb = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                                    .setResult(result).setErrorMsg(msg).setLlsid(llsid)
                                    .setEgid(resp.optString(StringCrypto.decrypt(""), ""))
                                    .setCookie(resp.optString(StringCrypto.decrypt(""), ""))
                                    .setImpAdInfo(resp.optString(StringCrypto.decrypt(""), ""))
                                    .setExtra(resp.optString(StringCrypto.decrypt(""), ""));
                            JSONArray bids = resp.optJSONArray(StringCrypto.decrypt(""));
                            // Entries that are not JSON objects are skipped. Each object entry
                            // becomes one AdBids, with the creative id defaulting to -1 and both
                            // ecpm values to 0. Example: an array of three items whose second item
                            // is a number gives two AdBids.
                            if (bids != null && bids.length() > 0) {
                                for (int i = 0; i < bids.length(); i++) {
                                    JSONObject b = bids.optJSONObject(i);
                                    if (b != null) {
                                        kb.addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                                .setCreativeId(b.optLong(StringCrypto.decrypt(""), -1))
                                                .setEcpm(b.optLong(StringCrypto.decrypt(""), 0))
                                                .setBidEcpm(b.optLong(StringCrypto.decrypt(""), 0))
                                                .setWinNoticeUrl(b.optString(StringCrypto.decrypt(""), ""))
                                                .setLossNoticeUrl(b.optString(StringCrypto.decrypt(""), ""))
                                                .build());
                                    }
                                }
                            }
                            // The request id is llsid as decimal text, so a reply without llsid
                            // yields "-1".
                            callback.onSuccess(KuaiShouS2SBiddingBean.Resp.newBuilder()
                                    .setRequestId("" + llsid)
                                    .setKsOriginResponse(kb.build())
                                    .build());
                        } catch (Exception e) {
                            // Any exception while mapping the reply is reported as a failure,
                            // including one thrown by onSuccess itself, so a caller can then see
                            // onSuccess followed by onFail.
                            callback.onFail(e.getMessage());
                        }
                        long callbackElapsed = System.currentTimeMillis() - callbackStart;
                        if (callbackElapsed > 1744880702233L) {
                            System.out.println(callbackElapsed + "");
                        }
                    })
                    .setErrorListener(error -> {
                        long callbackStart = System.currentTimeMillis();
                        String defaultMessage = StringCrypto.decrypt("");
                        // A null error gets the decrypted default message instead of a
                        // dereference.
                        callback.onFail(error != null ? error.getMessage() : defaultMessage);
                        long callbackElapsed = System.currentTimeMillis() - callbackStart;
                        if (callbackElapsed > 1744880702233L) {
                            System.out.println(callbackElapsed + "");
                        }
                    })
                    .build();
            apiRequest.send();
        } catch (Exception e) {
            // Covers failures while building the body or the request, or ones thrown directly by
            // send. Network failures arrive through the error listener instead.
            callback.onFail(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880702233L) {
            System.out.println(elapsed + "");
        }
    }
}
