/*
 * Stand-in for the JPush SDK (cn.jpush.android), which the registry does not serve and whose push server can't be
 * had. It does the SDK's local work: init (allowed only after JCollectionAuth.setAuth(true)) gives the install a
 * registration id, kept in the app's preferences, and tells the app's JPushMessageReceiver through a broadcast;
 * tags and the badge number are kept locally. Only the members the app calls.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jiguang.api.utils.JCollectionAuth;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";
    private static boolean debug;
    private static boolean geofence = true;
    private static int badgeNumber;
    private static final Set<String> tags = new LinkedHashSet<>();

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
        geofence = enable;
    }

    public static void init(Context context) {
        if (!JCollectionAuth.getAuth(context)) {
            return;
        }
        String id = prefs(context).getString(KEY_ID, "");
        if (id.isEmpty()) {
            // The SDK gets this id from its server; here it is the first 20 of the 32 hex digits
            // of a random UUID, whose 36 characters include 4 dashes.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            prefs(context).edit().putString(KEY_ID, id).apply();
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        context.sendBroadcast(intent);
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    public static void setBadgeNumber(Context context, int number) {
        // Only stored; no launcher badge changes, unlike the SDK.
        badgeNumber = number;
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }

    /**
     * The sequence is ignored and no result is reported back, unlike the SDK, which sends the tags
     * to its server and answers through onTagOperatorResult.
     */
    public static void addTags(Context context, int sequence, Set<String> newTags) {
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    public static Set<String> getTags() {
        return new LinkedHashSet<>(tags);
    }
}
