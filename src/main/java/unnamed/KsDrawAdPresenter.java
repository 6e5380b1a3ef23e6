/*
 * Loads one draw-format video ad through the ad SDK's load manager and adds its view to the
 * container supplied by the view state. notifyAbandon defers requestDrawAd through runWhenReady.
 * The SDK then either reports an error, which marks the load failed and passes it on, or returns a
 * list whose first ad is kept in drawAd. On success an interaction listener is attached and the
 * callback is told the ad loaded. attachDrawView does nothing until that has happened, and
 * getAdInfo reads the ad's first AdInfo by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手draw广告
 */
public class KsDrawAdPresenter extends KsBiddingAd {

    /**
     * First ad from the latest successful load; it stays null until then, and attachDrawView skips
     * all work while it is null.
     */
    private KsDrawAd drawAd;

    /**
     * Kept so attachDrawView can attach the same listener again just before the view is added.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;

    public KsDrawAdPresenter(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 loadListener, ViewState viewState, String positionKey) {
        super(context, adProvider, positionConfigItem, loadListener, viewState, positionKey);
    }
    /**
     * The load is asynchronous: the SDK answers later through exactly one of the two listener
     * methods below.
     */
    private void requestDrawAd() {
        KsScene scene = buildScene().build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger2.logLoad(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // The failure is recorded first, then reported with the SDK's error code and
                // message joined into one string.
                markLoadFailed();
                handleLoadError(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                Logger2.logLoad(logTag, StringDecoder.decode(""));
                // A null list, an empty list, or a null first entry all count as a failed load;
                // when the list is valid, any entries after the first are ignored.
                if(list == null || list.size() <= 0 || list.get(0) == null){
                    markLoadFailed();
                    handleLoadError(StringDecoder.decode(""));
                    return;
                }
                drawAd = list.get(0);
                // Reward data is taken from the ad's media extra info before the callback hears
                // that the ad loaded.
                applyRewardData(drawAd.getMediaExtraInfo());
                adInteractionListener = new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                        // With no callback set, clicks and shows are only logged.
                        if(callback != null){
                            callback.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdShow() {
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                        if(callback != null){
                            callback.onAdShow();
                        }
                    }
                    // Video playback events are logged only and never forwarded to the callback.
                    @Override
                    public void onVideoPlayStart() {
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                    }
                    @Override
                    public void onVideoPlayPause() {
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                    }
                    @Override
                    public void onVideoPlayResume() {
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                    }
                    @Override
                    public void onVideoPlayEnd() {
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                    }
                    @Override
                    public void onVideoPlayError() {
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                    }
                };
                // The listener is set before onAdLoaded, so events fired after load already reach
                // it.
                drawAd.setAdInteractionListener(adInteractionListener);
                if(callback != null){
                    callback.onAdLoaded();
                }
            }
        });
    }

    /**
     * Always reports that this ad takes part in bidding.
     */
    @Override
    public boolean isBidding() {
        return true;
    }

    /**
     * Takes the SDK's private template field and returns its first AdInfo, or null when the
     * template is null or its list is empty; reflection failures propagate as Throwable.
     */
    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the ad template held inside the SDK's ad object via reflection
        Field templateField = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        templateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) templateField.get(drawAd);
        AdInfo adInfo = null;
        if(adTemplate != null && adTemplate.adInfoList.size() > 0){
           adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public void notifyAbandon() {
        // The request starts only when the inherited runWhenReady helper runs this task.
        runWhenReady(() ->{
            requestDrawAd();
        });
    }

    @Override
    public void attachDrawView(Activity context) {
        // A null activity or an ad that has not loaded yet makes this a no-op.
        if(drawAd != null && context != null){
            View view = drawAd.getDrawView(context);
            // A view that already has a parent is skipped, so the same view is never added twice;
            // a container must also exist.
            if(view.getParent() == null && viewState != null && viewState.getContainer() != null){
                Logger2.logShow(logTag, StringDecoder.decode("") + positionKey);
                drawAd.setAdInteractionListener(adInteractionListener);
                viewState.getContainer().addView(drawAd.getDrawView(context));
            }
        }
    }
}
