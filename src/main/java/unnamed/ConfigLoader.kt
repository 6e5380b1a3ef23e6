/*
 * Configures the ad SDK and tracks the remote config it reports. refreshConfig and
 * refreshConfigWithCallback initialize AdSdk with a client built from ActivityTracker2 and
 * ApiConfig values. The callback variant also registers a status listener whose 200 response
 * updates configEnabled and configJson, saves the content, registers an analytics super property,
 * and reports 200 or -1. isEnabled combines that flag with ConfigManager.isBlocked. hasPrefFlag
 * lazily opens a preferences store to read a privacy-agreement boolean, which gates the device and
 * signature fields in buildParams, and resetPrefs replaces that store.
 */
package unnamed

import android.app.Application

import androidx.core.text.util.AESUtils

import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R

import org.json.JSONObject

object ConfigLoader {
    /** Where the SDK's privacy dialog keeps the user's agreement, where the hidden names are empty. */
    const val PRIVACY_PREFS = "privacy"
    const val PRIVACY_AGREED_KEY = "privacy_agreed"

    /**
     * Returns the object itself, giving callers an instance-style handle.
     */
    val instance
        get() = this

    /**
     * Holds the content of the last 200 response; configJson0 exposes it with null mapped to an
     * empty string.
     */
    private var configJson: String? = ""

    /**
     * Stays true until a 200 response says otherwise, so before any config arrives only
     * ConfigManager.isBlocked can make isEnabled false.
     */
    private var configEnabled = true

    private var prefs: SharedPrefsStore? = null

    /**
     * Builds a fresh client on every call, so each initialization reads the current token, channel
     * and ApiConfig values.
     */
    private fun buildClient(): AdSdkConfig {
        return createClient(ActivityTracker2.application())
    }

    private fun createClient(application: Application?): AdSdkConfig {
        // Class.forName throws ClassNotFoundException if the name from ApiConfig does not resolve,
        // and that propagates out of every initialize call.
        val adInterface = Class.forName(ApiConfig.adClassName())
        val builder = AdSdkConfig.builder()
            .appId(ActivityTracker2.appId())
            .appKey(ActivityTracker2.appKey())
            .enableLog(true)
            .environment(1)
            .channel(ActivityTracker2.channel())
            .appName(application?.getResources()?.getString(R.string.app_name))
            .baseUrl(ApiConfig.baseUrl())
            .secret(ApiConfig.secret())
            .region(ApiConfig.region())
            .timeoutMs(ApiConfig.timeoutMs())
            .version(ApiConfig.version())
            .userAgent(ApiConfig.userAgent())
            .enableTrace(true)
            .token(ActivityTracker2.userToken())
            .adClass(adInterface)
            .debugMode(ActivityTracker2.debugMode())
            .listener { noOp() }
            .allowSkip(true)
            .enableTrace(true)
            .name(StringCrypto.decrypt(""))
            .logLevel(ApiConfig.logLevel())
            .retryCount(ApiConfig.retryCount())
            .cacheDir(ApiConfig.cacheDir())
            .connectTimeout(ApiConfig.connectTimeout())
            .readTimeout(ApiConfig.readTimeout())
            .writeTimeout(ApiConfig.writeTimeout())
            .proxy(ApiConfig.proxy())
            .headers(ApiConfig.headers())
            .query(ApiConfig.query())
            .sign(ApiConfig.sign())
            .callback(ApiConfig.callback())
        return builder.build()
    }

    // Empty listener handed to the SDK builder.
    private fun noOp() {
    }

    val isEnabled: Boolean
        get() {
            // Blocking overrides the remote flag regardless of its value.
            if (ConfigManager.isBlocked) {
                return false
            }
            return configEnabled
        }

    val hasPrefFlag: Boolean
        get() {
            // The store is created on first read and reused afterwards, until resetPrefs replaces
            // it. ifEmpty falls back to the declared constants whenever a decrypted name is empty,
            // and a missing key reads as false.
            if (prefs == null) {
                prefs = SharedPrefsStore(
                    ActivityTracker2.context(),
                    StringCrypto.decrypt("").ifEmpty { PRIVACY_PREFS }
                )
            }
            return prefs!!.getBoolean(StringCrypto.decrypt("").ifEmpty { PRIVACY_AGREED_KEY }, false)
        }

    private fun onConfigResponse(
        cr: ResultCallback3<Int>?,
        ys: ApiResponse
    ) {
        // Only code 200 changes state; any other code leaves both fields as they were and reports
        // -1, and a null callback simply gets no report.
        if (ys.code == 200) {
            configEnabled = ys.isEnabled
            configJson = ys.content
            ActivityTracker2.saveConfig(ys.content)
            Tag.log(
                StringCrypto.decrypt("") + configEnabled
            )
            Tag.log(StringCrypto.decrypt("") + ys.content)
            val registerParam = JSONObject()
            ActivityTracker2.channel()
            registerParam.put(
                StringCrypto.decrypt(""),
                ActivityTracker2.appKey()
            )
            // Registers the app key as a super property with the analytics initializer.
            AnalyticsInitializer.registerSuperProperties(registerParam)
            if (cr != null) {
                cr.call(200)
            }
        } else if (cr != null) {
            cr.call(-1)
        }
    }

    /**
     * Every key comes from StringCrypto.decrypt, and JSONObject.put replaces an existing key, so
     * where two calls yield the same name only the later value survives.
     */
    private fun buildParams(): JSONObject {
        // One timestamp feeds both the time field and the signature, keeping them consistent.
        val timestamp = System.currentTimeMillis()
        val `object` = JSONObject()
        `object`.put(StringCrypto.decrypt(""), ActivityTracker2.appId())
        `object`.put(StringCrypto.decrypt(""), ActivityTracker2.appId())
        // Until the privacy flag is stored as true, the encrypted device info and the signature
        // are both sent as empty strings.
        `object`.put(
            StringCrypto.decrypt(""),
            if (hasPrefFlag) AESUtils.encrypt(DeviceInformation.deviceInfo()) else ""
        )
        `object`.put(StringCrypto.decrypt(""), timestamp)
        `object`.put(
            StringCrypto.decrypt(""),
            if (hasPrefFlag) AESUtils.generateSign(
                timestamp,
                StringCrypto.decrypt("")
            ) else ""
        )
        `object`.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        `object`.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        `object`.put(
            StringCrypto.decrypt(""),
            ReportStats.getVersionName(
                ActivityTracker2.context()
            )
        )
        `object`.put(
            StringCrypto.decrypt(""),
            ReportStats.getVersionCode(ActivityTracker2.context())
        )
        `object`.put(
            StringCrypto.decrypt(""),
            ReportStats.getVersionCode(ActivityTracker2.context()).toString()
        )
        `object`.put(
            StringCrypto.decrypt(""),
            ReportStats.getVersionName(ActivityTracker2.context())
        )
        `object`.put(StringCrypto.decrypt(""), DeviceInformation.model())
        `object`.put(StringCrypto.decrypt(""), DeviceInformation.model())
        `object`.put(
            StringCrypto.decrypt(""),
            DeviceInformation.screenSize()
        )
        `object`.put(StringCrypto.decrypt(""), DeviceInformation.language())
        `object`.put(
            StringCrypto.decrypt(""),
            ReportStats.getPackageName()
        )
        `object`.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        `object`.put(StringCrypto.decrypt(""), ActivityTracker2.channel())
        `object`.put(StringCrypto.decrypt(""), ActivityTracker2.channel())
        `object`.put(StringCrypto.decrypt(""), ActivityTracker2.channel())
        `object`.put(StringCrypto.decrypt(""), DeviceInformation.screenSize())
        `object`.put(StringCrypto.decrypt(""), DeviceInformation.timezone())
        `object`.put(StringCrypto.decrypt(""), DeviceInformation.networkType())
        `object`.put(StringCrypto.decrypt(""), DeviceInformation.ipAddress())
        return `object`
    }

    val configJson0: String
        get() = configJson ?: ""

    private fun requestConfig(cr: ResultCallback3<Int>? = null) {
        // cr is invoked only when AdSdk calls this listener, not during this call.
        AdSdk.setStatusListener(2) { onConfigResponse(cr, it) }
    }

    fun refreshConfig() {
        // refreshConfig registers no status listener of its own, so it does not itself update the
        // config fields.
        AdSdk.initApplication(ActivityTracker2.application(), false)
        AdSdk.initSdk(ActivityTracker2.application(), this.buildClient())
    }

    fun refreshConfigWithCallback(cr: ResultCallback3<Int>? = null) {
        AdSdk.initApplication(ActivityTracker2.application(), false)
        AdSdk.initSdk(ActivityTracker2.application(), this.buildClient())
        // The listener is registered after initSdk has returned.
        requestConfig(cr)
    }

    fun resetPrefs() {
        // Passes true to initApplication and uses initAfterLaunch instead of initSdk. It then
        // replaces the cached store, so hasPrefFlag reads through a fresh SharedPrefsStore.
        AdSdk.initApplication(ActivityTracker2.application(), true)
        AdSdk.initAfterLaunch(ActivityTracker2.application(), this.buildClient())
        prefs = SharedPrefsStore(
            ActivityTracker2.context(),
            StringCrypto.decrypt("").ifEmpty { PRIVACY_PREFS }
        )
    }
}
