/*
 * Wraps the Ks ad SDK's full-screen video ad so it can be loaded, shown and queried as a bidding
 * ad source. notifyAbandon defers loadAd through runWhenReady. The SDK load callback keeps the
 * first returned ad, applies its media extra info and a scaled ECPM, and then tells adListener the
 * ad is loaded; an error or an empty result releases the provider and reports an error instead.
 * showAd attaches an interaction listener that logs each playback event and forwards most of them
 * to the same adListener, then plays the ad in portrait. The fullScreenVideoAd field is written
 * only by the load callback, so showAd and getAdInfo depend on a successful load having happened
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手全屏视频广告封装类。
 * 负责广告的加载、展示和事件回调处理。
 * 支持竞价广告加载模式。
 */
public class FullScreenVideoAdProvider extends KsBiddingAd {

    // 快手全屏视频广告实例。
    private KsFullScreenVideoAd fullScreenVideoAd;

    // 快手全屏视频广告交互监听器。
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    // 构造函数，初始化父类参数。
    public FullScreenVideoAdProvider(Context context, AdProvider adProvider,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener2 adListener, ViewState viewState, String originPositionId) {
        // 调用父类构造函数进行初始化。
        super(context, adProvider, positionConfigItem, adListener, viewState, originPositionId);
    }

    // 加载广告。
    public void loadAd() {
        // 使用快手SDK的加载管理器加载全屏视频广告。
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            // 广告加载失败回调。
            @Override
            public void onError(int errorCode, String msg) {
                // 记录加载失败日志。
                Logger2.log(getPositionCode(FullScreenVideoAdProvider.this),
                        StringCrypto.decrypt("") + errorCode + StringCrypto.decrypt("") + msg);
                // 释放广告资源。
                releaseAd(FullScreenVideoAdProvider.this);
                // 通知错误。
                notifyError(FullScreenVideoAdProvider.this, errorCode + StringCrypto.decrypt("") + msg);
            }

            // 广告加载成功回调。
            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // 记录加载成功日志。
                Logger2.log(getSlotId(FullScreenVideoAdProvider.this),
                        StringCrypto.decrypt(""));
                // 检查加载结果是否有效。
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // 设置全屏视频广告实例。
                    setFullScreenVideoAd(FullScreenVideoAdProvider.this, list.get(0));
                    // 应用媒体扩展信息。
                    applyRewardData(getFullScreenVideoAd(FullScreenVideoAdProvider.this).getMediaExtraInfo());
                    // 如果ECPM大于0，换算后设置ECPM。
                    if (getFullScreenVideoAd(FullScreenVideoAdProvider.this).getECPM() > 0) {
                        // The ECPM is applied only when the SDK reports a positive value, and it
                        // is divided by 100.0 before setEcpm, so a reported 1250 is stored as
                        // 12.5; for zero or a negative value setEcpm is not called at all.
                        applyEcpm(FullScreenVideoAdProvider.this, getFullScreenVideoAd(FullScreenVideoAdProvider.this).getECPM() / 100.0);
                    }
                    // 如果有监听器，通知广告加载完成。
                    if (getLoadFailedListener(FullScreenVideoAdProvider.this) != null) {
                        // The null check and the call read the same adListener field through
                        // differently named accessors, so onAdLoaded fires only when a listener
                        // was supplied; without one, the loaded ad is still kept for a later
                        // showAd.
                        getAdClickListener(FullScreenVideoAdProvider.this).onAdLoaded();
                    }
                } else {
                    // 如果没有加载到广告，释放资源。
                    releaseOnEmpty(FullScreenVideoAdProvider.this);
                    // 通知加载失败。
                    notifyLoadFailed(FullScreenVideoAdProvider.this, StringCrypto.decrypt(""));
                }
            }

            // 广告加载结果回调。
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }
        });
    }

    // 在准备就绪后加载广告。
    @Override
    public void notifyAbandon() {
        // 在ad准备好后，执行广告加载操作。
        runWhenReady(() -> {
            // 调用loadAd方法进行实际的广告加载。
            loadAd();
        });
    }

    // 展示广告。
    @Override
    public void showAd(Activity activity) {
        // 检查广告实例是否存在、是否启用，并且activity是否有效。
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable() || activity == null) {
            // Returns silently, without notifying any listener, when no ad has been loaded, when
            // the SDK says the ad is no longer enabled, or when no activity is given; the
            // interaction listener is attached only after this check passes.
            return;
        }
        // 设置全屏视频广告的交互监听器。
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // 广告点击回调。
            @Override
            public void onAdClicked() {
                // 记录广告点击日志。
                Logger2.logEvent(getPositionName(FullScreenVideoAdProvider.this),
                        StringCrypto.decrypt(""));
                // 如果有点击监听器，通知点击事件。
                if (getLoadListener(FullScreenVideoAdProvider.this) != null) {
                    // The click is forwarded only when adListener is non-null; the guard and the
                    // call reach the same field.
                    getClickListener(FullScreenVideoAdProvider.this).onAdClicked();
                }
            }

            // 页面关闭回调。
            @Override
            public void onPageDismiss() {
                // 记录页面关闭日志。
                Logger2.logEvent(getPositionKey(FullScreenVideoAdProvider.this),
                        StringCrypto.decrypt(""));
                // 如果有监听器，通知页面关闭和广告关闭事件。
                if (getPlayErrorListener(FullScreenVideoAdProvider.this) != null) {
                    // Dismissal is reported as two callbacks in this order, onPageDismissed and
                    // then onAdClosed, both on the adListener the guard just checked.
                    getAdClickedListener(FullScreenVideoAdProvider.this).onPageDismissed();
                    // Reaches the same listener object as the line above, so a listener sees the
                    // page-dismiss event before the close event.
                    getAdClosedListener(FullScreenVideoAdProvider.this).onAdClosed();
                }
            }

            // 视频跳过回调。
            @Override
            public void onSkippedVideo() {
                // 记录视频跳过日志。
                Logger2.logEvent(getCacheKey(FullScreenVideoAdProvider.this),
                        StringCrypto.decrypt(""));
                // 如果有监听器，通知视频跳过事件。
                if (getSkipListener(FullScreenVideoAdProvider.this) != null) {
                    // The skip is forwarded under the same null guard on adListener.
                    getSkipVideoListener(FullScreenVideoAdProvider.this).onSkippedVideo();
                }
            }

            // 视频播放结束回调。
            @Override
            public void onVideoPlayEnd() {
                // 记录视频播放结束日志。
                Logger2.logEvent(getRequestId(FullScreenVideoAdProvider.this),
                        StringCrypto.decrypt(""));
                // 如果有监听器，通知播放结束事件。
                if (getAdShowListener(FullScreenVideoAdProvider.this) != null) {
                    // Play end is passed on as onVideoFinish, whereas a play error in the next
                    // callback is only logged and never reaches the listener.
                    getVideoPlayEndListener(FullScreenVideoAdProvider.this).onVideoFinish();
                }
            }

            // 视频播放错误回调。
            @Override
            public void onVideoPlayError(int what, int extra) {
                // 记录视频播放错误日志。
                Logger2.logEvent(getAdUnitId(FullScreenVideoAdProvider.this),
                        StringCrypto.decrypt("") + what + StringCrypto.decrypt("") + extra);
            }

            // 视频播放开始回调。
            @Override
            public void onVideoPlayStart() {
                // 记录视频播放开始日志。
                Logger2.logEvent(getPositionTag(FullScreenVideoAdProvider.this),
                        StringCrypto.decrypt(""));
                // 如果有监听器，通知播放开始事件。
                if (getPageDismissListener(FullScreenVideoAdProvider.this) != null) {
                    // Play start is passed on as onVideoStart, again guarded by a null check on
                    // the shared adListener.
                    getVideoPlayStartListener(FullScreenVideoAdProvider.this).onVideoStart();
                }
            }
        });
        // 构建视频播放配置，设置为竖屏播放。
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        // 根据广告配置启用或禁用视频声音，值为1时关闭声音。
        if (positionConfigItem.getMuted() != 0) {
            // A muted value of 0 leaves the SDK's default sound setting untouched. A value of 1
            // turns sound off, because 1 != 1 is false. Any other nonzero value, for example 2,
            // turns sound on.
            config.setVideoSoundEnable(positionConfigItem.getMuted() != 1);
        }
        // 记录广告展示日志。
        Logger2.logShow(positionId, StringCrypto.decrypt("") + positionKey);
        // 展示全屏视频广告。
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
    }

    // 获取广告信息。
    @Override
    public Object getAdInfo() throws Throwable {
        // 使用反射获取广告信息字段。
        Field fieldAdInfo = fullScreenVideoAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        // getDeclaredField searches only the ad object's own runtime class and not its
        // superclasses, and setAccessible lets a non-public field be read. A missing field, a
        // failed access or a value that is not an AdInfo throws out of getAdInfo, which is why it
        // declares Throwable. Calling it before a successful load dereferences a null field.
        fieldAdInfo.setAccessible(true);
        // 返回广告信息对象。
        return (AdInfo) fieldAdInfo.get(fullScreenVideoAd);
    }

    // 判断是否为竞价广告。
    @Override
    public boolean isBidding() {
        // Fixed at true, so every instance of this provider reports itself as a bidding ad to
        // callers of isBidding.
        return true;
    }

    // 获取广告源类型。
    @Override
    public AdSourceType getAdSourceType() {
        // 返回奖励视频类型。
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Returns positionId. Every String accessor below returns this same field under a different
     * name, so all log calls in the callbacks are tagged with one id.
     */
    public static String getPositionName(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.positionId;
    }

    /**
     * Load errors go to reportError as the error code and the message joined by a decrypted
     * separator.
     */
    public static void notifyError(FullScreenVideoAdProvider fullScreenVideoAdProvider, String string) {
        fullScreenVideoAdProvider.reportError(string);
    }

    /**
     * Does exactly what notifyError does, so an empty load result and an SDK error end in the same
     * reportError path.
     */
    public static void notifyLoadFailed(FullScreenVideoAdProvider fullScreenVideoAdProvider, String string) {
        fullScreenVideoAdProvider.reportError(string);
    }

    /**
     * Every AdListener2 accessor in this class returns the same adListener field, so a null check
     * through one name and a call through another always act on one object.
     */
    public static AdListener2 getClickListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    public static String getPositionKey(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.positionId;
    }

    /**
     * Same field as the other listener accessors; used for the close callback after a page
     * dismissal.
     */
    public static AdListener2 getAdClosedListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    public static AdListener2 getSkipVideoListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    public static AdListener2 getAdClickedListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    /**
     * Same positionId as the other String accessors; used to tag the skip log.
     */
    public static String getCacheKey(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.positionId;
    }

    public static AdListener2 getPageDismissListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    public static String getPositionTag(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.positionId;
    }

    public static AdListener2 getSkipListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    public static AdListener2 getVideoPlayStartListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    /**
     * Called on an SDK load error before notifyError, so release runs before the error is
     * reported.
     */
    public static void releaseAd(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        fullScreenVideoAdProvider.release();
    }

    public static String getAdUnitId(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.positionId;
    }

    public static AdListener2 getVideoPlayEndListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    /**
     * Same release call as releaseAd, used when the load succeeds but the list is null, empty or
     * starts with null; it runs before notifyLoadFailed.
     */
    public static void releaseOnEmpty(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        fullScreenVideoAdProvider.release();
    }

    public static AdListener2 getLoadListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    public static String getRequestId(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.positionId;
    }

    public static AdListener2 getAdShowListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    /**
     * Used as the null guard for the dismiss callbacks, which then call through two other names
     * for the same field.
     */
    public static AdListener2 getPlayErrorListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    public static String getPositionCode(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.positionId;
    }

    /**
     * Used as the null guard before onAdLoaded, which is called through getAdClickListener, the
     * same field.
     */
    public static AdListener2 getLoadFailedListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    public static AdListener2 getAdClickListener(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.adListener;
    }

    /**
     * The value arrives already divided by 100.0 and boxed as a Double; it goes to setEcpm
     * unchanged.
     */
    public static void applyEcpm(FullScreenVideoAdProvider fullScreenVideoAdProvider, Double d) {
        fullScreenVideoAdProvider.setEcpm(d);
    }

    public static String getSlotId(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.positionId;
    }

    /**
     * Returns the ad kept by the last successful load, or null if no load has succeeded yet.
     */
    public static KsFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdProvider fullScreenVideoAdProvider) {
        return fullScreenVideoAdProvider.fullScreenVideoAd;
    }

    /**
     * Returns the ad it was given, so a caller can chain the value.
     */
    public static KsFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdProvider fullScreenVideoAdProvider, KsFullScreenVideoAd ksFullScreenVideoAd) {
        // This is the only write to the field; a later successful load replaces the earlier ad,
        // and a failed load leaves the field as it was.
        fullScreenVideoAdProvider.fullScreenVideoAd = ksFullScreenVideoAd;
        return ksFullScreenVideoAd;
    }
}
