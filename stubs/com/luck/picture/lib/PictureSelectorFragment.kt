// Stand-in for the app's PictureSelector fork (com.luck.picture.lib, not served by the registry): the screen-less host
// of a pick. It opens the gallery (the app's launcher, else the system's picture picker), copies each picked picture
// into the app's cache, runs the scene's check (face detection and cache copy: MediaExecuteHelper for video face
// change, the first make and the portrait driver, DualFaceMediaExecHelper, HairChangeMediaExecuteHelper,
// MultiMediaExecuteHelper for image-to-video) and hands the pictures to the listener; a cancel, an empty answer or a
// failed check reaches onCancel.
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.config.PickerConfig
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MediaExecCallback
import java.io.File

class PictureSelectorFragment : Fragment() {
    private var config: PictureSelectionConfig? = null
    private var listener: OnResultCallbackListener<LocalMedia>? = null
    private var launched = false

    /**
     * This stub's view is an empty View, and the picking happens on another screen, the app's
     * launcher or the system's GET_CONTENT picker. The PictureSelector library's fragment of this
     * name instead draws its own grid of the device's media.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cfg = config
        if (cfg == null || listener == null) { // recreated without its pick: nothing to answer
            close()
            return
        }
        if (launched) return
        launched = true
        val launcher = cfg.galleryLauncher
        if (launcher != null) launcher.launch(this, cfg, REQUEST_CODE)
        else PickerConfig.create().apply { maxCount = cfg.maxSelectNum }.start(requireActivity(), this, REQUEST_CODE)
    }

    @Deprecated("the picker answers through the fragment's activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        val uris = if (resultCode == Activity.RESULT_OK) pickedUris(data) else emptyList()
        if (uris.isEmpty()) {
            finish(null)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val medias = withContext(Dispatchers.IO) { uris.mapNotNull { copyToCache(it) } }
            if (medias.isEmpty()) finish(null) else check(medias)
        }
    }

    private fun pickedUris(data: Intent?): List<Uri> {
        data ?: return emptyList()
        val clip = data.clipData
        val list = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        return list.take(maxOf(1, config?.maxSelectNum ?: 1))
    }

    /**
     * Copies the picked picture into the cache: the copy is the LocalMedia's realPath and cacheFileName (the file the
     * app works on, as the picker's compress step leaves it), the source URI its path and smartPath, as the picker
     * gives a gallery pick's content URI.
     */
    private fun copyToCache(uri: Uri): LocalMedia? = try {
        val context = requireContext()
        var name: String? = null
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) name = it.getString(0)
            }
        }
        if (name.isNullOrEmpty()) name = uri.lastPathSegment?.substringAfterLast('/')
        if (name.isNullOrEmpty()) name = "picked_${System.currentTimeMillis()}.jpg"
        val dir = File(context.cacheDir, "picker").apply { mkdirs() }
        val file = File(dir, name!!)
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        LocalMedia.generateLocalMedia(context, file.absolutePath).apply {
            path = uri.toString()
            smartPath = uri.toString()
            cacheFileName = file.absolutePath
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun check(medias: List<LocalMedia>) {
        val cfg = config!!
        val page = cfg.extra?.fromPage ?: PageTag("")
        val media = medias.first()
        when (cfg.scene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE, FunctionScene.PORTRAIT_DRIVER ->
                MediaExecuteHelper.execMedia(requireContext(),
                MediaExecuteHelper.Params(media, cfg.scene, cfg.requestTag, page), object : MediaExecCallback {
                    override fun onSuccess(detectResponse: DetectResponse) {
                        media.detectResponse = detectResponse
                        finish(medias)
                    }

                    override fun onFailed(mediaExecError: MediaExecError) = finish(null)
                })

            FunctionScene.DUAL_FACE_IMG -> DualFaceMediaExecHelper.execMediaCheck(this,
                DualFaceMediaExecHelper.DualFaceParams(media, cfg.requestTag, page),
                object : DualFaceMediaExecHelper.DetectCallback {
                    override fun onSuccess(detectResult: DetectResponse) {
                        media.detectResponse = detectResult
                        finish(medias)
                    }

                    override fun onFail(failMsg: String) = finish(null)
                })

            FunctionScene.HAIR_CHANGE -> HairChangeMediaExecuteHelper.execMediaCheck(this,
                MediaExecuteHelper.Params(media, cfg.scene, cfg.requestTag, page),
                object : HairChangeMediaExecuteHelper.MediaCheckCallback {
                    override fun onSuccess(localMedia: LocalMedia) = finish(medias)
                    override fun onFailed(failMsg: String) = finish(null)
                })

            FunctionScene.IMG_TO_VIDEO -> MultiMediaExecuteHelper.checkMedias(this,
                MultiMediaExecuteHelper.MultiMediaParams(medias, cfg.scene, cfg.requestTag, page, cfg.checkFace),
                object : MultiMediaExecuteHelper.MediaCheckCallback {
                    override fun onMediaPassed(medias: List<LocalMedia>) = finish(medias)
                    override fun onCheckResults(results: List<MultiMediaExecuteHelper.MediaCheckResult>) = finish(null)
                })

            else -> finish(medias)
        }
    }

    private fun finish(medias: List<LocalMedia>?) {
        val l = listener
        listener = null
        close()
        if (l == null) return
        if (medias.isNullOrEmpty()) l.onCancel() else l.onResult(ArrayList(medias))
    }

    private fun close() {
        if (isAdded && !parentFragmentManager.isStateSaved) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "PictureSelectorFragment"
        private const val REQUEST_CODE = 0x5e1

        fun start(activity: FragmentActivity, config: PictureSelectionConfig, listener: OnResultCallbackListener<LocalMedia>) {
            val fragment = PictureSelectorFragment()
            fragment.config = config
            fragment.listener = listener
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        }
    }
}
