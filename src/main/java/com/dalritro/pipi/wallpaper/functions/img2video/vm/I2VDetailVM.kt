/*
 * Holds state for the image-to-video detail page: the material item that was tapped, a single
 * media with its position, and a media list. Callers push data through postMedia and
 * postMediaList, which write to private UnPeekLiveData fields. Observers only see the read-only
 * ProtectedUnPeekLiveData views returned by the getters.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.StringCrypto

class I2VDetailVM: ViewModel() {

    private val _mediaPairLiveData: UnPeekLiveData<Pair<LocalMedia, Int>> = UnPeekLiveData()
    val mediaPairLiveData: ProtectedUnPeekLiveData<Pair<LocalMedia, Int>>
        get() = _mediaPairLiveData

    private val _mediaListLiveData: UnPeekLiveData<List<LocalMedia>> = UnPeekLiveData()
    val mediaListLiveData: ProtectedUnPeekLiveData<List<LocalMedia>>
        get() = _mediaListLiveData

    /** 点击对应素材时获取到的素材 */
    var currentItem: I2VListItem? = null

    /**
     * Returns an empty string both when no item is set and when the item's materialName is null.
     */
    fun getItemName(): String {
        return currentItem?.materialName ?: ""
    }

    val defaultText: String = StringCrypto.decrypt("")

    /**
     * postValue may be called from any thread, and the pair reaches observers later on the main
     * thread.
     */
    fun postMedia(media: LocalMedia,pos: Int) {
        _mediaPairLiveData.postValue(Pair(media,pos))
    }

    fun postMediaList(list: List<LocalMedia>) {
        _mediaListLiveData.postValue(list)
    }
}
