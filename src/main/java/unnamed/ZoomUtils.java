/*
 * Static helpers for zooming images: a drawable check, a scale-type test, zoom-level validation
 * and extracting the pointer index from a MotionEvent action.
 */
package unnamed;

import android.widget.ImageView;

public class ZoomUtils {
    public static boolean hasDrawable(ImageView imageView) {
        return imageView.getDrawable() != null;
    }

    /**
     * Returns false for null and for MATRIX, and true for every other ScaleType.
     */
    public static boolean isMatrixScale(final ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return false;
        }
        switch (scaleType) {
            case MATRIX:
                return false;
            default:
                return true;
        }
    }

    /**
     * Requires strictly min < mid < max, so equal neighbours also throw. Example: 1, 2, 2 passes
     * the first check and fails the second.
     */
    public static void checkZoomLevels(final float min, final float mid, final float max) {
        if (min >= mid) {
            throw new IllegalArgumentException(StringCrypto.decrypt("fFtbUF9FWxVDXF5fFVFTQxZBVhNTVxVVV0NFFU1bUFwVdFdUX0BUE0tdWlQcEHVUVV8RQVBNf1lYXFRGXGhaVl8YHxVOWkVaFVgSXVlHXBNQQkVLXUBEXFhHVBJDWF5FUw=="));
        }
        if (mid >= max) {
            throw new IllegalArgumentException(StringCrypto.decrypt("fFdRUEddFk9WXFwSXVhBEEJaGVFUEllcQUMWQVFSXxJ4WEpZW0BUE0tdWlQcEHVUVV8RQVBNf1FOXFRGXGhaVl8YHxVOWkVaFVgSXVlHXBNQQkVLXUBEXFhHVBJDWF5FUw=="));
        }
    }

    public static int getActionIndex(int motionEvent_action) {
        // 65280 is 0xFF00, the pointer-index bits of a MotionEvent action. Example: action 0x0105
        // masks to 0x0100 and shifts to index 1.
        return (motionEvent_action & 65280) >> 8;
    }

}
