// Stand-in for drake Net (com.drake.net, not served by the registry): what a request is made of (path, method,
// headers, params, body, converter, download target), turned into an OkHttp request and run.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.interfaces.ProgressListener
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import kotlin.reflect.KType
import kotlin.reflect.javaType

abstract class BaseRequest {
    open var method: Method = Method.GET
    var converter: NetConverter = NetConfig.converter
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    private var path: String = ""
    private var tag: Any? = null
    /**
     * Only kept here: it is put on no request, while Net tags the request with it so that a group
     * can be cancelled together.
     */
    private var group: Any? = null
    private val headers = Headers.Builder()
    protected val queries = mutableListOf<Pair<String, String?>>()
    internal var kType: KType? = null
    internal val downloadListeners = mutableListOf<ProgressListener>()
    internal var downloadDir: File? = null
    internal var downloadFileName: String? = null

    fun setPath(path: String?) {
        this.path = path ?: ""
    }

    fun setTag(tag: Any?) {
        this.tag = tag
    }

    fun setGroup(group: Any?) {
        this.group = group
    }

    fun addHeader(name: String, value: String) {
        headers.add(name, value)
    }

    fun setHeader(name: String, value: String) {
        headers.set(name, value)
    }

    /** A query parameter; a body request puts it in its form body instead. */
    open fun param(name: String, value: String?) {
        queries.add(name to value)
    }

    fun setDownloadDir(dir: String) {
        downloadDir = File(dir)
    }

    fun setDownloadDir(dir: File) {
        downloadDir = dir
    }

    fun setDownloadFileName(name: String) {
        downloadFileName = name
    }

    fun addDownloadListener(listener: ProgressListener) {
        downloadListeners.add(listener)
    }

    protected open fun buildBody(): RequestBody? = null

    fun url(): HttpUrl {
        val full = if (path.startsWith("http://") || path.startsWith("https://")) path else NetConfig.host + path
        val builder = full.toHttpUrl().newBuilder()
        if (method == Method.GET || method == Method.HEAD) queries.forEach { builder.addQueryParameter(it.first, it.second) }
        return builder.build()
    }

    fun buildRequest(): Request {
        val body = buildBody() ?: if (method == Method.GET || method == Method.HEAD) null else ByteArray(0).toRequestBody(null)
        return Request.Builder().url(url()).headers(headers.build()).method(method.name, body)
            .tag(RequestTags::class.java, RequestTags(this))
            .apply { tag?.let { tag(it) } }
            .build()
    }

    /** Sends the request and hands the response to the converter for type [type]. */
    @OptIn(ExperimentalStdlibApi::class)
    fun <M> execute(type: KType): M {
        kType = type
        NetConfig.requestInterceptor?.interceptor(this)
        val request = buildRequest()
        val response = try {
            okHttpClient.newCall(request).execute()
        } catch (e: NetException) {
            throw e
        } catch (e: IOException) {
            throw NetException(request, e.message, e)
        }
        return try {
            @Suppress("UNCHECKED_CAST")
            request.converter().onConvert<M>(type.javaType, response) ?: throw NullPointerException("Converter returned null: $type")
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }
}

/** Carried by each OkHttp request: the Net request it came from. */
class RequestTags(val request: BaseRequest)

open class UrlRequest : BaseRequest()

open class BodyRequest : BaseRequest() {
    override var method: Method = Method.POST
    var body: RequestBody? = null
    var mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
    private val form = mutableListOf<Pair<String, String?>>()

    override fun param(name: String, value: String?) {
        form.add(name to value)
    }

    fun json(vararg body: Pair<String, Any?>) {
        json(body.toMap())
    }

    fun json(body: Map<String, Any?>?) {
        this.body = Gson().toJson(body ?: emptyMap<String, Any?>()).toRequestBody(mediaType)
    }

    fun json(body: String?) {
        this.body = (body ?: "").toRequestBody(mediaType)
    }

    /** A body the app built itself (its JSON parameter bodies). */
    fun json(body: RequestBody) {
        this.body = body
    }

    override fun buildBody(): RequestBody? = body ?: if (form.isEmpty()) null else FormBody.Builder().apply {
        form.forEach { (k, v) -> if (v != null) add(k, v) }
    }.build()
}
