/*
 * Sets up the shared Net client from a context. It uses the base URL from ApiConfig, a 10-second
 * connect timeout and 30-second read and write timeouts, debug behaviour tied to
 * ActivityTracker2.isDebug, SerializationConverter for responses and NetInterceptor for outgoing
 * requests.
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setRequestInterceptor
import unnamed.ActivityTracker2
import unnamed.ApiConfig
import unnamed.NetInterceptor
import java.util.concurrent.TimeUnit

object NetConfigHelper {
    fun init(context: Context) {
        var baseurl = ApiConfig.baseUrl()
        NetConfig.initialize(baseurl, context) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            setDebug(ActivityTracker2.isDebug)
            setConverter(SerializationConverter())
            setRequestInterceptor(NetInterceptor())
            // Gets the same debug flag that setDebug received.
            val interceptor = LogRecordInterceptor(ActivityTracker2.isDebug)
            addInterceptor(interceptor)
        }
    }

}
