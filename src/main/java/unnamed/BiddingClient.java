/*
 * Builds server-side bidding requests for one ad slot and hands the result to a ResultCallback.
 * requestBid picks one of two paths from the SDK version code and a config check. The bid path
 * runs on a background executor and posts a BidRequest protobuf. It turns the BidResponse into a
 * Resp on another background task, then delivers it on the main thread. The token path posts a Req
 * and gives the Resp to the callback unchanged. Both paths pass the Volley error message to
 * onFail, and the class is used as one lazily created instance.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

import java.util.Iterator;

/**
 * Only one instance exists, reached through getInstance, because the constructor is private.
 */
public final class BiddingClient extends AdSourceBase {
    /**
     * Called only from requestBid inside a background task. It returns once sendBidRequest has
     * queued the request, since the result arrives later through the callback, not as a return
     * value.
     */
    private void timedBid(String sdkToken, String adnSlotId, String adSlotId, String clientIp, long minCpm, final 
    ResultCallback<CSJS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        sendBidRequest(sdkToken, adnSlotId, adSlotId, clientIp, minCpm, callback);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1744880700495L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
        }
    }

    /**
     * The slot id joins decrypted separators, the app key, nameSpaceName and slotIdKey, the same
     * shape the token path uses. A null device id, IP or token becomes an empty string. Only
     * minCpm above zero sets the minimum CPM: with minCpm 0 the slot carries just its id, and with
     * 150 it also carries 150.
     */
    private void sendBidRequest(String sdkToken, String nameSpaceName, String slotIdKey, String clientIp, long minCpm, final 
    ResultCallback<CSJS2SBiddingBean.Resp> callbackAlias) {
        long currentTimeMillis = System.currentTimeMillis();
        ((ProtobufRequest) ProtobufRequest.create(buildUrl(""), CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance()).toRequest().setRequest(CSJS2SBiddingCustomBean.BidRequest.newBuilder().setRequestId(StringUtil.nullToEmpty(AdReporter.getDeviceId())).setAdxName(StringCipher.decrypt("")).setIp(StringUtil.nullToEmpty(clientIp)).addAdslots(minCpm > 0L ? CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder().setId(StringCipher.decrypt("") + AdSdk.getAppKey() + StringCipher.decrypt("")
                + nameSpaceName + StringCipher.decrypt("") + slotIdKey).setMinimumCpm(minCpm).build() : CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder().setId(StringCipher.decrypt("") + AdSdk.getAppKey() + StringCipher.decrypt("") + nameSpaceName
                + StringCipher.decrypt("") + slotIdKey).build()).setSdkToken(StringUtil.nullToEmpty(sdkToken)).build())
                .setSignature(StringCipher.decrypt("")).setMethod(1).setSuccessListener((CSJS2SBiddingCustomBean.BidResponse response) -> {
                    // Building the Resp is handed to BackgroundExecutor, so the success listener
                    // itself only logs timing and returns.
                    long outerStart = System.currentTimeMillis();
                    BackgroundExecutor.execute(() -> {
                        long innerStart = System.currentTimeMillis();
                        if (Logger2.isEnabled()) {
                            Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("")
                                    + JsonFormat.printToString(response));
                        }
                        // Status code, reason and description are copied whether or not any ad
                        // came back.
                        CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder()
                                .setStatusCode(response.getStatusCode()).setReason(response.getReason())
                                .setDesc(response.getDesc());
                        // Only the first ad is read. With zero ads the Resp has no price, adm or
                        // notice URLs, and the caller must tell that case apart from a real bid.
                        if (response.getAdsCount() > 0) {
                            // the bid price comes in hundredths
                            builder.setPrice(response.getAds(0).getPrice() / 100.0);
                            CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = response.getAds(0).getCreative();
                            // The adm and both URL lists are copied only when at least one win or
                            // loss URL exists. A creative with an adm but no notice URLs leaves
                            // the adm unset in the Resp.
                            if (creative.getWinNoticeUrlCount() > 0 || creative.getLossNoticeUrlCount() > 0) {
                                builder.setAdm(creative.getAdm());
                                Iterator<String> winIterator = creative.getWinNoticeUrlList().iterator();
                                while (winIterator.hasNext()) {
                                    builder.addWinNoticeUrl(winIterator.next());
                                }
                                Iterator<String> lossIterator = creative.getLossNoticeUrlList().iterator();
                                while (lossIterator.hasNext()) {
                                    builder.addLossNoticeUrl(lossIterator.next());
                                }
                            }
                        }
                        // The Resp is built inside the posted task. This thread changes the
                        // builder no further after posting, so the main thread sees the finished
                        // state.
                        MainThreadExecutor.post(() -> {
                            long deliverStart = System.currentTimeMillis();
                            callbackAlias.onSuccess(builder.build());
                            long deliverEnd = System.currentTimeMillis();
                            if (deliverEnd - deliverStart > 1744880700495L) {
                                System.out.println((deliverEnd - deliverStart) + "");
                            }
                        });
                        long innerEnd = System.currentTimeMillis();
                        if (innerEnd - innerStart > 1744880700495L) {
                            System.out.println((innerEnd - innerStart) + "");
                        }
                    });
                    long outerEnd = System.currentTimeMillis();
                    if (outerEnd - outerStart > 1744880700495L) {
                        System.out.println((outerEnd - outerStart) + "");
                    }
                }).setErrorListener((VolleyError volleyError) -> {
                    long errorStart = System.currentTimeMillis();
                    // Throwable.getMessage can return null, so onFail may receive null when the
                    // VolleyError has no message.
                    callbackAlias.onFail(volleyError.getMessage());
                    long errorEnd = System.currentTimeMillis();
                    if (errorEnd - errorStart > 1744880700495L) {
                        System.out.println((errorEnd - errorStart) + "");
                    }
                }).build()).send();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1744880700495L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
        }
    }

    /**
     * Fallback path used when requestBid's check fails. It sends one slot string built like the
     * bid path's slot id. The signature comes from the cached device id. The response type is
     * already Resp, so no price scaling or URL filtering happens here.
     */
    private void sendTokenRequest(String sdkToken, String nameSpaceName, String slotIdKey, String sessionId, final 
    ResultCallback<CSJS2SBiddingBean.Resp> callbackAlias) {
        long currentTimeMillis = System.currentTimeMillis();
        ((ProtobufRequest) ProtobufRequest.create(buildUrl(""), CSJS2SBiddingBean.Resp.getDefaultInstance()).setRequest(CSJS2SBiddingBean.Req.newBuilder().setToken
                (StringUtil.nullToEmpty(sdkToken)).setSessionId(StringUtil.nullToEmpty(sessionId))
                .addAdsLots(StringCipher.decrypt("") + AdSdk.getAppKey() + StringCipher.decrypt("") + nameSpaceName +
                        StringCipher.decrypt("") + slotIdKey).build()).setSignature(DeviceParams.buildSignature(DeviceParams
                .getCachedDeviceId(), StringCipher.decrypt(""), StringCipher.decrypt(""))).setMethod(1).setSuccessListener
                ((CSJS2SBiddingBean.Resp resp) -> {
                    long successStart = System.currentTimeMillis();
                    if (Logger2.isEnabled()) {
                        Logger2.log(StringCipher.decrypt(""), StringCipher.decrypt("")
                                + JsonFormat.printToString(resp));
                    }
                    // Unlike the bid path, the callback runs on whatever thread the success
                    // listener is called on, with no post to the main thread.
                    callbackAlias.onSuccess(resp);
                    long successEnd = System.currentTimeMillis();
                    if (successEnd - successStart > 1744880700495L) {
                        System.out.println((successEnd - successStart) + "");
                    }
                }).setErrorListener((VolleyError volleyError) -> {
                    long errorStart = System.currentTimeMillis();
                    callbackAlias.onFail(volleyError.getMessage());
                    long errorEnd = System.currentTimeMillis();
                    if (errorEnd - errorStart > 1744880700495L) {
                        System.out.println((errorEnd - errorStart) + "");
                    }
                }).build()).send();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1744880700495L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
        }
    }

    @Override
    public String getAdapterName() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1744880700495L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
        }
        return null;
    }

    /**
     * Version code 30500 or higher asks the config manager's whitelist; lower versions, for
     * example 30400, use isDefaultAllowed. On true, the bid path uses clientIpParam and minCpm and
     * ignores sessionId. On false, the token path uses sessionId and ignores clientIpParam and
     * minCpm.
     */
    public void requestBid(final String sdkToken, final String nameSpaceName, final String slotIdKey, final String 
    clientIpParam, String sessionId, final long minCpm, final ResultCallback<CSJS2SBiddingBean.Resp> callback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.getVersionCode() >= 30500 ? AdSourceConfigManager.getInstance().isInWhiteList(StringCipher.decrypt(""))
                : AdSourceConfigManager.getInstance().isDefaultAllowed()) {
            BackgroundExecutor.execute(() -> timedBid(sdkToken, nameSpaceName, slotIdKey, clientIpParam, minCpm, callback));
        } else {
            // Runs on the caller's thread, with no background hop, unlike the bid branch.
            sendTokenRequest(sdkToken, nameSpaceName, slotIdKey, sessionId, callback);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1744880700495L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
        }
    }

    /**
     * Delegates to the holder, so the first call triggers creation of the instance.
     */
    public static BiddingClient getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        BiddingClient instance = SingletonHolder.getInstance();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1744880700495L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
        }
        return instance;
    }

    /**
     * Passes the application object from AdSdk to AdSourceBase, so AdSdk must be initialised
     * before the first getInstance call.
     */
    private BiddingClient() {
        super(AdSdk.getApplication());
    }

    /**
     * Holder idiom: the JVM initialises this class once, on first use, so INSTANCE is created once
     * without explicit locking.
     */
    public static class SingletonHolder {
        private static final BiddingClient INSTANCE = new BiddingClient();

        private SingletonHolder() {}

        /**
         * Returns the instance created during this holder's static initialisation.
         */
        public static BiddingClient getInstance() {
            long currentTimeMillis = System.currentTimeMillis();
            BiddingClient biddingClient = INSTANCE;
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1744880700494L) {
                System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            }
            return biddingClient;
        }
    }
}
