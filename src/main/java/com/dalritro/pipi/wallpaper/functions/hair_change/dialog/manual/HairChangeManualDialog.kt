/*
 * Shows a full-screen popup where the user pages through a two-column grid of haircut materials,
 * picks one and confirms it to a caller-supplied listener. Pages come from a page controller whose
 * loader posts a JSON request with a page number and a page size of 18. Previous and next taps
 * cancel the running load, fetch another page, replace the grid and refresh which paging buttons
 * show. One field holds the selection: cover taps set it, item binding compares against it, and
 * the first item of a non-empty initial page is preselected. Most user actions also send an
 * analytics event carrying gender and category.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

import unnamed.DpConverter
import android.content.Context
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeManualBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDialogHairChangeManualListHaircutBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.JsonResponseConverter
import com.lxj.xpopup.XPopup
import unnamed.JsonRequestBody
import unnamed.SelectedOverlay
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.ImageLoader

class HairChangeManualDialog(
    context: Context,
    private val gender: GenderEnum,
    private val categoryId: Int,
    private val listener: DialogListener
) : BaseFullScreenPopupView(context) {

    companion object {
        fun show(
            context: Context,
            gender: GenderEnum,
            categoryId: Int,
            listener: DialogListener
        ) {
            // Outside touches do not dismiss the popup; the close button reports closing to the
            // listener instead.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .asCustom(HairChangeManualDialog(context, gender, categoryId, listener))
                .show()
        }

        /**
         * The same value is sent as the request's page size and given to the controller, so both
         * agree on page length.
         */
        private const val PAGE_SIZE = 18
    }

    /**
     * Null until a non-empty first page loads or a cover is tapped; confirming does nothing while
     * it is null.
     */
    private var selectedMaterial: MaterialBean? = null
    private lateinit var binding: DialogHairChangeManualBinding
    /**
     * Holds the latest prev/next load so the next tap can cancel it before starting another.
     */
    private var loadJob: Job? = null
    /**
     * Created in initList, which onCreate runs before wiring the paging buttons, so paging never
     * reaches it uninitialised.
     */
    private lateinit var pageController: HairChangeManualPageController<MaterialBean>
    private fun nextPage() {
        if (!pageController.hasNext()) return
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
        }
        loadJob = lifecycleScope.launch {
            // The controller picks the page number and reaches fetchList through the lambda given
            // in initList.
            val listLoaded = pageController.loadNextPage()
            submitList(listLoaded)
            // Runs after the load so visibility reflects the controller's new position.
            updatePageButtons()
        }
    }

    private fun updatePageButtons() {
        binding.nextButton.isVisible = pageController.hasNext()
        binding.prevButton.isVisible = pageController.hasPrev()
    }

    /**
     * Element name, type and item name vary per call and default to empty; gender and category
     * come from the constructor.
     */
    private fun sendEvent(op_element_name: String, op_element_type: String = "", op_item_name: String = "") {
        AnalyticsTracker.trackEvent(
            eventName = StringCrypto.decode(""),
            properties = AnalyticsTracker.buildProperties(
                python_client_id = UserSettings.getGender().code,
                spm_type = op_element_name,
                page_type = StringCrypto.decode(""),
                programme_id = StringCrypto.decode(""),
                biz_name = op_element_type,
                model_id = op_item_name,
                model_type = gender.code.toString(),
                qualified_id = categoryId.toString()
            )
        )
    }

    /**
     * The event is sent before paging, so a tap is tracked even when no next page exists.
     */
    private fun onNextClicked() {
        sendEvent(op_element_name = StringCrypto.decode(""), op_element_type = StringCrypto.decode(""))
        nextPage()
    }

    private fun prevPage() {
        if (!pageController.hasPrev()) return
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
        }
        loadJob = lifecycleScope.launch {
            val listLoaded = pageController.loadPrevPage()
            submitList(listLoaded)
            updatePageButtons()
        }
    }

    private fun onPrevClicked() {
        sendEvent(op_element_name = StringCrypto.decode(""), op_element_type = StringCrypto.decode(""))
        prevPage()
    }

    // The user is the device's, logged in at start: the action runs at once.
    private fun requireLogin(action: () -> Unit) = action()

    /**
     * Only reports to the listener; nothing here dismisses the popup.
     */
    private fun notifyClose() {
        listener.onClose()
    }

    private fun onCloseClicked() {
        sendEvent(op_element_name = StringCrypto.decode(""), op_element_type = StringCrypto.decode(""))
        requireLogin { notifyClose() }
    }

    /**
     * The listener gets the selection before the event is sent; with no selection neither happens.
     */
    private fun confirmSelection() {
        selectedMaterial?.let {
            listener.onConfirm(it)
            sendEvent(
                op_element_name = StringCrypto.decode(""),
                op_element_type = StringCrypto.decode(""),
                op_item_name = it.name ?: ""
            )
        }
    }

    private fun onConfirmClicked() {
        requireLogin { confirmSelection() }
    }

    // 请求失败时返回空列表
    private suspend fun fetchList(pageNum: Int): List<MaterialBean> = suspendCoroutine { cont ->
        lifecycleScope.launch {
            // Any exception resumes the caller with an empty list, which submitList then shows as
            // an empty grid when paging.
            try {
                // hidden path and keys; without them the stand-in's names
                val result = Post<List<MaterialBean>>(StringCrypto.decode("").ifEmpty { "hair/list" }) {
                    converter = JsonResponseConverter()
                    // Besides page and size, the body carries a pair whose value depends on
                    // whether gender is GenderEnum.GIRL.
                    json(
                        JsonRequestBody(
                            StringCrypto.decode("").ifEmpty { "page" } to pageNum,
                            StringCrypto.decode("").ifEmpty { "pageSize" } to PAGE_SIZE,

                            StringCrypto.decode("") to StringCrypto.decode(if (gender == GenderEnum.GIRL) "" else ""),
                            StringCrypto.decode("") to StringCrypto.decode("")
                        )
                    )
                }.await()
                // Resumes the suspended fetchList so the controller receives the parsed page.
                cont.resume(result)
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resume(emptyList())
            }
        }
    }

    private fun submitList(list: List<MaterialBean>) {
        // Replaces the whole model list rather than appending, so each page shows on its own.
        binding.recyclerView.bindingAdapter.models = list
    }

    private fun initList() {
        // fetchList becomes the controller's loader and receives the page number to request.
        pageController = HairChangeManualPageController(pageSize = PAGE_SIZE) { fetchList(it) }

        // Two columns separated by 9dp gaps in both directions.
        binding.recyclerView.grid(2).divider {
            setDivider(DpConverter.intDpToPx(9, context))
            orientation = DividerOrientation.GRID
        }.setup {
            addType<MaterialBean>(R.layout.item_dialog_hair_change_manual_list_haircut)

            onClick(R.id.iv_cover) {
                val bean = getModel<MaterialBean>()
                selectedMaterial = bean
                sendEvent(StringCrypto.decode(""), StringCrypto.decode(""), bean.name ?: "")
                // Rebinding every item lets onBind move the highlight from the old selection to
                // the new one.
                notifyDataSetChanged()
            }
            onBind {
                val bean = getModel<MaterialBean>()
                val vb = ItemDialogHairChangeManualListHaircutBinding.bind(itemView)
                ImageLoader.loadRoundedImage(vb.cover, bean.thumbUrl ?: "", DpConverter.intDpToPx(12, context))
                // Items match by materialId, so selecting a cover with id "12" highlights every
                // item whose id is "12"; a null item id is compared as an empty string.
                vb.cover.foreground =
                    if ((bean.materialId ?: "") == selectedMaterial?.materialId) SelectedOverlay(context) else null
            }
        }.run {
            // 一进来就 fetchlist
            lifecycleScope.launch {
                // This first load is not kept in loadJob, so an early prev/next tap does not
                // cancel it.
                val listLoaded = pageController.loadCurrentPage()
                // On an empty first page the grid, selection and buttons stay as they were.
                if (listLoaded.isNotEmpty()) {
                    selectedMaterial = listLoaded.first()
                    binding.recyclerView.models = listLoaded
                    updatePageButtons()
                }
            }
        }
    }

    /**
     * onConfirm receives the material selected when confirm is tapped.
     */
    interface DialogListener {
        fun onClose()
        fun onConfirm(bean: MaterialBean)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_manual

    /**
     * The binding must exist before initList and the click wiring, both of which use it; the
     * opening event is sent first.
     */
    override fun onCreate() {
        super.onCreate()
        sendEvent(op_element_name = StringCrypto.decode(""))
        binding = DialogHairChangeManualBinding.bind(popupImplView)

        initList()

        binding.apply {
            closeButton.setOnClickListener { onCloseClicked() }
            prevButton.setOnClickListener { onPrevClicked() }
            nextButton.setOnClickListener { onNextClicked() }
            confirmButton.setOnClickListener { onConfirmClicked() }
        }
    }
}
