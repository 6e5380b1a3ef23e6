/*
 * Turns the home page's list requests into HomeView callbacks. Each public load builds a JSON
 * body, and send posts it through BaseRequest to a path resolved by buildUrl. A failed request
 * reports CODE_FAILED, an answer without usable data reports CODE_BAD_DATA, and anything else goes
 * to the method's own handler. Category and search pages become MaterialBean lists for
 * execHomeItemList, while a single material goes to the caller's lambda instead of the view.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

/**
 * Loads the effect lists of the home page from the backend (missing from the first commit): the banner, a page of
 * a category or of a search, one material. Failures reach HomeView.onLoadFailed with the HTTP-level code
 * ([CODE_FAILED]) or [CODE_BAD_DATA] when the answer holds no list.
 */
class HomePresenter(private val view: HomeView) : BaseRequest() {

    private fun send(path: String, body: JSONObject, onData: (String) -> Unit) {
        execute(RequestBuilder().setUrl(buildUrl(path)).setBody(body).setCallback(object : JsonResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optString("").orEmpty()
                // A blank text or the literal text null counts as no data, so the view gets
                // CODE_BAD_DATA and the handler does not run.
                if (data.isEmpty() || data == "null") view.onLoadFailed(CODE_BAD_DATA) else onData(data)
            }

            override fun onFailure(json: JSONObject?) {
                view.onLoadFailed(CODE_FAILED)
            }
        }), true)
    }

    private fun materials(data: String): List<MaterialBean> =
        GsonUtils.fromJson<List<MaterialBean>>(data, GsonUtils.getListType(MaterialBean::class.java)) ?: emptyList()

    fun loadBanner(label: String) {
        send("home/banner", JSONObject().put("label", label)) {
            view.onBannerLoaded(GsonUtils.fromJson(it, GsonUtils.getListType(HomeBannerBean::class.java)))
        }
    }

    fun loadCategory(category: CategoryBean, page: Int, pageSize: Int, faceScene: Boolean) {
        // orEmpty sends a missing code as an empty text; putting null would drop the key from the
        // body.
        val body = JSONObject().put("modelCode", category.modelCode.orEmpty())
            .put("categoryCode", category.categoryCode.orEmpty()).put("page", page).put("pageSize", pageSize)
            .put("faceScene", faceScene)
        send("home/category", body) { view.execHomeItemList(materials(it)) }
    }

    fun loadSearch(keyword: String, page: Int, pageSize: Int) {
        val body = JSONObject().put("keyword", keyword).put("page", page).put("pageSize", pageSize)
        send("home/search", body) { view.execHomeItemList(materials(it)) }
    }

    fun loadMaterial(materialId: String, onLoaded: (MaterialBean) -> Unit) {
        // When the data does not parse to a material, onLoaded is not called and no failure
        // reaches the view.
        send("home/material", JSONObject().put("materialId", materialId)) { data ->
            GsonUtils.fromJson(data, MaterialBean::class.java)?.let(onLoaded)
        }
    }

    companion object {
        const val CODE_FAILED = -1
        const val CODE_BAD_DATA = -2
    }
}
