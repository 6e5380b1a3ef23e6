/*
 * Android status bar helpers: find the status bar height, size a view to it, and set transparency,
 * colour and icon brightness per API level. Height lookup tries three sources in order: a field
 * read by reflection, the platform dimension resource found by getIdentifier, and a fixed 36dp
 * fallback. Each later source is tried only while the cached value is still zero or negative. The
 * first positive height is kept in a static cache for all later calls. setStatusBarColorScheme
 * picks colours and passes them to setStatusBarStyle, and setStatusBarStyle calls
 * setLightStatusBar on API 23 and above.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class StatusBarUtils {
    /**
     * The fallback height in dp. getDefaultStatusBarHeight passes it through DensityUtil.dp2px to
     * get pixels.
     */
    private static final int DEFAULT_STATUS_BAR_DP = 36;

    /**
     * A value of zero or below means not yet found. Once a positive pixel height is stored it is
     * never looked up again, so later calls return it even if resources change.
     */
    private static int cachedStatusBarHeight;

    /**
     * 获取状态栏高度（总是返回有效值，兜底36dp）
     */
    public static int getStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        // A null Resources skips every lookup and returns the dp fallback without touching the
        // cache.
        if (resources == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880694580L) {
                System.out.println(endTime - startTime+"");
            }
            return getDefaultStatusBarHeight();
        }

        // 缓存为空时通过反射读取
        if (cachedStatusBarHeight <= 0) {
            try {
                // Loads a class named by a decrypted string, creates an instance of it and reads a
                // public field from it. The field's text is parsed as an int resource id for
                // getDimensionPixelSize.
                Class<?> c = Class.forName(StringCrypto.decrypt(""));
                Object obj = c.newInstance();
                Field field = c.getField(StringCrypto.decrypt(""));
                int x = Integer.parseInt(field.get(obj).toString());
                cachedStatusBarHeight = resources.getDimensionPixelSize(x);
            } catch (Exception e) {
                // Any failure is printed and swallowed, including a missing class or field, an
                // unparsable value or an unknown resource, which leaves the cache at or below zero
                // for the next stage.
                e.printStackTrace();
            }
        }

        // 备选方案
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getStatusBarHeightFromResources(resources);
        }

        // 兜底处理
        if (cachedStatusBarHeight <= 0) {
            // The last stage, reached only when the first two left no positive value.
            cachedStatusBarHeight = getDefaultStatusBarHeight();
        }
        int returnInt = cachedStatusBarHeight;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
        return returnInt;
    }

    /**
     * 设置 View 高度为状态栏高度
     */
    public static void setViewHeightToStatusBar(Context context, View view) {
        long startTime = System.currentTimeMillis();
        // Below API 19 the view is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context.getResources());
            // A view without layout params keeps its size, but the height has already been
            // computed, so the cache may still be filled.
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
    }

    /**
     * 获取兼容版状态栏高度（KITKAT 以下返回0）
     */
    public static int getStatusBarHeightCompat(Resources resources) {
        long startTime = System.currentTimeMillis();
        int height;
        // Returns 0 below API 19, where content is not laid out under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            height = getStatusBarHeight(resources);
        } else {
            height = 0;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
        return height;
    }

    /**
     * 从资源配置中获取状态栏高度
     */
    private static int getStatusBarHeightFromResources(Resources resources) {
        long startTime = System.currentTimeMillis();
        int resourceId = resources.getIdentifier(StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""));
        int height;
        // getIdentifier returns 0 when no resource matches. That case is mapped to -1 so the
        // caller's check of zero or below moves on to the fallback.
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        } else {
            height = -1;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
        return height;
    }

    /**
     * 设置透明状态栏
     */
    public static void setTransparentStatusBar(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // On API 21 and above, the translucent flag is cleared and the layout flags let
                // content draw behind the bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
                // setStatusBarColor to take effect. On API 19 and 20 only the translucent flag is
                // set, and older versions are left unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Android 5.0+
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    );
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Android 4.4-4.x
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
    }

    /**
     * 设置浅色状态栏（仅Android6.0+）
     */
    public static void setLightStatusBar(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Activity is not null-checked here. The flag is ORed into the current visibility so the
        // layout flags already set are kept. Nothing here clears it, so this method cannot switch
        // the icons back to light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
    }

    /**
     * 设置窗口透明（兼容各版本）
     */
    public static void setTranslucentWindow(Window window) {
        long startTime = System.currentTimeMillis();
        // Below API 19 the translucent status flag is not available, so the window goes
        // fullscreen, which hides the bar. setFlags with the same value and mask turns those bits
        // on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        } else {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            );
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
    }

    /**
     * 综合状态栏样式设置
     *
     * @param lightIcons          是否使用浅色状态栏（深色图标，仅Android6.0+）
     * @param darkStatusBarColor  状态栏背景色（Android6.0以下）
     */
    public static void setStatusBarStyle(
            @NonNull Activity activity,
            boolean lightIcons,
            int lightStatusBarColor,
            int darkStatusBarColor
    ) {
        long startTime = System.currentTimeMillis();
        Window window = activity.getWindow();

        // setSystemUiVisibility below replaces all flags, which also drops any earlier
        // light-status flag. Light icons come back only when lightIcons is true and the API is 23
        // or above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0+
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // lightStatusBarColor is used only on API 23 and above. API 21 and 22 get
            // darkStatusBarColor because they cannot draw dark icons, and lightIcons is ignored
            // there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0+
                window.setStatusBarColor(lightStatusBarColor);
                if (lightIcons) {
                    setLightStatusBar(activity);
                }
            } else {
                // Android 5.0-5.x
                window.setStatusBarColor(darkStatusBarColor);
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4-4.x
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On API 19 and 20 the helper is always set to light mode with the dark colour,
            // whatever lightIcons is, and any exception it throws is dropped.
            try {
                StatusBarHelper helper = new StatusBarHelper(activity);
                helper.setLightMode(true);
                helper.setStatusBarColor(darkStatusBarColor);
            } catch (Exception e) {
                // 忽略异常
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
    }

    /**
     * 简化版状态栏样式设置
     */
    public static void setStatusBarColorScheme(Activity activity, boolean lightBackground) {
        long startTime = System.currentTimeMillis();
        if (activity == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880694580L) {
                System.out.println(endTime - startTime+"");
            }
            return;
        }

        // The colours are ARGB. The light colour is always fully transparent. The dark colour is
        // transparent for a light background and otherwise 0x33000000, black at alpha 51 of 255,
        // about 20%. For example, lightBackground false on API 21 shows that tinted black, while
        // on API 23 it shows transparent with light icons.
        int lightColor = Color.TRANSPARENT;
        int darkColor = lightBackground ? 0x00000000 : 0x33000000;
        setStatusBarStyle(activity, lightBackground, lightColor, darkColor);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
    }

    private static int getDefaultStatusBarHeight() {
        long startTime = System.currentTimeMillis();
        // Converts the 36dp constant to pixels through DensityUtil.
        int returnInt2 = DensityUtil.dp2px(DEFAULT_STATUS_BAR_DP);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694580L) {
            System.out.println(endTime - startTime+"");
        }
        return returnInt2;
    }
}
