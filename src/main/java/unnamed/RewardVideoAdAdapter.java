/*
 * Adapts a Baidu RewardVideoAd to the bidding loader base class. loadAd builds the SDK ad with an
 * anonymous listener, sets its request options and starts loading. The listener logs each SDK
 * event under adLogTag and forwards it to the inherited adListener through the static helpers. A
 * successful load records eCPM data before notifying the listener, and each failure path stores a
 * message and then calls onLoadFailed. showAd, getBidAd and getRawBidInfo all read the
 * rewardVideoAd field, so they depend on loadAd having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * Holds one SDK ad at a time and maps its callbacks onto the shared listener and failure handling
 * inherited from BiddingAdLoader.
 */
public class RewardVideoAdAdapter extends BiddingAdLoader {
    /**
     * Null until loadAd runs. Each loadAd call replaces it with a new instance, so showing,
     * bidding and eCPM reads always act on the most recent request.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Passes every argument straight to the base class. No SDK object is created here; that waits
     * until loadAd.
     */
    public RewardVideoAdAdapter(Context context, AdProvider adProvider,
                                PositionConfigBean.PositionConfigItem positionConfigItem,
                                AdListener2 adListener, ViewState viewState,
                                String slotId) {
        super(context, adProvider, positionConfigItem, adListener, viewState, slotId);
    }

    // Static accessors used by the listener callbacks below
    public static String getSlotIdOnClick(RewardVideoAdAdapter adapter) {
        // Every helper below has the same shape: take a timestamp, do one field read or call,
        // compute the elapsed milliseconds, and print them only when they exceed the fixed
        // threshold. The returned value is therefore just the field or call result. This one
        // returns adLogTag for the click log line.
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns adListener. onAdLoaded uses it for the null test and uses getLoadCallback for the
     * call. Both read the same field, so the test and the call see the same object.
     */
    public static AdListener2 getLoadCallbackCheck(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Forwards message to setFailureMessage. onVideoDownloadFailed uses it to store its fixed
     * failure text before handleDownloadFailure reports the failure.
     */
    public static void setSlotId(RewardVideoAdAdapter adapter, String message) {
        long dSubTime = System.currentTimeMillis();
        adapter.setFailureMessage(message);
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
    }

    /**
     * Returns adLogTag. The playCompletion handler logs under this tag.
     */
    public static String getSlotIdOnCache(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns adLogTag for the onAdShow log line.
     */
    public static String getSlotIdOnShow(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns adListener so playCompletion can call onPlayComplete after getPlayCallbackCheck has
     * tested it for null.
     */
    public static AdListener2 getPlayCallback(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Calls onLoadFailed on the adapter. onAdFailed calls setErrorMessage first, so the SDK's
     * reason is already stored when the base class handles the failure.
     */
    public static void handleFailure(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        adapter.onLoadFailed();
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
    }

    /**
     * Returns adLogTag for the extra log line written when a reward is verified as true.
     */
    public static String getSlotIdOnReward(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns adListener so onAdSkip can call onSkippedVideo once the null test has passed.
     */
    public static AdListener2 getSkipCallback(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns the same adListener that getLoadCallbackCheck tested. It is used for the onAdLoaded
     * notification.
     */
    public static AdListener2 getLoadCallback(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adListener. onAdShow tests it for null before calling onShow through
     * getShowCallback.
     */
    public static AdListener2 getShowCallbackCheck(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adLogTag for the onAdLoaded log line.
     */
    public static String getSlotIdOnLoad(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns adListener. playCompletion skips its notification when this is null.
     */
    public static AdListener2 getPlayCallbackCheck(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adLogTag for the onAdClose log line.
     */
    public static String getSlotIdOnClose(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns adLogTag. onAdFailed logs its error under this tag, with the SDK reason appended to
     * the message.
     */
    public static String getSlotIdOnError(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns adListener. onAdClick uses it as the null guard before calling onAdClicked through
     * getClickCallback.
     */
    public static AdListener2 getDefaultCallback(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Same behaviour as setSlotId: stores message through setFailureMessage. onAdFailed passes the
     * SDK's reason string here unchanged.
     */
    public static void setErrorMessage(RewardVideoAdAdapter adapter, String message) {
        long dSubTime = System.currentTimeMillis();
        adapter.setFailureMessage(message);
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
    }

    /**
     * Returns adListener. onAdSkip tests it for null before forwarding the skip.
     */
    public static AdListener2 getSkipCallbackCheck(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adListener. onAdClose calls release on it before onAdClosed, so the listener is
     * released before it hears about the close.
     */
    public static AdListener2 getCloseAdapter(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adListener. onAdClose uses it for the onAdClosed call after the release.
     */
    public static AdListener2 getCloseCallback(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adListener. onAdClick uses it for the onAdClicked call.
     */
    public static AdListener2 getClickCallback(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adListener. When it is null, onAdClose skips both the release and the close
     * notification.
     */
    public static AdListener2 getCloseCallbackCheck(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adListener. onAdShow uses it for the onShow call.
     */
    public static AdListener2 getShowCallback(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adLogTag. The only effect of a successful video download is this log line.
     */
    public static String getSlotIdOnDownload(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns the ad most recently built by loadAd. onAdLoaded reads it twice, once for getPECPM
     * and once for getECPMLevel.
     */
    public static RewardVideoAd getRewardVideoAdField(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        RewardVideoAd ad = adapter.rewardVideoAd;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return ad;
    }

    /**
     * Returns adLogTag. onRewardVerify logs the raw boolean under this tag before it branches.
     */
    public static String getSlotIdOnVerify(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Identical to handleFailure: calls onLoadFailed. It is used on the download failure path
     * after setSlotId has stored that path's message.
     */
    public static void handleDownloadFailure(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        adapter.onLoadFailed();
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
    }

    /**
     * Returns adListener. onRewardVerify casts it to AdListener to report a failed verification.
     */
    public static AdListener2 getRewardCallback(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adLogTag for the error log line written when the video download fails.
     */
    public static String getSlotIdOnDownloadFailed(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns adListener. onRewardVerify uses it for onAdRewarded when verification succeeds.
     */
    public static AdListener2 getRewardSuccessCallback(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    /**
     * Returns adLogTag for the onAdSkip log line.
     */
    public static String getSlotIdOnSkip(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        String tag = adapter.adLogTag;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return tag;
    }

    /**
     * Returns adListener. onRewardVerify does nothing beyond logging when this is null.
     */
    public static AdListener2 getRewardCallbackCheck(RewardVideoAdAdapter adapter) {
        long dSubTime = System.currentTimeMillis();
        AdListener2 listener = adapter.adListener;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return listener;
    }

    @Override
    public boolean isBiddingSupported() {
        long dSubTime = System.currentTimeMillis();
        // Defers to the base class. This adapter adds no rule of its own about whether bidding is
        // supported.
        boolean supported = super.isBiddingSupported();
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return supported;
    }


    @Override
    public Object getRawBidInfo() throws Throwable {
        //通过反射，得到百度竞价信息
        long dSubTime = System.currentTimeMillis();
        // Reads a named field of rewardVideoAd by reflection, then reads a second named field from
        // that result, and returns it. Both field names are resolved only at runtime. If the SDK's
        // internal layout differs, the reflection call fails, and the method declares Throwable so
        // callers must handle that.
        Object object = ReflectUtils
                .reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringCrypto.decrypt("")).get())
                .field(StringCrypto.decrypt("")).get();
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return object;
    }

    @Override
    public Object getBidAd() {
        long dSubTime = System.currentTimeMillis();
        // Returns the SDK ad object itself as the bid target. It is null before loadAd.
        RewardVideoAd ad = rewardVideoAd;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return ad;
    }

    @Override
    public boolean isReady() {
        long dSubTime = System.currentTimeMillis();
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        // Always returns true, whether or not a load has started or finished.
        return true;
    }

    @Override
    public void loadAd() {
        long dSubTime = System.currentTimeMillis();
        // Builds a fresh SDK ad for placementId and overwrites any earlier instance. The listener
        // is an inner class, so RewardVideoAdAdapter.this lets its handlers reach the adapter
        // through the static helpers.
        rewardVideoAd =
                new RewardVideoAd(context, placementId,
                        new RewardVideoAd.RewardVideoAdListener() {
                            @Override
                            public void onAdShow() {
                                long dSubTime = System.currentTimeMillis();
                                // Logs the show event, then forwards onShow only when a listener
                                // is set.
                                Logger2.d(getSlotIdOnShow(RewardVideoAdAdapter.this),
                                        StringCrypto.decrypt(""));
                                if (getShowCallbackCheck(RewardVideoAdAdapter.this) != null) {
                                    getShowCallback(RewardVideoAdAdapter.this).onShow();
                                }
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }

                            @Override
                            public void onAdClose(float playScale) {
                                long dSubTime = System.currentTimeMillis();
                                // playScale is not used. The close is logged and, if a listener
                                // exists, it is released and then told the ad closed.
                                Logger2.d(getSlotIdOnClose(RewardVideoAdAdapter.this),
                                        StringCrypto.decrypt(""));
                                if (getCloseCallbackCheck(RewardVideoAdAdapter.this) != null) {
                                    getCloseAdapter(RewardVideoAdAdapter.this).release();
                                    getCloseCallback(RewardVideoAdAdapter.this).onAdClosed();
                                }
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }

                            @Override
                            public void onAdFailed(String reason) {
                                long dSubTime = System.currentTimeMillis();
                                // No null test on the listener here. The failure goes through
                                // setErrorMessage and handleFailure, and the base class decides
                                // how onLoadFailed reaches the listener.
                                Logger2.e(getSlotIdOnError(RewardVideoAdAdapter.this),
                                        StringCrypto.decrypt("") + reason);

                                setErrorMessage(RewardVideoAdAdapter.this, reason);
                                handleFailure(RewardVideoAdAdapter.this);
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }

                            @Override
                            public void onAdLoaded() {
                                long dSubTime = System.currentTimeMillis();
                                Logger2.d(getSlotIdOnLoad(RewardVideoAdAdapter.this),
                                        StringCrypto.decrypt(""));
                                // eCPM value and level are stored from the loaded ad before
                                // onAdLoaded is sent, so a listener reacting to the load already
                                // sees the bid data.
                                setEcpmFromPayload(
                                        getRewardVideoAdField(RewardVideoAdAdapter.this).getPECPM(),
                                        getRewardVideoAdField(RewardVideoAdAdapter.this)
                                                .getECPMLevel());
                                // Only the listener notification is skipped when adListener is
                                // null. The eCPM values above are recorded either way.
                                if (getLoadCallbackCheck(RewardVideoAdAdapter.this) != null) {
                                    getLoadCallback(RewardVideoAdAdapter.this).onAdLoaded();
                                }
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }

                            @Override
                            public void onAdClick() {
                                long dSubTime = System.currentTimeMillis();
                                Logger2.d(getSlotIdOnClick(RewardVideoAdAdapter.this),
                                        StringCrypto.decrypt(""));
                                // Logs the click, then forwards onAdClicked only when a listener
                                // is set.
                                if (getDefaultCallback(RewardVideoAdAdapter.this) != null) {
                                    getClickCallback(RewardVideoAdAdapter.this).onAdClicked();
                                }
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }

                            @Override
                            public void playCompletion() {
                                long dSubTime = System.currentTimeMillis();
                                // Logs completion of playback, then forwards onPlayComplete when a
                                // listener is set.
                                Logger2.d(getSlotIdOnCache(RewardVideoAdAdapter.this),
                                        StringCrypto.decrypt(""));
                                if (getPlayCallbackCheck(RewardVideoAdAdapter.this) != null) {
                                    getPlayCallback(RewardVideoAdAdapter.this).onPlayComplete();
                                }
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }

                            @Override
                            public void onAdSkip(float progress) {
                                long dSubTime = System.currentTimeMillis();
                                // progress is not used. Only the skip event itself is forwarded,
                                // as onSkippedVideo.
                                Logger2.d(getSlotIdOnSkip(RewardVideoAdAdapter.this),
                                        StringCrypto.decrypt(""));
                                if (getSkipCallbackCheck(RewardVideoAdAdapter.this) != null) {
                                    getSkipCallback(RewardVideoAdAdapter.this).onSkippedVideo();
                                }
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }

                            @Override
                            public void onVideoDownloadSuccess() {
                                long dSubTime = System.currentTimeMillis();
                                // Only logs. Readiness is signalled to the listener by onAdLoaded,
                                // not by this callback.
                                Logger2.d(getSlotIdOnDownload(RewardVideoAdAdapter.this),
                                        StringCrypto.decrypt(""));
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }

                            @Override
                            public void onVideoDownloadFailed() {
                                long dSubTime = System.currentTimeMillis();
                                Logger2
                                        .e(getSlotIdOnDownloadFailed(RewardVideoAdAdapter.this),
                                                StringCrypto.decrypt(""));

                                // This callback has no reason argument, so a fixed decrypted
                                // message is stored as the failure text before onLoadFailed runs,
                                // mirroring the order in onAdFailed.
                                setSlotId(RewardVideoAdAdapter.this, StringCrypto.decrypt(""));

                                handleDownloadFailure(RewardVideoAdAdapter.this);
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify) {
                                long dSubTime = System.currentTimeMillis();
                                // When a listener exists, true leads to onAdRewarded and false
                                // leads to an AdError2 with code -500. The false branch casts the
                                // listener to AdListener, so a listener of any other type throws
                                // ClassCastException.
                                Logger2.d(getSlotIdOnVerify(RewardVideoAdAdapter.this),
                                        StringCrypto.decrypt("") + rewardVerify);
                                if (getRewardCallbackCheck(RewardVideoAdAdapter.this) != null) {
                                    if (rewardVerify) {
                                        Logger2.d(getSlotIdOnReward(RewardVideoAdAdapter.this),
                                                StringCrypto.decrypt(""));
                                        getRewardSuccessCallback(RewardVideoAdAdapter.this)
                                                .onAdRewarded();
                                    } else {
                                        ((AdListener) getRewardCallback(RewardVideoAdAdapter.this))
                                                .onError(new AdError2(-500,
                                                        StringCrypto.decrypt("")));
                                    }
                                }
                                long dSubDelay = System.currentTimeMillis() - dSubTime;
                                if (dSubDelay > 1744880701296L) {
                                    System.out.println(dSubDelay + "");
                                }
                            }
                        }, false);
        // App sid, download confirm policy 3, user id, extra info (built with true) and request
        // parameters are all set on the new ad before load, so they apply to this request.
        rewardVideoAd.setAppSid(AdSdk.getConfig().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // Starts the request. Results arrive through the listener above, not as a return value.
        rewardVideoAd.load();
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long dSubTime = System.currentTimeMillis();
        // The activity argument is not used. This throws NullPointerException if loadAd has never
        // run, because rewardVideoAd is still null.
        rewardVideoAd.show();
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long dSubTime = System.currentTimeMillis();
        // Identifies this loader as a reward video source.
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long dSubDelay = System.currentTimeMillis() - dSubTime;
        if (dSubDelay > 1744880701297L) {
            System.out.println(dSubDelay + "");
        }
        return type;
    }
}
