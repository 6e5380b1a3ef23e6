/*
 * Test helpers for the launcher tests. openLauncher starts the app the way the home screen does,
 * through the package's launch intent. That intent opens LaunchDispatchAct, which finishes and
 * forwards to MyLauncherActivity; the helper then runs the main looper until the privacy
 * AlertDialog shows. statusReportDue and isStatusReport let a test tell whether the status report
 * is due and find it among the backend's SDK events.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.dalritro.pipi.wallpaper.core.idleUntil
import com.dalritro.pipi.wallpaper.core.runStartupProvider
import standin.backend.BackendServer
import unnamed.ConsentManager2

/**
 * Starts the app's MAIN/LAUNCHER activity with the backend stand-in, follows it to the launcher screen, and gives
 * that screen with its privacy dialog.
 */
fun openLauncher(): Pair<MyLauncherActivity, AlertDialog> {
    BackendServer.startForApp()
    // Runs after the backend starts, because the startup path may call it at once.
    runStartupProvider()
    val app = ApplicationProvider.getApplicationContext<Application>()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java, launch).setup().get()
    assertTrue(dispatch.isFinishing)
    // Takes the intent the finished dispatch activity started; it is removed from the queue.
    val next = shadowOf(app).nextStartedActivity
    assertEquals(MyLauncherActivity::class.java.name, next.component?.className)
    val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java, next).setup().get()
    // the SDK may ask the backend for its privacy config before it shows the dialog; it waits two seconds at most
    idleUntil {
        // Each round moves the clock forward 100 ms, so delays in the SDK pass while the polling
        // goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true
    }
    // Read again after the loop, so a dialog that never showed fails here with a message instead
    // of inside the loop.
    val dialog = ShadowAlertDialog.getLatestAlertDialog()
    assertNotNull("the privacy dialog is shown", dialog)
    assertTrue(dialog.isShowing)
    return launcher to dialog
}

/**
 * The moment the launch's SDK status report goes out: the app's start (the SDK's init) logs the device in with the
 * SDK's server, and the user config answered reports the status (ConsentManager2.postStatusReport) as it is taken.
 */
fun statusReportDue(): Boolean = idleUntil { ConsentManager2.getInstance().hasUserInfo() }

/** The status report: its values all go under the hidden key, so the last one, the config's enabled flag, stays. */
fun isStatusReport(event: JSONObject): Boolean = event.getJSONObject("properties").opt("") is Boolean
