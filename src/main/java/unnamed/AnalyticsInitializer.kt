/*
 * Sets up the Sensors Analytics SDK once per process and wires app-wide tracking around it. init
 * starts the SDK, then in order identifies the user, sends a one-time profile, registers fixed and
 * per-event properties, and installs a listener and a track callback. The callback sends a
 * separate HTTP report at most once per day of year, and both the callback and the listener
 * schedule delayed flushes on the main looper. State shared between calls lives in the initialized
 * flag and in preference keys read through BitmapUtils.spUtils.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject

object AnalyticsInitializer {
    /** The preference of the day the install report was last sent, where its hidden key is empty. */
    private const val REPORT_DAY_KEY = "analytics_report_day"

    /**
     * Guards init so the setup runs at most once per process.
     */
    private var initialized = false
    private val productionServerUrl = StringCrypto.decrypt("")
    private val debugServerUrl = StringCrypto.decrypt("")
    /**
     * Preference key whose boolean value, defaulting to true, marks that the first-launch profile
     * has not yet been sent.
     */
    private val firstLaunchKey = StringCrypto.decrypt("").ifEmpty { "analytics_first_launch" }

    /**
     * Collects fixed values from ActivityTracker2, AppUtils and ApiConfig into one JSON object and
     * registers them as super properties, which the SDK attaches to every later event.
     */
    private fun registerCommonProperties() {
        val superProperties = JSONObject().apply {
            put(StringCrypto.decrypt(""), ActivityTracker2.userId)
            put(StringCrypto.decrypt(""), ActivityTracker2.channel)
            put(StringCrypto.decrypt(""), ActivityTracker2.appVersion)
            put(StringCrypto.decrypt(""), ActivityTracker2.channel)
            put(StringCrypto.decrypt(""), false)
            put(StringCrypto.decrypt(""), ActivityTracker2.userId)
            put(StringCrypto.decrypt(""), AppUtils.getAppVersionCode().toString())
            put(StringCrypto.decrypt(""), AppUtils.getAppVersionCode())
            put(StringCrypto.decrypt(""), ApiConfig.getPlatformId())
        }
        registerSuperProperties(superProperties)
    }

    fun init(context: Context) {
        // Setup is skipped when the config flag is off or when setup already ran.
        if (!ConfigLoader.hasPrefFlag || initialized) {
            return
        }
        // The flag is set before the SDK starts, so a repeat call returns early even if a later
        // step throws.
        initialized = true
        val serverUrl = if (ActivityTracker2.isDebug) debugServerUrl else productionServerUrl
        // 0B1011 is 1 + 2 + 8, which turns on those three auto-track flags and leaves flag 4 off;
        // SDK logging follows the debug setting.
        val configOptions = SAConfigOptions(serverUrl).apply {
            enableHeatMap(true)
            setAutoTrackEventType(0B1011)
            enableLog(ActivityTracker2.isDebug)
        }
        // The SDK must start first, because every step below calls sharedInstance() to configure
        // it.
        SensorsDataAPI.startWithConfigOptions(context, configOptions)
        // Identify runs before the profile and property calls, so those are issued under the built
        // user id.
        identifyUser()
        SensorsDataAPI.sharedInstance().enableLog(ActivityTracker2.isDebug)
        trackFirstLaunchProfile()
        registerCommonProperties()
        registerDynamicProperties()
        addEventListeners()
        setEventCallback()
        trackFragmentViewScreen()
        SensorsDataAPI.sharedInstance().trackInstallation(StringCrypto.decrypt(""))
    }

    private fun trackFragmentViewScreen() {
        // Fragment page tracking is wrapped so that a failure only prints and does not stop the
        // installation tracking that follows.
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(buildUserId())
    }

    /**
     * Forms the distinct id as the encrypted user id followed by the device id. When encryption
     * yields an empty string, it uses the raw user id, a decrypted constant and the device id
     * instead.
     */
    private fun buildUserId(): String {
        val sb = StringBuffer()
        val tracker = ActivityTracker2
        // encryptValue is called twice: once to test the result and once to append it.
        if (!TextUtils.isEmpty(AdSdk.encryptValue(tracker.userId))) {
            sb.append(AdSdk.encryptValue(tracker.userId))
            sb.append(DeviceInformation.getDeviceId())
        } else {
            sb.append(tracker.userId)
                .append(StringCrypto.decrypt(""))
                .append(DeviceInformation.getDeviceId())
        }
        return sb.toString()
    }

    private fun trackFirstLaunchProfile() {
        val sp = BitmapUtils.spUtils
        val key = firstLaunchKey
        // The flag is written false before the profile goes out, so this block runs at most once
        // while the preference persists, even if the SDK call later fails.
        if (sp.getBoolean(key, true)) {
            val sp2 = BitmapUtils.spUtils
            sp2.put(key, false)

            val profile = JSONObject().apply {
                put(StringCrypto.decrypt(""), ActivityTracker2.userId)
                put(StringCrypto.decrypt(""), ActivityTracker2.channel)
                put(StringCrypto.decrypt(""), AppUtils.getAppName())
                put(StringCrypto.decrypt(""), AppUtils.getAppVersionCode().toString())
                put(StringCrypto.decrypt(""), AppUtils.getAppVersionCode())
                put(StringCrypto.decrypt(""), ApiConfig.getRegion())
            }

            // profileSetOnce only fills profile fields that are not already set.
            SensorsDataAPI.sharedInstance().profileSetOnce(profile)
        }
    }

    fun registerSuperProperties(superProperties: JSONObject){
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties)
    }

    /**
     * Picks one of two decrypted values depending on the VIP state.
     */
    private fun buildDynamicProperties(): JSONObject {
        val propsJson = JSONObject()
        propsJson.put(StringCrypto.decrypt(""), StringCrypto.decrypt(if (UserSettings.isVip()) "" else ""))
        return propsJson
    }

    private fun registerDynamicProperties() {
        // The lambda runs for each event, so the VIP value reflects the state at tracking time,
        // not at init.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties { buildDynamicProperties() }
    }

    /**
     * Builds the report URL from the debug or production base, then appends path parts, the
     * AES-encrypted device id and the user id, and sends it asynchronously.
     */
    private fun sendReport() {
        val sb = StringBuffer()
        if (ActivityTracker2.isDebug) {
            sb.append(StringCrypto.decrypt(""))
        } else {
            sb.append(StringCrypto.decrypt(""))
        }

        sb.append(StringCrypto.decrypt(""))
            .append(StringCrypto.decrypt(""))
            .append(AESUtils.encrypt(DeviceInformation.getDeviceId()))
            .append(StringCrypto.decrypt(""))
            .append(ActivityTracker2.userId)

        val timestamp = System.currentTimeMillis().toString()
        // The current time in milliseconds goes to RequestBuilder along with the URL.
        val request = RequestBuilder(timestamp).buildRequest(sb.toString())
        // A new client is built for each report. Both callbacks only log, so a failed report is
        // not retried.
        OkHttpClient.Builder().build()
            .newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                }

                override fun onResponse(call: Call, response: Response) {
                    Logger2.log(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + response.code +
                                StringCrypto.decrypt("") + response.message + "}")
                }
            })
    }

    private fun setEventCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            // Reacts only to two specific event names, and every path returns true.
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                if (eventName != null &&
                    (eventName == StringCrypto.decrypt("") || eventName == StringCrypto.decrypt(""))) {
                    // Day of year runs from 1 to 366, so the stored default 0 never matches and
                    // the first qualifying event always reports. For example, a report stored on
                    // day 45 suppresses further reports until day 46.
                    val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    if (today == BitmapUtils.spUtils.getInt(StringCrypto.decrypt("").ifEmpty { REPORT_DAY_KEY }, 0)) {
                        return true
                    }
                    // The day is saved before sending, so a second event later the same day
                    // returns early even if the report fails.
                    BitmapUtils.spUtils.put(
                        StringCrypto.decrypt("").ifEmpty { REPORT_DAY_KEY },
                        Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    )
                    sendReport()
                    // The flush is posted 300 ms later on the main looper, so it runs after this
                    // callback has returned.
                    Handler(Looper.getMainLooper()).postDelayed({
                        SensorsDataAPI.sharedInstance().flush()
                    }, 300L)
                }
                return true
            }
        })
    }

    private fun addEventListeners() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            // optString returns an empty string for a missing field, so propertiesJson is null
            // only when the event itself is null.
            override fun trackEvent(event: JSONObject?) {
                val propertiesJson = event?.optString(
                    StringCrypto.decrypt("")
                )
                if (propertiesJson != null &&
                    StringUtils.startsWith(propertiesJson, StringCrypto.decrypt(""))) {
                    // Matching events trigger a flush one second later on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed({
                        SensorsDataAPI.sharedInstance().flush()
                    }, 1000L)
                }
            }

            // The remaining listener hooks are left empty.
            override fun login() {}
            override fun logout() {}
            override fun identify() {}
            override fun resetAnonymousId() {}
        })
    }
}
