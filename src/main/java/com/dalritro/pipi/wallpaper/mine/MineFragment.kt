/*
 * Drives a personal-area screen: it sets up a picture list in mine mode, fills a VIP card whose
 * text follows ConsentManager's VIP state, and routes taps on its rows to other screens, a device
 * report, a VIP dialog or an edit-mode toggle, with most row taps also recording an event through
 * trackEvent. The edit state lives only in the selected flag of the tvMineEdit view;
 * toggleEditMode flips it and then copies it to the label and to the list. The fragment registers
 * on the default EventBus in onViewCreated and unregisters in onDestroyView, so its two
 * subscribers run on the main thread only while a view exists. Picture-list change events refresh
 * the list, and login messages re-run updateVipInfo.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.noober.background.view.BLView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdConfigManager
import unnamed.AnalyticsTracker
import unnamed.BooleanHolder
import unnamed.ConsentManager
import unnamed.DeviceReporter
import unnamed.StringDecoder
import unnamed.VipCallback
import unnamed.VipDialogManager

class MineFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.layout_fragment_mine


    /**
     * 埋点上报
     */
    private fun trackEvent(
        eventName: String,
        property1: String = StringDecoder.decrypt(""),
        property2: String = StringDecoder.decrypt("")
    ) {
        // Every call sends the same decoded event name; the properties are built from four values,
        // with the caller's eventName placed third, property1 second and property2 fourth.
        AnalyticsTracker.trackEvent(
            StringDecoder.decrypt(""), AnalyticsTracker.buildProperties(
                StringDecoder.decrypt(""), property1, eventName, property2
            )
        )
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<MinePictureListView>(R.id.minePicList).setup(
            MinePictureListView.ListConfig(
                MinePictureListView.SceneMode.MINE,
                FunctionScene.UNKNOWN
            )
        )

        requireView().findViewById<TextView>(R.id.tv_vip_card_title).apply {
            // Locale.CHINA fixes the formatting locale, and the app name is substituted into the
            // decoded pattern.
            text = String.format(
                java.util.Locale.CHINA,
                StringDecoder.decrypt(""),
                AppUtils.getAppName()
            )
        }

        // 根据VIP状态更新开通VIP区域
        updateVipInfo()

        // 设置消息入口
        setupMessageEntry()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ConstraintLayout>(R.id.clMineWork).setOnClickListener {
            trackEvent(StringDecoder.decrypt(""))
            // If the fragment has no context, the tap is tracked but nothing opens.
            context?.let { it1 -> MineWorkAct.start(it1) }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clMineStyle).setOnClickListener {
            trackEvent(StringDecoder.decrypt(""))
            context?.let { it1 -> MineStyleAct.start(it1) }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clAbout).setOnClickListener {
            trackEvent(StringDecoder.decrypt(""))
            context?.let { it1 -> AboutAct.start(it1) }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clSetting).setOnClickListener {
            trackEvent(StringDecoder.decrypt(""))
            // The setting row sends a device report rather than opening a screen.
            context?.let { it1 -> DeviceReporter.reportBaseInfo(it1) }
        }

        requireView().findViewById<TextView>(R.id.tvMineEdit).setOnClickListener {
            // The flag is read before toggleEditMode flips it, so the event is tracked only when
            // entering edit mode, not when leaving it.
            if (!requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) {
                trackEvent(StringDecoder.decrypt(""))
            }
            toggleEditMode()
        }
        // 点击开通VIP区域显示VIP弹窗
        requireView().findViewById<ConstraintLayout>(R.id.clGrantVip).setOnClickListener {
            // The callback object overrides nothing, so the fragment takes no action on the
            // dialog's outcome.
            VipDialogManager.showVipDialog(
                requireActivity(),
                VipViewCommon.VipGrantParams(VipViewCommon.GrantScene.MINE_ENTRY),
                object : VipCallback {})
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Tracking happens only when the fragment becomes visible again; hiding it does nothing.
        if (!hidden) {
            trackEvent(
                "",
                property2 = StringDecoder.decrypt("")
            )
        }
    }

    /**
     * Order matters: the flag is flipped first, then the label and the list's edit mode both read
     * the new value, keeping all three in step; for example, unselected becomes selected, the
     * label takes the selected text and the list enters edit mode.
     */
    private fun toggleEditMode() {
        requireView().findViewById<TextView>(R.id.tvMineEdit)
            .setSelected(!requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected)
        requireView().findViewById<TextView>(R.id.tvMineEdit).setText(
            StringDecoder.decrypt(
                if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) "" else ""
            )
        )
        requireView().findViewById<MinePictureListView>(R.id.minePicList)
            .setEditMode(requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected)
    }

    /**
     * 我的图片列表变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(pe: BooleanHolder) {
        requireView().findViewById<MinePictureListView>(R.id.minePicList).refresh()
        // After every refresh, edit mode is toggled once only when the event's add flag is true
        // and the list still reports selected items; with add false the list is only refreshed.
        if (pe.add && requireView().findViewById<MinePictureListView>(R.id.minePicList)
                .hasSelectedItems()
        ) {
            toggleEditMode()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onViewCreated, so the subscribers, which call
        // requireView, stop receiving events once the view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 注册EventBus监听VIP状态变化
        EventBus.getDefault().register(this)
    }

    /**
     * 监听VIP状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        // VIP状态发生变化时，更新开通VIP区域
        updateVipInfo()
    }

    /**
     * 更新VIP信息展示
     */
    private fun updateVipInfo() {
        val consentManager = ConsentManager
        // VIP users see vipDate from loadUserInfo, with a decoded fallback when the user info or
        // its vipDate is null; non-VIP users get fixed decoded texts.
        if (consentManager.isVip()) {
            // 已开通VIP，显示VIP信息
            requireView().findViewById<TextView>(R.id.tvGrantVip)
                .setText(StringDecoder.decrypt(""))
            requireView().findViewById<TextView>(R.id.tvVipDes)
                .setText(consentManager.loadUserInfo()?.vipDate ?: StringDecoder.decrypt(""))
        } else {
            requireView().findViewById<TextView>(R.id.tvGrantVip)
                .setText(StringDecoder.decrypt(""))
            requireView().findViewById<TextView>(R.id.tvVipDes)
                .setText(StringDecoder.decrypt(""))
        }
    }

    /**
     * 设置信息入口监听
     */
    private fun setupMessageEntry() {
        // 根据是否有未读消息显示/隐藏指示点
        AdConfigManager.getAccountService()?.observeHasMessage { hasMessage ->
            requireView().findViewById<BLView>(R.id.viewHasMessage)
                .setVisibility(if (hasMessage == true) View.VISIBLE else View.GONE)
        }

        // 点击进入信息中心
        requireView().findViewById<ImageView>(R.id.ivMessage).setThrottledClickListener {
            // Repeated taps are throttled, and nothing opens when no account service is returned.
            AdConfigManager.getAccountService()?.openMessageCenter(requireContext())
        }
    }
}
