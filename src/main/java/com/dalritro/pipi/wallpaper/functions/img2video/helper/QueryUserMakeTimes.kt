package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import unnamed.Logger
import unnamed.RequestBuilder
import unnamed.ResponseConverter
import unnamed.ResponseConverters
import unnamed.ScopeKey
import unnamed.StringCrypto
import unnamed.TypeRegistry

/**
 * Requests the user's image-to-video make times and stores them in [I2VHelper].
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.queryUserMakeTimes() {
    val path = StringCrypto.decrypt("")
    val userMakeTimesResp = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val request = RequestBuilder()
        request.setPath(path)
        request.setMethod(Method.POST)
        request.setGroup(coroutineContext[ScopeKey])
        request.setTag(null)
        request.setConverter(ResponseConverter())
        NetConfig.requestInterceptor?.interceptor(request)
        TypeRegistry.putType(request.tags(), typeOf<I2VUserMakeTimesResp>())
        val response = request.client().newCall(request.buildRequest()).execute()
        try {
            ResponseConverters.of(response.request)
                .convert(typeOf<I2VUserMakeTimesResp>().javaType, response) as I2VUserMakeTimesResp
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, StringCrypto.decrypt(""), e)
        }
    }).await()
    I2VHelper.saveTotalNum(userMakeTimesResp.totalNum)
    I2VHelper.saveRemainNum(userMakeTimesResp.remainNum)
    Logger.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + I2VHelper.debugInfo() + StringCrypto.decrypt("") + I2VHelper.remainSummary())
}
