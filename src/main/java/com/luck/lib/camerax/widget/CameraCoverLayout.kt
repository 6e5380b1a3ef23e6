/*
 * Inflates the camera overlay layout into itself and forwards taps on the gallery, face-toggle and
 * capture controls, and on the confirm and cancel buttons of the preview panel, to one
 * CameraBottomListener. Until setCameraBottomListener is called, every tap is dropped. show and
 * hide switch the preview panel's visibility, and confirm or cancel fire only while that panel is
 * VISIBLE. The preview image is sized at construction from the screen width and a height from
 * AspectRatioUtils.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import unnamed.AspectRatioUtils
import unnamed.ScreenUtils

/**
 * 相机覆盖层
 *
 */
class CameraCoverLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Each lazy lookup runs on first access, which happens in init only after inflation; reading
     * one earlier would yield null into a non-null type and throw.
     */
    private val ivGallery: ImageView by lazy { findViewById(R.id.ivGallery) }
    private val ivFaceToggle: ImageView by lazy { findViewById(R.id.ivFaceToggle) }
    private val cameraBtn: CameraButton by lazy { findViewById(R.id.cameraBtn) }
    private val clPreview: FrameLayout by lazy { findViewById(R.id.clPreview) }

    /**
     * Null until set, so taps made before then are silently ignored.
     */
    private var bottomListener: CameraBottomListener? = null

    /**
     * Not cached: every read searches clPreview again.
     */
    val previewImageView: ImageView
        get() = clPreview.findViewById(R.id.ivPreview)

    /**
     * Filled by findCachedViewById and kept until clearCachedViews, so entries can go stale if the
     * layout's children are replaced.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)

        val screenWidth = ScreenUtils.getScreenWidth(context)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val screenAspectHeight = AspectRatioUtils.calculateHeight(screenWidth, screenHeight)

        // Replaces any XML layout params: width is the full screen width and height comes from
        // AspectRatioUtils.
        previewImageView.layoutParams = FrameLayout.LayoutParams(screenWidth, screenAspectHeight)

        ivGallery.setOnClickListener {  bottomListener?.onGallery() }
        ivFaceToggle.setOnClickListener {   bottomListener?.onFaceToggle() }
        cameraBtn.setListener(object : CameraButton.CameraButtonListener {

            override fun onCapture() {
                bottomListener?.onCameraCapture()
            }
        })

        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {
            // Blocks taps while the preview panel is hidden or gone.
            if (clPreview.visibility != VISIBLE) return@setOnClickListener
            bottomListener?.onConfirm()
        }

        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener {
            if (clPreview.visibility != VISIBLE) return@setOnClickListener
            bottomListener?.onCancel()
        }
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    fun setCameraBottomListener(listener: CameraBottomListener) {
        this.bottomListener = listener
    }

    fun hide() {
        clPreview.visibility = GONE
    }

    fun show() {
        clPreview.visibility = VISIBLE
    }

    fun findCachedViewById(id: Int): View? {
        // A miss is not stored, so an absent id is searched again on every call.
        return cachedViews[id] ?: findViewById<View?>(id)?.also { cachedViews[id] = it }
    }

    fun clearCachedViews() {
        cachedViews.clear()
    }

    interface CameraBottomListener {

        fun onGallery()

        fun onFaceToggle()

        fun onCameraCapture()

        fun onConfirm()

        fun onCancel()
    }
}
