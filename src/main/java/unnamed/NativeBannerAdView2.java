/*
 * Supplies BaseAdView2 with the views of one native banner layout, yg_sdk_native_ad_style_8. Each
 * getter looks its view up by id in rootView at call time rather than caching it. Getters that
 * return null tell the base class that this layout has no such element. The marquee view is the
 * one piece of held state: it is stopped at construction and then started or stopped along with
 * the active flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class NativeBannerAdView2 extends BaseAdView2 {

    private final View marqueeView;


    /**
     * rootView is read right after super returns, so the base constructor must have set it.
     */
    public NativeBannerAdView2(Context context, ViewGroup parent) {
        super(context, parent);
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        // The layout may lack the marquee view, so the stop happens only when it was found.
        if (marqueeView != null) {
            AdViewUtils.stopMarquee(marqueeView);
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        long a = System.currentTimeMillis();
        // findViewById returns null when the id is not in the layout; the cast then yields null
        // rather than failing.
        ViewGroup bannerContainer = (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return bannerContainer;
    }

    @Override
    public ImageView getTagView() {
        long a = System.currentTimeMillis();
        ImageView tagView = (ImageView) rootView.findViewById(R.id.iv_tag);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return tagView;
    }

    @Override
    public TextView getExtraTextView() {
        // This layout has no extra text field, so null is returned.
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return null;
    }

    @Override
    public TextView getDiscountTagView() {
        long a = System.currentTimeMillis();
        TextView discountTagView = (TextView) rootView.findViewById(R.id.discount_tag);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return discountTagView;
    }

    @Override
    public TextView getAdButtonView() {
        long a = System.currentTimeMillis();
        // This id is the same one getButtonView uses, so both getters return the same view.
        TextView adButtonView = (TextView) rootView.findViewById(R.id.tv_ad_btn);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return adButtonView;
    }

    @Override
    public void renderBanner() {
        long a = System.currentTimeMillis();
        // A new MediaImageHolder wraps the banner container on every call, and the base class
        // binds the image into it.
        bindImageHolder(new MediaImageHolder(getBannerContainer()));
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long a = System.currentTimeMillis();
        // This id decides which layout the base class works with, and every id looked up here must
        // exist in it.
        int layout = R.layout.yg_sdk_native_ad_style_8;
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return layout;
    }

    @Override
    public View getCloseButton() {
        long a = System.currentTimeMillis();
        View x = rootView.findViewById(R.id.close_btn);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return x;
    }

    @Override
    public ImageView getLogoView() {
        // No logo view exists in this layout.
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long a = System.currentTimeMillis();
        ViewGroup shakeContainer = (ViewGroup) rootView.findViewById(R.id.fl_shake_group);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return shakeContainer;
    }


    @Override
    public ImageView getIconView() {
        long a = System.currentTimeMillis();
        // No icon view exists in this layout.
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return null;
    }

    @Override
    public void setMarqueeActive(boolean marqueeActive) {
        long a = System.currentTimeMillis();
        // The base class updates its own state first, then the marquee follows the same flag.
        super.setMarqueeActive(marqueeActive);
        if (marqueeActive) {
            AdViewUtils.startMarquee(marqueeView);
        } else {
            AdViewUtils.stopMarquee(marqueeView);
        }
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
    }

    @Override
    public TextView getTitleView() {
        long a = System.currentTimeMillis();
        TextView y = (TextView) rootView.findViewById(R.id.tv_ad_title);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return y;
    }

    @NonNull
    @Override
    public View getButtonView() {
        long a = System.currentTimeMillis();
        // This is the ad button view also returned by getAdButtonView, typed as a plain View.
        View y = rootView.findViewById(R.id.tv_ad_btn);
        long b = System.currentTimeMillis();
        if (b - a > 1744880694394L){
            System.out.println((b - a)+"ms)");
        }
        return y;
    }
}
