// Stand-in for drake Net (com.drake.net, not served by the registry): changes every request (common headers,
// params) before it is sent.
package com.drake.net.interfaces

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
