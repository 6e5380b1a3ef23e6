/*
 * Builds one selectable card by stacking five children in a ConstraintLayout: an 88 dp sample
 * image, a full-size selected border, a small user image at the bottom end, an 88 dp unselected
 * border and a selection mark at the bottom center. Children are added in that order, so each
 * later one draws over the earlier ones. select and deselect only change isSelected and which
 * border and mark are visible, leaving both images alone. setUserImg and clearUserImg show or hide
 * the user image whatever the selection.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import unnamed.DpConverter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import unnamed.ColorResolver
import unnamed.StringCrypto
import unnamed.ImageLoader

class DualFaceTargetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val sampleImage: ImageView
    /**
     * Exactly one of the two borders is visible after any select or deselect call; the card starts
     * with the unselected look.
     */
    private val selectedBorder: BLView
    private val unselectedBorder: BLView
    private val userImage: ImageView
    private val selectedMark: ImageView

    init {
        // 背景图
        sampleImage = ImageView(context).apply {
            id = ViewGroup.generateViewId()
            // 88 dp plus 4 dp margins on each side fills the 96 dp width the bundle view gives a
            // card; with the 4 dp top margin the image ends 92 dp down, leaving 18 dp of a 110 dp
            // card below it.
            val size = DpConverter.intDpToPx(88, context)
            layoutParams = LayoutParams(size, size).apply {
                setMargins(DpConverter.intDpToPx(4, context), DpConverter.intDpToPx(4, context), DpConverter.intDpToPx(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(sampleImage)

        // 选中边框
        selectedBorder = BLView(context).apply {
            // Height 0 with dimensionRatio lets ConstraintLayout derive the height from the full
            // width.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, 0
            ).apply {
                dimensionRatio = StringCrypto.decrypt("")
            }
            val drawable = DrawableCreator.Builder().apply {
                setStrokeWidth(DpConverter.floatDpToPx(1.5f, context))
                setStrokeColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.func_stroke_selected))
                setCornersRadius(DpConverter.intDpToPxFloat(20, context))
            }.build()
            background = drawable
            visibility = View.GONE
        }
        addView(selectedBorder)

        // 用户头像
        userImage = BLImageView(context).apply {
            id = generateViewId()
            val size = DpConverter.intDpToPx(42, context)
            // A 42 dp box with 2 dp padding on each side leaves 38 dp for the picture inside the
            // stroke.
            val padding = DpConverter.intDpToPx(2, context)
            layoutParams = LayoutParams(size, size).apply {
                // setPadding and background resolve to the image view, because
                // ConstraintLayout.LayoutParams has no such members; only the margins and
                // constraints go to the params.
                setPadding(padding, padding, padding, padding)
                setMargins(0, 0, 0, DpConverter.intDpToPx(14, context))
                val drawable = DrawableCreator.Builder().apply {
                    setStrokeWidth(DpConverter.floatDpToPx(1.5f, context))
                    setStrokeColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.func_stroke_selected))
                    setCornersRadius(DpConverter.intDpToPxFloat(20, context))
                }.build()
                background = drawable
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            visibility = View.GONE
        }
        addView(userImage)

        // Uses the same 88 dp size, margins and constraints as sampleImage so it frames it
        // exactly, and is drawn over the user image where the two overlap.
        unselectedBorder = BLView(context).apply {
            layoutParams = LayoutParams(
                DpConverter.intDpToPx(88, context),
                DpConverter.intDpToPx(88, context)
            ).apply {
                setMargins(DpConverter.intDpToPx(4, context), DpConverter.intDpToPx(4, context), DpConverter.intDpToPx(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            val drawable = DrawableCreator.Builder().apply {
                setStrokeWidth(DpConverter.floatDpToPx(2f, context))
                // A 2 dp stroke with a 16 dp radius, the same 16 dp value that setSampleImg passes
                // to ImageLoader.
                setStrokeColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.func_stroke_normal))
                setCornersRadius(DpConverter.intDpToPxFloat(16, context))
            }.build()
            background = drawable
            visibility = View.VISIBLE
        }
        addView(unselectedBorder)
        selectedMark = ImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(DpConverter.intDpToPx(16, context), DpConverter.intDpToPx(10, context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, DpConverter.intDpToPx(-1, context))
            }
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = View.GONE
        }
        // Added last, so the mark draws above every other child.
        addView(selectedMark)
    }

    fun setSampleImg(imgPath: String) {
        ImageLoader.loadImage(sampleImage, imgPath, DpConverter.intDpToPx(16, context))
    }

    fun setUserImg(cacheFileName: String) {
        // Stays visible until clearUserImg, even after deselect.
        ImageLoader.loadImageRounded(userImage, cacheFileName, DpConverter.intDpToPx(20, context))

        userImage.visibility = View.VISIBLE
    }

    fun deselect() {
        // isSelected sets the view's selected state, which a ViewGroup also passes on to its
        // children.
        isSelected = false
        selectedMark.visibility = View.GONE
        selectedBorder.visibility = View.GONE
        unselectedBorder.visibility = View.VISIBLE
    }

    fun select() {
        isSelected = true
        selectedMark.visibility = View.VISIBLE
        selectedBorder.visibility = View.VISIBLE
        unselectedBorder.visibility = View.GONE
    }

    fun clearUserImg() {
        // Resource 0 removes the current drawable before the image is hidden.
        userImage.setImageResource(0)
        userImage.visibility = View.GONE
    }
}
