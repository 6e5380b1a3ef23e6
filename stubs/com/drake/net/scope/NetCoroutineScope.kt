// Stand-in for drake Net (com.drake.net, not served by the registry): the scope for network work; as AndroidScope,
// by default on the main thread, tied to a lifecycle when given one.
package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Adds nothing to AndroidScope here; Net's version sends uncaught failures to
 * NetConfig.errorHandler.
 */
open class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : AndroidScope(lifecycleOwner, lifeEvent, dispatcher)
