/*
 * Receives JPush SDK callbacks. A custom message's extra JSON is handed to
 * PushNotificationCustomManager, which builds a notification from it. An opened notification
 * starts MyLauncherActivity through the manager's launch intent. Command results and registration
 * IDs are logged, and the arrival and multi-action callbacks log a fixed text.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.StringCrypto

class MyJPushMessageReceiver : JPushMessageReceiver() {

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        if (context == null) return
        if (customMessage == null) return

        Tag.log("${StringCrypto.decrypt("")}$customMessage")
        // A message without extra is dropped by the elvis return, because the manager can only
        // parse a JSON string.
        PushNotificationCustomManager.onMessage(context, customMessage.extra ?: return)
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        Tag.log(StringCrypto.decrypt(""))
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        Tag.log("${StringCrypto.decrypt("")}${cmdMessage?.cmd}")
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        // Only non-empty registration IDs are logged, so a null or blank ID leaves no log line.
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.log("${StringCrypto.decrypt("")}$registrationId")
        }
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.log(StringCrypto.decrypt(""))
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        Tag.log(StringCrypto.decrypt(""))
        if (context == null) return
        // A missing notification or missing extras becomes an empty string through orEmpty.
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an activity and
        // cannot start one in its own task.
        context.startActivity(PushNotificationCustomManager.launchIntent(context, notificationMessage?.notificationExtras.orEmpty())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

}
