// Stand-in for drake BRV (com.drake.brv, not served by the registry): a click listener that ignores clicks coming
// within [interval] ms of the last one it passed on.
package com.drake.brv.listener

import android.os.SystemClock
import android.view.View

class OnDebounceClickListener(
    private val interval: Long = 500,
    private val block: View.() -> Unit,
) : View.OnClickListener {
    private var last = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            v.block()
        }
    }
}
