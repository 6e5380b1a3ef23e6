/*
 * Sets up the JPush SDK and wraps its tag calls and user-property reporting. init turns off auto
 * wakeup, geofencing and LBS, grants collection authorisation, starts the SDK on the application
 * context, logs a non-empty registration ID and clears the badge. disableAuth withdraws the
 * authorisation. getTags and postUserProperty send requests through a new JsonEventSender on each
 * call.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.BaseRequest.JsonResponseCallback
import java.util.LinkedHashSet

object PushManager {
    /**
     * Returns the object itself.
     */
    val instance
        get() = this


    fun init(context: Context) {
        // Auto wakeup and collection authorisation are set before JPushInterface.init is called.
        JCollectionAuth.enableAutoWakeup(context, false)
        JCollectionAuth.setAuth(context, true)
        //地理围栏功能关闭
        JPushInterface.setGeofenceEnable(context, false)
        //扩展能力
        JCoreInterface.setImLBSEnable(context, false)
        //设置开启日志
        JPushInterface.setDebugMode(AppConfig.isDebug())
        // 初始化极光推送
        JPushInterface.init(context.applicationContext)
        // The ID can be empty, so it is logged only when TextUtils reports text.
        val registrationID = JPushInterface.getRegistrationID(context)
        if (!TextUtils.isEmpty(registrationID)) {
            Tag.log("${StringDecoder.decrypt("")}$registrationID")
        }
        //角标归0
        JPushInterface.setBadgeNumber(context.applicationContext, 0)

    }

    fun disableAuth(context: Context) {
        JCollectionAuth.setAuth(context, false)
    }

    fun getTags(context: Context, jz: (Set<String>) -> Unit) {
        // Without a registration ID nothing is requested and jz is never called.
        if (TextUtils.isEmpty(JPushInterface.getRegistrationID(context))) {
            return
        }
        val sender = JsonEventSender()
        sender.requestTags(object : JsonResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                // jz gets a newly created set with no entries added, and the response is not read.
                val mTags = LinkedHashSet<String>()
                jz.invoke(mTags)
            }

            // On failure jz is never called.
            override fun onFailure(response: JSONObject?) {
            }
        })
    }

    fun addTags(context: Context, set: Set<String>) {
        // Every call passes sequence number 1 to JPush.
        JPushInterface.addTags(context, 1, set)
    }

    fun addTag(context: Context, tag: String) {
        // A single tag is wrapped in a one-element set and goes through addTags.
        val set = LinkedHashSet<String>()
        set.add(tag)
        addTags(context, set)
    }

    /**
     * Key and value go under two decoded field names, and the value defaults to an empty string.
     */
    fun postUserProperty(key: String, value: String = ""){
        val params = JSONObject().apply {
            put(StringDecoder.decrypt(""), key)
            put(StringDecoder.decrypt(""), value)
        }
        val sender = JsonEventSender()
        sender.postEvent(params, object : JsonResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                // Only a successful response stores true under a decoded preference key, and a
                // failure changes nothing.
                PrefsStore.spUtils.put(StringDecoder.decrypt(""), true)
            }

            override fun onFailure(response: JSONObject?) {
            }
        })
    }



}
