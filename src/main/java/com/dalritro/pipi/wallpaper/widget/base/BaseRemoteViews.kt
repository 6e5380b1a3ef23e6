/*
 * Base for a widget's RemoteViews, built once from a WidgetBean. A subclass supplies the layout,
 * creates the RemoteViews, binds views and applies changes. Helpers colour text, build click
 * intents that open MyLauncherActivity, and draw a View into a bitmap. pushUpdate then sends the
 * shared RemoteViews to AppWidgetManager under the bean's widget id.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import java.util.Objects

import unnamed.StringCrypto

/**
 * @Description: 小部件RemoteViews基类
 */
abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {

    // RemoteViews 懒加载
    private val remoteViewsHolder = lazy { createRemoteViews() }
    /**
     * Created on first access and reused afterwards, so every helper and pushUpdate work on the
     * same RemoteViews instance.
     */
    val remoteViews: RemoteViews get() = remoteViewsHolder.value

    companion object {
        var secondsPerMinute = 60
        var secondsPerHour = 3600
        var secondsPerDay = 86400
        var scale = 1
        /** The update period of a widget, in the update ticks of WidgetManager.scheduleUpdate (a minute's worth). */
        var defaultSize = secondsPerMinute
    }

    /*布局*/
    abstract fun getLayoutId(): Int

    /**
     * Called only once, through the lazy holder, when remoteViews is first read.
     */
    abstract fun createRemoteViews(): RemoteViews

    /*绑定布局ID*/
    abstract fun bindViews()

    /*更新*/
    abstract fun applyChanges()

    /*桌面小部件宽度*/
    abstract fun getWidgetWidth(): Int

     /*桌面小部件高度*/
    abstract fun getWidgetHeight(): Int



    /*是否需要刷新 图片*/
    open fun needsRefresh(): Boolean {
        return false
    }

    fun applyPlaceholder(placeholderId: String?, textViewId: Int, imageViewId: Int = 1) {
    }



    fun applyPlaceholderWithCallback(placeholderId: String?, textViewId: Int, imageViewId: Int = 1, onBitmapLoaded: () -> Unit) {

    }

    /*设置文字颜色*/
    fun setViewTextColor(viewId: Int, colorHex: String?) {
        // A bad colour string makes parseColor throw, and the exception is swallowed, so the view
        // keeps its previous colour. A null or empty string is skipped.
        try {
            if (!TextUtils.isEmpty(colorHex)) {
                remoteViews.setTextColor(viewId, android.graphics.Color.parseColor(colorHex))
            }
        } catch (_: Exception) {
        }
    }



    /*创建pendingIntent*/
    fun createPendingIntent(layoutId: Int, placeholderIndex: Int): PendingIntent {
        // The extras carry the widget id, layout id and placeholder index so the launched activity
        // knows which item was tapped.
        val intent = Intent(context, MyLauncherActivity::class.java).apply {
            putExtra(StringCrypto.decrypt(""), widgetBean.appWidgetId)
            putExtra(StringCrypto.decrypt(""), layoutId)
            putExtra(StringCrypto.decrypt(""), placeholderIndex)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Intent equality ignores extras, so the request code hashed from widget id, layout id and
        // index keeps each clickable item's PendingIntent separate. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing match.
        return PendingIntent.getActivity(context, Objects.hash(widgetBean.appWidgetId + 1000, layoutId, placeholderIndex), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /*bitmap大小判断*/
    private fun isBitmapSizeAcceptable(bitmap: Bitmap, estimatedRequired: Int): Boolean {
        // Estimates one ARGB screen at 4 bytes per pixel with 50% headroom. For a 1080x2400 screen
        // that is 15,552,000 bytes, and with estimatedRequired 4 the limit is 3,888,000.
        val screenMemory = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        val actual = bitmap.allocationByteCount
        // Double division, so an estimatedRequired of 0 gives Infinity and any bitmap passes.
        val passed = actual < screenMemory / estimatedRequired
        Tag.messageTag(StringCrypto.decrypt("") + screenMemory +
                StringCrypto.decrypt("") + actual +
                StringCrypto.decrypt("") + (screenMemory / estimatedRequired) +
                StringCrypto.decrypt("") + passed)
        return passed
    }

    /*view渲染 为 bitmap*/
    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {

        // Exact measure specs plus layout give the detached view its size. Without them it draws
        // nothing. A 300x150 result takes 180,000 bytes.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }


    /*小部件刷新*/
    fun refreshWidget() = applyChanges()

    /*全部刷新*/
    fun refreshAll() {
        // Views are bound before changes are applied to them.
        bindViews()
        applyChanges()
    }

    fun pushUpdate() {
        Tag.messageTag(StringCrypto.decrypt("") + widgetBean.appWidgetId)
        AppWidgetManager.getInstance(context)
            .updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }
}
