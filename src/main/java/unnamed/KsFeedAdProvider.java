/*
 * Loads a single feed ad through KsAdSDK for one ad position and later places its view into the
 * container held by viewState. notifyAbandon builds a scene asking for one ad, sized to the
 * container width when known, and hands requestFeedAd to runWhenReady. The load callback stores
 * the first returned ad in feedAd, mutes it, builds and attaches an interaction listener, and then
 * reports success or failure to the shared adListener. showFeedView does nothing until that load
 * has stored an ad, and the many static helpers exist so the anonymous callbacks can read and
 * write the provider's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Bidding feed ad provider whose ad, interaction listener and unit id live in fields shared by the
 * load callback, the interaction callbacks and showFeedView.
 */
public class KsFeedAdProvider extends KsBiddingAd {
    /**
     * Ad kept from the most recent successful load; it stays null until onFeedAdLoad stores one,
     * and showFeedView checks for that before using it.
     */
    private KsFeedAd feedAd;
    /**
     * Listener created in onFeedAdLoad and stored here so that showFeedView can attach the same
     * instance again before adding the view.
     */
    private KsFeedAd.AdInteractionListener interactionListener;
    public KsFeedAdProvider(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem configItem, AdListener2 lister, ViewState viewState, String adType) {
        super(context, adProvider, configItem, lister, viewState, adType);
    }
    /**
     * Static accessor used by the anonymous callbacks to reach the stored interaction listener.
     */
    public static KsFeedAd.AdInteractionListener getInteractionListener(KsFeedAdProvider provider) {
        long cost = System.currentTimeMillis();
        KsFeedAd.AdInteractionListener listener = provider.interactionListener;
        cost = System.currentTimeMillis() - cost;
        if(cost > 1744880702227L) {
            System.out.println(cost + "");
        }
        return listener;
    }
    /**
     * Returns the shared adListener; getShowListener, getLoadedListener, getDislikeListener,
     * getAdShowListener, getCloseListener, getAdClickListener and getDismissListener all return
     * this same field, so a null check made through one of them covers a call made through
     * another.
     */
    public static AdListener2 getLoadListener(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        AdListener2 listener = provider.adListener;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return listener;
    }
    /**
     * Calls release on the provider, just as releaseAd does; the error callback uses it before
     * reporting failure.
     */
    public static void resetAdState(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        provider.release();
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
    }
    public static AdListener2 getShowListener(KsFeedAdProvider provider) {
        long sTime = System.currentTimeMillis();
        AdListener2 listener = provider.adListener;
        sTime = System.currentTimeMillis() - sTime;
        if(sTime > 1744880702227L) {
            System.out.println(sTime + "");
        }
        return listener;
    }
    /**
     * Stores the ad on the provider and returns it unchanged, so the caller can use the result
     * directly.
     */
    public static KsFeedAd setFeedAd(KsFeedAdProvider provider, KsFeedAd ad) {
        long time = System.currentTimeMillis();
        provider.feedAd = ad;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return ad;
    }
    /**
     * Delegates to notifyError, as notifyLoadFailure does; the error callback passes the SDK code
     * and message joined into one string.
     */
    public static void notifyLoadError(KsFeedAdProvider provider, String message) {
        long time = System.currentTimeMillis();
        provider.notifyError(message);
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
    }
    public static AdListener2 getLoadedListener(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        AdListener2 adListener2 = provider.adListener;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return adListener2;
    }
    public static AdListener2 getDislikeListener(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        AdListener2 listener = provider.adListener;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return listener;
    }
    public static AdListener2 getAdShowListener(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        AdListener2 listener = provider.adListener;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return listener;
    }
    /**
     * Returns adUnitId, which getDislikeTag, getLogTag, getPositionTag and getAdSlotId also
     * return; the callbacks use it as the tag for their log lines.
     */
    public static String getAdUnitId(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        String unitId = provider.adUnitId;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return unitId;
    }
    public static AdListener2 getCloseListener(KsFeedAdProvider provider) {
        long msTime = System.currentTimeMillis();
        AdListener2 listener = provider.adListener;
        msTime = System.currentTimeMillis() - msTime;
        if(msTime > 1744880702227L) {
            System.out.println(msTime + "");
        }
        return listener;
    }
    public static void notifyLoadFailure(KsFeedAdProvider provider, String message) {
        long time = System.currentTimeMillis();
        provider.notifyError(message);
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
    }
    public static AdListener2 getAdClickListener(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        AdListener2 listener = provider.adListener;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return listener;
    }
    /**
     * Issues an asynchronous feed-ad load for the built scene, and exactly one of the two
     * callbacks below then reports the outcome.
     */
    private void requestFeedAd(KsScene.Builder builder) {
        long time = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                long errorTime = System.currentTimeMillis();
                // Logs the code and message, then releases the provider before notifying the
                // error, so the listener is told of the failure only after state has been cleared.
                Logger2.logInfo(getPositionTag(KsFeedAdProvider.this),
                        StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                resetAdState(KsFeedAdProvider.this);
                notifyLoadError(KsFeedAdProvider.this, code + StringDecoder.decode("") + msg);
                errorTime = System.currentTimeMillis() - errorTime;
                if(errorTime > 1744880702226L) {
                    System.out.println(errorTime + "");
                }
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                long loadTime = System.currentTimeMillis();
                Logger2.logInfo(getLogTag(KsFeedAdProvider.this), StringDecoder.decode(""));
                // Only the first ad is used: a null list, an empty list or a null first element
                // all take the failure branch. For example, a list of three ads keeps the one at
                // index 0 and ignores the other two.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    setFeedAd(KsFeedAdProvider.this, list.get(0));
                    // Passes the ad's media extra info to applyRewardData before any listener
                    // hears about the load.
                    KsFeedAdProvider.this.applyRewardData(getFeedAd(KsFeedAdProvider.this).getMediaExtraInfo());
                    // The ad's video starts with sound off.
                    getFeedAd(KsFeedAdProvider.this).setVideoSoundEnable(false);
                    // The listener is stored on the provider as well as set on the ad, because
                    // showFeedView sets it on the ad again before adding the view.
                    setInteractionListener(KsFeedAdProvider.this, new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long clickTime = System.currentTimeMillis();
                            Logger2.logDebug(getAdSlotId(KsFeedAdProvider.this),
                                    StringDecoder.decode(""));
                            // The check reads adListener through getCloseListener, and the call
                            // goes through getAdClickListener; both return the same field, so the
                            // call runs only when a listener exists.
                            if (getCloseListener(KsFeedAdProvider.this) != null) {
                                getAdClickListener(KsFeedAdProvider.this).onAdClicked();
                            }
                            clickTime = System.currentTimeMillis() - clickTime;
                            if(clickTime > 1744880702226L) {
                                System.out.println(clickTime + "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long showTime = System.currentTimeMillis();
                            Logger2.logDebug(getAdUnitId(KsFeedAdProvider.this),
                                    StringDecoder.decode(""));
                            // Forwards the SDK's show event to adListener when one is set.
                            if (getAdShowListener(KsFeedAdProvider.this) != null) {
                                getShowListener(KsFeedAdProvider.this).onAdShow();
                            }
                            showTime = System.currentTimeMillis() - showTime;
                            if(showTime > 1744880702226L) {
                                System.out.println(showTime + "");
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            long miTime = System.currentTimeMillis();
                            Logger2.logDebug(getDislikeTag(KsFeedAdProvider.this),
                                    StringDecoder.decode(""));
                            // A dislike is reported to adListener as onAdClosed, so the host sees
                            // it as the ad being closed.
                            if (getDislikeListener(KsFeedAdProvider.this) != null) {
                                getDismissListener(KsFeedAdProvider.this).onAdClosed();
                            }
                            miTime = System.currentTimeMillis() - miTime;
                            if(miTime > 1744880702226L) {
                                System.out.println(miTime + "");
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            long time = System.currentTimeMillis();
                            time = System.currentTimeMillis() - time;
                            if(time > 1744880702226L) {
                                System.out.println(time + "");
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            long time = System.currentTimeMillis();
                            time = System.currentTimeMillis() - time;
                            if(time > 1744880702226L) {
                                System.out.println(time + "");
                            }
                        }
                    });
                    // Attaches the listener at load time, so events are delivered even for a view
                    // the host obtains before showFeedView runs.
                    getFeedAd(KsFeedAdProvider.this).setAdInteractionListener(getInteractionListener(KsFeedAdProvider.this));
                    // onAdLoaded fires only after the ad is stored and its listener attached, so a
                    // listener that calls showFeedView from inside onAdLoaded finds a ready ad.
                    if (getLoadListener(KsFeedAdProvider.this) != null) {
                        getLoadedListener(KsFeedAdProvider.this).onAdLoaded();
                    }
                } else {
                    // A result with no usable ad is handled like an error: the provider is
                    // released and then a load failure is reported.
                    releaseAd(KsFeedAdProvider.this);
                    notifyLoadFailure(KsFeedAdProvider.this, StringDecoder.decode(""));
                }
                loadTime = System.currentTimeMillis() - loadTime;
                if(loadTime > 1744880702226L) {
                    System.out.println(loadTime + "");
                }
            }
        });
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
    }
    public static String getDislikeTag(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        String tag = provider.adUnitId;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return tag;
    }
    public static AdListener2 getDismissListener(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        AdListener2 listener = provider.adListener;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return listener;
    }
    public static String getLogTag(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        String tag = provider.adUnitId;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return tag;
    }
    public static String getPositionTag(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        String tag = provider.adUnitId;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return tag;
    }
    public static String getAdSlotId(KsFeedAdProvider provider) {
        long krTime = System.currentTimeMillis();
        String key = provider.adUnitId;
        krTime = System.currentTimeMillis() - krTime;
        if(krTime > 1744880702227L) {
            System.out.println(krTime + "");
        }
        return key;
    }
    public static KsFeedAd.AdInteractionListener setInteractionListener(KsFeedAdProvider provider, KsFeedAd.AdInteractionListener listener) {
        long unixTime = System.currentTimeMillis();
        provider.interactionListener = listener;
        unixTime = System.currentTimeMillis() - unixTime;
        if(unixTime > 1744880702227L) {
            System.out.println(unixTime + "");
        }
        return listener;
    }
    public static void releaseAd(KsFeedAdProvider provider) {
        long playTime = System.currentTimeMillis();
        provider.release();
        playTime = System.currentTimeMillis() - playTime;
        if(playTime > 1744880702227L) {
            System.out.println(playTime + "");
        }
    }
    public static KsFeedAd getFeedAd(KsFeedAdProvider provider) {
        long time = System.currentTimeMillis();
        KsFeedAd ad = provider.feedAd;
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return ad;
    }
    @Override
    public Object getAdInfo() throws Throwable {
        long time = System.currentTimeMillis();
        // Reads the ad's AdInfo from a private field through reflection
        Class<? extends KsFeedAd> cls = feedAd.getClass();
        // getDeclaredField searches only the ad's runtime class, not its superclasses, so if no
        // field with that name exists there, NoSuchFieldException reaches the caller through the
        // declared throws clause.
        Field field = cls.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(feedAd);
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return adInfo;
    }
    @Override
    public void showFeedView(Activity activity) {
        long miTime = System.currentTimeMillis();
        // Does nothing when there is no ad or activity, or when the feed view already has a
        // parent. The parent check stops the same view from being added a second time, since
        // Android refuses to add a view that is already attached elsewhere.
        if (feedAd == null || activity == null || feedAd.getFeedView(activity).getParent() != null) {
            miTime = System.currentTimeMillis() - miTime;
            if(miTime > 1744880702227L) {
                System.out.println(miTime + "");
            }
            return;
        }
        // A container is required; without viewState or its container the ad is kept and not
        // shown.
        if (viewState == null || viewState.getContainer() == null) {
            miTime = System.currentTimeMillis() - miTime;
            if(miTime > 1744880702227L) {
                System.out.println(miTime + "");
            }
            return;
        }
        // Logs the unit id together with this provider's index before showing.
        Logger2.logMessage(adUnitId,
                StringDecoder.decode("") + index);
        // Sets the stored listener on the ad again before the view goes into the container.
        feedAd.setAdInteractionListener(interactionListener);
        viewState.getContainer().addView(feedAd.getFeedView(activity));
        miTime = System.currentTimeMillis() - miTime;
        if(miTime > 1744880702227L) {
            System.out.println(miTime + "");
        }
    }
    @Override
    public void notifyAbandon() {
        long time = System.currentTimeMillis();
        final KsScene.Builder scene = buildScene();
        // Asks the SDK for exactly one ad, which matches onFeedAdLoad using only the first
        // element.
        scene.adNum(1);
        if (viewState != null && viewState.getContainer() != null) {
            int width = viewState.getContainer().getWidth();
            // A width of 0, as seen before the container has been laid out, leaves the scene's
            // default width in place. A container 1080 px wide gives scene.width(1080).
            if (width != 0) {
                scene.width(width);
            }
        }
        // The scene is built now, while the request runs only when runWhenReady invokes the
        // lambda, which captures that final builder.
        runWhenReady(() -> requestFeedAd(scene));
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
    }
    @Override
    public boolean isBidding() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if(time > 1744880702227L) {
            System.out.println(time + "");
        }
        return true;
    }
}
