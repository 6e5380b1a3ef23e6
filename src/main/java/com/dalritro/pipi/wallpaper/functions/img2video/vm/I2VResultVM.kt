/*
 * Holds the result page's video and tracking source, and runs the album save. Each save step is
 * reported as a pair of SaveState and message on a LiveData. setResultVideo must come before
 * setAutoSave or saveVideo, because saving reads the video's URL. A non-empty source decides
 * whether events are tracked.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import unnamed.AnalyticsTracker
import unnamed.MediaSaver
import unnamed.SaveCallback
import unnamed.StringCrypto
import unnamed.UserSettings

/**
 * The image-to-video result page's model (missing from the first commit): the video, where it came from, and
 * saving it to the album once (a second save answers SAVED).
 */
class I2VResultVM : ViewModel() {

    enum class SaveState { SAVING, SUCCESS, SAVED, FAILED }

    private var resultVideo: I2VTaskResultVideo? = null
    private var source: String = ""
    /**
     * Set only after a successful save. From then on, every save request answers SAVED without
     * saving again.
     */
    private var saved = false
    /**
     * The second value carries the error name on FAILED and is empty in every other state.
     */
    private val saveResult = MutableLiveData<Pair<SaveState, String>>()

    fun getResultVideo(): I2VTaskResultVideo? = resultVideo

    fun setResultVideo(video: I2VTaskResultVideo?) {
        resultVideo = video
    }

    fun setSource(value: String) {
        source = value
    }

    /** With auto-save the video is saved as soon as the page opens. */
    fun setAutoSave(autoSave: Boolean) {
        // Uses the application context, so no activity is held by the save.
        if (autoSave) saveVideo(Utils.getApp())
    }

    fun getSaveResult(): LiveData<Pair<SaveState, String>> = saveResult

    /** The source (the template's name) is known: the page's events go to the stat tracker. */
    fun useStatTracker(): Boolean = source.isNotEmpty()

    fun getTrackKey(): String = StringCrypto.decrypt("")

    fun getTrackSource(): String = source

    /**
     * Every event carries the source and the user's gender code along with the action and the
     * target.
     */
    fun trackEvent(action: String, target: String) {
        AnalyticsTracker.track(
            getTrackKey(),
            AnalyticsTracker.buildParams(action, target, source, UserSettings.getGender().code)
        )
    }

    fun saveVideo(context: Context) {
        val url = resultVideo?.url.orEmpty()
        if (saved) {
            saveResult.value = SaveState.SAVED to ""
            return
        }
        // Nothing happens without a URL or while a save is still running, so repeated taps start
        // only one save.
        if (url.isEmpty() || saveResult.value?.first == SaveState.SAVING) return
        saveResult.value = SaveState.SAVING to ""
        MediaSaver.saveVideo(context, url, object : SaveCallback {
            override fun onSuccess() {
                // The flag is set before SUCCESS is posted, so a later request answers SAVED.
                // postValue, unlike the direct assignment above, lets the callback run on any
                // thread.
                saved = true
                saveResult.postValue(SaveState.SUCCESS to "")
            }

            override fun onError(error: MediaSaveError) {
                saveResult.postValue(SaveState.FAILED to error.name)
            }
        })
    }
}
