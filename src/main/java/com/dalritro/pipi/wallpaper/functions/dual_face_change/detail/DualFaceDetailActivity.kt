/*
 * Shows a pageable list of materials, each with a thumbnail and a button that opens the dual-face
 * selection dialog for that item. The start method packs a MaterialListBean into the launch
 * intent. initView builds the list adapter, and initData later fills it with the bean's items and
 * jumps to the chosen position. Opening the page, settling on an item, tapping the button and
 * going back each send an analytics event through sendEventLog.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.AnalyticsTracker
import unnamed.ImageLoader
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

/**
 * 双人换脸详情页
 */
class DualFaceDetailActivity : BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        sendEventLog("", pageName = StringCrypto.decrypt(""))
        // The adapter is set up here, before initData assigns models, because assigning models
        // needs the adapter that setup creates.
        initListView()
    }

    override fun initData() {
        // When the extra is missing, the cast gives null and the list stays empty.
        val bean = intent.getSerializableExtra(BEAN_EXTRA_KEY) as MaterialListBean?
        if (bean != null) {
            val list = bean.dataList
            binding.rvDetail.models = list
            // pos is the index of the item the user picked, so the page opens on that item rather
            // than the first.
            binding.rvDetail.scrollToPosition(bean.pos)
        }
    }

    private fun initListView() {
        binding.rvDetail.linear().setup {
            addType<MaterialBean>(R.layout.item_dual_face_detail)

            onClick(R.id.tv_btn_set) {
                sendEventLog(StringCrypto.decrypt(""), pageName = StringCrypto.decrypt(""))
                // getModel returns the item whose button was tapped, so the dialog gets that
                // material.
                DualFaceSelectingDialog.show(this@DualFaceDetailActivity, getModel<MaterialBean>())
            }

            onBind {
                val itemBinding = ItemDualFaceDetailBinding.bind(itemView)
                val image = itemBinding.ivThumb
                // Uses the thumbnail when present, otherwise the video URL, otherwise an empty
                // string.
                val url = (getModel<MaterialBean>().thumbUrl ?: getModel<MaterialBean>().videoUrl) ?: ""
                ImageLoader.loadImage(image, url, 0)
            }
        }

        binding.rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires once each time scrolling comes to rest, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendEventLog("", pageName = StringCrypto.decrypt(""))
                }
            }
        })
        // Makes each fling stop with exactly one item aligned, like pages.
        PagerSnapHelper().attachToRecyclerView(binding.rvDetail)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged after super, which starts finishing the activity, but the method still runs to
        // the end.
        sendEventLog(StringCrypto.decrypt(""), pageName = StringCrypto.decrypt(""))
    }

    companion object {
        private val BEAN_EXTRA_KEY = StringCrypto.decrypt("")

        fun start(context: Context, bean: MaterialListBean, params: EffectsDetailAct.Params) {
            val intent = Intent(context, DualFaceDetailActivity::class.java)
            intent.putExtra(StringCrypto.decrypt(""), bean)
            context.startActivity(intent)
        }
    }

    private fun sendEventLog(
        eventName: String,
        action: String = StringCrypto.decrypt(""),
        pageName: String = StringCrypto.decrypt(""),
        label: String = "",
        tab: String = "",
        methodName: String = ""
    ) {
        // The category comes from a static field on EffectsDetailAct and is empty when that bean
        // or its category is null.
        val categoryName = EffectsDetailAct.currentBean?.category?.categoryName ?: ""
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                StringCrypto.decrypt(""),
                action,
                eventName,
                pageName,
                categoryName,
                label,
                UserSettings.gender.code,
                tab,
                SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                methodName = methodName,
                isVideoMaterial = SceneMapper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG)
            )
        )
    }
}
