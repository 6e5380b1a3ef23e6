/*
 * Uploads local files to Alibaba Cloud OSS with short-lived STS credentials and reports each
 * uploaded object's URL. uploadFile first runs refreshCredentials, which fetches an STS config
 * through ApiRequests only when no client exists or the recorded expiry has passed. That refresh
 * stores the config, bucket name and expiry and builds the OSS client. Only after it succeeds does
 * the upload start, so ossClient, bucketName and stsConfig are shared state that the refresh must
 * fill before any put. uploadFileSuspend wraps the callback flow for coroutines, and the nested
 * OssConfig holds mutable host and path-prefix settings.
 */
package unnamed

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.oss.StsConfigBean
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object OssManager {
    /**
     * Returns the object itself, so callers can reach it through an instance property.
     */
    val instance: OssManager
        get() = this

    /**
     * Exposed as a plain static field to Java callers.
     */
    @JvmField
    val logTag: String = StringDecoder.decode("")
    private var ossClient: OSS? = null
    private var bucketName: String = StringDecoder.decode("")
    /**
     * Zero means no credentials have been fetched yet, and isTokenExpired treats that as expired.
     */
    private var tokenExpireTime: Long = 0 // 记录 token 过期时间
    /**
     * Kept from the last refresh so that the success callback can build the file URL from its
     * endpoint.
     */
    private var stsConfig: StsConfigBean? = null

    /**
     * 判断token是否过期
     */
    private fun isTokenExpired(): Boolean {
        if (tokenExpireTime == 0L) return true // 初始状态，token过期
        // Uses the same clock as the expiry set in refreshCredentials, so the two values are
        // comparable.
        var currentTimeMillis = DateUtil.getFixedSkewedTimeMillis()
        return currentTimeMillis > tokenExpireTime
    }

    /**
     * The caller receives exactly one of onSuccess or onFailure, whether credentials fail to
     * refresh or the put itself fails.
     */
    fun uploadFile(context: Context, parameters: OssParameters, np: UploadCallback) {
        refreshCredentials(context, object : StsRefreshCallback {
            override fun onSuccess() {
                // 2.创建 PutObjectRequest 对象。
                // bucketName 传入已创建的Bucket名称
                // ObjectName 传入Object的完整路径。
                // localFile 传入本地文件的完整路径。
                val put = PutObjectRequest(
                    bucketName,
                    parameters.ossFilePath,
                    parameters.path
                )

                // 3.通过 OSSClient 的 asyncPutObject 异步上传文件。
                val task = ossClient!!.asyncPutObject(
                    put,
                    object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            // The client and service exceptions are not passed on, so the callback
                            // carries no failure detail.
                            Tag.log(StringDecoder.decode(""))
                            np.onFailure()
                        }

                        override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult?
                        ) {
                            // With an endpoint E, bucket B and object path P, a scheme in E gives
                            // E/B/P; without a scheme, the decoded prefix is followed by B.E/P,
                            // with the bucket as a subdomain.
                            val endpoint = stsConfig!!.endpoint!!
                            // an endpoint given with its scheme is a storage server's own address (the stand-in's,
                            // on this machine): the bucket is a folder under it, not a host name before it
                            val fileUrl = if (endpoint.contains("://")) "$endpoint/$bucketName/${parameters.ossFilePath}"
                            else StringDecoder.decode("") + bucketName +
                                        "." + endpoint + "/" + parameters.ossFilePath
                            Tag.log(StringDecoder.decode("") + fileUrl)
                            np.onSuccess(fileUrl)
                        }
                    })
            }

            override fun onFailed() {
                np.onFailure()
            }
        })
    }

    /**
     * Failure does not throw: the continuation resumes with an empty string, so callers must treat
     * "" as a failed upload.
     */
    suspend fun uploadFileSuspend(context: Context, data: OssParameters): String {
        return suspendCoroutine { cont ->
            uploadFile(context, data, object : UploadCallback {
                override fun onSuccess(filePath: String) {
                    cont.resume(filePath)
                }

                override fun onFailure() {
                    cont.resume("")
                }
            })
        }
    }

    private fun refreshCredentials(context: Context, np: StsRefreshCallback) {
        // The cached client is reused until ten minutes after the last fetch, and a new config is
        // requested only on first use or after that point.
        if (ossClient == null || isTokenExpired()) {
            ApiRequests().requestStsConfig(object : MaterialListener.JsonCallback {
                override fun onSuccess(resultJson: JSONObject?) {
                    // A null JSON body falls through to the elvis branch and reports failure.
                    resultJson?.let {
                        val cosTxCredential = it.optString(StringDecoder.decode(""))
                        // If the nested credential string cannot be parsed, the return exits
                        // onSuccess early and reports failure without touching the stored state.
                        val cosConfigBean: StsConfigBean = GsonUtils.fromJson(
                            cosTxCredential,
                            StsConfigBean::class.java
                        ) ?: return np.onFailed()
                        stsConfig = cosConfigBean
                        Tag.log(StringDecoder.decode(""))
                        // When the config has no bucket, the decoded default is used instead.
                        bucketName = cosConfigBean.bucket ?: StringDecoder.decode("")
                        // token 在 10 分钟后视为过期
                        tokenExpireTime = DateUtil.getFixedSkewedTimeMillis() + 10 * 60 * 1000
                        if (ossClient != null && isTokenExpired()) {
                            Tag.log(StringDecoder.decode(""))
                            ossClient?.updateCredentialProvider(
                                OSSStsTokenCredentialProvider(
                                    cosConfigBean.accessKeyId!!,
                                    cosConfigBean.accessKeySecret!!,
                                    cosConfigBean.securityToken!!
                                )
                            )
                        } else {
                            Tag.log(StringDecoder.decode(""))
                            // Each of accessKeyId, accessKeySecret, securityToken and endpoint
                            // must be present, or the non-null assertions throw inside this
                            // callback.
                            val provider = OSSStsTokenCredentialProvider(
                                cosConfigBean.accessKeyId!!,
                                cosConfigBean.accessKeySecret!!,
                                cosConfigBean.securityToken!!
                            )
                            // The application context is passed so that the client does not hold
                            // on to the caller's context.
                            ossClient =
                                OSSClient(context.applicationContext, cosConfigBean.endpoint!!, provider)
                        }

                        np.onSuccess()
                    } ?: np.onFailed()

                }

                override fun onFailed(resultJson: JSONObject?) {
                    // On a failed request, a short toast is shown before the caller is told.
                    ToastUtils.showShort(StringDecoder.decode(""))
                    np.onFailed()

                }
            })
        } else {
            Tag.log(StringDecoder.decode(""))
            np.onSuccess()
        }
    }

    /**
     * Both vars are evaluated once, when the object is first used. The properties and functions
     * below read them through, so any later write to host or pathPrefix is seen through every
     * accessor.
     */
    object OssConfig {
        var host: String = StringDecoder.decode("")
        var pathPrefix: String = StringDecoder.decode("") + DeviceInformation.pathSegment() + "/"

        val instance: OssConfig
            get() = this
        val PATH_PREFIX: String
            get() = pathPrefix
        val CONTENT_TYPE: String
            get() = host
        val contentType: String
            get() = host

        fun pathPrefix(): String = pathPrefix

        fun host(): String = host

    }
}
