/*
 * Applies a two-pass stack blur to the pixel array. A horizontal pass over every row writes
 * per-channel averages into r, g and b. A vertical pass over every column then reads those and
 * writes the final colours back into pix, keeping each pixel's alpha. Each pass keeps a weighted
 * window sum whose weights fall linearly from radius+1 at the centre to 1 at the edges. The sum is
 * updated per pixel by subtracting a trailing sum and adding a leading sum, so the cost per pixel
 * does not depend on radius.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapBlur2 {
    /**
     * With canReuseInBitmap the passed bitmap itself is modified and returned, otherwise a mutable
     * copy is; a radius below 1 gives null.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // 可复用时直接修改原bitmap，否则先复制一份
        Bitmap result = null;
        if (canReuseInBitmap) {
            result = bitmap;
        } else {
            result = bitmap.copy(bitmap.getConfig(), true);
        }
        if (radius < 1) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();

        // 原图像素，最终写回模糊后的结果
        int[] pix = new int[w * h];
        result.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // 堆栈大小
        int div = radius + radius + 1;

        // 存储计算后图片像素的三原色
        int r[] = new int[wh];
        int g[] = new int[wh];
        int b[] = new int[wh];
        int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
        // 边界索引缓存数组
        int vmin[] = new int[Math.max(w, h)];

        // Total kernel weight, ((div+1)/2)^2 = (radius+1)^2; for radius 2, div is 5 and divsum is
        // 9, matching the weights 1+2+3+2+1.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // 为避免重复计算，将可能的颜色都计算出来存到dv中，用空间换取时间
        int dv[] = new int[256 * divsum];
        for (i = 0; i < (256 * divsum); i++) {
            // A window sum is at most 255*divsum, so dv[sum] stays in range and gives sum/divsum,
            // the weighted average of that channel.
            dv[i] = (i / divsum);
        }

        yw = yi = 0;
        // Ring buffer of the div RGB triples in the current window; stackPointer marks the centre
        // entry.
        int[][] stack = new int[div][3];

        int r1 = radius + 1;
        int rbs;
        // outsum holds the trailing half including the centre, insum the leading half; subtracting
        // outsum and adding insum shifts every weight by one step.
        int routsum, goutsum, boutsum;
        int rinsum, ginsum, binsum;

        for (y = 0; y < h; y++) {
            // 计算模糊后的颜色
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
            rsum = gsum = bsum = 0;
            // 收集当前行半径范围内像素的颜色
            for (i = -radius; i <= radius; i++) {
                // Indices are clamped to 0..wm, so pixels beyond either edge repeat the edge
                // column.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int stackTemp[] = stack[i + radius];
                stackTemp[0] = (p & 0xff0000) >> 16;
                stackTemp[1] = (p & 0xff00) >> 8;
                stackTemp[2] = (p & 0xff);

                // Weight by distance from the centre: radius 2 gives 1, 2, 3, 2, 1 for i = -2..2.
                rbs = r1 - Math.abs(i);
                rsum += stackTemp[0] * rbs;
                gsum += stackTemp[1] * rbs;
                bsum += stackTemp[2] * rbs;
                if (i > 0) {
                    rinsum += stackTemp[0];
                    ginsum += stackTemp[1];
                    binsum += stackTemp[2];
                } else {
                    routsum += stackTemp[0];
                    goutsum += stackTemp[1];
                    boutsum += stackTemp[2];
                }
            }
            int stackPointer = radius;
            for (x = 0; x < w; x++) {

                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                // Oldest entry, the one leaving at the trailing edge; its slot is reused for the
                // pixel entering at x+radius+1, clamped to wm.
                int stackStart = (stackPointer - radius + div) % div;
                int[] stack_t = stack[stackStart];

                routsum -= stack_t[0];
                goutsum -= stack_t[1];
                boutsum -= stack_t[2];

                // vmin depends only on x, so it is filled on the first row and reused for every
                // later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yw + vmin[x]];

                stack_t[0] = (p & 0xff0000) >> 16;
                stack_t[1] = (p & 0xff00) >> 8;
                stack_t[2] = (p & 0xff);

                rinsum += stack_t[0];
                ginsum += stack_t[1];
                binsum += stack_t[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // The next entry becomes the centre and moves from the leading sum to the trailing
                // sum.
                stackPointer = (stackPointer + 1) % div;
                stack_t = stack[(stackPointer) % div];

                routsum += stack_t[0];
                goutsum += stack_t[1];
                boutsum += stack_t[2];

                rinsum -= stack_t[0];
                ginsum -= stack_t[1];
                binsum -= stack_t[2];

                yi++;
            }
            yw += w;
        }
        for (x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
            rsum = gsum = bsum = 0;
            // Starts radius rows above the top; Math.max clamps those rows to row 0.
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                int[] stack_t = stack[i + radius];
                stack_t[0] = r[yi];
                stack_t[1] = g[yi];
                stack_t[2] = b[yi];
                rbs = r1 - Math.abs(i);
                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += stack_t[0];
                    ginsum += stack_t[1];
                    binsum += stack_t[2];
                } else {
                    routsum += stack_t[0];
                    goutsum += stack_t[1];
                    boutsum += stack_t[2];
                }

                // yp stops advancing once i reaches hm, so rows below the bottom repeat the last
                // row.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            int stackPointer = radius;
            for (y = 0; y < h; y++) {
                // 保留原像素的透明度
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                int stackStart = (stackPointer - radius + div) % div;
                int[] stack_t = stack[stackStart];

                routsum -= stack_t[0];
                goutsum -= stack_t[1];
                boutsum -= stack_t[2];

                if (x == 0) {
                    // vmin now holds row offsets, overwriting the horizontal values; this is why
                    // vmin has length max(w, h).
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];

                stack_t[0] = r[p];
                stack_t[1] = g[p];
                stack_t[2] = b[p];

                rinsum += stack_t[0];
                ginsum += stack_t[1];
                binsum += stack_t[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackPointer = (stackPointer + 1) % div;
                stack_t = stack[stackPointer];

                routsum += stack_t[0];
                goutsum += stack_t[1];
                boutsum += stack_t[2];

                rinsum -= stack_t[0];
                ginsum -= stack_t[1];
                binsum -= stack_t[2];

                yi += w;
            }
        }
        // Writes the blurred pixels into result, which is either the input bitmap or its copy.
        result.setPixels(pix, 0, w, 0, 0, w, h);
        return result;
    }
}
