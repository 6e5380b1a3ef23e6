/*
 * Bundles a view holder, play URL and local video path; toString joins StringCrypto.decrypt
 * results with each field, then ")".
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

data class VideoPlayItem(val holder: BaseViewHolder, val playUrl: String, val videoLocalPath: String) {
    override fun toString(): String =
        StringCrypto.decrypt("") + holder +
            StringCrypto.decrypt("") + playUrl +
            StringCrypto.decrypt("") + videoLocalPath + ")"
}
