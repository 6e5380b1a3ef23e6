// Stand-in for drake Net (com.drake.net, not served by the registry): turns a response into the wanted type. The
// default one gives String, ByteArray, the Response itself, or a File (the body saved to the download target).
package com.drake.net.convert

import com.drake.net.NetConfig
import com.drake.net.component.Progress
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.drake.net.request.RequestTags
import okhttp3.Response
import java.io.File
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? {
            val code = response.code
            return when {
                // ByteString is not handled here, though the real default converter also returns
                // that type.
                code in 200..299 -> when (succeed) {
                    String::class.java -> response.body?.string() as R
                    ByteArray::class.java -> response.body?.bytes() as R
                    Response::class.java -> response as R
                    File::class.java -> download(response) as R
                    else -> throw ConvertException(response, "NetConverter.DEFAULT cannot give $succeed")
                }
                code in 400..499 -> throw RequestParamsException(response, code.toString())
                code >= 500 -> throw ServerResponseException(response, code.toString())
                else -> throw ConvertException(response, code.toString())
            }
        }

        private fun download(response: Response): File {
            val request = response.request.tag(RequestTags::class.java)?.request
            val dir = request?.downloadDir ?: NetConfig.app.filesDir
            val name = request?.downloadFileName?.takeIf { it.isNotEmpty() }
                ?: response.request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
            dir.mkdirs()
            val file = File(dir, name)
            val body = response.body ?: throw ConvertException(response, "no body")
            val total = body.contentLength()
            val listeners = request?.downloadListeners.orEmpty()
            var done = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // Listeners are told after every read here; the real library calls each
                        // listener at most once per its own interval.
                        listeners.forEach { it.onProgress(Progress(done, total, false)) }
                    }
                }
            }
            listeners.forEach { it.onProgress(Progress(done, total, true)) }
            return file
        }
    }
}
