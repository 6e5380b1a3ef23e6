/*
 * Starts an installed app through its launch intent, found by package name, and shows a toast when
 * there is none.
 */
package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import unnamed.StringCrypto

/** Opens the apps a result is shared to (missing from the first commit). */
object AppLinkHelper {

    /**
     * Each entry pairs a display name, decrypted by StringCrypto when the enum is first used, with
     * the package to launch.
     */
    enum class AppInfo(val appName: String, val packageName: String) {
        Wechat(StringCrypto.decrypt(""), "com.tencent.mm"),
        DouYin(StringCrypto.decrypt(""), "com.ss.android.ugc.aweme"),
        KS(StringCrypto.decrypt(""), "com.smile.gifmaker"),
    }

    /** Starts the app's launcher activity; says so when the app is not installed. */
    fun openApp(context: Context, appInfo: AppInfo): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(appInfo.packageName)
        if (intent == null) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return false
        }
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }

    /**
     * The same as openApp under a shorter name.
     */
    fun open(context: Context, appInfo: AppInfo): Boolean = openApp(context, appInfo)
}
