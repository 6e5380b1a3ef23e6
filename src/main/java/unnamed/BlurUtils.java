/*
 * Blurs a bitmap in place with the RenderScript blur intrinsic and returns that same bitmap. The
 * pixels are copied into a script allocation and blurred into a second allocation of the same
 * type, and the result is copied back over the caller's bitmap. A finally block releases the
 * RenderScript context, both allocations and the script whether the blur succeeds or throws.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@Deprecated
public class BlurUtils {
    /**
     * 创建模糊图片
     *
     * @param radius 模糊半径
     * @return 经过模糊处理的图片
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            // 1.构建RenderScript
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            // 2.构建 Allocation
            input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output takes the input's type, so its size and pixel format match exactly and
            // copyTo can write straight back into the bitmap.
            output = Allocation.createTyped(rs, input.getType());
            // 3.构建blur
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            blur.setRadius(radius); // radius must be 0 < r <= 25
            blur.forEach(output);
            // The input bitmap is overwritten, so the caller's original pixels are lost; the
            // return value is the same object.
            output.copyTo(bitmap);
            return bitmap;
        } finally {
            // Destroy
            if (rs != null) {
                // From API 23 all RenderScript contexts of the process are released, not only the
                // one made here; on earlier versions just this context is destroyed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) input.destroy();
            if (output != null) output.destroy();
            if (blur != null) blur.destroy();
        }
    }

}
