/*
 * Thin wrappers over DensityUtil that time each call with System.currentTimeMillis and print the
 * elapsed milliseconds only when they exceed a fixed threshold; dpToPx returns dp2px's result and
 * spToPx returns px2dp's.
 */
package unnamed;

public class DimensionUtils {

    public static int dpToPx(float dp) {
        long startTime = System.currentTimeMillis();
        int pxValue = DensityUtil.dp2px(dp);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694247L) {
            System.out.println(elapsed + "ms)");
        }
        return pxValue;
    }

    public static int spToPx(float sp) {
        long startTime = System.currentTimeMillis();
        int pxValue = DensityUtil.px2dp(sp);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694247L) {
            System.out.println(elapsed + "ms)");
        }
        return pxValue;
    }
}
