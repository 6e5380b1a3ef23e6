/*
 * Singleton that sends JSON-parameter requests through BaseRequest. Each public request method
 * follows the same steps: a new RequestBuilder gets a URL, params and the caller's
 * JsonResponseCallback, then execute runs it with true. Most URLs come from matches applied to one
 * of the private path constants, while requestFeedbackConfig uses buildUrl with a literal path.
 * instance simply returns the object itself for callers that expect an accessor.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BaseRequest.JsonResponseCallback as JsonCallback
import unnamed.BaseRequest.RequestBuilder

/**
 * 我的作品接口请求
 */

object MineWorkRequest : BaseRequest() {

    val instance: MineWorkRequest
        get() = this

    override fun getEndpoint(): String {
        return ENDPOINT
    }

    fun requestPage(params: JSONObject, callback: JsonCallback) {
        val temp = RequestBuilder()
        temp.url(matches(PAGE_PATH)).params(params)
        temp.withCallback(callback)
        execute(temp, true)
    }

    fun submitParams(params: JSONObject ,callback: JsonCallback) {
        val temp = RequestBuilder()
        temp.url(matches(SUBMIT_PATH)).params(params)
        temp.withCallback(callback)
        execute(temp, true)
    }

    fun submitParamsAlt(params: JSONObject ,callback: JsonCallback) {
        val temp = RequestBuilder()
        temp.url(matches(SUBMIT_ALT_PATH)).params(params)
        temp.withCallback(callback)
        execute(temp, true)
    }

    /**
     * Collects the works' ids into a JSON array and sends it as the only entry of a fresh params
     * object.
     */
    fun requestWorkIds(works: List<MineWorkBean>, callback: JsonCallback) {
        val idsArray = JSONArray()
        for (wallPaperBean in works) {
            // Works with a null id are skipped, so an empty list, or a list whose ids are all
            // null, still sends an empty array.
            if (wallPaperBean.id == null) {
                continue
            }
            wallPaperBean.id!!.toInt()
            // Each id enters the array as the Int produced by toInt, in list order.
            idsArray.put(wallPaperBean.id!!.toInt())
        }
        val params = JSONObject()
        params.put(StringDecoder.decode(""), idsArray)
        val temp = RequestBuilder()
        temp.url(matches(WORK_IDS_PATH))
            .params(params)
        temp.withCallback(callback)

        execute(temp, true)
    }

    fun requestFeed(params: JSONObject, callback: JsonCallback) {
        val temp = RequestBuilder()
        temp.url(matches(FEED_PATH)).params(params)
        temp.withCallback(callback)
        execute(temp, true)
    }





    /** The result page's feedback choices (FeedbackConfig); the path is the app's own, as the hidden ones are "". */
    fun requestFeedbackConfig(callback: JsonCallback) {
        val temp = RequestBuilder()
        // Unlike the other methods, the URL here comes from buildUrl with a literal path rather
        // than from matches.
        temp.url(buildUrl("app/feedbackConfig")).params(JSONObject())
        temp.withCallback(callback)
        execute(temp, true)
    }

    fun requestEmpty(callback: JsonCallback) {
        val temp = RequestBuilder()
        // An empty JSONObject is sent as params, so the caller supplies only the callback.
        temp.url(matches(EMPTY_PATH)).params(JSONObject())
        temp.withCallback(callback)
        execute(temp, true)
    }

    fun requestWithParams(params: JSONObject, callback: JsonCallback) {
        val temp = RequestBuilder()
        temp.url(matches(PARAMS_PATH)).params(params)
        temp.withCallback(callback)
        execute(temp, true)
    }

    /**
     * These constants are set when the object initialises, before any request method can run on
     * it, even though they are declared after the methods.
     */
    private val PAGE_PATH = StringDecoder.decode("")
    private val SUBMIT_PATH = StringDecoder.decode("")
    private val PARAMS_PATH = StringDecoder.decode("")
    private val FEED_PATH = StringDecoder.decode("")
    private val SUBMIT_ALT_PATH = StringDecoder.decode("")
    private val WORK_IDS_PATH = StringDecoder.decode("")
    private val EMPTY_PATH = StringDecoder.decode("")
    private val ENDPOINT = StringDecoder.decode("")
}
