package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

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
import unnamed.StringCrypto
import unnamed.dp2px
import unnamed.dp2pxFloat
import unnamed.dp2pxInt
import unnamed.loadImage

class DualFaceTargetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val sampleImage: ImageView
    private val selectedBorder: BLView
    private val unselectedBorder: BLView
    private val userImage: ImageView
    private val selectedMark: ImageView

    init {
        // 背景图
        sampleImage = ImageView(context).apply {
            id = ViewGroup.generateViewId()
            val size = dp2pxInt(88, context)
            layoutParams = LayoutParams(size, size).apply {
                setMargins(dp2pxInt(4, context), dp2pxInt(4, context), dp2pxInt(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(sampleImage)

        // 选中边框
        selectedBorder = BLView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, 0
            ).apply {
                dimensionRatio = StringCrypto.decrypt("")
            }
            val drawable = DrawableCreator.Builder().apply {
                setStrokeWidth(dp2px(1.5f, context))
                setStrokeColor(Color.parseColor(StringCrypto.decrypt("")))
                setCornersRadius(dp2pxFloat(20, context))
            }.build()
            background = drawable
            visibility = View.GONE
        }
        addView(selectedBorder)

        // 用户头像
        userImage = BLImageView(context).apply {
            id = generateViewId()
            val size = dp2pxInt(42, context)
            val padding = dp2pxInt(2, context)
            layoutParams = LayoutParams(size, size).apply {
                setPadding(padding, padding, padding, padding)
                setMargins(0, 0, 0, dp2pxInt(14, context))
                val drawable = DrawableCreator.Builder().apply {
                    setStrokeWidth(dp2px(1.5f, context))
                    setStrokeColor(Color.parseColor(StringCrypto.decrypt("")))
                    setCornersRadius(dp2pxFloat(20, context))
                }.build()
                background = drawable
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            visibility = View.GONE
        }
        addView(userImage)

        unselectedBorder = BLView(context).apply {
            layoutParams = LayoutParams(
                dp2pxInt(88, context),
                dp2pxInt(88, context)
            ).apply {
                setMargins(dp2pxInt(4, context), dp2pxInt(4, context), dp2pxInt(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            val drawable = DrawableCreator.Builder().apply {
                setStrokeWidth(dp2px(2f, context))
                setStrokeColor(Color.parseColor(StringCrypto.decrypt("")))
                setCornersRadius(dp2pxFloat(16, context))
            }.build()
            background = drawable
            visibility = View.VISIBLE
        }
        addView(unselectedBorder)
        selectedMark = ImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(dp2pxInt(16, context), dp2pxInt(10, context)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, dp2pxInt(-1, context))
            }
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = View.GONE
        }
        addView(selectedMark)
    }

    fun setSampleImg(imgPath: String) {
        loadImage(sampleImage, imgPath, dp2pxInt(16, context))
    }

    fun setUserImg(cacheFileName: String) {
        loadImage(userImage, cacheFileName, dp2pxInt(20, context))

        userImage.visibility = View.VISIBLE
    }

    fun deselect() {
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
        userImage.setImageResource(0)
        userImage.visibility = View.GONE
    }
}
