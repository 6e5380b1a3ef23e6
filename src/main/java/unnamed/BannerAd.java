/*
 * Wraps a banner ad view from the ad SDK as an adapter that plugs into the shared ad framework.
 * loadAd needs a host Activity; it builds the view with an event listener, sets its refresh
 * interval and starts the request. The listener's callbacks turn SDK events into AdListener2
 * events, using counters so that load and exposure reach the framework only once even when the
 * banner refreshes. attachBannerView puts the loaded view into the ViewState container and calls
 * destroyAd when the view is removed. reportWin, reportLoss and buildAdJson all act on the view
 * that loadAd created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 横幅广告实现类
 * <p>
 * 本类封装腾讯广告联盟（GDT）的横幅广告（Banner Ad），负责广告的请求、展示、销毁
 * 及事件回调的处理。
 * </p>
 *
 * <p><b>主要功能：</b></p>
 * <ul>
 *   <li>创建并配置 {@link UnifiedBannerView} 实例，存在竞价令牌时一并传入。</li>
 *   <li>实现 {@link UnifiedBannerADListener} 接口，将 GDT 的回调转换为框架统一的 {@link AdListener2} 事件。</li>
 *   <li>将广告视图附加到 {@link ViewState} 中的容器，并在视图移除时销毁广告。</li>
 *   <li>刷新间隔从 {@link AdSdk#getConfig()} 获取。</li>
 *   <li>处理竞价广告的胜利/失败上报。</li>
 *   <li>将广告视图转换为 JSON 数据。</li>
 *   <li>在广告销毁时释放视图资源。</li>
 * </ul>
 *
 */
public class BannerAd extends AbstractAdAdapter {

    /** 广告接收回调次数 */
    private final AtomicInteger receiveCount = new AtomicInteger(0);

    /** 广告曝光回调次数 */
    private final AtomicInteger exposureCount = new AtomicInteger(0);

    /** GDT 横幅广告视图对象 */
    private UnifiedBannerView bannerView;

    /** 加载失败标志，保证失败只上报一次 */
    private boolean loadFailed;

    /**
     * 构造横幅广告对象。
     *
     * @param context 应用上下文
     * @param provider 广告提供者
     * @param config 广告位配置项
     * @param listener 广告事件监听器
     * @param viewState 视图参数，包含广告容器
     * @param token 广告请求令牌
     */
    public BannerAd(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem config,
                    AdListener2 listener, ViewState viewState, String token) {
        super(context, provider, config, listener, viewState, token);
    }

    // 以下静态方法供回调中访问本对象的字段与方法

    public static String getClickTag(BannerAd ad) {
        // Static accessors that hand the anonymous listener in loadAd the adapter's fields and
        // methods; several return the same field under different names.
        return ad.tag;
    }

    public static boolean isLoadFailed(BannerAd ad) {
        return ad.loadFailed;
    }

    public static AdListener2 getCloseListener(BannerAd ad) {
        return ad.listener;
    }

    public static AdListener2 getExposureListener(BannerAd ad) {
        return ad.listener;
    }

    public static String getExposureTag(BannerAd ad) {
        return ad.tag;
    }

    public static AdListener2 getLoadListener(BannerAd ad) {
        return ad.listener;
    }

    public static AtomicInteger getReceiveCount(BannerAd ad) {
        return ad.receiveCount;
    }

    public static AtomicInteger getExposureCount(BannerAd ad) {
        return ad.exposureCount;
    }

    public static void resetState(BannerAd ad) {
        ad.clearState();
    }

    public static AdListener2 getExposureListenerRef(BannerAd ad) {
        return ad.listener;
    }

    public static UnifiedBannerView getBannerView(BannerAd ad) {
        return ad.bannerView;
    }

    public static AdListener2 getReceiveListener(BannerAd ad) {
        return ad.listener;
    }

    public static void reportFailure(BannerAd ad, String message) {
        ad.recordFailure(message);
    }

    public static String getReceiveTag(BannerAd ad) {
        return ad.tag;
    }

    public static String getNoAdTag(BannerAd ad) {
        return ad.tag;
    }

    public static String getCloseTag(BannerAd ad) {
        return ad.tag;
    }

    public static AdListener2 getClickListener(BannerAd ad) {
        return ad.listener;
    }

    public static AdListener2 getClickListenerRef(BannerAd ad) {
        return ad.listener;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public static boolean setLoadFailed(BannerAd ad, boolean failed) {
        ad.loadFailed = failed;
        return failed;
    }

    public static AdListener2 getCloseListenerRef(BannerAd ad) {
        return ad.listener;
    }

    /**
     * 获取广告 JSON 数据。
     *
     * @return 广告描述的 JSON 对象
     * @throws Throwable 转换过程中可能抛出异常
     */
    @Override
    public Object getAdJson() throws Throwable {
        return buildAdJson();
    }

    /**
     * 将广告视图附加到指定的 Activity 中。
     *
     * <p>该方法会将横幅视图添加到父容器中，并设置移除事件监听。</p>
     *
     * @param activity 广告展示的宿主 Activity
     */
    @Override
    public void attachBannerView(Activity activity) {
        // Returns quietly if loadAd has not yet created the view or if there is no container to
        // hold it.
        if (bannerView == null || viewState == null || viewState.getContainer() == null) {
            return;
        }
        // A view that already has a parent cannot be added again, because Android's addView throws
        // in that case, so repeated calls leave an attached banner where it is.
        if (bannerView.getParent() == null) {
            viewState.getContainer().addView(bannerView);
            // Ties the view's lifetime to the container: removing the banner from it calls
            // destroyAd, so the SDK view is freed without an explicit call.
            ViewRemoveHelper.attachRemoveListener(viewState.getContainer(), bannerView, this::destroyAd);
        }
    }

    /**
     * 销毁广告视图，释放资源。
     *
     * <p>该方法会调用父类的 destroyAd 方法进行清理，并销毁横幅对象。</p>
     */
    @Override
    public void destroyAd() {
        // Runs the parent cleanup first, then destroys the SDK view.
        super.destroyAd();
        Logger2.logInfo(null, StringCrypto.decrypt(""));
        // The view is null if loadAd never ran or returned early, so destroy is skipped in that
        // case.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * 加载广告数据。
     *
     * <p>该方法会创建横幅视图并监听广告事件</p>
     */
    @Override
    public void loadAd() {
        // The SDK view is built from an Activity, so without one the load fails at once and
        // reports through the same failure path as onNoAD.
        if (getActivity() == null) {
            String errorMessage = StringCrypto.decrypt("");
            Logger2.logInfo(tag, errorMessage);
            // Clears state before recording the failure, in the same order that onNoAD uses.
            clearState();
            recordFailure(errorMessage);
            if (AdSdk.getConfig().isDebugMode()) {
                Toast.makeText(context, StringCrypto.decrypt("") + sourceName + " " + errorMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        final UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // A refreshing banner can deliver onADReceive more than once; each call is logged,
                // but only the first one, where the count is 1, sets the price and reports a load.
                // For example, a second delivery makes the count 2 and returns after the log.
                int currentCount = getReceiveCount(BannerAd.this).incrementAndGet();
                Logger2.logInfo(getReceiveTag(BannerAd.this),
                        StringCrypto.decrypt("") + currentCount +
                                StringCrypto.decrypt("") + getBannerView(BannerAd.this).getECPM() +
                                StringCrypto.decrypt("") + getBannerView(BannerAd.this).getECPMLevel());
                if (currentCount > 1) {
                    return;
                }
                // Price and extra info are stored before onAdLoaded, so a listener that reads them
                // during that callback sees values from this ad.
                setPriceInfo(getBannerView(BannerAd.this).getECPM(), getBannerView(BannerAd.this).getECPMLevel());
                setExtraInfo(getBannerView(BannerAd.this).getExtraInfo());
                // getReceiveListener and getLoadListener return the same listener field, so the
                // null check covers the call.
                if (getReceiveListener(BannerAd.this) != null) {
                    getLoadListener(BannerAd.this).onAdLoaded();
                }
            }

            /**
             * 广告曝光时的回调。
             *
             * <p>该方法会记录日志，仅在首次曝光时调用监听器的曝光方法。</p>
             *
             */
            @Override
            public void onADExposure() {
                // Same single-report rule as onADReceive: every exposure is counted and logged,
                // but only the first one reaches onExposure.
                int exposureCount = getExposureCount(BannerAd.this).incrementAndGet();
                Logger2.logInfo(getExposureTag(BannerAd.this), StringCrypto.decrypt("") + exposureCount);
                if (exposureCount > 1) {
                    return;
                }
                if (getExposureListenerRef(BannerAd.this) != null) {
                    getExposureListener(BannerAd.this).onExposure();
                }
            }

            /**
             * 广告被点击时的回调。
             *
             * <p>该方法会记录日志并调用监听器的点击方法。</p>
             *
             */
            @Override
            public void onADClicked() {
                Logger2.logInfo(getClickTag(BannerAd.this), StringCrypto.decrypt(""));
                if (getClickListenerRef(BannerAd.this) != null) {
                    getClickListener(BannerAd.this).onAdClicked();
                }
            }

            /**
             * 广告被用户关闭时的回调。
             *
             * <p>该方法会记录日志并调用监听器的关闭方法。</p>
             *
             */
            @Override
            public void onADClosed() {
                Logger2.logInfo(getCloseTag(BannerAd.this), StringCrypto.decrypt(""));
                if (getCloseListenerRef(BannerAd.this) != null) {
                    getCloseListener(BannerAd.this).onAdClosed();
                }
            }

            /**
             * 广告加载失败时的回调，失败只处理一次。
             */
            @Override
            public void onNoAD(AdError error) {
                Logger2.logInfo(getNoAdTag(BannerAd.this), StringCrypto.decrypt("") + error.getErrorCode());
                // loadFailed makes repeated onNoAD calls log only; the first one notifies, clears
                // state, records the code and message, and then sets the flag.
                if (!isLoadFailed(BannerAd.this)) {
                    notifyFailure("", 0, 3);
                    resetState(BannerAd.this);
                    reportFailure(BannerAd.this, error.getErrorCode() + StringCrypto.decrypt("") + error.getErrorMsg());
                    setLoadFailed(BannerAd.this, true);
                }
            }

            /**
             * 用户即将离开应用时的回调。
             *
             */
            @Override
            public void onADLeftApplication() {
            }
        };

        Activity activity = getActivity();
        // Without an adId the plain constructor is used; with one, the five-argument constructor
        // receives it as its last argument.
        if (TextUtils.isEmpty(adId)) {
            bannerView = new UnifiedBannerView(activity, posId, bannerListener);
        } else {
            bannerView = new UnifiedBannerView(activity, posId, bannerListener, null, adId);
        }

        // 设置刷新间隔
        if (AdSdk.getConfig() != null) {
            // Negative intervals are clamped to zero before being passed on, so a configured -5
            // becomes setRefresh(0).
            int refreshInterval = AdSdk.getConfig().getRefreshInterval();
            Logger2.logInfo(tag, StringCrypto.decrypt("") + refreshInterval);
            bannerView.setRefresh(Math.max(refreshInterval, 0));
        } else {
            // With no config, refresh is set to 0, the same value a negative interval is clamped
            // to.
            bannerView.setRefresh(0);
        }

        // Starts the request asynchronously; results come back through the listener built above,
        // not as a return value.
        bannerView.loadAD();
    }

    /**
     * 广告是否支持竞价。
     *
     * @return true 表示支持竞价，false 表示不支持
     */
    @Override
    public boolean isBidding() {
        // This adapter always takes part in bidding, so reportWin or reportLoss follows a bid.
        return true;
    }

    /**
     * 上报广告胜利（竞价成功）。
     *
     * <p>该方法会调用 GDT 广告 SDK 的 sendWinNotification 方法上报广告胜利。</p>
     */
    @Override
    public void reportWin() {
        if (bannerView != null) {
            // sendPrice comes from the parent class; nothing is sent if loadAd never created a
            // view.
            bannerView.sendWinNotification(sendPrice);
        }
    }

    /**
     * 上报广告失败（竞价失败）。
     *
     * <p>该方法会调用 GDT 广告 SDK 的 sendLossNotification 方法上报广告失败。</p>
     *
     * @param winPlatform 胜出平台
     * @param winPrice 胜出价格
     */
    @Override
    public void reportLoss(String winPlatform, int winPrice) {
        if (bannerView != null) {
            // Logs the platform name, position id, winning platform and winning price before the
            // loss is sent.
            Logger2.logWarning(tag, StringCrypto.decrypt("") + getProvider().getPlatformName() +
                    StringCrypto.decrypt("") + posId +
                    StringCrypto.decrypt("") + winPlatform +
                    StringCrypto.decrypt("") + winPrice);
            // Passes the winning price and winning platform to the SDK together with a fixed value
            // of 1.
            bannerView.sendLossNotification(winPrice, 1, winPlatform);
        }
    }

    /**
     * 构建广告 JSON 数据。
     *
     * <p>该方法通过父类方法将横幅视图转换为 JSON 数据。</p>
     *
     * @return 广告描述的 JSON 对象
     * @throws Throwable 转换过程中可能抛出异常
     */
    public JSONObject buildAdJson() throws Throwable {
        // Hands the current view to the parent's toAdJson; before loadAd runs, that view is null.
        return toAdJson(bannerView);
    }

}
