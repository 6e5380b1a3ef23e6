// Stand-in for drake Net (com.drake.net, not served by the registry): the global settings every request reads
// (host, OkHttp client, converter, request interceptor), set once by initialize().
package com.drake.net

import android.annotation.SuppressLint
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interfaces.RequestInterceptor
import okhttp3.OkHttpClient

@SuppressLint("StaticFieldLeak")
object NetConfig {
    lateinit var app: Context
    var host: String = ""
    var debug: Boolean = false
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = NetConverter
    var requestInterceptor: RequestInterceptor? = null

    /** [host] is put before every path that is not a whole URL; [config] sets up the OkHttp client. */
    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext ?: context
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
