/*
 * A native ad view that looks up its title, action button, banner image container, tag image,
 * close button and shake container in rootView and hands them to the base class. The description,
 * logo and icon slots return null, so this layout offers none of them. The constructor styles and
 * starts the marquee border from marqueeBgType when the layout has one. setVisible refreshes the
 * marquee after each visibility change. Each overridden method also times itself and prints the
 * elapsed milliseconds only above a fixed constant.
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
import com.talratra.guang.pack.view.AdMarqueeView;

public class NativeAdView extends BaseAdView2 {

    /**
     * Held as a plain View and cast to AdMarqueeView in the constructor. It is null when the
     * layout lacks the marquee id, and it is passed to AdViewUtils.refreshMarquee as it is.
     */
    private final View marqueeView;

    public NativeAdView(Context context, ViewGroup container, int marqueeBgType) {
        super(context, container);
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        // The null check lets layouts without a marquee skip styling instead of failing on the
        // cast call.
        if (null != marqueeView) {
            ((AdMarqueeView)marqueeView).setAdMarqueeViewStyle(marqueeBgType);
            // Type 2 passes the same opaque colour twice, and type 3 passes two three-colour
            // arrays. Any other type relies only on setAdMarqueeViewStyle.
            if (marqueeBgType == 2) {
                ((AdMarqueeView)marqueeView).setColors(new int[] { 0xFFFFCC00, 0xFFFFCC00 });
            } else if (marqueeBgType == 3) {
                ((AdMarqueeView)marqueeView).setMultiColors(new int[] { 0xFFFF639F, 0xFFF74DFF, 0xFF9471FD }, new int[] { 0xFFA4F4AB, 0xFFF3FF32, 0xFFFFA85F });
            }
            AdViewUtils.startMarquee(marqueeView);
        }
    }

    @Override
    public ViewGroup getBannerContainer() {
        long nowTime = System.currentTimeMillis();
        ViewGroup viewGroup = rootView.findViewById(R.id.fl_ad_img);
        long realCost = System.currentTimeMillis() - nowTime;
        if (realCost > 1744880694380L) {
            System.out.println(realCost + "ms)");
        }
        return viewGroup;
    }

    @Override
    public ImageView getTagView() {
        long sumTime = System.currentTimeMillis();
        ImageView imgView = rootView.findViewById(R.id.iv_tag);
        long timeCost = System.currentTimeMillis() - sumTime;
        if (timeCost > 1744880694380L) {
            System.out.println(timeCost + "ms)");
        }
        return imgView;
    }

    @Override
    public View getCloseButton() {
        long nowTime = System.currentTimeMillis();
        View closeView = rootView.findViewById(R.id.close_btn);
        long realCost = System.currentTimeMillis() - nowTime;
        if (realCost > 1744880694380L) {
            System.out.println(realCost + "ms)");
        }
        return closeView;
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long nowTime = System.currentTimeMillis();
        ViewGroup shakeGroup = rootView.findViewById(R.id.fl_shake_group);
        long realCost = System.currentTimeMillis() - nowTime;
        if (realCost > 1744880694380L) {
            System.out.println(realCost + "ms)");
        }
        return shakeGroup;
    }

    @Override
    public TextView getActionButton() {
        long beginTime = System.currentTimeMillis();
        TextView adBtn = rootView.findViewById(R.id.tv_ad_btn);
        long cost = System.currentTimeMillis() - beginTime;
        if (cost > 1744880694380L) {
            System.out.println(cost + "ms)");
        }
        return adBtn;
    }

    @Override
    public TextView getDescriptionView() {
        long recTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - recTime;
        if (duration > 1744880694380L) {
            System.out.println(duration + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long sTime = System.currentTimeMillis();
        TextView title = rootView.findViewById(R.id.tv_ad_title);
        long costTime = System.currentTimeMillis() - sTime;
        if (costTime > 1744880694380L) {
            System.out.println(costTime + "ms)");
        }
        return title;
    }

    @NonNull
    @Override
    public View getActionArea() {
        long sumTime = System.currentTimeMillis();
        // This returns the same tv_ad_btn view as getActionButton, so the action area is just the
        // button itself.
        View view = rootView.findViewById(R.id.tv_ad_btn);
        long costTime = System.currentTimeMillis() - sumTime;
        if (costTime > 1744880694380L) {
            System.out.println(costTime + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getLogoView() {
        long beginTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - beginTime;
        if (duration > 1744880694380L) {
            System.out.println(duration + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getIconView() {
        long beginTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - beginTime;
        if (duration > 1744880694380L) {
            System.out.println(duration + "ms)");
        }
        return null;
    }

    @Override
    public void setVisible(boolean visible) {
        long timeRecord = System.currentTimeMillis();
        super.setVisible(visible);
        // Runs after the base class applies the new visibility, so the marquee is refreshed
        // against the updated state.
        AdViewUtils.refreshMarquee(marqueeView);
        long costTime = System.currentTimeMillis() - timeRecord;
        if (costTime > 1744880694380L) {
            System.out.println(costTime + "ms)");
        }
    }

    @Override
    public void bindBannerContainer() {
        long beginTime = System.currentTimeMillis();
        // The container from getBannerContainer is wrapped in a MediaImageHolder and handed to the
        // inherited bindImageHolder.
        bindImageHolder(new MediaImageHolder(getBannerContainer()));
        long sumTime = System.currentTimeMillis() - beginTime;
        if (sumTime > 1744880694380L) {
            System.out.println(sumTime + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // A fixed layout resource. Every id the getters look up must exist in it, or findViewById
        // returns null for that slot.
        int layoutId = R.layout.yg_sdk_native_ad_style_11;
        long realCost = System.currentTimeMillis() - startTime;
        if (realCost > 1744880694380L) {
            System.out.println(realCost + "ms)");
        }
        return layoutId;
    }
}
