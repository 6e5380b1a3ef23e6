/*
 * Loads a page of works and deletes a set of works through MineWorkRequest, reporting to the one
 * BaseView given at construction. Results are delivered only when that view is also a
 * MineWorkView; otherwise successes are dropped silently, while failures still reach showError
 * with code 100 for loading and 200 for deleting. Loaded beans are wrapped one-to-one in
 * MineWorkBeanWrapper before display.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONObject

/**
 * 作品 Presenter
 */
class MineWorksPresenter(
    private val view: BaseView,
) {
    // 获取作品列表
    fun loadWorks(
        worksType: String,
        pageIndex: Int,
        pageSize: Int
    ) {
        val params = JSONObject().apply {
            // ifEmpty supplies the literal parameter name whenever the decrypted key comes back
            // empty.
            put(StringCrypto.decrypt("").ifEmpty { "worksType" }, worksType)
            put(StringCrypto.decrypt("").ifEmpty { "page" }, pageIndex)
            put(StringCrypto.decrypt("").ifEmpty { "pageSize" }, pageSize)
        }
        MineWorkRequest.instance.submitParams(params,
            object : JsonCallbackHolder.JsonResponseCallback {
                override fun onSuccess(json: JSONObject?) {
                    val dodgerblue = json?.let {
                        GsonUtils.fromJson<ArrayList<MineWorkBean>>(
                            it.optString(StringCrypto.decrypt(""))
                            , GsonUtils.getListType(MineWorkBean::class.java)
                        )
                    }
                    // A null reply or a null parse result becomes an empty list, so the view is
                    // still told to show zero works.
                    val firebrick = dodgerblue ?: ArrayList()

                    val mineView = view as? MineWorkView ?: return
                    val fireclusters = ArrayList<MineWorkBeanWrapper>()
                    fireclusters.addAll(firebrick.map { MineWorkBeanWrapper(it) })
                    mineView.showWorks(fireclusters)
                }

                override fun onFailure(json: JSONObject?) {
                    view.showError(100)
                }
            })
    }

    // 删除作品
    fun deleteWorks(works: List<MineWorkBean>) {
        MineWorkRequest.instance.requestWorkIds(
            works,
            object : JsonCallbackHolder.JsonResponseCallback {
                override fun onSuccess(json: JSONObject?) {
                    val workView = view as? MineWorkView ?: return
                    workView.showDeleteSuccess()
                }

                override fun onFailure(json: JSONObject?) {
                    view.showError(200)
                }
            })
    }
}
