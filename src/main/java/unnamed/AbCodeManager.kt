/*
 * Each call sends a new request for the A/B code and the features, keeps the code, and passes the
 * features on to FeatureToggle.
 */
package unnamed

import org.json.JSONObject

/**
 * Fetches the A/B code and the feature switches that go with it (missing from the first commit); FeatureToggle
 * reads them and is told when the answer (or the failure) has come.
 */
object AbCodeManager {

    /** The A/B code the backend gave, "" before or without an answer. */
    var abCode: String = ""
        private set

    fun requestAbCode() {
        JsonEventSender().fetchAbCode(object : BaseRequest.JsonResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // A missing data object becomes an empty one, so abCode turns into "" and
                // FeatureToggle gets null features.
                val data = json?.optJSONObject("") ?: JSONObject()
                abCode = data.optString("abCode")
                FeatureToggle.onResolved(data.optJSONObject("features"))
            }

            // A failure still resolves FeatureToggle, with null, and leaves abCode as it was.
            override fun onFailure(json: JSONObject?) {
                FeatureToggle.onResolved(null)
            }
        })
    }
}
