/*
 * Binds the style-19 native ad layout to the NativeAdLayout getters. Only the banner container,
 * tag image and title are looked up in the inherited view, and the root is that view itself. The
 * description, icon, main image, call-to-action and ad-choices getters return null, so callers
 * must check each slot. setupMediaHolder wraps the banner container in a MediaImageHolder, using a
 * corner size read from resources.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle19 extends BaseNativeAdView {

    /**
     * Passes context and parent straight to BaseNativeAdView. This class adds no fields of its
     * own.
     */
    public NativeAdStyle19(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public ViewGroup getBannerContainer() {
    long executionStartTime = System.currentTimeMillis();

        // Each call searches the inherited view again, with no caching. findViewById returns null
        // when fl_ad_img is absent, and throws ClassCastException here if that id belongs to a
        // view that is not a ViewGroup.
        ViewGroup result = view.findViewById(R.id.fl_ad_img);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            return result;
    }

    @Override
    public ImageView getTagImage() {
    long executionStartTime = System.currentTimeMillis();

        // Same uncached lookup, for iv_tag. Returns null if the layout lacks it.
        ImageView result = view.findViewById(R.id.iv_tag);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            return result;
    }

    @Override
    public TextView getTitleView() {
    long executionStartTime = System.currentTimeMillis();

        // Looks up tv_ad_title on every call. Returns null if the id is missing.
        TextView result = view.findViewById(R.id.tv_ad_title);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            return result;
    }

    @Override
    public TextView getDescView() {
    long executionStartTime = System.currentTimeMillis();

    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
        // This layout has no description slot and always returns null, so callers that set text
        // must check first.
        return null;
            }

    @Override
    public void setupMediaHolder() {
    long executionStartTime = System.currentTimeMillis();

        // getBannerContainer does a fresh lookup here, and if fl_ad_img is missing
        // MediaImageHolder receives null. The corner size comes from yg_sdk_ad_style_15_corner,
        // which getDimensionPixelSize converts to whole pixels; for example, 6dp at density 2.0
        // gives 12.
        attachMediaHolder(new MediaImageHolder(getBannerContainer(),
                getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            }

    @Override
    public int getLayoutId() {
    long executionStartTime = System.currentTimeMillis();

        // Only the resource id is returned. Nothing in this method inflates it.
        int result = R.layout.yg_sdk_native_ad_style_19;
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            return result;
    }

    @Override
    public View getAdChoicesView() {
    long executionStartTime = System.currentTimeMillis();

    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
        // No ad-choices view in this layout. Always null.
        return null;
            }

    @Override
    public ImageView getIconView() {
    long executionStartTime = System.currentTimeMillis();

    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
        // The icon, main-image and call-to-action getters below also have no backing view, and
        // each always returns null.
        return null;
            }

    @Override
    public ImageView getMainImageView() {
    long executionStartTime = System.currentTimeMillis();

    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
        return null;
            }

    @Override
    public TextView getCallToActionView() {
    long executionStartTime = System.currentTimeMillis();

    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
        return null;
            }

    @NonNull
    @Override
    public View getRootView() {
    long executionStartTime = System.currentTimeMillis();

        // Returns the inherited view directly, with no lookup. The @NonNull promise holds only if
        // the base class set view before this is called.
        ViewGroup result = view;
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694384L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            return result;
    }
}
