/*
 * Keeps a registry of live widget views keyed by app widget id, and mirrors their beans to a JSON
 * list in shared preferences. init rebuilds the registry from that list when it is empty.
 * bindWidget and updateWidget create or refresh views and persist their beans, while removeWidget
 * drops both. scheduleUpdate drives a tick-based refresh on the UI thread. requestPinWidget asks
 * the launcher to pin a widget, with the success callback going to AddWidgetReceiver.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import unnamed.AnalyticsTracker
import unnamed.MaterialWidgetLoader
import unnamed.StringCrypto
import unnamed.WidgetFactory
import java.util.Collections

object WidgetManager {

    @JvmField
    val EXTRA_REQUEST_CODE = StringCrypto.decrypt("")
    @JvmField
    val TAG_WIDGET = StringCrypto.decrypt("")
    @JvmField
    val KEY_ACTION = StringCrypto.decrypt("")
    @JvmField
    val KEY_WIDGET_LIST = StringCrypto.decrypt("").ifEmpty { "widget_list" }
    @JvmField
    val KEY_PREFIX = StringCrypto.decrypt("")
    @JvmField
    val KEY_EXTRA = StringCrypto.decrypt("")
    /**
     * Bean waiting for an app widget id. updateWidget gives it the first unregistered id it
     * receives and then clears it.
     */
    private var pendingBean: WidgetBean? = null

    /**
     * Keys are app widget ids and values are the views built for each bean. The synchronized
     * wrapper makes single get, put and remove calls atomic.
     */
    private val remoteViewsMap =
        Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())

    private fun setPendingBean(bean: WidgetBean) {
        WidgetManager.pendingBean = bean
    }

    private fun initAndLaunchAllWidgetByLocal(context: Context) {
        // The stored list is read only when no views are registered, so a repeat init keeps the
        // existing views.
        if (remoteViewsMap.isEmpty()) {
            val json = SPUtils.getInstance().getString(KEY_WIDGET_LIST)
            Tag.log(StringCrypto.decrypt("") + json)
            if (!TextUtils.isEmpty(json)) {
                val array: ArrayList<WidgetBean> =
                    GsonUtils.fromJson<java.util.ArrayList<WidgetBean>>(
                        json,
                        GsonUtils.getListType(WidgetBean::class.java)
                    )
                array.forEach { widget ->
                    Tag.log(
                        StringCrypto.decrypt("") + widget
                    )
                    remoteViewsMap[widget.appWidgetId] = WidgetFactory.create(context, widget)
                }
            }
        }
        // Runs on every call. The callback rebinds each registered widget whose bean code equals a
        // fixed code, which rebuilds its view and saves its bean again.
        MaterialWidgetLoader.load(isFirstScreen = true) { widgetBean: MaterialWidgetBean ->
            remoteViewsMap.values.forEach {
                val bean = it.widgetBean
                if (bean.code == StringCrypto.decrypt("")) {
                    Tag.log(StringCrypto.decrypt("") + bean)
                    bindWidget(context, bean.appWidgetId, bean)
                }
            }
        }
    }

    /**
     * 更新轮询
     */
    private fun updateWidgets(counting: Int) {
        val views = remoteViewsMap
        val iterator = views.entries.iterator()
        while (iterator.hasNext()) {
            val (_, value) = iterator.next()
            if (value == null) {
                continue
            }
            // A widget is handled on ticks where counting is a multiple of getLayoutId(). A value
            // of 0 is skipped to avoid a modulo by zero. needsRefresh picks a full rebind over an
            // in-place refresh.
            if (value.getLayoutId() != 0 && counting % value.getLayoutId() == 0) {
                if (value.needsRefresh()) {
                    bindWidget(
                        MainApplication.getInstance()!!,
                        value.widgetBean.appWidgetId,
                        value.widgetBean
                    )
                } else {
                    value.refreshWidget()
                }
            }
        }
    }

    private fun saveWidget(widgetBean: WidgetBean) {
        // Beans with id -1 are never persisted.
        if (widgetBean.run { appWidgetId == -1 }) {
            return
        }
        Tag.log(StringCrypto.decrypt("") + widgetBean)
        val json = SPUtils.getInstance().getString(KEY_WIDGET_LIST)
        if (!TextUtils.isEmpty(json)) {
            val value: ArrayList<WidgetBean> =
                GsonUtils.fromJson<java.util.ArrayList<WidgetBean>>(
                    json,
                    GsonUtils.getListType(WidgetBean::class.java)
                )
            // Only the last stored entry with the same id is found and removed. The new bean is
            // then appended, so an update moves it to the end: stored ids [5, 3] saved with 5
            // become [3, 5'], and saved with 7 become [5, 3, 7].
            var currentWidgetBean: WidgetBean? =
                null
            value.forEach {
                if (it.appWidgetId == widgetBean.appWidgetId) {
                    currentWidgetBean =
                        it
                }
            }
            currentWidgetBean?.let { value.remove(it) }
            value.add(widgetBean)
            val stringValue = GsonUtils.toJson(value)
            SPUtils.getInstance()
                .put(KEY_WIDGET_LIST, stringValue)
        } else {
            // Nothing is stored yet, so the list starts with just this bean.
            val value: ArrayList<WidgetBean> =
                ArrayList()
            value.add(widgetBean)
            val stringValue = GsonUtils.toJson(value)
            SPUtils.getInstance()
                .put(KEY_WIDGET_LIST, stringValue)
        }
    }

    /**
     * 绑定组件ID，创建并刷新视图后保存
     */
    fun bindWidget(
        context: Context,
        appWidgetId: Int,
        currentWidgetBean: WidgetBean
    ) {
        // This mutates the caller's bean so the saved copy carries the new id. Any view already
        // registered under the id is replaced before the bean is saved.
        currentWidgetBean.appWidgetId = appWidgetId
        val factory = WidgetFactory.create(context, currentWidgetBean)
        remoteViewsMap[appWidgetId] = factory
        factory.refreshAll()
        saveWidget(currentWidgetBean)
    }

    /**
     * 更新
     */
    fun updateWidget(context: Context, widgetBean: WidgetBean) {
        if (!remoteViewsMap.containsKey(widgetBean.appWidgetId)) {
            // A pending bean takes precedence over the incoming one and is used only once. It
            // receives the incoming id, is cleared, then is built, refreshed, registered and
            // saved.
            val pending = pendingBean
            if (pending != null) {
                pending.appWidgetId = widgetBean.appWidgetId
                pendingBean = null
                val widget = WidgetFactory.create(
                    context,
                    pending
                )
                widget.refreshAll()
                remoteViewsMap[pending.appWidgetId] = widget
                saveWidget(pending)
            } else {
                val widget = WidgetFactory.create(context, widgetBean)
                widget.refreshAll()
                remoteViewsMap[widgetBean.appWidgetId] = widget
                saveWidget(widgetBean)
            }
        } else {
            // When the id is already registered, the view is only redrawn and the bean is not
            // saved again.
            remoteViewsMap[widgetBean.appWidgetId]?.refreshAll()
        }
    }

    fun init(context: Context) {
        initAndLaunchAllWidgetByLocal(context)
    }

    fun scheduleUpdate(counting: Int) {
        // Posting to the UI thread means the refresh, and any rebind it triggers, runs there
        // whatever thread scheduleUpdate is called from.
        ThreadUtils.runOnUiThread {
            updateWidgets(counting)
        }
    }


    fun removeWidget(context: Context?, appWidgetId: Int) {
        // The view is dropped first, then the stored list is rewritten without the last entry for
        // this id. If nothing is stored, only the in-memory view is removed.
        remoteViewsMap.remove(appWidgetId)
        val json = SPUtils.getInstance().getString(KEY_WIDGET_LIST)
        if (!TextUtils.isEmpty(json)) {
            val value: java.util.ArrayList<WidgetBean> =
                GsonUtils.fromJson<java.util.ArrayList<WidgetBean>>(
                    json,
                    GsonUtils.getListType(WidgetBean::class.java)
                )
            var currentWidgetBean: WidgetBean? =
                null
            value.forEach {
                if (it.appWidgetId == appWidgetId) {
                    currentWidgetBean =
                        it
                }
            }
            currentWidgetBean?.let { value.remove(it) }
            val stringValue = GsonUtils.toJson(value)
            SPUtils.getInstance()
                .put(KEY_WIDGET_LIST, stringValue)
        }
        if (remoteViewsMap.isEmpty()) {
        }
    }

    fun requestPinWidget(
        context: Context, receiver: Class<*>,
        addWidgetRequestCode: AddWidgetRequestCode
    ) {
        // Pinning needs API 26 and a launcher that supports it; otherwise the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val widgetManager = context.getSystemService(AppWidgetManager::class.java)
            val componentName = ComponentName(context, receiver)
            if (widgetManager.isRequestPinAppWidgetSupported) {
                AnalyticsTracker.trackEvent(
                    StringCrypto.decrypt(""),
                    AnalyticsTracker.buildProperties(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        null,
                        StringCrypto.decrypt("")
                    )
                )
                // The request code doubles as the PendingIntent request code, so each code gets
                // its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on reuse.
                // FLAG_MUTABLE lets the system add the new widget id when it sends the callback.
                val uniqueCode = addWidgetRequestCode.code
                val pendingIntent = PendingIntent.getBroadcast(
                    context, uniqueCode,
                    Intent().apply {
                        setClass(context, AddWidgetReceiver::class.java)
                        action = StringCrypto.decrypt("")
                        putExtra(
                            StringCrypto.decrypt(""),
                            addWidgetRequestCode.code
                        )
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // The launcher shows its own confirmation, and the broadcast to AddWidgetReceiver
                // is sent only once the widget is actually pinned.
                widgetManager.requestPinAppWidget(componentName, null, pendingIntent)
            }
        }
    }

}
