package com.dalritro.pipi.wallpaper.launcher

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.JPushInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.backend.BackendServer
import unnamed.ConfigManager

/** The app's start from its launcher up to the privacy dialog, and the user's two answers to it. */
@RunWith(RobolectricTestRunner::class)
class LauncherPrivacyTest {
    private val app: Application
        get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        BackendServer.startForApp()
    }

    /** Starts the MAIN/LAUNCHER activity, follows it to the launcher screen, and gives the privacy dialog. */
    private fun openLauncher(): Pair<MyLauncherActivity, AlertDialog> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java, launch).setup().get()
        assertTrue(dispatch.isFinishing)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MyLauncherActivity::class.java.name, next.component?.className)
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull("the privacy dialog is shown", dialog)
        assertTrue(dialog.isShowing)
        return launcher to dialog
    }

    @Test
    fun decliningThePrivacyPolicyClosesTheLauncher() {
        val (launcher, dialog) = openLauncher()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.isFinishing)
        assertFalse(ConfigManager.isPrivacyAgreed())
    }

    @Test
    fun agreeingStartsTheLaunchSequence() {
        val (launcher, dialog) = openLauncher()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(launcher.isFinishing)
        assertTrue(ConfigManager.isPrivacyAgreed())
        // the sequence's first step starts the SDKs: push registers this install
        assertTrue(JPushInterface.getRegistrationID(app).isNotEmpty())
    }
}
