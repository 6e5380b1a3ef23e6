/*
 * Runs a server-to-server bid for a KsAdSDK ad slot and reports how it ends. requestBid gets a bid
 * token from the SDK load manager through buildScene and sends it with BiddingClient2. If the
 * first bid is usable, the rewritten response is stored as JSON in bidResponseJson, and the price
 * and notice URLs go to setBidInfo. Every failure path ends in reportFail, which runs doReport on
 * a worker thread; doReport reports once and then calls notifyLose. Later buildScene calls pass
 * bidResponseJson to setBidResponse, so the scene built after a winning bid carries the bid
 * response.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KsBiddingAd extends BidLoader {

    /**
     * 竞价响应数据
     */
    public String bidResponseJson;

    public KsBiddingAd(Context context,
                       AdProvider adProvider,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       AdListener2 adListener2, ViewState viewState, String stylizeAdType) {
        super(context, adProvider, positionConfigItem, adListener2, viewState, stylizeAdType);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Returns null when the SDK load manager is not available yet, and requestBid then treats that
     * as a missing token.
     */
    private String getBidRequestToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    @Override
    public void requestBid() {
        // Slots with no bid configuration are abandoned before any token or network call is made.
        if (!isBidConfigured()) {
            notifyAbandon();
            return;
        }
        String bidRequestToken = getBidRequestToken();
        // A null or empty token is reported with code 504, and no bidding request is sent.
        if (TextUtils.isEmpty(bidRequestToken)) {
            reportFail(String.valueOf(504), StringDecoder.decode(""));
            return;
        }
        // The callback may run after this method returns, so it reaches the ad through
        // KsBiddingAd.this and the static helpers.
        BiddingClient2.getInstance().requestBidding(bidRequestToken, this.posId, this.appId, getSessionId(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleBidResponse((KuaiShouS2SBiddingBean.Resp) data);
            }

            public void handleBidResponse(KuaiShouS2SBiddingBean.Resp resp) {
                KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = resp.getKsOriginResponse();
                String code = String.valueOf(ksOriginResponse.getResult());
                String msg = ksOriginResponse.getErrorMsg();
                List<KuaiShouS2SBiddingBean.AdBids> adBids = ksOriginResponse.getAdBidsList();
                // Only a result of 1 with at least one bid counts as a success, and only the first
                // bid in the list is used.
                if (ksOriginResponse.getResult() == 1L && !adBids.isEmpty()) {
                    KuaiShouS2SBiddingBean.AdBids adBidsRes = adBids.get(0);
                    String bidEcpm = String.valueOf(adBidsRes.getBidEcpm());
                    if (!TextUtils.isEmpty(bidEcpm)) {
                        String winNotifyUrlT = adBidsRes.getWinNoticeUrl();
                        // The ecpm is read once and reused: it fills the win URL placeholder,
                        // replaces bidEcpm in the stored response, and is passed on divided by
                        // 100.
                        long biddingPrice = adBidsRes.getEcpm();
                        if(!TextUtils.isEmpty(winNotifyUrlT)){
                            // Every occurrence of the decoded placeholder in the win notice URL is
                            // replaced by the ecpm value.
                            winNotifyUrlT = winNotifyUrlT.replace(StringDecoder.decode(""), String.valueOf(biddingPrice));
                        }
                        try {
                            // Protobuf messages are immutable, so the response is rebuilt through
                            // builders with bid 0 changed, and then printed to JSON.
                            KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponseT = ksOriginResponse.toBuilder()
                                    .setAdBids(0, ksOriginResponse.getAdBids(0)
                                            .toBuilder()
                                            .setBidEcpm(biddingPrice)
                                            .setWinNoticeUrl(winNotifyUrlT)
                                            .build())
                                    .build();
                            KsBiddingAd.this.bidResponseJson = JsonFormat.printToString(ksOriginResponseT); // 适配快手渠道
                            // For example, an ecpm of 350 reaches setBidInfo as 3.5.
                            reportWinPrice(KsBiddingAd.this, KsBiddingAd.this.bidResponseJson, adBidsRes.getEcpm() / 100.0, winNotifyUrlT, adBidsRes.getLossNoticeUrl());
                            return;
                        }catch (Exception e){
                            code = String.valueOf(512);
                            msg = StringDecoder.decode("");
                        }
                    }
                }
                if (TextUtils.isEmpty(code)) {
                    code = String.valueOf(512);
                }
                // Ensures the failure report never carries an empty message.
                if (TextUtils.isEmpty(msg)) {
                    msg = StringDecoder.decode("");
                }
                reportFail(KsBiddingAd.this, code, msg);
            }


            @Override
            public void onFail(String message) {
                // Transport failures are reported with code 510 and the client's own message.
                reportFail(KsBiddingAd.this, String.valueOf(510), message);
            }
        });
    }

    @Override
    public boolean isBidding() {
        return isBidConfigured();
    }

    /**
     * Moves reporting onto a worker thread, so callers on any thread, including the bidding
     * callback, do not block.
     */
    private void reportFail(String errorCode, String errorMessage) {
        ThreadUtils.runInWorker(() -> doReport(errorCode, errorMessage));
    }

    private void doReport(String errorCode,
                          String errorMessage) {
        // After reported is set, later failure reports return early, so each ad sends at most one
        // report and one loss notice from here.
        if (reported) {
            return;
        }
        markReported();
        String errorCodeMsg = errorCode + StringDecoder.decode("") + errorMessage;

        sendReport(errorCodeMsg);
        notifyLose();
    }

    @Override
    public void notifyLose() {
        // No loss URL template means nothing is sent.
        if (tag == null) {
            return;
        }
        AdLoader loader = lossLoader;
        // The platform of the winning loader decides the state; with no lossLoader, the empty
        // platform name is classified.
        String adPlatform = loader != null ? loader.getProvider().getPlatformName() : "";
        int state = classifyState(adPlatform);
//      竞败以外的原因则默认不传
        String borseReason = StringDecoder.decode("");
        // A reason is filled in only for state 2; otherwise the decoded default stays.
        if (state == 2) {
            borseReason = pickValue(adPlatform);
        }
        // Three placeholders in the loss template are replaced in order: the bid price, the state,
        // and then the reason.
        String loseTag = this.tag.replace(StringDecoder.decode(""), String.valueOf(bidPrice))
                .replace(StringDecoder.decode(""), String.valueOf(state))
                .replace(StringDecoder.decode(""), borseReason);

        Logger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + this.tag);
        Logger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + bidPrice
                + StringDecoder.decode("") + state + StringDecoder.decode("") + borseReason);
        Logger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + loseTag);


        ((ApiRequest) RequestFactory.create(AdSdk.getApplication())
                .setUrl(loseTag)
                .onResponse(response -> logBidResponse(response))
                .onError(error -> logLoseError(error))
                .build())
                .send();
    }

    private void logLoseError(VolleyError error) {
        Logger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logBidResponse(String response) {
        Logger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // 1 或 2，由竞胜平台决定
    private int classifyState(String adPlatform) {
        // Maps a single decoded platform name to 1 and every other name, including the empty one,
        // to 2.
        if (StringDecoder.decode("").equals(adPlatform)) {
            return 1;
        }
        return 2;
    }

    /**
     * Checks three decoded platform names in order; the first match gives its value, and anything
     * else gets the final default.
     */
    private String pickValue(String adPlatform) {
        if (StringDecoder.decode("").equals(adPlatform)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(adPlatform)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(adPlatform)) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    @Override
    public void notifyWin() {
        if (reportTag == null) {
            return;
        }
        double basePrice = this.getBasePrice();
        // Fills two placeholders in the report template: first the base price, then sendPrice.
        String winUrl = this.reportTag.replace(StringDecoder.decode(""), String.valueOf(basePrice))
                .replace(StringDecoder.decode(""), String.valueOf(this.sendPrice));
        Logger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode("") + basePrice
                + StringDecoder.decode("") + this.sendPrice + winUrl);
        ((ApiRequest) RequestFactory.create(AdSdk.getApplication())
                .setUrl(winUrl)
                .onResponse(this::logNotifyResponse)
                .onError(this::logWinError)
                .build())
                .send();
    }

    private void logNotifyResponse(String response) {
        Logger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logWinError(VolleyError error) {
        Logger2.log(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * 构造广告位对象
     */
    public KsScene.Builder buildScene() {
        // Long.parseLong throws NumberFormatException if posId is not numeric, and that would
        // abort token retrieval in requestBid.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(posId));
        // 设置激励视频的服务端回调信息
        Map<String, String> map = new HashMap<>();
        // The user id and position key travel to the SDK as extra data for its reward callback.
        map.put(StringDecoder.decode(""), getUserId());
        map.put(StringDecoder.decode(""), positionKey);
        builder.rewardCallbackExtraData(map);
        // s2s竞价场景设置返回值
        if (!TextUtils.isEmpty(this.bidResponseJson)) {
            builder.setBidResponse(this.bidResponseJson);
        }
        return builder;
    }

    @Override
    public int calculateBidPrice() {
        // randomFactor is a whole number from 1 to 5, so the bid is the base price lowered by 1 to
        // 5 hundredths and then scaled by 100. For example, base 2.0 with factor 1 gives about
        // 199. Base 0.02 with factor 5 gives -3, which the max call clamps to 0.
        double randomFactor = Math.floor(Math.random() * 5 + 1);
        int maxThreshold = 0;
        return Math.max(maxThreshold, BigDecimal.valueOf(getBasePrice() - randomFactor * 0.01).multiply(BigDecimal.valueOf(100L))
                .intValue());
    }

    @Override
    public void applyAdInfo() {
        AdInfo adInfo;
        try {
            // getAdInfo may not return an AdInfo, so a failed cast is logged and the method
            // returns without storing anything.
            adInfo = (AdInfo) getAdInfo();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(null, StringDecoder.decode(""));
            return;
        }
        if (adInfo != null && adInfo.adBaseInfo != null) {
            // With an app name present, the app, corporation and package names are stored;
            // otherwise only the product name is stored, as the app name.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                BidInfoStore.setAppName(adInfo.adBaseInfo.appName);
                BidInfoStore.setCorporationName(adInfo.adBaseInfo.corporationName);
                BidInfoStore.setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                BidInfoStore.setAppName(adInfo.adBaseInfo.productName);
            }
            BidInfoStore.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }


    /**
     * Static entry point that the anonymous bidding callback uses to reach the private instance
     * reportFail.
     */
    public static void reportFail(KsBiddingAd ksBiddingAd, String errorCode, String errorMessage) {
        ksBiddingAd.reportFail(errorCode, errorMessage);
    }

    public static void reportWinPrice(KsBiddingAd ksBiddingAd, String bidResponse, Double ecpm, String winNoticeUrl, String lossNoticeUrl) {
        ksBiddingAd.setBidInfo(bidResponse, ecpm, winNoticeUrl, lossNoticeUrl);
    }

    /**
     * Without a load manager the runnable is skipped; the ad is marked reported and a decoded
     * message is sent instead.
     */
    public void runWhenReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            markReported();
            sendReport(StringDecoder.decode(""));
        } else {
            runnable.run();
        }
    }


    /**
     * 读取激励回调数据
     */
    public void applyRewardData(Map<String, Object> params) {
        // Null params or a missing entry leave the stored reward data unchanged; any other value
        // is stored through toString.
        if (params != null) {
            Object callbackData = params.get(StringDecoder.decode(""));
            if (callbackData != null) {
                BidInfoStore.setRewardData(callbackData.toString());
            }
        }
    }
}
