/*
 * Wraps one backend's endpoints as methods that each build a request and hand it to the inherited
 * execute with a JSON callback. Most methods go through the private sendRequest, which resolves
 * the path with buildUrl, turns a null body into an empty JSONObject and sets the callback before
 * executing. A few build the request inline, and some of those join a path onto a base decrypted
 * separately with joinPath instead. Endpoint paths are either fields decrypted once per instance
 * or plain string literals, and results reach callers only through the callback.
 */
package unnamed

import org.json.JSONObject
import unnamed.BaseRequest.JsonResponseCallback
import unnamed.BaseRequest.RequestBuilder

/**
 * Extends BaseRequest, which supplies RequestBuilder, buildUrl, joinPath and execute; baseUrl is
 * the only member overridden here.
 */
class ApiRequests : BaseRequest() {

    /**
     * Each of these fields is decrypted once, when an instance is constructed, so building the
     * class runs every decrypt call up front and the values stay fixed for that instance.
     */
    private val guestToken = StringCrypto.decrypt("")
    private val anonymousToken = StringCrypto.decrypt("")
    private val refreshToken = StringCrypto.decrypt("")
    private val prefix = StringCrypto.decrypt("")
    private val verifyToken = StringCrypto.decrypt("")
    private val recoverPath = StringCrypto.decrypt("")
    private val loginPath = StringCrypto.decrypt("")
    private val pathOne = StringCrypto.decrypt("")
    private val pathTwo = StringCrypto.decrypt("")
    private val pathThree = StringCrypto.decrypt("")
    private val pathFour = StringCrypto.decrypt("")
    private val pathFive = StringCrypto.decrypt("")
    private val pathSix = StringCrypto.decrypt("")
    private val pathSeven = StringCrypto.decrypt("")
    private val pathEight = StringCrypto.decrypt("")
    private val pathNine = StringCrypto.decrypt("")
    private val pathTen = StringCrypto.decrypt("")
    private val pathEleven = StringCrypto.decrypt("")
    private val pathTwelve = StringCrypto.decrypt("")
    private val pathThirteen = StringCrypto.decrypt("")
    private val pathFourteen = StringCrypto.decrypt("")
    private val pathFifteen = StringCrypto.decrypt("")
    private val pathSixteen = StringCrypto.decrypt("")
    private val pathSeventeen = StringCrypto.decrypt("")

    /**
     * Unlike the fields above, this getter decrypts again on every read, so each access repeats
     * the work.
     */
    override val baseUrl: String
        get() = StringCrypto.decrypt("")

    // A missing body is sent as an empty JSON object.
    private fun sendRequest(
        path: String,
        body: JSONObject? = null,
        callback: JsonResponseCallback,
        needAuth: Boolean = true
    ) {
        // The builder is filled in the order URL, body, callback, and only then handed to execute.
        val builder = RequestBuilder()
        builder.setUrl(buildUrl(path)).setBody(body ?: JSONObject())
        builder.setCallback(callback)
        // needAuth defaults to true, so each caller that omits it requests with true.
        execute(builder, needAuth)
    }

    /**
     * The named argument lets body fall back to null, which sendRequest turns into an empty
     * object; every body-less endpoint below uses the same pattern.
     */
    fun login(callback: JsonResponseCallback) = sendRequest(loginPath, callback = callback)

    fun updateProfile(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathOne, body, callback)

    fun changePassword(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathTwo, body, callback)

    fun resetPassword(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathThree, body, callback)

    fun verifyEmail(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathFour, body, callback)

    /**
     * The field named verifyToken is used here as a path, as refreshToken is in refreshSession,
     * and both go through buildUrl like any other path.
     */
    fun requestVerify(callback: JsonResponseCallback) = sendRequest(verifyToken, callback = callback)

    fun refreshSession(callback: JsonResponseCallback) =
        sendRequest(refreshToken, callback = callback)

    /**
     * Builds the request inline rather than through sendRequest. The result still matches
     * sendRequest(guestToken, callback = callback): it uses buildUrl, an empty body and needAuth
     * true. The same holds for anonymousLogin and sendFour.
     */
    fun guestLogin(callback: JsonResponseCallback) {
        val b = RequestBuilder()
        b.setUrl(buildUrl(guestToken)).setBody(JSONObject())
        b.setCallback(callback)
        execute(b, true)
    }

    fun anonymousLogin(callback: JsonResponseCallback) {
        val b = RequestBuilder()
        b.setUrl(buildUrl(anonymousToken)).setBody(JSONObject())
        b.setCallback(callback)
        execute(b, true)
    }

    fun sendWithPrefix(body: JSONObject, callback: JsonResponseCallback) {
        val b = RequestBuilder()
        // The URL comes from joinPath over an inline-decrypted base and pathFourteen, not from
        // buildUrl, so it can differ from the URLs of sendRequest callers. sendPrefixed and
        // sendTen follow the same shape with prefix and pathThirteen. The caller's body is passed
        // on as given.
        b.setUrl(joinPath(StringCrypto.decrypt(""), pathFourteen)).setBody(body)
        b.setCallback(callback)
        execute(b, true)
    }

    fun sendPrefixed(body: JSONObject, callback: JsonResponseCallback) {
        val b = RequestBuilder()
        b.setUrl(joinPath(StringCrypto.decrypt(""), prefix)).setBody(body)
        b.setCallback(callback)
        execute(b, true)
    }

    fun sendPath(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathSix, body, callback)

    fun sendAlt(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathSeven, body, callback)

    fun sendTwo(callback: JsonResponseCallback) = sendRequest(pathEight, callback = callback)

    fun sendNamed(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathFive, body, callback)

    fun sendThree(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathTen, body, callback)

    fun sendFour(callback: JsonResponseCallback) {
        val b = RequestBuilder()
        b.setUrl(buildUrl(recoverPath)).setBody(JSONObject())
        b.setCallback(callback)
        execute(b, true)
    }

    fun sendFive(callback: JsonResponseCallback) = sendRequest(pathNine, callback = callback)

    fun sendSix(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathEleven, body, callback)

    fun sendSeven(callback: JsonResponseCallback) = sendRequest(pathTwelve, callback = callback)

    fun sendEight(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathSixteen, body, callback)

    fun sendNine(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest(pathSeventeen, body, callback)

    fun sendTen(body: JSONObject, callback: JsonResponseCallback) {
        val b = RequestBuilder()
        b.setUrl(joinPath(StringCrypto.decrypt(""), pathThirteen)).setBody(body)
        b.setCallback(callback)
        execute(b, true)
    }

    fun sendFifteen(callback: JsonResponseCallback) = sendRequest(pathFifteen, callback = callback)


    // Requests the first commit's callers name but whose senders above are path-less: each on its own path.
    fun sendRequest(body: JSONObject, callback: JsonResponseCallback) = sendRequest("app/cartoon", body, callback)

    /**
     * From here on paths are literal strings. A String first argument makes each call resolve to
     * the private four-parameter sendRequest rather than the public two-parameter overload above.
     */
    fun post(body: JSONObject, callback: JsonResponseCallback) = sendRequest("pay/order", body, callback)

    fun fetchProducts(body: JSONObject, callback: JsonResponseCallback) = sendRequest("pay/products", body, callback)

    fun checkOrder(body: JSONObject, callback: JsonResponseCallback) = sendRequest("pay/check", body, callback)

    fun fetchMaterials(callback: JsonResponseCallback) = sendRequest("material/list", callback = callback)

    fun fetchMainTabs(callback: JsonResponseCallback) = sendRequest("app/mainTabs", callback = callback)

    fun requestArtFilter(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest("task/artFilter", body, callback)

    /**
     * The face submit, query and cancel calls each forward the caller's body unchanged, and this
     * class holds no state linking them, so each call stands alone.
     */
    fun submitFaceTask(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest("task/faceSubmit", body, callback)

    fun queryFaceTask(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest("task/faceQuery", body, callback)

    fun cancelFaceTask(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest("task/faceCancel", body, callback)

    /** The cloud face service's key. */
    fun request(callback: JsonResponseCallback) = sendRequest("app/tcKey", callback = callback)

    fun postImageMatting(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest("task/imageMatting", body, callback)

    fun requestGender(body: JSONObject, callback: JsonResponseCallback) =
        sendRequest("task/gender", body, callback)

    fun requestAge(body: JSONObject, callback: JsonResponseCallback) = sendRequest("task/age", body, callback)

    fun requestStsConfig(callback: JsonResponseCallback) = sendRequest("oss/sts", callback = callback)

    /**
     * The only call here that passes false for needAuth. Its body comes from
     * UserSettings.buildReportJson() rather than from the caller.
     */
    fun requestDevicesLogin(callback: JsonResponseCallback) =
        sendRequest("user/deviceLogin", UserSettings.buildReportJson(), callback, false)
}
