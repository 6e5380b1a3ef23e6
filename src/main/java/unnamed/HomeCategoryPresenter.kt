/*
 * Fetches categories and sticker pages through MineWorkRequest and hands the parsed lists to
 * whichever views are bound. Views are attached separately by the bind methods and cleared
 * together by detachViews. Each response callback reads the current field, so a reply arriving
 * after detachViews reaches no view. Parameters are built as a JSONObject, and on success one
 * string field of the reply is parsed by GsonUtils into a list of beans.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/**
 * 分类-presenter
 */
class HomeCategoryPresenter {

    /**
     * Both are nullable so either view may stay unbound; callbacks use safe calls and do nothing
     * for an unbound view.
     */
    private var categoryView: CategoryView? = null
    private var stickerView: StickerView? = null

    fun bindStickerView(view: StickerView) {
        stickerView = view
    }

    fun bindCategoryView(view: CategoryView) {
        categoryView = view
    }

    // 获取贴图
    fun loadStickers(
        categoryItem: CategoryBean,
        pageIndex: Int,
        pageSize: Int = 10
    ) {
        val params = JSONObject().apply {
            // Null codes are sent as empty strings rather than as JSON null.
            put(StringCrypto.decrypt(""), categoryItem.modelCode ?: "")
            put(StringCrypto.decrypt(""), categoryItem.categoryCode ?: "")
            put(StringCrypto.decrypt(""), pageIndex)
            put(StringCrypto.decrypt(""), pageSize)
        }
        MineWorkRequest.instance.submitParamsAlt(
            params,
            object : JsonCallbackHolder.JsonResponseCallback {

                override fun onSuccess(json: JSONObject?) {
                    // A null reply leaves this null, and the view then receives an empty list, so
                    // a bound view is always told to show something on success.
                    val dodgerblue = json?.let {
                        GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                            it.optString(StringCrypto.decrypt("")),
                            GsonUtils.getListType(ImgStickerBean::class.java)
                        )
                    }
                    stickerView?.showStickers(dodgerblue ?: ArrayList())
                }

                override fun onFailure(json: JSONObject?) {
                    stickerView?.showError()
                }
            }
        )
    }

    // 获取分类
    fun loadCategories() {
        val params = JSONObject().apply {
            put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        }
        MineWorkRequest.instance.requestWithParams(params, object : JsonCallbackHolder.JsonResponseCallback {

            override fun onSuccess(json: JSONObject?) {
                val bPath = json?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(
                        it.optString(StringCrypto.decrypt("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                }
                // Categories fall back to an immutable empty list, unlike stickers, which get a
                // fresh ArrayList.
                categoryView?.showCategories(bPath ?: emptyList())
            }

            override fun onFailure(json: JSONObject?) {
                categoryView?.showError()
            }
        })
    }


    /**
     * Must be called when the views go away so that late network replies do not touch them.
     */
    fun detachViews() {
        categoryView = null
        stickerView = null
    }
}
