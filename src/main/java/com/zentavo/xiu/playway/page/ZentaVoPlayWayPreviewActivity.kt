/*
 * Shows an introduction screen for one group of editing options and lets the user pick a photo to
 * continue. start stores the group number in the intent under key_action_type. initView reads it
 * back to choose the title, background and sample picture. The picker callback reads it again and
 * forwards it, with the chosen media, to ZentaVoPlayWayEditActivity.
 */
package com.zentavo.xiu.playway.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zentavo.xiu.R
import com.zentavo.xiu.databinding.ZentavoAcitivityPlayWayPreviewBinding
import unnamed.MediaPickListener
import unnamed.PictureSelectorHelper

class ZentaVoPlayWayPreviewActivity : BaseNatureActivity<ZentavoAcitivityPlayWayPreviewBinding, ViewModel>() {
    companion object {
        /**
         * actionType is expected to be one of the type values of ZentaVoPlayWayItemType.
         */
        fun start(context: Context, actionType: Int) {
            val intent = Intent(context, ZentaVoPlayWayPreviewActivity::class.java)
            intent.putExtra("key_action_type", actionType)
            context.startActivity(intent)
        }
    }
    
    override fun initView(savedInstanceState: Bundle?) {
        
        // The picker opens only on a tap, after initView has already set up the screen for the
        // group.
        binding.selectButton.setOnClickListener {
            openPictureSelector()
        }
        // A missing extra defaults to 1, which shows the comic layout.
        val actionType = intent.getIntExtra("key_action_type", 1)
        // The age-group pictures are the starting values. A number matching no case, such as 5,
        // keeps them and leaves the title as the layout sets it.
        var bg = R.mipmap.zentavo_bg_play_way_age_generation_preview
        var previewImage = R.mipmap.zentavo_img_play_way_age_generation_preview_main
        when (actionType) {
            3 -> {
                binding.title.text = "年龄变换"
            }
            
            1 -> {
                binding.title.text = "卡通漫画脸"
                bg = R.mipmap.zentavo_bg_play_way_comic_avatar_preview
                previewImage = R.mipmap.zentavo_img_play_way_comic_avatar_preview_main
            }
            
            4 -> {
                binding.title.text = "照片修复"
                bg = R.mipmap.zentavo_img_play_way_photo_restoration_preview
                previewImage = R.mipmap.zentavo_img_play_way_photo_restoration_preview_main
            }
            
            6 -> {
                binding.title.text = "性别转换"
                bg = R.mipmap.zentavo_bg_play_way_swap_gender_preview
                previewImage = R.mipmap.zentavo_img_play_way_swap_gender_preview_main
            }
        }
        binding.container.setBackgroundResource(bg)
        binding.previewImage.setImageResource(previewImage)
    }
    
    private fun openPictureSelector() {
        PictureSelectorHelper.pickSingleMedia(this, object : MediaPickListener {
            override fun onMediaPicked(localMedia: LocalMedia) {
                // Read again from the intent with the same default, so the edit screen receives
                // the same group that initView displayed.
                val actionType = intent.getIntExtra("key_action_type", 1)
                ZentaVoPlayWayEditActivity.start(this@ZentaVoPlayWayPreviewActivity, actionType, localMedia)
            }
            
            // Closing the picker without a choice leaves the user on this screen with nothing
            // further done.
            override fun cancel() {
            
            }
        })
    }
}
