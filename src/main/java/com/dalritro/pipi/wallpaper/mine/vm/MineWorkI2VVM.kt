/*
 * Pages and deletes the user's works through one BaseRequest wrapper that reduces success and
 * failure to a single JSONObject-or-null callback. loadPage suspends until that callback fires,
 * and the id set built by select is what deleteSelected sends. Only a successful delete clears the
 * set and posts to refreshState, so after a failure the selection remains.
 */
package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BaseRequest

/**
 * The user's image-to-video works (missing from the first commit): pages of them from the backend, the ones
 * selected in edit mode, and deleting those (after which refreshState asks the list to reload).
 */
class MineWorkI2VVM : ViewModel() {

    val refreshState = MutableLiveData<Boolean>()
    /**
     * Insertion-ordered, so ids are sent in the order they were first selected, each once.
     */
    private val selected = LinkedHashSet<Int>()

    private val request = object : BaseRequest() {
        fun send(path: String, body: JSONObject, done: (JSONObject?) -> Unit) {
            execute(RequestBuilder().setUrl(buildUrl(path)).setBody(body).setCallback(object : JsonResponseCallback {
                override fun onSuccess(json: JSONObject?) = done(json)
                // Failure becomes null, the same as a success with no body.
                override fun onFailure(json: JSONObject?) = done(null)
            }), true)
        }
    }

    /** One page (from 1) of works, and whether more may follow. */
    suspend fun loadPage(index: Int): Pair<List<I2VWorkItem>, Boolean> = suspendCoroutine { cont ->
        request.send("works/i2v", JSONObject().put("page", index).put("pageSize", PAGE_SIZE)) { json ->
            val list: List<I2VWorkItem> = json?.optString("")?.let {
                GsonUtils.fromJson<List<I2VWorkItem>>(it, GsonUtils.getListType(I2VWorkItem::class.java))
            } ?: emptyList()
            // A full page means more may follow: 20 items give true, 19 give false, and a failed
            // request gives an empty list and false.
            cont.resume(Pair(list, list.size >= PAGE_SIZE))
        }
    }

    fun select(id: Int) {
        // Toggles: remove returns false when the id was absent, and only then is it added.
        if (!selected.remove(id)) selected.add(id)
    }

    fun isSelected(id: Int): Boolean = id in selected

    fun hasSelected(): Boolean = selected.isNotEmpty()

    fun reset() {
        selected.clear()
    }

    fun deleteSelected() {
        val ids = JSONArray(selected.toList())
        request.send("works/i2v/delete", JSONObject().put("ids", ids)) { json ->
            if (json != null) {
                selected.clear()
                refreshState.value = true
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
