/*
 * Wraps an image-picking library behind two entry points: a general pick that hands back one image
 * and an image-to-video pick that hands back a list. Each entry point first asks for a permission
 * through PermissionHelper and opens the picker only in the granted callback. The general path
 * sends its first result through a face-count check for two face scenes, which may show a face
 * dialog or reopen the picker. When the general path is denied, a reward ad is shown, followed by
 * an interstitial ad once it closes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PickExtra
import com.luck.picture.lib.config.PickerConfig
import com.luck.picture.lib.config.PickerImageLoader
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.base.tc.FaceInfo
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import org.greenrobot.eventbus.EventBus

/**
 * 类描述：图片选择工具类
 */
object ImgSelectHelper {
    
    /**
     * 图片选择参数
     */
    class SelectParams(
        var openScene: FunctionScene = FunctionScene.UNKNOWN,
        val fromPage: PageTag,
        var selectorOpenType: String = StringDecoder.decode("").ifEmpty { "album" },
    )
    
    /**
     * 图片选择， 内部带有权限申请
     */
    fun pickImage(
        activity: Activity,
        param: SelectParams,
        callback: MediaPickListener
    ) {
        // Read once here so that both permission branches pass the same open type on to the picker
        // as its request tag.
        val selectorOpenType = param.selectorOpenType
    
        // Scene and source page go to the permission layer so the request is tied to the feature
        // that asked for it.
        val permissionParams = PermissionHelper.Params(param.openScene, param.fromPage)
        // The camera open type needs the camera permission, and every other value falls through to
        // the read/write storage permission.
        if (selectorOpenType == StringDecoder.decode("").ifEmpty { "camera" }) {
            PermissionHelper.requestPermission4Camera(activity, permissionParams, object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    openPictureSelector(activity, param, callback, selectorOpenType)
                }
                override fun onDenied() {
                    // A denial in the camera branch also starts the ad chain and never calls the
                    // callback, so the caller gets neither a picked image nor a cancel.
                    showRewardAd(activity)
                }
            })
        } else {
            // Storage branch, used for the album type and for any type that does not match the
            // camera tag.
            PermissionHelper.requestPermission4RW(activity, permissionParams, object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    openPictureSelector(activity, param, callback, selectorOpenType)
                }
                override fun onDenied() {
                    showRewardAd(activity)
                }
            })
        }
    }
    
    /**
     * 图生视频的图片选择，内部带有权限申请
     *
     * @param activity 所在Activity
     * @param params   配置参数
     * @param openCamera  决定使用的请求标记
     * @param callback   选择回调，选择取消回调
     */
    fun pickImgToVideo(
        activity: Activity,
        params: I2VImgSelectParams,
        openCamera:Boolean,
        callback: PickCallback
    ) {
        // The scene is fixed to IMG_TO_VIDEO, and the default open type is never read on this
        // path, since openImgToVideoPicker takes its request tag from openCamera.
        val selectParams = SelectParams(FunctionScene.IMG_TO_VIDEO, PageTag(""))
        // This path always asks for storage permission, even when openCamera is true.
        PermissionHelper.requestPermission4RW(
            activity,
            PermissionHelper.Params(selectParams.openScene, selectParams.fromPage),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    openImgToVideoPicker(activity, selectParams, params, openCamera, callback)
                }
                // A denial here does nothing: no ad is shown and the callback hears neither a pick
                // nor a cancel.
                override fun onDenied() {}
            }
        )
    }
    
    /**
     * 请求图片选择界面
     */
    private fun openPictureSelector(
        activity: Activity,
        selectParams: SelectParams,
        callback: MediaPickListener,
        selectorOpenType: String = StringDecoder.decode(""),
    ) {
    
        // The selector allows up to three images, but onResult below uses only the first, and the
        // custom image engine limits its own picker to one.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setExtra(PickExtra(selectParams.openScene, selectParams.fromPage))
            .setScene(selectParams.openScene)
            .setSampleCount(1)
            .isPreviewImage(true)
            .setMaxSelectNum(3)
            .setCompress(true)
            .setRequestTag(selectorOpenType)
            .setImageEngine { fragment, _, requestCode ->
                configureFragmentPickerSingle(selectParams, fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // A result goes to handleSelectedMedia only if it holds at least one item, so the
                // first image is the only one that reaches the scene logic.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result returns without calling either callback method.
                    if (result == null) return
                    if (result.size > 0) {
                        val images = result[0]
                        handleSelectedMedia(activity, images, selectParams, callback)
                    }
                }
                
                // The close message is posted before callback.cancel(), so EventBus listeners
                // receive it even if the callback throws.
                override fun onCancel() {
                    EventBus.getDefault().post(CloseImgSelectMessage())
                    callback.cancel()
                }
            })
    }
    
    
    /**
     * Used by configureFragmentPicker to show thumbnails with Glide, which loads into the view for
     * the given context.
     */
    private fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
    
    /**
     * Same Glide load as loadImage, used by the single-image picker configuration.
     */
    private fun loadPreviewImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
    
    /**
     * 图片选择配置
     */
    private fun configureFragmentPicker(
        selectParams: SelectParams,
        fragment: Fragment,
        requestCode: Int
    ) {
        // This configuration allows one image with preview and no compression flag, and is used
        // only by the image-to-video selector.
        val pickerConfig = PickerConfig.create()
        pickerConfig.maxCount = 1
        pickerConfig.isPreview = true
        pickerConfig.extra = PickExtra(selectParams.openScene, selectParams.fromPage)
        pickerConfig.imageLoader = PickerImageLoader { context, url, view ->
            loadImage(
                context, url, view
            )
        }
        // requireActivity() throws if the fragment is not attached to an activity, so the engine
        // callback must run while the fragment is attached.
        pickerConfig.start(fragment.requireActivity(), fragment, requestCode)
    }
    
    /**
     * 图片选择配置
     */
    private fun configureFragmentPickerSingle(
        selectParams: SelectParams,
        fragment: Fragment,
        requestCode: Int
    ) {
        val pickerConfig = PickerConfig.create()
        // Compression is the only setting that differs from configureFragmentPicker.
        pickerConfig.isCompress = true
        pickerConfig.maxCount = 1
        pickerConfig.isPreview = true
        pickerConfig.extra = PickExtra(selectParams.openScene, selectParams.fromPage)
        pickerConfig.imageLoader = PickerImageLoader { context, url, view ->
            loadPreviewImage(
                context, url, view
            )
        }
        // The fragment and request code are passed on so the result comes back to the fragment the
        // selector supplied.
        pickerConfig.start(fragment.requireActivity(), fragment, requestCode)
    }
    
    /**
     * 处理选择的文件
     *
     * FunctionScene.VIDEO_FACE_CHANGE
     * FunctionScene.DUAL_FACE_IMG 两个场景需要按人脸数量处理
     * 其余场景不做要求，直接返回照片信息
     */
    private fun handleSelectedMedia(
        activity: Activity,
        images: LocalMedia,
        selectParams: SelectParams,
        callback: MediaPickListener
    ) {
        // Only these two scenes look at face data, and every other scene returns the image
        // unchanged in the else branch.
        if (selectParams.openScene == FunctionScene.VIDEO_FACE_CHANGE
            || selectParams.openScene == FunctionScene.DUAL_FACE_IMG
        ) {
            // Face data is read from the detection result stored on the picked media.
            val faceInfos: List<FaceInfo>? = images.detectResponse.faceInfos
            // 没有人脸信息时按一张脸处理
            val faceNum = if (faceInfos == null) 1 else faceInfos.size
            
            // 根据人脸数量进行弹窗等后续操作
            when {
                // Covers both a single detected face and missing face data, which counts as one,
                // so an image with null faceInfos is accepted without a dialog.
                faceNum == 1 -> {
                    // 只有一张脸，直接回调
                    callback.onMediaPicked(images)
                }
                
                // With more than one face the callback is postponed until the user confirms in the
                // dialog. For example, three faces show the dialog and onConfirm delivers the same
                // image object.
                faceNum > 1 -> {
                    // 多张脸，展示选择弹窗
                    ImgFaceSelectDialog.show(activity, ImgFaceSelectDialog.ImgFaceSelectParams(images, selectParams.openScene),
                        object : ImgFaceSelectDialog.ImgFaceSelectCallback {
                            override fun onConfirm() {
                                callback.onMediaPicked(images)
                            }
                    
                            // Closing the dialog reopens the selector with the default request
                            // tag, not the original selectorOpenType, and the same callback is
                            // reused.
                            override fun onClose() {
                                // 重新打开选择界面
                                openPictureSelector(activity, selectParams, callback)
                            }
                    
                            // Choosing to change the image reopens the selector in the same way,
                            // so a new pick comes back through this method again.
                            override fun onChange() {
                                // 重新打开选择界面
                                openPictureSelector(activity, selectParams, callback)
                            }
                        })
                }
                
                else -> {
                    // 无脸时提示
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
            
        } else {
            // Scenes without face rules deliver the first image straight away.
            callback.onMediaPicked(images)
        }
    }
    
    
    /**
     * The two ads are chained: the reward ad shows as soon as it loads, and the interstitial
     * starts only from its close event.
     */
    private fun showRewardAd(activity: Activity) {
        AdLoader2.Builder(AdTag.AD_44002)
            .showOnLoad()
            .listener(object : AdListener3() {
                // The super call comes first so AdListener3 still runs its own close handling
                // before the next ad starts.
                override fun onAdClosed(adLoader: AdLoader2) {
                    super.onAdClosed(adLoader)
                    showInterstitialAd(activity)
                }
            })
            .build().showAd(activity)
    }
    
    /**
     * The interstitial has no listener, so nothing follows when it closes.
     */
    private fun showInterstitialAd(activity: Activity) {
        AdLoader2.Builder(AdTag.AD_22004)
            .showOnLoad()
        .build().showAd(activity)
    }

    /**
     * 请求图生视频的图片选择界面
     */
    private fun openImgToVideoPicker(
        activity: Activity,
        selectParams: SelectParams,
        params: I2VImgSelectParams,
        openCamera:Boolean,
        callback: PickCallback
    ) {
        // Unlike the general selector, this one enables cropping and passes the face check flag,
        // single image type and sample list from I2VImgSelectParams.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setExtra(PickExtra(selectParams.openScene, selectParams.fromPage))
            .setScene(FunctionScene.IMG_TO_VIDEO)
            .setCheckFace(params.checkFace)
            .setSingleImgType(params.singleImgType)
            .setSampleList(params.sampleList)
            .setSampleCount(1)
            .setRequestTag(StringDecoder.decode(if (openCamera) "" else ""))
            .isPreviewImage(true)
            .setMaxSelectNum(3)
            .setCrop(true)
            .setCompress(true)
            .setImageEngine { fragment, _, requestCode ->
                configureFragmentPicker(selectParams, fragment, requestCode)
            }
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Every result is passed on as a list, with no face count rule, because the face
                // check is handed to the selector through setCheckFace.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result is reported as a cancel, which differs from the general path,
                    // where a null result is ignored.
                    if (result == null) {
                        callback.cancel()
                        return 
                    }
                    // 过滤掉空元素
                    val images = buildList(result.size) {
                        // Null entries are dropped, so the list may be shorter than the result or
                        // empty. A result of two images and one null gives a list of two.
                        for (image in result) {
                            if (image != null) {
                                add(image)
                            }
                        }
                    }
                    
                    // onPicked may receive an empty list if every entry was null.
                    callback.onPicked(images)
                }
                
                // Cancel posts the same close message as the general selector before telling the
                // callback.
                override fun onCancel() {
                    EventBus.getDefault().post(CloseImgSelectMessage())
                    callback.cancel()
                }
            })
    }

}
