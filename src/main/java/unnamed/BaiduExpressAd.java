/*
 * Loads and shows one template-rendered feed ad through the Baidu native SDK as a BiddingAdLoader.
 * loadAd requests express ads, keeps the first response, records its eCPM for bidding, then
 * renders it. Only a successful render reports loaded to the listener. Load errors, no-fill, an
 * empty list and render failures all go through setLoadFailMessage and notifyLoadFailed. showAd
 * must follow a successful load, because it reads the stored response, sizes its view and adds it
 * to the container held by viewState.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduExpressAd extends BiddingAdLoader {
    /**
     * Compared with the response's style type in showAd; an ad of this type is given three
     * quarters of the screen width instead of the full parent width.
     */
    private static final int EXPRESS_STYLE_TYPE = 41;

    /**
     * Built once in the constructor from the inherited placementId and reused by every loadAd
     * call.
     */
    private final BaiduNativeManager baiduManager;
    /**
     * Null until onNativeLoad receives a non-empty list; each later load replaces it, so getBidAd,
     * getRawBidInfo and showAd act on the latest response.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressAd(Context context,
                          AdProvider adProvider,
                          PositionConfigBean.PositionConfigItem params,
                          AdListener2 listener,
                          ViewState viewState,
                          String accountId) {
        super(context, adProvider, params, listener, viewState, accountId);

        baiduManager = new BaiduNativeManager(context, placementId);
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();
        // The app id from the global AdSdk config is set on each load, before the request is sent.
        baiduManager.setAppSid(AdSdk.getConfig().getAppSid());
        baiduManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onLpClosed() {
                Logger2.logInfo(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int reasonCode, String message, ExpressResponse nativeResponse) {
                // Reason code and message are joined into one string, which becomes the failure
                // message reported to the base class.
                String errorMsg = reasonCode + StringDecoder.decode("") + message;
                Logger2.logEvent(logTag, StringDecoder.decode("") + errorMsg);
                setLoadFailMessage(errorMsg);
                notifyLoadFailed();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> resp) {
                Logger2.logInfo(logTag, StringDecoder.decode(""));
                // A null or empty list counts as a failed load, so the listener never gets
                // onAdLoaded without a response.
                if (resp == null || resp.size() == 0) {
                    setLoadFailMessage(StringDecoder.decode(""));
                    notifyLoadFailed();
                    return;
                }

                // 取第一条广告数据
                expressResponse = resp.get(0);
                // 注册 Feed 渲染监听

                setEcpmFromPayload(expressResponse.getPECPM(),
                        expressResponse.getECPMLevel());

                // The interaction listener is attached before render() is called at the end of
                // this method, so the render success and failure callbacks reach it.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdRenderSuccess(View mView, float mExpressWidth, float mExpressHeight) {
                        // Render success, not data arrival, is what signals loaded; the rendered
                        // width and height are only logged.
                        Logger2.logEvent(logTag, StringDecoder.decode("") + mExpressWidth + StringDecoder.decode("") + mExpressHeight);
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdRenderFail(View mView, String reason, int errorCode) {
                        // 模版渲染失败
                        String errorMsg = errorCode + StringDecoder.decode("") + reason;
                        Logger2.logEvent(logTag, StringDecoder.decode("") + errorMsg);
                        // A render failure after data has arrived is still reported as a load
                        // failure.
                        setLoadFailMessage(errorMsg);
                        notifyLoadFailed();
                    }

                    @Override
                    public void onAdExposed() {
                        // 广告展示
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdExposure();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        // 广告点击
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    // Union clicks are only logged; unlike onAdClick, they do not notify the
                    // listener.
                    @Override
                    public void onAdUnionClick() {
                        // 联盟广告点击
                        Logger2.logEvent(logTag, StringDecoder.decode(""));
                    }
                });


                // 渲染Feed
                expressResponse.render();
            }

            @Override
            public void onNoAd(int reason, String message, ExpressResponse response) {
                // No-fill is handled the same way as a load error.
                String errorMsg = reason + StringDecoder.decode("") + message;
                Logger2.logEvent(logTag, StringDecoder.decode("") + errorMsg);
                setLoadFailMessage(errorMsg);
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger2.logInfo(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger2.logInfo(logTag, StringDecoder.decode(""));
            }
        });
    }

    @Override
    public boolean isBiddingSupported() {
        return super.isBiddingSupported();
    }

    @Override
    public Object getRawBidInfo() throws Throwable {
        // Reads a field of the stored response by reflection; any reflection failure propagates to
        // the caller as the declared Throwable.
        return ReflectUtils.reflect(expressResponse).field(StringDecoder.decode("")).get();
    }

    @Override
    public Object getBidAd() {
        // Returns null before any successful load.
        return expressResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        // Each early exit here reports error code -100 through notifyError and adds nothing to the
        // container.
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            notifyError(-100, StringDecoder.decode(""));
            return;
        }

        final View expressAdView = expressResponse.getExpressAdView();
        if (viewState.getContainer() == null || expressAdView == null) {
            notifyError(-100, StringDecoder.decode(""));
            return;
        }

        ViewGroup.LayoutParams layoutParams;
        if (expressResponse.getStyleType() == EXPRESS_STYLE_TYPE) {
            // For example, on a 1080-pixel-wide screen this gives 1080 * 3 / 4 = 810 pixels, and
            // integer division drops any remainder; the height wraps the content in both branches.
            layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        // The showing activity is bound to the response before its view is attached.
        expressResponse.bindInteractionActivity(activity);

        viewState.getContainer().addView(expressAdView, layoutParams);
    }
}
