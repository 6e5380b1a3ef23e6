package com.dalritro.pipi.wallpaper.launcher

import android.content.DialogInterface
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import unnamed.ConfigManager

@RunWith(RobolectricTestRunner::class)
class LauncherDeclineTest {

    /** Declining the privacy policy (the SDK reports code 2) closes the launcher; nothing is agreed or sent. */
    @Test
    fun decliningThePrivacyPolicyClosesTheLauncher() {
        val (launcher, dialog) = openLauncher()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.isFinishing)
        assertFalse(ConfigManager.isPrivacyAgreed())
        assertTrue("no ad SDK statistics are sent", BackendServer.startForApp().sdkEvents.isEmpty())
    }
}
