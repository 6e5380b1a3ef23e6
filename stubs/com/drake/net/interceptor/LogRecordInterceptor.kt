// Stand-in for drake Net (com.drake.net, not served by the registry): when enabled, logs each request and its
// response (method, URL, code, time, and up to the given number of body bytes).
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class LogRecordInterceptor(
    private val enabled: Boolean,
    private val requestByteCount: Long = 1024 * 1024,
    private val responseByteCount: Long = 1024 * 1024 * 4,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enabled) return chain.proceed(request)
        val start = System.nanoTime()
        val sent = request.body?.let { body ->
            Buffer().also { body.writeTo(it) }.let { it.readUtf8(minOf(it.size, requestByteCount)) }
        }
        val response = chain.proceed(request)
        val ms = (System.nanoTime() - start) / 1_000_000
        val received = response.peekBody(responseByteCount).string()
        // Writes one Logcat line under the tag Net; Net's interceptor hands the request and
        // response to LogRecorder instead.
        Log.d("Net", "${request.method} ${request.url} -> ${response.code} in ${ms}ms\n  sent: $sent\n  received: $received")
        return response
    }
}
