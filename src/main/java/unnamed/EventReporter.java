/*
 * Collects device properties and routes analytics events and report payloads either to a local
 * pending queue or out through StatsReporter and ReportClient, depending on the AuthManager login
 * check. A single instance, created through InstanceHolder, keeps the device property map, the
 * queue and a JsonStore of extra fields that are merged into stat events. Public tracking and
 * report methods funnel into dispatchEvent, which either queues the event or builds and sends its
 * payload. Calling initialize(false) rebuilds the device properties and replays and clears the
 * queue, and the store methods edit the persisted JSON under a lock on the store.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    private final static String logTag = StringCrypto.decrypt("");
    /**
     * Holder class: the JVM creates INSTANCE once, on first use of this class, so the
     * constructor's AuthManager and device lookups run on the first getInstance call.
     */
    public static class InstanceHolder {
        private final static EventReporter INSTANCE = new EventReporter();
        private InstanceHolder() {
        }
        public static EventReporter getInstance() {
            long startTime = System.currentTimeMillis();
            EventReporter eventReporter = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694411L) {
                System.out.println(elapsed + "");
            }
            return eventReporter;
        }
    }

    /**
     * Delegates to InstanceHolder, so both entry points return the same object.
     */
    public static EventReporter getInstance() {
        long startTime = System.currentTimeMillis();
        EventReporter eventReporter = InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
        return eventReporter;
    }

    /**
     * Android id, read just before each device map build because buildDeviceInfo adds it only when
     * it is non-empty.
     */
    private String deviceId = null;
    /**
     * Unmodifiable device property map; it stays null when the instance is created while the login
     * check is true, until initialize(false) builds it.
     */
    private Map<String, Object> deviceInfo;
    /**
     * deviceId must be set before buildDeviceInfo runs, or the id entry would be left out of the
     * map.
     */
    private EventReporter() {
        AuthManager authManager = AuthManager.getInstance();
        if(!authManager.isLoggedIn()) {
            deviceId = DeviceInfo2.getAndroidId(AdSdk.getApplication());
            deviceInfo = buildDeviceInfo();
        }
        this.store = new JsonStore();
        this.sessionProvider = new SessionProvider();
    }
    /**
     * Inner holder for an event queued while the login check is true; it keeps the caller's
     * JSONObject reference, so later changes to that object show up when it is replayed.
     */
    public class PendingEvent {
        public PendingEvent(String type, String eventId, JSONObject visitData) {
            this.type = type;
            this.name = eventId;
            this.data = visitData;
        }
        public  String type;
        public String name;
        public JSONObject data;
    }

    /**
     * Created on the first queued event; the same list object is the lock for adding and for the
     * replay in initialize.
     */
    private List<PendingEvent> pendingEvents;
    /**
     * Every read or write of the store is done while synchronized on this field, so
     * load-modify-save sequences don't interleave.
     */
    private final JsonStore store;
    private final SessionProvider sessionProvider;
    private SimpleDateFormat dateFormat;

    /**
     * The response and error listeners are not queued, so a replayed event is sent without
     * callbacks.
     */
    private void addPendingEvent(String type, String eventId, JSONObject data) {
        long startTime = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(type, eventId, data));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Lookups that fail are skipped or replaced by fallback constants rather than aborting, so the
     * map always holds whatever could be read; the result is wrapped as unmodifiable.
     */
    private Map<String, Object> buildDeviceInfo() {
        long startTime = System.currentTimeMillis();
        Map<String, Object> devProps = new HashMap<>();
        devProps.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // If the DeviceInfo3 lookup throws, none of its three entries are added and no error is
        // logged.
        try {
            DeviceInfo3 info = ServiceLocator2.get(DeviceInfo3.class);
            devProps.put(StringCrypto.decrypt(""), info.getUniqueId());
            devProps.put(StringCrypto.decrypt(""), info.getSDKVersionCode());
            devProps.put(StringCrypto.decrypt(""), info.getSDKVersionCode());
        } catch (Exception exception) {
        }
        String release = Build.VERSION.RELEASE;
        devProps.put(StringCrypto.decrypt(""), release == null ? StringCrypto.decrypt("") : release);
        devProps.put(StringCrypto.decrypt(""), DeviceInfoUtils.getManufacturerBrand());
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            devProps.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } else {
            devProps.put(StringCrypto.decrypt(""), model.trim());
        }
        try {
            PackageInfo packageInfo = AdSdk.getApplication().getPackageManager().getPackageInfo(AdSdk.getApplication().getPackageName(), 0);
            devProps.put(StringCrypto.decrypt(""), packageInfo.versionName);
        } catch (Exception exception) {
            Logger2.logInfo(logTag, StringCrypto.decrypt(""));
            Logger2.logException(logTag, exception);
        }
        // Starts from the resource display metrics; on API 17 and up these are replaced by the
        // display's real size.
        DisplayMetrics metrics = AdSdk.getApplication().getResources().getDisplayMetrics();
        int width = metrics.widthPixels, height = metrics.heightPixels;
        try {
            WindowManager wm = (WindowManager) AdSdk.getApplication().getSystemService(StringCrypto.decrypt(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // Both entries get the rotation and both sizes, leaving the choice of value to the
            // DeviceInfoUtils helpers.
            devProps.put(StringCrypto.decrypt(""), DeviceInfoUtils.selectWhenNotZeroOrTwo(rotation, width, height));
            devProps.put(StringCrypto.decrypt(""), DeviceInfoUtils.selectWhenZeroOrTwo(rotation, width, height));
        } catch (Exception exception) {
            devProps.put(StringCrypto.decrypt(""), width);
            devProps.put(StringCrypto.decrypt(""), height);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            devProps.put(StringCrypto.decrypt(""), deviceId);
        }
        Map<String, Object> result = Collections.unmodifiableMap(devProps);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Sends through dispatchEvent without callbacks; the tracking methods and the queue replay use
     * this path.
     */
    private void postEvent(String type, String eventId, JSONObject data) {
        long startTime = System.currentTimeMillis();
        dispatchEvent(type, eventId, data, null, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    // While the auth check reports true, events are queued and sent later by initialize(false).
    private void dispatchEvent(String type, String eventId, JSONObject data, com.android.volley.Response.Listener<JSONObject> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if(AuthManager.getInstance().isLoggedIn()) {
            addPendingEvent(type, eventId, data);
        } else {
            try {
                // Stat branch: the payload is layered from the device map, then the stored JSON
                // fields, then the event's own data, and then gets network and date fields added.
                if(StringCrypto.decrypt("").equals(type)) {
                    JSONObject payload = new JSONObject(this.deviceInfo);
                    synchronized (this.store) {
                        JSONObject storedData = this.store.load();
                        DeviceInfoUtils.copyJsonFields(storedData, payload);
                    }
                    DeviceInfoUtils.copyJsonFields(data, payload);
                    String netName = NetworkTypeResolver.getNetworkLabel(AdSdk.getApplication());
                    // Flag is set from whether the network label equals a fixed constant, and the
                    // label itself is stored next to it.
                    boolean isOfflineNet = netName.equals(StringCrypto.decrypt(""));
                    payload.put(StringCrypto.decrypt(""), isOfflineNet);
                    payload.put(StringCrypto.decrypt(""), netName);                    long timestamp = System.currentTimeMillis();
                    payload.put(StringCrypto.decrypt(""), isSameDate(timestamp));
                    // When the payload already has this key after the copies, the device map's
                    // value, if present, replaces it.
                    if(payload.has(StringCrypto.decrypt(""))) {
                        if(this.deviceInfo.containsKey(StringCrypto.decrypt(""))) {
                            payload.put(StringCrypto.decrypt(""), this.deviceInfo.get(StringCrypto.decrypt("")));
                        }
                    }
                    // In debug builds the payload is logged nested under the event id.
                    if (AdSdk.isDebug()) {
                        JSONObject object = new JSONObject();
                        object.put(eventId, payload);
                        Logger2.logDebug(StringCrypto.decrypt(""), JsonUtils.formatJson(object.toString()));
                    }
                    StatsReporter statistics = StatsReporter.getInstance(AdSdk.getApplication());
                    statistics.dispatchEvent(eventId, payload);
                } else {
                    JSONObject logData = new JSONObject();
                    DeviceInfoUtils.copyJsonFields(data, logData);
                    if(StringCrypto.decrypt("").equals(type)) {
                        ReportClient.getInstance().sendReport(logData, responseListener, errorListener);
                    } else if(StringCrypto.decrypt("").equals(type)) {
                        ReportClient.getInstance().send(logData, responseListener, errorListener);
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Tags the event with a fixed type constant that dispatchEvent compares against its branches.
     */
    public void trackEvent(String eventId, JSONObject visitData) {
        long startTime = System.currentTimeMillis();
        postEvent(StringCrypto.decrypt(""), eventId, visitData);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns true when there is no session id; otherwise it formats the timestamp with a fixed
     * pattern and the default locale and compares the result to the session id string.
     */
    private boolean isSameDate(long time) {
        long startTime = System.currentTimeMillis();
        String sessionId = this.sessionProvider.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694412L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        // The formatter is created once and reused on later calls.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringCrypto.decrypt(""), Locale.getDefault());
        }
        boolean result = sessionId.equals(dateFormat.format(time));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * With false, refreshes the Android id, then the device map (in that order), then sends every
     * queued event through postEvent so it is routed like a fresh one and empties the queue; with
     * true it does nothing.
     */
    public void initialize(boolean skipPadding) {
        long startTime = System.currentTimeMillis();
        if(!skipPadding) {
            deviceId = DeviceInfo2.getAndroidId(AdSdk.getApplication());
            deviceInfo = buildDeviceInfo();
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (PendingEvent next : pendingEvents) {
                        postEvent(next.type, next.name, next.data);
                    }
                    pendingEvents.clear();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Loads under the store lock and returns the object from JsonStore.load.
     */
    public JSONObject getStoredJson() {
        long startTime = System.currentTimeMillis();
        synchronized (this.store) {
            JSONObject load = this.store.load();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694412L) {
                System.out.println(elapsed + "");
            }
            return load;
        }
    }

    /**
     * Passes a null event id and forwards the listeners, which only the report branch of
     * dispatchEvent uses.
     */
    public void sendWithCallback(JSONObject reportData, com.android.volley.Response.Listener<JSONObject> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        dispatchEvent(StringCrypto.decrypt(""), null, reportData, responseListener, errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Posts with a null event id and no callbacks.
     */
    public void reportData(JSONObject visitData) {
        long startTime = System.currentTimeMillis();
        postEvent(StringCrypto.decrypt(""), null, visitData);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Three fixed key constants, decrypted once when the interface is initialized.
     */
    public interface ReportKeys {
        String keyOne = StringCrypto.decrypt("");
        String keyTwo = StringCrypto.decrypt("");
        String keyThree = StringCrypto.decrypt("");
    }

    /**
     * Sends the event with an empty data object.
     */
    public void trackEventName(String eventId) {
        long startTime = System.currentTimeMillis();
        postEvent(StringCrypto.decrypt(""), eventId, new JSONObject());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null argument is ignored; otherwise load, merge and save happen under one lock, so a
     * concurrent edit cannot slip between them.
     */
    public void mergeData(JSONObject newData) {
        long startTime = System.currentTimeMillis();
        if(newData == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694412L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        synchronized (this.store) {
            JSONObject storedData = this.store.load();
            // The merged result must end up in storedData, because that object is what gets saved.
            DeviceInfoUtils.mergeJsonIgnoreCase(newData, storedData);
            this.store.save(storedData);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * JSONObject.remove on a missing key changes nothing, but the store is still saved.
     */
    public void removeKey(String keyName) {
        long startTime = System.currentTimeMillis();
        synchronized (this.store) {
            JSONObject storedData = this.store.load();
            storedData.remove(keyName);
            this.store.save(storedData);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Replaces the stored fields with an empty object, so later stat events get nothing from the
     * store.
     */
    public void clearData() {
        long startTime = System.currentTimeMillis();
        synchronized (this.store) {
            this.store.save(new JSONObject());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694412L) {
            System.out.println(elapsed + "");
        }
    }
}
