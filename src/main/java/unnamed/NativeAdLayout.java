/*
 * Describes the views a native ad layout exposes: the root and containers, text and image slots,
 * visibility switches and its layout resource. Implementations may return null for slots their
 * layout lacks, as NativeAdStyle19 does for several getters.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.INativeAdView;

public interface NativeAdLayout extends INativeAdView {
    /**
     * 获取根View
     */
    @NonNull View getRootView();
            /**
             * Deprecated but still declared, so every implementation must still provide it.
             */
            @Deprecated
            void setMuted(boolean muted);
            /**
             * The media area. NativeAdStyle19 wraps it in a MediaImageHolder.
             */
            ViewGroup getBannerContainer();
    /**
     * 获取标题
     */
    TextView getTitleView();
    /**
     * 获取icon
     */
    ImageView getIconView();
    /**
     * 获取主图
     */
    ImageView getMainImageView();
    ImageView getTagImage();
    /**
     * 获取描述
     */
    TextView getDescView();
    /**
     * 获取行动按钮
     */
    TextView getCallToActionView();
    View getAdChoicesView();
    void setSkipVisible(boolean visible);
    void setVisible(boolean visible);
            /**
     * 获取布局ID
     */
    @LayoutRes int getLayoutId();
    Context getContext();

    <T extends ViewGroup> T getContainer();
}
