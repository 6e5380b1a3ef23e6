/*
 * Shows the user's works in a three-column, paged grid and lets the user delete a selection of
 * them. Loading and deleting go through MineWorksPresenter, which answers through the MineWorkView
 * callbacks showWorks, onDeleteSuccess and showError. The page counter, shared by onFirstLoad and
 * showWorks, decides which page is requested next. The scene property picks which works are
 * loaded, is passed on to the adapter and labels every analytics event, so it should be set before
 * the first load.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.fragment_mine_work.*
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker
import unnamed.Constants2
import unnamed.FragmentSceneState
import unnamed.MineWorkView
import unnamed.MineWorksPresenter
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.SceneMapper
import unnamed.StringCrypto

class MineWorkFragment : BaseFragment(), MineWorkView {

    private val adapter: MineWorkAdapter = MineWorkAdapter()

    /**
     * Lazy, so the presenter is only built on first use, bound to this fragment as its view.
     */
    private val presenter: MineWorksPresenter by lazy { MineWorksPresenter(this) }

    /**
     * One-based page to request next; only showWorks advances it, after a full page, and
     * onDeleteSuccess resets it.
     */
    private var page = 1


    private val pageSize = 12

    /**
     * The setter forwards the scene to the adapter, so the items and the fragment always work with
     * the same scene.
     */
    var scene: FunctionScene = FunctionScene.UNKNOWN
        set(value) {
            field = value
            adapter.setScene(value)
        }


    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_work
    }

    override fun initView() {

        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        rvWork.layoutManager = gridLayoutManager
        rvWork.adapter = adapter
    }

    override fun loadData() {

        // Tapping the empty view posts the current scene tagged with MainFragment's class name,
        // then closes the hosting activity.
        tvEmpty.setOnClickListener {
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.instance.buildProperties(
                    pageCode = StringCrypto.decrypt(""),
                    pageName = StringCrypto.decrypt(""),
                    buttonName = StringCrypto.decrypt(""),
                    pageType = StringCrypto.decrypt(""),
                    functionName = SceneMapper.instance.getSceneName(scene)
                )
            )

            EventBus.getDefault()
                .post(FragmentSceneState(MainFragment::class.java.name, scene))
            requireActivity().finish()

        }

        // Debounced by 500 ms, so rapid taps record one event and open one dialog.
        ClickUtils.applySingleDebouncing(tvDelete, 500) {
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.instance.buildProperties(
                    pageCode = StringCrypto.decrypt(""),
                    pageName = StringCrypto.decrypt(""),
                    buttonName = StringCrypto.decrypt(""),
                    pageType = StringCrypto.decrypt(""),
                    functionName = SceneMapper.instance.getSceneName(scene)
                )
            )

            val ids = adapter.getSelectedWorks()
            // With nothing selected, no dialog is shown and nothing is deleted.
            if (ids.isEmpty()) {
                return@applySingleDebouncing
            }

            val dialog =
                MineWorkDeleteDialog(
                    requireContext(),
                    PageTag(StringCrypto.decrypt("")),
                    object : ResultCallback3<Int> {
                        override fun call(params: Int) {
                            // 0 means the user confirmed the deletion
                            if (params == 0) {
                                // Disabled so that a second delete can't start while one is
                                // running; onDeleteSuccess or showError with id 200 enables it
                                // again.
                                tvDelete.isEnabled = false
                                presenter.deleteWorks(ids)
                            }
                        }
                    })
            XPopup.Builder(requireContext()).asCustom(dialog).show()
        }

        // Load-more reuses onFirstLoad, which requests whatever page the counter holds at that
        // moment.
        adapter.loadMoreModule.setOnLoadMoreListener {
            onFirstLoad()
        }
    }

    override fun onFirstCreate() {
        // Sets the adapter's preload threshold to one page size, 12 items.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    override fun onVisibilityChanged() {
        super.onVisibilityChanged()
        AnalyticsTracker.instance.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.instance.buildProperties(
                pageCode = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt(""),
                pageType = StringCrypto.decrypt(""),
                functionName = SceneMapper.instance.getSceneName(scene)
            )
        )
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // The IMG_FACE_CHANGE scene requests with Strings.hello2; every other scene uses
        // Strings.hello1.
        presenter.loadWorks(
            if (scene == FunctionScene.IMG_FACE_CHANGE) Constants2.Strings.hello2 else Constants2.Strings.hello1,
            page,
            pageSize
        )
    }

    /**
     * When isDel is true, delete mode is turned off and the delete button hidden; when it is
     * false, delete mode is turned on and the button shown.
     */
    fun setEditMode(isDel: Boolean) {
        if (isDel) {
            adapter.deleteMode = false
            tvDelete.visibility = View.GONE
        } else {
            adapter.deleteMode = true
            tvDelete.visibility = View.VISIBLE
        }
    }

    fun hasItems(): Boolean {
        // Returns the adapter's deleteMode flag.
        return adapter.deleteMode
    }


    override fun showWorks(works: ArrayList<MineWorkBeanWrapper>) {
        // The first page replaces the list and shows the empty view only when no works came back;
        // later pages are appended.
        if (page == 1) {
            clEmpty.visibility = if (works.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            adapter.setList(works)
        } else {
            adapter.addData(works)
        }

        // A full page, such as 12 of 12, means more may follow, so the page advances; 5 of 12 ends
        // paging and leaves the counter as it is.
        if (works.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }

    }

    override fun onDeleteSuccess() {
        tvDelete.isEnabled = true
        page = 1
        onFirstLoad()
    }

    override fun showError(id: Int) {
        // Callbacks that arrive after the view is gone are ignored, since the synthetic view
        // lookups need a view.
        if (null == view) {
            return
        }
        ToastUtils.showShort(StringCrypto.decrypt(""))
        // Id 100 shows the empty view only on the first page; id 200 enables the delete button
        // again and shows a second toast.
        when (id) {
            100 -> {
                if (page == 1) {
                    clEmpty.visibility = View.VISIBLE
                }
            }

            200 -> {
                tvDelete.isEnabled = true
                ToastUtils.showShort(StringCrypto.decrypt(""))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
