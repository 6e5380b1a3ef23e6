/*
 * Base watermark overlay: construction inflates a subclass-chosen layout into this FrameLayout,
 * lets the subclass look up its child views, then stores the content view. Subclasses supply the
 * two ids and the binding logic, then call the shared setters. Each setter fills a TextView from a
 * WaterMarkViewBean, and a switch flag decides whether the view, or an optional wrapper, is
 * VISIBLE or GONE.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.StringCrypto

abstract class BaseWaterMarkView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val waterMarkViewBean: WaterMarkViewBean
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var viewContent: View
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private val textLimit: Int = 5
    private val longTextLimit: Int = 10


    init {
        // Runs from the constructor, so a subclass's initViews executes before that subclass's own
        // property initializers.
        initView()
    }

    private fun initView() {
        // attachToRoot true makes the layout a child of this view, so the findViewById calls in
        // initViews and below can resolve its ids.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        initViews()

        // Looked up only after initViews; the id must exist in the inflated layout.
        viewContent = findViewById(getContentViewId())
    }

    // 提供内容视图ID
    abstract fun getContentViewId(): Int

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun bindData(bean: WaterMarkViewBean)

    // 缓存视图引用优化查找
    open fun clearCache() {
        viewCache.clear()
    }

    open fun findViewByIdCached(id: Int): View? {
        // A missing id returns null from the whole function before getOrPut stores anything, so
        // only found views are cached.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    // 通用文本处理
    fun setTruncatedText(textView: TextView, bean: WaterMarkViewBean, checkAge: Boolean = true) {
        // Names of textLimit (5) characters or fewer fall through to the elvis and show unchanged.
        // Longer names keep their first 5 characters plus a decrypted suffix. With checkAge, that
        // cut happens only when the age switch is on and age is non-empty. Example: "Alexander"
        // with checkAge false becomes "Alexa" plus the suffix.
        textView.text = bean.name?.takeIf { it.length > textLimit }?.let { name ->
            if (checkAge) {
                if (!bean.isAgeSwitch || bean.age.isNullOrEmpty()) name else {
                    name.subSequence(0, textLimit).toString() + StringCrypto.decrypt("")
                }
            } else name.subSequence(0, textLimit).toString() + StringCrypto.decrypt("")
        } ?: bean.name
    }

    fun setPrefixedText(textView: TextView, bean: WaterMarkViewBean, prefix: String = StringCrypto.decrypt("")) {
        // When hidden, the previous text is left in place.
        bean.age.takeIf { !it.isNullOrEmpty() && bean.isAgeSwitch }?.let {
            textView.text = "$prefix$it"
            textView.visibility = VISIBLE
        } ?: run { textView.visibility = GONE }
    }

    fun setNameText(textView: TextView, bean: WaterMarkViewBean, showWeek: Boolean = true) {
        textView.text = if(showWeek) "${ bean.date } ${ bean.week }" else bean.date
    }

    fun setDualText(
        tvHeight: TextView,
        tvWeight: TextView,
        bean: WaterMarkViewBean,
        useSuffix: Boolean = true,
        layoutHeight: View? = null,
        layoutWeight: View? = null
    ) {
        // A passed wrapper takes the visibility change instead of the TextView. Text is written
        // only when the switch is on, and useSuffix adds one more decrypted piece before the
        // value.
        if (bean.isHeightSwitch) {
            tvHeight.text =
                if (useSuffix) "${StringCrypto.decrypt("")}${bean.height}${StringCrypto.decrypt("")}" else "${bean.height}${StringCrypto.decrypt("")}"
            (layoutHeight ?: tvHeight).visibility = VISIBLE
        }else {
            (layoutHeight ?: tvHeight).visibility = GONE
        }

        if (bean.isWeightSwitch) {
            tvWeight.text =
                if (useSuffix) "${StringCrypto.decrypt("")}${bean.weight}${StringCrypto.decrypt("")}" else "${bean.weight}${StringCrypto.decrypt("")}"
            (layoutWeight ?: tvWeight).visibility = VISIBLE
        }else {
            (layoutWeight ?: tvWeight).visibility = GONE
        }


    }

    fun setPlainText(textView: TextView, bean: WaterMarkViewBean) {
        bean.content?.takeIf { it.isNotEmpty() && bean.isContentSwitch }?.let {
            textView.text = it
            textView.visibility = VISIBLE
        } ?: run { textView.visibility = GONE }
    }

    fun setLabelText(textView: TextView, bean: WaterMarkViewBean, layoutSex: View? = null) {
        // Only the switch is checked; sex is not tested for emptiness.
        if (bean.isSexSwitch) {
            textView.text = "${StringCrypto.decrypt("")}${bean.sex}"
            (layoutSex ?: textView).visibility = VISIBLE
        } else {
            (layoutSex ?: textView).visibility = GONE
        }

    }

    fun setDescriptionText(textView: TextView, bean: WaterMarkViewBean, hasIcon: Boolean = false, layoutCity: View? = null) {
        bean.city?.takeIf { it.isNotEmpty() && bean.isCitySwitch }?.let { city ->
            val displayText = if (city.length > longTextLimit) "${city.subSequence(0, longTextLimit)}${StringCrypto.decrypt("")}" else city
            textView.text = if (hasIcon) "${StringCrypto.decrypt("")}$displayText" else displayText
            (layoutCity ?: textView).visibility = VISIBLE
        } ?: run {
            (layoutCity ?: textView).visibility = GONE
        }
    }
}
