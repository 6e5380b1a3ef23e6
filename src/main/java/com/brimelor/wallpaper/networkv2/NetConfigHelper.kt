package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import unnamed.ActivityTracker2
import unnamed.NetClientConfigurer
import unnamed.NetInterceptor
import unnamed.ServerConfig
import java.util.concurrent.TimeUnit

object NetConfigHelper {
    fun init(context: Context) {
        var baseurl = ServerConfig.baseUrl()
        NetConfig.嚫垜垜嚫垜曓渆曓(baseurl, context) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            NetClientConfigurer.run{
                enableLogging(this@嚫垜垜嚫垜曓渆曓, ActivityTracker2.isDebug)
                converter(this@嚫垜垜嚫垜曓渆曓, SerializationConverter())
                interceptor(this@嚫垜垜嚫垜曓渆曓, NetInterceptor())
            }
            val interceptor = LogRecordInterceptor(ActivityTracker2.isDebug)
            addInterceptor(interceptor)
        }
    }

}
