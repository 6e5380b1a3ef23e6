/*
 * Posts a Base64 picture to one of two task paths through BaseRequest and leaves the whole answer
 * to the caller's callback. Both public calls build their JSON body and go through sendRequest,
 * which resolves the path with buildUrl before executing.
 */
package unnamed

import org.json.JSONObject

/**
 * The picture conversions of the play-way editor that send the picture itself as Base64 (missing from the first
 * commit): photo restoration and the comic styles. The answer's "data" holds {"data": {"image": base64}}.
 */
class ImageConvertRequest : BaseRequest() {

    private fun sendRequest(path: String, body: JSONObject, callback: JsonResponseCallback) {
        val builder = RequestBuilder()
        builder.setUrl(buildUrl(path)).setBody(body)
        builder.setCallback(callback)
        execute(builder, true)
    }

    /** Photo restoration of a Base64 picture. */
    fun convertCartoon(base64: String, callback: JsonResponseCallback) =
        sendRequest(PATH_RESTORE, JSONObject().put("image", base64), callback)

    /** Comic style [option] (jpcartoon, hkcartoon, ...) of a Base64 picture. */
    fun convertWithOption(base64: String, option: String, callback: JsonResponseCallback) =
        sendRequest(PATH_CARTOON_OPTION, JSONObject().put("image", base64).put("option", option), callback)

    companion object {
        const val PATH_RESTORE = "task/restorePhoto"
        // For convertWithOption(b, "jpcartoon", cb) the body is {"image": b, "option":
        // "jpcartoon"}, posted to this path.
        const val PATH_CARTOON_OPTION = "task/cartoonOption"
    }
}
