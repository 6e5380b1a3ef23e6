/*
 * Fetches the widget's material bean from the backend and remembers the last one in memory. A call
 * that is not for the first screen answers at once from that memory when it holds a bean.
 * Otherwise it posts a request whose refresh flag is the first-screen flag, and caches the bean
 * the answer carries.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import org.json.JSONObject

/**
 * The quick-entry widget's materials (missing from the first commit; also named WidgetMaterialManager): a category
 * and two of its materials from the backend. A refresh (the widget's "change") asks for the next ones; otherwise
 * the last answer is reused while there is one.
 */
object MaterialWidgetLoader : BaseRequest() {

    val instance: MaterialWidgetLoader
        get() = this

    private var cached: MaterialWidgetBean? = null

    fun load(isFirstScreen: Boolean, callback: (MaterialWidgetBean) -> Unit) {
        val last = cached
        // Before any answer has arrived, a call that is not for the first screen still goes to the
        // network, with refresh false.
        if (!isFirstScreen && last != null) {
            callback(last)
            return
        }
        val body = JSONObject().put("refresh", isFirstScreen)
        execute(RequestBuilder().setUrl(buildUrl("widget/material")).setBody(body).setCallback(object : JsonResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // When the answer has no object or yields a null bean, the cache keeps its old
                // value and the callback is skipped.
                val bean = json?.optString("")?.let { GsonUtils.fromJson(it, MaterialWidgetBean::class.java) } ?: return
                cached = bean
                callback(bean)
            }
        }), true)
    }

    /**
     * Same as load, with refresh standing in for the first-screen flag.
     */
    fun loadMaterial(refresh: Boolean, callback: (MaterialWidgetBean) -> Unit) = load(refresh, callback)
}

typealias WidgetMaterialManager = MaterialWidgetLoader
