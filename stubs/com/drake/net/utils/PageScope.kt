// Stand-in for drake Net (com.drake.net, not served by the registry): the scope of a page load in a
// PageRefreshLayout (onRefresh { scope { ... addData(...) } }).
package com.drake.net.utils

import com.drake.brv.PageRefreshLayout
import com.drake.net.scope.PageCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

fun PageRefreshLayout.scope(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): PageCoroutineScope = PageCoroutineScope(this, dispatcher).apply { launch(block) }
