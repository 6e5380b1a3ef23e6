/*
 * Shows a rounded horizontal strip with an add button followed by a horizontal list of the user's
 * picked images, filled from MaterialJsonCodec's stored media list. A pick from ImgSelectHelper is
 * stored, the list is rebuilt, and the image is recorded for whichever slot the linked
 * DualFaceTargetBundleView has selected and passed to that view. Two maps keyed by slot 0 and 1
 * hold each slot's chosen LocalMedia and its list position, with -1 meaning empty. The adapter's
 * toggle mode swaps selection marks for delete buttons. The picker only opens after
 * attachActivity, and row taps do nothing until bindTargetBundleView has run.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import unnamed.DpConverter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding

import unnamed.ImgSelectHelper
import unnamed.MaterialJsonCodec
import unnamed.MediaPickListener
import unnamed.StringCrypto
import unnamed.ImageLoader
import unnamed.resolve

class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BLLinearLayout(context, attrs, defStyleAttr) {

    private val mediaList: MutableList<LocalMedia> = mutableListOf()
    private var targetBundleView: DualFaceTargetBundleView? = null
    private var activity: Activity? = null

    /**
     * Slot index to the media chosen for that slot; an entry is dropped when its media is deleted
     * from the list.
     */
    val selectedMediaMap: HashMap<Int, LocalMedia> = HashMap()

    /**
     * Slot index to the adapter position of that slot's media, starting at -1 for both slots;
     * updateTargetSlot reads slot 1 from here.
     */
    private val selectedIndexMap = HashMap<Int, Int>().apply {
        put(0, -1)
        put(1, -1)
    }

    private val addButton: ImageView
    private val recyclerView : RecyclerView

    init {
        background = DrawableCreator.Builder()
            .setSolidColor(StringCrypto.decode("").resolve())
            .setCornersRadius(DpConverter.intDpToPxFloat(16, context))
            .build()
        gravity = Gravity.CENTER_VERTICAL
        setPadding(DpConverter.intDpToPx(12, context), 0, 0, 0)

        addButton = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(DpConverter.intDpToPx(48, context), DpConverter.intDpToPx(48, context))
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }
        addView(addButton)
        bindAddButton()

        recyclerView = RecyclerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DpConverter.intDpToPx(48, context)
            ).apply {
                setMargins(DpConverter.intDpToPx(12, context), 0, 0, 0)
            }
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        addView(recyclerView)

        initLibList()
    }

    /**
     * Flips the adapter's toggle mode, which onBind reads to show delete buttons in place of
     * selection marks.
     */
    fun refreshList() {
        recyclerView.bindingAdapter.toggle()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(bundle: DualFaceTargetBundleView) {
        targetBundleView = bundle
        // Any selection change in the bundle rebinds every row, because which row shows a mark
        // depends on the bundle's current slot.
        targetBundleView?.onSelectionChangedListener = {
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    fun attachActivity(activityParam: Activity) {
        activity = activityParam
        showPickerIfEmpty()
    }

    /**
     * Returns the adapter's toggle mode, not whether mediaList has items; row taps are ignored
     * while it is true.
     */
    fun isListEmpty(): Boolean {
        return recyclerView.bindingAdapter.toggleMode
    }

    /**
     * Opens the picker automatically only when the stored media list has no entries.
     */
    private fun showPickerIfEmpty(){
        if (MaterialJsonCodec.getMediaList().isEmpty()) {
            openPicker()
        }
    }

    private fun openPicker() {
        // Does nothing until attachActivity has supplied an activity.
        activity?.let {
            ImgSelectHelper.pickImage(it,
                ImgSelectHelper.SelectParams(FunctionScene.DUAL_FACE_IMG, PageTag(StringCrypto.decode(""))),
                object : MediaPickListener {
                    // The media is stored first so the list that applySelectedMedia rebuilds
                    // already contains it; only then may slot 1 become the target.
                    override fun onMediaPicked(media: LocalMedia) {
                        MaterialJsonCodec.addMedia(media)
                        applySelectedMedia(media)
                        updateTargetSlot()
                    }
                    override fun cancel() {

                    }
                })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applySelectedMedia(media: LocalMedia) {
        mediaList.clear()
        mediaList.addAll(MaterialJsonCodec.getMediaList())
        recyclerView.models = mediaList

        // With no bundle view bound, the pick is recorded for slot 0; indexOf gives its position
        // in the freshly rebuilt list.
        val idx = targetBundleView?.getSelectedIndex() ?: 0
        selectedMediaMap[idx] = media
        selectedIndexMap[idx] = mediaList.indexOf(media)
        targetBundleView?.setUserMedia(media)

        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    // Clears slots pointing at the removed item and shifts later positions down by one
    private fun shiftSelectionsAfterRemove(removedIndex: Int) {
        // Example: slots hold positions 2 and 5 and position 2 is removed; the first slot becomes
        // -1 and its image is cleared, the second becomes 4. Positions before the removed one are
        // left as they are.
        selectedIndexMap.entries.forEach { (key, value) ->
            when {
                value == removedIndex -> {
                    selectedIndexMap[key] = -1
                    targetBundleView?.clearUserImg(key)
                    selectedMediaMap.remove(key)
                }
                value > removedIndex -> selectedIndexMap[key] = value - 1
            }
        }
    }

    private fun initLibList() {
        mediaList.clear()
        mediaList.addAll(MaterialJsonCodec.getMediaList())

        // Orientation 0 makes the list horizontal, with a 12dp gap between items.
        recyclerView.linear(0)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DpConverter.intDpToPx(12, context), false)
                includeVisible = true
            }
            .setup {
                addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)

                // A tap assigns the row to the bundle's current slot, then rebinds the old and new
                // positions so the mark moves between them.
                onClick(R.id.csl_user_img) {
                    if (isListEmpty()) return@onClick
                    val pos = layoutPosition
                    val idx = targetBundleView?.getSelectedIndex() ?: return@onClick
                    val prevIndex = selectedIndexMap[idx]

                    selectedIndexMap[idx] = pos
                    selectedMediaMap[idx] = getModel<LocalMedia>()

                    // A missing previous position rebinds row 0 instead.
                    notifyItemChanged(prevIndex ?: 0)
                    notifyItemChanged(pos)

                    targetBundleView?.setUserMedia(getModel<LocalMedia>())

                    // Choosing for slot 1 ends here; a choice for slot 0 goes on to
                    // updateTargetSlot, which moves the bundle to slot 1 while slot 1 is still
                    // empty.
                    if (idx == 1) {
                        return@onClick
                    }
                    updateTargetSlot()
                }

                onClick(R.id.iv_btn_delete) {
                    removeMedia(layoutPosition, getModel<LocalMedia>())
                }

                onBind {
                    val binding = ItemDualFaceUserImgLibBinding.bind(itemView)
                    val media = getModel<LocalMedia>()
                    ImageLoader.loadImageRounded(
                        binding.ivUserImg,
                        media.cacheFileName,
                        DpConverter.intDpToPx(24, context)
                    )
                    val currentIdx = targetBundleView?.getSelectedIndex() ?: 0
                    // Compares this row's position with the one stored for the bundle's current
                    // slot, or slot 0 when no bundle is bound; the mark stays hidden in toggle
                    // mode.
                    val isSelected = selectedIndexMap[currentIdx] == layoutPosition
                    binding.selectedMark.setVisibility(if (isSelected && !toggleMode) View.VISIBLE else View.GONE)
                    binding.deleteBtn.setVisibility(if (toggleMode) View.VISIBLE else View.GONE)
                }


                // Rebinds just the toggled row so its delete button and mark follow the mode.
                onToggle { position, checked, allChecked ->
                    notifyItemChanged(position)
                }

            }
            .models = mediaList
    }

    /**
     * Removes the media from storage and from mediaList, then shifts the slot positions before
     * rebinding every row from index to the end. Example: with 6 items, removing index 2 leaves 5
     * items and rebinds rows 2 through 4.
     */
    private fun removeMedia(index: Int, media: LocalMedia) {
        MaterialJsonCodec.removeMedia(media)
        mediaList.removeAt(index)
        recyclerView.bindingAdapter.notifyItemRemoved(index)

        shiftSelectionsAfterRemove(index)

        recyclerView.bindingAdapter.notifyItemRangeChanged(index, mediaList.size - index)
    }

    private fun bindAddButton() {
        addButton.setOnClickListener { openPicker() }
    }

    // Moves the target bundle to slot 1 while that slot has no image yet
    private fun updateTargetSlot() {
        val idx = selectedIndexMap[1]
        if (idx == -1) {
            targetBundleView?.selectIndex(1)
        }
    }
}
