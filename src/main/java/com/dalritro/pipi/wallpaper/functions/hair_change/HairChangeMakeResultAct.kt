/*
 * Shows a finished hair-change image and lets the user save it to the device, open WeChat, Douyin
 * or Kuaishou, go to the hair-change detail page, or close the page. A caller passes the image URL
 * as an intent extra and the work item in a companion-held ResultHolder. Each button handler in
 * the companion receives the activity and reports an analytics event through reportEvent. That
 * reporting reads the shared holder, which is cleared when the activity is destroyed, so events
 * are only sent while the holder is set.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.AnalyticsTracker
import unnamed.ContentItem
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import com.lxj.xpopup.XPopup
import unnamed.SaveCallback
import unnamed.StringCrypto

/**
 * 发型更换 | 作品结果页
 */
class HairChangeMakeResultAct : BaseActivity() {

    /**
     * 发型更换 | 作品结果页启动器
     */
    companion object HairChangeLauncher {

        /**
         * Process-wide holder set by start and read by reportEvent; it is shared by every instance
         * of this activity and is nulled in onDestroy.
         */
        var adSwitch: ResultHolder? = null

        /**
         * Stores the holder before starting the activity, so reportEvent can already see it by the
         * time onStart runs.
         */
        fun start(context: Context, bean: ResultHolder, string: String) {
            adSwitch = bean
            val intent = Intent(context, HairChangeMakeResultAct::class.java)
            intent.putExtra(StringCrypto.decrypt(""), string)
            context.startActivity(intent)
        }

        /** Other name of [start] (the mine page's works list calls it so). */
        fun launch(context: Context, bean: ResultHolder, string: String) = start(context, bean, string)


        private fun onSaveClick(act: HairChangeMakeResultAct, view: View) {
            act.reportEvent(StringCrypto.decrypt(""))
            val ll = act.findViewById<LinearLayout>(R.id.llSave)
            // Disabling the save row blocks repeated taps while a save is running; both callbacks
            // below enable it again.
            ll.isEnabled = false
            val loading = SaveLoadingDialog(act)
            // The loading popup cannot be dismissed by touching outside it, so it stays up until a
            // save callback dismisses it.
            XPopup.Builder(act)
                .dismissOnTouchOutside(false)
                .asCustom(loading)
                .show()
            MediaSaver.save(act, act.imageUrl, object : SaveCallback {
                override fun onSuccess() {
                    ll.isEnabled = true
                    loading.dismiss()
                    // The success dialog reports a different event for positions 0 and 1; any
                    // other position reports nothing.
                    val success = MakeResultSaveSuccessDialog(act) { position ->
                        when (position) {
                            0 -> act.reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                            1 -> act.reportEvent(StringCrypto.decrypt(""))
                        }
                    }
                    XPopup.Builder(act)
                        .asCustom(success)
                        .show()
                }

                // On failure the row is enabled again and the loading popup is closed before the
                // toast, so the user can retry.
                override fun onError(error: MediaSaveError) {
                    ll.isEnabled = true
                    loading.dismiss()
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }
            })
        }

        /**
         * The share buttons here and below only report an event and open the target app; they pass
         * no image to it.
         */
        private fun onWechatClick(act: HairChangeMakeResultAct, view: View) {
            act.reportEvent(StringCrypto.decrypt(""), materialId = StringCrypto.decrypt(""))
            AppLinkHelper.open(act, AppLinkHelper.AppInfo.Wechat)
        }

        private fun onCloseClick(act: HairChangeMakeResultAct, view: View) {
            act.finish()
        }

        /**
         * Opens the detail page without finishing this one, so going back returns here.
         */
        private fun onMainClick(act: HairChangeMakeResultAct, view: View) {
            act.reportEvent(StringCrypto.decrypt(""))
            HairChangeDetailAct.start(
                act, PageTag(StringCrypto.decrypt(""))
            )
        }

        private fun onDouyinClick(act: HairChangeMakeResultAct, view: View) {
            act.reportEvent(StringCrypto.decrypt(""), materialId = StringCrypto.decrypt(""))
            AppLinkHelper.open(act, AppLinkHelper.AppInfo.DouYin)
        }

        private fun onKsClick(act: HairChangeMakeResultAct, view: View) {
            act.reportEvent(StringCrypto.decrypt(""), materialId = StringCrypto.decrypt(""))
            AppLinkHelper.open(act, AppLinkHelper.AppInfo.KS)
        }

    }

    /**
     * Read once on first use and never null; a missing extra gives an empty URL to both Glide and
     * MediaSaver.
     */
    private val imageUrl by lazy { intent.getStringExtra(StringCrypto.decrypt("")) ?:"" }


    /**
     * 事件上报
     */
    private fun reportEvent(
        buttonName: String,
        positionName: String = StringCrypto.decrypt(""),
        materialId: String = ""
    ) {
        // Events are dropped when the holder was never set or has been cleared, or when its item
        // is not a MineWorkBean.
        val bean = adSwitch?.item
        if (bean == null) return
        if (bean !is MineWorkBean) return
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                buttonName = buttonName,
                positionName = positionName,
                materialId = bean.materialId ?: "",
                punchId = materialId
            )
        )
    }

    /**
     * 资源回收
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the companion reference stops it from keeping the item alive after this page is
        // gone.
        adSwitch = null
    }

    /**
     * 开始
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from a share target app, so the page-view event
        // can be sent more than once per launch.
        reportEvent("", StringCrypto.decrypt(""))
    }

    /**
     * 获取布局 ID
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_make_result
    }

    /**
     * 初始化视图的方法，执行视图的初始化操作
     */
    override fun initData() {
        super.initData()
        val act = this
        // Each listener passes this activity into a companion handler, which uses it to find views
        // and report events.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(act, it) }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick(act, it) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouyinClick(act, it) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsClick(act, it) }
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener { onMainClick(act, it) }
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener { onSaveClick(act, it) }
    }

    /**
     * 加载结果图
     */
    override fun initObservers() {
        super.initObservers()
        // Glide is tied to this activity, so the load is dropped when the activity is destroyed.
        Glide.with(this)
            .load(imageUrl)
            .into(findViewById<ImageView?>(R.id.imageView))
    }

    /**
     * Mutable wrapper for the work item that start places in the companion; only an item that is a
     * MineWorkBean makes events report.
     */
    class ResultHolder {
        var item: ContentItem? = null
    }
}
