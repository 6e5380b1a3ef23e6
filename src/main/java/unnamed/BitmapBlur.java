/*
 * Blurs a bitmap in place with the RenderScript intrinsic Gaussian blur: the bitmap is copied into
 * an input allocation, blurred into an output allocation of the same type, and copied back over
 * the source. The finally block frees the context, allocations and script whether or not the blur
 * succeeded.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {

    /**
     * The returned bitmap is the same object as sentBitmap, now overwritten; radius must be above
     * 0 and at most 25 or setRadius throws, and the U8_4 element expects four 8-bit channels per
     * pixel, as in ARGB_8888.
     */
    @TargetApi(18)
    public static Bitmap blurBitmap(Context context, Bitmap sentBitmap, int radius) throws RSRuntimeException {

        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            /*
             * Allocate memory for Renderscript to work with
             */

            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());

            /*
             * Create an Intrinsic Blur Script using the Renderscript
             */
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            /*
             * Set the input and the radius of the blur
             */
            blur.setInput(input);
            blur.setRadius(radius);

            /*
             * Perform the Renderscript
             */
            blur.forEach(output);

            /*
             * Copy the blurred result from the output Allocation back into the source bitmap
             */
            output.copyTo(sentBitmap);

        } finally {
            if (rs != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Android M on, releaseAllContexts releases every RenderScript context
                    // created by the process, not only this one.
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }

        return sentBitmap;
    }

}
