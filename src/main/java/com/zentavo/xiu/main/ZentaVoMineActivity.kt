/*
 * Shows the user-center screen. Four rows hand their tap to private handlers that open the user
 * agreement, feedback, privacy agreement or agreement revocation through outside service objects.
 * A record row shows a channel-dependent record number and opens a fixed web page through
 * ACTION_VIEW.
 */
package com.zentavo.xiu.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zentavo.xiu.databinding.ZentavoActivityMineBinding
import unnamed.AgreementService
import unnamed.ApiConfig
import unnamed.DeviceReporter
import unnamed.HeartbeatMonitor
import unnamed.ServiceManager
import unnamed.UserSettings

class ZentaVoMineActivity : BaseNatureActivity<ZentavoActivityMineBinding, ViewModel>() {

    private fun onServiceClick(view: View) {
        // If getService returns null, the ?. call skips the tap with no feedback.
        ServiceManager.getService(AgreementService::class.java)?.openPrivacyAgreement(this)
    }

    private fun onPrivacyClick(view: View) {
        ServiceManager.getService(AgreementService::class.java)?.openUserAgreement(this)
    }

    private fun openIcpRecord(view: View) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://beian.miit.gov.cn/#/Integrated/index")
            // FLAG_ACTIVITY_NEW_TASK starts the viewing app in its own task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    private fun onAgreementClick(view: View) {
        DeviceReporter.revokeAgreement(this)
    }

    private fun onAboutClick(view: View) {
        HeartbeatMonitor.openFeedback(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Handler names do not match their targets. userAgreementLayout goes through
        // onPrivacyClick to openUserAgreement, and privacyAgreementLayout goes through
        // onServiceClick to openPrivacyAgreement.
        binding.userAgreementLayout.setOnClickListener { onPrivacyClick(it) }
        binding.feedbackLayout.setOnClickListener { onAboutClick(it) }
        binding.privacyAgreementLayout.setOnClickListener { onServiceClick(it) }
        binding.revokeAgreementLayout.setOnClickListener { onAgreementClick(it) }

        // Uses the same channel check that switches the home screen layout, so both screens agree
        // on the channel.
        val icpRecord = if (UserSettings.isHuaweiChannel()) {
            ApiConfig.getHuaweiRecordNumber()
        } else {
            ApiConfig.getRecordNumber()
        }
        binding.beianInfo.text = "备案号: $icpRecord"

        binding.beianLayout.setOnClickListener { openIcpRecord(it) }
    }
}
