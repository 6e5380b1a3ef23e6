/*
 * Loads and shows a full-screen video ad through the bytedance openadsdk, turning its callbacks
 * into calls on the AdListener2, ViewState and AdManager that the CsjBaseAdLoader base provides.
 * notifyAbandon builds an AdSlot and starts the request. On success the callback stores the ad,
 * feeds its media extra info to applyBidMap, attaches a download listener and a new interaction
 * listener, then reports onAdLoaded. showAd reattaches those listeners and plays the ad, so it
 * only has an effect after a successful load has filled the ad field. The many static accessors
 * each read or write one field and are what the anonymous callbacks use to reach the adapter's
 * state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoAdapter extends CsjBaseAdLoader {

    /**
     * The loaded ad. It stays null until onFullScreenVideoAdLoad stores it through setAd, and
     * showAd does nothing while it is null.
     */
    private TTFullScreenVideoAd ad;
    /**
     * Built inside the load-success callback and kept here so showAd can attach the same listener
     * again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * All arguments go straight to the base loader, which owns the listener, view state and
     * identifier fields read by the accessors below.
     */
    public FullScreenVideoAdapter(Context context,
            AdProvider provider,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener2 adListener,
            ViewState adEventListener,
            String unitId) {
        super(context, provider, positionConfigItem, adListener, adEventListener, unitId);
    }

    /**
     * Returns the inherited adListener, which the load-success callback uses to report onAdLoaded.
     */
    public static AdListener2 getAdCallback(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns the inherited application, used to get the AdManager instance when a show event is
     * logged.
     */
    public static Application getApplication(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        Application result = adapter.application;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Stores the listener on the adapter and returns the same object, so callers can assign and
     * use it in one expression.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(
            FullScreenVideoAdapter adapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        long startTime = System.currentTimeMillis();
        adapter.interactionListener = listener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return listener;
    }

    /**
     * Returns the inherited adName, which is written into the load-error log line.
     */
    public static String getAdName(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.adName;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Runs the base release, used by the error callback before the failure is reported.
     */
    public static void invokeRelease(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        adapter.release();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Returns the inherited logTag, used as the tag for the cached-video log line.
     */
    public static String getLogTagOne(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns logTag, used as the tag when a skip is logged.
     */
    public static String getLogTagTwo(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Passes the message to the base onLoadFailed; the error callback sends the SDK code and
     * message joined into one string.
     */
    public static void notifyAdError(FullScreenVideoAdapter adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.onLoadFailed(message);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Returns the stored interaction listener, which is null until the load-success callback has
     * set it.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(
            FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener result = adapter.interactionListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns the inherited viewState; the show callback reads its key only after checking it is
     * not null.
     */
    public static ViewState getAdEventListenerOne(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        ViewState result = adapter.viewState;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, which the skip callback uses to send onSkippedVideo.
     */
    public static AdListener2 getAdEventListenerTwo(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener; the show callback uses it as the null check before calling onShow.
     */
    public static AdListener2 getAdListenerOne(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns logTag, used as the tag for the show log line.
     */
    public static String getLogTagThree(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, not a string, and the skip callback uses it as its null check.
     */
    public static AdListener2 getAdName2(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns the stored ad; the success callback reads it through this accessor right after setAd
     * has assigned it.
     */
    public static TTFullScreenVideoAd getAd(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd result = adapter.ad;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, checked for null before onAdLoaded is sent.
     */
    public static AdListener2 getCallbackTwo(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adName for the load-success log line.
     */
    public static String getAdNameThree(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.adName;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns logTag, used as the tag for the video-complete log line.
     */
    public static String getAdUnitIdTwo(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns logTag, used as the tag for the close log line.
     */
    public static String getAdUnitIdThree(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, checked for null before onComplete is sent.
     */
    public static AdListener2 getCallbackThree(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns the inherited codeId, which is written into the load-error log line.
     */
    public static String getAdIdOne(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.codeId;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns application, used to get the AdManager that is flushed when the video completes.
     */
    public static Application getApplicationTwo(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        Application result = adapter.application;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns codeId for the load-success log line.
     */
    public static String getAdIdTwo(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.codeId;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns codeId for the show log line.
     */
    public static String getAdIdThree(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.codeId;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, which receives onClose.
     */
    public static AdListener2 getCallbackFour(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, which receives onComplete.
     */
    public static AdListener2 getCallbackFive(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, which receives onAdClosed right after onClose.
     */
    public static AdListener2 getCallbackSix(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700480L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, which receives onAdClicked for a bar click.
     */
    public static AdListener2 getCallbackSeven(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, checked for null before the close calls.
     */
    public static AdListener2 getCallbackEight(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns logTag, used as the tag for the load-error log line.
     */
    public static String getAdUnitIdFour(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adListener, which receives onShow.
     */
    public static AdListener2 getCallbackNine(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Writes the loaded ad into the adapter and returns it; this must run before any getAd call in
     * the success callback.
     */
    public static TTFullScreenVideoAd setAd(FullScreenVideoAdapter adapter, TTFullScreenVideoAd ad) {
        long startTime = System.currentTimeMillis();
        adapter.ad = ad;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return ad;
    }

    /**
     * Returns adListener, checked for null before onAdClicked is sent.
     */
    public static AdListener2 getCallbackTen(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = adapter.adListener;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns logTag, used as the tag for the bar-click log line.
     */
    public static String getAdUnitIdFive(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns adName for the show log line.
     */
    public static String getAdNameFour(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.adName;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns viewState, used only as the null test that guards reading its key.
     */
    public static ViewState getAdEventListenerThree(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        ViewState result = adapter.viewState;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns logTag, used as the tag for the load-success log line.
     */
    public static String getAdUnitIdSix(FullScreenVideoAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String result = adapter.logTag;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Builds a new slot on every call; both notifyAbandon and getAdSourceId call it, so the ad
     * request and the bidding token use the same settings.
     */
    private AdSlot createAdSlot() {
        long startTime = System.currentTimeMillis();
        // The base settings are the codeId from the base loader, an accepted express size of 500
        // by 500, deep links allowed, and orientation value 1.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // TextUtils.isEmpty is true for both null and "", so a bid payload is attached only when
        // adm holds text; otherwise the slot makes a plain request.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // configureSlot runs after the fixed settings and before build, so anything it sets on the
        // builder can add to or replace them.
        configureSlot(builder);
        AdSlot slot = builder.build();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return slot;
    }

    /**
     * Starts the load even though the method is named notifyAbandon; the result arrives later
     * through the SDK listener, and nothing is returned here.
     */
    @Override
    public void notifyAbandon() {
        long startTime = System.currentTimeMillis();
        // 1. 创建广告位
        AdSlot slot = createAdSlot();
        // 2. 获取全屏视频广告管理器
        TTAdNative ttAdManager = createTtAdNative();
        // 3. 加载广告
        ttAdManager.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {

            // On failure the callback logs the ad name, codeId, SDK code and message, releases the
            // adapter and then reports the failure, in that order.
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                Logger2.error(getAdUnitIdFour(FullScreenVideoAdapter.this),
                        this.toString() + StringDecoder.decode("") + getAdName(FullScreenVideoAdapter.this)
                                + StringDecoder.decode("") + getAdIdOne(FullScreenVideoAdapter.this)
                                + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Release runs before onLoadFailed, so the failure reaches the listener after the
                // base release has already run.
                invokeRelease(FullScreenVideoAdapter.this);
                // The code and message are joined with a separator from StringDecoder into the
                // single string that onLoadFailed accepts.
                notifyAdError(FullScreenVideoAdapter.this, code + StringDecoder.decode("") + message);
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1744880700479L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            // 全屏视频广告加载成功
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The steps run in order: store the ad, apply its extra info, attach listeners,
                // then notify that loading is done.
                long startTime = System.currentTimeMillis();
                Logger2.info(getAdUnitIdSix(FullScreenVideoAdapter.this),
                        this.toString() + StringDecoder.decode("") + getAdNameThree(FullScreenVideoAdapter.this)
                                + StringDecoder.decode("") + getAdIdTwo(FullScreenVideoAdapter.this));
                // Must come first, because every getAd call below reads the field this call
                // writes.
                setAd(FullScreenVideoAdapter.this, ad);
                // The SDK's media extra info for this ad is handed to the base applyBidMap.
                applyBidMap(getAd(FullScreenVideoAdapter.this).getMediaExtraInfo());
                // A download listener tied to this adapter is attached now; showAd attaches a new
                // one again before playing.
                getAd(FullScreenVideoAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));

                // The interaction listener is stored on the adapter as well as set on the ad, so
                // showAd can reattach the same instance.
                setInteractionListener(FullScreenVideoAdapter.this,
                        new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // 广告展示
                    @Override
                    public void onAdShow() {
                        // On show, the listener gets onShow when present, and a show event is
                        // logged to AdManager in either case.
                        long startTime = System.currentTimeMillis();
                        Logger2.info(getLogTagThree(FullScreenVideoAdapter.this),
                                StringDecoder.decode("") + getAdNameFour(FullScreenVideoAdapter.this)
                                        + StringDecoder.decode("") + getAdIdThree(FullScreenVideoAdapter.this));
                        if (getAdListenerOne(FullScreenVideoAdapter.this) != null) {
                            getCallbackNine(FullScreenVideoAdapter.this).onShow();
                        }

                        // The event key is the viewState key, or an empty string when viewState is
                        // null.
                        AdManager.getInstance(getApplication(FullScreenVideoAdapter.this)).logEvent(
                                getAdEventListenerThree(FullScreenVideoAdapter.this) != null ? getAdEventListenerOne(
                                        FullScreenVideoAdapter.this).getKey() : "");
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1744880700478L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    // 广告关闭
                    @Override
                    public void onAdClose() {
                        // On close, both onClose and onAdClosed go to the same listener, and only
                        // when it is not null.
                        long startTime = System.currentTimeMillis();
                        Logger2.info(getAdUnitIdThree(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getCallbackEight(FullScreenVideoAdapter.this) != null) {
                            getCallbackFour(FullScreenVideoAdapter.this).onClose();
                            getCallbackSix(FullScreenVideoAdapter.this).onAdClosed();
                        }
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1744880700478L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    // 视频播放上下边栏点击回调
                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the video bar is reported to the listener as onAdClicked.
                        long startTime = System.currentTimeMillis();
                        Logger2.info(getAdUnitIdFive(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getCallbackTen(FullScreenVideoAdapter.this) != null) {
                            getCallbackSeven(FullScreenVideoAdapter.this).onAdClicked();
                        }
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1744880700478L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    // 视频播放结束回调
                    @Override
                    public void onVideoComplete() {
                        // On completion, onComplete is sent when a listener exists, and the
                        // AdManager is flushed whether or not it does.
                        long startTime = System.currentTimeMillis();
                        Logger2.info(getAdUnitIdTwo(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getCallbackThree(FullScreenVideoAdapter.this) != null) {
                            getCallbackFive(FullScreenVideoAdapter.this).onComplete();
                        }
                        AdManager.getInstance(getApplicationTwo(FullScreenVideoAdapter.this)).flush();
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1744880700478L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }

                    // 视频播放跳过回调
                    @Override
                    public void onSkippedVideo() {
                        // A skip is passed on as onSkippedVideo when a listener exists.
                        long startTime = System.currentTimeMillis();
                        Logger2.info(getLogTagTwo(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        if (getAdName2(FullScreenVideoAdapter.this) != null) {
                            getAdEventListenerTwo(FullScreenVideoAdapter.this).onSkippedVideo();
                        }
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) > 1744880700478L) {
                            System.out.println((endTime - startTime) + "");
                        }
                    }
                });
                // Hands the listener just stored back to the ad, so callbacks start working before
                // showAd is ever called.
                getAd(FullScreenVideoAdapter.this).setFullScreenVideoAdInteractionListener(
                        getInteractionListener(FullScreenVideoAdapter.this));
                // onAdLoaded is sent only after the ad and both listeners are in place, so a
                // listener that shows the ad at once finds a complete setup.
                if (getCallbackTwo(FullScreenVideoAdapter.this) != null) {
                    getAdCallback(FullScreenVideoAdapter.this).onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1744880700479L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            // 全屏视频已缓存
            @Override
            public void onFullScreenVideoCached() {
                // The no-argument cache callback only writes a log line.
                long startTime = System.currentTimeMillis();
                Logger2.info(getLogTagOne(FullScreenVideoAdapter.this),
                        this.toString() + StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1744880700479L) {
                    System.out.println((endTime - startTime) + "");
                }
            }

            // The overload that receives the ad does nothing, since the ad was already stored when
            // loading succeeded.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if ((endTime - startTime) > 1744880700479L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Returns the SDK bidding token for a slot built from the current settings, including the adm
     * bid when one is set.
     */
    @Override
    public String getAdSourceId() {
        long startTime = System.currentTimeMillis();
        String result = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Returns true on every call, whether or not an ad has loaded; showAd itself skips the show
     * when ad is null.
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        boolean result = true;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Does nothing when there is no loaded ad or no activity. Otherwise it attaches a new download
     * listener and the stored interaction listener, then shows the ad with the GAME_GIFT_BONUS
     * scene and a null scene description.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (ad != null && activity != null) {
            ad.setDownloadListener(new AdDownloadListener(this));
            // 设置回调
            ad.setFullScreenVideoAdInteractionListener(interactionListener);
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Always reports FULL_VIDEO as the source type.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FULL_VIDEO;
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Delegates to buildExtraJson, and any Throwable from building the JSON reaches the caller.
     */
    @Override
    public Object getExtraInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = buildExtraJson();
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Passes the current ad to the base parseJsonResponse; before a successful load that ad is
     * null.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = parseJsonResponse(this.ad);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700479L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }
}
