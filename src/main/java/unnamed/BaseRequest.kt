/*
 * Builds a JSON POST from a RequestBuilder, optionally wraps it in a JSON-RPC 2.0 envelope, and
 * sends it on a shared cached thread pool. The outcome is then posted to the main thread. The url,
 * the token and the body object are captured on the calling thread before the worker starts.
 * Success needs both a 2xx status and a body that parses as a JSON object. Every other outcome,
 * including a thrown exception, goes to onFailure.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's own JSON requests to its backend (missing from the first commit). A request is a JSON body POSTed to
 * a URL; a URL without a scheme is taken relative to the backend's address (ApiConfig.baseUrl()). The answer is
 * handed to the callback on the main thread: a JSON object with HTTP 2xx is a success, anything else a failure.
 */
abstract class BaseRequest {

    /** One callback of every request; the failure method has four spellings in the app, each reached. */
    interface JsonResponseCallback {
        fun onSuccess(json: JSONObject?)

        /**
         * The default failure chain runs onFailure, onError, onFail, then onFailed. Overriding any
         * link stops the failure there unless the override calls on, and onFailed ends the chain
         * silently.
         */
        fun onFailure(json: JSONObject?) {
            onError(json)
        }

        fun onError(json: JSONObject?) {
            onFail(json)
        }

        fun onFail(json: JSONObject?) {
            onFailed(json)
        }

        fun onFailed(json: JSONObject?) {
        }
    }

    /**
     * Setters return the builder for chaining; the url, params, setParams and withCallback forms
     * are aliases of the set- forms.
     */
    open class RequestBuilder {
        var url: String = ""
            private set
        var body: JSONObject = JSONObject()
            private set
        /**
         * An empty method makes a JSON-RPC request fall back to getMethodName().
         */
        var method: String = ""
            private set
        var callback: JsonResponseCallback? = null
            private set

        fun setUrl(url: String) = apply { this.url = url }
        fun url(url: String) = setUrl(url)
        fun setBody(body: JSONObject) = apply { this.body = body }
        fun setParams(body: JSONObject) = setBody(body)
        fun params(body: JSONObject) = setBody(body)
        fun setMethod(method: String) = apply { this.method = method }
        fun setCallback(callback: JsonResponseCallback?) = apply { this.callback = callback }
        fun withCallback(callback: JsonResponseCallback?) = setCallback(callback)
    }

    open val baseUrl: String
        get() = ApiConfig.baseUrl()

    open fun getEndpoint(): String = ""

    open fun getMethodName(): String = ""

    /**
     * Joins with exactly one slash, so joinPath("a/", "/b") gives "a/b"; when one side is empty,
     * the other is returned as is.
     */
    fun joinPath(first: String, second: String): String = when {
        first.isEmpty() -> second
        second.isEmpty() -> first
        else -> first.trimEnd('/') + "/" + second.trimStart('/')
    }

    fun buildUrl(path: String): String = joinPath(baseUrl, path)

    /** The URL of a path under this request's endpoint. */
    fun matches(path: String): String = joinPath(getEndpoint(), path)

    /**
     * execute sends a plain body and adds the token only when needAuth is true. sendRequestBuilder
     * always adds the token and lets jsonrpc choose the envelope.
     */
    fun execute(builder: RequestBuilder, needAuth: Boolean) {
        send(builder, needAuth, false)
    }

    fun sendRequestBuilder(builder: RequestBuilder, jsonrpc: Boolean) {
        send(builder, true, jsonrpc)
    }

    private fun send(builder: RequestBuilder, needAuth: Boolean, jsonrpc: Boolean) {
        val callback = builder.callback
        val body = if (jsonrpc) {
            // For example, method "m" and body {"x":1} become
            // {"jsonrpc":"2.0","method":"m","params":{"x":1}}.
            JSONObject().put("jsonrpc", "2.0").put("method", builder.method.ifEmpty { getMethodName() })
                .put("params", builder.body)
        } else {
            builder.body
        }
        val url = resolve(builder.url)
        // An empty token makes post leave the header out entirely.
        val token = if (needAuth) ActivityTracker2.userToken() else ""
        executor.execute {
            // Any exception, such as a malformed URL or a timeout, becomes a null answer, and so a
            // failure with a null JSON object.
            val answer = try {
                post(url, token, body.toString())
            } catch (e: Exception) {
                Logger2.w("BaseRequest", "$url failed", e)
                null
            }
            deliver {
                // Both outcomes run on the main thread; with no callback set, the answer is
                // dropped.
                if (answer?.first == true) callback?.onSuccess(answer.second) else callback?.onFailure(answer?.second)
            }
        }
    }

    /** POSTs [body]; gives whether the answer is 2xx with a JSON object, and that object (null if none). */
    private fun post(url: String, token: String, body: String): Pair<Boolean, JSONObject?> {
        // One connection per request, disconnected in finally even when writing or reading throws.
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 30_000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            if (token.isNotEmpty()) connection.setRequestProperty(TOKEN_HEADER, token)
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // Error responses are read from errorStream, which may be null; the text is then empty
            // and parses to no JSON.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
            // A body that is not a JSON object, such as a JSON array or empty text, yields null.
            val json = try {
                JSONObject(text)
            } catch (e: Exception) {
                null
            }
            // A 500 with a JSON body gives (false, body), so onFailure still receives the server's
            // error object.
            return Pair(code in 200..299 && json != null, json)
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val TOKEN_HEADER = "token"
        /**
         * Created on first delivery and bound to the main looper.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        /**
         * One unbounded cached pool shared by every request; Executors' default threads are not
         * daemons.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool()

        /** A URL without a scheme is relative to the backend's address. */
        @JvmStatic
        fun resolve(url: String): String =
            if (url.startsWith("http://") || url.startsWith("https://")) url
            else ApiConfig.baseUrl() + url.trimStart('/')

        private fun deliver(block: () -> Unit) {
            mainHandler.post(block)
        }
    }
}

/** Older name of the request callback holder. */
object JsonCallbackHolder {
    /**
     * Adds nothing to the shared callback, so its defaults and failure chain are the same; the
     * same holds for MaterialListener.JsonCallback.
     */
    interface JsonResponseCallback : BaseRequest.JsonResponseCallback
}

/** Older name of the request callback holder. */
object MaterialListener {
    interface JsonCallback : BaseRequest.JsonResponseCallback
}
