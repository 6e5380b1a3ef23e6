/*
 * Measures the screen and the system bars in pixels. hasNavigationBar is the central check: it
 * scans an Activity's decor view for a visible child whose resource entry name matches a decoded
 * name. It then refines the answer with a global setting on one vendor, or with the
 * HIDE_NAVIGATION flag. getNavBarHeight, getNavigationBarHeight and getBottomInset all consult it,
 * so they treat non-Activity contexts as having no bar. Bar heights come from system dimension
 * resources looked up by name and rescaled when the app's density differs from the system's.
 * getContentHeight subtracts those bars from the real display height.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 屏幕相关工具类(获取屏幕宽高，点转像素，获取状态栏高，导航栏高)
 */
public class ScreenUtils2 {

    //导航栏
    public static boolean hasNavigationBar(Context context) {
        boolean rawResult = false;
        // Only an Activity has a decor view to inspect; an Application or Service context reports
        // no bar.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        ViewGroup vp2 = (ViewGroup) activity.getWindow().getDecorView();
        int count = vp2.getChildCount();
        int i = 0;
        for (; i < count; i++) {
            View childView = vp2.getChildAt(i);
            int id = childView.getId();
            // Children without an id are skipped; ids that cannot be resolved come back from
            // getResourceName as an empty string.
            if (id != View.NO_ID) {
                String resourceEntryName = getResourceName(activity, id);

                // The match must be VISIBLE, and the loop stops at the first hit.
                if (StringDecoder.decrypt("").equals(resourceEntryName) && childView.getVisibility() == View.VISIBLE) {
                    rawResult = true;
                    break;
                }
            }
        }
        if (rawResult) {
            //虚拟键隐藏判断
            if (VendorCheck.isTargetVendor()) {
                // On the vendor at API 17–28 a global setting decides, where 0 means shown; if the
                // setting is absent, getInt throws SettingNotFoundException and the flag check
                // below is used instead.
                if (Build.VERSION.SDK_INT >= 17 && Build.VERSION.SDK_INT < 29) {
                    try {
                        boolean hasNavigation = Settings.Global.getInt(activity.getContentResolver(), StringDecoder.decrypt("")) == 0;
                        return hasNavigation;
                    } catch (Exception e) {
                    }
                }
            }
            // Otherwise the bar counts as present unless the decor view's system UI visibility
            // includes SYSTEM_UI_FLAG_HIDE_NAVIGATION.
            boolean hasNavigation = (vp2.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
            return hasNavigation;
        }
        return rawResult;
    }

    /**
     * Status bar height plus nav bar height when hasNavigationBar is true, otherwise the status
     * bar alone; e.g. 63 + 126 = 189 px.
     */
    private static int getBottomInset(Context context) {
        int notch, navigationBar;
        if (hasNavigationBar(context)) {
            navigationBar = getNavBarHeight(context);
            notch = getStatusBarHeight(context);
            return navigationBar + notch;
        }
        navigationBar = 0;
        notch = getStatusBarHeight(context);
        return navigationBar + notch;
    }

    @TargetApi(14)
    public static int getNavBarHeight(Context context) {
        Resources res = context.getResources();
        // Any orientation other than portrait, including undefined or square, uses the second key;
        // an unknown key resolves to 0 via getDimenPixelSizeByName.
        boolean isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (hasNavigationBar(context)) {
            String key;
            if (isPortrait) {
                key = StringDecoder.decrypt("");
            } else {
                key = StringDecoder.decrypt("");
            }
            return getDimenPixelSizeByName(context, key);

        } else {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        // getRealSize includes the areas under the system bars, so this is the full panel size,
        // not the app window.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(StringDecoder.decrypt(""));
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(StringDecoder.decrypt(""));
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    @TargetApi(14)
    public static int getNavigationBarHeight(Context context) {
        // Unlike getNavBarHeight, one key is used whatever the orientation.
        if (Build.VERSION.SDK_INT >= 14) {
            if (hasNavigationBar(context)) {
                return getDimenPixelSizeByName(context, StringDecoder.decrypt(""));
            } else {
                return 0;
            }
        }
        return 0;
    }

    public static int getContentHeight(Context mContext) {
        // E.g. a real height of 2340 with a 63 px status bar and a 126 px nav bar gives 2340 − 189
        // = 2151.
        return getScreenHeight(mContext) - getBottomInset(mContext);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier(StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        int height = 0;
        if (resourceId > 0) {
            try {
                int contextHeight = context.getResources().getDimensionPixelSize(resourceId);
                // The same id is read through the app's and the system's resources; if the app's
                // value is larger, its density differs and the value is scaled back.
                height = resources.getDimensionPixelSize(resourceId);
                if (height < contextHeight) {
                    float currentDensity = context.getResources().getDisplayMetrics().density;
                    float rawDensity = resources.getDisplayMetrics().density;
                    // E.g. app value 72 px at density 3.0 and system density 2.625: 72 × 2.625 /
                    // 3.0 = 63.0, rounded half away from zero to 63.
                    float realHeight = (contextHeight * rawDensity / currentDensity);
                    float rawFloat = (realHeight < 0F) ? realHeight - 0.5F : realHeight + 0.5F;
                    height = (int) rawFloat;
                }
            } catch (Exception e) {
                // On a lookup failure, falls back to the system resource without density
                // adjustment.
                height = getDefaultStatusBarHeight();
            }

        }
        if (height == 0) {
            // Zero means no id was found or the dimension is zero; the fallback is 26 dp, e.g. 78
            // px at density 3.0.
            height = dp2px(context, 26);
        }
        return height;
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 and truncates, e.g. 26 dp at 2.75 gives 71.5 + 0.5 = 72; negative inputs
        // truncate toward zero rather than round.
        return (int) (dp * scale + 0.5f);
    }

    public static int getDefaultStatusBarHeight() {
        int height = 0;
        Resources contextResources = Resources.getSystem();
        height = contextResources.getDimensionPixelSize(contextResources.getIdentifier(StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt("")));
        return height;
    }

    /**
     * 获取某个id的名字
     *
     * @param context ctx
     * @param id      id
     * @return 名字
     */
    private static String getResourceName(Context context, int id) {
        try {
            // Ids created at runtime have no entry and throw NotFoundException, which maps to an
            // empty string.
            return context.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    @SuppressLint("NewApi")
    private static float getSmallestWidthDp(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {

            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        }
        // E.g. 1080×2340 px at density 2.75 gives 392.7×850.9 dp, so the result is 392.7.
        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = metrics.heightPixels / metrics.density;
        float smallestWidthDp = Math.min(widthDp, heightDp);
        return smallestWidthDp;
    }

    /**
     * 判断最小宽度是否达到 600dp 或当前为竖屏
     *
     * @return true 表示满足其一
     */
    public static boolean isTablet(Activity activity) {
        // Determine if the current config is defaulting to the tablet layout.
        int orientation = activity.getResources().getConfiguration().orientation;
        boolean defaultIsTablet = orientation == Configuration.ORIENTATION_PORTRAIT;
        // E.g. a 392 dp phone returns true in portrait and false in landscape.
        boolean res = getSmallestWidthDp(activity) >= 600 || defaultIsTablet;
        return res;
    }


    /**
     * 获取指定的名字
     *
     * @param context ctx
     * @param key     key
     * @return value
     */
    private static int getDimenPixelSizeByName(Context context, String key) {
        // Only NotFoundException is caught; a missing id (0) also gives 0, and a found id is
        // rescaled exactly as in getStatusBarHeight.
        try {
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier(key, StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            if (resourceId > 0) {
                int contextHeight = context.getResources().getDimensionPixelSize(resourceId);
                int height = Resources.getSystem().getDimensionPixelSize(resourceId);
                if (height < contextHeight) {
                    float contextDensity = context.getResources().getDisplayMetrics().density;
                    float systemDensity = Resources.getSystem().getDisplayMetrics().density;
                    float resultDensity = 0F;
                    resultDensity = (contextHeight * systemDensity / contextDensity);
                    float floatResult = (resultDensity < 0F) ? resultDensity - 0.5F : resultDensity + 0.5F;
                    return (int) floatResult;
                }
                return height;
            }
        } catch (Resources.NotFoundException e) {
            return 0;
        }
        return 0;
    }
}
