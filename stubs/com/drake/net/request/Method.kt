// Stand-in for drake Net (com.drake.net, not served by the registry): HTTP methods.
package com.drake.net.request

/**
 * Lacks OPTIONS and TRACE, which Net's Method has.
 */
enum class Method {
    GET, POST, PUT, DELETE, HEAD, PATCH
}
