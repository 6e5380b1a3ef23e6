/*
 * Checks that the app still launches when the local time is 00:05, just after midnight. The test
 * picks a time zone whose offset puts the current UTC time at 00:05, starts the app's launch path,
 * and puts the previous default zone back in a finally block so later tests in the same JVM keep
 * their zone.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dalritro.pipi.wallpaper.core.runStartupProvider
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class MidnightStartTest {

    /** The app starts in the ten minutes after midnight, when the ad SDK times its daily reset by the device id. */
    @Test
    fun theAppStartsJustAfterMidnight() {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Gives the offset, in minutes, that puts local time at 00:05: (5 − UTC minute of the day)
        // mod 1440. At 10:00 UTC that is (5 − 600) mod 1440 = 845.
        val minutes = (5 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE)).mod(24 * 60)
        val zone = TimeZone.getDefault()
        // Offsets over 12 hours become negative, so 845 becomes −595 minutes (UTC−9:55), and 10:00
        // UTC is then 00:05 local. The value is given to SimpleTimeZone in milliseconds.
        TimeZone.setDefault(SimpleTimeZone((if (minutes > 12 * 60) minutes - 24 * 60 else minutes) * 60_000, "00:05"))
        try {
            BackendServer.startForApp()
            runStartupProvider()
            val app = ApplicationProvider.getApplicationContext<Application>()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // LaunchDispatchAct finishes once it has forwarded the launch, so isFinishing shows
            // that the launch went through at that hour.
            assertTrue(Robolectric.buildActivity(LaunchDispatchAct::class.java, launch).setup().get().isFinishing)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
