// Stand-in for drake Net (com.drake.net, not served by the registry): told how far a download has come.
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener {
    abstract fun onProgress(p: Progress)
}
