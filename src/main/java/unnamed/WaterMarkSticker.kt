/*
 * Wraps a watermark view as a sticker. createView builds that view through StickerViewFactory and
 * keeps a reference to it, and refreshLayout later copies the watermark content's measured size
 * into the sticker's own layout.
 */
package unnamed

import android.content.Context
import android.view.View
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.brimelor.base.view.stickerview.watermark.BaseWaterMarkView

class WaterMarkSticker @JvmOverloads constructor(
    private val context: Context,
    val viewBean: WaterMarkViewBean,
) : StickerConfig(
    context,
    StringDecoder.decode(""),
) {

    var waterMarkView: BaseWaterMarkView? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun createView(): View {
        val view = StickerViewFactory.create(context, viewBean).also {
            // The reference is needed by refreshLayout. Until createView has run, refreshLayout
            // does nothing.
            waterMarkView = it
        }!!

        return view
    }

    fun refreshLayout() {
        // Posting defers the resize to a later UI-thread turn, so the content's measured sizes are
        // read after the pending measure.
        waterMarkView?.post {
            syncSizeWithContent(this)
        }
    }

    private fun syncSizeWithContent(layout: WaterMarkSticker) {
        // contentHeight is set first because the height below is read from scaledHeight.
        layout.contentHeight = waterMarkView!!.viewContent.measuredHeight.toFloat()
        layout.layoutParams.width = waterMarkView!!.viewContent.measuredWidth
        layout.layoutParams.height = layout.scaledHeight.toInt()
        layout.updateLayout()
    }
}
