/*
 * Shows the saved pictures in a horizontal row led by an add tile, so adapter position p maps to
 * items[p - 1]. Each change goes through SpecialEffectsModuleHelper first, and reload then
 * rebuilds the local items copy from it. MAKE mode lets taps select, while editMode overrides any
 * mode and turns taps into deletes. The callback hears of a pick or a delete only after that
 * reload.
 */
package com.dalritro.pipi.wallpaper.mine

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import unnamed.ImgSelectHelper
import unnamed.MediaPickListener
import unnamed.StringCrypto

/**
 * The user's saved face pictures in a row (missing from the first commit): an "add" tile that picks a new picture
 * and saves it, then the saved ones (SpecialEffectsModuleHelper's picture list). In the making scene a tap selects
 * the face to use; in edit mode a tap deletes it.
 */
class MinePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    enum class SceneMode { MINE, MAKE }

    open class Params(val mode: SceneMode, val scene: FunctionScene)

    class ListConfig(mode: SceneMode, scene: FunctionScene) : Params(mode, scene)

    interface EventCallback {
        /** A picture was deleted. */
        fun onListChanged()

        /** A new picture was picked (and saved). */
        fun onMediaPicked(media: LocalMedia)
    }

    private var params = Params(SceneMode.MINE, FunctionScene.UNKNOWN)
    private var callback: EventCallback? = null
    private var material: MaterialBean? = null
    private var editMode = false
    /**
     * Index into items, not an adapter position; -1 means none, and getSelectedItem then returns
     * null through getOrNull.
     */
    private var selected = -1
    private val items = ArrayList<MinePictureBeanWrapper>()
    private val listAdapter = PictureAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = listAdapter
        // Runs once with the default MINE params, so nothing is marked selected until setParams
        // reloads.
        reload()
    }

    fun setup(config: ListConfig) = setParams(config)

    fun setParams(params: Params) {
        this.params = params
        reload()
    }

    fun setEventCallback(callback: EventCallback) {
        this.callback = callback
    }

    fun setMaterial(material: MaterialBean) {
        this.material = material
    }

    /** Reads the saved pictures again. */
    fun reload() {
        items.clear()
        items.addAll(SpecialEffectsModuleHelper.loadPictureList())
        // Outside MAKE mode takeIf gives null, so selected is -1; in MAKE mode, flags [false,
        // true, true] give 1, and no flagged picture gives -1.
        selected = items.indexOfFirst { it.selected }.takeIf { params.mode == SceneMode.MAKE } ?: -1
        listAdapter.notifyDataSetChanged()
    }

    fun refresh() = reload()

    fun setEditMode(edit: Boolean) {
        editMode = edit
        listAdapter.notifyDataSetChanged()
    }

    /** Whether the list is in edit (delete) mode. */
    fun hasSelection(): Boolean = editMode

    fun hasSelectedItems(): Boolean = editMode

    /** Whether nothing is left to edit. */
    fun isSelectionFull(): Boolean = items.isEmpty()

    /** The face picked to make with, if any. */
    fun getSelectedItem(): LocalMedia? = items.getOrNull(selected)?.media

    /**
     * Walks baseContext through the wrapper chain until it meets an Activity; returns null when
     * none is found, and onAddClick then does nothing.
     */
    private fun activity(): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    private fun onAddClick() {
        val activity = activity() ?: return
        ImgSelectHelper.pickImage(activity, ImgSelectHelper.SelectParams(params.scene, PageTag(StringCrypto.decrypt(""))),
            object : MediaPickListener {
                override fun onMediaPicked(localMedia: LocalMedia) {
                    // Saves before reloading so the rebuilt list already holds the new picture
                    // when the callback runs.
                    SpecialEffectsModuleHelper.saveFaceMedia(localMedia, 0)
                    reload()
                    callback?.onMediaPicked(localMedia)
                }

                override fun cancel() {}
            })
    }

    /**
     * Edit mode is checked first, so in MAKE mode with editing on, a tap deletes rather than
     * selects.
     */
    private fun onPictureClick(index: Int) {
        if (editMode) {
            // Removes through the helper and reloads, so selected is recomputed from the helper's
            // flags rather than left on a shifted index.
            SpecialEffectsModuleHelper.removePicture(index)
            reload()
            callback?.onListChanged()
        } else if (params.mode == SceneMode.MAKE) {
            selected = index
            // Tells the helper too, because reload reads the selection only from the helper's
            // flags.
            SpecialEffectsModuleHelper.selectPicture(index)
            listAdapter.notifyDataSetChanged()
        }
    }

    private inner class PictureAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_picture, parent, false)) {}

        /**
         * One extra row for the add tile, so an empty list still shows one tile.
         */
        override fun getItemCount(): Int = items.size + 1

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val face = holder.itemView.findViewById<ImageView>(R.id.ivFace)
            val mark = holder.itemView.findViewById<ImageView>(R.id.ivMark)
            // Position 0 is the add tile; the early return skips picture loading and marks.
            if (position == 0) {
                face.setImageResource(R.mipmap.ic_mine_picture_add)
                mark.visibility = View.GONE
                holder.itemView.setOnClickListener { onAddClick() }
                return
            }
            val index = position - 1
            val media = items[index].media
            val path = media.realPath ?: media.path ?: ""
            // Loads a File when that path exists on disk, otherwise gives Glide the raw string.
            Glide.with(face).load(if (File(path).exists()) File(path) else path)
                .placeholder(R.mipmap.img_defalut_item_placeholder).into(face)
            // The delete mark wins over the selection tick, so the two never show on one row.
            when {
                editMode -> {
                    mark.setImageResource(R.mipmap.ic_mine_work_delete_s)
                    mark.visibility = View.VISIBLE
                }
                // Reached only in MAKE mode, as selected is -1 in MINE mode.
                index == selected -> {
                    mark.setImageResource(R.mipmap.ic_pay_type_select)
                    mark.visibility = View.VISIBLE
                }
                else -> mark.visibility = View.GONE
            }
            // Each bind replaces the listener, so a recycled row acts on its current index.
            holder.itemView.setOnClickListener { onPictureClick(index) }
        }
    }
}
