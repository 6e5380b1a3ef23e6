/*
 * Shows the user's own works in a three-column grid, fetched one page at a time through
 * MineWorksPresenter, which reports back through the MineWorkView callbacks. The page counter is
 * shared state: it advances only after a full page arrives and returns to 1 after a delete, so the
 * list reloads from the start. An edit toggle puts the adapter into delete mode, and deleting goes
 * through a confirmation dialog before the presenter is called.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker
import unnamed.FragmentSceneState
import unnamed.MineWorkView
import unnamed.MineWorksPresenter
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.ToastUtils2

/**
 * describe: 作者风格作品页
 */
class MineStyleAct : BaseActivity(), MineWorkView {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }

    private val adapter = MineStyleAdapter()
    /**
     * Created on first use, with this activity as the view that receives load and delete results.
     */
    private val minePresenter: MineWorksPresenter by lazy { MineWorksPresenter(this) }

    /**
     * Next page to request; rises only after a full page and goes back to 1 after a delete.
     */
    private var page = 1
    private val pageSize = 12

    private fun showMessage(
        action: String,
        style: String = StringCrypto.decrypt(""),
        author: String = StringCrypto.decrypt("")
    ) {
        AnalyticsTracker.instance.trackEvent(
            event = StringCrypto.decrypt(""),
            trackerValues = AnalyticsTracker.instance.buildProperties(
                category = StringCrypto.decrypt(""),
                style = style,
                action = action,
                producer = author
            )
        )
    }

    /**
     * Tracking runs after super.onBackPressed(), so the event is still sent while the activity
     * finishes; the close icon also comes through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        showMessage(StringCrypto.decrypt(""))
    }

    override fun onStateChanged(code: Int) {
        when (code) {
            // Only a first-page request shows the empty view; on later pages the items already
            // loaded stay visible.
            100 -> {
                if (page == 1) {
                    findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.VISIBLE
                }
            }

            // Re-enables the delete button that the dialog callback disabled before deleting.
            200 -> {
                findViewById<TextView>(R.id.tvDelete).isEnabled = true
                ToastUtils2.showToast(this, StringCrypto.decrypt(""))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_style
    }

    override fun initObservers() {
        super.initObservers()

        findViewById<TextView>(R.id.tvTitle).text = StringCrypto.decrypt("")
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvWork).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rvWork).adapter = adapter
    }

    override fun initView() {
        super.initView()

        // Sets the preload threshold to one page, 12 items.
        adapter.loadMoreModule.preLoadNumber = pageSize
        showMessage("", author = StringCrypto.decrypt(""))
    }

    override fun initData() {
        super.initData()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tvEmpty).setOnClickListener {
            showMessage(StringCrypto.decrypt(""))
            // Posts the home fragment's class name on the default EventBus for any
            // FragmentSceneState subscriber, then closes this screen.
            EventBus.getDefault().post(FragmentSceneState(HomeFragment::class.java.name))
            finish()
        }

        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // Each tap flips the adapter's deleteMode and shows or hides the delete button to
            // match.
            if (adapter.deleteMode) {
                showMessage(StringCrypto.decrypt(""))
                findViewById<TextView>(R.id.tvEdit).text = StringCrypto.decrypt("")
                adapter.deleteMode = false
                findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
            } else {
                showMessage(StringCrypto.decrypt(""))
                findViewById<TextView>(R.id.tvEdit).text = StringCrypto.decrypt("")
                adapter.deleteMode = true
                findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
            }
        }
        ClickUtils.applySingleDebouncing(
            findViewById<TextView>(R.id.tvDelete),
            500
        ) {
            val selectedWorks = adapter.getSelectedWorks()
            // With nothing selected, the tap does nothing and no dialog opens.
            if (selectedWorks.isEmpty()) {
                return@applySingleDebouncing
            }
            val deleteDialog =
                MineWorkDeleteDialog(this, PageTag(StringCrypto.decrypt("")), object : ResultCallback3<Int> {

                    override fun call(t: Int) {
                        when ((t as Number).toInt()) {
                            // Only result 0 deletes; the button is disabled first so it stays
                            // inactive until onStateChanged(200) or onDeleteSucceeded enables it
                            // again.
                            0 -> {
                                findViewById<TextView>(R.id.tvDelete).isEnabled = false
                                minePresenter.deleteWorks(selectedWorks)
                            }
                        }
                    }
                })
            XPopup.Builder(this)
                .asCustom(deleteDialog)
                .show()
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // Reuses initListeners, which requests whatever page is current, so onDataLoaded must
            // already have advanced page.
            initListeners()
        }
    }

    override fun initListeners() {
        super.initListeners()

        // If the decrypted scene name is empty, the hair-change scene description is used instead.
        minePresenter.loadWorks(StringCrypto.decrypt("").ifEmpty { FunctionScene.HAIR_CHANGE.des }, page, pageSize)
    }

    override fun onDataLoaded(data: ArrayList<MineWorkBeanWrapper>) {
        // The first page replaces the list and sets the empty state: 0 items shows clEmpty and
        // hides the edit button.
        if (page == 1) {
            findViewById<ConstraintLayout>(R.id.clEmpty).visibility =
                if (data.isEmpty()) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvEdit).visibility =
                if (data.isEmpty()) View.GONE else View.VISIBLE
            adapter.setList(data)
        } else {
            adapter.addData(data)
        }
        // A full page means more may exist: 12 items moves page from 1 to 2, while 7 items ends
        // load-more and leaves page as it is.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            ++page
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Resetting page before reloading makes onDataLoaded take the first-page path and replace the
     * list instead of appending to it.
     */
    override fun onDeleteSucceeded() {
        // 恢复按钮
        findViewById<TextView>(R.id.tvDelete).isEnabled = true
        // 删除成功后，刷新最新数据
        page = 1
        initListeners()
    }
}
