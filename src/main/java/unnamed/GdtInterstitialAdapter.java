/*
 * Loads an interstitial ad through the SDK's UnifiedInterstitialAD for the activity held by the
 * base adapter, and passes the SDK's callbacks on to the shared listener. loadAd builds the SDK
 * listener, constructs interstitialAd, applies muted video options and then starts a full-screen
 * load. When the ad is received, its eCPM and extra info are recorded and ready is set before
 * listener.onAdLoaded fires. For bidding, notifyWin2 reapplies the video options before sending
 * the win price, and notifyLoss reports the winner and reason. Showing and destroying act only on
 * an ad that loadAd has already created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

// 调用广点通插屏广告平台。
public class GdtInterstitialAdapter extends AbstractAdAdapter {
    /**
     * Created anew on each loadAd call and null until then, which is why the win, loss, show and
     * destroy paths each check it first.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter(Context context, AdProvider t,
                                  PositionConfigBean.PositionConfigItem positionConfigItem,
                                  AdListener2 adListener, ViewState viewState, String adId) {
        super(context, t, positionConfigItem, adListener, viewState, adId);
    }

    @Override
    public void loadAd() {
        // Without an activity the SDK ad cannot be built, so the load ends at once as an error;
        // the debug toast appears only when the SDK config enables it.
        if (getActivity() == null) {
            String msg = StringCrypto.decrypt("");
            Logger2.logInfo(TAG, msg);
            // The load state is cleared before the error reaches the listener, in the same order
            // as the no-ad path below.
            clearLoadState();
            notifyError(msg);
            if (AdSdk.getConfig().isDebugToast()) {
                Toast.makeText(context, StringCrypto.decrypt("") + sourceName + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        final Activity activity = getActivity();
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger2.logInfo(null, StringCrypto.decrypt(""));
                // The price and extra info are stored before ready is set and onAdLoaded fires, so
                // the listener can already read them when it is notified.
                setEcpmInfo(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                setExtraInfo(interstitialAd.getExtraInfo());
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }

                // The media listener is attached only once an ad has been received. Its callbacks
                // only log, except onVideoComplete, which forwards completion to the listener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Logger2.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        Logger2.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        Logger2.logInfo(null, StringCrypto.decrypt("") + duration);
                    }

                    @Override
                    public void onVideoStart() {
                        Logger2.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPause() {
                        Logger2.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger2.logInfo(null, StringCrypto.decrypt(""));
                        if (listener != null) {
                            listener.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // The message stays empty when adError is null, so the log call below
                        // still runs without dereferencing it.
                        String message = "";
                        if (adError != null) {
                            message = StringCrypto.decrypt("") + adError.getErrorMsg() +
                                    StringCrypto.decrypt("") + adError.getErrorCode();
                        }
                        Logger2.logInfo(null, StringCrypto.decrypt("") + message);
                    }

                    @Override
                    public void onVideoPageOpen() {
                        Logger2.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        Logger2.logInfo(null, StringCrypto.decrypt(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                Logger2.logInfo(null, StringCrypto.decrypt(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // The failure is reported first, then the load state is cleared, and last the
                // error is passed on as the SDK's error code followed by its message.
                reportFailure("", 0, 3);
                Logger2.logInfo(null, StringCrypto.decrypt("") + adError.getErrorMsg());
                clearLoadState();

                String message = adError.getErrorCode() + StringCrypto.decrypt("") + adError.getErrorMsg();
                notifyError(message);
            }

            @Override
            public void onADOpened() {
                Logger2.logInfo(null, StringCrypto.decrypt(""));
                // 在插屏广告打开后回调
            }

            @Override
            public void onADExposure() {
                Logger2.logInfo(null, StringCrypto.decrypt(""));
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

            @Override
            public void onADClicked() {
                Logger2.logInfo(null, StringCrypto.decrypt(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
                // 在插屏广告离开应用时回调
            }

            @Override
            public void onADClosed() {
                Logger2.logInfo(null, StringCrypto.decrypt(""));
                if (listener != null) {
                    // Both close callbacks of the listener are fired, onAdClose before onAdClosed.
                    listener.onAdClose();
                    listener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };

        // With no adId the three-argument constructor is used; otherwise adId is passed as the
        // last argument, with null in the fourth slot.
        if (TextUtils.isEmpty(adId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, placementId, adListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, placementId, adListener, null, adId);
        }
        // Video options are set before loadFullScreenAD so the muted settings apply to this load.
        configureVideo();
        interstitialAd.loadFullScreenAD();
    }


    // ================================= 竞价模块 ============================================

    @Override
    public boolean isBidding() {
        // This adapter always takes part in bidding, so notifyWin2 and notifyLoss apply to it.
        return true;
    }

    @Override
    public void notifyWin2() {
        if (interstitialAd != null) {
            // As the note in configureVideo says, the video options must be set before
            // sendWinNotification; sendPrice comes from the base adapter.
            configureVideo();
            interstitialAd.sendWinNotification(sendPrice);
        }
    }

    @Override
    public void notifyLoss(String winnerPlatformName, int lossReason) {
        if (interstitialAd != null) {
            // The container, placement id, winner and reason are logged at error level before the
            // loss is sent to the SDK.
            Logger2.logError(TAG, StringCrypto.decrypt("") + getViewState().getContainer() + StringCrypto.decrypt("") + placementId
                    + StringCrypto.decrypt("") + winnerPlatformName + StringCrypto.decrypt("") + lossReason);
            interstitialAd.sendLossNotification(lossReason, 1, winnerPlatformName);
        }
    }



    // ================================= 加载广告 ============================================

    @Override
    public Object buildRequestData() throws Throwable {
        // The request data is the JSON from buildRequestPayload for the current interstitialAd,
        // which is still null if loadAd has not run.
        return buildRequestJson();
    }

    public JSONObject buildRequestJson() throws Throwable {
        return buildRequestPayload(interstitialAd);
    }






    // ================================= 显示 ============================================

    @Override
    public void showAd(Activity activity) {
        // Does nothing until loadAd has created the ad, and it does not check ready before
        // showing.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void destroyAd() {
        // The base adapter's cleanup runs first, and then the SDK ad is destroyed if one was
        // created.
        super.destroyAd();
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
    }


    // =========================== 视频状态控制 ==================================================
    private void configureVideo() {
        // Builds a fresh VideoOption that mutes both autoplay and the detail page, and does
        // nothing until the ad exists.
        if (interstitialAd != null) {
            // 竞胜时调用 sendWinNotification（）之前，调用 setVideoOption 设置静音播放
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(true).build();
            interstitialAd.setVideoOption(option);
        }
    }
}
