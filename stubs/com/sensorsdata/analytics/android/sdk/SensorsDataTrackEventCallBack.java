/*
 * Stand-in for the Sensors Analytics SDK (not served): asked before each event is recorded; false drops it.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
