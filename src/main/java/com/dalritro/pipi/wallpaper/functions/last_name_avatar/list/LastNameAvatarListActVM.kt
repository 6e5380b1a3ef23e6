/*
 * Loads a list of categories with a POST request inside a network lifecycle scope and exposes it
 * as read-only LiveData. Callers invoke fetchTabList and observe getCategories, which receives an
 * empty list when the request fails.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.JsonResponseConverter
import unnamed.JsonRequestBody
import unnamed.StringCrypto

class LastNameAvatarListActVM : ViewModel() {

    companion object {
        private val EMPTY = StringCrypto.decrypt("")

        /** The categories' path (hidden in the first commit). */
        const val PATH_CATEGORIES = "lastName/categories"

    }

    /**
     * Only this class writes this; getCategories hands it out as plain LiveData, so observers
     * cannot post to it.
     */
    private val categories = MutableLiveData<List<CategoryBean>>()

    fun getCategories(): LiveData<List<CategoryBean>> = categories

    /**
     * Each call starts a separate request, and whichever finishes last sets the posted value.
     */
    fun fetchTabList() {
        scopeNetLife {
            // 通过 POST 请求获取分类列表并发布结果
            val list = Post<List<CategoryBean>>(
                path = StringCrypto.decrypt("").ifEmpty { PATH_CATEGORIES },
                tag = null
            ) {
                // Parses the JSON response into the List<CategoryBean> type given to Post.
                converter = JsonResponseConverter()
                body = JsonRequestBody(
                    StringCrypto.decrypt("") to StringCrypto.decrypt("")
                )
            }.await()
            categories.postValue(list)
        }.catch {
            // 网络失败兜底为空列表
            categories.postValue(emptyList())
        }
    }
}
