/*
 * Tracks the once-a-day state for VIP prompts: a date string stored through SPUtils, an in-memory
 * checked flag and a showGrantDialog switch, and a downloaded file under the app's external files
 * directory. needsRefresh reads the stored date through isSavedToday, and saveToday writes today's
 * date, so both depend on formatToday producing the same text. downloadFile deletes any file at
 * the cache path before starting the downloader, and getCacheFile returns a File for that same
 * path only when it exists. showVipDialog shows the state dialog or the grant dialog depending on
 * UserSettings.isVip().
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * VIP弹窗管理：弹窗展示、日期记录与文件下载
 */
object VipDialogManager {
    // 开关，保存的日期不是今天时置为false
    var showGrantDialog = true

    // 持久化存储的键名
    private val lastDateKey = StringDecoder.decode("").ifEmpty { "vip_dialog_last_date" }

    @JvmField
    val cacheDirName: String = StringDecoder.decode("")

    // 由markChecked/clearChecked设置的标记
    var checked = false
        private set

    /**
     * 检查保存的日期是否为今天
     */
    private fun isSavedToday(): Boolean {
        // A missing entry is caught by the isEmpty branch, so a first run counts as not saved
        // today.
        val t = SPUtils.getInstance().getString(lastDateKey)
        return when {
            TextUtils.isEmpty(t) -> false
            // The dates are compared as strings, so the stored value must come from formatToday; a
            // value saved on an earlier day gives different text and falls to the else branch.
            t == formatToday() -> true
            else -> {
                // 保存的日期不是今天时关闭开关
                showGrantDialog = false
                false
            }
        }
    }

    /**
     * 获取下载文件的本地路径
     */
    private fun getCachePath(context: Context): String {
        return context.getExternalFilesDir(StringDecoder.decode(""))?.absolutePath + File.separator + StringDecoder.decode("")
    }

    /**
     * 格式化当前日期为字符串
     */
    private fun formatToday(): String {
        val f = StringDecoder.decode("").ifEmpty { "yyyy-MM-dd" }
        // The locale is fixed, so the formatted text does not change with device settings, and
        // saved and compared dates stay consistent.
        val format = SimpleDateFormat(f, Locale.CHINA)
        return format.format(Date())
    }

    /**
     * 设置标记
     */
    fun markChecked() {
        checked = true
    }

    /**
     * 保存今天的日期
     */
    fun saveToday() {
        val date = formatToday()
        SPUtils.getInstance().put(lastDateKey, date)
    }

    /**
     * 获取下载文件，不存在时返回null
     */
    fun getCacheFile(context: Context): File? {
        val f = getCachePath(context)
        return File(f).takeIf { it.exists() }
    }

    /**
     * 清除标记
     */
    fun clearChecked() {
        checked = false
    }

    /**
     * 删除旧文件后下载，完成或出错时回调
     */
    fun downloadFile(context: Context, url: String, onFinish: () -> Unit) {
        val path = getCachePath(context)
        val file = File(path)
        // Removing the old file first means getCacheFile returns null until the downloader writes
        // to this path again.
        if (file.exists()) {
            file.delete()
        }
        ModuleInitializer.downloader().setUrl(url).setPath(path)
            .setListener(object : DownloadListener() {
                override fun onPending(task: DownloadTask?, soFar: Int, total: Int) {}
                override fun onStarted(task: DownloadTask?) {}
                override fun onProgress(task: DownloadTask?, soFar: Int, total: Int) {}
                // Both error and completion call onFinish, so the callback alone does not tell
                // them apart; callers can use getCacheFile to see whether a file is present.
                override fun onError(task: DownloadTask?, e: Throwable?) {
                    Tag.log(StringDecoder.decode("") + url + ")", StringDecoder.decode(""))
                    onFinish.invoke()
                }
                override fun onPaused(task: DownloadTask?, soFar: Int, total: Int) {}
                override fun onCompleted(task: DownloadTask?) {
                    Tag.log(StringDecoder.decode("") + url + ")", StringDecoder.decode(""))
                    onFinish.invoke()
                }
            }).start()
    }

    /**
     * 今天尚未保存日期时返回true
     */
    fun needsRefresh(): Boolean {
        return !isSavedToday()
    }

    /**
     * 已是VIP时展示状态弹窗，否则展示授权弹窗
     */
    fun showVipDialog(
        activity: Activity,
        params: VipViewCommon.VipGrantParams = VipViewCommon.VipGrantParams(),
        callback: VipCallback = object : VipCallback {}
    ) {
        when {
            UserSettings.isVip() -> {
                VipStateDialog.show(activity, params)
            }
            else -> {
                GrantVipDialog.show(activity, params, callback)
            }
        }
    }
}
