/*
 * Collects analytics and ad events, builds JSON payloads for them and sends each one on through a
 * single dispatcher. Most reporting methods put their arguments into a new JSONObject under fixed
 * keys and pass it to dispatchEvent. dispatchEvent either hands the event straight to the
 * EventSender or, while DeviceInfo3 reports itself enabled, holds it in an in-memory queue that
 * flushPending(false) later replays. Ad-specific calls are forwarded to the EventReporter5
 * singleton, and the static pendingSource value is shared between setPendingSource and the next
 * reportWithSource call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; get it through getInstance, since the constructor is private.
 */
public class StatsReporter {

   /**
    * Set once by the first getInstance call, so the Context passed on any later call is ignored.
    */
   private static StatsReporter instance;
  

    /**
     * Application context taken in the constructor, so the singleton does not hold on to the
     * caller's Activity or Service.
     */
    private Context context;
    /**
     * Events held back by dispatchEvent. It stays null until the first event is queued, and is
     * emptied only by flushPending(false).
     */
    private List<PendingEvent> pendingEvents;
    /**
     * Receives every event that is not queued, and every URL built in trackUrlClick.
     */
    private EventSender eventSender;

    /**
     * Both this.context and the EventSender use the application context, so a short-lived Context
     * passed to getInstance is not kept.
     */
    private StatsReporter(Context context) {
        this.context = context.getApplicationContext();
        this.eventSender = new EventSender(this.context);
    }

    /**
     * One-shot value read by reportWithSource, which sets it back to null after putting it in a
     * payload. Being static, it outlives and is shared by every StatsReporter instance.
     */
    private static volatile  String pendingSource;

    public static void setPendingSource(String source) {
        // Like every method here, this times its own body and prints the elapsed milliseconds only
        // above a fixed threshold; the timing never changes what the method does or returns.
        long startTime = System.currentTimeMillis();
        pendingSource = source;
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    
    /**
     * Maps a network name to a UROIAdEnum.ADN by comparing it with three decrypted names in turn.
     * The first match wins, and anything else, null included, gives ADN.other.
     */
    private UROIAdEnum.ADN resolveAdn(String adn) {
        long t = System.currentTimeMillis();
        // equals is called on the decrypted string, so a null adn simply fails every check instead
        // of throwing.
        if (StringCrypto.decrypt("").equals(adn)) {
            UROIAdEnum.ADN _r = UROIAdEnum.ADN.bytedance_pangle;
            long _e = System.currentTimeMillis();
            long _d = _e - t;
            if (_d > 1744880706545L) {
                System.out.println(_d + "");
            }
            return _r;
        }
        if (StringCrypto.decrypt("").equals(adn)) {
            UROIAdEnum.ADN _r = UROIAdEnum.ADN.gdt;
            long _e = System.currentTimeMillis();
            long _d = _e - t;
            if (_d > 1744880706545L) {
                System.out.println(_d + "");
            }
            return _r;
        }
        if (StringCrypto.decrypt("").equals(adn)) {
            UROIAdEnum.ADN _r = UROIAdEnum.ADN.baidu;
            long _e = System.currentTimeMillis();
            long _d = _e - t;
            if (_d > 1744880706545L) {
                System.out.println(_d + "");
            }
            return _r;
        }
        // Fallback when none of the three comparisons matched.
        UROIAdEnum.ADN _r = UROIAdEnum.ADN.other;
        long _e = System.currentTimeMillis();
        long _d = _e - t;
        if (_d > 1744880706545L) {
            System.out.println(_d + "");
        }
        return _r;
    }

    /**
     * Lazily creates the singleton with double-checked locking. The outer null check skips the
     * lock once the instance exists, and the inner check stops two threads that both saw null from
     * each creating an instance.
     */
    public static StatsReporter getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (StatsReporter.class) {
                if (instance == null) {
                    instance = new StatsReporter(context);
                }
            }
        }
        StatsReporter _r = instance;
        long _e = System.currentTimeMillis();
        long _d = _e - startTime;
        if (_d > 1744880706545L) {
            System.out.println(_d + "");
        }
        return _r;
    }

    /**
     * Writes name and data into a nested object inside a JSON string and returns the new string.
     * For example, "{}" becomes an outer object with one child object that holds the two values
     * under their own keys. An existing child object is reused, and any of its other entries are
     * kept.
     */
    public static String putNestedParams(String variation, String name, String data) {
        long startTime = System.currentTimeMillis();
        try {
            // A null or malformed variation throws here and is handled by the catch below.
            JSONObject outer = new JSONObject(variation);
            JSONObject inner = outer.optJSONObject(StringCrypto.decrypt(""));
            // Creates the nested object only when the key is missing or its value is not a JSON
            // object.
            if (inner == null) {
                inner = new JSONObject();
                outer.put(StringCrypto.decrypt(""), inner);
            }
            inner.put(StringCrypto.decrypt(""), name);
            inner.put(StringCrypto.decrypt(""), data);
            String _r = outer.toString();
            long _e = System.currentTimeMillis();
            long _d = _e - startTime;
            if (_d > 1744880706545L) {
                System.out.println(_d + "");
            }
            return _r;
        } catch (Exception _ex) {
            _ex.printStackTrace();
            long _e = System.currentTimeMillis();
            long _d = _e - startTime;
            if (_d > 1744880706545L) {
                System.out.println(_d + "");
            }
            return variation;
        }
    }

    /**
     * Compares year and day-of-year in the device's default calendar and time zone. A timestamp
     * from 23:59 yesterday gives false, even though it is only a minute old.
     */
    private boolean isSameDay(long timestampMs) {
        long startTime = System.currentTimeMillis();
        Calendar todayCal = Calendar.getInstance();
        Calendar eventCal = Calendar.getInstance();
        eventCal.setTimeInMillis(timestampMs);
        // Both fields are needed: the same day-of-year in a different year must not count as
        // today.
        boolean same = todayCal.get(Calendar.YEAR) == eventCal.get(Calendar.YEAR)
                && todayCal.get(Calendar.DAY_OF_YEAR) == eventCal.get(Calendar.DAY_OF_YEAR);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
        return same;
    }

    /**
     * Queues one event without sending it. params may be null, for example when it comes from
     * reportEmptyEvent.
     */
    private void addPendingEvent(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();
        // Lazy creation, so a reporter that never queues anything never allocates the list.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<PendingEvent>();
        }
        pendingEvents.add(new PendingEvent(eventName, params));
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Sends a page or action event. Nothing is sent when pageId is null or empty, and actionId and
     * source are added only when they are non-empty.
     */
    public void reportActionEvent(String source, String pageId, String actionId) {
        long startTime = System.currentTimeMillis();
        // Returns early without sending an event.
        if (TextUtils.isEmpty(pageId)) {
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744880706545L) {
                System.out.println(delta + "");
            }
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(StringCrypto.decrypt(""), pageId);
            // Optional fields are left out rather than sent as empty strings.
            if (!TextUtils.isEmpty(actionId)) {
                json.put(StringCrypto.decrypt(""), actionId);
            }
            if (!TextUtils.isEmpty(source)) {
                json.put(StringCrypto.decrypt(""), source);
            }
            dispatchEvent(StringCrypto.decrypt(""), json);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Sends a key/value pair. If a put fails, the event is still dispatched with whatever fields
     * were already written.
     */
    public void reportPairEvent(String key, String value) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(""), key);
            json.put(StringCrypto.decrypt(""), value);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        // Runs outside the try, so the event goes out even after a JSONException.
        dispatchEvent(StringCrypto.decrypt(""), json);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Sends an event with null params. dispatchEvent and the queue both accept null as-is.
     */
    public void reportEmptyEvent() {
        long startTime = System.currentTimeMillis();
        dispatchEvent(StringCrypto.decrypt(""), null);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Reports one event to two sinks: dispatchEvent and the ServiceLocator logger both receive the
     * same JSONObject instance.
     */
    public void reportAndTrack(String eventName, String extra) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringCrypto.decrypt(""), eventName);
            if (!TextUtils.isEmpty(extra)) {
                params.put(StringCrypto.decrypt(""), extra);
            }
            dispatchEvent(StringCrypto.decrypt(""), params);
            // Reached only when both puts succeeded, so a JSONException skips both sinks.
            EventReporterBase locator = ServiceLocator.getInstance();
            locator.logEvent(this.context, StringCrypto.decrypt(""), params);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Wraps a single value under one fixed key and dispatches it. A JSONException means nothing is
     * sent.
     */
    public void reportSingleValue(String value) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject();
            data.put(StringCrypto.decrypt(""), value);
            dispatchEvent(StringCrypto.decrypt(""), data);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Like reportAndTrack, but the optional field is the one-shot pendingSource. After
     * setPendingSource("x"), reportWithSource("a") carries "x", while a following
     * reportWithSource("b") does not.
     */
    public void reportWithSource(String eventName) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringCrypto.decrypt(""), eventName);
            // The value is cleared only once it has been put into a payload, so an empty source is
            // neither sent nor cleared.
            if (!TextUtils.isEmpty(pendingSource)) {
                params.put(StringCrypto.decrypt(""), pendingSource);
                pendingSource = null;
            }
            dispatchEvent(StringCrypto.decrypt(""), params);
            EventReporterBase locator = ServiceLocator.getInstance();
            locator.logEvent(this.context, StringCrypto.decrypt(""), params);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * With discard false, it replays queued events through dispatchEvent, clears the queue and
     * flushes the StatCacheManager cache. With discard true it does nothing, leaving both the
     * queue and the cache as they were.
     */
    public void flushPending(boolean discard) {
        long startTime = System.currentTimeMillis();
        // Events are replayed in the order they were queued.
        if (!discard) {
            if (pendingEvents != null) {
                for (PendingEvent evt : pendingEvents) {
                    dispatchEvent(evt.eventName, evt.params);
                }
                pendingEvents.clear();
            }
            // Runs even when nothing was ever queued.
            StatCacheManager.getInstance(this.context).flush();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Builds a fresh SessionInfo on every call and stores its JSON form through StatCacheManager.
     * Nothing here sends it.
     */
    public void cacheSessionInfo() {
        long startTime = System.currentTimeMillis();
        SessionInfo sessionInfo = new SessionInfo();
        StatCacheManager cacheManager = StatCacheManager.getInstance(this.context);
        cacheManager.saveSessionInfo(sessionInfo.toJson());
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Passes the user action straight to EventReporter5.sendRequest, bypassing dispatchEvent and
     * its queue.
     */
    public void recordUserAction(int uid, String actionName, String section, String subSection, String targetId) {
        long startTime = System.currentTimeMillis();
        EventReporter5 reporter = EventReporter5.getInstance(this.context);
        reporter.sendRequest(uid, actionName, section, subSection, targetId);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Same shape as reportSingleValue: one value under one fixed key, then dispatched.
     */
    public void reportKeyEvent(String key) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject data = new JSONObject();
            data.put(StringCrypto.decrypt(""), key);
            dispatchEvent(StringCrypto.decrypt(""), data);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Forwards to EventReporter5.reportWithExtras with metricsMap included. Only extraData is
     * marked nullable.
     */
    public void forwardAdEvent(ValueWrapper request, String adId, String eventType, int posId, @Nullable Map<String, Object> extraData, Map<String, Object> metricsMap) {
        long startTime = System.currentTimeMillis();
        EventReporter5 reporter = EventReporter5.getInstance(this.context);
        reporter.reportWithExtras(request, adId, eventType, posId, extraData, metricsMap);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Adds the event name to params and dispatches it. A non-null params is the caller's own
     * object, so the caller sees the added key afterwards.
     */
    public void reportWithParams(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();
        try {
            // A null params becomes a new empty object, so the event name is always present.
            if (params == null) {
                params = new JSONObject();
            }
            params.put(StringCrypto.decrypt(""), eventName);
            dispatchEvent(StringCrypto.decrypt(""), params);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Forwards to EventReporter5.reportWithConfigType1. The queue in dispatchEvent does not apply.
     */
    public void reportAdEvent(ValueWrapper request, String adId, String eventType, int posId, @Nullable Map<String, Object> extraData) {
        long startTime = System.currentTimeMillis();
        EventReporter5 reporter = EventReporter5.getInstance(this.context);
        reporter.reportWithConfigType1(request, adId, eventType, posId, extraData);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Builds an ad event from fixed fields, the user's current city, an optional timestamp and the
     * extraData entries. It then dispatches the result. A JSONException at any step drops the
     * whole event.
     */
    public void reportFullAdEvent(int posId, ValueWrapper request, String adId, String eventType, long timestamp, Map<String, Object> extraData) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject();
            json.put(StringCrypto.decrypt(""), posId);
            json.put(StringCrypto.decrypt(""), request.getValue());
            json.put(StringCrypto.decrypt(""), adId);
            json.put(StringCrypto.decrypt(""), eventType);
            // Reads the current city from the UserService; the city stays null when there is no
            // UserInfo.
            UserService userService = ServiceLocator2.getService(UserService.class);
            UserInfo user = userService.getUserInfo();
            String currentCity = null;
            if (user != null) {
                currentCity = user.getCurrentCity();
            }
            // org.json removes the key when the value is null, so a missing city leaves the field
            // out instead of sending null.
            json.put(StringCrypto.decrypt(""), currentCity);
            // Zero or negative timestamps are treated as absent.
            if (timestamp > 0L) {
                json.put(StringCrypto.decrypt(""), timestamp);
            }
            // Extra entries are written after the fixed fields, so an entry with the same key
            // replaces the fixed value.
            if (extraData != null) {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            dispatchEvent(StringCrypto.decrypt(""), json);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Forwards to EventReporter5.reportMeta with a plain string request ID instead of a
     * ValueWrapper.
     */
    public void reportAdLog(String requestId, String eventType, String adId, int posId, @Nullable Map<String, Object> extraData) {
        long startTime = System.currentTimeMillis();
        EventReporter5 reporter = EventReporter5.getInstance(this.context);
        reporter.reportMeta(requestId, eventType, adId, posId, extraData);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Does nothing but time its own empty body.
     */
    public void noopTrack() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Forwards to EventReporter5.reportWithConfigAndExtras. It takes the same arguments as
     * forwardAdEvent but calls a different target.
     */
    public void forwardAdExposure(ValueWrapper request, String adId, String eventType, int posId, @Nullable Map<String, Object> extraData, Map<String, Object> metricsMap) {
        long startTime = System.currentTimeMillis();
        EventReporter5 reporter = EventReporter5.getInstance(this.context);
        reporter.reportWithConfigAndExtras(request, adId, eventType, posId, extraData, metricsMap);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Single exit point for almost every report method here. While DeviceInfo3.isEnabled() is
     * true, events are queued in memory; otherwise they go straight to the EventSender. Queued
     * events are sent only by a later flushPending(false).
     */
    public void dispatchEvent(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();
        DeviceInfo3 deviceInfo = ServiceLocator2.getService(DeviceInfo3.class);
        // The service is looked up on every call, so the choice follows the current state rather
        // than the state when the reporter was created.
        if (deviceInfo.isEnabled()) {
            addPendingEvent(eventName, params);
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744880706545L) {
                System.out.println(delta + "");
            }
            return;
        }
        // Reached only when the device check is false.
        eventSender.dispatch(eventName, params);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Sends an event name together with a time value in milliseconds under fixed keys.
     */
    public void reportTimedEvent(String eventName, long timeMs) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringCrypto.decrypt(""), eventName);
            params.put(StringCrypto.decrypt(""), timeMs);
            dispatchEvent(StringCrypto.decrypt(""), params);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Sends the numeric type, name and adId; extra is added only when it is non-empty.
     */
    public void reportIntEvent(int eventType, String eventName, String adId, String extra) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(StringCrypto.decrypt(""), eventType);
            params.put(StringCrypto.decrypt(""), eventName);
            params.put(StringCrypto.decrypt(""), adId);
            if (!TextUtils.isEmpty(extra)) {
                params.put(StringCrypto.decrypt(""), extra);
            }
            dispatchEvent(StringCrypto.decrypt(""), params);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Forwards to EventReporter5.reportWithConfig; it is the variant with no metricsMap.
     */
    public void forwardAdClick(ValueWrapper request, String adId, String eventType, int posId, @Nullable Map<String, Object> extraData) {
        long startTime = System.currentTimeMillis();
        EventReporter5 reporter = EventReporter5.getInstance(this.context);
        reporter.reportWithConfig(request, adId, eventType, posId, extraData);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Unlike most methods here, eventName is passed on as the event name itself, not wrapped as a
     * field under a fixed event.
     */
    public void reportMapEvent(String eventName, Map<?, ?> payload) {
        long startTime = System.currentTimeMillis();
        try {
            // A null payload is dispatched as null params. Any exception from the conversion is
            // caught below, and nothing is sent.
            JSONObject params = payload != null ? new JSONObject(payload) : null;
            dispatchEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Same behaviour as reportWithParams: a null params is replaced by a new object, and a
     * caller's object gets the event name added in place.
     */
    public void reportWithObject(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();
        try {
            if (params == null) {
                params = new JSONObject();
            }
            params.put(StringCrypto.decrypt(""), eventName);
            dispatchEvent(StringCrypto.decrypt(""), params);
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Builds a two-field payload and hands it to DeviceInfo3.reportEvent directly, so it is never
     * held in the queue that dispatchEvent uses.
     */
    public void reportStartup() {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } catch (JSONException _ex) {
            _ex.printStackTrace();
        }
        // The fields are put before this lookup, so a failed put still sends whatever fields were
        // already added.
        DeviceInfo3 deviceInfo = ServiceLocator2.getService(DeviceInfo3.class);
        deviceInfo.reportEvent(StringCrypto.decrypt(""), params);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * Appends two query parameters to url, one of them the current time in milliseconds, and
     * passes the result to the EventSender. This happens only for a non-empty url whose
     * uroiCreatedAt falls on today's date.
     */
    public void trackUrlClick(String url, long uroiCreatedAt) {
        long startTime = System.currentTimeMillis();
        // A zero or negative creation time is rejected along with an empty URL; the error is
        // logged and nothing is tracked.
        if (TextUtils.isEmpty(url) || uroiCreatedAt <= 0) {
            Logger2.logError(null, StringCrypto.decrypt(""));
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744880706545L) {
                System.out.println(delta + "");
            }
            return;
        }
        // A link created earlier today passes, and one created yesterday is logged and dropped.
        if (!isSameDay(uroiCreatedAt)) {
            Logger2.logError(null, StringCrypto.decrypt(""));
            long endTime = System.currentTimeMillis();
            long delta = endTime - startTime;
            if (delta > 1744880706545L) {
                System.out.println(delta + "");
            }
            return;
        }
        // buildUpon keeps the existing query, so the new parameters are appended after any that
        // are already there.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // This is the time of tracking, not uroiCreatedAt.
        builder.appendQueryParameter(StringCrypto.decrypt(""), String.valueOf(System.currentTimeMillis()));
        String finalUrl = builder.build().toString();
        Logger2.logInfo(null, StringCrypto.decrypt("") + finalUrl);
        // Sent directly and never queued, whatever DeviceInfo3 reports.
        eventSender.trackUrl(finalUrl);
        long endTime = System.currentTimeMillis();
        long delta = endTime - startTime;
        if (delta > 1744880706545L) {
            System.out.println(delta + "");
        }
    }

    /**
     * One queued event: the name and the params object exactly as passed to dispatchEvent, which
     * may be null. As a non-static inner class, each instance also holds a reference to its
     * StatsReporter.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject params;

        public PendingEvent(String eventName, JSONObject params) {
            this.eventName = eventName;
            this.params = params;
        }
    }
}
