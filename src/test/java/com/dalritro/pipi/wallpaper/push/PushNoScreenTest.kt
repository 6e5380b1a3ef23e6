/*
 * Sends JPush's custom-message broadcast to the app with no activity launched. It then checks that
 * exactly one notification is posted, showing the message copy, and that its content intent opens
 * MyLauncherActivity, which in turn starts MainActivity. The user's gender and the payload's
 * fields are set beforehand, and the posted notification is read from Robolectric's
 * NotificationManager shadow.
 */
package com.dalritro.pipi.wallpaper.push

import android.app.NotificationManager
import android.content.Intent
import android.widget.FrameLayout
import cn.jpush.android.api.JPushInterface
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.home.HomeTestSupport
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.app
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.backend.BackendServer
import unnamed.UserSettings

/** A push message that arrives while no screen of the app is open (the push service started the process). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushNoScreenTest {

    companion object {
        /** The backend stand-in runs before the app is created, as the start command starts it before the app. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendServer.startForApp()
        }
    }

    @Test
    fun pushMessagePostsItsNotificationWhoseTapOpensTheMainScreen() {
        HomeTestSupport.backend()
        UserSettings.setGender(GenderEnum.BOY)
        // The fields travel as one JSON string under EXTRA_EXTRA; targetPage is what decides the
        // screen checked at the end.
        val payload = JSONObject().put("messageId", "p1").put("copywritingContent", "New effects this week")
            .put("backgroundColor", "#3949AB").put("targetPage", 1).toString()
        app.sendBroadcast(Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.packageName)
            .addCategory(app.packageName).putExtra(JPushInterface.EXTRA_EXTRA, payload))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue("the notification is posted", idleUntil { notifications.allNotifications.isNotEmpty() })
        // single() fails on zero or several notifications, so a duplicate post of the message
        // fails here too.
        val notification = notifications.allNotifications.single()
        // The custom contentView is inflated into a throwaway FrameLayout so its texts can be
        // read; the copy must be its only text.
        assertEquals(listOf("New effects this week"), HomeTestSupport.texts(notification.contentView.apply(app, FrameLayout(app))))

        notification.contentIntent.send()
        // The tap goes through MyLauncherActivity, not straight to MainActivity; if nothing
        // starts, the test fails with this message.
        val launch = HomeTestSupport.nextStarted() ?: error("the tap opened nothing")
        assertEquals(MyLauncherActivity::class.java.name, launch.component?.className)
        // the notification's page is the home: the main screen, without the day page
        assertEquals(MainActivity::class.java.name, HomeTestSupport.launchToNextScreen(launch).component?.className)
    }
}
