/*
 * Holds app-wide user state in a singleton. Some state lives only in memory: config, tab, mode,
 * body type and session. Other values are persisted through SPUtils: gender, launch count,
 * agreement acceptance and the serialized user record. Gender is read from preferences and cached
 * in cachedGender, which setGender reloads after each write. Agreement URLs come from a string
 * resource format filled with the app id, falling back to per-app tables when the resource is
 * empty. checkDevicesLogin drives the login round trip: it saves the returned account, posts a
 * DevicesLoginMessage on EventBus and reports 0 or 1 to an optional listener.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object UserSettings {

    /** A preference key: the hidden one, or where that is empty the setting's own name, so that keys stay apart. */
    private fun prefKey(hidden: String, name: String): String = hidden.ifEmpty { name }

    /**
     * Computed once when the object initialises; setGender and loadGenderFromPrefs both use this
     * key, so they read and write the same entry.
     */
    private val genderKey: String = prefKey(StringCrypto.decrypt(""), "user_gender")

    /**
     * The JvmName annotations rename the generated accessors so they don't clash on the JVM with
     * the explicit getAppConfig and setAppConfig below, which have the same signatures.
     */
    @get:JvmName("appConfigValue")
    @set:JvmName("appConfigValue")
    var appConfig: AppConfigBean? = null

    fun getAppConfig(): AppConfigBean? = appConfig

    fun setAppConfig(config: AppConfigBean?) {
        appConfig = config
    }

    var mainTab: MainTabBean? = null

    private val checkEnabled = false
    /**
     * Null until the first getGender, setGender or refreshGender call; after that it holds the
     * last value read from preferences.
     */
    private var cachedGender: GenderEnum? = null

    /**
     * Assigned directly, or filled from preferences by loadSessionInfo; sessionToken and
     * hasSessionInfo read only this field, so they see null until one of those happens.
     */
    var sessionInfo: ConnectionConfig? = null

    var appMode = AppMode.IAA

    var bodyType = MainBodyType.COMPANY

    /**
     * Set by setPendingLogin and cleared only by logout.
     */
    private var pendingLogin = false

    var pendingText = ""

    /**
     * Shared by markAgreementAccepted and isAgreementAccepted; since it is a var, reassigning it
     * points both at a different stored entry.
     */
    var agreementKey: String = prefKey(StringCrypto.decrypt(""), "agreement_accepted")

    private fun refreshGender() {
        cachedGender = loadGenderFromPrefs()
    }

    /**
     * A missing main tab counts as true.
     */
    private val isControlAppStyle: Boolean
        get() = mainTab?.controlAppStyle ?: true

    /**
     * Natural mode unless a tab exists and its naturalStatus is false; a null tab or a null flag
     * keeps NATURAL_MODE.
     */
    private val resolveAppStyle: AppStyle
        get() {
            var status = AppStyle.NATURAL_MODE
            if (mainTab?.naturalStatus == false) {
                status = AppStyle.NO_NATURAL_MODE
            }
            return status
        }

    /**
     * A missing key yields -1, which matches neither enum code and so maps to UNKNOWN, as does any
     * other unmatched code.
     */
    private fun loadGenderFromPrefs(): GenderEnum {
        val code = SPUtils.getInstance().getInt(genderKey, -1)
        return when (code) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    // 按 appId 取对应的地址，没有时取默认项
    private fun localizedValue(map: HashMap<String, String>): String {
        // When the current app id is not a key, the default entry is used instead, and the !!
        // throws if that entry is missing too.
        val appId = ActivityTracker2.getAppId()
        return if (map.keys.contains(appId)) map[appId]!! else map[StringCrypto.decrypt(
            ""
        )]!!
    }

    /**
     * 设置性别并持久化
     */
    fun setGender(ge: GenderEnum) {
        // Writes first, then reloads, so the cache reflects what was persisted.
        SPUtils.getInstance().put(genderKey, ge.code)
        refreshGender()
    }

    /**
     * Reads the raw stored code with 0 as the default; isBoy compares this value to 1.
     */
    @get:JvmName("genderCodeValue")
    val genderCode: Int
        get() = SPUtils.getInstance().getInt(prefKey(StringCrypto.decrypt(""), "user_gender"), 0)

    fun getGenderCode(): Int = genderCode

    @get:JvmName("genderValue")
    val gender: GenderEnum
        get() = getGender()

    @get:SuppressLint("StringFormatInvalid")
    val vipAgreementUrl: String
        get() {
            // A non-empty format resource gets the app id substituted via String.format; an empty
            // resource switches to the primary table looked up by app id.
            val urlFormat = Utils.getApp().getString(R.string.url_vip_agreement)
            return if (urlFormat.isEmpty()) localizedValue(AgreementUrls.primaryTable)
            else String.format(urlFormat, ActivityTracker2.getAppId())
        }

    /**
     * True only when ConfigLoader is enabled and the app id matches a fixed value.
     */
    val isVipReady: Boolean
        get() = ConfigLoader.isEnabled && ActivityTracker2.getAppId() == StringCrypto.decrypt("")

    /**
     * 构建上报参数
     */
    fun buildReportJson(): JSONObject {
        // One timestamp serves both as a field and as input to the signature, so the two agree.
        val timestamp = System.currentTimeMillis()
        val json = JSONObject()

        json.put(StringCrypto.decrypt(""), ActivityTracker2.getTrackingId())
        json.put(StringCrypto.decrypt(""), ActivityTracker2.getTrackingId())
        // Device info is AES-encrypted before it is added.
        json.put(StringCrypto.decrypt(""), AESUtils.encrypt(DeviceInformation.getDeviceInfo()))
        json.put(StringCrypto.decrypt(""), timestamp)
        json.put(StringCrypto.decrypt(""), AESUtils.generateSign(timestamp, StringCrypto.decrypt("")))
        json.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        json.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        json.put(
            StringCrypto.decrypt(""),
            ReportStats.getVersionName(ActivityTracker2.getAppContext())
        )
        json.put(StringCrypto.decrypt(""), ReportStats.getVersionCode(ActivityTracker2.getAppContext()))
        json.put(
            StringCrypto.decrypt(""),
            ReportStats.getVersionCode(ActivityTracker2.getAppContext()).toString()
        )
        json.put(StringCrypto.decrypt(""), ReportStats.getVersionName(ActivityTracker2.getAppContext()))
        json.put(StringCrypto.decrypt(""), DeviceInformation.getDeviceId())
        json.put(StringCrypto.decrypt(""), DeviceInformation.getDeviceId())
        json.put(StringCrypto.decrypt(""), DeviceInformation.getBrand())
        json.put(StringCrypto.decrypt(""), DeviceInformation.getModel())
        json.put(StringCrypto.decrypt(""), ReportStats.getPackageName())
        json.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        json.put(StringCrypto.decrypt(""), ActivityTracker2.getChannel())
        json.put(StringCrypto.decrypt(""), ActivityTracker2.getAppId())
        json.put(StringCrypto.decrypt(""), ActivityTracker2.getAppId())
        json.put(StringCrypto.decrypt(""), DeviceInformation.getBrand())
        json.put(StringCrypto.decrypt(""), DeviceInformation.getScreenSize())
        json.put(StringCrypto.decrypt(""), DeviceInformation.getLanguage())
        json.put(StringCrypto.decrypt(""), DeviceInformation.getCountry())
        json.put(StringCrypto.decrypt(""), ConfigLoader.isEnabled)

        // Gender is read fresh from preferences, bypassing cachedGender, and is added only when it
        // is BOY or GIRL.
        val gc = loadGenderFromPrefs()
        if (gc != GenderEnum.UNKNOWN) {
            json.put(StringCrypto.decrypt(""), gc.code)
        }

        return json
    }

    fun isBoy(): Boolean = genderCode == 1

    fun hasSessionInfo(): Boolean = sessionInfo != null

    /**
     * No saved record counts as not VIP; only vip == 1 counts as VIP.
     */
    fun isVip(): Boolean = loadUserInfo()?.vip == 1

    @get:JvmName("isVipValue")
    val isVip: Boolean
        get() = isVip()

    /** Whether the user is a VIP (1) or not (0). */
    enum class UserState(val code: Int) {
        NORMAL(0),
        VIP(1)
    }

    fun getUserState(): UserState = if (isVip()) UserState.VIP else UserState.NORMAL

    fun getCurrentStatus(): UserState = getUserState()

    /**
     * Case-insensitive substring match on the channel name against a fixed word.
     */
    fun isHuaweiChannel(): Boolean = ActivityTracker2.channel().contains("huawei", ignoreCase = true)

    fun isAppEnabled(): Boolean = false

    fun isPendingLogin(): Boolean = pendingLogin

    fun isVipService(): Boolean = ConfigLoader.isEnabled

    fun isVipServiceOn(): Boolean = isVipService()

    @get:SuppressLint("StringFormatInvalid")
    val autoPayAgreementUrl: String
        get() {
            val urlFormat = Utils.getApp().getString(R.string.url_auto_pay_agreement)
            return if (urlFormat.isEmpty()) localizedValue(AgreementUrls.secondaryTable)
            else String.format(urlFormat, ActivityTracker2.getAppId())
        }

    fun incrementLaunchCount() {
        // Read, increment, write: a missing key starts from 0, so the first call logs and stores
        // 1, the second 2.
        val count = SPUtils.getInstance().getInt(prefKey(StringCrypto.decrypt(""), "launch_count"), 0) + 1
        Tag.messageTag(StringCrypto.decrypt("") + count)
        SPUtils.getInstance().put(prefKey(StringCrypto.decrypt(""), "launch_count"), count)
    }

    fun setPendingLogin() {
        pendingLogin = true
    }

    fun markAgreementAccepted() {
        SPUtils.getInstance().put(agreementKey, true)
    }

    fun getGender(): GenderEnum {
        // Loads lazily on the first call; later calls return the cache until setGender or
        // refreshGender reloads it.
        if (cachedGender == null) {
            cachedGender = loadGenderFromPrefs()
        }
        return cachedGender ?: GenderEnum.GIRL
    }

    val sessionToken: String
        get() = sessionInfo?.host ?: ""

    val isIapMode: Boolean
        get() = appMode == AppMode.IAP

    val isIaaMode: Boolean
        get() = appMode == AppMode.IAA

    val isCompanyBody: Boolean
        get() = bodyType == MainBodyType.COMPANY

    val isPersonalBody: Boolean
        get() = bodyType == MainBodyType.PERSONAL

    val isCheckPassed: Boolean
        get() = checkEnabled && isVipReady

    @get:SuppressLint("StringFormatInvalid")
    val disclaimerUrl: String
        get() {
            val urlFormat = Utils.getApp().getString(R.string.url_disclaimer)
            return if (urlFormat.isEmpty()) localizedValue(AgreementUrls.activeTable)
            else String.format(urlFormat, ActivityTracker2.getAppId())
        }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(info: DeviceUserInfo) {
        // Serialized with Gson and stored as one string under the user info key that loadUserInfo
        // reads back.
        val json = GsonUtils.toJson(info)
        SPUtils.getInstance().put(prefKey(StringCrypto.decrypt(""), ActivityTracker2.USER_INFO_KEY), json)
    }

    val isAgreementAccepted: Boolean
        get() = SPUtils.getInstance().getBoolean(agreementKey, false)

    fun loadUserInfo(): DeviceUserInfo? {
        val json = SPUtils.getInstance().getString(prefKey(StringCrypto.decrypt(""), ActivityTracker2.USER_INFO_KEY))
        // A missing or empty string gives null instead of being parsed.
        return if (TextUtils.isEmpty(json)) null else GsonUtils.fromJson<DeviceUserInfo>(
            json,
            DeviceUserInfo::class.java
        )
    }

    fun loadSessionInfo(): ConnectionConfig? {
        // The in-memory session wins; preferences are read only while it is null, and a parsed
        // result is cached for later calls.
        if (sessionInfo != null) return sessionInfo

        val json = SPUtils.getInstance().getString(prefKey(StringCrypto.decrypt(""), ActivityTracker2.SESSION_INFO_KEY))
        return if (TextUtils.isEmpty(json)) null else {
            sessionInfo = GsonUtils.fromJson<ConnectionConfig>(json, ConnectionConfig::class.java)
            sessionInfo
        }
    }

    fun logout() {
        // Finishes every activity, then clears the pending-login flag; the stored user info and
        // session stay in preferences.
        ActivityUtils.finishAllActivities()
        pendingLogin = false
    }

    interface ResultListener {
        /** 0失败 1成功 */
        fun onResult(status: Int)
    }

    /**
     * Registering starts a login check at once; the listener is not kept for later checks.
     */
    fun addResultListener(listener: ResultListener?) {
        checkDevicesLogin(listener)
    }

    fun refreshUserInfo() {
        checkDevicesLogin()
    }

    // 检测登录
    fun checkDevicesLogin(listener: ResultListener? = null) {
        // Results come back only through this callback, so the saved user record is updated when
        // onSuccess runs, not when this method returns.
        ApiRequests().requestDevicesLogin(object : MaterialListener.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null body, or a DeviceInfo without accountInfo, ends with onResult(0), and
                // nothing is saved or posted.
                val info = if (json == null) null else GsonUtils.fromJson(
                    json.optString(StringCrypto.decrypt("VVNBWA==")),
                    DeviceInfo::class.java
                )

                val user = info?.accountInfo ?: run { listener?.onResult(0); return }
                // Saving before posting lets subscribers of DevicesLoginMessage read the new
                // record through loadUserInfo.
                saveUserInfo(user)

                val event = DevicesLoginMessage(user)
                EventBus.getDefault().post(event)
                // 登录成功回调
                // 成功
                listener?.onResult(1)
            }

            // Failure leaves the stored user info untouched.
            override fun onFailure(json: JSONObject?) {
                // 失败回调
                // 失败
                listener?.onResult(0)
            }
        })
    }
}
