/*
 * Fetches one page of last-name avatar materials by POSTing a JSON body and reports whether more
 * pages may follow; the suspend function wraps the scopeNetLife network scope, whose success or
 * catch branch resumes the caller.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.JsonRequestBody
import unnamed.StringCrypto

class LastNameAvatarListFragVM : ViewModel() {

    companion object {
        private val TAG = StringCrypto.decrypt("AAIN")
        /**
         * Also the full-page threshold that decides whether more pages may follow.
         */
        private const val PAGE_SIZE = 10

        /** The materials' path (hidden in the first commit). */
        const val PATH_LIST = "lastName/list"
    }

    var keyword = ""
    var category = ""

    /**
     * @return Pair<列表, 是否可加载更多>
     */
    suspend fun fetchList(page: Int): Pair<List<LastNameAvatarMaterial>, Boolean> {
        return suspendCoroutine { continuation ->
            scopeNetLife {
                // Each key falls back to its literal name when its decrypted value is empty.
                val body = Post<List<LastNameAvatarMaterial>>(StringCrypto.decrypt("").ifEmpty { PATH_LIST }) {
                    json(
                        JsonRequestBody(
                            StringCrypto.decrypt("").ifEmpty { "categoryCode" } to keyword,
                            StringCrypto.decrypt("") to "",
                            StringCrypto.decrypt("") to 0,
                            StringCrypto.decrypt("") to StringCrypto.decrypt(""),
                            StringCrypto.decrypt("").ifEmpty { "page" } to page,
                            StringCrypto.decrypt("").ifEmpty { "pageSize" } to PAGE_SIZE

                        )
                    )
                }.await()
                // A page of 10 items yields true and 7 yields false, so a full last page still
                // reports true and one more fetch then returns fewer items.
                continuation.resume(Pair(body, body.size >= PAGE_SIZE))
            }.catch {
                // Any failure is reported as an empty final page, so callers cannot tell errors
                // from end of data.
                continuation.resume(Pair(emptyList(), false))
            }
        }
    }

}
