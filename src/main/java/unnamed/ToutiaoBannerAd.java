/*
 * Loads, renders and shows one banner express ad through the ad SDK, and reports its lifecycle to
 * the app's AdListener2. notifyAbandon builds an AdSlot from the container width and expressHeight
 * and asks TTAdNative for a banner. It keeps only the first ad of the first non-empty result,
 * attaches listeners and calls render, and the app hears onAdLoaded only once rendering succeeds.
 * renderInto then places the rendered view into the ViewState container, and destroy releases it.
 * The anonymous SDK callbacks reach the loader's fields through the static accessors, and two
 * private atomic counters make the load and first-show handling run at most once per instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Banner loader built on CsjBaseAdLoader: the base class supplies codeId, adm, logTag, adListener,
 * viewState and the failure and bid hooks used here.
 */
public class ToutiaoBannerAd extends CsjBaseAdLoader {
    /** A show or a render asked before the express ad was ready. */
    public boolean adShowPending;
    /**
     * Cleared together with adShowPending on the first onAdShow; because the field is public,
     * other code may set it.
     */
    public boolean renderPending;

    /**
     * Created in the load callback and stored here so renderInto can attach the same listener
     * again when the view is added to a container.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    /**
     * Counts load callbacks that carried at least one ad; only the call that brings it to 1 goes
     * on, and since it is private and this class never resets it, one instance uses at most one
     * load result.
     */
    private final AtomicInteger loadCount = new AtomicInteger(0);
    /**
     * Counts onAdShow callbacks; only the first one clears the pending flags and notifies the
     * listener, and later shows are just logged.
     */
    private final AtomicInteger showCount = new AtomicInteger(0);
    /**
     * Set from the first ad of the first non-empty load result and set to null by destroy; null
     * means there is nothing to render or describe.
     */
    private TTNativeExpressAd expressAd;
    // 期望广告尺寸
    public int expressHeight = 0;

    /**
     * Hands every argument to the base loader unchanged; this class keeps no constructor state of
     * its own.
     */
    public ToutiaoBannerAd(Context nativeCtx, AdProvider adCore, PositionConfigBean.PositionConfigItem config, AdListener2 nc, ViewState vs, String adCode) {
        super(nativeCtx, adCore, config, nc, vs, adCode);
    }

    /**
     * Static accessors such as this one let the anonymous callbacks below read or write one field
     * of the given loader; setters return the value they were passed.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(ToutiaoBannerAd loader,
            TTNativeExpressAd.ExpressAdInteractionListener listener) {
        // Every method here takes a currentTimeMillis reading before and after its work; the print
        // fires only if the difference exceeds the large long constant, and no result depends on
        // it.
        long startTime = System.currentTimeMillis();
        loader.interactionListener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns the shared logTag; every *LogTag accessor below returns the same base-class field,
     * so they differ only in where they are called.
     */
    public static String getShowLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Stores the message on the loader through setErrorMessage before the failure hook runs, so
     * the failure path can read it.
     */
    public static void applyErrorMessage(ToutiaoBannerAd loader, String message) {
        long startTime = System.currentTimeMillis();
        loader.setErrorMessage(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null before a successful load and after destroy, which is why callers check it
     * before touching the view.
     */
    public static TTNativeExpressAd getExpressAd(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        TTNativeExpressAd ad = loader.expressAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Every AdListener2 accessor in this class returns the same adListener field, so a null check
     * through one accessor holds for a call through another.
     */
    public static AdListener2 getAdListenerForClick(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getLoadLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static AdListener2 getClickAdListener(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener2 getAdListenerForShow(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getSlideLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Used only by the first onAdShow, which passes false.
     */
    public static boolean setAdShowPending(ToutiaoBannerAd loader, boolean pending) {
        long startTime = System.currentTimeMillis();
        loader.adShowPending = pending;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return pending;
    }

    public static String getClickLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Called once per instance, with the first ad of the first non-empty load result.
     */
    public static TTNativeExpressAd setExpressAd(ToutiaoBannerAd loader, TTNativeExpressAd ad) {
        long startTime = System.currentTimeMillis();
        loader.expressAd = ad;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    public static TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        TTNativeExpressAd.ExpressAdInteractionListener listener = loader.interactionListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener2 getAdListenerForDislike(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener2 getAdListenerForLoad(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener2 getAdListenerForClose(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Load errors route through onLoadFailed; render failures use the same hook through
     * handleRenderFailure.
     */
    public static void handleLoadFailure(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        loader.onLoadFailed();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the counter itself, not a copy, so incrementAndGet on the result changes the
     * loader's state.
     */
    public static AtomicInteger getLoadCounter(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AtomicInteger counter = loader.loadCount;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return counter;
    }

    public static String getShowCountLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getDislikeShowLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getDislikeCancelLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getDislikeSelectLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static AdListener2 getAdListenerForRender(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getRenderSuccessLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getErrorLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Like setAdShowPending, this is called only from the first onAdShow, with false.
     */
    public static boolean setRenderPending(ToutiaoBannerAd loader, boolean pending) {
        long startTime = System.currentTimeMillis();
        loader.renderPending = pending;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return pending;
    }

    public static String getRenderFailLogTag(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        String tag = loader.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Render failure ends in onLoadFailed, so the base class sees a render failure the same way as
     * a failed request.
     */
    public static void handleRenderFailure(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        loader.onLoadFailed();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the live show counter; incrementing it is how onAdShow decides whether it is the
     * first exposure.
     */
    public static AtomicInteger getShowCounter(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AtomicInteger counter = loader.showCount;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return counter;
    }

    public static AdListener2 getAdListenerForShowCheck(ToutiaoBannerAd loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * 构建SDK需要的数据
     */
    private AdSlot buildAdSlot2() {
        long startTime = System.currentTimeMillis();
        // Fallback accepted width, used when there is no container or its usable width is zero or
        // less, e.g. before layout has measured it.
        int widthDp = 320;
        if (viewState !=null && viewState.getContainer() != null) {
            ViewGroup container = viewState.getContainer();
            // Width inside the horizontal padding, e.g. a 1080 px container with 24 px start and
            // end padding gives 1032.
            int usableWidth = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (usableWidth > 0) {
                // Only a positive width replaces the 320 fallback; the 1032 from the example
                // becomes spToPx(1032).
                widthDp = DimensionUtils.spToPx(usableWidth);
            }
        }
        // Requests one ad with deep links allowed, sized to the computed width and expressHeight
        // (0 unless a caller set it) and an image size of 640 by 320.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, expressHeight)
                .setImageAcceptedSize(640, 320);
        // When adm holds a payload it is attached with withBid, so the request is tied to that
        // bid; an empty or null adm leaves a plain code-id request.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // configureSlot runs after the fixed settings and before build, so whatever it sets on the
        // builder is part of the slot.
        configureSlot(builder);
        // 转换为平台的 AdSlot 对象
        AdSlot slot = builder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return slot;
    }

    @Override
    public Object getJsonData() throws Throwable {
        // Delegates to buildJsonData; any Throwable from parsing goes to the caller unchanged.
        long startTime = System.currentTimeMillis();
        JSONObject json = buildJsonData();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return json;
    }

    /**
     * 将已加载的广告视图添加到容器中
     */
    @Override
    public void renderInto(Activity activity) {
        // Called after loading, with the Activity that hosts the dislike dialog.
        long startTime = System.currentTimeMillis();
        // Proceeds only when an ad exists, its view is not already attached to a parent, and a
        // container is available; a second call after the view is added does nothing.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null
                && (viewState != null && viewState.getContainer() != null)) {
            // The download and interaction listeners are set again here, so the view added below
            // carries the same callbacks that were set at load time.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            // The dislike callback needs the Activity, so it can only be bound here, not in the
            // load callback.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // The user chose a dislike reason: the ad view is detached from its parent and
                    // the app is told the ad closed.
                    long startTime = System.currentTimeMillis();
                    Logger2.log(getDislikeSelectLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt(""));
                    if (getExpressAd(ToutiaoBannerAd.this) != null) {
                        // The removed view keeps its ad object, so a later renderInto finds it
                        // without a parent and could add it again.
                        AdViewUtils.removeFromParent(getExpressAd(ToutiaoBannerAd.this).getExpressAdView());
                    }
                    // The null check and the close call go through different accessors, but both
                    // return adListener, so the check guards the call.
                    if (getAdListenerForDislike(ToutiaoBannerAd.this) != null) {
                        getAdListenerForClose(ToutiaoBannerAd.this).onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880700475L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onCancel() {
                    // Dismissing the dislike dialog is only logged; the ad stays on screen and no
                    // listener is told.
                    long startTime = System.currentTimeMillis();
                    Logger2.log(getDislikeCancelLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880700475L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onShow() {
                    // Opening the dislike dialog is only logged.
                    long startTime = System.currentTimeMillis();
                    Logger2.log(getDislikeShowLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880700475L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
            // The view is added last, after all callbacks are attached, so events from the newly
            // shown ad reach them.
            viewState.getContainer().addView(expressAd.getExpressAdView());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 释放加载器占用的资源
     */
    @Override
    public void destroy() {
        // The base class is torn down first; then the SDK ad is destroyed and the field cleared,
        // so renderInto and the accessors see no ad afterwards.
        long startTime = System.currentTimeMillis();
        super.destroy();
        Logger2.log(logTag, StringCrypto.decrypt(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 加载广告
     */
    @Override
    public void notifyAbandon() {
        // Starts the ad request; the result arrives asynchronously through the listener below, and
        // nothing here waits for it.
        long startTime = System.currentTimeMillis();
        // 转换为平台的 AdSlot 对象
        AdSlot slot = buildAdSlot2();
        // A TTAdNative comes from the base class for each call; the request uses the slot built
        // just above from the current container width.
        TTAdNative ttAdNative = createTtAdNative();
        ttAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Request failure: the error code and SDK message are logged, stored joined as one
                // error message, and passed to onLoadFailed.
                long startTime = System.currentTimeMillis();
                Logger2.log(getErrorLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
                applyErrorMessage(ToutiaoBannerAd.this, code + StringCrypto.decrypt("") + message);
                handleLoadFailure(ToutiaoBannerAd.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880700475L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The SDK delivered a result list; the steps below run only for the first
                // non-empty one.
                long startTime = System.currentTimeMillis();
                // An empty or null list returns here without touching the counter, the listener or
                // the failure hook.
                if (ads == null || ads.size() == 0) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880700475L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // 只处理第一次加载回调
                int count = getLoadCounter(ToutiaoBannerAd.this).incrementAndGet();
                Logger2.log(getLoadLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt("") + count);
                if (count > 1) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880700475L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Only the first ad is kept, matching the slot's ad count of one; the rest of the
                // list is ignored.
                setExpressAd(ToutiaoBannerAd.this, ads.get(0));
                // The ad's media extra info is handed to applyBidMap so the base class can record
                // its bid data.
                ToutiaoBannerAd.this.applyBidMap(getExpressAd(ToutiaoBannerAd.this).getMediaExtraInfo());
                // A positive slide interval from the global config makes the banner rotate;
                // seconds become milliseconds, e.g. 30 becomes 30000.
                if (AdSdk.getConfig() != null && AdSdk.getConfig().getSlideIntervalSeconds() > 0) {
                    int slideSeconds = AdSdk.getConfig().getSlideIntervalSeconds();
                    Logger2.log(getSlideLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt("") + slideSeconds);
                    if (slideSeconds > 0) {
                        getExpressAd(ToutiaoBannerAd.this).setSlideIntervalTime(slideSeconds * 1000);
                    }
                }
                // The download listener is attached right away; renderInto attaches it again when
                // the view is added.
                getExpressAd(ToutiaoBannerAd.this).setDownloadListener(new AdDownloadListener(ToutiaoBannerAd.this));
                // The listener is stored in the field first so renderInto can reuse it, then read
                // back and set on the ad.
                setInteractionListener(ToutiaoBannerAd.this, new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Each click is passed to the app listener if there is one; clicks are not
                        // counted.
                        long startTime = System.currentTimeMillis();
                        if (getAdListenerForClick(ToutiaoBannerAd.this) != null) {
                            getClickAdListener(ToutiaoBannerAd.this).onAdClicked();
                        }
                        Logger2.log(getClickLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880700474L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // An exposure can be reported more than once; the counter lets only the
                        // first clear the pending flags and notify the app.
                        long startTime = System.currentTimeMillis();
                        // 只处理第一次曝光回调
                        int count = getShowCounter(ToutiaoBannerAd.this).incrementAndGet();
                        Logger2.log(getShowCountLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt("") + count);
                        if (count > 1) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1744880700474L) {
                                System.out.println(elapsed + "");
                            }
                            return;
                        }
                        // Both pending flags are cleared before the app hears onAdShow, so a
                        // listener that reads them sees false.
                        setAdShowPending(ToutiaoBannerAd.this, false);
                        setRenderPending(ToutiaoBannerAd.this, false);
                        if (getAdListenerForShowCheck(ToutiaoBannerAd.this) != null) {
                            getAdListenerForShow(ToutiaoBannerAd.this).onAdShow();
                        }
                        Logger2.log(getShowLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880700474L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        // A render failure reaches onLoadFailed before it is logged, so the app
                        // learns of it even though the ad was fetched.
                        long startTime = System.currentTimeMillis();
                        handleRenderFailure(ToutiaoBannerAd.this);
                        Logger2.logError(getRenderFailLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880700474L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Render success is what the app receives as onAdLoaded; a fetched ad that
                        // never renders never triggers it.
                        long startTime = System.currentTimeMillis();
                        if (getAdListenerForRender(ToutiaoBannerAd.this) != null) {
                            getAdListenerForLoad(ToutiaoBannerAd.this).onAdLoaded();
                        }
                        Logger2.log(getRenderSuccessLogTag(ToutiaoBannerAd.this), StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880700474L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // The interaction listener must be on the ad before render, or the render result
                // callbacks above would not run.
                getExpressAd(ToutiaoBannerAd.this).setExpressInteractionListener(getInteractionListener(ToutiaoBannerAd.this));
                // Rendering happens without a container; the view is added later by renderInto.
                getExpressAd(ToutiaoBannerAd.this).render();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880700475L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getAdSourceId() {
        // Builds a fresh slot, which reads the container width at this moment, and asks the SDK ad
        // manager for a bidding token for it.
        long startTime = System.currentTimeMillis();
        AdSlot slot = buildAdSlot2();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(slot, true, 1);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return biddingToken;
    }

    public JSONObject buildJsonData() throws Throwable {
        // Converts the loaded ad to JSON through the base class; expressAd is null before loading
        // and after destroy, and is passed as is.
        long startTime = System.currentTimeMillis();
        JSONObject json = parseJsonResponse(expressAd);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700476L) {
            System.out.println(elapsed + "");
        }
        return json;
    }
}
