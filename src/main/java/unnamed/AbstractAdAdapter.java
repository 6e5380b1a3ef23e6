/*
 * Runs one ad position through a GDT server-to-server bid on top of BidLoader, then shows or gives
 * up its ad. loadBid chooses by biddingMode and bidType: it either asks the GDT bid server from a
 * worker thread through requestBuyerBid, or clears the bid and calls notifyAbandon. The bid answer
 * comes back through a ResultCallback and is moved to the main thread. There it either stores
 * token, price and notice URLs through setBidInfo, or records a failure and moves on with
 * loadNext. Later, notifyWin and reportEvent fill placeholders in the stored win and loss URLs and
 * send them, while onWin and onLose call the empty hooks that subclasses override.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses override only the hook names they use; every other hook keeps its empty default here.
 * State shared across calls: biddingMode, bidType, muteType, reportTag and lossReportTag, and the
 * price that setBidInfo fills before the win and loss paths read it.
 */
public abstract class AbstractAdAdapter extends BidLoader {

    /**
     * Read once at construction. Only TYPE_ONE makes loadBid send a bid request and makes canLoad
     * true. Only TYPE_ONE lets notifyWin and reportEvent send their URLs.
     */
    public final int bidType;
    /**
     * A weak reference, so this adapter does not by itself keep the Activity reachable;
     * resolveActivity fills it again once it has been cleared.
     */
    public WeakReference<Activity> activityRef;

    /**
     * NO_PRICE is the cpm value that applyWinPrice skips. STATUS_READY is the biddingMode value
     * for bid sources. finishReport passes TYPE_FOUR as the report type.
     */
    public interface BidConstants {
        int NO_PRICE = -1;

        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
        int TYPE_THREE = 3;
        int TYPE_FOUR = 4;

        int STATUS_READY = 5;
    }

    /**
     * Placeholders inside the notice URLs. notifyWin puts the price in VALUE_TOKEN and sendPrice
     * in RATE_TOKEN. reportEvent puts the price in VALUE_TOKEN, the event name in TAG_TOKEN and
     * the type in COUNT_TOKEN.
     */
    private static final String VALUE_TOKEN = StringCrypto.decrypt("");
    private static final String RATE_TOKEN = StringCrypto.decrypt("");
    private static final String TAG_TOKEN = StringCrypto.decrypt("");
    private static final String COUNT_TOKEN = StringCrypto.decrypt("");

    /**
     * super runs first so that positionId, context and config are set before the lines below read
     * them. A null config item gives biddingMode 0 and muteType 0, which means no bid request and
     * the SDK's default sound. The activity is resolved once here so that it is cached before any
     * load.
     */
    public AbstractAdAdapter(Context context, AdProvider provider,
                             PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 listener,
                             ViewState viewState, String ecpmReportToken) {
        super(context, provider, positionConfigItem, listener, viewState, ecpmReportToken);
        this.bidType = AdSourceConfigManager.getInstance().getBidType();
        this.biddingMode = positionConfigItem != null && positionConfigItem.isBidStrategy() ? BidConstants.STATUS_READY : 0;
        this.muteType = positionConfigItem != null ? positionConfigItem.getMuted() : 0;
        this.strategyTag = positionId;
        resolveActivity();
    }

    /**
     * Runs on a worker thread, started from loadBid. Its end results, the empty-buyer report or
     * the bid handling, are always posted to the main thread. The buyer id from the GDT SDK is the
     * token sent with the request; app id, positionId, the config's bid extra and the mute type as
     * text go along with it.
     */
    private void requestBuyerBid() {
        long startTime = System.currentTimeMillis();
        String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
        // An empty or null buyer id means no request is sent; the failure is recorded and the load
        // chain goes on without a bid.
        if (TextUtils.isEmpty(token)) {
            MainThreadExecutor.post(() -> reportEmptyBuyer());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880700786L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The callback has two entries. onSuccess goes through dispatchSuccess to handleResponse
        // on the main thread. onFail goes to reportResult with code 510. Both failure routes end
        // in finishReport.
        GdtBidRequester.getInstance().requestBid(resolveAppId(), positionId, token, config.getBidExtra(), getMuteType(),
                new ResultCallback() {
                    // Only the first bid of the first seat counts; any further seats or bids are
                    // ignored. An empty seat or bid list falls through to the failure path with
                    // the default code.
                    private void handleResponse(GDTS2SBiddingBean.Resp resp) {
                        long innerStartTime = System.currentTimeMillis();
                        String s2sToken = resp.getToken();
                        List<GDTS2SBiddingBean.SeatBid> bids = resp.getSeatbidList();
                        if (!bids.isEmpty()) {
                            List<GDTS2SBiddingBean.Bid> bidList = bids.get(0).getBidList();
                            if (!bidList.isEmpty()) {
                                GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                if (String.valueOf(bid.getPrice()) != null) {
                                    try {
                                        // 价格除以100后上报
                                        Double price = bid.getPrice() / 100.0;
                                        // Example: a bid price of 1500 is stored as 15.0. The
                                        // response token becomes adId, nurl goes in as the
                                        // reportTag argument and lurl as the tag that setBidInfo
                                        // keeps in lossReportTag for a later loss report.
                                        timedSetBidInfo(AbstractAdAdapter.this, s2sToken, price, bid.getNurl(), bid.getLurl());
                                        long elapsed = System.currentTimeMillis() - innerStartTime;
                                        if (elapsed > 1744880700785L) {
                                            System.out.println(elapsed + "");
                                        }
                                        return;
                                    } catch (Exception ignore) {
                                        // 出错时按下面的失败流程处理
                                    }
                                }
                            }
                        }

                        // The default code is 512, used when there is no bid at all. A non-empty
                        // nbr from the server takes its place. A known nbr adds its own text to
                        // the base message; an unknown one keeps only the base message.
                        String code = String.valueOf(512);
                        String message = StringCrypto.decrypt("");
                        if (!TextUtils.isEmpty(resp.getNbr())) {
                            code = resp.getNbr();
                            if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            } else if (StringCrypto.decrypt("").equals(code)) {
                                message += StringCrypto.decrypt("");
                            }
                        }
                        // The code and message travel together through reportResult and
                        // finishReport to the failure record.
                        reportResult(code, message);
                        long elapsed = System.currentTimeMillis() - innerStartTime;
                        if (elapsed > 1744880700785L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Posts through MainThreadExecutor, so finishReport runs there whichever
                    // thread called this, including onFail coming from the requester.
                    private void reportResult(String nbr, String message) {
                        long innerStartTime = System.currentTimeMillis();
                        MainThreadExecutor.post(() -> finishReport(nbr, message));
                        long elapsed = System.currentTimeMillis() - innerStartTime;
                        if (elapsed > 1744880700785L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // First the chain moves on with loadNext. Then the failure is recorded as
                    // code, separator and message, for example "510" plus separator plus the error
                    // text. Last comes a loss report with an empty event name, price 0 and
                    // TYPE_FOUR. That report is sent only if lossReportTag is set and the mode
                    // checks in reportEvent pass.
                    private void finishReport(String nbr, String message) {
                        long innerStartTime = System.currentTimeMillis();
                        AbstractAdAdapter.timedCall(AbstractAdAdapter.this);
                        String nbrWithArgs = nbr + StringCrypto.decrypt("") + message;
                        AbstractAdAdapter.timedReport(AbstractAdAdapter.this, nbrWithArgs);
                        reportEvent("", 0, BidConstants.TYPE_FOUR);
                        long elapsed = System.currentTimeMillis() - innerStartTime;
                        if (elapsed > 1744880700785L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onFail(String nbr) {
                        long innerStartTime = System.currentTimeMillis();
                        reportResult(String.valueOf(510), nbr);
                        long elapsed = System.currentTimeMillis() - innerStartTime;
                        if (elapsed > 1744880700785L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        long innerStartTime = System.currentTimeMillis();
                        dispatchSuccess((GDTS2SBiddingBean.Resp) object);
                        long elapsed = System.currentTimeMillis() - innerStartTime;
                        if (elapsed > 1744880700785L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 切到主线程处理
                     */
                    public void dispatchSuccess(GDTS2SBiddingBean.Resp resp) {
                        long innerStartTime = System.currentTimeMillis();
                        MainThreadExecutor.post(() -> handleResponse(resp));
                        long elapsed = System.currentTimeMillis() - innerStartTime;
                        if (elapsed > 1744880700784L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static helper so that the anonymous callback can call setBidInfo on the outer adapter.
     */
    public static void timedSetBidInfo(AbstractAdAdapter thiz, String s2sToken, Double price,
                                       String nurl, String lurl) {
        long innerStartTime = System.currentTimeMillis();
        thiz.setBidInfo(s2sToken, price, nurl, lurl);
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Moves the outer adapter on to its next load step through loadNext.
     */
    public static void timedCall(AbstractAdAdapter thiz) {
        long innerStartTime = System.currentTimeMillis();
        thiz.loadNext();
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Records a fixed failure reason, then calls loadNext. Both happen on the main thread, because
     * requestBuyerBid posts this method.
     */
    private void reportEmptyBuyer() {
        long startTime = System.currentTimeMillis();
        String nbr = StringCrypto.decrypt("");
        recordLoadFailure(nbr);
        loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * After the base class has handled the win, the subclass win hooks run only in bidding mode
     * and only when canLoad is false, that is, when bidType is not TYPE_ONE.
     */
    @Override
    public void onWin(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        super.onWin(loader);
        if (isBiddingMode()) {
            if (!canLoad()) {
                onWinCallback();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /** The bid won: the subclass's win notice (reportWin, notifyWin2 or sendWinNotice, whichever it writes). */
    public void onWinCallback() {
        // All three hooks run in this order. Each defaults to empty, so only those a subclass
        // overrides do anything.
        reportWin();
        notifyWin2();
        sendWinNotice();
    }

    /**
     * Empty default; override to send the network's own win notice.
     */
    public void reportWin() {
    }

    public void notifyWin2() {
    }

    public void sendWinNotice() {
    }

    @Override
    public void onLose(AdLoader loader) {
        // Mirrors onWin. The loss code is chosen by comparing the winning loader's source type
        // with one fixed type. This adapter's own bidPrice is passed as the ecpm.
        long startTime = System.currentTimeMillis();
        super.onLose(loader);
        if (isBiddingMode()) {
            if (!canLoad()) {
                onFailure(loader.getAdSource().getSourceType()
                                .equals(StringCrypto.decrypt("")) ? StringCrypto.decrypt("") : StringCrypto.decrypt(""),
                        bidPrice);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /** The bid lost: the subclass's loss notice (reportLoss, notifyLose, notifyLoss or sendLossNotice). */
    public void onFailure(String code, int ecpm) {
        // All four hooks get the same code and ecpm; the empty defaults make this a no-op unless a
        // subclass overrides one.
        reportLoss(code, ecpm);
        notifyLose(code, ecpm);
        notifyLoss(code, ecpm);
        sendLossNotice(code, ecpm);
    }

    public void reportLoss(String code, int ecpm) {
    }

    public void notifyLose(String code, int ecpm) {
    }

    public void notifyLoss(String code, int ecpm) {
    }

    public void sendLossNotice(String code, int ecpm) {
    }

    /**
     * The network's raw bid object for the bid report: the subclass writes it under one of the names getExtraData,
     * getResponse, buildRequestData, getAdJson or getExtraJson.
     */
    public Object getExtra() throws Throwable {
        // Returns the first non-null result in this order, or null when all five are null. A
        // Throwable from any of them stops the chain and reaches the caller.
        Object extra = getExtraData();
        if (extra == null) {
            extra = getResponse();
        }
        if (extra == null) {
            extra = buildRequestData();
        }
        if (extra == null) {
            extra = getAdJson();
        }
        if (extra == null) {
            extra = getExtraJson();
        }
        return extra;
    }

    public Object getResponse() throws Throwable {
        return null;
    }

    public Object buildRequestData() throws Throwable {
        return null;
    }

    public Object getAdJson() throws Throwable {
        return null;
    }

    public Object getExtraJson() throws Throwable {
        return null;
    }

    /** The GDT placement (the source's ad unit id). */
    protected String strategyTag;
    /** The network answered and its ad is ready to show. */
    protected boolean ready;
    /** The ad was fetched ahead (a reward video). */
    public boolean preloaded;

    /**
     * The bid is given up. A GDT loader that loads in notifyAbandon asks its network here; one that loads in loadAd
     * calls this when its network failed: the load ends without an ad.
     */
    @Override
    public void notifyAbandon() {
        loadNext();
    }

    // ---- the loss report (reportEvent) under the loaders' names
    public void reportFailure(String eventName, int price, int type) { reportEvent(eventName, price, type); }
    public void reportLoadStatus(String eventName, int price, int type) { reportEvent(eventName, price, type); }
    public void reportLoadError(String eventName, int price, int type) { reportEvent(eventName, price, type); }
    public void reportResult(String eventName, int price, int type) { reportEvent(eventName, price, type); }
    public void notifyFailure(String eventName, int price, int type) { reportEvent(eventName, price, type); }

    // ---- the raw ad object as JSON (toJsonObject) under the loaders' names
    public JSONObject buildEcpmJson(Object ad) throws Throwable { return toJsonObject(ad); }
    public JSONObject buildJsonObject(Object ad) throws Throwable { return toJsonObject(ad); }
    public JSONObject buildRequestPayload(Object ad) throws Throwable { return toJsonObject(ad); }
    public JSONObject collectAdInfo(Object ad) throws Throwable { return toJsonObject(ad); }
    public JSONObject createExtraJson(Object ad) throws Throwable { return toJsonObject(ad); }

    /** The server-to-server bid mode of this source: STATUS_READY when its config item is a bid source. */
    public int biddingMode;
    /** The video mute setting of the position: 0 default, 1 muted, 2 sound. */
    public int muteType;
    /** The loss notice URL of the server-to-server bid. */
    public String lossReportTag;

    /**
     * Text form sent with the bid request; for example, 1 becomes "1".
     */
    public String getMuteType() {
        return String.valueOf(muteType);
    }

    @Override
    public void setBidInfo(String adId, Double price, String reportTag, String tag) {
        super.setBidInfo(adId, price, reportTag, tag);
        this.lossReportTag = tag;
    }

    /** The user the reward server verifies the reward for. */
    public String getRewardUserId() {
        return getUserId();
    }

    /** The data the reward server gets back: the SDK position. */
    public String getRewardCustomData() {
        return positionKey;
    }


    /**
     * Builds a JSON object of five bid fields from getExtra's raw object and stores them in
     * BidInfoStore, then stores the GDT plugin version. Any Throwable, including a
     * ClassCastException when getExtra returns something other than a JSONObject, is logged and
     * stops the collection.
     */
    @Override
    public void collectBidExtra() {
        long innerStartTime = System.currentTimeMillis();

        JSONObject jsonExtra = null;
        try {
            JSONObject jsonOriExtra = (JSONObject) getExtra();
            if (jsonOriExtra != null) {
                JSONObject extraInfo = null;
                String ecpmStr = null;
                jsonExtra = new JSONObject();
                ecpmStr = jsonOriExtra.optString(StringCrypto.decrypt(""), null);
                // Two fields are copied straight from the top level; a missing field is put as
                // null.
                jsonExtra.put(StringCrypto.decrypt(""), jsonOriExtra.optString(StringCrypto.decrypt(""), null));
                jsonExtra.put(StringCrypto.decrypt(""), jsonOriExtra.optString(StringCrypto.decrypt(""), null));

                // A nested field holding a JSON string is parsed; when that field is absent a
                // fixed default string is parsed instead. Text that is not JSON throws
                // JSONException, which is caught below, and only the fields put so far are stored.
                extraInfo = new JSONObject(jsonOriExtra.optString(StringCrypto.decrypt(""), StringCrypto.decrypt("")));
                jsonExtra.put(StringCrypto.decrypt(""), extraInfo.optString(StringCrypto.decrypt(""), null));
                jsonExtra.put(StringCrypto.decrypt(""), extraInfo.optString(StringCrypto.decrypt(""), null));
                // 顶层没有值时，取extraInfo内嵌对象里的值
                if (TextUtils.isEmpty(ecpmStr)) {
                    JSONObject ecpminfo = extraInfo.optJSONObject(StringCrypto.decrypt(""));
                    if (ecpminfo != null) {
                        ecpmStr = ecpminfo.optString(StringCrypto.decrypt(""));
                    }
                }
                // Putting a null value into org.json removes the key, so when neither level has an
                // ecpm the stored ecpm info below comes out null.
                jsonExtra.put(StringCrypto.decrypt(""), ecpmStr);
            }
            if (AdSdk.isDebug()) {
                Logger2.info(tag, StringCrypto.decrypt("") +
                        (jsonExtra != null ? jsonExtra.toString() : StringCrypto.decrypt("")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.error(null, StringCrypto.decrypt(""));
        } finally {
            // Runs even after an exception, so a partly filled jsonExtra is still stored. When
            // getExtra returned null, jsonExtra stays null and BidInfoStore is left as it was.
            if (null != jsonExtra) {
                BidInfoStore.setRequestInfo(jsonExtra.optString(StringCrypto.decrypt(""), null));
                BidInfoStore.setSourceInfo(jsonExtra.optString(StringCrypto.decrypt(""), null));
                BidInfoStore.setPositionInfo(jsonExtra.optString(StringCrypto.decrypt(""), null));
                BidInfoStore.setMediaInfo(jsonExtra.optString(StringCrypto.decrypt(""), null));
                BidInfoStore.setEcpmInfo(jsonExtra.optString(StringCrypto.decrypt(""), null));
            }
        }
        try {
            // In its own try so the plugin version is stored even when collecting the extra
            // failed; an error here is ignored.
            BidInfoStore.setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable ignore) {
        }
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }


    @Override
    public boolean isAvailable() {
        long innerStartTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
        // Always reports the source as available; no state is checked.
        return true;
    }

    @Override
    public void loadBid() {
        long startTime = System.currentTimeMillis();
        // Only STATUS_READY together with TYPE_ONE sends a bid request. Every other combination
        // clears adId and price first, so no earlier bid survives, and then gives up the bid
        // through notifyAbandon.
        if (BidConstants.STATUS_READY == biddingMode) {
            if (bidType == BidConstants.TYPE_ONE) {
                WorkerExecutor.execute(() -> requestBuyerBid());
            } else {
                adId = null;
                price = null;
                notifyAbandon();
            }
        } else {
            adId = null;
            price = null;
            notifyAbandon();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 按竞价方式设置竞胜价格
     */
    public void applyWinPrice(int cpm, String price) {
        long startTime = System.currentTimeMillis();
        if (BidConstants.STATUS_READY == biddingMode) {
            if (bidType == BidConstants.TYPE_ONE) {
                if (null != this.price) {
                    updateEcpm(this.price);
                }
            } else if (BidConstants.NO_PRICE != cpm) {
                updateEcpm(cpm / 100.0);
            }
        } else {
            try {
                updateEcpm(Double.valueOf(price));
            } catch (Exception ignore) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public CustomAdListener wrapAdListener(CustomAdListener customAdListener) {
        long startTime = System.currentTimeMillis();
        CustomAdListenerWrapper adListenerWrap = new CustomAdListenerWrapper(customAdListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
        return adListenerWrap;
    }


    /**
     * @return 返回缓存的activity，没有时从context或栈顶获取并缓存
     */
    public Activity resolveActivity() {
        long innerStartTime = System.currentTimeMillis();
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            long elapsed = System.currentTimeMillis() - innerStartTime;
            if (elapsed > 1744880700786L) {
                System.out.println(elapsed + "");
            }
            return activity;
        } else {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            activityRef = new WeakReference<>(activity);
            Activity result = activityRef.get();
            long elapsed = System.currentTimeMillis() - innerStartTime;
            if (elapsed > 1744880700786L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    public String resolveAppId() {
        long startTime = System.currentTimeMillis();
        // Casts the ad source to GdtSdkInitializer; any other source type throws
        // ClassCastException.
        String appId = ((GdtSdkInitializer) getAdSource()).getAppIdLogged();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
        return appId;
    }

    @Override
    public AdVideoListener wrapVideoListener(AdVideoListener adVideoListener) {
        long startTime = System.currentTimeMillis();
        AdVideoListenerWrapper adListenerWrap = new AdVideoListenerWrapper(adVideoListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
        return adListenerWrap;
    }

    public RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener listener,
                                             String adm) {
        long innerStartTime = System.currentTimeMillis();
        RewardVideoAD rewardVideoAD;
        // The mute setting decides the sound. 0 leaves volumeOn null, for the SDK default. 1 turns
        // sound off, and any other non-zero value turns it on.
        int muteSetting = muteType;
        Boolean volumeOn;
        if (muteSetting != 0) {
            volumeOn = !(muteSetting == 1);
        } else {
            volumeOn = null;
        }
        // Without adm, a normal load uses the constructor with or without the volume flag. With
        // adm, the bid ad is loaded and the volume defaults to on when the setting is 0.
        if (TextUtils.isEmpty(adm)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, volumeOn.booleanValue());
            }
        } else {
            if (volumeOn != null) {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, volumeOn.booleanValue(), adm);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, listener, true, adm);
            }
        }
        // Sets the user id and custom data that the reward server verifies, taken from
        // getRewardUserId and getRewardCustomData.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(getRewardUserId())
                .setCustomData(getRewardCustomData())
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
        return rewardVideoAD;
    }

    /**
     * Reads one named field of the ad object through Logger.readField and returns it as a
     * JSONObject, or null when the field is null. A field value of any other type throws
     * ClassCastException. The read time is logged in debug.
     */
    public JSONObject toJsonObject(Object nbr) throws Throwable {
        long innerStartTime = System.currentTimeMillis();
        Logger2.debug(tag, StringCrypto.decrypt(""));
        // 获取内部数据
        long start = System.currentTimeMillis();
        Object raw = Logger.readField(StringCrypto.decrypt(""), nbr);
        long end = System.currentTimeMillis();
        JSONObject result = raw != null ? (JSONObject) raw : null;
        Logger2.debug(tag, StringCrypto.decrypt("") + StringCrypto.decrypt(raw != null ? "" : "")
                + StringCrypto.decrypt("") + (end - start) + StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * A listener that is an AdListener gets onError with the code and message; any other listener
     * only gets onLoadFailed; a null listener is skipped.
     */
    public void notifyError(int code, String message) {
        long innerStartTime = System.currentTimeMillis();
        if (null != adListener2) {
            if (adListener2 instanceof AdListener) {
                ((AdListener) adListener2).onError(new AdError2(code, message));
            } else {
                adListener2.onLoadFailed();
            }
        }
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void notifyLose() {
        long startTime = System.currentTimeMillis();
        // The winning loader's source type is mapped to a loss reason, which is sent through
        // reportEvent with this bid's price and type 1.
        String auctionType = this.lossLoader.getAdSource().getSourceType();
        reportEvent(LossReasonMapper.fromSourceType(auctionType), bidPrice, 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean canLoad() {
        long startTime = System.currentTimeMillis();
        // True only for TYPE_ONE. onWin and onLose skip their subclass hooks when it is true.
        boolean res = bidType == BidConstants.TYPE_ONE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType res = AdSourceMapping.resolveSourceType(this);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
        return res;
    }

    @Override
    public void notifyWin() {
        long startTime = System.currentTimeMillis();
        // Three guards, in order: a win URL must exist, the source must be in STATUS_READY mode,
        // and bidType must be TYPE_ONE. Otherwise nothing is sent.
        if (reportTag == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880700786L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (BidConstants.STATUS_READY != biddingMode) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880700786L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (BidConstants.TYPE_ONE != bidType) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880700786L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The ecpm is turned back into the server's unit. For example, ecpm 15.0 becomes
        // BigDecimal 1500.0 in VALUE_TOKEN. A sendPrice of 0 leaves RATE_TOKEN empty. The filled
        // URL is written back to reportTag, so a later call resends the already filled URL.
        String replaced = reportTag.replace(VALUE_TOKEN, BigDecimal.valueOf(getEcpm()).multiply(BigDecimal.valueOf(100L)).toString());
        reportTag = replaced.replace(RATE_TOKEN, sendPrice == 0 ? "" : String.valueOf(sendPrice));
        Logger2.debug(tag, StringCrypto.decrypt("") + sendPrice + StringCrypto.decrypt("") + reportTag);
        // Sent once through RequestFactory; success and error are only logged, and nothing is
        // retried.
        ApiRequest request = (ApiRequest) RequestFactory.with(AdSdk.getApplication()).url(reportTag)
                .successListener((s3) -> logBidSuccess(s3))
                .errorListener((e) -> logBidError(e))
                .build();
        request.send();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Only a String value under the fixed key reaches BidInfoStore; a null map, a missing key or a
     * value of another type changes nothing.
     */
    public void updateFromMap(Map<String, Object> map) {
        long innerStartTime = System.currentTimeMillis();
        if (null != map) {
            Object ecpm = map.get(StringCrypto.decrypt(""));
            if (ecpm instanceof String) {
                BidInfoStore.setExtraValue((String) ecpm);
            }
        }
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The four log helpers are the success and error listeners of the loss request (logReport*)
     * and the win request (logBid*); each writes one debug line.
     */
    private void logReportSuccess(String nbr) {
        long innerStartTime = System.currentTimeMillis();
        Logger2.debug(tag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    private void logReportError(VolleyError error) {
        long innerStartTime = System.currentTimeMillis();
        Logger2.debug(tag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    private void logBidSuccess(String s) {
        long innerStartTime = System.currentTimeMillis();
        Logger2.debug(tag, StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    private void logBidError(VolleyError error) {
        long innerStartTime = System.currentTimeMillis();
        Logger2.debug(tag, StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static helper so that the anonymous callback can record a load failure on the outer adapter.
     */
    public static void timedReport(AbstractAdAdapter thiz, String nbrWithArgs) {
        long innerStartTime = System.currentTimeMillis();
        thiz.recordLoadFailure(nbrWithArgs);
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 替换竞败上报地址中的占位符后发送
     *
     * @param eventName 替换TAG_TOKEN的内容
     * @param price     价格，为0时替换为空
     * @param type      替换COUNT_TOKEN的值
     */
    public void reportEvent(String eventName, int price, int type) {
        long innerStartTime = System.currentTimeMillis();
        // Same three guards as notifyWin, checked against lossReportTag: a URL must exist, the
        // mode must be STATUS_READY and bidType must be TYPE_ONE.
        if (lossReportTag == null) {
            long elapsed = System.currentTimeMillis() - innerStartTime;
            if (elapsed > 1744880700786L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (BidConstants.STATUS_READY != biddingMode) {
            long elapsed = System.currentTimeMillis() - innerStartTime;
            if (elapsed > 1744880700786L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (BidConstants.TYPE_ONE != bidType) {
            long elapsed = System.currentTimeMillis() - innerStartTime;
            if (elapsed > 1744880700786L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // A price of 0 fills VALUE_TOKEN with an empty string; 1200 fills it with "1200".
        String priceStr = price == 0 ? "" : String.valueOf(price);
        Logger2.debug(tag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + lossReportTag + StringCrypto.decrypt("") + VALUE_TOKEN + StringCrypto.decrypt("") +
                priceStr + StringCrypto.decrypt("") + TAG_TOKEN + StringCrypto.decrypt("") + eventName + StringCrypto.decrypt("") + COUNT_TOKEN + StringCrypto.decrypt("") + type);
        // The filled URL replaces lossReportTag. A second call finds no placeholders left and
        // resends the first call's values. For example, a first call with price 1200 and type 1
        // fixes those values for any later call.
        lossReportTag = lossReportTag.replace(VALUE_TOKEN, priceStr)
                .replace(TAG_TOKEN, eventName)
                .replace(COUNT_TOKEN, String.valueOf(type));
        Logger2.debug(tag + StringCrypto.decrypt(""), StringCrypto.decrypt("") +
                price + StringCrypto.decrypt("") + lossReportTag);
        ((ApiRequest) RequestFactory.with(AdSdk.getApplication()).url(lossReportTag)
                .successListener((s13) -> logReportSuccess(s13))
                .errorListener((e) -> logReportError(e))
                .build())
                .send();
        long elapsed = System.currentTimeMillis() - innerStartTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isActivityAvailable() {
        long startTime = System.currentTimeMillis();
        boolean available = resolveActivity() != null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700786L) {
            System.out.println(elapsed + "");
        }
        return available;
    }

}
