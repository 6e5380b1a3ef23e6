/*
 * Turns an OkHttp response into a typed value with Gson. For 2xx responses it reads the body,
 * either raw or passed through EncodeUtils.aDe3 depending on ApiConfig, and parses it as a JSON
 * object. It then requires the success field to be true and deserializes the data field into the
 * requested type. Other status ranges map to request-parameter, server or conversion exceptions.
 */
package unnamed

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import okhttp3.Response

// The envelope's keys are hidden (all ""), so they collide; the plain names stand in until they can be read.
class JsonResponseConverter(
    private val successKey: String = StringCrypto.decrypt("").ifEmpty { "success" },
    private val codeKey: String = StringCrypto.decrypt("").ifEmpty { "code" },
    private val messageKey: String = StringCrypto.decrypt("").ifEmpty { "msg" }
) : ResponseConverter {
    private val gson: Gson = Gson()
    override fun <R> convert(type: Type, response: Response): R? {
        val code = response.code
        if (code in 200..299) {
            val header: String? = if (ApiConfig.isRawBody()) response.body?.string() else EncodeUtils.aDe3(response.body?.string())
            // A response without a body yields null instead of an exception.
            if (header == null) return null
            try {
                val json = gson.fromJson(header, JsonObject::class.java)
                // A missing success field counts as failure just like false; the message field, or
                // the library's default text, becomes the exception message.
                if (json[successKey]?.asBoolean != true) {
                    throw ResponseException(response, json[messageKey]?.asString ?: NetConfig.app.getString(
                        com.drake.net.R.string.no_error_message), null, code)//其他错误类型
                }
                //接口正常多会回调以下代码
                return when {
                    // List types are rebuilt with TypeToken.getParameterized from the raw type and
                    // its arguments, so a List of Foo keeps Foo as the element type when Gson
                    // parses the data.
                    type is ParameterizedType && (type.rawType == List::class.java || type.rawType == ArrayList::class.java) -> { //集合(List)
                        val list = json[StringCrypto.decrypt("").ifEmpty { "data" }]
                        val cls = type.rawType
                        val args = type.actualTypeArguments
                        gson.fromJson(list, TypeToken.getParameterized(cls, *args).type)
                    }
                    else -> { //JavaBin
                        gson.fromJson(json[StringCrypto.decrypt("").ifEmpty { "data" }], type)
                    }
                }
            } catch (e: JsonSyntaxException) {
                // When Gson reports a syntax error, from a body that is not a JSON object or data
                // that does not fit the type, the whole body is parsed directly as the target
                // type.
                return gson.fromJson(header, type)
            }
        } else if (code in 400..499) {
            throw RequestParamsException(response, code.toString())
        } else if (code >= 500) {
            throw ServerResponseException(response, code.toString())
        } else {
            // Reached only for 1xx and 3xx status codes.
            throw ConvertException(response, StringCrypto.decrypt(""))
        }
    }
}
