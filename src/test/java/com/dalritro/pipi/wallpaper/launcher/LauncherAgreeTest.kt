/*
 * Checks that tapping the positive button of the privacy dialog keeps the consent and starts the
 * SDKs. The ad SDK's statistics are held back until the user answers: the status report is already
 * due before the tap, but no event has reached the backend yet. After the tap, the push SDK gets a
 * registration id and the status report reaches the backend's event record.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.JPushInterface
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.core.idleUntil
import standin.backend.BackendServer
import unnamed.ConfigManager

@RunWith(RobolectricTestRunner::class)
class LauncherAgreeTest {

    companion object {
        /** The backend stand-in runs before the app is created, as the start command starts it before the app. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendServer.startForApp()
        }
    }

    /** Agreeing keeps the agreement and starts the launch sequence, whose first step starts the SDKs (push, ad statistics). */
    @Test
    fun agreeingStartsTheLaunchSequence() {
        val (launcher, dialog) = openLauncher()
        // the ad SDK's statistics, the launch's status report among them, are held until the answer, then sent
        val events = BackendServer.startForApp().sdkEvents
        // Checking both before the tap proves that the report was ready and was held back, not
        // merely not produced yet.
        assertTrue(statusReportDue())
        assertTrue(events.isEmpty())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the click posted to the main looper, so the state checks that follow see
        // its result.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(launcher.isFinishing)
        assertTrue(ConfigManager.isPrivacyAgreed())
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(idleUntil { JPushInterface.getRegistrationID(app).isNotEmpty() })
        // The same events list taken before the tap is read again, so it fills as the backend
        // records the events.
        assertTrue(idleUntil { events.any(::isStatusReport) })
    }
}
