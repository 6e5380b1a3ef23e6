/*
 * Turns responses into typed results, first through Net's default converter and, only when that
 * throws ConvertException, by reading the body itself. For successful status codes the body is
 * taken raw or through EncodeUtils.aDe3. It is then unwrapped from a success/data envelope or, if
 * that envelope cannot be read, decoded whole into the requested type. Other status ranges become
 * Net's client, server or conversion exceptions.
 */
package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.R
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import com.drake.net.request.kType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import unnamed.ActivityTracker2
import unnamed.ApiConfig
import unnamed.StringCrypto
import java.lang.reflect.Type
import kotlin.reflect.KType

/**
 * 自定义Json解析转换器
 * @param successKey 接口成功的标识Key
 * @param messageKey 状态说明key
 */
class SerializationConverter(
    // hidden keys (all ""): the plain names of the envelope stand in, as in JsonResponseConverter
    val successKey: String = StringCrypto.decrypt("").ifEmpty { "success" },
    val codeKey: String = StringCrypto.decrypt("").ifEmpty { "code" },
    val messageKey: String = StringCrypto.decrypt("").ifEmpty { "msg" }
) : NetConverter {

    companion object {
        /**
         * Skips fields the target classes lack, and coerceInputValues lets a null or unknown enum
         * value fall back to the property's default instead of failing.
         */
        val jsonDecoder = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }

    // Resolves a serializer for the full KType, so generic targets such as List<Item> keep their
    // element type; the cast to R is unchecked.
    private fun <R> decode(body: String, type: KType) = Companion.jsonDecoder.decodeFromString(
        Companion.jsonDecoder.serializersModule.serializer(type),
        body
    ) as R

    override fun <R> onConvert(type: Type, response: Response): R? {
        return try {
            NetConverter.DEFAULT.onConvert(type, response)
        } catch (e: ConvertException) {
            val code = response.code
            when {
                code in 200..299 -> {
                    val body = if (ActivityTracker2.isDebug || ApiConfig.isRawBody()) {
                        // debug中返回原始字符串 (or a backend that answers plain JSON, as JsonResponseConverter reads it)
                        response.body?.string() ?: return null
                    } else {
                        EncodeUtils.aDe3(response.body?.string()) ?: return null
                    }
                    // The target type comes from the request; without it nothing can be decoded.
                    val kType = response.request.kType()
                        ?: throw ConvertException(
                            response,
                            StringCrypto.decrypt("")
                        )
                    try {
                        val jsonObject = JSONObject(body)
                        // A missing or unreadable success value throws JSONException and so falls
                        // to decoding the whole body, as does a body that is not a JSON object.
                        val isSuccess = jsonObject.getBoolean(successKey)
                        if (isSuccess) {
                            val data: String = jsonObject.getString(StringCrypto.decrypt("").ifEmpty { "data" })
                            return decode(data, kType)
                        } else {
                            // With no message in the body, a default text from Net's resources is
                            // used; the ResponseException is not a JSONException, so it escapes
                            // the catch below.
                            val message =jsonObject.optString(
                                messageKey,
                                NetConfig.app.getString(R.string.no_error_message)
                            )
                            throw ResponseException(response, message, code = code)
                        }
                    } catch (e: JSONException) {
                        return decode(body, kType)
                    }
                }

                // For example a 404 throws RequestParamsException with message "404"; codes under
                // 200 and from 300 to 399 reach the last branch.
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
