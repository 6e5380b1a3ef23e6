/*
 * Sends face-detection requests signed with temporary credentials from a TCKeyBean, which the
 * companion fetches through ApiRequests either by callback or by suspension. Each request
 * serializes its payload with Gson and signs that exact payload together with a timestamp and a
 * host. It then puts the signature, the timestamp in seconds and the key's token into headers, and
 * drops any header whose name is empty. detectFace runs through a lazily built OkHttpClient,
 * reports through DetectFaceCallback and filters out small faces. detectFaceAttributes suspends on
 * the IO dispatcher and returns null on any exception, so a TCKeyBean must be obtained before an
 * instance is created.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.drake.net.request.BaseRequest
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.postToMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.DataInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ApiConfig
import unnamed.ApiRequests
import unnamed.DetectFaceCallback
import unnamed.JsonCallbackHolder
import unnamed.JsonResponseConverter
import unnamed.StringCrypto

/**
 * Every signature made by an instance uses the keyBean passed in here, since this class never
 * reassigns it.
 */
class TCNetServer(private var keyBean: TCKeyBean) {
  /**
   * The client is built on the first detectFace call and then reused by later calls on the same
   * instance.
   */
  private val clientLazy: Lazy<OkHttpClient> = lazy {
    OkHttpClient.Builder().build()
  }

  private val client: OkHttpClient
    get() = clientLazy.value

  companion object {
    /** The face services of the backend stand-in, used where the cloud addresses (hidden) are empty. */
    const val DETECT_FACE_PATH = "tc/detectFace"
    const val DETECT_ATTRIBUTES_PATH = "tc/detectFaceAttributes"

    /** A header whose name (hidden) is empty is left out. */
    private fun Headers.Builder.addNamed(name: String, value: String) {
      if (name.isNotEmpty()) add(name, value)
    }

    /**
     * Applies the same empty-name rule as addNamed to requests built through the Post block in
     * detectFaceAttributes.
     */
    private fun BaseRequest.addNamedHeader(name: String, value: String) {
      if (name.isNotEmpty()) addHeader(name, value)
    }

    /** The JSON content type where the given one (hidden) is empty. */
    private fun jsonType(type: String): String = type.ifEmpty { "application/json; charset=utf-8" }

    /**
     * Decoded once when the companion is initialised: endpointUrl picks the detectFace URL, host
     * goes into both the signed and the sent headers, and contentType also sets the detectFace
     * media type.
     */
    @JvmField val endpointUrl: String = StringCrypto.decrypt("")
    @JvmField val host: String = StringCrypto.decrypt("")
    @JvmField val contentType: String = StringCrypto.decrypt("")

    /**
     * Callback form of fetchKeyBean: parses the key bean from one string field of the success
     * JSON, and passes null on failure or when the success JSON is null.
     */
    fun requestKeyBean(callback: (TCKeyBean?) -> Unit) {
      ApiRequests().request(object : JsonCallbackHolder.JsonResponseCallback {
        override fun onSuccess(json: JSONObject?) {
          val json = json?.let {
            GsonUtils.fromJson(it.optString(StringCrypto.decrypt("VVNBWA==")), TCKeyBean::class.java)
          }
          callback.invoke(json)
        }

        override fun onFailure(json: JSONObject?) {
          callback.invoke(null)
        }
      })
    }

    /**
     * Suspending form of requestKeyBean built on suspendCoroutine; each branch resumes once, with
     * the parsed bean or with null.
     */
    suspend fun fetchKeyBean(): TCKeyBean? = suspendCoroutine { cont ->
      ApiRequests().request(object : JsonCallbackHolder.JsonResponseCallback {
        override fun onSuccess(json: JSONObject?) {
          val result = json?.let {
            GsonUtils.fromJson(it.optString(StringCrypto.decrypt("VVNBWA==")), TCKeyBean::class.java)
          }
          cont.resume(result)
        }

        override fun onFailure(json: JSONObject?) {
          cont.resume(null)
        }
      })
    }
  }

  /**
   * Describes what the signature covers: no query parameters, the content type and the given host
   * as signed headers, and the body text, so callers pass the same string they later send as the
   * body.
   */
  private fun buildSignRequestInfo(host: String, payload: String): SignRequestInfo {
    val requestInfo = SignRequestInfo()
    requestInfo.queryList = arrayListOf()
    requestInfo.signedHeadersList.add(StringCrypto.decrypt("") to contentType)
    requestInfo.signedHeadersList.add(StringCrypto.decrypt("") to host)
    requestInfo.requestBodyStr = payload
    return requestInfo
  }

  /**
   * One timestamp serves both the signer, which gets milliseconds, and the header, which gets
   * whole seconds; for example, 12345678 ms is sent as "12345".
   */
  private fun buildHeaders(payload: String): Headers {
    val builder = Headers.Builder()
    val timestamp = System.currentTimeMillis()

    val authSign = TCSignHelper.sign(
      timestamp = timestamp,
      secretId = keyBean.tmpSecretId,
      secretKey = keyBean.tmpSecretKey,
      signRequestInfo_ = buildSignRequestInfo(host, payload),
      service = StringCrypto.decrypt("")
    )

    // Signature first, then content type, host, the seconds timestamp and the key's token;
    // addNamed skips any pair whose name decodes empty.
    builder.addNamed(StringCrypto.decrypt(""), authSign)
    builder.addNamed(StringCrypto.decrypt(""), contentType)
    builder.addNamed(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    builder.addNamed(StringCrypto.decrypt(""), host)
    builder.addNamed(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    builder.addNamed(StringCrypto.decrypt(""), (timestamp / 1000).toString())
    builder.addNamed(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    builder.addNamed(StringCrypto.decrypt(""), keyBean.token)

    return builder.build()
  }

  /**
   * Posts the image as JSON to endpointUrl, or to ApiConfig.baseUrl() plus DETECT_FACE_PATH when
   * endpointUrl is empty, and returns at once; each handled outcome reaches detectFaceCallback
   * later through postToMainThread.
   */
  fun detectFace(base64: String, attemptCount: Int = 5, detectFaceCallback: DetectFaceCallback) {
    val request = Gson().toJson(TCDetectFaceRequest(base64, attemptCount))
    val mediaType = jsonType(contentType).toMediaType()

    val httpReq = Request.Builder()
        .url(endpointUrl.ifEmpty { ApiConfig.baseUrl() + DETECT_FACE_PATH })
        .headers(buildHeaders(request))
        .post(request.toRequestBody(mediaType))
        .build()

    client.newCall(httpReq).enqueue(object : Callback {
      // Network-level failure with no HTTP response; the exception message is logged.
      override fun onFailure(call: Call, e: IOException) {
        Tag.log(StringCrypto.decrypt("") + e.message)
        postToMainThread { detectFaceCallback.onFailed() }
      }

      override fun onResponse(call: Call, response: Response) {
        // Any status outside 200 to 299 counts as a failure before the body is read.
        if (!response.isSuccessful) {
          Tag.log(StringCrypto.decrypt("") + response)
          postToMainThread { detectFaceCallback.onFailed() }
          return
        }

        // Reads the whole body into one string in 4096-byte chunks until read returns -1.
        val inputStream = DataInputStream(response.body!!.byteStream())
        val buffer = ByteArray(4096)
        val builder = StringBuilder()
        var readCount: Int

        while (inputStream.read(buffer).also { readCount = it } != -1) {
          builder.append(String(buffer, 0, readCount))
        }

        Tag.log(StringCrypto.decrypt("") + builder.toString())

        // Only one nested object of the response JSON is mapped to DetectResponse; the rest of the
        // envelope is ignored.
        val dataObj = JSONObject(builder.toString()).optJSONObject(StringCrypto.decrypt(""))
        val result = GsonUtils.fromJson<DetectResponse>(dataObj?.toString(), DetectResponse::class.java)

        if (result != null) {
          // A null or empty faceInfos list is a failure; the elvis operator binds tighter than ==,
          // so this reads (size ?: 0) == 0.
          if (result.faceInfos?.size ?: 0 == 0) {
            Tag.log(StringCrypto.decrypt(""))
            postToMainThread { detectFaceCallback.onFailed() }
          } else {
            // Keep only faces larger than 34 in both dimensions
            val filtered = mutableListOf<FaceInfo>()
            // The comparison is strict: a 35x35 face is kept and a 34x100 face is dropped, and if
            // every face is dropped onSuccess still receives an empty list.
            result.faceInfos?.forEach {
              if (it.height > 34 && it.width > 34) {
                filtered.add(it)
              }
            }
            // Replaces the list on the parsed result before the result is handed to the callback.
            result.faceInfos = filtered
            postToMainThread {
              detectFaceCallback.onSuccess(result)
            }
          }
        } else {
          // Reached when the data object could not be mapped to a DetectResponse.
          Tag.log(StringCrypto.decrypt(""))
          postToMainThread { detectFaceCallback.onFailed() }
        }
      }
    })
  }

  /**
   * Runs on Dispatchers.IO and returns the converted response, or null when building, sending or
   * converting throws; the exception is only printed.
   */
  suspend fun detectFaceAttributes(base64: String): TCDetectFaceAttributesResponse? {
    return withContext(Dispatchers.IO) {
      try {
        val jsonPayload = Gson().toJson(TCDetectFaceAttributesRequest(base64))
        val payloadType = jsonType(StringCrypto.decrypt(""))
        // Uses the same fallback rule as detectFace, with DETECT_ATTRIBUTES_PATH.
        val cloudUrl = StringCrypto.decrypt("").ifEmpty { ApiConfig.baseUrl() + DETECT_ATTRIBUTES_PATH }

        Post<TCDetectFaceAttributesResponse>(cloudUrl) {
          // The timestamp is taken inside the request block, so the signature and the seconds
          // header share it.
          val timestamp = System.currentTimeMillis()
          addNamedHeader(
            name = StringCrypto.decrypt(""),
            value = TCSignHelper.sign(
              timestamp = timestamp,
              secretId = keyBean.tmpSecretId,
              secretKey = keyBean.tmpSecretKey,
              signRequestInfo_ = buildSignRequestInfo(StringCrypto.decrypt(""), jsonPayload),
              service = StringCrypto.decrypt("")
            )
          )
          addNamedHeader(StringCrypto.decrypt(""), payloadType)
          addNamedHeader(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
          addNamedHeader(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
          addNamedHeader(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
          addNamedHeader(StringCrypto.decrypt(""), (timestamp / 1000).toString())
          addNamedHeader(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
          addNamedHeader(StringCrypto.decrypt(""), keyBean.token)

          // JsonResponseConverter yields the TCDetectFaceAttributesResponse that await returns;
          // the body and mediaType both use payloadType.
          converter = JsonResponseConverter()
          mediaType = payloadType.toMediaType()
          body = jsonPayload.toRequestBody(payloadType.toMediaType())
        }.await()
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    }
  }

  /**
   * Its values are decoded once, when the object is first accessed.
   */
  object RequestValueConstants {
    @JvmField val first: String = StringCrypto.decrypt("")
    @JvmField val second: String = StringCrypto.decrypt("")
    @JvmField val third: String = StringCrypto.decrypt("")
    @JvmField val fourth: String = StringCrypto.decrypt("")
    @JvmField val fifth: String = StringCrypto.decrypt("")
    @JvmField val sixth: String = StringCrypto.decrypt("")
    @JvmField val seventh: String = StringCrypto.decrypt("")
  }

  /**
   * Like the other holders, its value is decoded when the object is first accessed.
   */
  object EndpointConstants {
    @JvmField val value: String = StringCrypto.decrypt("")
  }

  /**
   * Eleven values, each decoded once when the object is first accessed.
   */
  object RequestHeaderConstants {
    @JvmField val first: String = StringCrypto.decrypt("")
    @JvmField val second: String = StringCrypto.decrypt("")
    @JvmField val third: String = StringCrypto.decrypt("")
    @JvmField val fourth: String = StringCrypto.decrypt("")
    @JvmField val fifth: String = StringCrypto.decrypt("")
    @JvmField val sixth: String = StringCrypto.decrypt("")
    @JvmField val seventh: String = StringCrypto.decrypt("")
    @JvmField val eighth: String = StringCrypto.decrypt("")
    @JvmField val ninth: String = StringCrypto.decrypt("")
    @JvmField val tenth: String = StringCrypto.decrypt("")
    @JvmField val eleventh: String = StringCrypto.decrypt("")
  }

  /**
   * Its single value is decoded once, when the object is first accessed.
   */
  object ContentTypeConstants {
    @JvmField val value: String = StringCrypto.decrypt("")
  }

  /**
   * Eight values, each decoded once when the object is first accessed, like the holders above.
   */
  object HeaderNameConstants {
    @JvmField val first: String = StringCrypto.decrypt("")
    @JvmField val second: String = StringCrypto.decrypt("")
    @JvmField val third: String = StringCrypto.decrypt("")
    @JvmField val fourth: String = StringCrypto.decrypt("")
    @JvmField val fifth: String = StringCrypto.decrypt("")
    @JvmField val sixth: String = StringCrypto.decrypt("")
    @JvmField val seventh: String = StringCrypto.decrypt("")
    @JvmField val eighth: String = StringCrypto.decrypt("")
  }
}
