/*
 * Text view that opens a decrypted URI through an Intent whose action is also decrypted, whenever
 * it is clicked.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.JvmOverloads
import unnamed.StringCrypto

/**
 * 文本组件，点击后打开一个链接。
 */
class CaseNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        // Passing null still installs the link-opening handler, because the override below ignores
        // its argument.
        setOnClickListener(null)
    }

    /**
     * Any listener a caller supplies is discarded, so clicks always run openLink.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            openLink()
        }
    }

    private fun openLink() {
        val uri = Uri.parse(StringCrypto.decrypt(""))
        val intent = Intent(StringCrypto.decrypt(""), uri)
        context.startActivity(intent)
    }
}
