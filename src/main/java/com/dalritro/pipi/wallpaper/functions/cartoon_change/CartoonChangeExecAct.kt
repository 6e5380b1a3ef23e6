/*
 * Screen that previews a picked image beside a horizontal list of cartoon styles and leaves the
 * processing to CartoonChangeExecPresenter. The launcher stores the media in the intent, and
 * localMedia reads it back under the key from the same decrypt call. The presenter is attached in
 * initObservers and detached in onDestroy. updateList fills the adapter through showCartoonList,
 * item taps ask the presenter to process the media, and the outcome comes back through
 * onExecResult or onExecFailed.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AdReportManager
import unnamed.CartoonExecView
import com.bumptech.glide.Glide
import unnamed.StringCrypto

class CartoonChangeExecAct : BaseActivity(), CartoonExecView {

    companion object Launcher {
        fun start(context: Context, media: LocalMedia) {
            val toHome = Intent(context, CartoonChangeExecAct::class.java)
            // This key must match the one read in localMedia, or the extra is never found.
            toHome.putExtra(StringCrypto.decrypt(""), media)
            context.startActivity(toHome)
        }
    }

    /**
     * Lazy, so the intent is read on first use; it is null when the extra is missing.
     */
    private val localMedia by lazy {
        intent.getParcelableExtra<LocalMedia>(StringCrypto.decrypt(""))
    }

    private val adapter = CartoonListAdapter()
    private val presenter = CartoonChangeExecPresenter()

    override fun getLayoutId(): Int {
        return R.layout.act_cartoon_change_execute }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveResult(this)
        }
        // Taps do nothing when no media was passed in; otherwise an ad event is tracked before the
        // presenter handles the tapped position.
        adapter.setOnItemClickListener { _, _, position ->
            localMedia?.let {
                AdReportManager.trackAd()
                presenter.selectItem(this, it, position)
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        presenter.attachView(this)
        findViewById<RecyclerView>(R.id.cartoonList).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.cartoonList).adapter = adapter
        loadPreview()
    }

    override fun initListeners() {
        super.initListeners()
        presenter.updateList()
    }

    override fun showCartoonList(list: ArrayList<CartoonChangeBean>) {
        adapter.setList(list)
    }

    /**
     * When isLocal is true the original picked image is shown again. Otherwise the result URL is
     * loaded, or an empty string when the result is null. The tapped position then becomes
     * selected, and the whole list is redrawn.
     */
    override fun onExecResult(bean: CartoonChangeBean, position: Int, isLocal: Boolean) {
        AdReportManager.report()
        if (isLocal) {
            loadPreview()
        } else {
            Glide.with(this).load(bean.result?.resultUrl ?: "").into(findViewById<ImageView>(R.id.imgPreView))
        }
        adapter.selectedPosition = position

        adapter.notifyDataSetChanged()
    }

    override fun onExecFailed(code : Int) {
        // Only code 100 reports and shows a message; any other code is ignored here.
        if (code == 100) {
            AdReportManager.report()
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    private fun loadPreview() {
        // Any exception from parsing the path or loading the image is printed instead of being
        // thrown.
        try {
            Glide.with(this).load(Uri.parse(localMedia?.path)).into(findViewById<ImageView>(R.id.imgPreView))
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initObservers.
        presenter.detachView()
    }

}
