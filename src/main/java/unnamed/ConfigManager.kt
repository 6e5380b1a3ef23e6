/*
 * Reads the app variant's switches from the JSON text in ConfigLoader.configJson0 and parses it
 * again on every property read, so no value is cached and each getter follows the latest stored
 * text. The JvmStatic functions give Java callers the same values. A missing string key gives
 * DEFAULT_VALUE, and a missing boolean key gives false.
 */
package unnamed

import org.json.JSONObject

/**
 * The app variant's switches (missing from the first commit): its mode and style, the default tab, the sticker
 * badge set, and whether the ad, nature-tab and block switches are on. They are read from the app's configuration
 * as the SDK's config answer gives it (ApiResponse.content, kept by ConfigLoader); a value the answer leaves out keeps
 * the ordinary variant's. The privacy state is the one the SDK's privacy dialog stores.
 */
object ConfigManager {
    const val DEFAULT_VALUE = "default"

    @JvmStatic
    val instance: ConfigManager
        get() = this

    /**
     * Text that does not parse gives an empty object, so every getter returns its default instead
     * of throwing; for example, a configJson0 of "oops" makes mode "default".
     */
    private val config: JSONObject
        get() = runCatching { JSONObject(ConfigLoader.configJson0) }.getOrElse { JSONObject() }

    val mode: String
        get() = config.optString("mode", DEFAULT_VALUE)
    val appStyle: String
        get() = config.optString("style", DEFAULT_VALUE)
    val defaultTab: String
        get() = config.optString("defaultTab", DEFAULT_VALUE)
    val stickerConfig: String
        get() = config.optString("stickerConfig", DEFAULT_VALUE)
    /**
     * optBoolean also accepts the strings "true" and "false" in any case, so {"adEnabled":"TRUE"}
     * reads as true.
     */
    val adEnabled: Boolean
        get() = config.optBoolean("adEnabled", false)
    val natureTabEnabled: Boolean
        get() = config.optBoolean("natureTab", false)
    val pushOff: Boolean
        get() = config.optBoolean("pushOff", false)
    val isBlocked: Boolean
        get() = config.optBoolean("blocked", false)

    @JvmStatic
    fun currentMode(): String = mode

    @JvmStatic
    fun getStyle(): String = appStyle

    @JvmStatic
    fun getDefaultTabCode(): String = defaultTab

    @JvmStatic
    fun isAdEnabled(): Boolean = adEnabled

    @JvmStatic
    fun isNatureTabEnabled(): Boolean = natureTabEnabled

    /** Whether push stays off after the privacy dialog. */
    @JvmStatic
    fun hasFlag(): Boolean = pushOff

    /** Whether the user has agreed to the privacy policy in the SDK's dialog. */
    @JvmStatic
    fun isPrivacyAgreed(): Boolean = ConfigLoader.hasPrefFlag
}
