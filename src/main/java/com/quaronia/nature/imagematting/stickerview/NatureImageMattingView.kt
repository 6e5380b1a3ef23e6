/*
 * Extends the sticker canvas, forwarding its delete and replace badge taps to one optional
 * callback and adding pictures as matting elements.
 */
package com.quaronia.nature.imagematting.stickerview

import android.content.Context
import android.util.AttributeSet
import com.brimelor.base.view.stickerview.ImageMattingView
import unnamed.ImageMattingInput
import unnamed.MattingElement

/**
 * The image matting page's canvas (missing from the first commit): the sticker canvas, whose delete badge asks the
 * page (which keeps at least one portrait) and whose pictures come as [ImageMattingInput].
 */
class NatureImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageMattingView(context, attrs, defStyleAttr) {

    interface OnReplaceClickCallBack {
        /** The delete badge was tapped while [count] pictures are on the canvas. */
        fun onElementCountChanged(count: Int)
        fun onReplaceClick()
        fun onSelectionCleared()
        fun onCropCancelled()
        fun onDialogDismissed()
    }

    /**
     * Null until set; badge taps before then reach no one.
     */
    private var natureCallback: OnReplaceClickCallBack? = null

    fun setOnReplaceClickCallBack(callback: OnReplaceClickCallBack) {
        natureCallback = callback
    }

    /** Adds the picture, centred and selected. */
    fun setImageElement(input: ImageMattingInput) {
        // The element is built from the input's own context and bitmap, not from this view's
        // context.
        addElement(MattingElement(input.context, input.bitmap, 50f, 50f, false), true)
    }

    override fun onDeleteBadgeClick() {
        // Only reports elements.size and removes nothing itself, so the callback owner decides;
        // with two pictures it passes 2.
        natureCallback?.onElementCountChanged(elements.size)
    }

    override fun onReplaceBadgeClick() {
        natureCallback?.onReplaceClick()
    }
}
