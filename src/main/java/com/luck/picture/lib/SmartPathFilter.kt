/*
 * Chooses which paths Luban compresses: it accepts non-empty paths that, when lowercased in the
 * default locale, do not contain a fixed marker.
 */
package com.luck.picture.lib

import android.text.TextUtils
import java.util.Locale
import top.zibin.luban.CompressionPredicate
import unnamed.StringCrypto

/**
 * 压缩过滤：路径非空且不含指定字符串时才处理
 */
object SmartPathFilter : CompressionPredicate {

    override fun apply(uri: String?): Boolean {
        return !TextUtils.isEmpty(uri) && !uri!!.lowercase(Locale.getDefault())
            .contains(StringCrypto.decrypt(""))
    }
}
