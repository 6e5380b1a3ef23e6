/*
 * Every WidgetBean, whatever it holds, gets a QuickEntryRemoteViews built from the context and
 * that bean.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews

/** Makes the RemoteViews of a widget (missing from the first commit): the app has one widget, the quick entry. */
object WidgetFactory {
    fun create(context: Context, widgetBean: WidgetBean): BaseRemoteViews = QuickEntryRemoteViews(context, widgetBean)
}
