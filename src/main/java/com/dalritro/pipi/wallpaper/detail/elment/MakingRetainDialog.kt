/*
 * Shows a centered popup while generation runs and asks whether to give up. The exit button
 * reports an analytics event, passes true to retainCallback and dismisses. The retain button
 * reports an event and dismisses without calling back. onDismiss reports one more event on every
 * dismissal, so a button tap sends two events. All events go through trackEvent, which adds the
 * constructor's scenes and source and the current material's category.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.AnalyticsTracker
import unnamed.ResultCallback3
import unnamed.SceneMapper
import unnamed.StringCrypto

/**
 * <pre>
 * desc   : 生成过程中的留存弹框
 *          · 「放弃」→ 上报埋点 + 回调 true + 关闭弹框
 *          · 「继续」→ 上报埋点 + 关闭弹框
 * </pre>
 */
@SuppressLint("ViewConstructor")
class MakingRetainDialog(
  context: Context,
  private val functionScene: FunctionScene,
  private val businessScene: BusinessScene,
  private val source: String = "",
  private val retainCallback: ResultCallback3<Boolean>
) : BaseCenterPopupView(context) {

  override fun getImplLayoutId(): Int = R.layout.dialog_making_retain

  override fun onCreate() {
    super.onCreate()
    // Only this path reaches retainCallback, so the caller never receives false from this dialog.
    findViewById<TextView>(R.id.tvExit).setOnClickListener {
      trackEvent(StringCrypto.decrypt("")
      )
      retainCallback.call(true) // 通知调用方放弃制作
      dismiss()
    }
    findViewById<TextView>(R.id.tvRetain).setOnClickListener {
      trackEvent(StringCrypto.decrypt("")
      )
      dismiss() // 关闭弹框
    }
  }

  /**
   * This runs after either button's dismiss() as well as any other dismissal, which is why the
   * event is sent here and not in the listeners.
   */
  override fun onDismiss() {
    super.onDismiss()
    trackEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
  }

  /**
   * 发送埋点
   *
   * @param pageName    页面编码
   * @param elementName 元素名
   * @param itemId      素材ID
   * @param itemName    素材名
   * @param contentId   内容ID
   */
  private fun trackEvent(
    pageName: String = "",
    elementName: String = StringCrypto.decrypt(""),
    itemId: String = "",
    itemName: String = "",
    contentId: String = "",
  ) {
    // FIRST_MAKE_GUIDE selects the first label and every other business scene selects the second.
    val effectsType = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE)
      StringCrypto.decrypt("")
    else StringCrypto.decrypt("")
    // An absent material or category gives an empty item type instead of a failure.
    val categoryName = EffectsDetailAct.currentMaterial()?.category?.categoryName ?: ""
    AnalyticsTracker.trackEvent(
      StringCrypto.decrypt(""),
      AnalyticsTracker.buildProperties(
        pageName = StringCrypto.decrypt(""),
        pageCd = pageName,
        projectCd = effectsType,
        elementNm = elementName,
        itemType = categoryName,
        itemId = itemId,
        itemName = itemName,
        contentId = contentId,
        source = source,
        scene = SceneMapper.getSceneName(functionScene),
        dualTemplateNm = SceneMapper.getDualFaceFlag(functionScene)
      )
    )
  }
}
