/*
 * Shows one picture above a row of conversion types, and lets the user switch between the types
 * and save the shown result. The activity only forwards taps and intent extras to the view model.
 * It draws whatever the view model's LiveData values hold: the item list, the picture, the loading
 * flag, toasts, the save outcome and the selected index. Observers are attached before the view
 * model gets the action type, the intent and the picked media, so every value those calls publish
 * reaches the screen.
 */
package com.zentavo.xiu.playway.page

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.enums.CommonPlayWayItemSaveState
import com.zentavo.xiu.databinding.ZentavoActivityPlayWayEditBinding
import com.zentavo.xiu.playway.adapter.ZentaVoPlayWayEditItemAdapter
import com.zentavo.xiu.playway.vm.ZentaVoPlayWayEditVM
import unnamed.showShortToast

/**
 * The play-way editor (missing from the first commit; ZentaVoPlayWayPreviewActivity starts it with the picked
 * picture). The upper half shows the original or the result of the selected type, the row below lists the types
 * of the action type (the original first). Tapping a type asks ZentaVoPlayWayEditVM for its conversion (cached
 * results come back at once), the save button writes the shown result to the album.
 */
class ZentaVoPlayWayEditActivity : BaseNatureActivity<ZentavoActivityPlayWayEditBinding, ZentaVoPlayWayEditVM>() {

    companion object {
        const val KEY_ACTION_TYPE = "key_action_type"
        const val KEY_MEDIA = "key_local_media"

        /** [actionType] is one of the type values of ZentaVoPlayWayItemType (3, 1, 4, 6). */
        fun start(context: Context, actionType: Int, localMedia: LocalMedia) {
            val intent = Intent(context, ZentaVoPlayWayEditActivity::class.java)
            intent.putExtra(KEY_ACTION_TYPE, actionType)
            intent.putExtra(KEY_MEDIA, localMedia)
            context.startActivity(intent)
        }
    }

    private val itemAdapter by lazy { ZentaVoPlayWayEditItemAdapter() }

    override fun getStatusBarColor(): Int = android.graphics.Color.TRANSPARENT

    override fun isStatusBarLightMode(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // With no extra the type defaults to 1, which titleOf handles in its else branch, as it
        // does any unknown value.
        val actionType = intent.getIntExtra(KEY_ACTION_TYPE, 1)
        binding.title.text = titleOf(actionType)
        binding.backButton.setOnClickListener { finish() }
        binding.typeList.adapter = itemAdapter
        itemAdapter.setOnItemClickListener { _, _, position ->
            val item = itemAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // A tap while the view model reports loading starts nothing, and a position the
            // adapter no longer holds was already dropped above.
            if (viewModel.getLoadingState()) return@setOnItemClickListener
            viewModel.requestConversion(item)
        }
        binding.saveButton.setOnClickListener {
            // Save taps during loading are ignored, as conversion taps are.
            if (!viewModel.getLoadingState()) viewModel.saveCurrentItem()
        }
        observe()
        viewModel.setIndex(actionType)
        viewModel.filterItemsByIntent(intent)
        // getParcelableExtra(String) is deprecated from API 33; a missing or differently typed
        // extra becomes null through the safe cast.
        @Suppress("DEPRECATION")
        viewModel.setOriginImg(intent.getParcelableExtra(KEY_MEDIA) as? LocalMedia)
    }

    private fun observe() {
        viewModel.getItemList().observe(this) { itemAdapter.setList(it) }
        viewModel.getOriginImg().observe(this) { showImage(it) }
        // Comparing with true also hides the layout when the value is null.
        viewModel.getLoading().observe(this) { loading ->
            binding.loadingLayout.isVisible = loading == true
        }
        viewModel.getToastMessage().observe(this) { msg ->
            if (!msg.isNullOrEmpty()) msg.showShortToast(this)
        }
        // Only SUCCESS and SAVED get their own messages; any other state, null included, shows the
        // failure message.
        viewModel.getSaveState().observe(this) { state ->
            val msg = when (state) {
                CommonPlayWayItemSaveState.SUCCESS -> "保存成功"
                CommonPlayWayItemSaveState.SAVED -> "已保存到相册"
                else -> "保存失败"
            }
            msg.showShortToast(this)
        }
        // Null and negative indices leave the adapter's selection as it is.
        viewModel.getIndexLiveData().observe(this) { index ->
            if (index != null && index >= 0) itemAdapter.setSelectedPosition(index)
        }
    }

    /** The picture is a URL (uploaded original, age/gender results) or Base64 text (restoration, comics). */
    private fun showImage(value: String?) {
        // A null or empty value shows the retry toast and leaves the preview as it was.
        if (value.isNullOrEmpty()) {
            "处理失败，请换张图片试试".showShortToast(this)
            return
        }
        if (viewModel.isValidImageUrl(value)) {
            Glide.with(this).load(value).into(binding.previewImage)
            return
        }
        // Invalid Base64 throws IllegalArgumentException, and bytes that are no image make
        // decodeByteArray return null. Either way bitmap is null and the preview keeps its
        // previous picture.
        val bitmap = try {
            val bytes = Base64.decode(value, Base64.NO_WRAP)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
        if (bitmap != null) binding.previewImage.setImageBitmap(bitmap)
    }

    /**
     * For example 4 gives the restoration title, while 2 falls into else just like 1.
     */
    private fun titleOf(actionType: Int): String = when (actionType) {
        3 -> "年龄变换"
        4 -> "照片修复"
        6 -> "性别转换"
        else -> "卡通漫画脸"
    }
}
