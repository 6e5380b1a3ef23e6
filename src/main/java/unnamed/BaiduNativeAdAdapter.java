/*
 * Wraps one Baidu NativeResponse so the shared AdViewBase interface can read its title,
 * description, images, brand and logo, pick a button label and build a view. Video ads get an
 * XNativeView that is built lazily from the context given at construction or by show, then cached
 * in nativeView. Any other ad gets no view from createView. Exposure works by registering the
 * container and click views with the response through doExpose, whose listener reports shown and
 * clicked events back through postAdShown and postAdClicked. onViewAttached calls doExpose itself
 * only when AdViewBase does not declare a particular two-argument method.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdAdapter extends AdViewBase<NativeResponse> {

    /**
     * Read by createView to build the video view. It may be null until setContext or show supplies
     * one, and in that case createView returns null for video ads.
     */
    private Context context;

    public BaiduNativeAdAdapter(Context context, NativeResponse target, AdListener2 listener) {
        super(target, listener);
        setContext(context);
    }

    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // The list is built once and cached in urls, so later calls return the same list even if
        // the response changes. A single image URL takes priority, and the multi-picture list is
        // used only when that URL is empty. With neither, the cached list stays empty rather than
        // null.
        if (urls == null) {
            urls = new ArrayList<>();
            if (!TextUtils.isEmpty(target.getImageUrl())) {
                urls.add(target.getImageUrl());
            } else if (target.getMultiPicUrls() != null && target.getMultiPicUrls().size() > 0) {
                urls.addAll(target.getMultiPicUrls());
            }
        }
        List<String> result = urls;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String title = target.getTitle();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return title;
    }

    @Override
    public String getContent() {
        long startTime = System.currentTimeMillis();
        String desc = target.getDesc();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String decrypt = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return decrypt;
    }

    @Override
    public String getAdLabel() {
        long startTime = System.currentTimeMillis();
        Logger2.w(null, StringCrypto.decrypt("") + target.getBaiduLogoUrl());
        String baiduLogoUrl = target.getBaiduLogoUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return baiduLogoUrl;
    }

    @Override
    public int getLayoutRes() {
        long startTime = System.currentTimeMillis();
        int baidu_ad_logo = R.mipmap.ygsdk_baidu_ad_logo;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return baidu_ad_logo;
    }

    @Override
    public boolean isNativeRender() {
        long startTime = System.currentTimeMillis();
        // An action type of 2 counts as native render. getSourceName relies on this to choose the
        // download label over the detail label.
        boolean actionType = target.getAdActionType() == 2;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return actionType;
    }

    /**
     * Cached video view, created on the first createView call for a video ad and returned
     * unchanged by every later call.
     */
    public XNativeView nativeView;

    @Override
    public View createView() {
        long startTime = System.currentTimeMillis();
        // Only ads carrying a non-empty video URL and a positive duration get a view. Image-only
        // ads fall through to the logged null return at the end.
        if (!TextUtils.isEmpty(target.getVideoUrl()) && target.getDuration() > 0) {
            // 百度视频广告 createView
            if (context == null) {
                Logger2.i(null, StringCrypto.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880701279L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            // Built and rendered once. A context set later by show or setContext does not rebuild
            // a view that already exists.
            if (nativeView == null) {
                nativeView = new XNativeView(context);
                nativeView.setShowProgress(true);
                nativeView.setProgressBarColor(Color.GRAY);
                nativeView.setProgressBackgroundColor(Color.BLACK);
                nativeView.setProgressHeightInDp(1);
                nativeView.setNativeItem(target);
                nativeView.render();
            }
            XNativeView view = nativeView;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880701279L) {
                System.out.println(elapsed + "");
            }
            return view;
        }
        Logger2.w(null, StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @Override
    public void render() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static accessor for target, used from the anonymous listener in doExpose, which casts the
     * result back to NativeResponse. A null argument throws NullPointerException.
     */
    public static Object getResponse(BaiduNativeAdAdapter qy) {
        long startTime = System.currentTimeMillis();
        Object response = qy.target;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    @Override
    public void onViewAttached(@NonNull ViewGroup rootView, @NonNull View adView) {
        long startTime = System.currentTimeMillis();
        int hasMethod = 0;
        try {
            // getDeclaredMethod looks only at methods declared on AdViewBase itself, not inherited
            // ones. When the lookup throws NoSuchMethodException, hasMethod stays 0 and the direct
            // exposure below runs.
            AdViewBase.class.getDeclaredMethod(StringCrypto.decrypt(""), ViewGroup.class, List.class);
            hasMethod = 1;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Older base classes lack the registration method, so expose here directly
        if (hasMethod == 0) {
            Logger2.i(null, StringCrypto.decrypt(""));
            List<View> list = new ArrayList<>();
            list.add(adView);
            // The attached ad view becomes the sole click view, and rootView is passed on as the
            // container to register.
            doExpose(rootView, list);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
    }

    public void setContext(Context context) {
        long startTime = System.currentTimeMillis();
        // Overwrites any earlier context. The new one is used only by a later createView call that
        // still has to build nativeView.
        this.context = context;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        String desc = target.getDesc();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return desc;
    }

    @Override
    public String getAdvertiser() {
        long startTime = System.currentTimeMillis();
        String brandName = target.getBrandName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return brandName;
    }

    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        // For example, action type 2 gives baidu_ad_btn_ad_download and any other type gives
        // baidu_ad_btn_ad_detail. The string is resolved through AdSdk.getApplication(), so the
        // application must already be available there.
        int strId = isNativeRender() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String string = AdSdk.getApplication().getResources().getString(strId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    @Override
    public void doExpose(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        long startTime = System.currentTimeMillis();
        // Returns without registering when there is no response or no click view, so no shown or
        // clicked events can arrive for this ad.
        if (target == null) {
            return;
        }
        if (clickViews == null || clickViews.size() <= 0) {
            return;
        }
        // Despite the annotation, a null container is handled. The first click view is used when
        // it is itself a ViewGroup, else its parent is used, and when it has no parent null is
        // passed on to registration.
        if (adContainer == null) {
            View targetView = clickViews.get(0);
            if (targetView instanceof ViewGroup) {
                adContainer = (ViewGroup) targetView;
            } else {
                if (targetView.getParent() != null) {
                    adContainer = (ViewGroup) targetView.getParent();
                } else {
                    adContainer = null;
                }
            }
        }
        // Captured in a final local so the anonymous listener can pass it to recordImpression.
        final View exposeView = adContainer;
        // The same list is passed both as the click views and as the second view list of
        // registerViewForInteraction.
        target.registerViewForInteraction(adContainer, clickViews, clickViews,
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        long startTime = System.currentTimeMillis();
                        Logger2.i(null, StringCrypto.decrypt(""));
                        ((NativeResponse) getResponse(BaiduNativeAdAdapter.this)).recordImpression(exposeView);
                        postAdShown();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880701279L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        long startTime = System.currentTimeMillis();
                        Logger2.i(null, StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880701279L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onADExposureFailed(int reason) {
                        long startTime = System.currentTimeMillis();
                        // Exposure failures are ignored, so no shown event follows them.
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880701279L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdClick() {
                        long startTime = System.currentTimeMillis();
                        Logger2.i(null, StringCrypto.decrypt(""));
                        // Clicks are forwarded to the adapter's listeners, while union clicks and
                        // status changes are only logged.
                        postAdClicked();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880701278L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        long startTime = System.currentTimeMillis();
                        Logger2.i(null, StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880701279L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701279L) {
            System.out.println(elapsed + "");
        }
    }

    /** Shows the ad in the activity (the feed loaders' name; the video view takes the activity as its context). */
    public void show(android.app.Activity activity) {
        // Nothing is drawn here. The activity becomes the context that createView uses, but only
        // if nativeView has not been built yet.
        setContext(activity);
    }
}
