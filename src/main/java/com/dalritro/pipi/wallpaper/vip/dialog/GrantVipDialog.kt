/*
 * Shows a full-screen VIP purchase popup with a looping background video, a horizontal product
 * list, a WeChat/Alipay selector, agreement links and an optional free-trial entry. The launcher
 * builds it through XPopup. The popup then binds its views in initViews, wires the list and
 * pay-type selector in initViewsAndAnimate and attaches click handlers in bindListeners. A
 * purchase runs through checkAgreementThen and then startPay, which hands a PayTask2 to
 * PayManager. Success paths set viewState to GRANT_SUCCESS before dismissing, and onDialogDismiss
 * reads viewState to pick which VipGrantCallback method to call. The free-trial path picks an
 * image, opens MakingAct and watches the host activity's resume to refresh the player and the
 * entry.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogGrantVipFullBinding
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AnalyticsTracker
import unnamed.DialogLifecycle
import unnamed.DpConverter
import unnamed.FreeTrialManager
import unnamed.ImgSelectHelper
import unnamed.MediaPickListener
import unnamed.PayResultListener
import unnamed.PaySuccessListener
import unnamed.PayTask2
import unnamed.PayTypeSelector
import com.lxj.xpopup.XPopup
import unnamed.ValidatorChain
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VipDialogManager
import unnamed.VipGrantCallback

/**
 * The constructor is private, so instances come only from Launcher.show.
 */
class GrantVipDialog private constructor(
    var mActivity: Activity,
    var params: VipViewCommon.VipGrantParams,
    private var callback: VipGrantCallback,
) : BaseFullScreenPopupView(mActivity), DialogLifecycle {

    /**
     * Bound in initViews; every other method reads it, so nothing may touch it before initViews
     * runs.
     */
    private lateinit var binding: DialogGrantVipFullBinding
    /**
     * Set when the user cancels the free-trial retain dialog; from then on handleBackPress
     * consumes every back press.
     */
    private var trialGranted = false

    private val payHelper = PayViewHelper(mActivity)
    private val payTypeHelper = PayTypeSelector()
    private var productAdapter = VipProductAdapter()

    /** 播放器实例。 */
    private var videoPlayer = MyVideoPlayer(mActivity)
    /** 关闭时决定回调哪种结果的状态。 */
    private var viewState = VipViewCommon.ViewState.COMMON
    /** 埋点入口标识。 */
    private var entryPoint = ""
    /** 监听 Activity 生命周期恢复。 */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // Posting to the root defers the refresh until the resumed view has processed its
            // pending messages.
            binding.root.post { onActivityResume() }
        }
    }

    /**
     * Read from params on each access rather than cached.
     */
    private val bgVideoResId: Int get() = params.videoResId

    override fun getImplLayoutId(): Int = R.layout.dialog_grant_vip_full

    override fun initViews() {
        super.initViews()
        // Binding must come first because the entryPoint mapping and everything after it rely on
        // the inflated views.
        binding = DialogGrantVipFullBinding.bind(popupImplView)
        // The analytics label comes from grantScene, and FUNCTION_UNLOCK is refined by
        // functionScene; scenes not listed fall back to the literal "". For example,
        // FUNCTION_UNLOCK with HAIR_CHANGE takes the HAIR_CHANGE branch.
        entryPoint = when (params.grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.HOME_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.MINE_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> StringCrypto.decrypt("")
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> when (params.functionScene) {
                FunctionScene.IMG_FACE_CHANGE -> StringCrypto.decrypt("")
                FunctionScene.VIDEO_FACE_CHANGE -> StringCrypto.decrypt("")
                FunctionScene.PORTRAIT_DRIVER -> StringCrypto.decrypt("")
                FunctionScene.HAIR_CHANGE -> StringCrypto.decrypt("")
                FunctionScene.IMG_TO_VIDEO -> StringCrypto.decrypt("")
                FunctionScene.DUAL_FACE_IMG -> StringCrypto.decrypt("")
                FunctionScene.AGE_CHANGE_OLD -> StringCrypto.decrypt("")
                FunctionScene.AGE_CHANGE_YOUNG -> StringCrypto.decrypt("")
                FunctionScene.VIP_MAKE_FREE_TRIAL -> StringCrypto.decrypt("")
                FunctionScene.LAST_NAME_AVATAR -> StringCrypto.decrypt("")
                else -> ""
            }
            else -> ""
        }
        // entryPoint is already filled when execute() is called.
        execute()
    }

    override fun initViewsAndAnimate() {
        val scaleAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        binding.rlGrantVip.startAnimation(scaleAnimation)
        videoPlayer.playRawResource(binding.playerView, bgVideoResId)
        // The list scrolls horizontally and is not reversed.
        binding.vipList.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.vipList.adapter = productAdapter
        binding.vipList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // indexOfChild counts attached child views, not adapter positions.
                super.getItemOffsets(outRect, view, parent, state)
                // 除第一项外，每项左侧留出间距
                if (parent.indexOfChild(view) != 0) {
                    // 8 dp is converted to pixels against the current display density on every
                    // layout pass.
                    outRect.left = DpConverter.intDpToPx(8, context)
                }
            }
        })
        payTypeHelper.setup(binding.llWxPay, binding.llAliPay, object : PayTypeSelector.PayTypeListener {
            override fun onPayTypeSelected(payType: PayType) {
                // The adapter keeps the chosen pay type alongside the selected product.
                productAdapter.selectedType = payType
                when (payType) {
                    PayType.WX -> {
                        binding.imgPayWx.setImageResource(R.mipmap.ic_pay_type_select)
                        binding.imgPayAli.setImageResource(R.mipmap.ic_pay_type_unselect)
                    }
                    PayType.ALI -> {
                        binding.imgPayWx.setImageResource(R.mipmap.ic_pay_type_unselect)
                        binding.imgPayAli.setImageResource(R.mipmap.ic_pay_type_select)
                    }
                    else -> {}
                }
                // If the product list has not loaded yet, selectedPosition indexes an empty list
                // and throws. The exception is printed and the product text is left unchanged.
                try {
                    val position = productAdapter.selectedPosition
                    val bean = productAdapter.data[position]
                    updateProductInfo(bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // The free-trial entry is evaluated once here, then re-checked on activity resume.
        updateFreeTrialEntry()
    }

    override fun bindListeners() {
        binding.imgBack.setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    pageName = StringCrypto.decrypt(""),
                    moduleName = StringCrypto.decrypt(""),
                    actionName = StringCrypto.decrypt(""),
                    stateName = StringCrypto.decrypt(""),
                    userGenderStatus = UserSettings.gender.code,
                    entryPoint = entryPoint,
                    extName = params.contentItem?.extName ?: "",
                    dualFaceFlag = SceneMapper.getDualFaceFlag(params.functionScene),
                ),
            )
            // The Boolean result is ignored here; a click goes through the same checks as a system
            // back press.
            handleBackPress()
        }
        // Example: tapping position 2 of three products stores 2, refreshes the description and
        // agreement views for that product, then redraws every row so the selection highlight
        // moves.
        productAdapter.setOnItemClickListener { _, _, position ->
            productAdapter.selectedPosition = position
            val data = productAdapter.data
            if (position < data.size) {
                updateProductInfo(data[position])
            }
            productAdapter.notifyDataSetChanged()
        }
        binding.rlGrantVip.setOnClickListener {
            // blankj DebouncingUtils rejects a second tap on the same view within 1000 ms, so a
            // double tap cannot start two payments.
            if (!DebouncingUtils.isValid(binding.rlGrantVip, 1000L)) return@setOnClickListener
            val length = productAdapter.data.size
            // Resolves to null when the selection is outside the loaded list, for example while
            // the list is still empty, so the click does nothing.
            val currentChecked: VipProductBean? =
                if (productAdapter.selectedPosition < length) productAdapter.data[productAdapter.selectedPosition] else null
            if (currentChecked == null) return@setOnClickListener
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    pageName = StringCrypto.decrypt(""),
                    moduleName = StringCrypto.decrypt(""),
                    actionName = StringCrypto.decrypt(""),
                    stateName = StringCrypto.decrypt(""),
                    userGenderStatus = UserSettings.gender.code,
                    execId = params.contentItem?.execId ?: "",
                    entryPoint = entryPoint,
                    payType = payTypeHelper.payType.des,
                    extName = params.contentItem?.extName ?: "",
                    goodsName = currentChecked.showGoodsName ?: "",
                    dualFaceFlag = SceneMapper.getDualFaceFlag(params.functionScene),
                )
            )
            // Payment starts only after the agreement check passes, and the analytics event is
            // sent before that check.
            checkAgreementThen(currentChecked) {
                startPay(currentChecked)
            }
        }
        binding.tvAgreement.setOnClickListener {
            // Builds the agreement address by joining decrypted fragments around the configured
            // URL and the page parameter, then hands the result to ValidatorChain.
            val pageParam = StringCrypto.decrypt("")
            val agreementUrl = UserSettings.vipAgreementUrl
            ValidatorChain.check(
                mActivity,
                StringCrypto.decrypt("") + agreementUrl + StringCrypto.decrypt("") + pageParam + StringCrypto.decrypt(""),
            )
        }
        // Same construction as the VIP agreement link, using the auto-renew agreement URL instead.
        binding.tvAutoRenewAgreement.setOnClickListener {
            val pageParam = StringCrypto.decrypt("")
            val autoPayAgreementUrl = UserSettings.autoPayAgreementUrl
            ValidatorChain.check(
                mActivity,
                StringCrypto.decrypt("") + autoPayAgreementUrl + StringCrypto.decrypt("") + pageParam + StringCrypto.decrypt(""),
            )
        }
    }

    override fun onShowContent() {
        // A zero delay still posts showVideoPlayer to the message queue, so it runs after the
        // current show callback returns.
        binding.flCover.postDelayed(this::showVideoPlayer, 0L)
        payHelper.setSuccessListener(object : PaySuccessListener {
            override fun onSuccess() {
                // Setting the state before dismiss() makes onDialogDismiss call onGrantSuccess
                // instead of close.
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        })
    }

    private fun onActivityResume() {
        // Restarts the background video after returning from MakingAct.
        videoPlayer.playLocalOrDefault(context, binding.playerView)
        if (FreeTrialManager.shouldHide(context)) {
            binding.freeTrialEntry.visibility = View.GONE
        }
        // The observer removes itself, so each registration from execFreeTrial triggers at most
        // one refresh.
        try {
            (mActivity as FragmentActivity).lifecycle.removeObserver(lifecycleObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks run in order, and the first match wins. Example: a HOME_ENTRY dialog with a trial
     * material and shouldHide false shows the retain dialog and returns true. A FIRST_LAUNCH
     * dialog dismisses and closes both making activities. Otherwise the base handler runs.
     */
    override fun handleBackPress(): Boolean {
        // Swallows the press while isRetainShowing() reports true or after the retain dialog was
        // cancelled.
        if (isRetainShowing() || trialGranted) {
            return true
        }
        if (params.grantScene == VipViewCommon.GrantScene.FIRST_LAUNCH) {
            dismiss()
            // blankj ActivityUtils finishes every running activity of each given class.
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            ActivityUtils.finishActivity(MakingAct::class.java)
            return true
        }
        if (FreeTrialManager.shouldHide(context)) {
            dismiss()
            return true
        }
        if (showFreeTrialRetain()) {
            return true
        }
        return super.handleBackPress()
    }

    /**
     * COMMON maps to close and GRANT_SUCCESS to onGrantSuccess; any other state calls neither. The
     * player and pay helper are released in every case.
     */
    override fun onDialogDismiss() {
        super.onDialogDismiss()
        when (viewState) {
            VipViewCommon.ViewState.COMMON -> callback.close()
            VipViewCommon.ViewState.GRANT_SUCCESS -> callback.onGrantSuccess()
            else -> {}
        }
        videoPlayer.release2()
        payHelper.release()
    }

    // ========== 免费体验 ==========

    private fun updateFreeTrialEntry() {
        // Four gates run in order, and each one hides the entry. Only when all pass is the
        // analytics event sent and the click bound.
        if (!FreeTrialManager.isEnabled()) { binding.freeTrialEntry.visibility = View.GONE; return }
        if (params.grantScene == VipViewCommon.GrantScene.FIRST_LAUNCH) { binding.freeTrialEntry.visibility = View.GONE; return }
        // The material is captured at this moment, and the click handler uses this captured
        // instance.
        val material = FreeTrialManager.getCurrentMaterial() ?: run { binding.freeTrialEntry.visibility = View.GONE; return }
        if (FreeTrialManager.shouldHide(context)) { binding.freeTrialEntry.visibility = View.GONE; return }
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                pageName = StringCrypto.decrypt(""),
                actionName = StringCrypto.decrypt(""),
                stateName = StringCrypto.decrypt(""),
                userGenderStatus = UserSettings.gender.code,
                entryPoint = entryPoint,
                extName = params.contentItem?.extName ?: "",
                dualFaceFlag = SceneMapper.getDualFaceFlag(params.functionScene),
            ),
        )
        // The listener is bound only after the analytics event is sent, so a hidden entry never
        // records one.
        binding.freeTrialEntry.setOnClickListener { onFreeTrialClick(material) }
    }

    private fun onFreeTrialClick(bean: MaterialBean) {
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                pageName = StringCrypto.decrypt(""),
                actionName = StringCrypto.decrypt(""),
                stateName = StringCrypto.decrypt(""),
                userGenderStatus = UserSettings.gender.code,
                entryPoint = entryPoint,
                extName = params.contentItem?.extName ?: "",
                dualFaceFlag = SceneMapper.getDualFaceFlag(params.functionScene),
            ),
        )
        // The entry click goes straight to the image picker without the retain dialog.
        execFreeTrial(bean)
    }

    private fun showFreeTrialRetain(): Boolean {
        // Returning false lets handleBackPress fall through to the base back handling.
        val material = FreeTrialManager.getCurrentMaterial() ?: return false
        if (FreeTrialManager.shouldHide(context)) return false
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                pageName = StringCrypto.decrypt(""),
                moduleName = StringCrypto.decrypt(""),
                stateName = StringCrypto.decrypt(""),
                userGenderStatus = UserSettings.gender.code,
                entryPoint = SceneMapper.getSceneName(params.functionScene),
                extName = params.contentItem?.extName ?: "",
                dualFaceFlag = SceneMapper.getDualFaceFlag(params.functionScene),
            ),
        )
        // A missing thumbnail URL is passed as "" so the retain dialog always receives a String.
        FreeTrialRetainDialog.show(context, material.thumbUrl ?: "", object : FreeTrialRetainDialog.RetainListener {
            override fun onConfirm() {
                AnalyticsTracker.trackEvent(
                    StringCrypto.decrypt(""),
                    AnalyticsTracker.buildProperties(
                        pageName = StringCrypto.decrypt(""),
                        moduleName = StringCrypto.decrypt(""),
                        actionName = StringCrypto.decrypt(""),
                        stateName = StringCrypto.decrypt(""),
                        userGenderStatus = UserSettings.gender.code,
                        entryPoint = entryPoint,
                        extName = params.contentItem?.extName ?: "",
                        dualFaceFlag = SceneMapper.getDualFaceFlag(params.functionScene),
                    ),
                )
                // Confirming starts the same pick-and-make flow as tapping the entry.
                execFreeTrial(material)
            }

            override fun onCancel() {
                AnalyticsTracker.trackEvent(
                    StringCrypto.decrypt(""),
                    AnalyticsTracker.buildProperties(
                        pageName = StringCrypto.decrypt(""),
                        moduleName = StringCrypto.decrypt(""),
                        actionName = StringCrypto.decrypt(""),
                        stateName = StringCrypto.decrypt(""),
                        userGenderStatus = UserSettings.gender.code,
                        entryPoint = entryPoint,
                        extName = params.contentItem?.extName ?: "",
                        dualFaceFlag = SceneMapper.getDualFaceFlag(params.functionScene),
                    ),
                )
                // viewState is not changed here, so the dismissal reports close, and trialGranted
                // blocks further back presses.
                trialGranted = true
                dismiss()
            }
        })
        return true
    }

    private fun execFreeTrial(bean: MaterialBean) {
        // Overwrites the label, so later analytics events and any PayTask2 built afterwards carry
        // the free-trial label.
        entryPoint = StringCrypto.decrypt("")
        pickMedia { media ->
            MakingAct.launch(
                context, bean, media,
                FunctionScene.VIP_MAKE_FREE_TRIAL,
                BusinessScene.VIP_MAKE_FREE_TRIAL,
            )
            // 制作页返回时刷新播放器与免费体验入口
            if (mActivity is FragmentActivity) {
                // Registration happens only after an image is picked and MakingAct is launched, so
                // cancelling the picker leaves the lifecycle untouched.
                try {
                    (mActivity as FragmentActivity).lifecycle.addObserver(lifecycleObserver)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Adapts ImgSelectHelper's listener into a lambda; a cancelled pick calls nothing.
     */
    private fun pickMedia(onPicked: (LocalMedia) -> Unit) {
        ImgSelectHelper.pickImage(
            mActivity,
            ImgSelectHelper.SelectParams(
                FunctionScene.VIP_MAKE_FREE_TRIAL,
                PageTag(StringCrypto.decrypt("")),
            ),
            object : MediaPickListener {
                override fun onMediaPicked(media: LocalMedia) { onPicked(media) }
                override fun cancel() {}
            },
        )
    }

    // ========== 商品信息 ==========

    private fun updateProductInfo(bean: VipProductBean) {
        val goodsExtDoc = bean.goodsExtDoc
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            binding.tvProductDes.visibility = View.VISIBLE
            binding.tvProductDes.text = goodsExtDoc
        } else {
            // INVISIBLE, unlike GONE, keeps the line's space so the layout does not shift between
            // products.
            binding.tvProductDes.visibility = View.INVISIBLE
        }
        // The agree checkbox and the auto-renew link appear only for subscription products, which
        // is why checkAgreementThen checks the box only in that case.
        if (PayManager.isSubscriptionProduct(bean)) {
            binding.cbAgree.visibility = View.VISIBLE
            binding.tvVipAgreementPre.text = StringCrypto.decrypt("")
            binding.tvAutoRenewAgreement.visibility = View.VISIBLE
        } else {
            binding.tvVipAgreementPre.text = StringCrypto.decrypt("")
            binding.cbAgree.visibility = View.GONE
            binding.tvAutoRenewAgreement.visibility = View.GONE
        }
    }

    /** 自动续费商品需先勾选同意协议，未勾选时弹窗确认。 */
    private fun checkAgreementThen(bean: VipProductBean, agreeCallback: () -> Unit) {
        // One-time products skip the agreement step entirely.
        if (!PayManager.isSubscriptionProduct(bean)) { agreeCallback(); return }
        if (binding.cbAgree.isChecked) { agreeCallback(); return }
        MakeSureAgree4PayDialog.show(mActivity) {
            // Ticking the box after confirmation makes the next purchase attempt proceed without
            // asking again.
            binding.cbAgree.isChecked = true
            agreeCallback()
        }
    }

    private fun startPay(bean: VipProductBean) {
        // The pay type is read at click time, so a switch made just before tapping is honored.
        val task = PayTask2(mActivity, bean, payTypeHelper.payType)
        task.setEntryPoint(entryPoint)
        task.setContentItem(params.contentItem)
        // Shares this dialog's payHelper, whose success listener from onShowContent also leads to
        // GRANT_SUCCESS.
        task.setPayHelper(payHelper)
        task.setDualFaceFlag(SceneMapper.getDualFaceFlag(params.functionScene))
        task.setCallback(object : PayResultListener {
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }

            override fun onFailed(scene: PayFailScene) {}
        })
        PayManager.startPay(task)
    }

    // ========== 产品加载 ==========

    override fun loadProducts() {
        // Example: if both channels are available, Alipay is preselected; if only WeChat is
        // available, WeChat is chosen; if neither is available, no selection call is made.
        PayManager.getProductList { list ->
            productAdapter.setData(list)
            // Channel rows are refreshed from the adapter's availability flags before a default is
            // picked.
            payTypeHelper.refresh(productAdapter.isWxAvailable, productAdapter.isAliAvailable)
            if (productAdapter.isAliAvailable) {
                payTypeHelper.selectPayType(PayType.ALI)
            } else if (productAdapter.isWxAvailable) {
                payTypeHelper.selectPayType(PayType.WX)
            }
        }
    }

    private fun showVideoPlayer() {
        // The cover is hidden only at this point, so it stays on screen until the player view is
        // shown.
        binding.flCover.visibility = View.GONE
        binding.playerView.visibility = View.VISIBLE
        videoPlayer.playLocalOrDefault(mActivity, binding.playerView)
    }

    /**
     * Lets outside callers stop the video without dismissing the popup.
     */
    fun releasePlayer() {
        videoPlayer.release2()
    }

    override fun onDialogClose() {
        super.onDialogClose()
        // Both VipDialogManager calls run on every close, before the close analytics event is
        // sent.
        VipDialogManager.saveToday()
        VipDialogManager.markChecked()
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                pageName = StringCrypto.decrypt(""),
                moduleName = StringCrypto.decrypt(""),
                stateName = StringCrypto.decrypt(""),
                userGenderStatus = UserSettings.gender.code,
                execId = params.contentItem?.execId ?: "",
                entryPoint = entryPoint,
                extName = params.contentItem?.extName ?: "",
                dualFaceFlag = SceneMapper.getDualFaceFlag(params.functionScene),
            ),
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearChecked runs when the view is destroyed, after the markChecked made in
        // onDialogClose.
        VipDialogManager.clearChecked()
    }

    companion object Launcher {
        fun show(
            activity: Activity,
            params: VipViewCommon.VipGrantParams,
            callback: VipGrantCallback,
        ) {
            // Wraps the new instance as a custom XPopup and shows it on the given activity.
            XPopup.Builder(activity)
                .asCustom(GrantVipDialog(activity, params, callback))
                .show()
        }
    }
}
