/*
 * Shows the About screen. The base activity's layout hook supplies activity_about. initData wires
 * the back row and three information rows to click actions, and initObservers fills in the title,
 * version line and app name. The companion start method builds the intent that other screens use
 * to open this activity.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.ValidatorChain
import unnamed.DeviceReporter
import unnamed.StringCrypto
import unnamed.UserSettings

class AboutAct : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initData() {
        super.initData()

        // The back row only finishes this activity. Each RelativeLayout row below hands its work
        // to a helper object and passes this activity as the context.
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            // The argument is built by joining decrypted pieces around UserSettings.disclaimerUrl
            // in this fixed order before ValidatorChain.check receives it.
            ValidatorChain.check(this@AboutAct, StringCrypto.decrypt("") + UserSettings.disclaimerUrl + StringCrypto.decrypt("") + StringCrypto.decrypt("") + StringCrypto.decrypt(""))
        }

        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            DeviceReporter.reportPreferringOverride(this@AboutAct)
        }

        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            DeviceReporter.reportFullInfo(this@AboutAct)
        }


    }

    override fun initObservers() {
        super.initObservers()
        findViewById<TextView>(R.id.tvTitle).text  = StringCrypto.decrypt("")
        // The version name is read when the text is set. It is appended after the decrypted
        // prefix, with an empty string between them, so "1.2.0" would appear straight after the
        // prefix.
        var versionName = AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutVersion).text  = StringCrypto.decrypt("")+""+versionName
        findViewById<TextView>(R.id.tvAboutName).text  = getString(R.string.app_name)
    }

    companion object {
        fun start(context: Context) {
            // An explicit intent with no extras or flags, started through the caller's own
            // context.
            val intent = Intent(context, AboutAct::class.java)
            context.startActivity(intent)
        }
    }
}
