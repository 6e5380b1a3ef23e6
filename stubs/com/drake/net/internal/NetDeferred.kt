// Stand-in for drake Net (com.drake.net, not served by the registry): the Deferred a request gives.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
