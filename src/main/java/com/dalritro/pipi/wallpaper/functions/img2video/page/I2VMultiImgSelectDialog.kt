/*
 * Shows a bottom popup where the user fills a left and a right slot with one image each for
 * image-to-video. Picks come from ImgSelectHelper: sample images are shown at once, and other
 * images are handed to I2VImgCropActivity along with their slot. Media arriving on the
 * activity-scoped I2VDetailVM's mediaPairLiveData is also shown in its slot. Chosen media live in
 * a slot-keyed map that drives the previews and the confirm button's state. Confirm needs both
 * slots filled and VIP status, or a grant from the VIP dialog, before the popup dismisses and
 * posts the list to the view model.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vImgSelectBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import unnamed.DpConverter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import unnamed.ImgSelectHelper
import unnamed.PickCallback
import com.lxj.xpopup.XPopup
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.TextChecks
import unnamed.UserSettings
import unnamed.VipCallback
import unnamed.VipDialogManager

/**
 * 图转视频2图选择弹窗
 */
class I2VMultiImgSelectDialog(
    private val activity: FragmentActivity,
    private val params: I2VImgSelectParams
) : BaseBottomPopupView(activity) {

    companion object {
        /**
         * Slot ids serve as keys in selectedMedia and select which side's views a method touches;
         * any value other than SLOT_RIGHT falls to the left-side branches.
         */
        private const val SLOT_LEFT = 1
        private const val SLOT_RIGHT = 2

        /**
         * Builds the popup through XPopup so that a tap outside closes it.
         */
        fun show(activity: FragmentActivity, params: I2VImgSelectParams) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(true)
                .asCustom(I2VMultiImgSelectDialog(activity, params))
                .show()
        }
    }

    private lateinit var binding: DialogI2vImgSelectBinding
    private lateinit var viewModel: I2VDetailVM

    /**
     * Keyed by slot, so picking again for a slot replaces its entry. With only the two slot ids in
     * use, the map holds at most two entries.
     */
    private val selectedMedia = HashMap<Int, LocalMedia>()

    override fun onCreate() {
        super.onCreate()
        binding = DialogI2vImgSelectBinding.bind(popupImplView)
        // Scoped to the activity, so the dialog shares this instance with any other caller that
        // gets I2VDetailVM from the same activity.
        viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(I2VDetailVM::class.java)

        // Each emitted pair is destructured as (media, slot) and routed through the same display
        // path as a direct pick.
        viewModel.mediaPairLiveData.observe(this) {
            (media, slot) -> showMedia(media, slot)
        }

        binding.leftPickArea.setOnClickListener { pickImage(SLOT_LEFT) }
        binding.rightPickArea.setOnClickListener { pickImage(SLOT_RIGHT) }
        binding.leftRemoveButton.setOnClickListener { removeMedia(SLOT_LEFT) }
        binding.rightRemoveButton.setOnClickListener { removeMedia(SLOT_RIGHT) }
        binding.confirmButton.setOnClickListener {
            // Guards the click itself, because updateConfirmState only dims the button and toggles
            // clickable.
            if (selectedMedia.values.size < 2) return@setOnClickListener
            if (UserSettings.isVip()) {
                // The list is posted only inside the dismiss callback, so it goes out after the
                // popup has closed.
                dismissWith {
                    viewModel.postMediaList(selectedMedia.values.toList())
                }
            } else {
                VipDialogManager.showVipDialog(activity, VipViewCommon.VipGrantParams(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.IMG_TO_VIDEO
                ), object : VipCallback {
                    override fun onGranted() {
                        dismissWith {
                            viewModel.postMediaList(selectedMedia.values.toList())
                        }
                    }

                    // Closing the VIP dialog without a grant leaves the popup open with its
                    // selection intact.
                    override fun close() {
                    }
                })
            }
        }
        binding.clearButton.setOnClickListener {
            dismiss()
        }
    }

    private fun pickImage(slot: Int) {
        ImgSelectHelper.pickImgToVideo(activity, params, false, object : PickCallback {
            override fun onPicked(list: List<LocalMedia>) {
                // An empty result is ignored and the slot stays as it was.
                if (list.isEmpty()) {
                    return
                }
                // Sample images are shown directly, everything else goes through cropping first
                if (TextChecks.hasContent(list.first().i2VSampleOriginUrl)) {
                    showMedia(list.first(), slot)
                    return
                }
                // Only the first picked item is used, and the target slot is passed along with it.
                I2VImgCropActivity.start(activity, params, list.first(), slot)
            }

            override fun cancel() {
            }
        })
    }

    private fun showMedia(media: LocalMedia, slot: Int) {
        // A sample URL wins when it is non-empty; otherwise cacheFileName is used. For example, an
        // empty sample URL fails takeIf, becomes null and falls through to cacheFileName.
        val path = media.i2VSampleOriginUrl.takeIf { !it.isNullOrEmpty() } ?: media.cacheFileName
            ?: media.cacheFileName
        if (slot == SLOT_RIGHT) {
            // Locking the pick area means a filled slot must be cleared with its remove button
            // before it can be picked again.
            binding.rightPickArea.isClickable = false
            binding.rightRemoveButton.visibility = View.VISIBLE
        } else {
            binding.leftPickArea.isClickable = false
            binding.leftRemoveButton.visibility = View.VISIBLE
        }
        loadPreview(slot, path)
        selectedMedia[slot] = media
        updateConfirmState()
    }

    private fun removeMedia(slot: Int) {
        val media = selectedMedia[slot]
        if (media != null) {
            // Releases the cached file before the entry is dropped. An empty slot skips this step
            // but still has its UI reset.
            I2VCacheReleaseHelper.removeImmediately(media)
        }
        selectedMedia.remove(slot)
        if (slot == SLOT_RIGHT) {
            binding.rightPreviewImage.setImageDrawable(null)
            binding.rightRemoveButton.visibility = View.GONE
            binding.rightPickArea.isClickable = true
        } else {
            binding.leftPreviewImage.setImageDrawable(null)
            binding.leftRemoveButton.visibility = View.GONE
            binding.leftPickArea.isClickable = true
        }
        updateConfirmState()
    }

    private fun loadPreview(slot: Int, path: String) {
        // Each slot rounds two of the four corners by 12dp converted to pixels, and the other two
        // stay square.
        val radius = DpConverter.intDpToPxFloat(12, context)
        val leftRadius = if (slot == SLOT_LEFT) radius else 0f
        val rightRadius = if (slot == SLOT_RIGHT) radius else 0f
        val bottomLeftRadius = if (slot == SLOT_LEFT) radius else 0f
        val bottomRightRadius = if (slot == SLOT_RIGHT) radius else 0f
        val radii = GranularRoundedCorners(
            leftRadius,
            rightRadius,
            bottomLeftRadius,
            bottomRightRadius
        )
        val imageView = if (slot == SLOT_RIGHT) {
            binding.rightPreviewImage
        } else {
            binding.leftPreviewImage
        }
        // CenterCrop runs before the rounding, so the corners are cut from the already cropped
        // image.
        val options = RequestOptions().transform(CenterCrop(), radii)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
        Glide.with(context).load(path).apply(options).into(imageView)
    }

    private fun updateConfirmState() {
        // The confirm button is enabled and shown at full opacity only when both slots hold media;
        // with one or none it drops to half opacity.
        binding.confirmButton.isClickable = selectedMedia.values.size >= 2
        binding.confirmButton.alpha = if (selectedMedia.values.size >= 2) 1f else 0.5f
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_i2v_img_select

    override fun onDismiss() {
        super.onDismiss()
    }
}
