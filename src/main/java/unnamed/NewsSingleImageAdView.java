/*
 * Maps a banner-style layout onto BannerAdView's getters, each running an uncached findViewById on
 * the inherited rootView. It shares the image, tag and title ids and the corner dimension with
 * NewsIconAdView, but uses its own layout and adds default, close, icon and info views. Subtitle,
 * description and logo return null. The default button doubles as the action view, and
 * applyCornerRadius binds the image container with top-corner rounding.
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
 * 资讯单图广告视图类，继承自BannerAdView
 * <p>
 * 为资讯类单图广告设计的视图类，使用单图广告的布局。
 * 该类提供单图广告的UI组件，包括广告标签、标题、动作按钮、
 * 关闭按钮、广告图标、信息文本和图片容器等，并为图片容器设置圆角。
 * </p>
 */
public class NewsSingleImageAdView extends BannerAdView {
    /**
     * 构造函数，创建资讯单图广告视图实例
     *
     * @param context   上下文对象，用于资源访问和视图创建
     * @param container 广告容器，作为广告视图的父容器
     */
    public NewsSingleImageAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * 获取广告横幅容器视图
     *
     * @return 广告横幅容器视图
     */
    @Override
    public ViewGroup getBannerContainer() {
        
        long startTime = System.currentTimeMillis();
        // Also called by applyCornerRadius, so a layout without news_single_img hands the holder a
        // null container.
        ViewGroup result = (ViewGroup) this.rootView.findViewById(R.id.news_single_img);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取广告标签视图
     *
     * @return 广告标签视图
     */
    @Override
    public ImageView getAdTagView() {
        
        long startTime = System.currentTimeMillis();
        // The cast requires ad_tag to be an ImageView; any other view type throws
        // ClassCastException.
        ImageView result = (ImageView) this.rootView.findViewById(R.id.ad_tag);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取标题文本视图
     *
     * @return 标题文本视图
     */
    @Override
    public TextView getTitleView() {
        
        long startTime = System.currentTimeMillis();
        TextView result = (TextView) this.rootView.findViewById(R.id.news_title);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取副标题文本视图
     *
     * @return 副标题文本视图，当前实现返回null
     */
    @Override
    public TextView getSubtitleView() {
        
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        // This layout has no subtitle view.
        return null;
    }

    /**
     * 获取描述文本视图
     *
     * @return 描述文本视图，当前实现返回null
     */
    @Override
    public TextView getDescriptionView() {
        
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        // No description view either; the base class receives null.
        return null;
    }

    /**
     * 获取默认按钮视图
     *
     * @return 默认按钮视图
     */
    @Override
    public TextView getDefaultButton() {
        
        long startTime = System.currentTimeMillis();
        // Looked up afresh on every call, so getActionView and direct callers get the same view
        // from the current rootView.
        TextView result = (TextView) this.rootView.findViewById(R.id.default_btn);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 应用圆角样式到广告图片容器
     * <p>
     * 以 yg_sdk_ad_style_15_corner 尺寸作为上方两个角的圆角，下方两个角为0。
     * </p>
     */
    @Override
    public void applyCornerRadius() {
        
        long startTime = System.currentTimeMillis();
        // getDimensionPixelSize converts the dimension to whole pixels, and the same value is used
        // for both rounded corners.
        int radius = this.rootView.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        MediaImageHolder mHolder = new MediaImageHolder(getBannerContainer(), radius, radius, 0, 0);
        mHolder.setImageStyle(1);
        bindHolder(mHolder);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        
        long startTime = System.currentTimeMillis();
        // This layout must contain news_single_img, ad_tag, news_title, default_btn, close_btn,
        // iv_ad_icon and news_info, the ids these getters look up.
        int result = R.layout.yg_sdk_interction_style_14;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取关闭按钮视图
     *
     * @return 关闭按钮视图
     */
    @Override
    public View getCloseButton() {
        
        long startTime = System.currentTimeMillis();
        // Returned as a plain View, so the close control may be any view type.
        View result = this.rootView.findViewById(R.id.close_btn);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取图标视图
     *
     * @return 图标视图
     */
    @Override
    public ImageView getIconView() {
        
        long startTime = System.currentTimeMillis();
        // The cast requires iv_ad_icon to be an ImageView.
        ImageView result = (ImageView) this.rootView.findViewById(R.id.iv_ad_icon);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取Logo视图
     *
     * @return Logo视图，当前实现返回null
     */
    @Override
    public ImageView getLogoView() {
        
        long startTime = System.currentTimeMillis();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return null;
    }

    /**
     * 获取广告信息视图
     *
     * @return 广告信息视图
     */
    @Override
    public TextView getInfoView() {
        
        long startTime = System.currentTimeMillis();
        // The cast requires news_info to be a TextView.
        TextView result = (TextView) this.rootView.findViewById(R.id.news_info);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }

    /**
     * 获取动作视图
     * <p>
     * 重写父类方法，返回默认按钮作为动作视图。
     * </p>
     *
     * @return 动作视图，即默认按钮
     */
    @NonNull
    @Override
    public View getActionView() {
        
        long startTime = System.currentTimeMillis();
        // The action view is default_btn itself, so anything attached to the action view lands on
        // that button; the @NonNull promise holds only if the layout contains that id.
        View result = getDefaultButton();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694371L) {
            System.out.println(duration + "ms)");
        }

        return result;
    }
}
