/*
 * Describes the image matting tool: resource ids for the copy, rotate, delete, mirror and replace
 * icons, the outline color, and whether replace is enabled. The companion factories all fill in
 * the same five mipmap icons and the same line color, which ColorResolver parses from a decoded
 * string. They differ only in how replaceEnable is set. Equality and copy come from the data
 * class, while toString is written by hand.
 */
package unnamed

import android.graphics.Color
import androidx.annotation.ColorInt
import com.dalritro.pipi.wallpaper.base.R

/**
 * The icon fields hold Android resource ids, not bitmaps; lineColor is a packed color int, as the
 * ColorInt annotation marks.
 */
data class MattingToolConfig(
    val copy: Int,
    val rotate: Int,
    val delete: Int,
    val mirror: Int,
    val replace: Int,
    @ColorInt val lineColor: Int,
    val replaceEnable: Boolean = true
) {
    /**
     * Replaces the generated data-class toString: each field follows a decoded label, and the text
     * ends with a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + copy +
            StringDecoder.decode("") + rotate + StringDecoder.decode("") +
            delete + StringDecoder.decode("") + mirror +
            StringDecoder.decode("") + replace +
            StringDecoder.decode("") + lineColor +
            StringDecoder.decode("") + replaceEnable + ")"
    }

    companion object {
        /**
         * Leaves replaceEnable at its default of true; createDefault and createDefaultCopy pass
         * exactly the same arguments.
         */
        fun createDefaultFlag(): MattingToolConfig {
            return MattingToolConfig(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = ColorResolver.parseColor(StringDecoder.decode(""))
            )
        }
        /**
         * The caller chooses replaceEnable, which defaults to true; createWithReplace has the same
         * parameter and body.
         */
        fun createWithFlag(enableReplace: Boolean = true): MattingToolConfig {
            return MattingToolConfig(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = ColorResolver.parseColor(StringDecoder.decode("")),
                replaceEnable = enableReplace
            )
        }
        fun createDefault(): MattingToolConfig {
            return MattingToolConfig(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = ColorResolver.parseColor(StringDecoder.decode(""))
            )
        }
        /**
         * Same as createWithFlag except that the parameter defaults to false, so a call with no
         * argument disables replace.
         */
        fun createWithDisabled(enableReplace: Boolean = false): MattingToolConfig {
            return MattingToolConfig(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = ColorResolver.parseColor(StringDecoder.decode("")),
                replaceEnable = enableReplace
            )
        }
        /**
         * Copies nothing from any existing instance; it builds a new config with the default
         * settings and replace enabled.
         */
        fun createDefaultCopy(): MattingToolConfig {
            return MattingToolConfig(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = ColorResolver.parseColor(StringDecoder.decode(""))
            )
        }
        fun createWithReplace(enableReplace: Boolean = true): MattingToolConfig {
            return MattingToolConfig(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = ColorResolver.parseColor(StringDecoder.decode("")),
                replaceEnable = enableReplace
            )
        }
    }
}
