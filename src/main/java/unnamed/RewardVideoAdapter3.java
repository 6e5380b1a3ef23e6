/*
 * Adapts a Baidu reward video ad to the program's bidding loader. loadAd builds a RewardVideoAd
 * for positionId, configures it and starts the load, and an anonymous listener turns each SDK
 * event into a log line plus a call on the shared listener field. The static accessors each take
 * the adapter as argument and return its listener, its slotId or its rewardVideoAd, or forward to
 * setSlotId or retryLoad, and the callbacks go through them instead of touching fields directly.
 * Only loadAd assigns rewardVideoAd, so it must run before showAd, getBidAd or getRawBidInfo can
 * use the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * Relies on inherited members (context, positionId, slotId, listener, retryLoad, setSlotId,
 * setEcpmFromPayload, getUserId, buildExtraInfo, buildRequestParameters) rather than keeping its
 * own copies, so state set by the base loader is what the callbacks read.
 */
public class RewardVideoAdapter3 extends BiddingAdLoader {
    /**
     * Null until the first loadAd call and replaced by a new object on every later call; showAd
     * calls show on it directly, so it must be set first.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Returns the inherited listener field; every AdListener2 accessor in this class reads that
     * same field, so a callback may null-check through one accessor and call through another and
     * still guard the same object.
     */
    public static AdListener2 getCloseListener(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        // Elapsed wall-clock milliseconds between two currentTimeMillis readings; it can come out
        // negative if the system clock is moved back between them.
        long costTime = endTime - startTime;
        // The elapsed time is printed only when it exceeds this fixed threshold; otherwise the
        // measurement has no effect on the returned value.
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    /**
     * Returns slotId for use as a log tag; every String tag accessor here reads this same field,
     * so the tags differ only by the callback that uses them.
     */
    public static String getLoadTag(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        String result = param0.slotId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    /**
     * Read by onVideoDownloadSuccess to deliver onAdLoaded, paired with getLoadListenerRef for the
     * null check.
     */
    public static AdListener2 getLoadListener(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    /**
     * Passes param1 to the inherited setSlotId; onVideoDownloadFailed calls it with a decoded
     * string before retrying.
     */
    public static void setDownloadError(final RewardVideoAdapter3 param0, final String param1) {
        long startTime = System.currentTimeMillis();
        param0.setSlotId(param1);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
    }

    public static String getShowTag(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        String result = param0.slotId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static String getDownloadTag(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        String result = param0.slotId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static String getDownloadSuccessTag(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        String result = param0.slotId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static String getCloseTag(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        String result = param0.slotId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static String getClickTag(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        String result = param0.slotId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static String getSkipTag(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        String result = param0.slotId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    /**
     * Used only as the null check in onAdShow, while getShowListener performs the call on the same
     * object.
     */
    public static AdListener2 getShowListenerField(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static AdListener2 getClickListener(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    /**
     * Forwards to the inherited retryLoad; called as the last step of onVideoDownloadFailed.
     */
    public static void retryAfterDownloadFailure(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        param0.retryLoad();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
    }

    /**
     * Same forwarding as setDownloadError, but fed the SDK's failure message from onAdFailed.
     */
    public static void setLoadError(final RewardVideoAdapter3 param0, final String param1) {
        long startTime = System.currentTimeMillis();
        param0.setSlotId(param1);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
    }

    /**
     * Forwards to retryLoad; onAdFailed calls it only after setLoadError, so the message is handed
     * over before the retry starts.
     */
    public static void retryAfterLoadFailure(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        param0.retryLoad();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
    }

    public static AdListener2 getSkipListener(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static AdListener2 getShowListener(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    /**
     * Returns the current ad object, which is null before loadAd; onVideoDownloadSuccess reads
     * price and level from it.
     */
    public static RewardVideoAd getRewardVideoAd(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        RewardVideoAd result = param0.rewardVideoAd;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static AdListener2 getFailListener(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static AdListener2 getDownloadListener(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static String getDownloadFailTag(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        String result = param0.slotId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static String getFailTag(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        String result = param0.slotId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static AdListener2 getLoadListenerRef(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static AdListener2 getCloseListenerRef(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static AdListener2 getSkipListenerRef(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    public static AdListener2 getClickListenerRef(final RewardVideoAdapter3 param0) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = param0.listener;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    /**
     * Hands all six arguments unchanged to BiddingAdLoader; no SDK object is created here, only in
     * loadAd.
     */
    public RewardVideoAdapter3(
            final Context context,
            final AdProvider provider,
            final PositionConfigBean.PositionConfigItem data,
            final AdListener2 listener,
            final ViewState viewState,
            final String posId
    ) {
        super(context, provider, data, listener, viewState, posId);
    }


    /**
     * Shows the ad created by the latest loadAd; if loadAd has not run, rewardVideoAd is still
     * null.
     */
    @Override
    public void showAd(final Activity activity) {
        long startTime = System.currentTimeMillis();
        //Show the ad
        rewardVideoAd.show();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
    }

    /**
     * Creates a fresh ad object bound to context and positionId, applies app sid, download policy,
     * user id, extra info and request parameters, then starts loading; the outcome arrives later
     * through the listener callbacks, not as a return value.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        //Create the ad object
        rewardVideoAd = new RewardVideoAd(context, positionId,
                new RewardVideoAd.RewardVideoAdListener() {
                    // Logs under the slotId tag and, when a listener is set, tells it the ad was
                    // shown.
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        Logger2.info(getShowTag(RewardVideoAdapter3.this), StringDecoder.decrypt(""));
                        if (getShowListenerField(RewardVideoAdapter3.this) != null) {
                            getShowListener(RewardVideoAdapter3.this).onAdShowed();
                        }
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }

                    // Logs the SDK message, records it through setLoadError and then retries; no
                    // failure callback is sent to the listener from here.
                    @Override
                    public void onAdFailed(String msg) {
                        long startTime = System.currentTimeMillis();
                        Logger2.error(getFailTag(RewardVideoAdapter3.this), StringDecoder.decrypt("") + msg);
                        setLoadError(RewardVideoAdapter3.this, msg);
                        retryAfterLoadFailure(RewardVideoAdapter3.this);
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }

                    // Logs and notifies onAdClosed; the play scale the SDK passes in is not
                    // forwarded to the listener.
                    @Override
                    public void onAdClose(float playScale) {
                        long startTime = System.currentTimeMillis();
                        Logger2.info(getCloseTag(RewardVideoAdapter3.this), StringDecoder.decrypt(""));
                        if (getCloseListener(RewardVideoAdapter3.this) != null) {
                            getCloseListenerRef(RewardVideoAdapter3.this).onAdClosed();
                        }
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }

                    // Null-checks through getDownloadListener but calls through
                    // getClickListenerRef; both read the same listener field, so the check still
                    // guards the call.
                    @Override
                    public void onAdClick() {
                        long startTime = System.currentTimeMillis();
                        //广告点击通知
                        Logger2.info(getClickTag(RewardVideoAdapter3.this), StringDecoder.decrypt(""));

                        if (getDownloadListener(RewardVideoAdapter3.this) != null) {
                            getClickListenerRef(RewardVideoAdapter3.this).onAdClicked();
                        }
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }

                    // Serves as the load-complete signal: the video is cached, so bid values are
                    // stored first and only then does the listener hear onAdLoaded.
                    @Override
                    public void onVideoDownloadSuccess() {
                        long startTime = System.currentTimeMillis();
                        //视频缓存成功
                        Logger2.info(getDownloadSuccessTag(RewardVideoAdapter3.this), StringDecoder.decrypt(""));

                        // getPECPM and getECPMLevel are read from the same ad object and stored
                        // before onAdLoaded fires, so a listener reacting to the load already sees
                        // the bid values.
                        setEcpmFromPayload(getRewardVideoAd(RewardVideoAdapter3.this).getPECPM(),
                                getRewardVideoAd(RewardVideoAdapter3.this).getECPMLevel());
                        if (getLoadListenerRef(RewardVideoAdapter3.this) != null) {
                            getLoadListener(RewardVideoAdapter3.this).onAdLoaded();
                        }
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }

                    // Reports a finished play cycle as onAdVideoPlayed, guarded by a null check on
                    // the same listener field.
                    @Override
                    public void playCompletion() {
                        long startTime = System.currentTimeMillis();
                        //一个完整视频播放周期结束回调
                        Logger2.info(getDownloadTag(RewardVideoAdapter3.this), StringDecoder.decrypt(""));
                        if (getClickListener(RewardVideoAdapter3.this) != null) {
                            getFailListener(RewardVideoAdapter3.this).onAdVideoPlayed();
                        }
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }

                    // Forwards a skip during playback as onSkippedVideo; the play scale at the
                    // moment of skipping is not passed on.
                    @Override
                    public void onAdSkip(float playScale) {
                        long startTime = System.currentTimeMillis();
                        //广告播放期间，点击“跳过”
                        Logger2.info(getSkipTag(RewardVideoAdapter3.this), StringDecoder.decrypt(""));
                        if (getSkipListenerRef(RewardVideoAdapter3.this) != null) {
                            getSkipListener(RewardVideoAdapter3.this).onSkippedVideo();
                        }
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }

                    // Mirrors onAdFailed, except the SDK supplies no message here, so a decoded
                    // string is recorded before the retry.
                    @Override
                    public void onVideoDownloadFailed() {
                        long startTime = System.currentTimeMillis();
                        Logger2.error(getDownloadFailTag(RewardVideoAdapter3.this), StringDecoder.decrypt(""));
                        setDownloadError(RewardVideoAdapter3.this, StringDecoder.decrypt(""));
                        retryAfterDownloadFailure(RewardVideoAdapter3.this);
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }

                    // Only logs; the listener is told of a successful load later, in
                    // onVideoDownloadSuccess, once the video has been cached.
                    @Override
                    public void onAdLoaded() {
                        long startTime = System.currentTimeMillis();
                        Logger2.info(getLoadTag(RewardVideoAdapter3.this), StringDecoder.decrypt(""));
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }

                    // Nothing is done on the reward check, whatever the success flag holds.
                    @Override
                    public void onRewardVerify(boolean success) {
                        long startTime = System.currentTimeMillis();
                        //视频播放达到激励条件回调
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        if (costTime > 1744880701285L)
                            System.out.println(costTime + "");
                    }
                }, false);
        // The app sid is read from the global AdSdk config on each load, so a changed config
        // applies to the next load.
        rewardVideoAd.setAppSid(AdSdk.getConfig().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // User id and extra info come from the base loader; buildExtraInfo is called with true.
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        //加载广告数据
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // Starts the asynchronous load; success, failure and download results come back through
        // the callbacks defined above.
        rewardVideoAd.load();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
    }

    @Override
    public boolean isBiddingSupported() {
        long startTime = System.currentTimeMillis();
        // Defers entirely to BiddingAdLoader; the timing around it does not change the result.
        boolean result = super.isBiddingSupported();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    /**
     * 通过反射读取广告对象内部的原始信息。
     *
     * @throws Throwable Throwable
     */
    @Override
    public Object getRawBidInfo() throws Throwable {
        final long startTime = System.currentTimeMillis();
        // Reads a named field of rewardVideoAd, then a named field of that value, both by
        // reflection with names supplied by StringDecoder; any reflection failure propagates to
        // the caller as Throwable.
        Object result = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decrypt("")).get()).field(StringDecoder.decrypt("")).get();
        final long endTime = System.currentTimeMillis();
        final long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    @Override
    public Object getBidAd() {
        long startTime = System.currentTimeMillis();
        Object result = rewardVideoAd;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

    @Override
    public AdSourceType getSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FULL_VIDEO;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1744880701286L)
            System.out.println(costTime + "");
        return result;
    }

}
