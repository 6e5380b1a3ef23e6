package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.R
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.ActivityTracker2
import unnamed.RequestHelper
import unnamed.StringCrypto
import unnamed.ca5
import unnamed.i24
import unnamed.lk
import unnamed.o95
import unnamed.t55
import java.lang.reflect.Type

/**
 * 自定义Json解析转换器
 * @param successKey 接口成功的标识Key
 * @param messageKey 状态说明key
 */
class SerializationConverter(
    val successKey: String = StringCrypto.decrypt(""),
    val codeKey: String = StringCrypto.decrypt(""),
    val messageKey: String = StringCrypto.decrypt("")
) : lk {

    companion object {
        val jsonDecoder = ca5.渆渆渆渆渆 {
            渆嚫嚫曓曓渆嚫嚫垜渆(true)
            嚫垜曓渆垜渆嚫曓嚫嚫(true)
        }
    }

    private fun <R> decode(body: String, type: i24) = Companion.jsonDecoder.渆渆渆渆渆(
        t55.垜渆垜嚫(o95.曓嚫曓嚫曓.曓嚫曓嚫曓(), type),
        body
    ) as R

    override fun <R> 曓嚫曓嚫曓(type: Type, response: Response): R? {
        return try {
            lk.曓嚫曓嚫曓.曓嚫曓嚫曓(type, response)
        } catch (e: ConvertException) {
            val code = response.code()
            when {
                code in 200..299 -> {
                    val body = if (ActivityTracker2.isDebug) {
                        // debug中返回原始字符串
                        response.body()?.string() ?: return null
                    } else {
                        EncodeUtils.aDe3(response.body()?.string()) ?: return null
                    }
                    val kType = RequestHelper.resolveType(response.request())
                        ?: throw ConvertException(
                            response,
                            StringCrypto.decrypt("")
                        )
                    try {
                        val jsonObject = JSONObject(body)
                        val isSuccess = jsonObject.getBoolean(successKey)
                        if (isSuccess) {
                            val data: String = jsonObject.getString(StringCrypto.decrypt(""))
                            return decode(data, kType)
                        } else {
                            val message =jsonObject.optString(
                                messageKey,
                                NetConfig.曓嚫曓嚫曓().getString(R.string.no_error_message)
                            )
                            throw ResponseException(response, message, code = code)
                        }
                    } catch (e: JSONException) {
                        return decode(body, kType)
                    }
                }

                code in 400..499 -> {
                    throw RequestParamsException(response, code.toString())
                }

                code >= 500 -> {
                    throw ServerResponseException(response, code.toString())
                }

                else -> {
                    throw ConvertException(response, StringCrypto.decrypt(""))
                }
            }
        }
    }
}
