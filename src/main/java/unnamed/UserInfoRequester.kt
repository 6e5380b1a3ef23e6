/*
 * Sends a body holding only the gender code to the user/info path through BaseRequest.execute; the
 * JSON answer goes to the caller's callback.
 */
package unnamed

import org.json.JSONObject
import unnamed.BaseRequest.JsonResponseCallback

/** Requests the user's launch data (the material last made, UserMaterialBean) (missing from the first commit). */
class UserInfoRequester : BaseRequest() {

    fun requestUserInfo(callback: JsonResponseCallback) {
        val body = JSONObject().put("gender", UserSettings.getGenderCode())
        execute(RequestBuilder().setUrl("user/info").setBody(body).setCallback(callback), true)
    }
}
