/*
 * Adapts a reward-video ad from the com.kwad.sdk library to the app's listener and stats types.
 * Loading starts in notifyAbandon, which passes requestRewardVideo to runWhenReady. A good load
 * stores the first returned ad, applies its media extra info and calls onAdLoaded; a failed one
 * calls onLoadFailed and reportLoadFailure. showAd attaches an interaction listener, registers
 * adKey and tagList with AdManager2 and starts playback, and that listener turns play, click,
 * skip, reward and dismiss events into listener calls and adStats updates. The anonymous listeners
 * reach the adapter's inherited state through static accessors, many of which return the same
 * field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reports itself as always available and always bidding, but a playable ad exists only after a
 * successful load sets rewardVideoAd, which showAd and getAdInfo depend on.
 */
public class KsRewardVideoAdapter extends KsBiddingAd {


    /**
     * adKey joins a decrypted prefix, the position type and this instance's hashCode, so position
     * type 3 with hash 12345 gives the prefix followed by "312345". tagList holds one decrypted
     * tag, and both values go to AdManager2.registerAd in showAd.
     */
    public KsRewardVideoAdapter(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, ViewState adView, String str) {
        super(context, adProvider, positionConfigItem, adListener, adView, str);
        this.adKey = StringCrypto.decrypt("") + positionConfigItem.getAdPositionType() + hashCode();
        this.tagList = new ArrayList<>();
        this.tagList.add(StringCrypto.decrypt(""));
    }

    /**
     * Stays null until a load returns a usable ad; showAd checks for null, getAdInfo does not.
     */
    private KsRewardVideoAd rewardVideoAd;
    private String adKey;
    private ArrayList<String> tagList;

    // Static accessors used by the anonymous SDK listeners below.
    public static AdListener2 getListener(KsRewardVideoAdapter adapter) {
        // Every AdListener2 accessor returns listener, every String accessor except getAdKey
        // returns logTag, and every ClientSettings accessor returns adStats, so a null check made
        // through one name covers the call made through another.
        return adapter.listener;
    }

    public static AdListener2 getCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getAdKey(KsRewardVideoAdapter adapter) {
        return adapter.adKey;
    }

    public static String getSceneId(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getClickListener(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static void notifyLoadFailed(KsRewardVideoAdapter adapter, String str) {
        // Reports a load failure, the same call notifyVideoError makes.
        adapter.reportLoadFailure(str);
    }

    public static AdListener2 getAdHandler(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static void runOnFailure(KsRewardVideoAdapter adapter) {
        // Calls onLoadFailed, exactly as retryAfterFailure does; the load failure paths call one
        // of these before reporting the failure.
        adapter.onLoadFailed();
    }

    public static String getPageId(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getPresenter(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static void storeErrorFor(KsRewardVideoAdapter adapter, String str) {
        // Routes to reportShowFailure, unlike notifyLoadFailed and notifyVideoError; used for
        // playback errors after showAd.
        adapter.reportShowFailure(str);
    }

    public static ClientSettings getPlayerHolder(KsRewardVideoAdapter adapter) {
        return adapter.adStats;
    }

    public static KsRewardVideoAd getRewardVideoAd(KsRewardVideoAdapter adapter) {
        return adapter.rewardVideoAd;
    }

    public static ClientSettings getVideoController(KsRewardVideoAdapter adapter) {
        return adapter.adStats;
    }

    public static AdListener2 getPendingCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getPageTag(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getEndListener(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static ClientSettings getVideoHolder(KsRewardVideoAdapter adapter) {
        return adapter.adStats;
    }

    public static KsRewardVideoAd setRewardVideoAd(KsRewardVideoAdapter adapter, KsRewardVideoAd ad) {
        // Returns the stored ad; the load callback stores it here before reading it back through
        // getRewardVideoAd.
        adapter.rewardVideoAd = ad;
        return ad;
    }

    public static void notifyVideoError(KsRewardVideoAdapter adapter, String str) {
        adapter.reportLoadFailure(str);
    }

    public static String getStateCallback(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getDismissCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getPosition(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getRewardCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static AdListener2 getSkipCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getExtraTag(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getLoadCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getStartTag(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getErrorCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getRewardTag(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getClickCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static AdListener2 getPlayCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getRewardVerifyTag(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static String getVideoTag(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getEndCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static ClientSettings getSoundHolder(KsRewardVideoAdapter adapter) {
        return adapter.adStats;
    }

    public static String getClickTag(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getCloseCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static String getPlayTag(KsRewardVideoAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getAdClickCallback(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static AdListener2 getSkipListener(KsRewardVideoAdapter adapter) {
        return adapter.listener;
    }

    public static ClientSettings getAudioHolder(KsRewardVideoAdapter adapter) {
        return adapter.adStats;
    }

    public static void retryAfterFailure(KsRewardVideoAdapter adapter) {
        adapter.onLoadFailed();
    }

    private void requestRewardVideo() {
        // Nothing comes back synchronously; the outcome reaches callers only through onAdLoaded or
        // the failure reports made in this callback.
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override // com.kwad.sdk.api.KsLoadManager.RewardVideoAdListener
            public void onError(int i, String str) {
                // Logs, marks the load failed, then reports code and message joined by a decrypted
                // separator, so code 5 with message m gives "5", the separator, then "m".
                Logger2.logError(KsRewardVideoAdapter.getExtraTag(KsRewardVideoAdapter.this), StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + str);
                KsRewardVideoAdapter.runOnFailure(KsRewardVideoAdapter.this);
                KsRewardVideoAdapter.notifyLoadFailed(KsRewardVideoAdapter.this, i + StringCrypto.decrypt("") + str);
            }

            @Override // com.kwad.sdk.api.KsLoadManager.RewardVideoAdListener
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override // com.kwad.sdk.api.KsLoadManager.RewardVideoAdListener
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                Logger2.logError(KsRewardVideoAdapter.getPageTag(KsRewardVideoAdapter.this), StringCrypto.decrypt(""));
                // Only the first ad is used; a null list, an empty list or a null first element
                // all take the failure path and return before rewardVideoAd is changed.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    KsRewardVideoAdapter.retryAfterFailure(KsRewardVideoAdapter.this);
                    KsRewardVideoAdapter.notifyVideoError(KsRewardVideoAdapter.this, StringCrypto.decrypt(""));
                    return;
                }
                // The ad must be stored first because the next line reads it back through
                // getRewardVideoAd to get its media extra info.
                KsRewardVideoAdapter.setRewardVideoAd(KsRewardVideoAdapter.this, list.get(0));
                KsRewardVideoAdapter.this.applyRewardData(KsRewardVideoAdapter.getRewardVideoAd(KsRewardVideoAdapter.this).getMediaExtraInfo());
                // The ad stays stored even without a listener; only the notification is skipped.
                if (KsRewardVideoAdapter.getListener(KsRewardVideoAdapter.this) != null) {
                    KsRewardVideoAdapter.getAdHandler(KsRewardVideoAdapter.this).onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Always true whatever the load state; showAd does its own readiness check.
        return true;
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // getDeclaredField searches only the runtime class of the ad, not its superclasses; a
        // missing field, a null rewardVideoAd or a value that is not an AdInfo throws, and the
        // declared Throwable passes that to the caller.
        Field declaredField = this.rewardVideoAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(this.rewardVideoAd);
    }

    @Override
    public void showAd(Activity activity) {
        // Returns silently when no ad is loaded, the SDK reports it disabled or there is no
        // activity; no failure is reported in these cases.
        if (this.rewardVideoAd == null || !this.rewardVideoAd.isAdEnable() || activity == null) {
            return;
        }
        // The interaction listener is set on every show call before playback starts, so this
        // showing's events reach these handlers.
        this.rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onPageDismiss() {
                Logger2.logEvent(KsRewardVideoAdapter.getPageId(KsRewardVideoAdapter.this), StringCrypto.decrypt(""));
                if (KsRewardVideoAdapter.getLoadCallback(KsRewardVideoAdapter.this) != null) {
                    // Only with a listener present: pins adStats to the current session key, then
                    // calls onDismiss and onAdClosed in that order.
                    KsRewardVideoAdapter.getVideoHolder(KsRewardVideoAdapter.this).setPinned(AdManager2.getInstance().getSessionKey());
                    KsRewardVideoAdapter.getCloseCallback(KsRewardVideoAdapter.this).onDismiss();
                    KsRewardVideoAdapter.getPresenter(KsRewardVideoAdapter.this).onAdClosed();
                }
            }

            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onVideoPlayError(int i, int i2) {
                // The canPlay result is discarded. The error is reported twice: reportShowFailure
                // gets both codes as text, so 2 and 7 give "2", a separator and "7", while
                // notifyError gets the first code and a prefixed second code.
                AdManager2.getInstance().canPlay(KsRewardVideoAdapter.getAdKey(KsRewardVideoAdapter.this));
                Logger2.logEvent(KsRewardVideoAdapter.getStateCallback(KsRewardVideoAdapter.this), StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + i2);
                KsRewardVideoAdapter.storeErrorFor(KsRewardVideoAdapter.this, i + StringCrypto.decrypt("") + i2);
                KsRewardVideoAdapter.this.notifyError(i, StringCrypto.decrypt("") + i2);
            }

            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onAdClicked() {
                Logger2.logEvent(KsRewardVideoAdapter.getClickTag(KsRewardVideoAdapter.this), StringCrypto.decrypt(""));
                // Pins adStats to the session key before passing the click on, and only when a
                // listener exists.
                if (KsRewardVideoAdapter.getClickListener(KsRewardVideoAdapter.this) != null) {
                    KsRewardVideoAdapter.getSoundHolder(KsRewardVideoAdapter.this).setPinned(AdManager2.getInstance().getSessionKey());
                    KsRewardVideoAdapter.getClickCallback(KsRewardVideoAdapter.this).onAdClicked();
                }
            }

            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onVideoPlayStart() {
                Logger2.logEvent(KsRewardVideoAdapter.getStartTag(KsRewardVideoAdapter.this), StringCrypto.decrypt(""));
                // canPlay on adKey sets the playing flag and verifyReward, given adStats' creation
                // time, sets the verified flag; both are written even with no listener and before
                // onVideoStart.
                boolean canPlay = AdManager2.getInstance().canPlay(KsRewardVideoAdapter.getAdKey(KsRewardVideoAdapter.this));
                KsRewardVideoAdapter.getVideoController(KsRewardVideoAdapter.this).setPlaying(canPlay);
                boolean verifyReward = AdManager2.getInstance().verifyReward(StringCrypto.decrypt(""), KsRewardVideoAdapter.getAudioHolder(KsRewardVideoAdapter.this).getCreatedAt());
                KsRewardVideoAdapter.getPlayerHolder(KsRewardVideoAdapter.this).setVerified(verifyReward);
                if (KsRewardVideoAdapter.getCallback(KsRewardVideoAdapter.this) != null) {
                    KsRewardVideoAdapter.getAdClickCallback(KsRewardVideoAdapter.this).onVideoStart();
                }
            }

            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onRewardStepVerify(int i, int i2) {

            }

            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onVideoPlayEnd() {
                Logger2.logEvent(KsRewardVideoAdapter.getVideoTag(KsRewardVideoAdapter.this), StringCrypto.decrypt(""));
                if (KsRewardVideoAdapter.getEndListener(KsRewardVideoAdapter.this) != null) {
                    KsRewardVideoAdapter.getEndCallback(KsRewardVideoAdapter.this).onVideoEnd();
                }
            }

            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onVideoSkipToEnd(long j) {
                Logger2.logEvent(KsRewardVideoAdapter.getSceneId(KsRewardVideoAdapter.this), StringCrypto.decrypt(""));
                // The skip position j is not passed on; the listener learns only that a skip
                // happened.
                if (KsRewardVideoAdapter.getPendingCallback(KsRewardVideoAdapter.this) != null) {
                    KsRewardVideoAdapter.getSkipListener(KsRewardVideoAdapter.this).onSkippedVideo();
                }
            }

            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onRewardVerify(Map<String, Object> map) {
                // This overload only logs. A missing key shows up as "null" through string
                // concatenation, while a null map throws.
                String str = StringCrypto.decrypt("") + map.get(StringCrypto.decrypt("")) + StringCrypto.decrypt("") + map.get(StringCrypto.decrypt("")) + StringCrypto.decrypt("");
                Logger2.logEvent(KsRewardVideoAdapter.getPosition(KsRewardVideoAdapter.this), StringCrypto.decrypt("") + str);
            }

            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onRewardVerify() {
                Logger2.logEvent(KsRewardVideoAdapter.getPlayTag(KsRewardVideoAdapter.this), StringCrypto.decrypt(""));
                // The plain reward verification is what reaches onRewardVerified; the map overload
                // above forwards nothing.
                if (KsRewardVideoAdapter.getSkipCallback(KsRewardVideoAdapter.this) != null) {
                    KsRewardVideoAdapter.getPlayCallback(KsRewardVideoAdapter.this).onRewardVerified();
                }
            }

            @Override // com.kwad.sdk.api.KsRewardVideoAd.RewardAdInteractionListener
            public void onExtraRewardVerify(@KsExtraRewardType int i) {
                Logger2.logEvent(KsRewardVideoAdapter.getRewardVerifyTag(KsRewardVideoAdapter.this), StringCrypto.decrypt("") + i);
                // Only extra reward type 1 is forwarded, and only to listeners that are
                // AdListener, as onRewardVerify with a new event; any other type is logged as a
                // warning and dropped.
                if (i != 1) {
                    Logger2.logWarn(KsRewardVideoAdapter.getRewardTag(KsRewardVideoAdapter.this), StringCrypto.decrypt("") + i + StringCrypto.decrypt(""));
                } else if (KsRewardVideoAdapter.getErrorCallback(KsRewardVideoAdapter.this) != null && KsRewardVideoAdapter.getDismissCallback(KsRewardVideoAdapter.this) instanceof AdListener) {
                    ((AdListener) KsRewardVideoAdapter.getRewardCallback(KsRewardVideoAdapter.this)).onRewardVerify(new RewardVerifyEvent());
                }
            }
        });
        Logger2.logDebug(this.logTag, StringCrypto.decrypt("") + this.index);
        // Playback is portrait-only.
        KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        // muted 0 leaves the SDK's sound setting unchanged, 1 turns sound off and any other
        // nonzero value turns it on.
        if (this.positionConfigItem.getMuted() != 0) {
            build.setVideoSoundEnable(!(this.positionConfigItem.getMuted() == 1));
        }
        // Registration happens before playback starts; the play callbacks later query AdManager2
        // with the same adKey.
        AdManager2.getInstance().registerAd(this.adKey, this.tagList);
        this.rewardVideoAd.showRewardVideoAd(activity, build);

    }


    /**
     * An AdListener receives an AdError2 with code and message, any other listener only onFailed
     * with neither, and a null listener nothing.
     */
    public void notifyError(int i, String str) {
        if (this.listener != null) {
            if (this.listener instanceof AdListener) {
                ((AdListener) this.listener).onAdError(new AdError2(i, str));
            } else {
                this.listener.onFailed();
            }
        }
    }

    @Override
    public void notifyAbandon() {
        // The only place in this class that starts a load; requestRewardVideo is handed to
        // runWhenReady instead of being called directly.
        runWhenReady(() -> requestRewardVideo());
    }

}
