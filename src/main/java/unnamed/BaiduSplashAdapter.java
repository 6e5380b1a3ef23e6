/*
 * Loads and shows a splash ad through the SDK's SplashAd type for the BiddingAdLoader base class.
 * loadSplashAd builds screen-sized request parameters, creates the SplashAd with a listener that
 * maps SDK callbacks onto AdListener2 events, and starts the request. showSplash only works after
 * that load, since it reads the splashAd field and draws into the container held by viewState.
 * Failures go through notifyAdFailed and clearAd, while the bidding hooks hand out the SplashAd
 * itself and a bid object read by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class BaiduSplashAdapter extends BiddingAdLoader {


    /**
     * Assigned only in loadSplashAd, so showSplash, getRawBidInfo and getBidAd all depend on a
     * load having run first.
     */
    private SplashAd splashAd;


    /**
     * Passes every argument to BiddingAdLoader; context, listener, viewState, placementId and tag
     * used below are not declared here and come from that hierarchy.
     */
    public BaiduSplashAdapter(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem adConfig, AdListener2 listener, ViewState viewState, String pos) {
        super(context, adProvider, adConfig, listener, viewState, pos);
    }


    @Override
    public void showSplash(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no container there is nowhere to draw the splash, so it logs, reports no-ad and
        // returns before splashAd is touched.
        if (viewState.getContainer() == null) {
            String message = StringDecoder.decode("");
            Logger2.error(tag, message);
            notifyNoAd(message);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744880701284L) {
                System.out.println(cost + "");
            }
            return;
        }
        // From here on, display, skip, click and dismiss arrive through the listener set up in
        // loadSplashAd.
        splashAd.show(viewState.getContainer());
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880701284L) {
            System.out.println(cost + "");
        }
    }


    @Override
    public void loadSplashAd() {
        long startTime = System.currentTimeMillis();
        // Width and height are in dp from the current configuration, not pixels: a 1080 by 2400
        // pixel screen at density 2.75 gives about 392 by 872. Three extra key-value pairs are
        // added to the builder from buildRequestParameters.
        RequestParameters.Builder requestParameters = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));

        (splashAd = new SplashAd(context.getApplicationContext(), placementId, requestParameters.build(), new SplashInteractionListener() {
            // Each forwarding callback skips the listener when it is null; dismissal is reported
            // as onAdClosed.
            @Override
            public void onAdDismissed() {
                long startTime = System.currentTimeMillis();
                Logger2.info(tag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdPresent() {
                long startTime = System.currentTimeMillis();
                Logger2.info(tag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdPresent();
                }
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }

            // Failure is reported through the base class's notifyAdFailed with the SDK's message,
            // then clearAd runs, instead of calling listener directly.
            @Override
            public void onAdFailed(String failMessage) {
                long startTime = System.currentTimeMillis();
                Logger2.error(tag, StringDecoder.decode("") + failMessage);
                notifyAdFailed(failMessage);
                clearAd();
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }

            // Exposure is only logged; no listener event is sent for it.
            @Override
            public void onAdExposed() {
                long startTime = System.currentTimeMillis();
                Logger2.info(tag, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdCacheFailed() {
                long startTime = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                Logger2.info(tag, StringDecoder.decode(""));
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }

            // Sends nothing; the loaded event waits for onAdCacheSuccess below.
            @Override
            public void onADLoaded() {
                long startTime = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }

            // Stores the price from getPECPM and getECPMLevel through setEcpmFromPayload before
            // telling the listener onAdLoaded, so the value is already set when that event is
            // handled.
            @Override
            public void onAdCacheSuccess() {
                long startTime = System.currentTimeMillis();
                Logger2.info(tag, StringDecoder.decode(""));
                setEcpmFromPayload(splashAd.getPECPM(), splashAd.getECPMLevel());
                if (listener != null) {
                    listener.onAdLoaded();
                }
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }

            // A skip by the user is forwarded as onSkippedVideo.
            @Override
            public void onAdSkip() {
                long startTime = System.currentTimeMillis();
                Logger2.info(tag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onSkippedVideo();
                }
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }

            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                Logger2.info(tag, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744880701283L) {
                    System.out.println(cost + "");
                }
            }
        })).setAppSid(AdSdk.getConfig().getAppSid());
        // The field is assigned inside the expression that also calls setAppSid, so the app sid
        // from AdSdk's config is set before load sends the request; results come only through the
        // callbacks above.
        splashAd.load();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880701284L) {
            System.out.println(cost + "");
        }
    }


    /**
     * Base cleanup runs first, then the SDK ad is destroyed only if a load created one.
     */
    @Override
    public void destroyAd() {
        long startTime = System.currentTimeMillis();
        super.destroyAd();
        if (splashAd != null) {
            splashAd.destroy();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880701284L) {
            System.out.println(cost + "");
        }
    }


    @Override
    public boolean isBiddingSupported() {
        long startTime = System.currentTimeMillis();
        boolean supported = super.isBiddingSupported();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880701284L) {
            System.out.println(cost + "");
        }
        return supported;
    }


    /**
     * Reads a field of the SplashAd with ReflectUtils, then a field of that inner object, and
     * returns the second value as the raw bid info; a failure in either lookup is thrown to the
     * caller.
     */
    @Override
    public Object getRawBidInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object innerAd = ReflectUtils.reflect(splashAd).field(StringDecoder.decode("")).get();
        Object bidInfo = ReflectUtils.reflect(innerAd).field(StringDecoder.decode("")).get();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880701284L) {
            System.out.println(cost + "");
        }
        return bidInfo;
    }


    /**
     * Hands out the SplashAd object itself, or null if loadSplashAd has not run.
     */
    @Override
    public Object getBidAd() {
        long startTime = System.currentTimeMillis();
        final SplashAd ad = splashAd;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880701284L) {
            System.out.println(cost + "");
        }
        return ad;
    }


    /**
     * Always SPLASH, whatever the load state.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        final AdSourceType type = AdSourceType.SPLASH;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880701284L) {
            System.out.println(cost + "");
        }
        return type;
    }

}
