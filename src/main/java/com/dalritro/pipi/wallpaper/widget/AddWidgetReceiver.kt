/*
 * Handles the broadcast sent back after a widget pin request. It reads an integer request code
 * from the intent and logs it. Only the quick-entry code leads to an analytics event; any other
 * code is ignored.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.AnalyticsTracker
import unnamed.StringCrypto

class AddWidgetReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE: String = StringCrypto.decrypt("")
        @JvmField
        val ACTION_ADD_WIDGET: String = StringCrypto.decrypt("")
    }

    private fun handleQuickEntry(requestCode: AddWidgetRequestCode) {
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // This is null when the intent is null, and null matches no branch below. A missing extra
        // yields 0.
        val requestCode = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.log(
            StringCrypto.decrypt("") + requestCode
        )
        when (requestCode) {
            AddWidgetRequestCode.QUICK_ENTRY.code -> {
                handleQuickEntry(AddWidgetRequestCode.QUICK_ENTRY)
            }
        }
    }

}
