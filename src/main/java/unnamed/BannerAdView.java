/*
 * Supplies a banner ad layout to its base class: it names the layout resource and finds the image
 * container, title and close button inside bannerContainer. It returns null for the icon,
 * description, logo, cover and action views. showBanner wraps the image container in a
 * MediaImageHolder and hands it to showMedia.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class BannerAdView extends BaseAdView2 {

    public BannerAdView(Context inflater, ViewGroup container) {
        super(inflater, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The view is looked up again on every call rather than stored.
        return bannerContainer.findViewById(R.id.image_container);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.title);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public void showBanner() {
        // Uses the same lookup as getBannerContainer, so the media goes into the layout's
        // image_container view.
        showMedia(new MediaImageHolder(getBannerContainer()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_home_list_ad_item;
    }

    @Override
    public View getCloseButton() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getCoverView() {
        return null;
    }

    @Override
    public TextView getActionView() {
        return null;
    }

    @Override
    @NonNull
    public View getContainer() {
        return bannerContainer;
    }
}
