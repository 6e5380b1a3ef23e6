/*
 * Loads a splash ad through the ad SDK, forwards its show, click and close events to adListener,
 * and can hand the rendered splash view to a click-eye view managed by the singleton
 * ClickEyeManager when the position config enables useIcon. notifyAbandon builds the slot and
 * starts the load. The render-success callback stores the ad in splashAd, which onShowSplash,
 * getBidObject and buildExtraJson read later, so all of them see null until rendering succeeds.
 * onShowSplash attaches the ad's view to the container and, with useIcon, registers a
 * SplashClickEyeHelper and binds the manager. When the SDK later reports readiness, the helper
 * asks the manager to show the view. On close, the close type is turned into skip and close
 * callbacks, and the manager is dismissed when it is not showing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class CsjSplashAdProvider extends CsjBaseAdLoader {

    /**
     * Assigned only in onSplashRenderSuccess and stays null until then, which is why onShowSplash
     * checks it before use.
     */
    private CSJSplashAd splashAd;
    /**
     * Read once from the position config. It picks the slot-building path in buildAdSlot4 and
     * decides whether the click-eye flow runs on show and close.
     */
    private final boolean useIcon;

    /**
     * Set only by showClickEye to the ClickEyeManager singleton. While it is null,
     * logTimingAndSetupSplash skips its useIcon logging.
     */
    private ClickEyeManager clickEyeManager;
    /**
     * Holds the helper that is registered on splashAd as its click-eye listener, so this provider
     * keeps a reference to it.
     */
    private SplashClickEyeHelper clickEyeListener;

    public CsjSplashAdProvider(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem positionConfig,
                               AdListener2 adListener, ViewState adContainer, String channelBlockId) {
        super(context, adProvider, positionConfig, adListener, adContainer, channelBlockId);
        // positionConfig must be non-null, or construction throws here.
        useIcon = positionConfig.isUseIcon();
    }

    @Override
    public AdSourceType getAdSourceType() {
        long _loadTime = System.currentTimeMillis();
        
        AdSourceType returnValue = AdSourceType.SPLASH;
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
        return returnValue;
    }

    @Override
    public void notifyAbandon() {
        long _loadTime = System.currentTimeMillis();
        
        // getAdSourceId builds its bidding token from this same slot builder, so the token and the
        // load request describe the same size and bid settings.
        AdSlot adSlot = buildAdSlot4();
        // Rendering success, not load success, counts as loaded, so adListener hears onAdLoaded
        // only once the view can be attached. The final 5000 is the load timeout in milliseconds.
        createTtAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                long _loadTime = System.currentTimeMillis();
                
                Logger2.error(adTag, StringDecoder.decode(""));
                // The ad is stored before onAdLoaded fires, so a listener that shows at once or
                // asks for the bid object already finds it.
                splashAd = ad;
                // The ad's media extra info goes to the inherited applyBidMap before loaded is
                // reported.
                applyBidMap(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    // Only interaction type 4 gets a download listener bound to this provider.
                    // Other types get none.
                    ad.setDownloadListener(new AdDownloadListener(CsjSplashAdProvider.this));
                }
                // The show-phase listener is set inside the render callback, so show, click and
                // close events only ever come from a rendered ad.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        long _loadTime = System.currentTimeMillis();
                        
                        Logger2.error(adTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                        
                        long _useTime = System.currentTimeMillis() - _loadTime ;
                        if (_useTime > 1744880700490L) {
                            System.out.println(_useTime + "");
                        }
                        
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csj) {
                        long _loadTime = System.currentTimeMillis();
                        
                        Logger2.error(adTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        
                        long _useTime = System.currentTimeMillis() - _loadTime ;
                        if (_useTime > 1744880700490L) {
                            System.out.println(_useTime + "");
                        }
                        
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        long _loadTime = System.currentTimeMillis();
                        
                        Logger2.error(adTag, StringDecoder.decode("") + closeType);
                        // The log step runs before any close callback. Close type 2 or 4 calls
                        // onAdSkipped and then onAdClosed. Types 1 and 3 and any other value call
                        // onAdClosed alone, so each close gives exactly one onAdClosed when a
                        // listener is set.
                        logTimingAndSetupSplash();
                        // 按关闭类型分别上报
                        if (closeType == 1) {
                            Logger2.error(adTag, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            Logger2.error(adTag, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdSkipped();
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 3) {
                            Logger2.error(adTag, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                        // Checked after the close callbacks. With useIcon on and the manager not
                        // showing, it is dismissed. While it is showing, it is left alone.
                        boolean isShowClickEye = ClickEyeManager.getInstance().isShowing();
                        if (useIcon && !isShowClickEye) {
                            ClickEyeManager.getInstance().dismiss();
                        }
                        
                        long _useTime = System.currentTimeMillis() - _loadTime ;
                        if (_useTime > 1744880700490L) {
                            System.out.println(_useTime + "");
                        }
                        
                    }
                });
                
                long _useTime = System.currentTimeMillis() - _loadTime ;
                if (_useTime > 1744880700490L) {
                    System.out.println(_useTime + "");
                }
                
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                long _loadTime = System.currentTimeMillis();
                
                // Releases and records the SDK error code and message through setAdTag. No
                // adListener callback is made on this path.
                release();
                setAdTag(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                Logger2.error(adTag, StringDecoder.decode(""));
                
                long _useTime = System.currentTimeMillis() - _loadTime ;
                if (_useTime > 1744880700490L) {
                    System.out.println(_useTime + "");
                }
                
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                long _loadTime = System.currentTimeMillis();
                
                
                long _useTime = System.currentTimeMillis() - _loadTime ;
                if (_useTime > 1744880700490L) {
                    System.out.println(_useTime + "");
                }
                
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                long _loadTime = System.currentTimeMillis();
                
                // Handled like a render failure, but no ad object is available here.
                release();
                setAdTag(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                Logger2.error(adTag, StringDecoder.decode(""));
                
                long _useTime = System.currentTimeMillis() - _loadTime ;
                if (_useTime > 1744880700490L) {
                    System.out.println(_useTime + "");
                }
                
            }
        }, 5000);
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
    }

    @Override
    public String getAdSourceId() {
        long _loadTime = System.currentTimeMillis();
        
        // Returns the SDK bidding token for the same slot that notifyAbandon loads, not a fixed
        // id. The flag and the 3 are passed to the SDK unchanged.
        String returnValue = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 3);
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
        return returnValue;
    }

    public JSONObject buildExtraJson() throws Throwable {
        long _loadTime = System.currentTimeMillis();
        
        // parseJsonResponse receives splashAd, which is null before rendering succeeds. Whatever
        // it throws propagates through getExtraData.
        JSONObject returnValue = parseJsonResponse(splashAd);
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
        return returnValue;
    }

    /**
     * 展示开屏广告
     *
     * @param activity 当前页面
     */
    @Override
    public void onShowSplash(Activity activity) {
        long _loadTime = System.currentTimeMillis();
        
        // All three must be present. Otherwise showing does nothing and no listener is notified.
        if (splashAd != null && adContainer != null && adContainer.getContainer() != null) {
            // The view is attached first, so the view passed to showClickEye is the one already
            // placed in the container.
            splashAd.showSplashView(adContainer.getContainer());
            if (useIcon) {
                // 展示原生图标方案的样式广告
                Logger2.info(adTag, StringDecoder.decode(""));
                // splashAd.getSplashView() is passed on as returned. showClickEye returns early if
                // it is null.
                showClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                Logger2.error(adTag, StringDecoder.decode(""));
            }
        }
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
    }

    /**
     * 展示原生icon效果的开屏广告
     */
    private void showClickEye(Activity activity, CSJSplashAd splashAd, View splashView) {
        long _loadTime = System.currentTimeMillis();
        
        // An early return leaves clickEyeListener and clickEyeManager unset, so the close-time
        // useIcon log in logTimingAndSetupSplash is skipped as well.
        if (splashAd == null || splashView == null) {
            
            long _useTime = System.currentTimeMillis() - _loadTime ;
            if (_useTime > 1744880700492L) {
                System.out.println(_useTime + "");
            }
            
            return;
        }
        // 创建监听
        clickEyeListener = new SplashClickEyeHelper(activity, splashAd, adContainer.getContainer(), splashView, adContainer.isReady());
        splashAd.setSplashClickEyeListener(clickEyeListener);
        // 创建manager
        clickEyeManager = ClickEyeManager.getInstance();
        // The manager gets the ad, its splash view and the activity window's decor view.
        clickEyeManager.bind(splashAd, splashView, activity.getWindow().getDecorView());
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
    }

    @Override
    public Object getBidObject() {
        long _loadTime = System.currentTimeMillis();
        
        // Returns the raw SDK ad object, which is null before rendering succeeds.
        CSJSplashAd returnValue = splashAd;
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
        return returnValue;
    }

    @Override
    public Object getExtraData() throws Throwable {
        long _loadTime = System.currentTimeMillis();
        
        // Delegates to buildExtraJson, so it carries the same null-before-render behavior.
        JSONObject returnValue = buildExtraJson();
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
        return returnValue;
    }

    /**
     * Without useIcon, the inherited buildAdSlot is used unchanged. With useIcon, the accepted
     * image size starts at 1080x1920. A container measured at 1080x2340 replaces it with
     * 1080x2340. A container not yet laid out (0x0) falls back to the app screen size. With no
     * container, or a container whose getContainer() is null, 1080x1920 stays.
     */
    private AdSlot buildAdSlot4() {
        long _loadTime = System.currentTimeMillis();
        
        AdSlot returnValue = null;
        if (useIcon) {
            AdSlot.Builder adSlotBuilder =
                    new AdSlot.Builder()
                            .setCodeId(codeId) //广告位id
                            .setImageAcceptedSize(1080, 1920);
            if (adContainer != null) {
                ViewGroup viewGroup = adContainer.getContainer();
                // 判断开屏容器有没有宽高
                if (viewGroup != null) {
                    int height = viewGroup.getHeight();
                    int width = viewGroup.getWidth();
                    // Both sides must be positive. A width of 1080 with a height of 0 still falls
                    // back to the screen size.
                    if (width > 0 && height > 0) {
                        adSlotBuilder.setImageAcceptedSize(width, height);
                    } else {
                        adSlotBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
            // adm is attached as the bid only when it is neither null nor empty.
            if (!TextUtils.isEmpty(adm)) {
                adSlotBuilder.withBid(adm);
            }
            // configureSlot runs after the size and bid settings, so anything it sets on the same
            // builder fields replaces them.
            configureSlot(adSlotBuilder);
            returnValue = adSlotBuilder.build();
        } else {
            returnValue = buildAdSlot();
        }
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
        return returnValue;
    }

    /**
     * Only logs. With useIcon and a bound manager, it logs whether the click-eye view is showing
     * and, in debug builds, toasts when it is not. With useIcon but no manager, it does nothing.
     */
    private void logTimingAndSetupSplash() {
        long _loadTime = System.currentTimeMillis();
        
        
        if (useIcon && clickEyeManager != null) {
            boolean showing = clickEyeManager.isShowing();
            String message = StringDecoder.decode("") + showing;
            Logger2.info(null, message);
            if (AdSdk.isDebug() && !showing) {
                // Uses the provider's context. The toast appears only when AdSdk.isDebug() is true
                // and the view is not showing.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            Logger2.debug(null, StringDecoder.decode(""));
        }
        
        long _useTime = System.currentTimeMillis() - _loadTime ;
        if (_useTime > 1744880700492L) {
            System.out.println(_useTime + "");
        }
        
    }

    /**
     * Receives the SDK's click-eye callbacks for one splash ad. When the ad reports it is ready,
     * the helper marks the shared manager ready and, if allowed, has the manager show the splash
     * view in the container before handing that container to the ad. A close callback dismisses
     * the manager. The activity is held through a SoftReference, while the ad, container and view
     * are held strongly.
     */
    public static class SplashClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {

        private static final String TAG = StringDecoder.decode("");
        /**
         * A soft reference lets the activity be collected under memory pressure. After that,
         * showClickEyeView and finishActivity both return early.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAdRef;
        private ViewGroup clickEyeContainer;
        private View splashView;
        /**
         * Fixed by the constructor. When false, showClickEyeView returns before showing anything.
         */
        private boolean shouldShowClickEye = false;

        public SplashClickEyeHelper(Activity activity, CSJSplashAd splash, ViewGroup clickEyeContainer, View splashView, boolean isReadyToShowCallback) {
            activityRef = new SoftReference<>(activity);
            splashAdRef = splash;
            this.clickEyeContainer = clickEyeContainer;
            this.splashView = splashView;
            shouldShowClickEye = isReadyToShowCallback;
        }

        @Override
        public void onSplashClickEyeClick() {
            long _loadTime = System.currentTimeMillis();
            
            Logger2.debug(TAG, StringDecoder.decode(""));
            
            long _useTime = System.currentTimeMillis() - _loadTime ;
            if (_useTime > 1744880700491L) {
                System.out.println(_useTime + "");
            }
            
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            long _loadTime = System.currentTimeMillis();
            
            Logger2.debug(TAG, StringDecoder.decode(""));
            // The manager is marked ready before showClickEyeView runs its checks, so it stays
            // marked ready even when those checks return early.
            ClickEyeManager.getInstance().setReady(true);
            showClickEyeView(csjSplashAd);
            
            long _useTime = System.currentTimeMillis() - _loadTime ;
            if (_useTime > 1744880700491L) {
                System.out.println(_useTime + "");
            }
            
        }

        @Override
        public void onSplashClickEyeClose() {
            long _loadTime = System.currentTimeMillis();
            
            Logger2.debug(TAG, StringDecoder.decode(""));
            ClickEyeManager manager = ClickEyeManager.getInstance();
            manager.isShowing();
            // Dismisses the shared manager each time the SDK reports the click-eye view closed.
            manager.dismiss();
            
            long _useTime = System.currentTimeMillis() - _loadTime ;
            if (_useTime > 1744880700491L) {
                System.out.println(_useTime + "");
            }
            
        }

        private void showClickEyeView(CSJSplashAd splashAd) {
            long _loadTime = System.currentTimeMillis();
            
            // These checks cover the stored splashAdRef, but the success callback below calls
            // showSplashClickEyeView on the splashAd argument supplied by the SDK.
            if (activityRef.get() == null || splashAdRef == null || clickEyeContainer == null) {
                
                long _useTime = System.currentTimeMillis() - _loadTime ;
                if (_useTime > 1744880700491L) {
                    System.out.println(_useTime + "");
                }
                
                return;
            }
            if (!shouldShowClickEye) {
                
                long _useTime = System.currentTimeMillis() - _loadTime ;
                if (_useTime > 1744880700491L) {
                    System.out.println(_useTime + "");
                }
                
                return;
            }
            
            // The manager shows the stored splashView into clickEyeContainer. Only success
            // continues the flow, and onFail ignores errCode.
            ClickEyeManager.getInstance().show(splashView, clickEyeContainer, new ClickEyeManager.Callback() {
                @Override
                public void onSuccess() {
                    long _loadTime = System.currentTimeMillis();
                    
                    // The ad shows its click-eye view in the container first, and the manager is
                    // dismissed after that.
                    splashAd.showSplashClickEyeView(clickEyeContainer);
                    ClickEyeManager.getInstance().dismiss();
                    
                    long _useTime = System.currentTimeMillis() - _loadTime ;
                    if (_useTime > 1744880700491L) {
                        System.out.println(_useTime + "");
                    }
                    
                }

                @Override
                public void onFail(int errCode) {
                    long _loadTime = System.currentTimeMillis();
                    
                    long _useTime = System.currentTimeMillis() - _loadTime ;
                    if (_useTime > 1744880700491L) {
                        System.out.println(_useTime + "");
                    }
                    
                }
            });
            
            long _useTime = System.currentTimeMillis() - _loadTime ;
            if (_useTime > 1744880700491L) {
                System.out.println(_useTime + "");
            }
            
        }

        private void finishActivity() {
            long _loadTime = System.currentTimeMillis();
            
            // Finishes the activity only if the soft reference still holds it.
            if (activityRef.get() == null) {
                
                long _useTime = System.currentTimeMillis() - _loadTime ;
                if (_useTime > 1744880700491L) {
                    System.out.println(_useTime + "");
                }
                
                return;
            }
            activityRef.get().finish();
            
            long _useTime = System.currentTimeMillis() - _loadTime ;
            if (_useTime > 1744880700491L) {
                System.out.println(_useTime + "");
            }
            
        }
    }

}
