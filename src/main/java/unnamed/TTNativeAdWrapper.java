/*
 * Adapts a TTNativeAd from the bytedance SDK to the AdViewBase contract, reading the wrapped ad
 * through the inherited target field. Most getters map onto a TTNativeAd getter, but not always
 * the one of the same name: getTitle returns the icon URL, getContent the title, getButtonText the
 * description and getSourceName the button text. doExpose registers the caller's views for
 * interaction and forwards clicks and impressions to postAdClicked and postAdShown. onViewAttached
 * calls doExpose only when a reflectively looked-up AdViewBase method is missing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.csjsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TTNativeAdWrapper extends AdViewBase<TTNativeAd> {

    /**
     * Used only to build the AdDownloadListener that doExpose installs on the ad.
     */
    private AdLoader adLoader;

    public TTNativeAdWrapper(TTNativeAd nativeAd, AdListener2 callback, AdLoader adLoader) {
        super(nativeAd, callback);
        this.adLoader = adLoader;
    }

    @Override
    public List<String> getImageUrls() {
        long start = System.currentTimeMillis();
        // The list is built once and cached in urls. If the SDK returns no image list, the cached
        // empty list is kept and later calls do not query the ad again.
        if (urls == null) {
            urls = new ArrayList<>();
            List<TTImage> imageList = target.getImageList();
            if (imageList != null) {
                for (TTImage image : imageList) {
                    urls.add(image.getImageUrl());
                }
            }
        }
        List<String> res = urls;
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            // The elapsed milliseconds are printed only above this fixed threshold, as in every
            // method of this class.
            System.out.println(("" + end));
        }
        return res;
    }

    @Override
    public String getTitle() {
        long start = System.currentTimeMillis();
        TTImage ttImage = target.getIcon();
        // Null is returned when the ad has no icon image.
        if (ttImage != null) {
            String s = ttImage.getImageUrl();
            long end = System.currentTimeMillis() - start;
            if (end > 1744880700456L) {
                System.out.println(("" + end));
            }
            return s;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return null;
    }

    @Override
    public String getContent() {
        long start = System.currentTimeMillis();
        String s = target.getTitle();
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return s;
    }

    @Override
    public String getIconUrl() {
        long start = System.currentTimeMillis();
        // Returns a fixed decrypted string rather than data read from the ad.
        String s = StringCrypto.decrypt("");
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return s;
    }

    @Override
    public String getDescription() {
        long start = System.currentTimeMillis();
        Map<String, Object> mediaExtraInfo = target.getMediaExtraInfo();
        String result = "";
        if (mediaExtraInfo != null) {
            try {
                // A missing key yields null, and the optString call on it throws
                // NullPointerException. A value that is not a JSONObject throws
                // ClassCastException. Both are caught and give an empty string, as does a null
                // extra-info map.
                result = ((JSONObject) mediaExtraInfo.get(StringCrypto.decrypt(""))).optString(StringCrypto.decrypt(""));
            } catch (Exception e) {
                result = "";
            }
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return result;
    }

    @Override
    public int getLayoutRes() {
        long start = System.currentTimeMillis();
        // Returns a drawable resource ID from the csj source module's R class.
        int result = R.drawable.ygsdk_csj_ad_tag;
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return result;
    }

    @Override
    public boolean isNativeRender() {
        long start = System.currentTimeMillis();
        // True only when the SDK reports interaction type 4.
        boolean b = target.getInteractionType() == 4;
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return b;
    }

    @Override
    public View createView() {
        long start = System.currentTimeMillis();
        View result = target.getAdView();
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return result;
    }

    @Override
    public void render() {
        long start = System.currentTimeMillis();
        try {
            // Releases the wrapped ad through destroy, and any exception from it is swallowed.
            target.destroy();
        } catch (Exception e) {
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
    }

    @Override
    public void onViewAttached(@NonNull ViewGroup parent, @NonNull View child) {
        long start = System.currentTimeMillis();
        boolean hasMethod = false;
        try {
            // getDeclaredMethod finds only methods declared on AdViewBase itself, not inherited
            // ones, and only with parameter types (ViewGroup, List).
            AdViewBase.class.getDeclaredMethod(StringCrypto.decrypt(""), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When that method is absent, a warning is logged and the child alone is registered
        // through doExpose, with parent as the container. When it is present, nothing is
        // registered here.
        if (!hasMethod) {
            Logger2.logWarning(null, StringCrypto.decrypt(""));
            List<View> viewList = new ArrayList<>();
            viewList.add(child);
            doExpose(parent, viewList);
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
    }

    @Override
    public String getButtonText() {
        long start = System.currentTimeMillis();
        String s = target.getDescription();
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return s;
    }

    @Override
    public String getAdvertiser() {
        long start = System.currentTimeMillis();
        String s = target.getSource();
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return s;
    }

    @Override
    public String getSourceName() {
        long start = System.currentTimeMillis();
        String res = target.getButtonText();
        // TextUtils.isEmpty treats null and zero-length text alike, so both take the decrypted
        // fallback.
        if (TextUtils.isEmpty(res)) {
            res = StringCrypto.decrypt("");
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
        return res;
    }

    @Override
    public void doExpose(@NonNull ViewGroup nativeAdContainer, @NonNull List<View> clickableViews) {
        long start = System.currentTimeMillis();
        // Nothing is registered when the ad is null or no clickable views are given.
        if (target != null && clickableViews != null && clickableViews.size() > 0) {
            ViewGroup viewGroup = nativeAdContainer;
            // Although the parameter is annotated @NonNull, a null container is handled. The first
            // clickable view is used if it is a ViewGroup, otherwise its parent, otherwise null is
            // passed to the SDK.
            if (viewGroup == null) {
                View firstView = clickableViews.get(0);
                if (firstView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) firstView;
                } else if (firstView.getParent() != null) {
                    viewGroup = (ViewGroup) firstView.getParent();
                } else {
                    viewGroup = null;
                }
            }
            // Both lists are new copies of the same views, so every clickable view is also
            // registered as a creative view. Later changes to the caller's list do not affect the
            // registration.
            List<View> _clickableViews = new ArrayList<>(clickableViews);
            List<View> creativeViews = new ArrayList<>(clickableViews);
            // The download listener is set before the views are registered for interaction.
            target.setDownloadListener(new AdDownloadListener(adLoader));
            target.registerViewForInteraction(viewGroup, _clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    long start = System.currentTimeMillis();
                    // Normal clicks and creative clicks both report through postAdClicked, so they
                    // are not told apart downstream.
                    postAdClicked();
                    long end = System.currentTimeMillis() - start;
                    if (end > 1744880700455L) {
                        System.out.println(("" + end));
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    long start = System.currentTimeMillis();
                    postAdClicked();
                    long end = System.currentTimeMillis() - start;
                    if (end > 1744880700455L) {
                        System.out.println(("" + end));
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    long start = System.currentTimeMillis();
                    // Impressions reported by the SDK are forwarded to postAdShown.
                    postAdShown();
                    long end = System.currentTimeMillis() - start;
                    if (end > 1744880700455L) {
                        System.out.println(("" + end));
                    }
                }
            });
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744880700456L) {
            System.out.println(("" + end));
        }
    }


}
