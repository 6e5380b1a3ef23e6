/*
 * Holds the app's client settings as private fields and exposes them through static getters for
 * Java callers. Every field starts empty, or 0, and setters and getters are plain field access
 * with no locking. baseUrl() derives the backend address through a chain of fallbacks. Several
 * getters, such as the timeouts, retryCount, proxy, headers and query, return fixed values that no
 * setter changes.
 */
package unnamed

/**
 * The app's client settings, set in MainApplication.attachBaseContext and read by the SDK config, analytics and
 * the network layer (missing from the first commit).
 *
 * The backend's address is a setting: a base URL set here wins; else the system property [SERVER_URL_PROPERTY]
 * (the start command and the tests point it at the local stand-in); else [DEFAULT_SERVER_URL].
 */
object ApiConfig {
    const val SERVER_URL_PROPERTY = "app.server.url"
    const val DEFAULT_SERVER_URL = "http://127.0.0.1:8866/"

    /**
     * Lets Java code write ApiConfig.getInstance() to reach the same singleton.
     */
    @JvmStatic
    val instance: ApiConfig
        get() = this

    /**
     * A getter called before its setter returns this empty starting value, not null.
     */
    private var mainActivity = ""
    private var appId = ""
    private var versionCode = 0
    private var channel = ""
    private var appKey = ""
    private var serverHost = ""
    private var platform = ""
    private var language = ""
    private var country = ""
    private var timezone = ""
    private var region = ""
    private var userAgent = ""
    private var sign = ""
    private var token = ""
    private var brand = ""
    private var model = ""
    private var cacheDir = ""
    private var debug = ""
    /**
     * baseUrl and apiHost both feed baseUrl(); when both are set, baseUrl wins.
     */
    private var baseUrl = ""
    private var apiHost = ""

    fun setMainActivity(value: String) { mainActivity = value }
    fun setAppId(value: String) { appId = value }
    fun setVersionCode(value: Int) { versionCode = value }
    fun setChannel(value: String) { channel = value }
    fun setAppKey(value: String) { appKey = value }
    fun setServerHost(value: String) { serverHost = value }
    fun setPlatform(value: String) { platform = value }
    fun setLanguage(value: String) { language = value }
    fun setCountry(value: String) { country = value }
    fun setTimezone(value: String) { timezone = value }
    fun setRegion(value: String) { region = value }
    fun setUserAgent(value: String) { userAgent = value }
    fun setSign(value: String) { sign = value }
    fun setToken(value: String) { token = value }
    fun setBrand(value: String) { brand = value }
    fun setModel(value: String) { model = value }
    fun setCacheDir(value: String) { cacheDir = value }
    fun setDebug(value: String) { debug = value }
    fun setBaseUrl(value: String) { baseUrl = value }
    fun setApiHost(value: String) { apiHost = value }

    /** The backend's base URL, ending in '/'. */
    @JvmStatic
    fun baseUrl(): String {
        // Fallback order: baseUrl, apiHost, serverHost, the system property, then
        // DEFAULT_SERVER_URL. An empty string counts as unset at each step, so with baseUrl empty
        // and apiHost "h/api" the result is "h/api/".
        val url = baseUrl.ifEmpty { apiHost }.ifEmpty { serverHost }
            .ifEmpty { System.getProperty(SERVER_URL_PROPERTY).orEmpty() }
            .ifEmpty { DEFAULT_SERVER_URL }
        // Adds a slash only when one is missing, so "x" becomes "x/" and "x/" stays as is;
        // BaseRequest.resolve appends paths directly after it.
        return if (url.endsWith("/")) url else "$url/"
    }

    /** The class the SDK opens as the app's main screen. */
    @JvmStatic
    fun adClassName(): String = mainActivity

    @JvmStatic fun appId(): String = appId
    @JvmStatic fun appKey(): String = appKey
    @JvmStatic fun channel(): String = channel
    @JvmStatic fun versionCode(): Int = versionCode
    /**
     * secret() and sign() both return the value stored by setSign.
     */
    @JvmStatic fun secret(): String = sign
    @JvmStatic fun region(): String = region
    /**
     * region() and getRegion() read the same field.
     */
    @JvmStatic fun getRegion(): String = region
    @JvmStatic fun getPlatformId(): String = platform
    /**
     * The timeouts are constants in milliseconds that no setter changes.
     */
    @JvmStatic fun timeoutMs(): Long = 10_000L
    @JvmStatic fun version(): String = versionCode.toString()
    @JvmStatic fun userAgent(): String = userAgent
    /**
     * Gives 0 when isDebug() is true and 4 otherwise.
     */
    @JvmStatic fun logLevel(): Int = if (isDebug()) 0 else 4
    @JvmStatic fun retryCount(): Int = 1
    @JvmStatic fun cacheDir(): String = cacheDir
    @JvmStatic fun connectTimeout(): Long = 10_000L
    @JvmStatic fun readTimeout(): Long = 30_000L
    @JvmStatic fun writeTimeout(): Long = 30_000L
    @JvmStatic fun proxy(): String = ""
    @JvmStatic fun headers(): Map<String, String> = emptyMap()
    @JvmStatic fun query(): Map<String, String> = emptyMap()
    @JvmStatic fun sign(): String = sign
    /**
     * callback() returns the apiHost setting.
     */
    @JvmStatic fun callback(): String = apiHost
    @JvmStatic fun token(): String = token
    /**
     * String.toBoolean is true only for "true", in any case, so "1", "yes" or an unset value all
     * read as false.
     */
    @JvmStatic fun isDebug(): Boolean = debug.toBoolean()

    /** Whether responses come as plain JSON (true) or encoded (false). */
    @JvmStatic fun isRawBody(): Boolean = true

    /** The app's record (ICP) numbers shown on the mine pages; none is configured. */
    @JvmStatic fun getAppCode(): String = ""
    @JvmStatic fun getRecordNumber(): String = ""
    @JvmStatic fun getHuaweiRecordNumber(): String = ""
}
