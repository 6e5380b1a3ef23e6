/*
 * Checks that tapping the negative button of the privacy dialog closes the launcher, leaves
 * consent unset and sends no ad SDK events. The launch's status report is still due, so the empty
 * event record comes from declining, not from a report that was never ready.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.DialogInterface
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import unnamed.ConfigManager

@RunWith(RobolectricTestRunner::class)
class LauncherDeclineTest {

    companion object {
        /** The backend stand-in runs before the app is created, as the start command starts it before the app. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendServer.startForApp()
        }
    }

    /** Declining the privacy policy (the SDK reports code 2) closes the launcher; nothing is agreed or sent. */
    @Test
    fun decliningThePrivacyPolicyClosesTheLauncher() {
        val (launcher, dialog) = openLauncher()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the work the click posted, so the finish and the consent state can be checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.isFinishing)
        assertFalse(ConfigManager.isPrivacyAgreed())
        assertTrue(statusReportDue())
        assertTrue("no ad SDK statistics are sent", BackendServer.startForApp().sdkEvents.isEmpty())
    }
}
