/*
 * Static checks for image views. A MATRIX scale type throws instead of returning false, and zoom
 * levels must be strictly increasing, so equal neighbours are rejected.
 */
package unnamed;

import android.widget.ImageView;

public class ImageViewUtils {
  public static boolean hasDrawable(ImageView view) {
    return view.getDrawable() != null;
  }

  public static boolean isSupportedScaleType(final ImageView.ScaleType scaleType) {
    if (scaleType == null) {
      return false;
    }

    switch (scaleType) {
      case MATRIX:
        throw new IllegalStateException(StringCrypto.decrypt(""));
      default:
        return true;
    }
  }

  public static int getGreen(int color) {
    // Masks bits 8 to 15 and shifts them down; for example 0xFF336699 gives 0x66, which is 102.
    return (color & 0xff00) >> 8;
  }

  public static void checkZoomLevels(float minZoom, float midZoom, float maxZoom) {
    if (minZoom >= midZoom) {
      throw new IllegalArgumentException(StringCrypto.decrypt(""));
    } else if (midZoom >= maxZoom) {
      throw new IllegalArgumentException(StringCrypto.decrypt(""));
    }
  }
}
