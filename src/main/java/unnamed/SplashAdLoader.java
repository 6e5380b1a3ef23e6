/*
 * Wraps a splash-ad SDK object for one ad position inside the AbstractAdAdapter flow.
 * notifyAbandon builds a SplashADListener and creates the SplashAD with a 5000 ms fetch timeout,
 * passing adId as an extra argument when it is non-empty, and then only fetches the ad. show later
 * places the fetched ad into the view state's container, but only once that container is attached
 * and the activity is alive. The SDK callbacks reach the loader's inherited fields through static
 * accessors and forward events to adListener. Two shared flags, adLoaded and tickHandled, decide
 * whether a no-ad callback counts as a load or a show failure, and keep the countdown notice to a
 * single call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 开屏广告（腾讯广点通）加载器
 */
public class SplashAdLoader extends AbstractAdAdapter {

    /** 腾讯广点通开屏广告 SDK 对象 */
    private SplashAD splashAd;

    /** 是否已经加载成功 */
    private boolean adLoaded;
    /** 倒计时回调是否已经处理过（只通知一次） */
    private boolean tickHandled;

    /**
     * 构造方法 — 将所有参数透传给父类 AbstractAdAdapter
     */
    public SplashAdLoader(Context ctx, AdProvider provider, PositionConfigBean.PositionConfigItem config, AdListener2 cb, ViewState vs, String oid) {
        // Every argument is handed to the parent unchanged; splashAd stays null until
        // notifyAbandon runs, which is why reportWin and reportLoss check it before use.
        super(ctx, provider, config, cb, vs, oid);
    }

    /**
     * These static accessors let the anonymous listener read and write the loader's state; each
     * setter returns the value it stores so it can be used inside an expression.
     */
    public static boolean setTickHandled(SplashAdLoader loader, boolean value) {
        loader.tickHandled = value;
        return value;
    }

    /**
     * Each Guard/Listener pair returns the same adListener field, so a callback null-checks
     * through one accessor and then calls through the other on the same object.
     */
    public static AdListener2 getCloseGuard(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static void tryNextLoad(SplashAdLoader loader) {
        loader.loadNext();
    }

    /**
     * reportLoadError routes to the parent's load-failure path, while setFailureInfo below routes
     * to its show-failure path; onNoAD chooses between them using adLoaded.
     */
    public static void reportLoadError(SplashAdLoader loader, String message) {
        loader.onLoadFailed(message);
    }

    public static boolean isTickHandled(SplashAdLoader loader) {
        return loader.tickHandled;
    }

    public static AdListener2 getClickGuard(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener2 getPresentGuard(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static String getPresentTag(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static boolean setLoading(SplashAdLoader loader, boolean value) {
        loader.loading = value;
        return value;
    }

    public static SplashAD getSplashAd(SplashAdLoader loader) {
        return loader.splashAd;
    }

    public static boolean isAdLoaded(SplashAdLoader loader) {
        return loader.adLoaded;
    }

    public static String getExposureTag(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static void setFailureInfo(SplashAdLoader loader, String message) {
        loader.onShowFailed(message);
    }

    public static String getClickTag(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static AdListener2 getLoadListener(SplashAdLoader loader) {
        return loader.adListener;
    }

    /**
     * Only onADLoaded sets this to true; onNoAD reads it to decide whether a later error is a show
     * error rather than a load error.
     */
    public static boolean setAdLoaded(SplashAdLoader loader, boolean value) {
        loader.adLoaded = value;
        return value;
    }

    public static String getNoAdTag(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static AdListener2 getCloseListener(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener2 getLoadGuard(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static String getDismissTag(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static AdListener2 getClickListener(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener2 getTickListener(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static String getTickTag(SplashAdLoader loader) {
        return loader.logTag;
    }

    public static AdListener2 getPresentListener(SplashAdLoader loader) {
        return loader.adListener;
    }

    public static AdListener2 getTickGuard(SplashAdLoader loader) {
        return loader.adListener;
    }

    /**
     * 返回广告信息 JSON
     */
    @Override
    public Object getExtraData() throws Throwable {
        return buildAdInfo();
    }

    /**
     * 展示开屏广告
     */
    @Override
    public void show(Activity activity) {
        checkAndShow(activity);
    }

    /**
     * 拉取开屏广告
     */
    @Override
    public void notifyAbandon() {
        // Despite its name, this method starts the fetch: the listener is built first because the
        // SplashAD constructor takes it, and callbacks only arrive after fetchAdOnly is called at
        // the end.
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                // 广告关闭（用户点击跳过或广告本身结束）
                Logger2.debug(getDismissTag(SplashAdLoader.this), StringCrypto.decrypt(""));
                // 通知广告关闭监听器
                if (getCloseGuard(SplashAdLoader.this) != null) {
                    getCloseListener(SplashAdLoader.this).onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // 请求广告失败回调
                int errorCode;
                String errorMsg;
                // A null AdError falls back to code 500, so the log and failure messages still
                // carry a number.
                if (error != null) {
                    errorCode = error.getErrorCode();
                    errorMsg = error.getErrorMsg();
                } else {
                    errorCode = 500;
                    errorMsg = "";
                }
                Logger2.error(getNoAdTag(SplashAdLoader.this), StringCrypto.decrypt("") + errorCode + StringCrypto.decrypt("") + errorMsg);
                // 加载结束
                setLoading(SplashAdLoader.this, false);
                // After a successful load, the same callback means the ad could not be shown, so
                // the show-error path runs. Before a load, it is a load failure that is reported
                // and then followed by a try of the next source. For example, if onADLoaded has
                // set adLoaded and then onNoAD arrives with some code, notifyShowError runs and
                // tryNextLoad does not.
                if (isAdLoaded(SplashAdLoader.this)) {
                    // 广告已经加载成功过，按展示失败处理
                    notifyShowError(errorCode, errorMsg);
                    setFailureInfo(SplashAdLoader.this, errorCode + StringCrypto.decrypt("") + errorMsg);
                } else {
                    // 广告加载失败，上报并加载下一个广告
                    reportLoadStatus("", 0, 3);
                    reportLoadError(SplashAdLoader.this, errorCode + StringCrypto.decrypt("") + errorMsg);
                    // loading has already been cleared above, before the next source is tried.
                    tryNextLoad(SplashAdLoader.this);
                }
            }

            @Override
            public void onADPresent() {
                // 广告展示
                Logger2.debug(getPresentTag(SplashAdLoader.this), StringCrypto.decrypt(""));
                // 通知监听器广告已展示
                if (getPresentGuard(SplashAdLoader.this) != null) {
                    getPresentListener(SplashAdLoader.this).onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                // 广告被点击
                Logger2.debug(getClickTag(SplashAdLoader.this), StringCrypto.decrypt(""));
                // 通知广告点击监听器
                if (getClickGuard(SplashAdLoader.this) != null) {
                    getClickListener(SplashAdLoader.this).onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // 广告剩余展示时间回调（倒数）
                // 剩余时间不超过 900ms 时通知监听器，只通知一次
                if (millisUntilFinished <= 900 && getTickGuard(SplashAdLoader.this) != null && !isTickHandled(SplashAdLoader.this)) {
                    // The threshold check together with tickHandled makes onAdTickFinish fire
                    // once: ticks of 3000, 1900, 850 and 0 ms notify only at 850, and the flag
                    // then blocks the 0 tick.
                    Logger2.debug(getTickTag(SplashAdLoader.this), StringCrypto.decrypt("") + millisUntilFinished);
                    getTickListener(SplashAdLoader.this).onAdTickFinish();
                    // The flag is set after the listener call, so a listener that throws leaves it
                    // false and a later tick at or under 900 ms can notify again.
                    setTickHandled(SplashAdLoader.this, true);
                }
            }

            @Override
            public void onADExposure() {
                // 广告曝光回调
                Logger2.debug(getExposureTag(SplashAdLoader.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // 广告加载成功，记录 ECPM 与附加信息
                setEcpm(splashAd.getECPM(), splashAd.getECPMLevel());
                // Price and extra info are recorded around this flag before the load listener is
                // told, so onAdLoaded observers find both already set.
                setAdLoaded(SplashAdLoader.this, true);
                setExtraInfo(splashAd.getExtraInfo());
                // 通知广告加载成功监听器
                if (getLoadGuard(SplashAdLoader.this) != null) {
                    getLoadListener(SplashAdLoader.this).onAdLoaded();
                }
            }
        };

        // 判断是否传入了 token
        if (TextUtils.isEmpty(adId)) {
            // 无 token：正常创建 SplashAD，拉取超时时间 5000ms
            splashAd = new SplashAD(context, getPositionId(), listener, 5000);
        } else {
            // 有 token：携带 token 创建 SplashAD
            splashAd = new SplashAD(context, getPositionId(), listener, 5000, adId);
        }
        // 仅拉取开屏广告对象，不直接展示
        // 开屏广告拉取成功后，使用 show(Activity) 展示开屏广告
        splashAd.fetchAdOnly();
    }

    /**
     * 固定返回 true
     */
    @Override
    public boolean supportsBidding() {
        // Both bidding methods return true regardless of the position config.
        return true;
    }

    /**
     * 固定返回 true
     */
    @Override
    public boolean isBidding() {
        return true;
    }

    /**
     * 上报竞胜
     */
    @Override
    public void reportWin() {
        // sendPrice is the inherited price field; the null check skips the report when no fetch
        // has created splashAd yet.
        if (splashAd != null) {
            splashAd.sendWinNotification(sendPrice);
        }
    }

    /**
     * 上报竞败
     */
    @Override
    public void reportLoss(String winTag, int errorCode) {
        // Logs the source type, bid price, winner tag and code, then passes errorCode, a fixed
        // reason argument of 1 and the winner tag to the SDK.
        if (splashAd != null) {
            Logger2.info(logTag, StringCrypto.decrypt("") + getAdSource().getSourceType() + StringCrypto.decrypt("") + bidPrice + StringCrypto.decrypt("") + winTag + StringCrypto.decrypt("") + errorCode);
            // API属性: sendLossNotification(int winPrice, int lossReason, String adnId);
            splashAd.sendLossNotification(errorCode, 1, winTag);
        }
    }

    /**
     * 构建广告信息 JSON
     */
    public JSONObject buildAdInfo() throws Throwable {
        // Ad info is taken from the SDK object through the inherited collectAdInfo; getExtraData
        // returns this result.
        return collectAdInfo(splashAd);
    }

    /**
     * 展示开屏广告的内部逻辑
     */
    private void checkAndShow(Activity activity) {
        // 判断广告状态并展示
        // 准备就绪时，显示开屏广告
        boolean hasViewState = viewState != null && viewState.getContainer() != null;
        boolean activityValid = activity != null && !activity.isFinishing() ;
        // All conditions must hold for the ad to show: a container is present and attached to a
        // window, and the activity is non-null and not finishing. A null container short-circuits
        // before isAttachedToWindow is ever called.
        boolean ready = hasViewState && viewState.getContainer().isAttachedToWindow() && activityValid;
        Logger2.debug(logTag, StringCrypto.decrypt("") + ready);
        if (ready) {
            // 将开屏广告展示到容器中
            splashAd.showAd(viewState.getContainer());
        } else {
            // 无法展示时回调错误
            Logger2.error(null, StringCrypto.decrypt(""));
            // When the check fails, the method reports error code -500 and marks the show as
            // failed; the ad is not displayed and no retry is made from here.
            notifyShowError(-500, StringCrypto.decrypt(""));
            onShowFailed(StringCrypto.decrypt(""));
        }
    }
}
