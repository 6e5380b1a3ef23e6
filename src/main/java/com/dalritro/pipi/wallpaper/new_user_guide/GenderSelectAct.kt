/*
 * Lets a new user pick a gender and routes them onward. The entrance button stores the checked
 * radio option through UserSettings and reports it. It then opens the main screen for VIP users or
 * FirstMakeAct for everyone else, and this page finishes. The pass button reports a click and goes
 * to main, showing a VIP dialog first to non-VIP users. The back key does nothing.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AnalyticsTracker
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.VipCallback
import unnamed.VipDialogManager

/**
 * @FileName: GenderSelectAct.kt
 *
 * @Description : 性别选择页面
 */
class GenderSelectAct : BaseActivity() {
    companion object {
        /**
         * 启动 GenderSelectAct
         */
        fun start(context: Context) {
            val intent = Intent(context, GenderSelectAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gender_select
    }

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClick() }
        findViewById<TextView>(R.id.tvEntrance).setOnClickListener { onEntranceClick() }
    }

    override fun initObservers() {
        super.initObservers()
    }

    override fun onStart() {
        super.onStart()
        // This is sent from onStart, so the view event is reported again each time the page
        // becomes visible, not only on creation.
        AnalyticsTracker.trackEvent(StringCrypto.decrypt(""), AnalyticsTracker.buildProperties(eventType = StringCrypto.decrypt(""), source = StringCrypto.decrypt(""), tabType = StringCrypto.decrypt("")))
    }

    /**
     * 跳过按钮点击
     */
    private fun onPassClick() {
        AnalyticsTracker.trackEvent(StringCrypto.decrypt(""), AnalyticsTracker.buildProperties(eventType = StringCrypto.decrypt(""), source = StringCrypto.decrypt(""), pageType = StringCrypto.decrypt(""), tabType = StringCrypto.decrypt("")))
        // Non-VIP users see the VIP dialog, and both of its callbacks lead to the main screen.
        if (UserSettings.isVip()) {
            goToMain()
        } else {
            VipDialogManager.showVipDialog(this, VipViewCommon.VipGrantParams(VipViewCommon.GrantScene.FIRST_LAUNCH), object : VipCallback {
                override fun onDismiss() {
                    goToMain()
                }

                override fun close() {
                    goToMain()
                }
            })
        }
    }

    /**
     * 入口按钮点击事件
     */
    private fun onEntranceClick() {
        saveGenderAndContinue()
    }

    /**
     * 保存性别选择并继续下一步
     */
    private fun saveGenderAndContinue() {
        // If neither option is checked, the stored gender is left as it was, and the code reported
        // below is whatever UserSettings already holds.
        when {
            findViewById<RadioButton>(R.id.imgGirl).isChecked -> UserSettings.setGender(GenderEnum.GIRL)
            findViewById<RadioButton>(R.id.imgBoy).isChecked -> UserSettings.setGender(GenderEnum.BOY)
            else -> {}
        }
        val bizId = StringCrypto.decrypt("")
        val eventType = StringCrypto.decrypt("")
        val source = StringCrypto.decrypt("")
        val pageType = StringCrypto.decrypt("")
        val tabType = StringCrypto.decrypt("")
        // The gender is read back from UserSettings after saving, so the event carries the stored
        // value rather than the radio state.
        AnalyticsTracker.trackEvent(bizId, AnalyticsTracker.buildProperties(eventType = eventType, source = source, pageType = pageType, tabType = tabType, genderOrRank = UserSettings.getGender().code))
        // VIP users skip the first-make guide and go straight to main.
        if (UserSettings.isVip()) {
            MainActivity.launch(this)
        } else FirstMakeAct.start(this)
        // The page finishes in both branches, so back from the next screen cannot return here.
        finish()
    }

    /**
     * 跳转到主页
     */
    private fun goToMain() {
        MainActivity.launch(this)
        finish()
    }

    /**
     * 跳转换发详情页
     */
    private fun openHairChange() {
        HairChangeDetailAct.start(this, PageTag(StringCrypto.decrypt("")), true)
    }

    /**
     * 禁用返回键，引导页不让返回
     */
    override fun onBackPressed() {}
}
