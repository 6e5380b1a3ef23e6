/*
 * Runs one face-swap video job from start to finish: a local media file is uploaded to object
 * storage, the returned URL is submitted as a face task, and the task is then polled until it
 * succeeds, fails or runs out of retries. Control passes from uploadMedia to submitFaceTask to
 * queryTaskStatus, which loops through scheduleRecheck. Every result goes back through the
 * callback wrapper built in start. The singleton holds the cancel flag, the retry budget and the
 * one submitted task as shared state, so only one job is tracked at a time, and start resets the
 * flag for each new run.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.executeCached
import com.brimelor.wallpaper.base.expand.postToMainThread
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiRequests
import unnamed.MaterialListener
import unnamed.OssManager
import unnamed.StringCrypto
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UploadCallback

object VideoChangeFaceHelper {

  /** 已取消，不再回调 */
  private var cancelled = false

  /** 查询任务状态最大次数 */
  var retryCount = 15
  /**
   * Set when the submit reply parses to a task, and cleared when the job ends or is cancelled;
   * cancel() uses it to tell the server which job to stop.
   */
  var currentTask: SubmitTaskBean? = null

  /**
   * Entry point; results reach taskCallback only through the wrapper below, which drops them once
   * cancel() has run.
   */
  fun start(
    context: Context,
    params: RequestTaskParams,
    media: LocalMedia,
    scene: FunctionScene,
    taskCallback: SubmitTaskCallback
  ) {

    cancelled = false

    // The wrapper clears currentTask on success or failure even when cancelled, so a later
    // cancel() does not target a job that has already ended.
    uploadMedia(context, params, media, scene, object : SubmitTaskCallback {
      override fun onSubmitted(bean: SubmitTaskBean) {
        if (cancelled) {
          return
        }
        taskCallback.onSubmitted(bean)
      }

      override fun onSuccess(info: FaceTaskVideoInfo) {
        currentTask = null
        if (cancelled) {
          return
        }
        taskCallback.onSuccess(info)
      }

      override fun onFailure(h: TaskFailure) {
        currentTask = null
        if (cancelled) {
          return
        }
        taskCallback.onFailure(h)
      }
    })
  }

  /**
   * Sends the job and process ids to the cancel endpoint; both replies are only logged, and
   * currentTask is cleared at once without waiting for the reply.
   */
  private fun cancelJob(bean: SubmitTaskBean) {
    val js = JSONObject().apply {
      put(StringCrypto.decrypt(""), bean.jobId)
      put(StringCrypto.decrypt(""), bean.processId)
    }
    ApiRequests().cancelFaceTask(js, object : MaterialListener.JsonCallback {

      override fun onSuccess(response: JSONObject?) {
        Tag.log(StringCrypto.decrypt("") + bean.jobId + StringCrypto.decrypt(""))
      }

      override fun onFailure(response: JSONObject?) {
        Tag.log(StringCrypto.decrypt("") + bean.jobId + StringCrypto.decrypt(""))
      }
    })

    currentTask = null
  }

  /**
   * Sets the flag first so pending polls and callbacks stop, then asks the server to cancel the
   * tracked job, if there is one. A cancel during upload or submission only sets the flag.
   */
  fun cancel() {
    cancelled = true

    currentTask?.let {
      cancelJob(it)
    }
  }


  private fun uploadMedia(
    context: Context,
    maskTaskParams: RequestTaskParams,
    media: LocalMedia,
    scene: FunctionScene,
    taskCallback: SubmitTaskCallback
  ) {
    OssManager.uploadFile(context, OssParameters().apply {
      // The storage path is the configured prefix plus the media's file name, while the bytes are
      // read from its cached file.
      ossFilePath = OssManager.OssConfig.pathPrefix + media.fileName
      contentType = OssManager.OssConfig.host
      path = media.cacheFileName
    }, object : UploadCallback {
      override fun onSuccess(ossUrl: String) {
        Tag.log(StringCrypto.decrypt("") + ossUrl)
        submitFaceTask(context, maskTaskParams, ossUrl, media, scene, taskCallback)
      }

      override fun onFailure() {
        taskCallback.onFailure(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
      }
    })
  }

  private fun submitFaceTask(
    context: Context,
    maskTaskParams: RequestTaskParams,
    uploadOssUrl: String,
    media: LocalMedia,
    scene: FunctionScene,
    taskCallback: SubmitTaskCallback
  ) {

    // The request carries the material ids and the model code plus a one-element input list that
    // holds the uploaded URL.
    val js = JSONObject().apply {
      put(StringCrypto.decrypt(""), maskTaskParams.activityId)
      put(StringCrypto.decrypt("").ifEmpty { "materialId" }, maskTaskParams.materialId)
      put(StringCrypto.decrypt("").ifEmpty { "innerMaterialId" }, maskTaskParams.innerMaterialId)
      put(StringCrypto.decrypt("").ifEmpty { "modelCode" }, maskTaskParams.modelCode)
      val inputUrlList = JSONArray()
      val item = JSONObject().apply {
        put(StringCrypto.decrypt("").ifEmpty { "url" }, uploadOssUrl)
        put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        // When the media's detection response has a selected face, its height, width, x and y are
        // added to the item; otherwise no face box is sent.
        val faceInfo = media.detectResponse?.selectFaceInfo
        if (faceInfo != null) {
          Tag.log(StringCrypto.decrypt("") + faceInfo)
          val detect = JSONObject().apply {
            put(StringCrypto.decrypt("").ifEmpty { "height" }, faceInfo.height)
            put(StringCrypto.decrypt("").ifEmpty { "width" }, faceInfo.width)
            put(StringCrypto.decrypt("").ifEmpty { "x" }, faceInfo.x)
            put(StringCrypto.decrypt("").ifEmpty { "y" }, faceInfo.y)
          }
          put(StringCrypto.decrypt("").ifEmpty { "detectFaceInfo" }, detect)
        }
      }
      inputUrlList.put(item)
      put(StringCrypto.decrypt("").ifEmpty { "inputUrlList" }, inputUrlList)
    }

    val listener = object : MaterialListener.JsonCallback {
      override fun onSuccess(response: JSONObject?) {
        // A null response, or a payload that parses to null, ends the run with TASK_SUBMIT_FAILED.
        response?.optString(StringCrypto.decrypt(""))?.let {
          val fromJson = GsonUtils.fromJson(it, SubmitTaskBean::class.java)
          if (fromJson != null) {
            Tag.log(StringCrypto.decrypt(""))
            // The task and the retry budget are set before onSubmitted and the first query, so
            // cancel() can reach the job and each submission starts with 15 checks.
            currentTask = fromJson
            retryCount = 15
            taskCallback.onSubmitted(fromJson)
            queryTaskStatus(context, scene, fromJson, taskCallback)
          } else taskCallback.onFailure(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
        } ?: taskCallback.onFailure(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
      }

      override fun onFailure(response: JSONObject?) {

        // Only the PORTRAIT_DRIVER scene passes the server's message along with the error.
        if (scene == FunctionScene.PORTRAIT_DRIVER) {
          taskCallback.onFailure(TaskFailure(TaskError.TASK_SUBMIT_FAILED, response?.optString(StringCrypto.decrypt(""))))
        } else {
          taskCallback.onFailure(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
        }
      }

    }
    ApiRequests().submitFaceTask(js, listener)
  }


  /**
   * Performs one status check. It returns silently once cancelled and reports TASK_TIME_OUT when
   * the budget is spent. For example, with a budget of 15 and one retry spent per pending check,
   * at most 15 requests go out with 2-second pauses between them, about 30 seconds in total,
   * before the timeout.
   */
  private fun queryTaskStatus(
    context: Context,
    scene: FunctionScene,
    bean: SubmitTaskBean,
    taskCallback: SubmitTaskCallback
  ) {

    if (cancelled) return
    if (retryCount == 0) {
      Tag.log(StringCrypto.decrypt(""))
      taskCallback.onFailure(TaskFailure(TaskError.TASK_TIME_OUT))
      return
    }

    val js = JSONObject().apply {
      put(StringCrypto.decrypt(""), bean.jobId)
      put(StringCrypto.decrypt(""), bean.processId)
    }
    val jsonListener = object : MaterialListener.JsonCallback {
      override fun onSuccess(response: JSONObject?) {
        response?.optString(StringCrypto.decrypt(""))?.let {
          val fromJson = GsonUtils.fromJson(it, FaceTaskResultBean::class.java)
          if (fromJson != null) {
            Tag.log(StringCrypto.decrypt("") + fromJson.jobStatusCode + StringCrypto.decrypt("") + fromJson.videoInfo)
            // Status 2 with video info counts as success and status 3 as failure; any other case,
            // including status 2 without video info, keeps polling.
            if (fromJson.jobStatusCode == 2 && fromJson.videoInfo != null) {
              taskCallback.onSuccess(fromJson.videoInfo!!)
            } else if (fromJson.jobStatusCode == 3) {
              Tag.log(StringCrypto.decrypt("") + fromJson.jobStatus)
              taskCallback.onFailure(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
            } else {
              scheduleRecheck(context, scene, bean, taskCallback)
            }
          } else scheduleRecheck(context, scene, bean, taskCallback)
        } ?: scheduleRecheck(context, scene, bean, taskCallback)
      }

      // Network failures and unparsable replies also spend retries, the same as a pending status.
      override fun onFailure(response: JSONObject?) {
        scheduleRecheck(context, scene, bean, taskCallback)
      }

    }
    ApiRequests().queryFaceTask(js, jsonListener)
  }

  private fun scheduleRecheck(
    context: Context,
    scene: FunctionScene,
    bean: SubmitTaskBean,
    taskCallback: SubmitTaskCallback
  ) {
    // The count drops before the wait, so the next check sees the reduced budget and stops at
    // zero.
    retryCount--
    // 进行下次检查
    executeCached {
      // The pause runs inside the block passed to executeCached, and the next query is posted
      // through postToMainThread. A cancel during the pause is caught by the flag check in
      // queryTaskStatus.
      Thread.sleep(2000)
      postToMainThread {
        Tag.log(StringCrypto.decrypt(""))
        queryTaskStatus(context, scene, bean, taskCallback)
      }
    }

  }


}
