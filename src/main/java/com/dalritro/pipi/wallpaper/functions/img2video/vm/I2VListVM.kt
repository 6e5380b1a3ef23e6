package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.JsonRequestBody
import unnamed.StringCrypto

class I2VListVM : ViewModel() {
    companion object {
        private const val PAGE_SIZE = 10
    }

    val path = StringCrypto.decrypt("")

    // The second value is true when a full page came back, so more may follow.
    suspend fun fetchList(page: Int): Pair<List<I2VListItem>, Boolean> = suspendCoroutine { cont ->
        scopeNetLife {
            Post<List<I2VListItem>>(StringCrypto.decrypt("")) {
                json(
                    JsonRequestBody(
                        StringCrypto.decrypt("") to page,
                        StringCrypto.decrypt("") to PAGE_SIZE,
                    ),
                )
            }.await().let {
                cont.resume(Pair(it, it.size >= PAGE_SIZE))
            }
        }.catch {
            cont.resume(Pair(emptyList(), false))
        }
    }
}
