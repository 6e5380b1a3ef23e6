/*
 * Runs UserSettings.checkDevicesLogin against the test backend and checks how it answers. A good
 * login gives 1, saves the account, sets ActivityTracker2.userId and posts one DevicesLoginMessage
 * carrying the account. An answer with no account, or a server address moved elsewhere, gives 0.
 */
package com.dalritro.pipi.wallpaper.core

import com.brimelor.base.message.DevicesLoginMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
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

    /**
     * Collects each DevicesLoginMessage posted while it is registered with EventBus.
     */
    class LoginEvents {
        val messages = ArrayList<DevicesLoginMessage>()

        @Subscribe
        fun onLogin(message: DevicesLoginMessage) {
            messages.add(message)
        }
    }

    /** Runs the device login; gives what it answered its listener. */
    private fun deviceLogin(): Int {
        // -1 means no answer yet; the assertion fails if idleUntil runs out of time before the
        // listener is called.
        var result = -1
        UserSettings.checkDevicesLogin(object : UserSettings.ResultListener {
            override fun onResult(status: Int) {
                result = status
            }
        })
        assertTrue(idleUntil { result != -1 })
        return result
    }

    /** The device login asks the backend, keeps the account, tells the app and answers the listener with 1. */
    @Test
    fun deviceLoginKeepsTheAccount() {
        BackendServer.startForApp()
        val events = LoginEvents().also { EventBus.getDefault().register(it) }
        val result = deviceLogin()
        // It is unregistered before the assertions, so a failing assertion does not leave it
        // registered for later tests.
        EventBus.getDefault().unregister(events)
        assertEquals(1, result)
        val account = UserSettings.loadUserInfo()
        assertNotNull(account)
        assertEquals(account!!.userId, ActivityTracker2.userId)
        // Exactly one message was posted, and its deviceInfo equals the saved account.
        assertEquals(listOf(account), events.messages.map { it.deviceInfo })
    }

    /** A login answer without an account answers 0 too: the launcher waits for the listener. */
    @Test
    fun deviceLoginWithoutAnAccountAnswersFailure() {
        val backend = BackendServer.startForApp()
        // route returns the handler it replaces; the empty JSON object is a login answer with no
        // fields, and the old handler goes back in finally.
        val login = backend.route("user/deviceLogin", BackendServer.Route { _, _ -> JSONObject() })
        try {
            assertEquals(0, deviceLogin())
        } finally {
            backend.route("user/deviceLogin", login)
        }
    }

    /** Without the backend the device login answers 0. */
    @Test
    fun deviceLoginFailsWithoutTheBackend() {
        val backend = System.getProperty("app.server.url")
        System.setProperty("app.server.url", "http://127.0.0.1:9/")
        try {
            assertEquals(0, deviceLogin())
        } finally {
            // Puts the property back as it was, or clears it if it was unset before.
            if (backend == null) System.clearProperty("app.server.url") else System.setProperty("app.server.url", backend)
        }
    }
}
