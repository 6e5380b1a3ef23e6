/*
 * Blurs an Android bitmap with a stack blur, either in place or in a mutable copy. blurBitmap
 * loads all ARGB pixels and runs a horizontal pass over each row, storing the blurred red, green
 * and blue in three separate arrays. A vertical pass over each column then reads those arrays and
 * writes packed pixels back with the original alpha. Both passes share a circular window buffer
 * and a table that replaces division by the weight total.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapBlur3 {
    // 栈模糊：先按行水平模糊，再按列垂直模糊
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean inPlace) {
        Bitmap targetBitmap = inPlace ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        // A radius below 1 gives null instead of a bitmap.
        if (radius < 1) return null;
        final int w = targetBitmap.getWidth();
        final int h = targetBitmap.getHeight();
        final int countPx = w * h;
        int[] pixels = new int[countPx];
        targetBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        final int widthMinusOne = w - 1, heightMinusOne = h - 1, diameter = radius + radius + 1;
        final int[] pixelRed = new int[countPx], pixelGreen = new int[countPx], pixelBlue = new int[countPx];
        // Sized for the longer side because both passes reuse it. The first pass stores the
        // clamped x of the pixel entering a row's window, and the second stores the row offset of
        // the pixel entering a column's window; each is filled on the first row or column only.
        final int[] minColumnOffset = new int[Math.max(w, h)];
        // Equals (radius+1) squared, the total of the triangular weights: radius 2 gives diameter
        // 5 and (5+1)>>1 = 3, and the weights 1,2,3,2,1 sum to 9.
        final int divisor = ((diameter + 1 >> 1) * (diameter + 1 >> 1));
        final int dvLength = 256 * divisor;
        // A channel sum never exceeds 255 times divisor, so this table of sum/divisor covers every
        // case with one lookup.
        final int[] dividedValue = new int[dvLength];

        for (int i = 0; i < dvLength; i++) {
            dividedValue[i] = i / divisor;
        }

        // Circular buffer of the red, green and blue of the diameter pixels in the current window.
        int[][] colorStack = new int[diameter][3];
        for (int i = 0, stackIndex = 0, yi = 0, yw = 0, radiusPlus1 = radius + 1; i < h; i++) {
            int red, green, blue, outRed, outGreen, outBlue, inRed, inGreen, inBlue;
            outRed = outGreen = outBlue = inRed = inGreen = inBlue = red = green = blue = 0;

            for (int j = -radius; j <= radius; j++) {
                // Offsets left of column 0 repeat pixel 0, and those past the right edge repeat
                // the last pixel.
                int pixelColor = pixels[yi + Math.min(widthMinusOne, Math.max(j, 0))];
                int[] colorSlice = colorStack[j + radius];
                colorSlice[0] = (pixelColor & 0xFF0000) >> 16;
                colorSlice[1] = (pixelColor & 0xFF00) >> 8;
                colorSlice[2] = (pixelColor & 0xFF);
                // Offset j gets weight radius+1-|j|; the centre and left side go into the out
                // sums, the right side into the in sums.
                int radiusDiff = radiusPlus1 - Math.abs(j);
                red += colorSlice[0] * radiusDiff;
                green += colorSlice[1] * radiusDiff;
                blue += colorSlice[2] * radiusDiff;
                if (j > 0) {
                    inRed += colorSlice[0];
                    inGreen += colorSlice[1];
                    inBlue += colorSlice[2];
                } else {
                    outRed += colorSlice[0];
                    outGreen += colorSlice[1];
                    outBlue += colorSlice[2];
                }
            }
            stackIndex = radius;
            for (int j = 0; j < w; j++) {
                pixelRed[yi] = dividedValue[red];
                pixelGreen[yi] = dividedValue[green];
                pixelBlue[yi] = dividedValue[blue];
                // Sliding one step lowers each trailing weight by one, so the out sums are
                // subtracted first.
                red -= outRed;
                green -= outGreen;
                blue -= outBlue;

                // Oldest slot of the window: its pixel leaves the out sums, and the slot is reused
                // for the pixel entering at x+radius+1, clamped.
                int[] sir = colorStack[(stackIndex - radius + diameter) % diameter];
                outRed -= sir[0];
                outGreen -= sir[1];
                outBlue -= sir[2];
                if (i == 0) {
                    minColumnOffset[j] = Math.min(j + radius + 1, widthMinusOne);
                }
                int p = pixels[yw + minColumnOffset[j]];
                sir[0] = (p & 0xFF0000) >> 16;
                sir[1] = (p & 0xFF00) >> 8;
                sir[2] = (p & 0xFF);

                inRed += sir[0];
                inGreen += sir[1];
                inBlue += sir[2];

                // Adding the in sums raises every leading weight by one, finishing the shift.
                red += inRed;
                green += inGreen;
                blue += inBlue;

                stackIndex++;
                stackIndex %= diameter;
                sir = colorStack[stackIndex % diameter];

                outRed += sir[0];
                outGreen += sir[1];
                outBlue += sir[2];

                inRed -= sir[0];
                inGreen -= sir[1];
                inBlue -= sir[2];
                yi++;
            }
            yw += w;
        }

        for (int i = 0, stackIndex = 0, stackStart = 0, x = 0, p = 0, yp = 0, radiusPlus1 = radius + 1; x < w; x++) {
            int red, green, blue, outRed, outGreen, outBlue, inRed, inGreen, inBlue;
            outRed = outGreen = outBlue = inRed = inGreen = inBlue = red = green = blue = 0;
            // yp starts radius rows above row 0; Math.max clamps those to row 0, and yp stops
            // advancing at the last row, so a short image repeats its bottom row.
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                int k = x + Math.max(0, yp);
                int[] sir = colorStack[i + radius];
                sir[0] = pixelRed[k];
                sir[1] = pixelGreen[k];
                sir[2] = pixelBlue[k];
                int radiusDiff = radiusPlus1 - Math.abs(i);
                red += pixelRed[k] * radiusDiff;
                green += pixelGreen[k] * radiusDiff;
                blue += pixelBlue[k] * radiusDiff;

                if (i > 0) {
                    inRed += sir[0];
                    inGreen += sir[1];
                    inBlue += sir[2];
                } else {
                    outRed += sir[0];
                    outGreen += sir[1];
                    outBlue += sir[2];
                }
                if (i < heightMinusOne) {
                    yp += w;
                }
            }
            stackIndex = radius;
            stackStart = x;
            for (int y = 0; y < h; y++) {
                // Keeps the original alpha byte and packs the looked-up channel averages beneath
                // it.
                pixels[stackStart] = (0xFF000000 & pixels[stackStart]) | (dividedValue[red] << 16) | (dividedValue[green] << 8) | dividedValue[blue];
                red -= outRed;
                green -= outGreen;
                blue -= outBlue;

                int[] sir = colorStack[(stackIndex - radius + diameter) % diameter];
                outRed -= sir[0];
                outGreen -= sir[1];
                outBlue -= sir[2];
                if (x == 0) {
                    minColumnOffset[y] = Math.min(y + radiusPlus1, heightMinusOne) * w;
                }
                p = x + minColumnOffset[y];
                sir[0] = pixelRed[p];
                sir[1] = pixelGreen[p];
                sir[2] = pixelBlue[p];
                inRed += sir[0];
                inGreen += sir[1];
                inBlue += sir[2];
                red += inRed;
                green += inGreen;
                blue += inBlue;
                stackIndex++;
                stackIndex %= diameter;
                sir = colorStack[stackIndex];
                outRed += sir[0];
                outGreen += sir[1];
                outBlue += sir[2];
                inRed -= sir[0];
                inGreen -= sir[1];
                inBlue -= sir[2];
                stackStart += w;
            }
        }

        targetBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return targetBitmap;
    }
}
