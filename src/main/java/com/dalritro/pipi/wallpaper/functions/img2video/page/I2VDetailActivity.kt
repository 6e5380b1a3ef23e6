/*
 * Shows one template and drives the picture pick that leads to making its video. The make button
 * calls pickImages, which opens either the two-slot dialog or the single picker. Cropped pictures
 * come back through onActivityResult: slot 0 goes straight to makeVideo, and slots 1 and 2 go to
 * viewModel.postMedia. Any list the view model later posts on mediaListLiveData is also made into
 * a video. makeVideo needs viewModel.currentItem, which initView sets before anything can be
 * tapped.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vDetailBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImageLoader
import unnamed.ImgSelectHelper
import unnamed.PickCallback

/**
 * An image-to-video template (missing from the first commit): its preview video, and the pick of the pictures it
 * is made from. One picture is picked and cropped; a two-picture template fills both slots of
 * I2VMultiImgSelectDialog, each picture cropped; the template's sample pictures are taken as they are. The pictures
 * then go to I2VMakingActivity.
 */
class I2VDetailActivity : BaseNatureActivity<ActivityI2vDetailBinding, I2VDetailVM>() {

    companion object {
        private const val EXTRA_ITEM = "i2v_item"

        /**
         * Passes the template as a Parcelable extra, and initView reads it back under the same
         * key.
         */
        fun start(context: Context, item: I2VListItem) {
            context.startActivity(Intent(context, I2VDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }

    /**
     * Without a template extra there is nothing to show, so the page closes at once. currentItem
     * is set before the listeners because makeVideo reads it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val item = intent.getParcelableExtra<I2VListItem>(EXTRA_ITEM)
        if (item == null) {
            finish()
            return
        }
        viewModel.currentItem = item
        binding.titleText.text = item.materialName
        binding.descText.text = item.descTitle
        ImageLoader.loadImage(binding.coverImage, item.thumbUrl.trim(), 0)
        // Only a URL starting with http is played. Otherwise the player view is hidden and only
        // the cover remains as the preview.
        if (item.videoUrl.startsWith("http")) {
            I2VPlayerMgr(this, lifecycle).playVideo(binding.playerView, item.videoUrl)
        } else {
            binding.playerView.isVisible = false
        }
        binding.backButton.setOnClickListener { finish() }
        binding.makeButton.setOnClickListener { pickImages(item) }
        // Registered once here, so a list the view model posts from the two-picture flow goes
        // straight to making.
        viewModel.mediaListLiveData.observe(this) { makeVideo(it) }
    }

    override fun isStatusBarLightMode(): Boolean = false

    /**
     * Builds the picker parameters: face check when checkFace is 1, group mode for GROUP
     * templates, and the samples whose combinType fits the template. A one-picture template
     * (imgType 0) keeps samples with combinType 0, and any other keeps combinType 1. For example,
     * a TWO template (imgType 1) keeps only samples with combinType 1.
     */
    private fun selectParams(item: I2VListItem) = I2VImgSelectParams(
        item.checkFace == 1,
        item.imgType == I2VUploadImgType.GROUP.type,
        item.phToVodGraphDtos
            .filter { it.combinType == (if (item.imgType == 0) 0 else 1) }
            .map { I2VSampleItem(it.graphUrl, it.id, it.combinType) },
    )

    /**
     * Two-picture templates are handled entirely by I2VMultiImgSelectDialog; every other type uses
     * the single picker.
     */
    private fun pickImages(item: I2VListItem) {
        val params = selectParams(item)
        if (item.imgType == I2VUploadImgType.TWO.type) {
            I2VMultiImgSelectDialog.show(this, params)
            return
        }
        ImgSelectHelper.pickImgToVideo(this, params, false, object : PickCallback {
            override fun onPicked(medias: List<LocalMedia>) {
                // An empty pick does nothing.
                if (medias.isEmpty()) return
                // A pick made only of sample pictures, each with an i2VSampleOriginUrl, is used as
                // it is. Otherwise only the first picture is cropped, in slot 0, and it comes back
                // through onActivityResult.
                if (medias.all { !it.i2VSampleOriginUrl.isNullOrEmpty() }) {
                    makeVideo(medias)
                } else {
                    I2VImgCropActivity.start(this@I2VDetailActivity, params, medias.first(), 0)
                }
            }

            override fun cancel() {}
        })
    }

    /**
     * Returns silently if currentItem is unset. Otherwise I2VHelper.buildMakeRawMaterial turns the
     * pictures and the template into the task handed to I2VMakingActivity.
     */
    private fun makeVideo(medias: List<LocalMedia>) {
        val item = viewModel.currentItem ?: return
        I2VMakingActivity.start(this, I2VHelper.buildMakeRawMaterial(medias, item))
    }

    @Deprecated("the crop and making pages answer through activity results")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            I2VImgCropActivity.REQUEST_CODE -> {
                // A cancelled crop, or one without a result picture, is ignored and leaves the
                // page as it was.
                if (resultCode != Activity.RESULT_OK || data == null) return
                val media = data.getParcelableExtra<LocalMedia>(I2VImgCropActivity.RESULT_EXTRA) ?: return
                // A missing slot extra counts as 0, so that result is treated as the single
                // picture.
                val slot = data.getIntExtra(I2VImgCropActivity.MODE_EXTRA, 0)
                // slot 0 is the single picture; 1 and 2 are the slots of the two-picture dialog
                if (slot == 0) makeVideo(listOf(media)) else viewModel.postMedia(media, slot)
            }

            // Only a non-empty message from the making page is shown, as a short toast; the result
            // code is not checked.
            I2VMakingActivity.REQUEST_CODE -> {
                data?.getStringExtra(I2VMakingActivity.EXTRA_RESULT_KEY)?.takeIf { it.isNotEmpty() }
                    ?.let { ToastUtils.showShort(it) }
            }
        }
    }
}
