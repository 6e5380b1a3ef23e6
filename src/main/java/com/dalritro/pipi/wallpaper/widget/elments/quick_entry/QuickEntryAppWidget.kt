/*
 * Drives the quick-entry home-screen widget on top of BaseAppWidget, describing each widget as a
 * WidgetBean with a fixed code. A broadcast whose change-code extra is 1003 logs an analytics
 * event. It then reloads material data through MaterialWidgetLoader and, after loading, rebinds
 * the widget named in the intent. Removing widgets logs an event after the base class handles the
 * removal.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.AnalyticsTracker
import unnamed.MaterialWidgetLoader
import unnamed.StringCrypto

class QuickEntryAppWidget : BaseAppWidget() {

    companion object {
        /** The extra of the "change" broadcast's code (1003). */
        const val EXTRA_CHANGE_CODE = "quick_entry_change_code"
    }

    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        val widget = WidgetBean(appWidgetId)
        widget.code = StringCrypto.decrypt("")
        return widget
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""), AnalyticsTracker.instance.buildProperties(
            StringCrypto.decrypt(""),
            operateStyle = StringCrypto.decrypt(""),
            operateFun = StringCrypto.decrypt("")
        ))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class handles every broadcast first; the change path needs both a context and
        // an intent.
        super.onReceive(context, intent)
        if (context == null) return
        if (intent == null) return
        // The key falls back to EXTRA_CHANGE_CODE when the decrypted key is empty. A missing extra
        // reads as -1, so only an explicit 1003 starts a change.
        if (intent.getIntExtra(StringCrypto.decrypt("").ifEmpty { EXTRA_CHANGE_CODE }, -1) == 1003) {
            reportEvent()
            execChange(context, intent)
        }
    }

    private fun reportEvent() {
        AnalyticsTracker.instance.trackEvent(StringCrypto.decrypt(""), AnalyticsTracker.instance.buildProperties(
            StringCrypto.decrypt(""),
            operateStyle = StringCrypto.decrypt(""),
            operateFun = StringCrypto.decrypt(""),
            wallpaperId = StringCrypto.decrypt("")
        ))
    }

    private fun execChange(context: Context, intent: Intent) {
        MaterialWidgetLoader.instance.load(true) {
            // The id is read in the callback, after loading finishes. A missing id gives -1, and
            // then nothing is rebound.
            val widgetId = intent.getIntExtra(StringCrypto.decrypt("").ifEmpty { AppWidgetManager.EXTRA_APPWIDGET_ID }, -1)
            Tag.instance.log(StringCrypto.decrypt("") + widgetId)
            if (widgetId != -1) {
                val widget = WidgetBean(widgetId)
                widget.code = StringCrypto.decrypt("")
                WidgetManager.bindWidget(context, widgetId, widget)
            }
        }
    }

}
