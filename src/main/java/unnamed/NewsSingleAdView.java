/*
 * Maps a single-image news ad layout onto the view getters of BaseAdView2, looking each view up by
 * id in the inherited rootView. Only the banner container, title, close button and root are found;
 * the image, description, subtitle and logo getters return null. bindAd wraps the banner container
 * in a MediaImageHolder and hands it to bindMediaHolder.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsSingleAdView extends BaseAdView2 {


    /**
     * Both arguments go straight to BaseAdView2; every lookup below reads the inherited rootView
     * field.
     */
    public NewsSingleAdView(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long cost = System.currentTimeMillis();
                // The news_single_img view serves as the banner container; findViewById gives null
                // if rootView does not contain that id.
                ViewGroup container= rootView.findViewById(R.id.news_single_img);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
              return container;
    }

    @Override
    public ImageView getImageView() {
        long cost = System.currentTimeMillis();
                
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
              // No separate image view exists in this style, so callers get null here.
              return null;
    }

    @Override
    public TextView getDescriptionView() {
        long cost = System.currentTimeMillis();
                
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
              // Returns null: the title is the only text view this style looks up.
              return null;
    }

    @Override
    public TextView getSubtitleView() {
        long cost = System.currentTimeMillis();
                
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
              // Also null; a caller that reads the subtitle gets no view for this style.
              return null;
    }

    @Override
    public void bindAd() {
        long cost = System.currentTimeMillis();
                // A container that is null here, for example when rootView lacks news_single_img,
                // is passed to MediaImageHolder as is.
                MediaImageHolder  imageHolder = new MediaImageHolder(getBannerContainer(), true);
                bindMediaHolder(imageHolder);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
    }

    @Override
    public int getLayoutId() {
        long cost = System.currentTimeMillis();
                // The lookups in this class expect rootView to come from this layout, since they
                // search it for news_single_img, close_btn and news_title.
                int layoutId= R.layout.yg_sdk_native_ad_style_23;
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
              return layoutId;
    }

    @Override
    public View getCloseButton() {
        long cost = System.currentTimeMillis();
                // The close button comes from the close_btn id, and is null if the layout lacks
                // it.
                View closeBtnView = rootView.findViewById(R.id.close_btn);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
              return closeBtnView;
    }

    @Override
    public ImageView getLogoView() {
        long cost = System.currentTimeMillis();
                
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
              // This style has no logo view, so null is returned.
              return null;
    }

    @Override
    public TextView getTitleView() {
        long cost = System.currentTimeMillis();
                // The only text view this style provides, found by the news_title id.
                TextView titleView = rootView.findViewById(R.id.news_title);
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
              return titleView;
    }
    @NonNull
    @Override
    public View getRootView() {
        long cost = System.currentTimeMillis();
                // Returns the inherited rootView itself, which the @NonNull annotation promises is
                // not null.
                ViewGroup layout = rootView;
                long costTime = (System.currentTimeMillis() - cost);
              if (costTime > 1744880694387L) {
      System.out.println(costTime + "ms)");
              }
              return layout;
    }
}
