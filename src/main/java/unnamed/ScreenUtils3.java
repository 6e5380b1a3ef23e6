/*
 * Screen and view helpers. They read display size in pixels and dp, read a named system dimension,
 * and switch a window to immersive mode. They also resize or detach views and decide whether the
 * display has a notch. The notch check tries a DisplayCutout lookup and then several reflective
 * and PackageManager probes, and it stops at the first one that reports true. getContentHeightDp
 * combines these steps: it sets immersive mode, takes the real screen height, subtracts the status
 * bar height only when a notch is found, and converts the result to dp. Nothing is cached, so
 * every call queries the system again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtils3 {
    /**
     * Passed as the int argument of the reflective method that isFlagEnabled calls.
     */
    public static final int REFLECT_FLAG = 32;
    /**
     * Used as the decor view's system UI visibility on API levels 12 to 18 in setImmersiveMode.
     */
    public static final int UI_VISIBILITY_FLAG = 8;

    /**
     * 获取屏幕宽高
     */
    public static int[] getScreenSize(Context context) {
        long start = System.currentTimeMillis();
        int[] widthHeight = {0, 0};
        // A null context gives {0, 0} instead of an exception.
        if (context == null) {
            long t = System.currentTimeMillis() - start;
            if (t > 1744880700460L)
                System.out.println(t + "");
            return widthHeight;
        }
        Display display = ((WindowManager) context.getSystemService(StringCrypto.decrypt(""))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // From API 17 getRealMetrics reports the full display, including areas used by system
        // decorations; older levels fall back to getMetrics, which can report a smaller size.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        widthHeight[0] = displayMetrics.widthPixels;
        widthHeight[1] = displayMetrics.heightPixels;
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return widthHeight;
    }

    /**
     * 获取屏幕真实高度
     */
    public static int getScreenHeight(Context context) {
        long start = System.currentTimeMillis();

        int screenHeight = 0;
        // Unlike getScreenSize there is no null check, so a null context throws
        // NullPointerException.
        Display defaultDisplay = ((WindowManager) context.getSystemService(StringCrypto.decrypt(""))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        screenHeight = displayMetrics.heightPixels;
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return screenHeight;
    }

    /**
     * 获取app可用高度
     */
    public static int getAppScreenHeight(Context context) {
        long start = System.currentTimeMillis();
        // Read from the application's resource metrics rather than the display's real metrics, so
        // it can be smaller than getScreenHeight.
        int contentHeight = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return contentHeight;
    }

    /**
     * 获取app可用宽度
     */
    public static int getAppScreenWidth(Context context) {
        long start = System.currentTimeMillis();
        int contentWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return contentWidth;
    }

    /**
     * 获取屏幕整体高度
     */
    public static int getTotalInsetHeight(Context context) {
        long start = System.currentTimeMillis();
        // The int height and the float status bar height are added and then truncated, for example
        // 2280 + 84.0 gives 2364.
        int totalHeight = (int) (getAppScreenHeight(context) + getStatusBarHeight(context));
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return totalHeight;
    }

    /**
     * 按资源名获取系统尺寸的像素值，资源不存在时返回0
     */
    public static float getStatusBarHeight(Context context) {
        long start = System.currentTimeMillis();
        float result = 0f;
        // getIdentifier returns 0 when no resource matches the name, type and package, and that
        // case leaves the result at 0.
        int resourceId = context.getApplicationContext().getResources()
                .getIdentifier(StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        if (resourceId > 0) {
            // The platform already rounds the dimension to whole pixels; it is only widened to
            // float here.
            result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return result;
    }

    /**
     * 设置全面屏沉浸式
     */
    public static void setImmersiveMode(Activity ctx) {
        long start = System.currentTimeMillis();
        if (ctx == null) {
            long t = System.currentTimeMillis() - start;
            if (t > 1744880700460L)
                System.out.println(t + "");
            return;
        }
        try {
            // API levels 11 and below match neither branch and are left unchanged.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = ctx.getWindow().getDecorView();
                v.setSystemUiVisibility(UI_VISIBILITY_FLAG);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = ctx.getWindow().getDecorView();
                // Lets the layout extend behind the status and navigation bars while hiding the
                // navigation bar; IMMERSIVE keeps it hidden until the user swipes it back.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
    }

    /**
     * 从父控件中移除
     */
    public static void removeFromParent(View child) {
        long start = System.currentTimeMillis();
        // A null child, or a parent that is not a ViewGroup, leaves everything as it was.
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        }
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
    }

    /**
     * 设置控件大小
     */
    public static void setViewSize(View view, int width, int height) {
        long start = System.currentTimeMillis();
        // The layout params are cast to the parent's type, so they must match it. Parents other
        // than FrameLayout, RelativeLayout or LinearLayout leave the size unchanged, and a null
        // view throws NullPointerException.
        if (view.getParent() instanceof android.widget.FrameLayout) {
            android.widget.FrameLayout.LayoutParams flp = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
            flp.width = width;
            flp.height = height;
            view.setLayoutParams(flp);
            view.requestLayout();
        } else if (view.getParent() instanceof android.widget.RelativeLayout) {
            android.widget.RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) view.getLayoutParams();
            rlp.width = width;
            rlp.height = height;
            view.setLayoutParams(rlp);
            view.requestLayout();
        } else if (view.getParent() instanceof android.widget.LinearLayout) {
            android.widget.LinearLayout.LayoutParams llp = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
            llp.width = width;
            llp.height = height;
            view.setLayoutParams(llp);
            view.requestLayout();
        }
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
    }

    /**
     * 反射调用系统类的无参方法获取标志，失败时返回false
     */
    public static boolean checkReflectiveFlag(Context ct) {
        long start = System.currentTimeMillis();
        boolean result;
        try {
            Class<?> aClass = ct.getClassLoader().loadClass(StringCrypto.decrypt(""));
            Method deviceHas = aClass.getMethod(StringCrypto.decrypt(""));
            // aClass is passed as the receiver, which invoke ignores for a static method. Every
            // Throwable, including the NullPointerException from unboxing a null result, ends as
            // false.
            result = (boolean) deviceHas.invoke(aClass);
        } catch (ClassNotFoundException e) {
            result = false;
        } catch (NoSuchMethodException e) {
            result = false;
        } catch (Exception e) {
            result = false;
        } catch (Throwable e) {
            result = false;
        }
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return result;
    }

    /**
     * 反射调用系统类方法并传入标志位，失败时返回false
     */
    public static boolean isFlagEnabled(Context ctx) {
        long start = System.currentTimeMillis();
        boolean result;
        try {
            Class<?> aClass = ctx.getClassLoader().loadClass(StringCrypto.decrypt(""));
            Method deviceHas = aClass.getMethod(StringCrypto.decrypt(""), int.class);
            // Same probe as checkReflectiveFlag, except that the target method takes one int and
            // receives REFLECT_FLAG.
            result = (boolean) deviceHas.invoke(aClass, REFLECT_FLAG);
        } catch (ClassNotFoundException e) {
            result = false;
        } catch (NoSuchMethodException e) {
            result = false;
        } catch (Exception e) {
            result = false;
        } catch (Throwable e) {
            result = false;
        }
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return result;
    }

    /**
     * 检查系统是否具备指定特性
     */
    public static boolean hasSystemFeature2(Context context) {
        long start = System.currentTimeMillis();
        String feature = StringCrypto.decrypt("");
        // The raw name goes through sanitizeString first, and PackageManager then answers for
        // whatever string comes back.
        feature = sanitizeString(feature);

        boolean hasFeature = context.getPackageManager().hasSystemFeature(feature);
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return hasFeature;
    }

    /**
     * 格式化字符串
     */
    public static String sanitizeString(String value) {
        long start = System.currentTimeMillis();
        String result;
        // Null or empty input returns an empty string.
        if (TextUtils.isEmpty(value)) {
            long t = System.currentTimeMillis() - start;
            if (t > 1744880700460L)
                System.out.println(t + "");

            return "";
        }
        String replacement = StringCrypto.decrypt("");
        String altReplacement = StringCrypto.decrypt("");
        // String.replace swaps every occurrence. The first marker wins when both are present. A
        // value with neither marker becomes an empty string rather than staying unchanged.
        if (value.contains(StringCrypto.decrypt("")))
            result = value.replace(StringCrypto.decrypt(""), replacement);
        else if (value.contains(StringCrypto.decrypt("")))
            result = value.replace(StringCrypto.decrypt(""), altReplacement);
        else
            result = "";
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return result;
    }

    /**
     * 反射调用系统类方法获取整数值，失败时返回0
     */
    @SuppressWarnings("unchecked")
    public static int getReflectiveInt(String name, Activity ctx) {
        long start = System.currentTimeMillis();
        int ret = 0;
        // The guard loads its class with Class.forName and its own decrypted name, while the call
        // below uses the activity's class loader.
        if (isClassAvailable()) {
            try {
                @SuppressWarnings("rawtypes")
                Class systemUtils = ctx.getClassLoader().loadClass(StringCrypto.decrypt(""));
                @SuppressWarnings("rawtypes")
                Class[] paramTypes = {String.class, int.class};
                Method get = systemUtils.getMethod(StringCrypto.decrypt(""), paramTypes);
                String param = new String(name);
                // The Integer 0 fills the method's int parameter next to the given name.
                Object[] params = {param, new Integer(0)};
                Object invoke = get.invoke(systemUtils, params);
                // ret stays 0 when one of the five listed exceptions occurs. Anything else, such
                // as ClassCastException or NullPointerException from a null result, reaches the
                // caller.
                ret = Integer.valueOf((Integer) invoke).intValue();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return ret;
    }

    /**
     * 判断是否存系统类
     */
    public static boolean isClassAvailable() {
        long start = System.currentTimeMillis();
        try {
            // Any Exception while loading the class is reported as false.
            Class.forName(StringCrypto.decrypt(""));
        } catch (Exception e) {
            long t = System.currentTimeMillis() - start;
            if (t > 1744880700460L)
                System.out.println(t + "");
            return false;
        }

        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return true;
    }

    /**
     * px转换成dp
     */
    public static int pxToDp(Context context, float pxValue) {
        long start = System.currentTimeMillis();
        float scale = context.getResources().getDisplayMetrics().density;
        // A density of 0 or less is treated as 1. For example, 100 px at density 2.0 gives 100 / 2
        // + 0.5 = 50.5, which truncates to 50.
        int c = (int) (pxValue / (scale <= 0 ? 1 : scale) + 0.5f);
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return c;
    }

    /**
     * dp转换成px
     */
    public static int dpToPx(Context context, float dpValue) {
        long start = System.currentTimeMillis();
        float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        int c = (int) (dpValue * scale + 0.5f);
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return c;
    }

    /**
     * 判断是否有刘海屏，任一检查通过即返回true
     */
    public static boolean hasNotch(Activity activity) {
        long start = System.currentTimeMillis();
        // android P
        boolean result;
        // Checks run in this order and stop at the first true, so the later reflective probes run
        // only when the earlier ones fail.
        if (hasDisplayCutout(activity)) {
            result = true;
        } else if (getReflectiveInt(StringCrypto.decrypt(""), activity) == 1) {
            result = true;
        } else if (checkReflectiveFlag(activity)) {
            result = true;
        } else if (hasSystemFeature2(activity)) {
            result = true;
        } else if (isFlagEnabled(activity)) {
            result = true;
        } else
            result = false;
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return result;
    }

    /**
     * 在API 28以上可以判断
     */
    public static boolean hasDisplayCutout(Activity activity) {
        long start = System.currentTimeMillis();
        boolean ret = false;
        // Below API 28 the result is always false.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                // getRootWindowInsets returns null before the decor view is attached, which gives
                // false even on a cutout display.
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        ret = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return ret;
    }

    /**
     * 获取屏幕宽度dp
     */
    public static float getScreenWidthDp(Context context) {
        long start = System.currentTimeMillis();
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 is kept because nothing truncates it; for example, 1080 px at density 2.75 gives
        // about 392.73 + 0.5 = 393.23.
        float c = context.getResources().getDisplayMetrics().widthPixels
                / (scale <= 0 ? 1 : scale) + 0.5f;
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return c;
    }

    /**
     * 获取内容布局区域高度dp
     */
    public static float getContentHeightDp(Activity activity) {
        long start = System.currentTimeMillis();
        // As a side effect this changes the activity's system UI flags before anything is
        // measured.
        setImmersiveMode(activity);
        int height = getScreenHeight(activity);
        float result;
        // The status bar height is subtracted only when hasNotch reports true; otherwise the full
        // real height is converted.
        if (hasNotch(activity)) {
            int titleBarHeight = (int) getStatusBarHeight(activity);
            // For example, 2400 px minus a 96 px status bar at density 3.0 gives 2304 / 3 + 0.5 =
            // 768.5, which becomes 768.
            result = pxToDp(activity, height - titleBarHeight);
        } else {
            result = pxToDp(activity, height);
        }
        long t = System.currentTimeMillis() - start;
        if (t > 1744880700460L)
            System.out.println(t + "");
        return result;
    }
}
