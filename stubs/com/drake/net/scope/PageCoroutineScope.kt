// Stand-in for drake Net (com.drake.net, not served by the registry): the scope of a page load in a
// PageRefreshLayout: a failure ends the refresh (or the load of the next page) as failed.
package com.drake.net.scope

import com.drake.brv.PageRefreshLayout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PageCoroutineScope(
    val page: PageRefreshLayout,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : NetCoroutineScope(dispatcher = dispatcher) {

    override fun handleError(e: Throwable) {
        page.finish(false)
        super.handleError(e)
    }
}
