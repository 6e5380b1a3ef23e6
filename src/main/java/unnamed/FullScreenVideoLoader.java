/*
 * Loads and shows a full-screen video ad through the ad SDK and passes its callbacks on to an
 * AdListener2. notifyAbandon sends the load request. When the load succeeds, the callback stores
 * the ad in the ad field, builds an interaction listener, keeps that listener in adListener and
 * then reports onAdLoaded. show later attaches that listener again and plays the ad, so it does
 * nothing until a load has succeeded. Load errors reset the ad and record a message instead of
 * calling the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 全屏视频广告加载器
 */
@Deprecated
public class FullScreenVideoLoader extends CsjBaseAdLoader {

    /**
     * Set only by the load callback through setAd. It stays null until a load succeeds, and both
     * show and buildAdInfoJson read it.
     */
    private TTFullScreenVideoAd ad;

    /**
     * Holds the interaction callbacks built in the load callback, so show can register them on the
     * ad again before playing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener adListener;

    /**
     * All arguments go unchanged to the base loader; this class adds no setup of its own.
     */
    public FullScreenVideoLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem itemBean, AdListener2 listener, ViewState viewState, String requestId) {
        super(context, provider, itemBean, listener, viewState, requestId);
    }

    @Override
    public String getAdSourceId() {
        // Asks the SDK ad manager for a bidding token for the slot that buildAdSlot describes, so
        // the source id is fetched rather than fixed.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public void notifyAbandon() {
        // Requests a full-screen video ad for the slot from buildAdSlot. Every result of the
        // request is handled only inside the listener passed here.
        getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger2.error(
                        getTag(),
                        toString() +
                                StringCrypto.decrypt("") +
                                getCodeId() +
                                StringCrypto.decrypt("") +
                                getMediaId() +
                                StringCrypto.decrypt("") +
                                i +
                                StringCrypto.decrypt("") +
                                s
                );
                // Calls resetAd before recording the failure. The SDK code and message are then
                // joined into one string for the error text.
                resetAd();
                // Only stores the error through setErrorMessage; no AdListener2 callback fires on
                // a failed load.
                notifyLoadError(i + StringCrypto.decrypt("") + s);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onFullScreenVideoCached() {
                // The caching callbacks change no state: this one only logs, and the overload that
                // receives the ad is empty.
                Logger2.info(
                        getTagAlt2(),
                        toString() + StringCrypto.decrypt("")
                );
            }

            //视频广告加载后的视频文件资源缓存到本地的回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            //视频广告素材加载到内存的回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger2.info(
                        getTagAlt3(),
                        toString() + StringCrypto.decrypt("") +
                                getCodeIdValue() + StringCrypto.decrypt("") +
                                getMediaIdAlt()
                );
                // The ad must be stored first, because the lines after it reach the ad through
                // getAd().
                setAd(ad);
                setMediaExtraInfo(getAd().getMediaExtraInfo());
                getAd().setDownloadListener(new AdDownloadListener(FullScreenVideoLoader.this));
                // The listener is kept in a field as well as set on the ad, because show registers
                // it again before playing.
                setInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Logger2.info(
                                getTagLabel(),
                                StringCrypto.decrypt("")
                        );
                        // Every callback in this listener checks listener for null before
                        // forwarding. Completion also flushes the AdManager for the application,
                        // whether or not a listener is set.
                        if (getListenerAlt2() != null) {
                            getListenerAlt3().onVideoFinish();
                        }
                        AdManager.getInstance(getApplicationAlt()).flush();
                    }

                    //视频广告展示回调
                    @Override
                    public void onAdShow() {
                        Logger2.info(
                                getLogTag(),
                                StringCrypto.decrypt("") +
                                        getCodeIdAlt() + StringCrypto.decrypt("") +
                                        getMediaIdSecond()
                        );
                        if (getAdListenerCall() != null) {
                            getListenerAlt7().onAdShowed();
                        }
                        // Logs an event keyed by the view state's key when extraInfo is set,
                        // otherwise by a literal fallback. This runs even when there is no
                        // listener.
                        AdManager.getInstance(getApplication()).logEvent(getExtraInfoAlt() != null ? getExtraInfo().getKey() : "");
                    }

                    //视频广告点击回调
                    @Override
                    public void onAdVideoBarClick() {
                        Logger2.info(
                                getTagAlt(),
                                StringCrypto.decrypt("")
                        );
                        if (getListenerAlt8() != null) {
                            getListenerAlt5().onAdClicked();
                        }
                    }

                    //视频广告关闭回调
                    @Override
                    public void onAdClose() {
                        Logger2.info(
                                getTagKey(),
                                StringCrypto.decrypt("")
                        );
                        if (getListenerAlt6() != null) {
                            // onBeforeAdClosed is always sent before onAdClosed, and both are
                            // skipped together when there is no listener.
                            getAdListenerHolder().onBeforeAdClosed();
                            getListenerAlt4().onAdClosed();
                        }
                    }

                    //跳过视频回调
                    @Override
                    public void onSkippedVideo() {
                        Logger2.info(
                                getTagName(),
                                StringCrypto.decrypt("")
                        );
                        if (getAdListenerAlt() != null) {
                            getAdListenerCallback().onSkippedVideo();
                        }
                    }

                });
                // Registers the stored listener on the loaded ad; show later repeats this with the
                // same object.
                getAd().setFullScreenVideoAdInteractionListener(getInteractionListener());
                // onAdLoaded comes last, so a listener reacting to it finds the ad, its media
                // extra info, the download listener and the interaction listener already in place.
                if (getSlotAdListener() != null) {
                    getAdListener().onAdLoaded();
                }
            }
        });
    }

    @Override
    public Object buildJsonResponse() throws Throwable {
        // Delegates to buildAdInfoJson, which converts the stored ad with parseJsonResponse.
        // Before a successful load, that field is still null.
        return buildAdInfoJson();
    }

    public JSONObject buildAdInfoJson() throws Throwable {
        return parseJsonResponse(ad);
    }

    /**
     * Each private getter from here down returns one field unchanged. Several names read the same
     * field; for example, many read listener or tag, and three each read codeId and mediaId.
     */
    private AdListener2 getAdListener() {
        return listener;
    }

    private Application getApplication() {
        return application;
    }

    /**
     * Stores the listener for later use by show and returns the same object.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener adListener) {
        this.adListener = adListener;
        return adListener;
    }

    private String getCodeId() {
        return codeId;
    }

    private String getTag() {
        return tag;
    }

    private String getTagName() {
        return tag;
    }

    /**
     * Records the error text through setErrorMessage only.
     */
    private void notifyLoadError(String error) {
        setErrorMessage(error);
    }

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener() {
        return adListener;
    }

    private AdListener2 getAdListenerCallback() {
        return listener;
    }

    private ViewState getExtraInfo() {
        return extraInfo;
    }

    private AdListener2 getAdListenerCall() {
        return listener;
    }

    private AdListener2 getAdListenerHolder() {
        return listener;
    }

    private String getLogTag() {
        return tag;
    }

    private TTFullScreenVideoAd getAd() {
        return ad;
    }

    private AdListener2 getSlotAdListener() {
        return listener;
    }

    private String getCodeIdValue() {
        return codeId;
    }

    private String getTagLabel() {
        return tag;
    }

    private String getTagKey() {
        return tag;
    }

    private AdListener2 getAdListenerAlt() {
        return listener;
    }

    private String getMediaId() {
        return mediaId;
    }

    private Application getApplicationAlt() {
        return application;
    }

    private String getMediaIdAlt() {
        return mediaId;
    }

    private String getMediaIdSecond() {
        return mediaId;
    }

    private AdListener2 getListenerAlt2() {
        return listener;
    }

    private AdListener2 getListenerAlt3() {
        return listener;
    }

    private AdListener2 getListenerAlt4() {
        return listener;
    }

    private AdListener2 getListenerAlt5() {
        return listener;
    }

    private AdListener2 getListenerAlt6() {
        return listener;
    }

    private String getTagAlt() {
        return tag;
    }

    private AdListener2 getListenerAlt7() {
        return listener;
    }

    /**
     * Used by the load callback to store the ad; it returns its argument unchanged.
     */
    private TTFullScreenVideoAd setAd(TTFullScreenVideoAd ad) {
        this.ad = ad;
        return ad;
    }

    private AdListener2 getListenerAlt8() {
        return listener;
    }

    private String getTagAlt2() {
        return tag;
    }

    private String getCodeIdAlt() {
        return codeId;
    }

    private ViewState getExtraInfoAlt() {
        return extraInfo;
    }

    private String getTagAlt3() {
        return tag;
    }

    @Override
    public void show(Activity activity) {
        // Does nothing when no ad has loaded or no activity is given. Otherwise it attaches
        // adListener again and then plays the ad.
        if (ad != null && activity != null) {
            this.ad.setFullScreenVideoAdInteractionListener(adListener);
            this.ad.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, without checking whether ad has been loaded.
        return true;
    }
}
