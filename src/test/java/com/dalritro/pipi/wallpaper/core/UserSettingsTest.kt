/*
 * Checks UserSettings' device login against BackendServer and against an address with no backend
 * behind it. The result arrives through ResultListener.onResult and, on success, as an EventBus
 * message. Both calls answer asynchronously, so each test waits on a sentinel of -1 with idleUntil
 * while the main looper runs.
 */
package com.dalritro.pipi.wallpaper.core

import com.brimelor.base.message.DevicesLoginMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import unnamed.ActivityTracker2
import unnamed.UserSettings

@RunWith(RobolectricTestRunner::class)
class UserSettingsTest {

    class LoginEvents {
        val messages = ArrayList<DevicesLoginMessage>()

        @Subscribe
        fun onLogin(message: DevicesLoginMessage) {
            messages.add(message)
        }
    }

    /** The device login asks the backend, keeps the account, tells the app and answers the listener with 1. */
    @Test
    fun deviceLoginKeepsTheAccount() {
        // Started inside the test, since this class has no @BeforeClass that starts it.
        BackendServer.startForApp()
        val events = LoginEvents().also { EventBus.getDefault().register(it) }
        // -1 is a sentinel that neither expected answer uses, so the wait ends only after onResult
        // has run.
        var result = -1
        UserSettings.checkDevicesLogin(object : UserSettings.ResultListener {
            override fun onResult(status: Int) {
                result = status
            }
        })
        assertTrue(idleUntil { result != -1 })
        // Unregistered as soon as the answer is in, before the checks, so later logins on the
        // shared bus are not collected.
        EventBus.getDefault().unregister(events)
        assertEquals(1, result)
        val account = UserSettings.loadUserInfo()
        assertNotNull(account)
        assertEquals(account!!.userId, ActivityTracker2.userId)
        // Exactly one message, carrying the same account that was saved.
        assertEquals(listOf(account), events.messages.map { it.deviceInfo })
    }

    /** Without the backend the device login answers 0. */
    @Test
    fun deviceLoginFailsWithoutTheBackend() {
        val backend = System.getProperty("app.server.url")
        // The address is swapped for a local one where the test expects no answer; finally
        // restores the previous value, or clears it if there was none, so other tests in the JVM
        // keep theirs.
        System.setProperty("app.server.url", "http://127.0.0.1:9/")
        try {
            var result = -1
            UserSettings.checkDevicesLogin(object : UserSettings.ResultListener {
                override fun onResult(status: Int) {
                    result = status
                }
            })
            assertTrue(idleUntil { result != -1 })
            assertEquals(0, result)
        } finally {
            if (backend == null) System.clearProperty("app.server.url") else System.setProperty("app.server.url", backend)
        }
    }
}
