/*
 * Gathers device facts for reports: a lasting install id, build brand and model, screen size,
 * locale, time zone, network kind, an IPv4 address, and a JSON bundle of the main ones. Most
 * values come under two names, a short one and a get-prefixed one that delegates to it, all static
 * for Java callers. Only the id keeps state: it is generated once into shared preferences, unless
 * a debug id is set.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import org.json.JSONObject
import unnamed.DeviceIdStore
import java.net.NetworkInterface
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/** What the app reports about the device (missing from the first commit). */
object DeviceInformation {
    private const val DEVICE_ID_KEY = "device_id"

    /** The debug page's id if one is set, else this install's own id (made once and kept). */
    @JvmStatic
    fun getDeviceId(): String {
        val debugId = DeviceIdStore.getDevicesId()
        // A non-empty debug id takes precedence but is never stored, so clearing it brings back
        // the saved id.
        if (debugId.isNotEmpty()) return debugId
        var id = SPUtils.getInstance().getString(DEVICE_ID_KEY, "")
        if (id.isEmpty()) {
            // 32 hex characters: a random UUID with its dashes removed.
            id = UUID.randomUUID().toString().replace("-", "")
            SPUtils.getInstance().put(DEVICE_ID_KEY, id)
        }
        return id
    }

    @JvmStatic
    fun getBrand(): String = Build.BRAND.orEmpty()

    @JvmStatic
    fun model(): String = Build.MODEL.orEmpty()

    @JvmStatic
    fun getModel(): String = model()

    @JvmStatic
    fun screenSize(): String = "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"

    @JvmStatic
    fun getScreenSize(): String = screenSize()

    @JvmStatic
    fun language(): String = Locale.getDefault().language

    @JvmStatic
    fun getLanguage(): String = language()

    @JvmStatic
    fun getCountry(): String = Locale.getDefault().country

    @JvmStatic
    fun timezone(): String = TimeZone.getDefault().id

    @JvmStatic
    fun networkType(): String {
        // A missing service or no active network both report none.
        val manager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "none"
        val caps = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            // Wi-Fi is tested first, so a network with both transports reports wifi.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
    }

    @JvmStatic
    fun ipAddress(): String = try {
        // Takes the first non-loopback 4-byte address, that is IPv4, across all interfaces in
        // enumeration order; no match or any exception gives the loopback text.
        NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it.address.size == 4 }?.hostAddress ?: "127.0.0.1"
    } catch (e: Exception) {
        "127.0.0.1"
    }

    /** The device's description as one JSON string. */
    @JvmStatic
    fun deviceInfo(): String = JSONObject()
        .put("deviceId", getDeviceId())
        .put("brand", getBrand())
        .put("model", model())
        .put("screen", screenSize())
        .put("language", language())
        .put("country", getCountry())
        .put("timezone", timezone())
        .put("os", Build.VERSION.RELEASE.orEmpty())
        .toString()

    /**
     * The same JSON as deviceInfo, which leaves out network type and IP address.
     */
    @JvmStatic
    fun getDeviceInfo(): String = deviceInfo()

    /** The folder of this device's uploads. */
    @JvmStatic
    fun pathSegment(): String = getDeviceId()
}
