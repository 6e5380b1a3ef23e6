/*
 * Posts small JSON requests to fixed backend paths and passes each answer to the caller's callback
 * unread. Every call goes through send, which resolves the path with buildUrl and executes through
 * BaseRequest. The four fetches send an empty object, and postEvent sends the caller's params as
 * given.
 */
package unnamed

import org.json.JSONObject

/** The app's configuration and push requests to its backend (missing from the first commit). */
class JsonEventSender : BaseRequest() {

    private fun send(path: String, body: JSONObject, callback: JsonResponseCallback) {
        execute(RequestBuilder().setUrl(buildUrl(path)).setBody(body).setCallback(callback), true)
    }

    /** The A/B code and the feature switches that go with it (AbCodeManager). */
    fun fetchAbCode(callback: JsonResponseCallback) = send("app/abCode", JSONObject(), callback)

    /** The ad switch: adOpenState 0 off, 1 on. */
    fun fetchAdSwitch(callback: JsonResponseCallback) = send("app/adSwitch", JSONObject(), callback)

    /** The app's remote settings (AppConfigBean). */
    fun fetchAppConfig(callback: JsonResponseCallback) = send("app/appConfig", JSONObject(), callback)

    /** The push tags of this device. */
    fun requestTags(callback: JsonResponseCallback) = send("push/tags", JSONObject(), callback)

    /** A user property for push targeting. */
    fun postEvent(params: JSONObject, callback: JsonResponseCallback) = send("push/event", params, callback)
}
