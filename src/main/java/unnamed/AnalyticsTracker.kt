package unnamed

import com.brimelor.wallpaper.base.constants.Tag
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object AnalyticsTracker {
    /**
     * 事件跟踪
     * @param event 事件名称
     * @param properties 事件属性
     */
    fun trackEvent(event: String, properties: JSONObject) {
        Tag.log(
            StringCrypto.decrypt("") + event + StringCrypto.decrypt(
                ""
            ) + properties, StringCrypto.decrypt(
                ""
            )
        )
        SensorsDataAPI.sharedInstance()
            .track(event, properties)
    }

    /**
     * 构建事件属性
     */
    fun buildProperties(
        picId: String = "",
        modelName: String = "",
        size: String = "",
        name: String = "",
        type: String = "",
        vip: String = "",
        paySuc: Int = -100,
        category: String = "",
        totalSize: String = "",
        free_size: String = "",
        paySource: String = "",
        payItem: Long = -100,
        orderId: String = "",
        payPlatform: String = "",
        payType: String = "",
        payTime: String = "",
        auto: Int = -1,
        pkgName: String = ""
    ): JSONObject {
        val properties = JSONObject()

        if (picId.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), picId)
        }
        if (modelName.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), modelName)
        }
        if (size.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), size)
        }
        if (name.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), name)
        }
        if (type.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), type)
        }
        if (vip.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), vip)
        }
        if (paySuc != -100) {
            properties.put(StringCrypto.decrypt(""), paySuc)
        }
        if (category.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), category)
        }
        if (totalSize.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), totalSize)
        }
        if (free_size.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), free_size)
        }
        if (paySource.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), paySource)
        }
        if (payItem != -100L) {
            properties.put(StringCrypto.decrypt(""), payItem)
        }
        if (orderId.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), orderId)
        }
        if (payPlatform.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), payPlatform)
        }
        if (payType.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), payType)
        }
        if (payTime.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), payTime)
        }
        if (pkgName.isNotEmpty()) {
            properties.put(StringCrypto.decrypt(""), pkgName)
        }
        if (auto != -1) {
            val autoStr: String = if (auto == 0) {
                StringCrypto.decrypt("")
            } else {
                StringCrypto.decrypt("")
            }
            properties.put(StringCrypto.decrypt(""), autoStr)
        }
        return properties
    }
}
