/*
 * A view model that loads one page of image-to-video list items by posting the page number and a
 * fixed page size as JSON, then resumes a suspend call with the items.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VApi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.JsonRequestBody
import unnamed.StringCrypto

class I2VListVM : ViewModel() {
    companion object {
        /**
         * Sent as the page size and also used as the threshold for whether more pages may follow.
         */
        private const val PAGE_SIZE = 10
    }

    val path = StringCrypto.decrypt("")

    // The second value is true when a full page came back, so more may follow.
    suspend fun fetchList(page: Int): Pair<List<I2VListItem>, Boolean> = suspendCoroutine { cont ->
        scopeNetLife {
            Post<List<I2VListItem>>(I2VApi.PATH_LIST) {
                json(
                    JsonRequestBody(
                        I2VApi.KEY_PAGE to page,
                        I2VApi.KEY_PAGE_SIZE to PAGE_SIZE,

                    ),
                )
            }.await().let {
                // With 10 items back this gives true, and with 7 it gives false.
                cont.resume(Pair(it, it.size >= PAGE_SIZE))
            }
        }.catch {
            // Any request or parsing failure resolves to an empty list with no further pages, so
            // callers never receive the exception.
            cont.resume(Pair(emptyList(), false))
        }
    }
}
