/*
 * Holds the app-wide identity and run mode in one object. setConfig stores the Application and the
 * ClientConfig. The other members derive the server type, the debug flag, the ids and the user's
 * saved values from that config, the shared preferences and ApiConfig. The many aliases return the
 * same few values under the names Java and Kotlin callers use.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.wallpaper.base.constants.Tag

/**
 * The app's identity and run mode (missing from the first commit): the [ClientConfig] set at start, the server
 * type the debug page chooses (0 test, 1 release, 2 pre-release; the client config's net mode until one is
 * chosen), the ids of ApiConfig and the current user.
 */
object ActivityTracker2 {
    /** The preference DebugAct saves the chosen server type under. */
    const val SERVER_TYPE_KEY = "debug_server_type"
    private const val CONFIG_KEY = "client_remote_config"

    /**
     * Lets Java callers write ActivityTracker2.getInstance() for the object.
     */
    @JvmStatic
    val instance: ActivityTracker2
        get() = this

    /**
     * Both stay null until setConfig. Until then application() falls back to Utils.getApp(), and
     * the config's values fall back to their defaults.
     */
    private var application: Application? = null
    private var clientConfig: ClientConfig? = null

    fun setConfig(app: Application, config: ClientConfig) {
        application = app
        clientConfig = config
    }

    @JvmStatic
    fun application(): Application = application ?: Utils.getApp()

    @JvmStatic
    fun context(): Context = application()

    @JvmStatic
    fun getContext(): Context = application()

    @JvmStatic
    fun getAppContext(): Context = application().applicationContext

    /** 0 test, 1 release, 2 pre-release. */
    @JvmStatic
    fun getServerType(): Int =
        SPUtils.getInstance().getInt(StringCrypto.decrypt("").ifEmpty { SERVER_TYPE_KEY }, clientConfig?.netMode ?: 1)

    /**
     * Any server type other than 1 counts as debug: a saved 0 or 2 gives true. With nothing saved
     * and no config the type is 1, and this is false.
     */
    @JvmStatic
    fun isDebugMode(): Boolean = getServerType() != 1

    @JvmStatic
    fun debugMode(): Boolean = isDebugMode()

    /**
     * The getter gets its own JVM name because the default isDebug() would clash with the function
     * isDebug() below. isLogEnabled and channel are renamed for the same reason.
     */
    @get:JvmName("isDebugValue")
    val isDebug: Boolean
        get() = isDebugMode()

    @JvmStatic
    fun isDebug(): Boolean = isDebugMode()

    @get:JvmName("isLogEnabledValue")
    val isLogEnabled: Boolean
        get() = isDebugMode()

    @JvmStatic
    fun isLogEnabled(): Boolean = isDebugMode()

    @JvmStatic
    fun shouldShowToast(): Boolean = isDebugMode()

    @JvmStatic
    fun appId(): String = ApiConfig.appId()

    @JvmStatic
    fun getAppId(): String = appId()

    @JvmStatic
    fun appKey(): String = ApiConfig.appKey()

    @get:JvmName("channelValue")
    val channel: String
        get() = ApiConfig.channel()

    @JvmStatic
    fun channel(): String = ApiConfig.channel()

    @JvmStatic
    fun getChannel(): String = ApiConfig.channel()

    val appVersion: String
        get() = ReportStats.getVersionName(context())

    /** The preferences UserSettings keeps the account and the session under (where their hidden keys are empty). */
    const val USER_INFO_KEY = "user_info"
    const val SESSION_INFO_KEY = "session_info"

    /** The id of the account the backend gave this device (UserSettings saves it at the device login). */
    val userId: String
        get() = saved(USER_INFO_KEY, DeviceUserInfo::class.java)?.userId ?: ""

    /** The session token (UserSettings' session, as saved). */
    @JvmStatic
    fun userToken(): String = saved(SESSION_INFO_KEY, ConnectionConfig::class.java)?.host ?: ""

    /**
     * A missing or empty preference gives null, which userId and userToken turn into an empty
     * string.
     */
    private fun <T> saved(key: String, type: Class<T>): T? {
        val json = SPUtils.getInstance().getString(StringCrypto.decrypt("").ifEmpty { key })
        return if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, type)
    }

    /** The id the backend knows this install by. */
    @JvmStatic
    fun getTrackingId(): String = clientConfig?.prdId.orEmpty().ifEmpty { appId() }

    /** The suffix of the agreement pages' addresses (the product id). */
    @JvmStatic
    fun suffix(): String = clientConfig?.prefix.orEmpty()

    /**
     * Stores the raw config text, with null stored as an empty string.
     */
    @JvmStatic
    fun saveConfig(config: String?) {
        SPUtils.getInstance().put(CONFIG_KEY, config ?: "")
    }

    /**
     * Only logs the page name through Tag; it keeps no record.
     */
    @JvmStatic
    fun track(activity: Activity) {
        Tag.log("page " + activity.javaClass.simpleName)
    }

    @JvmStatic
    fun onWindowFocus(activity: Activity) {
        Tag.log("focus " + activity.javaClass.simpleName)
    }
}
