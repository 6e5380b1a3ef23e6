/*
 * Base provider for home-screen widgets that turns system broadcasts into WidgetManager calls: on
 * an update it asks the subclass for the WidgetBean of each widget id and passes it to
 * WidgetManager.updateWidget, and on deletion it passes each removed id to
 * WidgetManager.removeWidget.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

abstract class BaseAppWidget : AppWidgetProvider() {

    abstract fun getWidgetBean(appWidgetId: Int): WidgetBean


    override fun onEnabled(context: Context) {

    }

    override fun onDisabled(context: Context) {

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The superclass call routes the broadcast to onUpdate, onDeleted and the other callbacks
        // below.
        super.onReceive(context, intent)


    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {

        appWidgetIds.forEach { id ->
            WidgetManager.updateWidget(context, getWidgetBean(id))
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {

        appWidgetIds.forEach { id ->
            WidgetManager.removeWidget(context, id)
        }
    }
}
