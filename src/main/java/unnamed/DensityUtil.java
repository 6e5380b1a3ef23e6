/*
 * Converts between dp and px using the system display density, which is read once when the class
 * loads.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 屏幕适配工具类
 */
public class DensityUtil {
    /**
     * Stays 1 if Resources.getSystem() returns null, which makes both conversions plain rounding.
     */
    private static float density = 1;

    static {
        Resources resources = Resources.getSystem();
        if (resources != null) {
            density = resources.getDisplayMetrics().density;
        }
    }

    /**
     * dp 转 px
     */
    public static int dp2px(float value) {
        long start = System.currentTimeMillis();
        // Adding 0.5 before the cast rounds the result: at density 2.75, 10dp gives 27.5 + 0.5 =
        // 28.0, so 28. The cast truncates toward zero, so negatives round differently: -10dp gives
        // -27.
        int ret = (int) (value * density + 0.5f);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694580L) {
            System.out.println(cost + "ms)");
        }
        return ret;
    }

    /**
     * px 转 dp
     */
    public static int px2dp(float value) {
        long start = System.currentTimeMillis();
        // The same rounding in reverse: 28px at density 2.75 gives 10.18 + 0.5, so 10.
        int ret = (int) (value / density + 0.5f);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694580L) {
            System.out.println(cost + "ms)");
        }
        return ret;
    }

}
