/*
 * Shows a "selected/max" counter as a styled TextView whose limit comes from the shared selection
 * config, read once at construction. After the selection changes, callers invoke refreshCount,
 * which pulls the current count from the same config and rebuilds the spanned text. A small
 * id-to-View cache is kept separately for lookups.
 */
package com.luck.picture.lib.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.JvmOverloads
import unnamed.SelectionConfig
import unnamed.SelectionConfigProvider
import unnamed.StringCrypto

class SelectionCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Stays 1 when no config is available.
     */
    private var maxCount = 1
    private var selectedCount = 0
    var config: SelectionConfig? = null
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        config = SelectionConfigProvider.getInstance().getConfig()
        maxCount = config?.maxSelectCount ?: 1
    }

    private fun updateText() {
        // With 2 of 9 selected, the count part is "2/9", wrapped by the surrounding label text.
        val initialText = StringCrypto.decrypt("")+"${selectedCount}/$maxCount"+StringCrypto.decrypt("")
        val spannableString = SpannableString(initialText)
        
        // 为整个文本设置颜色
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor(StringCrypto.decrypt(""))),
            0,
            initialText.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        
        // 为数字部分（包括斜杠和数字）设置白色
        val startIndex = initialText.indexOf("${selectedCount}/$maxCount")
        val endIndex = startIndex + "${selectedCount}/$maxCount".length
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            startIndex,
            endIndex,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        text = spannableString
    }

    // 外部仅需要调用该方法更新当前记录的选择的数量
    fun refreshCount() {
        selectedCount = config?.getSelectedCount() ?: 0
        updateText()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // When the view is missing, the function returns null from inside the lambda, so nothing
        // is cached and a later call searches again.
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }
}
