/*
 * Fills a banner-style native ad from one fixed layout, giving BaseAdView2 the container, tag
 * image, icon name and title views, which are found by id under rootView. renderBanner wraps the
 * banner container in a MediaImageHolder and passes it to bindMediaHolder. The logo, cover and
 * extra-view getters return null, so this style has none of those views. Every getter repeats its
 * lookup on each call; nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 横幅原生广告视图
 */
public class NativeBannerAdView extends BaseAdView2 {
    public NativeBannerAdView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();

        // findViewById returns null if the layout inflated into rootView has no view with this id.
        ViewGroup viewById = rootView.findViewById(R.id.fl_ad_img);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        return viewById;

    }

    @Override
    public ImageView getTagImageView() {
        long startTime = System.currentTimeMillis();

        ImageView viewById = rootView.findViewById(R.id.iv_tag);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        return viewById;

    }

    @Override
    public TextView getIconNameView() {
        long startTime = System.currentTimeMillis();

        TextView viewById = rootView.findViewById(R.id.tv_ad_icon_name);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        return viewById;

    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();

        // Delegates to findTitleView, so both title getters resolve the same tv_ad_title view.
        TextView t = findTitleView();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        return t;

    }

    @Override
    public void renderBanner() {
        long startTime = System.currentTimeMillis();

        // getBannerContainer is queried here, so rootView must already hold the inflated layout
        // when renderBanner runs.
        MediaImageHolder mediaHolder = new MediaImageHolder(getBannerContainer());
        bindMediaHolder(mediaHolder);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * 布局id
     */
    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();

        // The ids used by the getters, fl_ad_img, iv_tag, tv_ad_icon_name and tv_ad_title, are
        // expected in this layout.
        int layoutId = R.layout.yg_sdk_native_ad_style_18;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        return layoutId;

    }

    @Override
    public View getExtraView() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        // This style supplies no extra view.
        return null;

    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        // This style supplies no logo view.
        return null;

    }

    @Override
    public ImageView getCoverView() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        // This style supplies no cover view; the banner image goes through getBannerContainer
        // instead.
        return null;

    }

    @Override
    public TextView findTitleView() {
        long startTime = System.currentTimeMillis();

        TextView viewById = rootView.findViewById(R.id.tv_ad_title);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        return viewById;

    }

    @NonNull
    @Override
    public View getRootView() {
        long startTime = System.currentTimeMillis();

        // The same rootView field that every lookup above searches.
        ViewGroup n = rootView;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694384L)
            System.out.println(elapsed + "ms)");
        return n;

    }
}
