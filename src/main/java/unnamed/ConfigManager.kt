package unnamed

/**
 * The app variant's switches (missing from the first commit): its mode and style, the default tab, the sticker
 * badge set, and whether the ad, nature-tab and block switches are on. Plain settings with the values of the
 * ordinary variant; the privacy state is the one the SDK's privacy dialog stores.
 */
object ConfigManager {
    const val DEFAULT_VALUE = "default"

    @JvmStatic
    val instance: ConfigManager
        get() = this

    var mode: String = DEFAULT_VALUE
    var appStyle: String = DEFAULT_VALUE
    var defaultTab: String = DEFAULT_VALUE
    var stickerConfig: String = DEFAULT_VALUE
    var adEnabled: Boolean = false
    var natureTabEnabled: Boolean = false
    var pushOff: Boolean = false
    var isBlocked: Boolean = false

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
