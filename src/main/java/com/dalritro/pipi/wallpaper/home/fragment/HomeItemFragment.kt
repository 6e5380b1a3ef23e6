/*
 * Shows one tab of the home feed as a two-column grid of materials, with an optional banner
 * header, pull-to-refresh, paging, exposure and click analytics, and navigation to feature
 * screens. The list gets its data through a fixed loop: refreshData or load-more calls loadPage,
 * HomePresenter fetches the page, and the presenter answers through the HomeView callbacks
 * execHomeItemList, onBannerLoaded and onLoadFailed. execHomeItemList mixes ad placeholders into
 * the page through ListDataHelper and moves the page counter forward. A click on an item or banner
 * that carries redirect info goes to execOperationBannerClk; a click on a plain material goes to
 * openDetail, which builds a MaterialListBean for the detail screens. The chained with* setters
 * configure category, scene, banner and search keyword, and the adapter reads scene only once,
 * when it is first created.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.dialog.HomeListGuideDialog
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.fragment_home_item_list.*
import org.greenrobot.eventbus.EventBus
import unnamed.ExecutableItem
import unnamed.AnalyticsTracker
import unnamed.ActivityTracker2
import unnamed.HomeView
import unnamed.HomePresenter
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.StringUtils
import unnamed.UserSettings

/**
 * Implements HomeView for its own HomePresenter, so the presenter's results come back into the
 * override methods below.
 */
class HomeItemFragment : BaseFragment(), HomeView {

    /**
     * Stays null until a setter provides it. While it is null, loadPage fetches nothing outside
     * subject lists, and buildMaterialList uses an empty CategoryBean instead.
     */
    private var category: CategoryBean? = null

    /**
     * Lazy, so the adapter takes whatever scene holds at its first access; a later withScene call
     * does not reach an adapter that already exists.
     */
    private val adapter by lazy { EffectListAdapter(requireActivity(), scene) }
    private val homePresenter by lazy { HomePresenter(this) }
    /**
     * Page numbers start at 1. refreshData resets the counter, and execHomeItemList raises it only
     * after a full page arrives.
     */
    private var page = 1
    /**
     * Serves as the request size, the load-more preload threshold, and the test for whether
     * another page may exist.
     */
    private val pageSize = 26
    /**
     * Holds the state used to insert ad placeholders between materials; it is cleared whenever
     * page 1 is rebuilt.
     */
    private val listDataHelper = ListDataHelper()
    /**
     * Decides whether the header is inflated, whether banners are requested and shown, and whether
     * the list guide can appear.
     */
    private var bannerEnabled = false
    private var bannerAdapter: HomeBannerAdapter? = null
    private var bannerRecyclerView: RecyclerView? = null
    private var searchKeyword: String? = null
    /**
     * RecyclerView positions include the banner header, so each callback subtracts
     * headerLayoutCount. For example, with one header, row position 3 maps to data index 2.
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {
        override fun onItemExposed(position: Int, key: String) {
            // Placeholders, the header and out-of-range positions produce no event.
            val item = adapter.getItemOrNull(position - adapter.headerLayoutCount) as? MaterialBean ?: return
            sendTrackEvent(
                eventName = StringCrypto.decrypt(""),
                buttonName = StringCrypto.decrypt(""),
                videoNo = item.videoNo.orEmpty(),
                materialName = item.name.orEmpty(),
                faceType = item.faceType
            )
        }

        // Only materials of itemType 0 can be exposed, keyed by their videoNo; anything else gives
        // (false, null).
        override fun getExposureItem(position: Int): Pair<Boolean, String?> {
            val item = adapter.getItemOrNull(position - adapter.headerLayoutCount) as? MaterialBean ?: return Pair(false, null)
            return Pair(item.itemType == 0, item.videoNo.orEmpty())
        }

        // Counts the header as well, so the count matches the positions the listener sees.
        override fun getItemCount(): Int {
            return adapter.headerLayoutCount + adapter.data.size
        }
    }
    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE

    /**
     * Turns each ad slot type into an empty placeholder item whose number separates fixed slots,
     * N21 slots and all other slots.
     */
    private fun createAdItem(type: ListDataHelper.ListAdType): ExecutableItem {
        return when (type) {
            ListDataHelper.ListAdType.FIXED_AD -> {
                EmptyMultiItemBean(1)
            }

            ListDataHelper.ListAdType.N21_AD -> {
                EmptyMultiItemBean(2)
            }

            else -> EmptyMultiItemBean(0)
        }
    }

    /**
     * Exposure is reset so that items are reported again after a reload. page is set to 1 so that
     * execHomeItemList replaces the list instead of appending to it.
     */
    private fun refreshData() {
        itemExposureOnScrollListener.resetExposure()
        page = 1
        loadPage()
        if (bannerEnabled) {
            homePresenter.loadBanner(getLayoutIdLabel())
        }
    }

    /**
     * Only the two face-change scenes get a label; every other scene sends an empty label to
     * loadBanner.
     */
    private fun getLayoutIdLabel(): String {
        return when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringCrypto.decrypt("")
            FunctionScene.IMG_FACE_CHANGE -> StringCrypto.decrypt("")
            else -> ""
        }
    }


    /**
     * Dispatches on tapType. Type 1 posts a category switch, type 3 opens one material by id, type
     * 2 opens a subject list, and type 4 opens a special feature. A null redirect or any other
     * tapType does nothing.
     */
    private fun execOperationBannerClk(redirectInfo: RedirectInfo?) {
        when (redirectInfo?.tapType) {
            1 -> {
                // The switch message is posted only when the model code is one of these two codes;
                // any other code is ignored.
                if (listOf(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                        .contains(redirectInfo.modelCode)
                ) {
                    EventBus.getDefault().post(
                        ModelCateSwitchMessage(
                            redirectInfo.modelCode,
                            redirectInfo.categoryCode
                        )
                    )
                }
            }

            3 -> {
                val materialId = redirectInfo.materialId
                if (!StringUtils.isEmpty(materialId)) {
                    // The material arrives asynchronously. It opens with auth false, so the detail
                    // screen gets only this single item.
                    homePresenter.loadMaterial(materialId) {
                        val scene = when (it.modelCode) {
                            // If the decrypted code is empty, the scene's des is matched instead.
                            // A model code that matches neither scene falls to UNKNOWN, and
                            // openDetail then can only show its toast.
                            StringCrypto.decrypt("").ifEmpty { FunctionScene.VIDEO_FACE_CHANGE.des } -> FunctionScene.VIDEO_FACE_CHANGE
                            StringCrypto.decrypt("").ifEmpty { FunctionScene.IMG_FACE_CHANGE.des } -> FunctionScene.IMG_FACE_CHANGE
                            else -> FunctionScene.UNKNOWN
                        }
                        openDetail(it, scene, false)
                    }
                }
            }

            2 -> {
                if (!StringUtils.isEmpty(redirectInfo.tapId)) {
                    EffectsSubjectListAct.start(
                        requireContext(),
                        redirectInfo.tapId,
                        redirectInfo.detailUrl
                    )
                }
            }

            4 -> {
                // Each branch tracks where needed and then starts its screen or posts a switch; a
                // specialType that matches no branch does nothing.
                when (redirectInfo.specialType) {
                    StringCrypto.decrypt("").ifEmpty { FunctionScene.HAIR_CHANGE.des } -> {
                        sendTrackEvent(
                            eventName = StringCrypto.decrypt(""),
                            buttonName = StringCrypto.decrypt(""),
                            categoryName = StringCrypto.decrypt(""),
                        )
                        HairChangeDetailAct.start(requireContext(), PageTag(StringCrypto.decrypt("")))
                    }
                    StringCrypto.decrypt("") -> {
                        sendTrackEvent(
                            eventName = StringCrypto.decrypt(""),
                            buttonName = StringCrypto.decrypt(""),
                            categoryName = StringCrypto.decrypt(""),
                        )
                        EventBus.getDefault().post(
                            ModelCateSwitchMessage(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                        )
                    }
                    StringCrypto.decrypt("").ifEmpty { FunctionScene.AGE_CHANGE_YOUNG.des } -> {
                        AgeChangeDetailAct.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_YOUNG)
                    }
                    StringCrypto.decrypt("").ifEmpty { FunctionScene.AGE_CHANGE_OLD.des } -> {
                        sendTrackEvent(
                            eventName = StringCrypto.decrypt(""),
                            buttonName = StringCrypto.decrypt(""),
                            categoryName = StringCrypto.decrypt(""),
                        )
                        AgeChangeDetailAct.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_OLD)
                    }
                    StringCrypto.decrypt("").ifEmpty { FunctionScene.PORTRAIT_DRIVER.des } -> {
                        sendTrackEvent(
                            eventName = StringCrypto.decrypt(""),
                            buttonName = StringCrypto.decrypt(""),
                            categoryName = StringCrypto.decrypt(""),
                        )
                        PortraitDriverAct.start(requireContext())
                    }
                    StringCrypto.decrypt("").ifEmpty { FunctionScene.IMG_TO_VIDEO.des } -> {  // 跳转图生视频
                        sendTrackEvent(
                            eventName = StringCrypto.decrypt(""),
                            buttonName = StringCrypto.decrypt(""),
                            categoryName = StringCrypto.decrypt(""),
                        )
                        I2VListActivity.start(requireContext())
                    }
                    StringCrypto.decrypt("").ifEmpty { FunctionScene.LAST_NAME_AVATAR.des } -> {  // 跳转姓名头像
                        sendTrackEvent(
                            eventName = StringCrypto.decrypt(""),
                            buttonName = StringCrypto.decrypt(""),
                            categoryName = StringCrypto.decrypt(""),
                        )
                        LastNameAvatarListActivity.start(requireContext())
                    }
                }
            }
        }
    }

    /**
     * Adds the user's gender code and the scene name to every event, so callers pass only what
     * differs between events.
     */
    private fun sendTrackEvent(
        eventName: String,
        fromPage: String = StringCrypto.decrypt(""),
        buttonName: String = StringCrypto.decrypt(""),
        videoNo: String = "",
        categoryName: String = "",
        materialName: String = "",
        faceType: Int = -1,
    ) {
        // An empty category name falls back to the current category
        val resolvedCategoryName =
            if (categoryName.isEmpty()) getCategory()?.categoryName.orEmpty() else categoryName
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                eventType = StringCrypto.decrypt(""),
                eventName = eventName,
                fromPage = fromPage,
                buttonName = buttonName,
                categoryName = resolvedCategoryName,
                sex = UserSettings.getGender().code,
                videoNo = videoNo,
                function = SceneMapper.getSceneName(scene),
                materialName = materialName,
                faceType = faceType,
            )
        )
    }

    /**
     * Load-more starts fetching once the list is within one page size of its end. The banner
     * header is added before any data arrives.
     */
    override fun onFirstCreate() {
        super.onFirstCreate()
        adapter.loadMoreModule.preLoadNumber = pageSize
        setupBanner()
    }

    /**
     * The first page (and the banner, when enabled) loads on first show, not when the fragment is
     * created.
     */
    override fun onFirstLoad() {
        super.onFirstLoad()
        refreshData()
    }

    override fun initListeners() {
        super.initListeners()
        srlHomeTab.setOnRefreshListener { refreshData() }
        // Items with redirect info act like banners and skip the click event; ad placeholders and
        // other item types are ignored.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItemOrNull(position) as? MaterialBean ?: return@setOnItemClickListener
            if (item.itemType != 0) {
                return@setOnItemClickListener
            }
            item.redirectInfo?.firstOrNull()?.let {
                execOperationBannerClk(it)
                return@setOnItemClickListener
            }
            sendTrackEvent(
                eventName = StringCrypto.decrypt(""),
                buttonName = StringCrypto.decrypt(""),
                videoNo = item.videoNo.orEmpty(),
                materialName = item.name.orEmpty(),
                faceType = item.faceType
            )
            // Subject lists mix scenes, so each item's own modelCode picks its scene; in every
            // other list the fragment's scene applies.
            val scene = when (scene) {
                FunctionScene.SUBJECT_LIST -> {
                    when (item.modelCode) {
                        StringCrypto.decrypt("").ifEmpty { FunctionScene.VIDEO_FACE_CHANGE.des } -> FunctionScene.VIDEO_FACE_CHANGE
                        StringCrypto.decrypt("").ifEmpty { FunctionScene.IMG_FACE_CHANGE.des } -> FunctionScene.IMG_FACE_CHANGE
                        StringCrypto.decrypt("").ifEmpty { FunctionScene.LAST_NAME_AVATAR.des } -> FunctionScene.LAST_NAME_AVATAR
                        else -> FunctionScene.UNKNOWN
                    }
                }

                else -> scene
            }
            // Subject lists open only the clicked item, other lists open the whole list
            openDetail(item, scene, this.scene != FunctionScene.SUBJECT_LIST)
        }
        // Requests the next page using the counter that execHomeItemList advanced.
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage() }
        listHomeTab.addOnScrollListener(itemExposureOnScrollListener)
        // Reacts only when scrolling stops. It sends a scroll event, and an extra bottom-reached
        // event when the last row is fully visible and load-more has ended.
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                sendTrackEvent(eventName = "", buttonName = StringCrypto.decrypt(""))
                // The cast holds because initView installs a GridLayoutManager.
                val layoutManager = listHomeTab.layoutManager as GridLayoutManager
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1 &&
                    adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                ) {
                    AnalyticsTracker.trackEvent(
                        StringCrypto.decrypt(""),
                        AnalyticsTracker.buildProperties(
                            eventType = StringCrypto.decrypt(""),
                            eventName = StringCrypto.decrypt(""),
                            fromPage = StringCrypto.decrypt(""),
                            buttonName = StringCrypto.decrypt(""),
                            categoryName = getCategory()?.categoryName.orEmpty(),
                            sex = UserSettings.getGender().code,
                            function = SceneMapper.getSceneName(scene)
                        )
                    )
                }
            }
        })
    }

    /**
     * Records a visibility event each time visibility changes. Exposure is then refreshed only
     * while the view and list exist.
     */
    override fun onVisibilityChanged() {
        super.onVisibilityChanged()
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                eventType = StringCrypto.decrypt(""),
                fromPage = StringCrypto.decrypt(""),
                buttonName = StringCrypto.decrypt(""),
                categoryName = category?.categoryName.orEmpty(),
                sex = UserSettings.getGender().code,
                function = SceneMapper.getSceneName(scene),
                currentSex = StringCrypto.decrypt(if (UserSettings.getGenderCode() == 1) "" else "")
            )
        )
        view ?: return
        itemExposureOnScrollListener.postRefresh(listHomeTab ?: return)
    }

    /**
     * auth selects whether the detail screen gets the whole plain-material list (true) or only the
     * given item (false).
     */
    private fun openDetail(
        item: MaterialBean,
        scene: FunctionScene,
        auth: Boolean = true,
    ) {
        val materialList = buildMaterialList(item, auth)
        when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE,
            FunctionScene.IMG_FACE_CHANGE,
            FunctionScene.PORTRAIT_DRIVER -> {
                (context ?: return).run {
                    // Dual-face materials use their own detail screen; the others use the shared
                    // effects detail.
                    if (item.isDualFaceType()) {
                        DualFaceDetailActivity.start(
                            this,
                            materialList,
                            EffectsDetailAct.Params(scene)
                        )
                    } else {
                        EffectsDetailAct.start(
                            this,
                            materialList,
                            EffectsDetailAct.Params(scene)
                        )
                    }
                }
            }

            FunctionScene.LAST_NAME_AVATAR -> {
                LastNameAvatarListActivity.start(requireContext())
            }

            else -> if (ActivityTracker2.shouldShowToast()) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
            }
        }
    }

    // Builds either all plain material items of the list or only the clicked one,
    // with the position of the clicked item
    private fun buildMaterialList(
        item: MaterialBean,
        auth: Boolean = true,
    ): MaterialListBean {
        // Marks the item so its index can be found after filtering, then clears the mark. For
        // example, data [A, ad, B clicked, C with redirect] gives items [A, B] and position 1.
        // With auth false the result is [item] at position 0. A clicked item that fails the filter
        // gives position -1.
        item.isClick = true
        val category = category ?: CategoryBean()
        val items = if (auth) adapter
            .data
            .filter { it.itemType == 0 && it is MaterialBean && it.redirectInfo.isNullOrEmpty() }
            .map { it as MaterialBean }
            .toMutableList()
        else mutableListOf(item)
        val position = items.indexOfFirst { it.isClick }
        item.isClick = false
        return MaterialListBean(category, ArrayList(items), position)
    }

    /**
     * Stops both the refresh and load-more indicators. page is unchanged, so a retry requests the
     * same page.
     */
    override fun onLoadFailed(code: Int) {
        srlHomeTab.finishRefresh()
        adapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * Sets the image folder before the composition, then loops the animation endlessly from its
     * start.
     */
    private fun applyLottie(
        lottieView: LottieAnimationView,
        imagePath: String,
        composition: LottieComposition,
    ) {
        lottieView.run {
            setImageAssetsFolder(imagePath)
            setComposition(composition)
            repeatCount = LottieDrawable.INFINITE
            progress = 0f
            playAnimation()
        }
    }

    /**
     * Subject lists search by keyword, with null treated as empty. Other scenes need a category.
     * The last argument is true only for the two face-change scenes.
     */
    private fun loadPage() {
        if (scene == FunctionScene.SUBJECT_LIST) {
            homePresenter.loadSearch(searchKeyword.orEmpty(), page, pageSize)
            return
        }
        val category = category ?: return
        homePresenter.loadCategory(
            category,
            page,
            pageSize,
            scene == FunctionScene.VIDEO_FACE_CHANGE ||
                    scene == FunctionScene.IMG_FACE_CHANGE
        )
    }

    /**
     * The header is inflated with the list's parent for layout params but is not attached to it.
     * It is added at index 0, which is why other code offsets positions by headerLayoutCount.
     */
    private fun setupBanner() {
        if (bannerEnabled) {
            val headerView = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_home_header,
                listHomeTab.parent as? ViewGroup,
                false
            )
            bannerRecyclerView = headerView.findViewById(R.id.rvTopBanner)
            bannerRecyclerView!!.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            bannerAdapter = HomeBannerAdapter()
            bannerRecyclerView!!.adapter = bannerAdapter
            // A banner click uses only its first redirect entry, the same way item clicks do.
            bannerAdapter!!.setOnItemClickListener { ad, _, position ->
                ((ad.getItem(position) as? HomeBannerBean)?.redirectInfo)?.firstOrNull()?.let {
                    execOperationBannerClk(it)
                }
            }
            adapter.addHeaderView(headerView, 0)
        }
    }

    /**
     * The asset path depends on the user's gender. The composition loads asynchronously and is
     * applied in the listener.
     */
    private fun loadAnimation(lottieView: LottieAnimationView) {
        val basePath = StringCrypto.decrypt("") +
                if (UserSettings.getGender() == GenderEnum.BOY) StringCrypto.decrypt("") else StringCrypto.decrypt("")
        val jsonPath = basePath + StringCrypto.decrypt("")
        val imagePath = basePath + StringCrypto.decrypt("")
        LottieCompositionFactory.fromAsset(requireContext(), jsonPath)
            .addListener {
                applyLottie(lottieView, imagePath, it)
            }
    }

    override fun initView() {
        super.initView()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        // Two columns. The idle-scroll handler relies on this layout manager type.
        listHomeTab.layoutManager = GridLayoutManager(context, 2)
        listHomeTab.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_item_list
    }

    /**
     * The banner row is visible only when banners are enabled and the data is non-empty; otherwise
     * it is hidden.
     */
    override fun onBannerLoaded(data: List<HomeBannerBean>?) {
        if (bannerEnabled && !data.isNullOrEmpty()) {
            bannerRecyclerView?.visibility = View.VISIBLE
            bannerAdapter?.setList(data)
        } else {
            bannerRecyclerView?.visibility = View.GONE
            bannerAdapter?.setList(data)
        }
    }

    /**
     * Results that arrive after the view is gone are dropped.
     */
    override fun execHomeItemList(data: List<ExecutableItem>) {
        if (view == null) {
            return
        }
        // Page 1 rebuilds the list and the ad state from scratch; later pages append. Both pass
        // through ListDataHelper to insert ad placeholders.
        if (page == 1) {
            listDataHelper.clear()
            srlHomeTab.finishRefresh()
            adapter.setList(listDataHelper.buildItems(data) {
                createAdItem(it)
            })
            showListGuide()
        } else {
            adapter.addData(listDataHelper.buildItems(data) {
                createAdItem(it)
            })
        }
        // The test counts the fetched items before ads are added. With pageSize 26, a page of 26
        // moves page to 2, while a page of 10 ends load-more.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
        // Exposure is rechecked after layout, so new rows already on screen get reported.
        itemExposureOnScrollListener.postRefresh(listHomeTab)
    }

    /** The first time on the home list (its first list, with the banner, on screen): the guide to its first material. */
    private fun showListGuide() {
        // The guide needs banners enabled, a resumed fragment, a plain material, and a guide not
        // yet shown.
        val first = adapter.data.firstOrNull { it is MaterialBean && it.redirectInfo.isNullOrEmpty() } as? MaterialBean
        if (!bannerEnabled || !isResumed || first == null || HomeListGuideDialog.isGuideShown()) return
        XPopup.Builder(requireContext()).asCustom(HomeListGuideDialog(requireContext(), first,
            object : HomeListGuideDialog.OnGuideActionListener {
                // Uses the default auth, so the guide opens the whole list of plain materials.
                override fun onGuideAction() = openDetail(first, scene)
            })).show()
    }

    fun getCategory(): CategoryBean? {
        return category
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    /**
     * Returns this so the configuration calls can be chained when the fragment is created.
     */
    fun withCategory(category: CategoryBean?): HomeItemFragment {
        this.category = category
        return this
    }

    /**
     * Must run before the adapter is first used, because the adapter captures scene when it is
     * created.
     */
    fun withScene(scene: FunctionScene): HomeItemFragment {
        this.scene = scene
        return this
    }

    fun withBannerEnabled(enabled: Boolean): HomeItemFragment {
        this.bannerEnabled = enabled
        return this
    }

    /**
     * Read only by loadPage, and only in the SUBJECT_LIST scene.
     */
    fun withSearchKeyword(searchKeyword: String): HomeItemFragment {
        this.searchKeyword = searchKeyword
        return this
    }
}
