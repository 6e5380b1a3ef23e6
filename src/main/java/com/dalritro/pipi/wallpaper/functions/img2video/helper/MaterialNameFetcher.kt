package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import unnamed.RequestParams
import unnamed.StringCrypto
import unnamed.my4
import unnamed.ox4
import unnamed.pw4
import unnamed.wk
import unnamed.xv4
import unnamed.yk
import unnamed.zk

/**
 * 按 id 请求素材名称，缓存后通过 cont 回传
 */
suspend fun CoroutineScope.fetchMaterialName(id: String, cont: Continuation<String>) {
    val result = NetDeferred(
        async(pw4.嚫垜渆嚫渆嚫渆垜() + my4.嚫垜渆嚫渆嚫渆垜()) {
            postMaterialItem(StringCrypto.decrypt(""), null) {
                it.垜嚫嚫渆垜渆嚫曓曓曓(RequestParams(StringCrypto.decrypt("") to (id.toIntOrNull() ?: 0)))
            }
        }
    )
    val item = result.await()
    I2VHelper.putMaterialName(id, item.name)
    cont.resume(item.name)
}

/**
 * 发送 POST 请求并将响应转换为 I2VListItem
 */
suspend fun postMaterialItem(
    pathUrl: String,
    tag: Any?,
    block: ((wk) -> Unit)?
): I2VListItem {

    ox4.垜曓垜嚫嚫(coroutineContext)
    val request = wk().apply {
        嚫垜曓曓嚫渆渆(pathUrl)
        渆垜嚫曓嚫垜垜(Method.POST)
        曓垜嚫渆嚫曓垜嚫(coroutineContext[xv4.曓垜垜曓垜曓嚫渆垜])
        曓曓渆曓渆曓曓曓曓渆(tag)

        block?.invoke(this)

        NetConfig.渆垜垜曓垜嚫曓渆嚫垜()?.曓嚫曓嚫曓(this)
    }
    yk.曓嚫嚫渆渆嚫曓(request.渆曓垜渆(), typeOf<I2VListItem>())
    val okHttpRequest = request.渆垜嚫曓嚫()
    val response = request.渆渆嚫曓().newCall(okHttpRequest).execute()
    try {
        return zk.曓嚫曓嚫曓(response.request)
            .曓嚫曓嚫曓<I2VListItem>(typeOf<I2VListItem>().javaType, response)
            ?: throw NullPointerException(StringCrypto.decrypt(""))
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringCrypto.decrypt(""), e)
    }
}
