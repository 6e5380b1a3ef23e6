/*
 * Static helpers that change a TextView's paint directly: fake bold on or off, a stroke of a
 * chosen width drawn around the glyph fill, or a strike-through. The numbered applyStroke methods
 * delegate to setStrokeWidth2 with widths 1 to 4. Each method prints the elapsed milliseconds only
 * when it exceeds a fixed threshold.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class TextStyles {

    public static void enableBold(TextView tv) {
        long startTime = System.currentTimeMillis();
        tv.getPaint().setFakeBoldText(true);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700409L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    public static void applyStroke2(TextView tv) {
        long startTime = System.currentTimeMillis();
        setStrokeWidth2(tv, 2);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700409L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    public static void applyStroke4(TextView tv) {
        long startTime = System.currentTimeMillis();
        setStrokeWidth2(tv, 4);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700409L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    /**
     * Negative widths are clamped to zero, so -3 becomes 0; FILL_AND_STROKE makes the stroke widen
     * each glyph outward instead of replacing the fill, and the width is in pixels.
     */
    public static void setStrokeWidth2(TextView tv, int width) {
        long startTime = System.currentTimeMillis();
        if (width < 0) {
            width = 0;
        }
        tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv.getPaint().setStrokeWidth(width);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700409L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    public static void applyStroke3(TextView tv) {
        long startTime = System.currentTimeMillis();
        setStrokeWidth2(tv, 3);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700409L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    /**
     * Sets the width to 0 but leaves the style as FILL_AND_STROKE, the same result as calling
     * setStrokeWidth2 with 0.
     */
    public static void clearStroke(TextView tv) {
        long startTime = System.currentTimeMillis();
        tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv.getPaint().setStrokeWidth(0);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700409L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    public static void applyStroke1(TextView tv) {
        long startTime = System.currentTimeMillis();
        setStrokeWidth2(tv, 1);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700409L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    public static void applyStrikeThrough(TextView tv) {
        long startTime = System.currentTimeMillis();
        // setFlags replaces every paint flag, so this also clears flags set earlier, including
        // fake bold from enableBold and any underline, leaving only strike-through and
        // anti-aliasing.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700409L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    /**
     * Clears only the fake-bold flag; stroke width and style stay as they were set.
     */
    public static void disableBold(TextView tv) {
        long startTime = System.currentTimeMillis();
        tv.getPaint().setFakeBoldText(false);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1744880700409L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

}
