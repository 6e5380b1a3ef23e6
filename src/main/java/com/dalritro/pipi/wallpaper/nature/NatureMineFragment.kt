/*
 * Shows the "mine" page: tapping the agreement, privacy or settings row calls a different
 * DeviceReporter method with the current context, and the app-code view shows
 * ApiConfig.getAppCode().
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.custom.CaseNumberTextView
import com.dalritro.pipi.wallpaper.R
import unnamed.ApiConfig
import unnamed.DeviceReporter

/**
 * Description : 我的页面Fragment。
 */
class NatureMineFragment : BaseFragment() {



    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ConstraintLayout>(R.id.clAgreement).setOnClickListener {
            // context?.apply skips the call when the fragment has no context, so a tap while
            // detached does nothing.
            context?.apply {
                DeviceReporter.reportPreferringOverride(this)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.clPrivacy).setOnClickListener {
            context?.apply {
                DeviceReporter.reportFullInfo(this)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.clSetting).setOnClickListener {
            context?.apply {
                DeviceReporter.reportBaseInfo(this)
            }
        }

        // Set once while the listeners are installed and not refreshed afterwards.
        requireView().findViewById<CaseNumberTextView>(R.id.appCodeView).text=ApiConfig.getAppCode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }


}
