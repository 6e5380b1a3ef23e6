/*
 * Shows a full-screen popup that previews a picked image with its face-detection result and offers
 * close, confirm and change buttons. The static show helper wraps a new dialog in an XPopup
 * builder, and onShow then loads the preview and wires one shared click listener to the three
 * buttons. Each button records an analytics event tagged with the scene name, calls the matching
 * callback method and dismisses the dialog. In the dual-face scene, confirm stays blocked until
 * the preview view reports a selected face. Every dismissal also records a separate analytics
 * event.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView

import unnamed.AnalyticsTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.showShortToast

/**
 * image face select dialog
 *
 */
class ImgFaceSelectDialog(
    activity: Activity,
    var params: ImgFaceSelectParams,
    var callback: ImgFaceSelectCallback
) :
    BaseFullScreenPopupView(activity) {

    /**
     * Kept as an Activity so Glide can bind the image load to the activity's lifecycle in
     * loadPreview.
     */
    var mActivity: Activity = activity
    /**
     * Read once, on first use, when a bitmap arrives; the preview is always stretched to this full
     * screen width.
     */
    val screenWidth: Int by lazy {
        ScreenUtils.getScreenWidth()
    }

    companion object {
        /**
         * The dialog is built as an XPopup custom view, so onShow and onDismiss run as XPopup
         * shows and hides it.
         */
        fun show(
            activity: Activity,
            params: ImgFaceSelectParams,
            callback: ImgFaceSelectCallback
        ) {
            XPopup.Builder(activity)
                .asCustom(ImgFaceSelectDialog(activity, params, callback)).show()
        }
    }

    /**
     * The preview load starts before the listeners are set, so the image can appear while the
     * buttons are being wired.
     */
    override fun onShow() {
        super.onShow()

        loadPreview(params.localMedia)
        val viewsOnClick = View.OnClickListener {
            // One listener serves all three buttons and picks the branch by the clicked view's id.
            when (it.id) {
                R.id.imgClose -> {
                    AnalyticsTracker.trackEvent(
                        event = StringCrypto.decrypt(""),
                        properties = AnalyticsTracker.buildProperties(
                            page = StringCrypto.decrypt(""),
                            name = StringCrypto.decrypt(""),
                            button = StringCrypto.decrypt(""),
                            action = StringCrypto.decrypt(""),
                            scene = SceneMapper.getSceneName(params.functionScene)
                        )
                    )
                    callback.onClose()
                    dismiss()
                }

                R.id.clSure -> {
                    AnalyticsTracker.trackEvent(
                        event = StringCrypto.decrypt(""),
                        properties = AnalyticsTracker.buildProperties(
                            page = StringCrypto.decrypt(""),
                            name = StringCrypto.decrypt(""),
                            button = StringCrypto.decrypt(""),
                            action = StringCrypto.decrypt(""),
                            scene = SceneMapper.getSceneName(params.functionScene)
                        )
                    )
                    // the dual face scene needs the face selection finished before confirming
                    if (params.functionScene == FunctionScene.DUAL_FACE_IMG &&
                        !findViewById<FaceSelectImageView>(R.id.imgPreView).hasSelectedFace()
                    ) {
                        // The dialog stays open and onConfirm is not called, so the user can pick
                        // a face and tap confirm again.
                        StringCrypto.decrypt("").showShortToast(context)
                    } else {
                        // The callback runs before dismiss is requested, so the caller reacts
                        // while the dialog is still attached.
                        callback.onConfirm()
                        dismiss()
                    }
                }

                R.id.clChange -> {
                    AnalyticsTracker.trackEvent(
                        event = StringCrypto.decrypt(""),
                        properties = AnalyticsTracker.buildProperties(
                            page = StringCrypto.decrypt(""),
                            name = StringCrypto.decrypt(""),
                            button = StringCrypto.decrypt(""),
                            action = StringCrypto.decrypt(""),
                            scene = SceneMapper.getSceneName(params.functionScene)
                        )
                    )
                    callback.onChange()
                    dismiss()
                }
            }
        }

        // These ids, and imgPreView, must exist in the layout returned by getImplLayoutId.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener(viewsOnClick)
        findViewById<ConstraintLayout>(R.id.clSure).setOnClickListener(viewsOnClick)
        findViewById<ConstraintLayout>(R.id.clChange).setOnClickListener(viewsOnClick)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }

    /**
     * Runs on every dismissal, including those from the three buttons, so a button tap records two
     * events.
     */
    override fun onDismiss() {
        super.onDismiss()
        AnalyticsTracker.trackEvent(
            event = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.buildProperties(
                page = StringCrypto.decrypt(""),
                name = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                scene = SceneMapper.getSceneName(params.functionScene)
            )
        )
    }

    /**
     * Hands the detection result to the preview view, then loads the image file asynchronously as
     * a bitmap.
     */
    private fun loadPreview(localMedia: LocalMedia) {
        val faceSelectImageView = findViewById<FaceSelectImageView>(R.id.imgPreView)
        val response: DetectResponse = localMedia.detectResponse
        faceSelectImageView.setResponse(response)
        Glide.with(mActivity).asBitmap().load(localMedia.path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val bw = resource.width
                    val bh = resource.height
                    val lw = screenWidth
                    // Keeps the aspect ratio at full screen width; a 1000x1500 bitmap on a 1080 px
                    // screen gives 1500*1080/1000 = 1620. Multiplying before dividing keeps the
                    // integer result from being truncated early.
                    val lh = bh * lw / bw
                    val layoutParams = findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams
                    layoutParams.width = lw
                    layoutParams.height = lh
                    // Reassigning the params asks the view to lay out again at the new size.
                    findViewById<FaceSelectImageView>(R.id.imgPreView).layoutParams = layoutParams
                    val detectResponse: DetectResponse = localMedia.detectResponse
                    // The detection result is set again together with the bitmap, now that the
                    // view has its final size.
                    findViewById<FaceSelectImageView>(R.id.imgPreView).setResponse(detectResponse)
                    findViewById<FaceSelectImageView>(R.id.imgPreView).setImageBitmap(resource)
                }

                // Nothing is cleared here, so the bitmap stays set on the preview view.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Carries the image and its detection result, plus the scene, which selects the confirm check
     * and tags every analytics event.
     */
    data class ImgFaceSelectParams(var localMedia: LocalMedia,
                                   val functionScene: FunctionScene)

    /**
     * Exactly one of these methods is called for each button tap that dismisses the dialog.
     */
    interface ImgFaceSelectCallback {
        fun onConfirm()
        fun onClose()
        fun onChange()
    }

}
