/*
 * Interstitial-style ad view that reuses BannerAdView's behavior and only chooses its layout and
 * locates its child views by id inside rootView, which the superclass must have set before this
 * constructor reads it. The constructor caches the bottom button and starts an endless pulse
 * animation on it, and setNativeDate labels that button with the ad's source name. Each getter
 * wraps its lookup in the same elapsed-time print as the other ad classes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionAdView extends BannerAdView {
    /**
     * Cached in the constructor, so getBottomBtn and setNativeDate reuse it instead of searching
     * the view tree again.
     */
    private final TextView bottomBtn;

    public InteractionAdView(Context context, ViewGroup customContainer) {
        super(context, customContainer);
        bottomBtn = rootView.findViewById(R.id.bottom_btn);
        // Scales from 90% to 105% around the view's center; with REVERSE mode and INFINITE repeats
        // it grows for 200 ms and then shrinks for 200 ms, a 400 ms pulse that never stops on its
        // own.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        bottomBtn.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup ret = rootView.findViewById(R.id.advanced_view_container);
        long end = System.currentTimeMillis();
        // Elapsed time is printed only past this threshold; the returned view is unaffected.
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }

    @Override
    public void setNativeDate(AdViewBase<?> nativeData) {
        long start = System.currentTimeMillis();
        // The superclass runs first so its own binding happens before the button text is set; a
        // null argument leaves the button's previous text in place.
        super.setNativeDate(nativeData);
        if (nativeData != null) {
            bottomBtn.setText(nativeData.getSourceName());
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
    }

    @Override
    public ImageView getAdTagView() {
        long start = System.currentTimeMillis();
        ImageView ret = rootView.findViewById(R.id.ad_tag);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }

    @Override
    public TextView getDefaultTitleView() {
        long start = System.currentTimeMillis();
        TextView ret = rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }

    @Override
    public TextView getCountdownText() {
        long start = System.currentTimeMillis();
        TextView ret = rootView.findViewById(R.id.native_interction_countdown_text);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }

    @Override
    public TextView getDefaultButton() {
        long start = System.currentTimeMillis();
        TextView ret = rootView.findViewById(R.id.default_btn);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        // This layout must contain every id that the getters below look up.
        int ret = R.layout.yg_sdk_interction_style_10;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }

    @Override
    public View getCloseButton() {
        long start = System.currentTimeMillis();
        View ret = rootView.findViewById(R.id.close_btn);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        ImageView ret = rootView.findViewById(R.id.ad_icon);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }

    @Override
    public ImageView getMediaView() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        // This layout provides no media view, so callers must handle a null result.
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        long start = System.currentTimeMillis();
        TextView ret = rootView.findViewById(R.id.ad_subtitle);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }

    @Override
    public int getAdType() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        // A fixed ad type code of 1 for this view.
        return 1;
    }

    @NonNull
    @Override
    public View getBottomBtn() {
        long start = System.currentTimeMillis();
        TextView ret = bottomBtn;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694352L + 16) {
            System.out.println(end - start + "ms)");
        }
        return ret;
    }
}
