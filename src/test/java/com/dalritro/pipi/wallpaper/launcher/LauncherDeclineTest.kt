package com.dalritro.pipi.wallpaper.launcher

import android.content.DialogInterface
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ConfigManager

@RunWith(RobolectricTestRunner::class)
class LauncherDeclineTest {

    /** Declining the privacy policy (the SDK reports code 2) closes the launcher, and nothing is agreed. */
    @Test
    fun decliningThePrivacyPolicyClosesTheLauncher() {
        val (launcher, dialog) = openLauncher()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.isFinishing)
        assertFalse(ConfigManager.isPrivacyAgreed())
    }
}
