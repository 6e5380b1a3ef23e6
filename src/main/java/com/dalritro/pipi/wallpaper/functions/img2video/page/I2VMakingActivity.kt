/*
 * Shows the screen where image-to-video material passed in by Intent is previewed, submitted as a
 * generation task through the view model, and then waited on. initView loads the material into the
 * view model, wires the buttons and observes videoResult and messages. A two-person template
 * submits at once; other templates show the picked thumbnails until the submit button passes the
 * VIP check. startSubmit swaps the upload views for a making layout with an eased progress bar, a
 * looping secondary bar, a highlighted tip and a template preview. A video result opens the result
 * screen, a message is returned to the caller, and back either warns about the unfinished task or
 * reopens the image picker.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.slideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import java.lang.ref.WeakReference
import java.util.Locale

import razerdp.basepopup.BasePopupWindow

import com.dalritro.pipi.wallpaper.R
import unnamed.ColorResolver
import unnamed.DpConverter
import unnamed.ImageLoader
import unnamed.ImgSelectHelper
import unnamed.PickCallback
import unnamed.StringUtils
import unnamed.TrackHelper
import unnamed.UserSettings
import unnamed.VipCallback
import unnamed.VipDialogManager

/**
 * 模板制作中
 */
class I2VMakingActivity : BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>() {
    companion object {
        /**
         * Key that initView reads the parcelled I2VMakeRawMaterial from.
         */
        private val EXTRA_MATERIAL = StringUtils.CryptoEncryptBase64("")

        const val REQUEST_CODE = 10000

        @JvmField
        val EXTRA_RESULT_KEY = StringUtils.CryptoEncryptBase64("")

        fun start(activity: Activity, rawMaterial: I2VMakeRawMaterial) {
            val intent = Intent(activity, I2VMakingActivity::class.java).apply {
                putExtra(StringUtils.CryptoEncryptBase64(""), rawMaterial)
            }
            // Started for a result so the caller can match REQUEST_CODE in onActivityResult;
            // finishWithResult and showUnFinishTip set that result.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Main progress animator. The looping secondary animator checks it on each repeat and stops
     * itself once this is null or no longer running.
     */
    private var progressAnimator: Animator? = null

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.rawMaterial = intent.getParcelableExtra(EXTRA_MATERIAL)
        // A missing material leaves currentItem null, and the return below then leaves the screen
        // with only its listeners set.
        viewModel.currentItem = viewModel.rawMaterial?.item

        TrackHelper.reportExposure(
            viewModel.placeholder,
            viewModel.itemName,
        )
        binding.submitButton.setOnClickListener {
            TrackHelper.reportEvent(
                viewModel.placeholder,
                StringUtils.CryptoEncryptBase64(""),
                viewModel.itemName,
            )
            checkVipAndSubmit()
        }
        binding.backButton.setOnClickListener { onBackPressed() }
        // Observers are registered before any submit, so every result posted by submitTask reaches
        // navigateToResult or finishWithResult.
        viewModel.videoResult.observe(this, ::navigateToResult)
        viewModel.messages.observe(this, ::finishWithResult)

        if (viewModel.currentItem == null) return
        // Two-person templates go straight to startSubmit, skipping both the thumbnail binding and
        // checkVipAndSubmit.
        if (viewModel.currentItem!!.imgType == I2VUploadImgType.TWO.type) {
            // 双人模板直接提交
            startSubmit()
        } else {
            bindItemInfo()
        }
    }

    override fun onBackPressed() {
        // While a task is submitting, back does not leave directly; the tip dialog's dismissal
        // finishes the screen.
        if (viewModel.submitting) {
            TrackHelper.reportEvent(
                viewModel.defaultText,
                StringUtils.CryptoEncryptBase64(""),
                viewModel.itemName,
            )
            showUnFinishTip()
        } else {
            TrackHelper.reportEvent(
                viewModel.placeholder,
                StringUtils.CryptoEncryptBase64(""),
                viewModel.itemName,
            )
            // The picker callback holds only a weak reference, so it does not keep a finished
            // activity alive; each callback returns early if the activity is gone.
            val weak = WeakReference(this)
            val item = viewModel.currentItem ?: return
            val params = I2VImgSelectParams(
                item.checkFace == 1,
                item.imgType == I2VUploadImgType.GROUP.type,
                item.phToVodGraphDtos
                    .filter {
                        // imgType 0 keeps samples with combinType 0, and any other imgType keeps
                        // combinType 1; for example, imgType 2 keeps only combinType 1 samples.
                        it.combinType == (if (item.imgType == 0) 0 else 1)
                    }
                    .map { I2VSampleItem(it.graphUrl, it.id, it.combinType) },
            )
            ImgSelectHelper.pickImgToVideo(this, params, false, object : PickCallback {
                override fun onPicked(medias: List<LocalMedia>) {
                    val weakActivity = weak.get() ?: return
                    val item1 = viewModel.currentItem ?: return
                    val rawMaterial = I2VHelper.buildMakeRawMaterial(medias, item1)
                    // A new pick starts a fresh instance of this screen with new material and
                    // finishes this one, while cancel only finishes.
                    start(weakActivity, rawMaterial)
                    weakActivity.finish()
                }

                override fun cancel() {
                    weak.get()?.finish()
                }
            })
        }
    }

    override fun isStatusBarLightMode(): Boolean = false

    private var playerMgr: I2VPlayerMgr? = null

    private fun playVideo(url: String) {
        // A new manager is created on each call and tied to the activity lifecycle; on a player
        // error the player view is hidden.
        playerMgr = I2VPlayerMgr(this, lifecycle).apply {
            errorListener = object : I2VPlayerMgr.PlayerErrorListener {
                override fun onError() {
                    binding.playerView.isVisible = false
                }
            }
        }
        binding.playerView.apply {
            // 设置圆角
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DpConverter.intDpToPxFloat(24, view.context),
                    )
                }
            }
            // Without clipToOutline the 24dp rounded outline would not clip the video content.
            clipToOutline = true

            // Zoom fills the view and crops whatever overflows the video's aspect ratio.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }
        playerMgr?.playVideo(binding.playerView, url)
    }

    /**
     * 启动加载动画
     */
    private fun switchToMakingUI() {
        TrackHelper.reportExposure(
            viewModel.defaultText,
            viewModel.itemName,
        )
        // This runs only after every view in uploadGroup has slid out. uploadHint becomes
        // invisible rather than gone, so it keeps its layout space.
        hideViewsWithAnimation(binding.uploadGroup) {
            binding.uploadGroup.isGone = true
            binding.uploadHint.isInvisible = true
            binding.makingLayout.isVisible = true
            binding.loadingView.startLoading()
        }

        // 设置高亮颜色
        val text = StringUtils.CryptoEncryptBase64("")
        val spannableString = SpannableString(text)
        val highlightText = StringUtils.CryptoEncryptBase64("")
        // The highlight text must occur inside text; otherwise indexOf gives -1 and setSpan is
        // handed a negative start.
        val startIndex = text.indexOf(highlightText)
        spannableString.setSpan(
            ForegroundColorSpan(ColorResolver.parseColor(StringUtils.CryptoEncryptBase64(""), R.color.func_highlight)),
            startIndex,
            startIndex + highlightText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tipText.text = spannableString

        startProgressAnimations()
        // 显示预览图
        showPreview()
    }

    /**
     * 启动进度条动画
     */
    private fun startProgressAnimations() {
        // Cancelling first keeps a repeated call from leaving two animators writing the same
        // progress.
        progressAnimator?.cancel()

        // The bar eases from 30 up to max over 300,000 ms. With max 100 and the symmetric
        // accelerate-decelerate curve, it shows 65 at about 150 s.
        var animator = ValueAnimator.ofInt(30, binding.progressBar.max)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 300_000
        animator.addUpdateListener { updateProgress(it) }
        progressAnimator = animator
        animator.start()

        // The variable is reused here, but progressAnimator still points to the main animator.
        animator = ValueAnimator.ofInt(0, binding.progressBar.max)
        // The secondary bar sweeps from 0 to max every 5 s and restarts indefinitely.
        animator.duration = 5_000
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { updateSecondaryProgress(it) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
                // Checked only at each repeat, so after the main animator ends or is cancelled the
                // sweep finishes its current pass before stopping.
                if (progressAnimator == null || progressAnimator?.isRunning == false) {
                    animator.cancel()
                }
            }
        })
        animator.start()
    }

    private fun updateProgress(animation: ValueAnimator) {
        // The cast holds because both animators are built with ofInt.
        binding.progressBar.progress = animation.animatedValue as Int
    }

    private fun updateSecondaryProgress(animation: ValueAnimator) {
        binding.progressBar.secondaryProgress = animation.animatedValue as Int
    }

    /**
     * 绑定item信息
     */
    private fun bindItemInfo() {
        val rawMaterial = viewModel.rawMaterial ?: return
        val mediaList = rawMaterial.mediaList
        // Without material or media the method returns early, leaving the thumbnails and duration
        // text unset.
        if (mediaList.isEmpty()) return
        val item = rawMaterial.item

        // Integer division truncates, so a waitTime of 150 shows 2 and 59 shows 0. Locale.CHINA
        // fixes the number formatting.
        binding.durationText.text =
            String.format(Locale.CHINA, StringUtils.CryptoEncryptBase64(""), item.waitTime / 60)

        if (item.imgType == I2VUploadImgType.GROUP.type) {
            // 多人模板仅使用一张图片
            binding.groupHint.isGone = true
            binding.thumbView2.isGone = true
            // The sample origin URL is preferred, and the cache file name is used when it is null
            // or empty.
            var url = mediaList[0].getI2VSampleOriginUrl()
            if (url.isNullOrEmpty()) {
                url = mediaList[0].getCacheFileName()
            }
            ImageLoader.loadImage(binding.thumbView1, url, DpConverter.intDpToPx(24, this))
        } else {
            // 其他模板最多显示两张图片
            var url = mediaList[0].getI2VSampleOriginUrl()
            if (url.isNullOrEmpty()) {
                url = mediaList[0].getCacheFileName()
            }
            ImageLoader.loadImage(binding.thumbView1, url, DpConverter.intDpToPx(24, this))
            // The second thumbnail is loaded only when a second media item exists.
            if (mediaList.size > 1) {
                var url2 = mediaList[1].getI2VSampleOriginUrl()
                if (url2.isNullOrEmpty()) {
                    url2 = mediaList[1].getCacheFileName()
                }
                ImageLoader.loadImage(binding.thumbView2, url2, DpConverter.intDpToPx(24, this))
            }
        }
    }

    /**
     * 隐藏目标view，并执行动画
     *
     * 注意这个方法只接受 Group，且 Group 中的所有 view 都会被隐藏
     */
    private fun hideViewsWithAnimation(group: Group, onAllAnimationsEnd: () -> Unit) {
        // 统计所有view消失，控制最后一个view的动画结束回调
        val totalViews = group.referencedIds.size
        // Each slide-out end callback increments count, so onAllAnimationsEnd runs once, when the
        // last view finishes. With an empty group it never runs.
        var count = 0
        group.referencedIds.forEach {
            val view = findViewById<View>(it)
            view.slideOutLeft {
                count++
                if (count == totalViews) {
                    onAllAnimationsEnd()
                }
            }
        }
    }

    private fun navigateToResult(videoPath: I2VTaskResultVideo) {
        // The result screen is opened with auto-save, and this screen finishes so back does not
        // return here.
        I2VResultActivity.launchWithAutoSave(
            this,
            videoPath,
            viewModel.itemName,
        )
        finish()
    }

    private fun finishWithResult(message: String) {
        val intent = Intent().apply {
            putExtra(EXTRA_RESULT_KEY, message)
        }
        // Result code 0 equals Activity.RESULT_CANCELED; the caller reads the message under
        // EXTRA_RESULT_KEY.
        setResult(0, intent)
        finish()
    }

    /**
     * 检查VIP并提交任务
     */
    private fun checkVipAndSubmit() {
        // VIP users submit directly. Others see the VIP dialog, where only onGranted submits and
        // close leaves the screen as it is.
        if (UserSettings.isVip()) {
            startSubmit()
        } else {
            VipDialogManager.showVipDialog(
                this,
                VipViewCommon.VipGrantParams(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.IMG_TO_VIDEO
                ),
                object : VipCallback {
                    override fun onGranted() {
                        startSubmit()
                    }

                    override fun close() {

                    }
                }
            )
        }
    }

    /**
     * 启动任务
     */
    private fun startSubmit() {
        // The making UI is switched in before the task is submitted.
        switchToMakingUI()
        viewModel.submitTask(this)
    }

    /**
     * 显示提示
     */
    private fun showUnFinishTip() {
        I2VUnFinishTipDialog.show(this, object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Any dismissal of the tip dialog finishes with RESULT_OK, whatever was chosen in
                // it.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    /**
     * 显示预览图和视频
     */
    private fun showPreview() {
        if (viewModel.currentItem == null) {
            return
        }

        val item = viewModel.currentItem!!
        // 设置预览图片
        val bgUrl = item.thumbUrl
        // The preview image is shown only for a non-empty thumbUrl, and the URL is trimmed before
        // loading.
        if (bgUrl.isNotEmpty()) {
            binding.promptImage.isVisible = true
            ImageLoader.loadImage(
                binding.promptImage,
                bgUrl.trim(),
                DpConverter.intDpToPx(24, binding.promptImage.context)
            )
            // 设置圆角
            binding.promptImage.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DpConverter.intDpToPxFloat(24, view.context),
                    )
                }
            }
            binding.promptImage.clipToOutline = true
        }

        // 播放预览视频
        val videoUrl = item.videoUrl
        // The preview video plays only for a non-empty URL with the given prefix; otherwise the
        // player view is hidden.
        if (videoUrl.isNotEmpty() && videoUrl.startsWith(
                StringUtils.CryptoEncryptBase64("")
            )
        ) {
            playVideo(videoUrl)
        } else {
            binding.playerView.isVisible = false
        }
    }
}
