/*
 * Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk), which the registry does not
 * serve and whose server can't be had. It does the SDK's local work: keeps the identity and the super
 * properties, merges them into each tracked event, asks the track callback, tells the listeners, and queues the
 * events until flush(), which hands them to the log (there is no analytics server). Only the members called.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";
    private static SensorsDataAPI instance;

    private final SAConfigOptions options;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<SAEventListener> listeners = new ArrayList<>();
    private final List<JSONObject> queue = new ArrayList<>();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private String distinctId = "";
    private boolean log;

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
        this.log = options != null && options.log;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        instance = new SensorsDataAPI(options);
    }

    /** The started instance; before the start, one that records nothing is handed back, as the SDK does. */
    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            return new SensorsDataAPI(null);
        }
        return instance;
    }

    private boolean started() {
        return options != null;
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public void identify(String id) {
        distinctId = id == null ? "" : id;
        for (SAEventListener listener : new ArrayList<>(listeners)) {
            listener.identify();
        }
    }

    public String getDistinctId() {
        return distinctId;
    }

    /**
     * The profile is only kept in this object here and is never queued, flushed or sent, whereas
     * the Sensors SDK sends it as a profile record.
     */
    public void profileSetOnce(JSONObject properties) {
        if (properties == null) return;
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!profile.has(key)) {
                put(profile, key, properties.opt(key));
            }
        }
    }

    public void registerSuperProperties(JSONObject properties) {
        if (properties == null) return;
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            put(superProperties, key, properties.opt(key));
        }
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /**
     * Here each call records a new event, while the Sensors SDK records the installation only once
     * per install.
     */
    public void trackInstallation(String eventName) {
        track(eventName, null);
    }

    /**
     * Does nothing here, while the Sensors SDK turns on automatic page-view events for fragments.
     */
    public void trackFragmentAppViewScreen() {
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    /**
     * Only the super, dynamic and given properties are merged here, while the Sensors SDK also
     * adds its preset device and library properties and checks the event name.
     */
    public void track(String eventName, JSONObject properties) {
        if (!started()) return;
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        if (dynamicSuperProperties != null) {
            copy(dynamicSuperProperties.getDynamicSuperProperties(), merged);
        }
        copy(properties, merged);
        if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, merged)) {
            return;
        }
        JSONObject event = new JSONObject();
        put(event, "event", eventName);
        put(event, "distinct_id", distinctId);
        put(event, "time", System.currentTimeMillis());
        put(event, "properties", merged);
        synchronized (queue) {
            queue.add(event);
        }
        for (SAEventListener listener : new ArrayList<>(listeners)) {
            listener.trackEvent(event);
        }
    }

    /** The events recorded and not yet flushed. */
    public List<JSONObject> getQueuedEvents() {
        synchronized (queue) {
            return new ArrayList<>(queue);
        }
    }

    public void flush() {
        List<JSONObject> events;
        synchronized (queue) {
            events = new ArrayList<>(queue);
            queue.clear();
        }
        if (log) {
            for (JSONObject event : events) {
                Log.i(TAG, "flush " + event);
            }
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) return;
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            put(to, key, from.opt(key));
        }
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
