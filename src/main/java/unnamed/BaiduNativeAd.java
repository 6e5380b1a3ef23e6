/*
 * Wraps a Baidu NativeResponse as a self-rendered ad for AdViewBase, serving its title,
 * description, icon, images, brand and logo URLs through the base-class getters. No view is built
 * or rendered here. Views come from the caller and are registered with the response through
 * onViewAttached or doExpose. The SDK's exposure and click callbacks record the impression and are
 * passed on through postAdShown and postAdClicked.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度自渲染广告
 *
 */
public class BaiduNativeAd extends AdViewBase<NativeResponse> {

    public BaiduNativeAd(NativeResponse nativeResponse, AdListener2 listener) {
        super(nativeResponse, listener);
    }

    // 供内部监听器读取广告对象
    public static Object getNativeResponse(BaiduNativeAd ad) {
        // Gives the anonymous interaction listener a way to reach the wrapped response, which it
        // casts back to NativeResponse.
        return ad.target;
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public void render() {
        // nothing
    }

    @Override
    public void onViewAttached(@NonNull ViewGroup container, @NonNull View clickView) {
        boolean methodDeclared = false;
        try {
            // getDeclaredMethod sees only methods declared on AdViewBase itself, not inherited
            // ones, so this checks for that exact ViewGroup-and-List signature on the base class.
            AdViewBase.class.getDeclaredMethod(StringCrypto.decrypt(""), ViewGroup.class, List.class);
            methodDeclared = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // 父类未声明该方法时，直接以 clickView 注册曝光
        if (!methodDeclared) {
            Logger2.logInfo(null, StringCrypto.decrypt(""));
            // The single clickView becomes the whole view list handed to doExpose.
            List<View> viewList = new ArrayList<>();
            viewList.add(clickView);
            doExpose(container, viewList);
        }
    }

    @Override
    public boolean isNativeRender() {
        // Compares the SDK's action type with 2; getButtonText picks its label from this result.
        return target.getAdActionType() == 2;
    }

    @Override
    public String getButtonText() {
        // Uses the download label when isNativeRender is true and the detail label otherwise.
        int res = isNativeRender() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return AdSdk.getApplication().getResources().getString(res);
    }

    @Override
    public String getAdvertiser() {
        return target.getBrandName();
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built once and cached in the inherited urls field. A single image URL wins,
        // the multi-picture list is used only when that URL is empty, and when neither exists an
        // empty list is cached.
        if (urls == null) {
            urls = new ArrayList<>();
            if (!TextUtils.isEmpty(target.getImageUrl())) {
                urls.add(target.getImageUrl());
            } else if (target.getMultiPicUrls() != null && target.getMultiPicUrls().size() > 0) {
                urls.addAll(target.getMultiPicUrls());
            }
        }
        return urls;
    }

    @Override
    public String getSourceName() {
        return StringCrypto.decrypt("");
    }

    @Override
    public int getLayoutRes() {
        // Returns the mipmap id of the Baidu logo image.
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public String getIconUrl() {
        return target.getIconUrl();
    }

    @Override
    public String getTitle() {
        return target.getTitle();
    }

    @Override
    public String getContent() {
        return target.getDesc();
    }

    @Override
    public String getAdLabel() {
        return target.getBaiduLogoUrl();
    }

    @Override
    public void doExpose(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Nothing is registered when there is no response or the view list is null or empty.
        if (target != null && clickViews != null && clickViews.size() > 0) {
            // A null container is replaced by the first view if that view is a ViewGroup,
            // otherwise by its parent; when it has no parent the container stays null.
            if (container == null) {
                View clickView = clickViews.get(0);
                if (clickView instanceof ViewGroup) {
                    container = (ViewGroup) clickView;
                } else if (clickView.getParent() != null) {
                    container = (ViewGroup) clickView.getParent();
                }
            }

            // A final copy is needed for the listener because container may have been reassigned
            // above.
            final View rootView = container;
            // The same list is passed as both the clickable views and the creative views.
            target.registerViewForInteraction(container, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    // Records the impression against the resolved container before notifying the
                    // base class that the ad was shown.
                    Logger2.logInfo(null, StringCrypto.decrypt(""));
                    ((NativeResponse) getNativeResponse(BaiduNativeAd.this)).recordImpression(rootView);
                    postAdShown();
                }

                @Override
                public void onADExposureFailed(int i) {
                    //nothing
                }

                @Override
                public void onAdClick() {
                    Logger2.logInfo(null, StringCrypto.decrypt(""));
                    postAdClicked();
                }

                @Override
                public void onAdUnionClick() {
                    // nothing
                }

                @Override
                public void onADStatusChanged() {
                    // nothing
                }
            });
        }
    }
}
