/*
 * Process-wide singleton over one private SharedPreferences file, holding a single session JSON
 * string that saveSessionInfo overwrites and flush deletes.
 */
package com.talratra.guang.statistics.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK statistics' local cache (missing from the first commit): keeps the session info between starts;
 * flush() forgets what was kept once it has been sent.
 */
public class StatCacheManager {
    private static final String PREFS = "ad_sdk_stat_cache";
    private static final String KEY_SESSION = "session";
    /**
     * volatile so the double-checked lazy init in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile StatCacheManager instance;
    private final SharedPreferences prefs;

    private StatCacheManager(Context context) {
        // Taking the application context means the singleton never holds on to the Activity or
        // Service first passed in.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later arguments are ignored once the instance
     * exists.
     */
    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    public void saveSessionInfo(String json) {
        // apply writes asynchronously: a later read in this process sees the new value at once,
        // but the disk copy may lag.
        prefs.edit().putString(KEY_SESSION, json).apply();
    }

    public void flush() {
        prefs.edit().remove(KEY_SESSION).apply();
    }
}
