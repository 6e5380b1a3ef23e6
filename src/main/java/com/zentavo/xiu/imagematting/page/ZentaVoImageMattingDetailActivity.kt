/*
 * Runs a matting editor screen: a tab row of categories, a list of materials whose images become
 * the background and foreground layers, and a canvas where cut-out person images are added,
 * replaced and finally saved as one JPEG. initData asks the view model for tabs. The tab observer
 * settles the classify id and requests its material list, and the material observer fills the
 * image list and applies one material. Picking a photo shows the loading layer and starts an
 * upload in the view model; the bitmap it publishes is placed on the canvas by postBitmap, which
 * reads replaceCurrent to choose between adding and replacing. Saving captures flImage, asks for
 * storage permission, writes under the DCIM diy folder and requests a media scan.
 */
package com.zentavo.xiu.imagematting.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.imagematting.stickerview.NatureImageMattingView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zentavo.xiu.R
import com.zentavo.xiu.databinding.ZentavoActivityImageMattingDetailBinding
import com.zentavo.xiu.imagematting.adapter.ZentaVoImageMattingDetailImageAdapter
import com.zentavo.xiu.imagematting.adapter.ZentaVoImageMattingDetailTabAdapter
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingMaterial
import com.zentavo.xiu.imagematting.vm.ZentaVoImageMattingDetailVM
import java.io.File
import java.io.FileOutputStream
import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.base.ad.AdTag
import unnamed.AdLoader2
import unnamed.AdReportManager
import unnamed.ViewState
import unnamed.ColorResolver
import com.bumptech.glide.Glide
import unnamed.ImageMattingInput
import unnamed.MediaPickListener
import unnamed.PictureSelectorHelper
import com.bumptech.glide.request.RequestOptions
import unnamed.showShortToast

class ZentaVoImageMattingDetailActivity : BaseNatureActivity<ZentavoActivityImageMattingDetailBinding, ZentaVoImageMattingDetailVM>(),
   View.OnClickListener,
    NatureImageMattingView.OnReplaceClickCallBack {

    private val tabAdapter by lazy { ZentaVoImageMattingDetailTabAdapter() }
    private val imageAdapter by lazy { ZentaVoImageMattingDetailImageAdapter() }
    /**
     * Becomes true when the first material list arrives, so the position extra is honoured only
     * for that list.
     */
    private var initialPositionApplied = false

    companion object {
        private const val KEY_CATEGORY_NAME = "categoryName"
        private const val KEY_TEMPLATE_ID = "templateId"
        private const val KEY_CLASSIFY_ID = "classifyId"
        private const val KEY_POSITION = "position"

        /**
         * Puts only the classify id and the material index in the intent. The index is read for
         * the first material list and again as the fallback selection in applyMaterial.
         */
        fun launch(activity: Activity, classifyId: String?= null, position: Int) {
            val intent = Intent()
            intent.putExtra(KEY_CLASSIFY_ID, classifyId)
            intent.putExtra(KEY_POSITION, position)
            intent.setClass(activity, ZentaVoImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupListeners()
    }

    override fun initData() {
        AdLoader2.Builder(AdTag.AD_55001).showOnLoad().container(ViewState().also { it.container = binding.adContainer }).build().showAd(this)
        binding.cvImage.setNeedAutoUnSelect(false)
        imageAdapter.addLoadMoreModule(imageAdapter)
        imageAdapter.loadMoreModule.isEnableLoadMore = true
        binding.tabList.setAdapter(tabAdapter)
        binding.imageList.setAdapter(imageAdapter)
        viewModel.categoryName = intent.getStringExtra(KEY_CATEGORY_NAME)
        viewModel.templateId = intent.getStringExtra(KEY_TEMPLATE_ID)
        // When the classify id is null or empty the tab observer falls back to the first tab.
        viewModel.classifyId = intent.getStringExtra(KEY_CLASSIFY_ID)
        // Starts the load chain: the tab list, then the material list for the chosen tab, then
        // selectedItemLiveData, which fills imageAdapter.
        viewModel.getLocalImageMattingTabList(this)
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener(this)
        binding.addImageButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.makingLayout.setOnClickListener(this)
        binding.cvImage.setOnReplaceClickCallBack(this)
        // Tapping the tab that is already selected does nothing. Any other tab resets paging to
        // page 1, sets cancelled until applyMaterial clears it, and requests that tab's materials.
        tabAdapter.setOnItemClickListener { _, _, position ->
            val tabItem = tabAdapter.getItem(position)
            if (ColorResolver.isEmpty(viewModel.classifyId) || viewModel.classifyId != tabItem.id) {
                viewModel.pageIndex = 1
                viewModel.cancelled = true
                viewModel.classifyId = tabItem.id
                viewModel.getImageMattingClassIdList(this, tabItem.id)
                tabAdapter.selectPosition(position)
            }
        }
        // applyMaterial may select some other index when names repeat, so the tapped position is
        // selected again afterwards.
        imageAdapter.setOnItemClickListener { _, _, position ->
            applyMaterial(imageAdapter.getItem(position))
            imageAdapter.setSelectedPosition(position)
        }
        viewModel.loadingLiveDataOf().observe(this) { loading ->
            if (loading) showLoading() else hideLoading()
        }
        viewModel.tabsLiveDataOf().observe(this) { items ->
            tabAdapter.setList(items)
            // An id from the intent or an earlier tap wins; otherwise the first tab is used. An
            // empty tab list requests nothing and leaves classifyId null.
            if (ColorResolver.isNotEmpty(viewModel.classifyId)) viewModel.getImageMattingClassIdList(this, viewModel.classifyId!!)
            else if (!items.isEmpty()) {
                viewModel.classifyId = items[0].id
                viewModel.getImageMattingClassIdList(this, items[0].id)
            }
        }
        viewModel.selectedItemLiveDataOf().observe(this) { item ->
            imageAdapter.setList(item.materialList)
            // The position extra applies only to the first material list delivered; later lists
            // always start at index 0. An empty list or an index outside it applies no material.
            val position = if (!initialPositionApplied) {
                initialPositionApplied = true
                intent.getIntExtra(KEY_POSITION, 0)
            } else 0
            item.materialList.getOrNull(position)?.let { applyMaterial(it) }
        }
        viewModel.errorLiveDataOf().observe(this) { failMsg ->
            failMsg.showShortToast(this)
        }
        // An upload result ends the loading state and lands on the canvas.
        viewModel.bitmapLiveDataOf().observe(this) { bitmap ->
            hideLoading()
            postBitmap(bitmap)
            viewModel.listVisible = false
        }
    }

    /**
     * Loads the material's images into the two layers, then syncs the tab and image selections
     * with the view model's lists.
     */
    private fun applyMaterial(material: ZentaVoImageMattingMaterial) {
        if (ColorResolver.isNotEmpty(material.videoUrl)) loadImageInto(binding.ivBackgroundImage, material.videoUrl)
        if (ColorResolver.isNotEmpty(material.uiJsonUrl)) loadImageInto(binding.ivForegroundImage, material.uiJsonUrl)
        // Throws if classifyId is still null; the tab observer or a tab tap sets it before any
        // material list arrives.
        val categoryId = viewModel.classifyId!!
        if (!ColorResolver.isNotEmpty(categoryId) || viewModel.tabItems.isEmpty() || viewModel.materials.isEmpty()) {
            imageAdapter.setSelectedPosition(0)
        } else {
            // The last matching index is used in both loops
            var categoryIndex = 0
            for ((position, item) in viewModel.tabItems.withIndex()) {
                if (item.id == viewModel.classifyId) {
                    categoryIndex = position
                }
            }
            // If no name matches, the index stays at the position extra, or at -1 when there is
            // none. A -1 is still passed to setSelectedPosition, but the range checks below skip
            // the scroll.
            var imageIndex = intent.getIntExtra(KEY_POSITION, -1)
            for ((position, item) in viewModel.materials.withIndex()) {
                if (material.name == item.name) {
                    imageIndex = position
                }
            }
            tabAdapter.selectPosition(categoryIndex)
            imageAdapter.setSelectedPosition(imageIndex)
            if (categoryIndex >= 0 && categoryIndex < tabAdapter.itemCount) binding.tabList.scrollToPosition(categoryIndex)
            if (imageIndex >= 0 && imageIndex < imageAdapter.itemCount) binding.imageList.scrollToPosition(imageIndex)
        }
        // Clears the flag that a tab tap set, once a material has been applied.
        viewModel.cancelled = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_add_image -> {
                // replaceCurrent false makes postBitmap add a new element instead of replacing the
                // current one.
                viewModel.replaceCurrent = false
                viewModel.uploading = false
                viewModel.uploading = false
                viewModel.currentClassId = "抠图模块点击新增抠图"
                pickImage()
            }
            // Saving needs at least one canvas element; otherwise only a toast is shown.
            R.id.tv_confirm -> if (!binding.cvImage.elementList.isEmpty()) saveImage()
            else "至少添加一张人脸图片噢~".showShortToast(this)
        }
    }

    override fun onElementCountChanged(count: Int) {
        // The current element is deleted only while more than one remains, so the canvas never
        // drops to zero elements this way.
        if (count > 1) binding.cvImage.deleteCurrentElement()
        else "至少保留一个人像噢~".showShortToast(this)
    }

    override fun onReplaceClick() {
        // replaceCurrent true makes postBitmap remove the current element before adding the new
        // bitmap.
        viewModel.replaceCurrent = true
        viewModel.uploading = false
        viewModel.currentClassId = "抠图模块点击替换抠图"
        pickImage()
    }

    override fun onSelectionCleared() {}

    override fun onCropCancelled() {}

    override fun onDialogDismissed() {}

    private fun loadImageInto(view: ImageView, url: String?) {
        // Using the view's current drawable as the placeholder keeps the old image on screen until
        // the new one loads.
        val options = RequestOptions().placeholder(view.drawable).skipMemoryCache(false).dontAnimate()
        Glide.with(view).load(url).apply(options).into(view)
    }

    private fun showLoading() {
        // Clearing first restarts the spin cleanly when showLoading runs while the animation is
        // already going.
        binding.loadingImage.clearAnimation()
        val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.zentavo_anim_loading)
        loadAnimation.interpolator = LinearInterpolator()
        binding.loadingImage.startAnimation(loadAnimation)
        binding.makingLayout.setVisibility(View.VISIBLE)
    }

    private fun hideLoading() {
        AdReportManager.hideLoading()
        binding.loadingImage.clearAnimation()
        binding.makingLayout.setVisibility(View.GONE)
        viewModel.classLoaded = false
    }

    private fun pickImage() {
        // A cancelled pick leaves the flags set by the caller but never shows the loading layer.
        PictureSelectorHelper.pickMedia(this,object : MediaPickListener {
            override fun onMediaPicked(localMedia: LocalMedia) {
                showLoading()
                viewModel.startUpload(localMedia)
            }

            override fun cancel() {
            }
        }
        )
    }

    private fun saveImage() {
        // The selection is cleared and the back button and bottom options are hidden before
        // view2Bitmap captures flImage. Both callbacks restore the controls.
        binding.cvImage.unSelectAll()
        binding.backButton.setVisibility(View.GONE)
        binding.bottomOptions.setVisibility(View.INVISIBLE)
        // The file name is the current time in milliseconds, for example 12345, which becomes
        // 12345.jpg.
        saveImageWithPermission(
            this,
            ConvertUtils.view2Bitmap(binding.flImage),
            System.currentTimeMillis().toString(),
            { savedPath ->
                binding.backButton.setVisibility(View.VISIBLE)
                binding.bottomOptions.setVisibility(View.VISIBLE)

                // The controls come back even if writing failed; a null path only suppresses the
                // success toast.
                if (savedPath != null) "保存成功".showShortToast(this)
            },
            {
                "请授予存储权限".showShortToast(this)
                binding.backButton.setVisibility(View.VISIBLE)
                binding.bottomOptions.setVisibility(View.VISIBLE)
            }
        )
    }

    private fun saveImageWithPermission(
        context: Context,
        bitmap: Bitmap,
        filename: String,
        onSuccess: (String?) -> Unit,
        onFail: () -> Unit
    ) {
        try {
            // onGranted writes the file before calling onSuccess. If request throws, the exception
            // is printed and neither callback runs.
            PermissionUtils.permission(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        val saved = saveBitmapToFile(context, bitmap, filename)
                        onSuccess.invoke(saved)
                    }

                    override fun onDenied() {
                        onFail.invoke()
                    }
                }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the absolute path that was written, or null on any exception while writing or
     * broadcasting.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, filename: String): String? {
        try {
            val path = buildOutputPath(filename)
            val outputStream = FileOutputStream(path)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            // The bitmap is recycled after compressing, so a caller must not draw or reuse it
            // afterwards.
            if (!bitmap.isRecycled) bitmap.recycle()
            // The file URI lets the media scanner add the new JPEG to the gallery.
            val uri = Uri.parse("file://$path")
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = uri
            }
            context.sendBroadcast(intent)
            return path
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Example: file name 12345 gives <external DCIM>/diy/12345.jpg. mkdirs creates the folder on
     * first use.
     */
    private fun buildOutputPath(filename: String): String {
        val fileSeparator = File.separator
        val directory = File("${PathUtils.getExternalDcimPath()}${fileSeparator}diy")
        directory.mkdirs()
        return "${directory.absolutePath}${fileSeparator}$filename.jpg"
    }

    private fun postBitmap(bitmap: Bitmap, isColorLight: Boolean = false) {
        // post runs the block through the canvas view's message queue on the main thread, after
        // work already queued there.
        binding.cvImage.post {
            val data = ImageMattingInput(this, bitmap, bitmap.width, bitmap.height, isColorLight)
            if (viewModel.replaceCurrent) {
                binding.cvImage.removeCurrentElement()
                binding.cvImage.setImageElement(data)
                // Resets the flag so the next bitmap is added unless onReplaceClick sets it again.
                viewModel.replaceCurrent = false
            } else {
                binding.cvImage.unSelectAll()
                binding.cvImage.setImageElement(data)
            }
        }
    }
}
