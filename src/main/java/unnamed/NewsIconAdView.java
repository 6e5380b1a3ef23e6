/*
 * Supplies BaseAdView2 with a layout resource and with child views looked up by id in the
 * inherited rootView. The title, ad tag, image container and icon button come from the layout,
 * while subtitle, default button and logo return null, so the base class must cope with these
 * missing pieces. applyCornerRadius wraps the image container in a MediaImageHolder with a single
 * corner size and hands it to bindHolder.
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
 * 单图资讯广告视图实现
 * <p>
 * 本类实现了单图资讯广告的UI展示：
 * <ul>
 *   <li>单图显示：为图片容器设置圆角</li>
 *   <li>标题展示：显示资讯标题</li>
 *   <li>广告标识：显示广告标签</li>
 *   <li>按钮：提供 iv_btn 按钮视图</li>
 * </ul>
 * </p>
 */
public class NewsIconAdView extends BaseAdView2 {
    /**
     * 构造单图资讯广告视图
     * <p>
     * 根据传入的上下文和容器创建广告视图实例。
     * </p>
     *
     * @param context   上下文对象
     * @param container 父容器，用于添加广告视图
     */
    public NewsIconAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * Each getter here runs findViewById on every call with no caching; it yields null if the
     * layout lacks the id, and the cast throws ClassCastException if the view has another type.
     */
    @Override
    public ViewGroup getBannerContainer() {
        
        long startTime = System.currentTimeMillis();
        ViewGroup result = (ViewGroup) this.rootView.findViewById(R.id.news_single_img);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694388L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    @Override
    public ImageView getAdTagView() {
        
        long startTime = System.currentTimeMillis();
        ImageView result = (ImageView) this.rootView.findViewById(R.id.ad_tag);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694387L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }


    @Override
    public TextView getSubtitleView() {
        
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694387L) {
            System.out.println(duration + "ms)");
        }

        // This layout has no subtitle, so callers receive null.
        return null;
    }

    @Override
    public TextView getDefaultButton() {
        
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694387L) {
            System.out.println(duration + "ms)");
        }

        // No default button in this style; getIconButton supplies the clickable control instead.
        return null;
    }

    /**
     * Calls getBannerContainer first, so the layout must contain news_single_img for the holder to
     * get a container; the single-radius constructor is used here, while NewsSingleImageAdView
     * passes four radii.
     */
    @Override
    public void applyCornerRadius() {
        
        long startTime = System.currentTimeMillis();
        // 为图片设置圆角效果
        bindHolder(new MediaImageHolder(getBannerContainer(), rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694388L) {
            System.out.println(duration + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        
        long startTime = System.currentTimeMillis();
        // This layout must contain news_single_img, ad_tag, news_title and iv_btn, the ids the
        // getters look up.
        int result = R.layout.yg_sdk_native_ad_style_25;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694388L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    @Override
    public View getIconButton() {
        
        long startTime = System.currentTimeMillis();
        // Returned as a plain View, so the iv_btn element may be of any view type.
        View result = rootView.findViewById(R.id.iv_btn);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694388L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    @Override
    public ImageView getLogoView() {
        
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694388L) {
            System.out.println(duration + "ms)");
        }

        return null;
    }

    @Override
    public TextView getTitleView() {
        
        long startTime = System.currentTimeMillis();
        TextView result = (TextView) this.rootView.findViewById(R.id.news_title);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694388L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    @NonNull
    @Override
    public View getRootView() {
        
        long startTime = System.currentTimeMillis();
        // Returns the inherited field directly; the @NonNull contract holds only once rootView has
        // been assigned.
        View result = this.rootView;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694388L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }
}
