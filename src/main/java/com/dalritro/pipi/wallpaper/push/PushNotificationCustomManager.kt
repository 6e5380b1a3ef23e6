/*
 * Turns custom push messages into high-priority notifications drawn with a RemoteViews layout, and
 * routes their clicks. onMessage parses the extra JSON, fills the layout and calls
 * showNotification. showNotification builds the notification, attaches a PendingIntent from
 * launchIntent and sends an analytics event. The same JSON travels in the intent, where
 * isCustomMessage finds KEY_CUSTOM_FLAG and onNotificationClicked parses it again to choose a
 * page. The rolling requestCode is the only mutable state.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.ActivityTracker
import unnamed.AnalyticsTracker
import unnamed.PageNavigator
import unnamed.StringCrypto

object PushNotificationCustomManager {

    @JvmField
    val KEY_CUSTOM_FLAG = StringCrypto.decrypt("").ifEmpty { "push_custom_flag" }
    private val CHANNEL_ID = StringCrypto.decrypt("")
    /**
     * attachClickIntent advances this before each notification, so each one gets its own
     * PendingIntent.
     */
    private var requestCode = 1

    private fun showNotification(v: RemoteViews, extras: String) {
        val context = ActivityTracker.applicationContext()
        val mNotificationManager = context.getSystemService(StringCrypto.decrypt("").ifEmpty { Context.NOTIFICATION_SERVICE }) as NotificationManager
        val builder = NotificationCompat.Builder(ActivityTracker.applicationContext())
        builder.setSmallIcon(R.mipmap.icon)
        builder.setAutoCancel(true)
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setCategory(StringCrypto.decrypt(""))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        builder.setCategory(StringCrypto.decrypt(""))

        // Notification channels exist only from Android O. Creating a channel that already exists
        // changes nothing, so this can run for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, StringCrypto.decrypt(""),
                NotificationManager.IMPORTANCE_HIGH)
            mNotificationManager.createNotificationChannel(channel)
            builder.setChannelId(CHANNEL_ID)
        }
        // The same RemoteViews serve as both the collapsed and the expanded content.
        builder.setContent(v)
        builder.setCustomBigContentView(v)
        attachClickIntent(builder, extras)
        // The fixed ID 101 means a new notification replaces any earlier one still shown.
        mNotificationManager.notify(101, builder.build())

        AnalyticsTracker.trackEvent(StringCrypto.decrypt(""), AnalyticsTracker.buildProperties(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            supportStr2 = StringCrypto.decrypt(""),
        ))
    }

    /** The launch that opens a custom message's page (onNotificationClicked reads it). */
    fun launchIntent(context: Context, extra: String): Intent {
        val intentBuilder = Intent()
        // The flag lets isCustomMessage tell this launch from an ordinary one, and the raw extra
        // JSON goes under a second key for onNotificationClicked.
        intentBuilder.putExtra(KEY_CUSTOM_FLAG, true)
        intentBuilder.putExtra(StringCrypto.decrypt(""), extra)
        intentBuilder.setClass(context, MyLauncherActivity::class.java)
        return intentBuilder
    }

    private fun attachClickIntent(builder: NotificationCompat.Builder, extra: String) {
        val intentBuilder = launchIntent(ActivityTracker.applicationContext(), extra)
        //FLAG_UPDATE_CURRENT：若PendingIntent已经存在，则保留它并替换其Extras数据
        if (requestCode > 10000) {
            // Wraps after 10000: at 10001 the code resets to 1 and is then incremented to 2, so
            // codes cycle from 2 to 10001.
            requestCode = 1
        }
        ++requestCode
        // Distinct request codes keep one notification's extras from overwriting another's.
        // FLAG_IMMUTABLE is required when targeting Android 12 and up.
        val pendingIntent = PendingIntent.getActivity(ActivityTracker.applicationContext(), requestCode, intentBuilder,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(pendingIntent)
    }

    fun onNotificationClicked(activity: Activity, intent: Intent) {
        val extra = intent.getStringExtra(StringCrypto.decrypt(""))
        // Any parse exception is printed and treated as if there were no bean.
        val customBean = try {
            GsonUtils.fromJson(extra, NotificationCustomBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        var targetPage = customBean?.getTargetPage()
        if (targetPage == null) {
            // Without a bean or page, the default page tag is used.
            targetPage = PageTag("")
        }
        val targetParam = customBean?.extra
        when (targetPage) {
            PageTag("") -> {
                // Navigates home only while MainActivity is in the foreground, and otherwise does
                // nothing further.
                if (MainActivity.isForeground) {
                    PageNavigator.openHome()
                }
            }
        }
    }

    fun isCustomMessage(intent: Intent): Boolean {
        // If the extra is missing, this reads false, so only intents that carry the flag count as
        // custom messages.
        return intent.getBooleanExtra(KEY_CUSTOM_FLAG, false)
    }

    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, extra: String) {
        // This parse has no try, unlike onNotificationClicked, so malformed JSON throws to the
        // receiver.
        val notificationCustomBean = GsonUtils.fromJson(extra, NotificationCustomBean::class.java)
        val v = RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        v.setTextViewText(R.id.copywritingContent, notificationCustomBean.copywritingContent)
        applyBackgroundColor(notificationCustomBean, v) {
            notificationCustomBean.imageArrList.size
        }
        // The raw extra string, not the parsed bean, is passed on, so the click intent carries the
        // payload unchanged.
        showNotification(v, extra)
    }

    private fun applyBackgroundColor(customBean: NotificationCustomBean, v: RemoteViews, failedAction: () -> Unit) {
        if (!TextUtils.isEmpty(customBean.backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it does not recognise:
            // "#FF0000" parses, but "red1" throws. setInt then calls the named setter on the root
            // view.
            v.setInt(R.id.pusRooView, StringCrypto.decrypt("").ifEmpty { "setBackgroundColor" }, Color.parseColor(customBean.backgroundColor))
            failedAction()
        } else {
            TextUtils.isEmpty(customBean.backgroundImage)
        }
    }

}
