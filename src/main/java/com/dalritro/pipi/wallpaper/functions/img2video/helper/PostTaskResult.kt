/*
 * Performs one blocking POST to pathUrl and converts the reply into an I2VTaskResult. A wk request
 * gets the path, the POST method, an element taken from the coroutine context and the tag, then
 * the caller's block, then a step from NetConfig if one is present. OkHttp then executes the
 * request synchronously on the calling thread.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import unnamed.StringCrypto
import unnamed.ox4
import unnamed.wk
import unnamed.xv4
import unnamed.yk
import unnamed.zk

    /**
     * 查询指定任务结果（单次请求）
     */
    suspend fun postTaskResult(
        pathUrl: String,
        tag: Any?,
        block: ((wk) -> Unit)?
    ): I2VTaskResult {

        ox4.垜曓垜嚫嚫(coroutineContext)
        val request = wk().apply {
            嚫垜曓曓嚫渆渆(pathUrl)
            渆垜嚫曓嚫垜垜(Method.POST)
            曓垜嚫渆嚫曓垜嚫(coroutineContext[xv4.曓垜垜曓垜曓嚫渆垜])
            曓曓渆曓渆曓曓曓曓渆(tag)

            // Runs after the defaults and before the NetConfig step, so that step sees the
            // caller's changes.
            block?.invoke(this)

            NetConfig.渆垜垜曓垜嚫曓渆嚫垜()?.曓嚫曓嚫曓(this)
        }
        yk.曓嚫嚫渆渆嚫曓(request.渆曓垜渆(), typeOf<I2VTaskResult>())
        val okHttpRequest = request.渆垜嚫曓嚫()
        val response = request.渆渆嚫曓().newCall(okHttpRequest).execute()
        try {
            return zk.曓嚫曓嚫曓(response.request)
                .曓嚫曓嚫曓<I2VTaskResult>(typeOf<I2VTaskResult>().javaType, response)
                ?: throw NullPointerException(StringCrypto.decrypt(""))
        } catch (e: CancellationException) {
            // Cancellation and NetException propagate unchanged; any other failure, including the
            // NullPointerException for a null result, becomes a ConvertException holding the
            // response.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, StringCrypto.decrypt(""), e)
        }
    }
