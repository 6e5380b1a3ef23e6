/*
 * Sends a JSON object as the params of a request built with RequestBuilder, using a decrypted
 * method name passed through encode, and hands the request and its callback to sendRequestBuilder.
 */
package unnamed

import org.json.JSONObject
import unnamed.ApiRequest.JsonCallback
import unnamed.ApiRequest.RequestBuilder

class JsonRequest : BaseRequest() {
    private val methodName = decrypt("")

    private fun sendRequest(method: String, params: JSONObject?, callback: JsonCallback, jsonrpc: Boolean = false) {
        val builder = RequestBuilder()
        builder.setMethod(encode(method))
            .setParams(params ?: JSONObject())

        builder.setCallback(callback)

        this.sendRequestBuilder(builder, jsonrpc)
    }

    override fun getMethodName(): String = decrypt("")

    fun sendJson(json: JSONObject, callback: JsonCallback) {
        this.sendRequest(methodName, json, callback)
    }
}
