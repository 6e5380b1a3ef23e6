/*
 * Shows a preview screen for a taken photo. initView wires the retake, close and confirm views to
 * private handlers, and closing finishes the activity.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vTakePhotoPreviewBinding

class I2VTakePhotoPreviewActivity : BaseNatureActivity<ActivityI2vTakePhotoPreviewBinding, ViewModel>(
) {
    override fun initView(savedInstanceState: Bundle?) {
        binding.retakeView.setOnClickListener { onRetakeClick(it) }
        binding.closeView.setOnClickListener { onCloseClick(this,it) }
        binding.confirmView.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Tells the base activity not to use light-mode status bar styling on this screen.
     */
    override fun isStatusBarLightMode()=false

    private fun onCloseClick(activity: I2VTakePhotoPreviewActivity, it: View?) {
        activity.finish()
    }

    private fun onRetakeClick(view: View){

    }

    private fun onConfirmClick(view: View){

    }
}
