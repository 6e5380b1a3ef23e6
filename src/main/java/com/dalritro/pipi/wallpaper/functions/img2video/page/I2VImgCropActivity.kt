/*
 * Lets the user crop a chosen image, run detection on the crop, and hand the detected media back
 * to the caller. `start` packs the select params, the media and a mode into intent extras, and
 * `initView` reads them back. `setupCropView` loads `selectedMedia` into the crop view, and the
 * picker can replace that media at any time. On confirm the crop goes through
 * `viewModel.detectImg`. A null result opens an error dialog whose buttons reopen the picker.
 * Otherwise the activity returns `RESULT_OK` with the mode and the detected media, then finishes.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.dialog.I2VIdentifyingDialog
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vImgCropBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VImgCropVM
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.ImgSelectHelper
import unnamed.PickCallback
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UriUtils

class I2VImgCropActivity : BaseNatureActivity<ActivityI2vImgCropBinding, I2VImgCropVM>(), CancelAdapt {
    /**
     * Starts as the media extra and is replaced on each non-empty pick. If the extra is absent it
     * stays null, and `parseUri` then receives a null path.
     */
    private var selectedMedia: LocalMedia? = null
    /**
     * Defaults to 1, both here and when the extra is missing. It is echoed back unchanged in the
     * result intent.
     */
    private var mode = 1

    companion object {
        private val PARAMS_EXTRA = StringCrypto.decrypt("").ifEmpty { "i2v_select_params" }
        private val MEDIA_EXTRA = StringCrypto.decrypt("").ifEmpty { "i2v_media" }
        @JvmField
        val MODE_EXTRA = StringCrypto.decrypt("").ifEmpty { "i2v_mode" }
        @JvmField
        val RESULT_EXTRA = StringCrypto.decrypt("").ifEmpty { "i2v_result" }
        const val REQUEST_CODE = 10086

        /**
         * Opened for a result under `REQUEST_CODE`, so the caller matches that code and reads
         * `MODE_EXTRA` and `RESULT_EXTRA` from the returned intent.
         */
        fun start(activity: FragmentActivity, params: I2VImgSelectParams, media: LocalMedia, mode: Int) {
            Intent(activity, I2VImgCropActivity::class.java).apply {
                putExtra(PARAMS_EXTRA, params)
                putExtra(MEDIA_EXTRA, media)
                putExtra(MODE_EXTRA, mode)
                activity.startActivityForResult(this, REQUEST_CODE)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must be set before any picker launch, because `launchPicker` returns early when
        // `selectParams` is null.
        viewModel.selectParams = intent.getParcelableExtra(PARAMS_EXTRA)
        intent.getParcelableExtra<LocalMedia>(MEDIA_EXTRA)?.let { selectedMedia = it }
        mode = intent.getIntExtra(MODE_EXTRA, 1)

        setupCropView()

        binding.btnChangeImg.setOnClickListener { launchPicker() }
        // Confirm uses the throttled listener, while change-image and close use plain listeners.
        binding.btnConfirm.setThrottledClickListener { onClickConfirm() }
        binding.btnClose.setOnClickListener { onBackPressed() }
    }

    private fun setupCropView() {
        lifecycleScope.launch {
            val uri = UriUtils.parseUri(selectedMedia?.realPath)
            binding.cropImageView.setImageUriAsync(uri)
        }
    }

    private fun launchPicker(needFaceCheck: Boolean = false) {
        // Without params the tap does nothing and no picker opens.
        val params = viewModel.selectParams ?: return
        
        ImgSelectHelper.pickImgToVideo(this, params, needFaceCheck, 
            object : PickCallback {
                override fun onPicked(results: List<LocalMedia>) {
                    // An empty pick keeps the current image in the crop view.
                    if (results.isEmpty()) return
                    // Cancels AutoSize adaptation for this activity before reloading the crop
                    // view, consistent with the class implementing `CancelAdapt`.
                    AutoSize.cancelAdapt(this@I2VImgCropActivity)
                    selectedMedia = results.first()
                    setupCropView()
                }
                
                override fun cancel() { /* Do nothing */ }
             }
         )
    }

    private fun onClickConfirm() {
        lifecycleScope.launch {
            val cropView = binding.cropImageView
            // A null crop ends the coroutine silently, with no dialog and no result set.
            val croppedBitmap = cropView.getCroppedImage() ?: return@launch

            val dialog = I2VIdentifyingDialog(this@I2VImgCropActivity).apply { showPopupWindow() }

            // Suspends while the progress dialog is showing. A null return is treated as a failed
            // check.
            val resultMedia = viewModel.detectImg(this@I2VImgCropActivity, croppedBitmap)

            // The dialog is dismissed on both branches, so the error popup never stacks on top of
            // it.
            if (resultMedia == null) {
                dialog.dismiss()
                showFaceCheckError()
                return@launch
            }

            dialog.dismiss()

            Intent().apply {
                putExtra(MODE_EXTRA, mode)
                putExtra(RESULT_EXTRA, resultMedia)
            }.run {
                setResult(Activity.RESULT_OK, this)
                finish()
            }
        }
    }

    private fun showFaceCheckError() {
        XPopup.Builder(this)
            .asCustom(FaceCheckErrorDialog(this, FunctionScene.IMG_TO_VIDEO, object : FaceCheckErrorDialog.FaceCheckErrorListener {
                override fun onChangeImg() {
                    // Reopens the picker without a face check, and the activity stays open for a
                    // new crop.
                    launchPicker(needFaceCheck = false)
                }

                override fun onPlay() {
                    // Same as changing the image, but asks the picker to run a face check.
                    launchPicker(needFaceCheck = true)
                }
            }))
            .show()
    }
}
