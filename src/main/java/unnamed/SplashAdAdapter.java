/*
 * Loads one splash-screen ad through the KsAdSDK load manager and stores it in splashAd. showAd
 * later renders that ad's view into the container held by viewState, and SDK events are forwarded
 * to the inherited adListener. The anonymous SDK callbacks reach this object's state through
 * public static accessors, each of which reads adListener, slotKey or splashAd, or calls a failure
 * method. The calls must come in order: a load (started directly or via notifyAbandon), then
 * showAd, then getAdInfo. showAd returns without doing anything while splashAd is null, and
 * getAdInfo throws in that case.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class SplashAdAdapter extends KsBiddingAd {
    // 广告对象
    private KsSplashScreenAd splashAd;

    /**
     * Passes every argument to KsBiddingAd and sets nothing itself, so splashAd starts null.
     */
    public SplashAdAdapter(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem adItem, AdListener2 adListener, ViewState viewState, String adUnitId) {
        super(context, provider, adItem, adListener, viewState, adUnitId);
    }

    // 以下静态方法供匿名回调访问本类及父类的成员

    public static AdListener2 getLoadListener(SplashAdAdapter adapter) {
        // Every AdListener2 accessor in this group returns the same adListener, and every String
        // accessor returns slotKey, so any one of them gives the same value as the others.
        return adapter.adListener;
    }

    /**
     * handleLoadError and setErrorText both call callbackLoadFailed, while clearPendingState and
     * resetState both call markLoadFailed.
     */
    public static void handleLoadError(SplashAdAdapter adapter, String msg) {
        adapter.callbackLoadFailed(msg);
    }

    public static AdListener2 getSlotConfig(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getSlotSetting(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getSlotSpec(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static KsSplashScreenAd getSplashAd(SplashAdAdapter adapter) {
        return adapter.splashAd;
    }

    public static String getPositionKey(SplashAdAdapter adapter) {
        return adapter.slotKey;
    }

    public static String getAdSourceName(SplashAdAdapter adapter) {
        return adapter.slotKey;
    }

    public static String getAdUnitId(SplashAdAdapter adapter) {
        return adapter.slotKey;
    }

    public static String getRequestId(SplashAdAdapter adapter) {
        return adapter.slotKey;
    }

    public static AdListener2 getSlotInfo(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static void setErrorText(SplashAdAdapter adapter, String msg) {
        adapter.callbackLoadFailed(msg);
    }

    public static AdListener2 getPlacement(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdConfig(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getSlotParams(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getSkipListener(SplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static void clearPendingState(SplashAdAdapter adapter) {
        adapter.markLoadFailed();
    }

    /**
     * Stores the ad and returns the same reference.
     */
    public static KsSplashScreenAd setSplashAd(SplashAdAdapter adapter, KsSplashScreenAd ad) {
        adapter.splashAd = ad;
        return ad;
    }

    public static String getAdTag(SplashAdAdapter adapter) {
        return adapter.slotKey;
    }

    public static String getAdScene(SplashAdAdapter adapter) {
        return adapter.slotKey;
    }

    public static String getAdChannel(SplashAdAdapter adapter) {
        return adapter.slotKey;
    }

    public static void resetState(SplashAdAdapter adapter) {
        adapter.markLoadFailed();
    }

    public static AdListener2 getAdSlot(SplashAdAdapter adapter) {
        return adapter.adListener;
    }


    /**
     * Builds the request from buildScene() and hands it to the SDK. The result arrives later in
     * this listener, so splashAd is still unset when this method returns.
     */
    public void loadSplashAd() {
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {
            /**
             * 加载失败回调
             * @param code 错误码
             * @param msg  错误信息
             */
            @Override
            public void onError(int code, String msg) {
                Logger2.error(getAdSourceName(SplashAdAdapter.this), StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg);
                // Failure runs markLoadFailed first, then callbackLoadFailed, with the code and
                // message joined into one string.
                clearPendingState(SplashAdAdapter.this);
                handleLoadError(SplashAdAdapter.this, code + StringCrypto.decrypt("") + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                Logger2.info(getPositionKey(SplashAdAdapter.this), StringCrypto.decrypt("") + ksSplashScreenAd);
                // A null ad is handled the same way as onError, and splashAd stays unset.
                if (ksSplashScreenAd == null) {
                    resetState(SplashAdAdapter.this);
                    setErrorText(SplashAdAdapter.this, StringCrypto.decrypt(""));
                    return;
                }

                // This store must come first, because getSplashAd on the next line reads the field
                // it sets.
                setSplashAd(SplashAdAdapter.this, ksSplashScreenAd);

                applyRewardData(getSplashAd(SplashAdAdapter.this).getMediaExtraInfo());

                // getSlotSpec and getLoadListener both return adListener, so this only checks that
                // the listener exists before reporting the load.
                if (getSlotSpec(SplashAdAdapter.this) != null) {
                    getLoadListener(SplashAdAdapter.this).onAdLoaded();
                }
            }
        });
    }


    @Override
    public void showAd(Activity activity) {
        // Returns without any callback if the ad is not loaded, viewState is missing or no
        // container is set.
        if (splashAd == null || viewState == null || viewState.getContainer() == null) {
            return;
        }

        Logger2.debug(slotKey, StringCrypto.decrypt("") + logTag);
        renderSplashAd(activity, viewState.getContainer());
    }


    /**
     * Event mapping: a click calls onAdClicked, show start calls onAdShowed, show end and skip
     * both call onAdClosed, and a show error goes to notifyShowError. The three download-tip
     * dialog events do nothing.
     */
    private void renderSplashAd(Activity activity, ViewGroup adContainer) {
        // 获取开屏广告View
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            /**
             * 广告点击
             */
            @Override
            public void onAdClicked() {
                Logger2.info(getAdTag(SplashAdAdapter.this), StringCrypto.decrypt(""));

                // Each handler null-checks adListener through one accessor and calls it through
                // another, but both return the same object.
                if (getSlotConfig(SplashAdAdapter.this) != null) {
                    getAdSlot(SplashAdAdapter.this).onAdClicked();
                }
            }

            /**
             * 广告展示结束
             */
            @Override
            public void onAdShowEnd() {
                Logger2.info(getAdScene(SplashAdAdapter.this), StringCrypto.decrypt(""));

                if (getSlotInfo(SplashAdAdapter.this) != null) {
                    getAdConfig(SplashAdAdapter.this).onAdClosed();
                }
            }

            /**
             * 广告展示错误
             *
             * @param code 错误码
             * @param msg  错误信息
             */
            @Override
            public void onAdShowError(int code, String msg) {
                Logger2.info(getAdChannel(SplashAdAdapter.this), StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg);
                notifyShowError(code, msg);
            }

            /**
             * 广告展示开始
             */
            @Override
            public void onAdShowStart() {
                Logger2.info(getRequestId(SplashAdAdapter.this), StringCrypto.decrypt(""));

                if (getSlotParams(SplashAdAdapter.this) != null) {
                    getPlacement(SplashAdAdapter.this).onAdShowed();
                }
            }

            /**
             * 下载提醒 Dialog 取消时回调
             */
            @Override
            public void onDownloadTipsDialogCancel() {
            }

            /**
             * 下载提醒 Dialog 关闭时回调
             */
            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            /**
             * 展示下载提醒 Dialog 时回调
             */
            @Override
            public void onDownloadTipsDialogShow() {
            }

            /**
             * 广告跳过回调
             */
            @Override
            public void onSkippedAd() {
                Logger2.info(getAdUnitId(SplashAdAdapter.this), StringCrypto.decrypt(""));

                if (getSlotSetting(SplashAdAdapter.this) != null) {
                    // A skip reports onAdClosed, the same call as onAdShowEnd, so the listener
                    // cannot tell a skipped ad from one that played to the end.
                    getSkipListener(SplashAdAdapter.this).onAdClosed();
                }
            }
        });
        // If getView returns null, nothing is added to the container.
        if (null != splashView) {
            adContainer.addView(splashView);
        }
    }


    @Override
    public void notifyAbandon() {
        // Starts a fresh load inside runTask instead of calling loadSplashAd on the caller's
        // thread.
        runTask(() -> {
            loadSplashAd();
        });
    }


    @Override
    public Object getAdInfo() throws Throwable {
        // Returns the first AdInfo in the ad's template, or null when the template is null or its
        // adInfoList is empty.
        AdInfo adInfoObj = null;
        Class<?> splashAdClass = splashAd.getClass();
        // Reads a field by reflection; its name is decoded at run time. getDeclaredField searches
        // only the runtime class of splashAd, not its superclasses, and throws
        // NoSuchFieldException if that class does not declare the field. splashAd must be
        // non-null, or getClass throws NullPointerException.
        Field adTemplateField = splashAdClass.getDeclaredField(StringCrypto.decrypt(""));
        adTemplateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(splashAd);
        if (adTemplate != null) {
            // The size check keeps get(0) from throwing when the list is empty.
            if (adTemplate.adInfoList.size() > 0) {
                adInfoObj = adTemplate.adInfoList.get(0);
            }
        }
        return adInfoObj;
    }

    @Override
    public boolean isBidding() {
        // Returns true unconditionally.
        return true;
    }
}
