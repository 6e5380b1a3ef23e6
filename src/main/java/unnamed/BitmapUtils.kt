/*
 * Helpers that copy files, save JPEGs and decode, round, scale, blur and composite bitmaps on
 * canvases. createPreviewBitmap chains the others. decodeSampled loads the image downsampled, and
 * scaleBitmap stretches it to a square whose side is its longer edge. blurBitmap blurs that
 * square, and overlayCentered draws the original over it. A final scaleBitmap fits the result to
 * 2048 by 2048. The object keeps no mutable state of its own, and spUtils fetches the SPUtils
 * default instance on each access.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.renderscript.RSRuntimeException
import android.text.TextUtils
import android.view.TextureView

import com.blankj.utilcode.util.SPUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {
    @JvmField
    val defaultFolder: String = StringCrypto.decrypt("")
    val spUtils: SPUtils
        get() = SPUtils.getInstance()

    fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    @Throws(IOException::class)
    fun copyFile(src: String?, dst: String?): Boolean {
        // Both paths must be non-null or the !! throws NullPointerException. A missing source
        // returns false. An existing destination returns true without writing, so whatever is
        // already at dst is kept.
        if (!fileExists(src!!)) {
            return false
        }
        if (fileExists(dst!!)) {
            return true
        }
        val `in` = FileInputStream(File(src))
        // Copies in 1 KB chunks; read returns -1 at end of stream, and only the bytes actually
        // read into each chunk are written.
        val buffer = ByteArray(1024)
        val out = FileOutputStream(File(dst))
        var read = `in`.read(buffer)
        while (read != -1) {
            out.write(buffer, 0, read)
            read = `in`.read(buffer)
        }
        `in`.close()
        out.close()
        return true
    }

    @Throws(IOException::class)
    fun saveBitmap(inBmp: Bitmap, folder: String, name: String): Boolean {
        val wallpaperDir = File(folder)
        if (!wallpaperDir.exists()) {
            wallpaperDir.mkdirs()
        }
        val f = File(folder, name)
        // An existing file with this name counts as success and is left untouched, so a different
        // bitmap saved under an old name is not written.
        if (f.exists()) {
            return true
        }
        val fOut = FileOutputStream(f)
        // JPEG at quality 100 stores no alpha channel; the return value is compress's result,
        // while flush and close failures surface as IOException.
        val res = inBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
        fOut.flush()
        fOut.close()
        return res
    }

    fun createRoundedBitmap(path: String, roundInPx: Float): Bitmap {
        val opt = BitmapFactory.Options()
        // inScaled false keeps the file's own pixel size, so the output has exactly the source
        // dimensions.
        opt.inScaled = false
        val bitmap = BitmapFactory.decodeFile(path, opt)
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rectTemp = Rect(Rect(0, 0, bitmap.width, bitmap.height))
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rectTemp)
        paint.setAntiAlias(true)
        canvas.drawARGB(0, 0, 0, 0)
        paint.setColor(-16777216)
        canvas.drawRoundRect(rectF, roundInPx, roundInPx, paint)
        // SRC_IN keeps bitmap pixels only where the rounded rectangle was painted, so the corners
        // outside the radius keep the fully transparent fill from drawARGB(0, 0, 0, 0).
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(bitmap, rect, rectTemp, paint)
        return output
    }

    fun scaleBitmap(src: Bitmap, width: Int, height: Int): Bitmap? {
        val srcWidth = src.width
        val srcHeight = src.height
        val matrix = Matrix()
        // Each axis is scaled by target over source, so aspect ratio is not preserved: 1000x500
        // into 2048x2048 scales x by 2.048 and y by 4.096.
        val xa = (width * 1.0f) / srcWidth
        matrix.postScale(xa, (height * 1.0f) / srcHeight, 0f, 0f)
        // RGB_565 has no alpha channel, so the result is always opaque.
        val res = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        Canvas(res).drawBitmap(src, matrix, Paint())
        return res
    }

    fun blurBitmap(context: Context, bitmap: Bitmap?, blurRadius: Int): Bitmap? {
        if (bitmap == null) {
            return null
        }
        var dest: Bitmap?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                dest = BlurUtils.blurBitmap(context, bitmap, blurRadius)
            } catch (e: RSRuntimeException) {
                dest = BitmapBlur3.blurBitmap(bitmap, blurRadius, true)
            }
        } else {
            dest = BitmapBlur3.blurBitmap(bitmap, blurRadius, true)
        }
        return dest
    }

    fun overlayCentered(
        background: Bitmap?,
        foreground: Bitmap?
    ): Bitmap? {
        if (background == null || foreground == null) {
            return null
        }
        val bitmap = Bitmap.createBitmap(
            background.getWidth(),
            background.getHeight(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        var left = 0f
        val top: Float
        canvas.drawBitmap(background, 0f, 0f, null as Paint?)
        // When background height exceeds foreground width, the foreground is centered horizontally
        // at the top; otherwise it stays at the left and is centered vertically. With
        // createPreviewBitmap's square, a 800x1200 foreground on 1200x1200 gives left 200, top 0,
        // and a 1200x800 one gives left 0, top 200.
        if (background.getHeight() > foreground.getWidth()) {
            left = (background.width - foreground.width) / 2.0f
            top = 0f
        } else {
            top = (background.height - foreground.height) / 2.0f
        }
        canvas.drawBitmap(foreground, left, top, null as Paint?)
        canvas.save()
        canvas.restore()
        return bitmap
    }

    fun decodeSampled(path: String?): Bitmap? {
        // Null or empty paths return null; a file BitmapFactory cannot decode also ends in a null
        // result.
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val opts = BitmapFactory.Options()
        opts.inScaled = false
        val opts2 = BitmapFactory.Options()
        opts2.inJustDecodeBounds = true
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, and a
        // separate Options object keeps inJustDecodeBounds out of the real decode.
        BitmapFactory.decodeFile(path, opts2)
        val outHeight = opts2.outHeight
        // Downsample images larger than 2048 px, at least by a factor of 2.
        if (outHeight > 2048 || opts2.outWidth > 2048) {
            val outWidth = opts2.outWidth
            // Integer division of the longer edge by 2048, floored at 2: 5000x3000 gives 2 and
            // 7000x3000 gives 3. BitmapFactory rounds sample sizes down to a power of 2.
            val decoded = (if (outHeight <= outWidth) outWidth else outHeight) / 2048
            if (decoded > 2) {
                opts.inSampleSize = decoded
            } else {
                opts.inSampleSize = 2
            }
        }
        return BitmapFactory.decodeFile(path, opts)
    }

    fun centerTextureView(
        view: TextureView,
        width: Float,
        height: Float,
        preW: Float,
        preH: Float
    ) {
        try {
            val mm = Matrix()
            // The post-scale by preW/width and preH/height undoes TextureView's default stretch to
            // the view size. The pre-scale by the larger ratio makes the content cover the view,
            // and the translation centers the overflow. For a 1080x1920 view and 1920x1080
            // content, hRatio 1.778 wins, and x is shifted by (1080 - 3413) / 2, about -1167.
            val wRatio = width / preW
            val hRatio = height / preH
            val cRatio = preW / width
            val cHRatio = preH / height
            mm.postScale(cRatio, cHRatio)
            if (wRatio < hRatio) {
                mm.preScale(hRatio, hRatio)
                mm.postTranslate((width - (preW * hRatio)) / 2, 0f)
            } else {
                mm.preScale(wRatio, wRatio)
                mm.postTranslate(0f, (height - (preH * wRatio)) / 2)
            }
            view.setTransform(mm)
            view.postInvalidate()
        } catch (e: Exception) {
        }
    }

    fun createPreviewBitmap(context: Context, path: String?): Bitmap? {
        val origin = decodeSampled(path)
        if (origin == null) {
            return null
        }
        val size: Int
        // The square's side is the longer edge, with ties taking the height.
        if (origin.width > origin.height) {
            size = origin.width
        } else {
            size = origin.height
        }
        val result = scaleBitmap(origin, size, size)
        val blur = blurBitmap(context, result, 80)
        if (blur == null) {
            return null
        }
        val centered = overlayCentered(blur, origin)
        if (centered == null) {
            return null
        }
        val finalBitmap = scaleBitmap(centered, 2048, 2048)
        // The intermediates are recycled only once the final bitmap exists.
        if (finalBitmap != null) {
            result?.recycle()
            blur.recycle()
            origin.recycle()
        }
        return finalBitmap
    }
}
