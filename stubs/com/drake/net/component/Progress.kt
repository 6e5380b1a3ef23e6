// Stand-in for drake Net (com.drake.net, not served by the registry): the state of a download.
package com.drake.net.component

class Progress(
    /** bytes written so far */
    val currentByteCount: Long,
    /** size of the whole body, -1 when the server does not say */
    val totalByteCount: Long,
    val finish: Boolean,
) {
    fun progress(): Int = if (totalByteCount <= 0) 0 else (currentByteCount * 100 / totalByteCount).toInt()
}
