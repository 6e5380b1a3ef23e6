/*
 * Turns ad lifecycle data into JSON analytics events and records them. The public senders read a
 * ClientSettings or AdState, fill a JSONObject through the shared put helpers, and go through
 * runOnBackground so the building happens off the main looper. Each finished object passes to the
 * singleton's sendJsonToServerAsync or sendJsonToServer. Both call wrapParams, which merges the
 * device parameters built once per instance with the network label, city and a timestamp, and then
 * hand the result to EventRecorder. Only the async path also posts a main-thread notification to
 * ServiceLocator, and only for two event names.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only instance field is the device parameter map, so the static senders reach the single
 * instance through getInstance and carry no other state between calls. applyLimitConfig is the one
 * member that writes into ClientSettings instead of reporting.
 */
public class AdReporter {
    /**
     * Tag for the debug-only log output in wrapParams and sendAdLoadResult. It is public and not
     * final, so code elsewhere can reassign it.
     */
    public static String logTag = StringCrypto.decrypt("");
    /**
     * Lookup table for isAdBlocked, keyed by numeric result code. It is filled once in the static
     * block below, and nothing else in this class changes it afterwards.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // A value may hold several accepted messages joined by a separator, which isAdBlocked
        // splits apart. A code missing from this table never matches.
        errorMessages.put(310001, StringCrypto.decrypt(""));
        errorMessages.put(40021, StringCrypto.decrypt(""));
        errorMessages.put(40006, StringCrypto.decrypt(""));
        errorMessages.put(40004, StringCrypto.decrypt(""));
        errorMessages.put(40003, StringCrypto.decrypt(""));
        errorMessages.put(20001, StringCrypto.decrypt(""));
        errorMessages.put(6000, StringCrypto.decrypt(""));
        errorMessages.put(5004, StringCrypto.decrypt(""));
        errorMessages.put(200, "");
    }

    /**
     * Copies a position's limit settings into the client settings. A non-empty limit strategy also
     * sets the priority to 7, and an empty one resets it to 0, so every call overwrites the
     * priority. For example, a bean with a strategy gives priority 7 even if the settings held 3
     * before, and a bean without one gives 0.
     */
    public static void applyLimitConfig(ClientSettings settings, PositionConfigBean bean) {
        long startTime8 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            Logger2.w(StringCrypto.decrypt(""), StringCrypto.decrypt("") + bean.getLimitStg());
            settings.setLimitStg(bean.getLimitStg());
            settings.setPriority(7);
        } else {
            settings.setPriority(0);
        }
        // Ad-id and platform limits are copied only when the list holds at least one entry. A null
        // or empty list leaves whatever the settings already had rather than clearing it.
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            // The list is serialized with fastjson only for the debug log, so release builds skip
            // that serialization work.
            if (AdSdk.isDebug()) {
                Logger2.w(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JSON.toJSONString(bean.getLimitAdId()));
            }
            settings.setLimitAdId(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (AdSdk.isDebug()) {
                Logger2.w(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JSON.toJSONString(bean.getLimitPlatform()));
            }
            settings.setLimitPlatform(bean.getLimitPlatform());
        }
        long diffTime8 = System.currentTimeMillis() - startTime8;
        if (diffTime8 > 1744880694129L) {
            System.out.println(diffTime8 + "");
        }
    }

    /**
     * Built once, when the singleton is constructed, and held as an unmodifiable map. wrapParams
     * copies it into a fresh JSONObject for each event, so per-event puts never touch this map.
     * Construction needs AdSdk.getApplication() to return a context already, because
     * buildDeviceParams reads the package manager, resources and window service.
     */
    private final Map<String, Object> baseParams = buildDeviceParams();

    /**
     * Adds bidding and labeling extras from the settings. Empty strings are skipped, so the key is
     * absent rather than blank. A negative guarantee ratio such as -1 counts as unset, while the
     * floor eCPM and extra are written unless an earlier put throws. useMap adds the bid ratio;
     * sendAdLoadResult passes false, and sendIntStringEventA and sendAdTimingEvent pass true.
     * JSONException propagates, so the caller's catch skips the rest of its try block.
     */
    private static void putAdExtras(JSONObject json, ClientSettings settings, boolean useMap) throws JSONException {
        long startTime7 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(settings.getBidId())) {
            json.put(StringCrypto.decrypt(""), settings.getBidId());
        }
        // Zero counts as set here: 0.0 passes the check and is reported. Only values below zero
        // are left out.
        if (settings.getGuaranteeRatio() >= 0.0) {
            json.put(StringCrypto.decrypt(""), settings.getGuaranteeRatio());
        }
        json.put(StringCrypto.decrypt(""), settings.getFloorEcpm());
        // The source label rides along with the remarks. It is written only when the remarks are
        // non-empty, even if the label itself is present.
        if (!TextUtils.isEmpty(settings.getRemarks())) {
            json.put(StringCrypto.decrypt(""), settings.getRemarks());
            json.put(StringCrypto.decrypt(""), settings.getSourceLabel());
        }
        if (!TextUtils.isEmpty(settings.getRatioLabel())) {
            json.put(StringCrypto.decrypt(""), settings.getRatioLabel());
        }
        if (!TextUtils.isEmpty(settings.getGroupLabel())) {
            json.put(StringCrypto.decrypt(""), settings.getGroupLabel());
        }
        // Only the bid ratio depends on useMap; every other extra is chosen the same way for all
        // three callers.
        if (useMap) {
            json.put(StringCrypto.decrypt(""), settings.getBidRatio());
        }
        json.put(StringCrypto.decrypt(""), settings.getExtra());
        long diffTime7 = System.currentTimeMillis() - startTime7;
        if (diffTime7 > 1744880694129L) {
            System.out.println(diffTime7 + "");
        }
    }

    /**
     * Merges the caller-provided user info map into the event through
     * DeviceInfoUtils.copyJsonFields. A null map adds nothing. The map is first wrapped in a new
     * JSONObject, so its values go through org.json's value wrapping. Most senders call this after
     * their own fields.
     */
    private static void putExtraInfo(JSONObject json, ClientSettings settings) {
        long startTime6 = System.currentTimeMillis();
        if (settings.getUserInfoMap() != null) {
            DeviceInfoUtils.copyJsonFields(new JSONObject(settings.getUserInfoMap()), json);
        }
        long diffTime6 = System.currentTimeMillis() - startTime6;
        if (diffTime6 > 1744880694128L) {
            System.out.println(diffTime6 + "");
        }
    }

    /**
     * Writes the identity, price and timing fields of one ad source; sendSourceStatusEvent and
     * sendAdInfoEvent share it. Unlike putBaseFields it does not catch JSONException, so a failure
     * stops the caller's try block at this point.
     */
    private static void putDeviceFields(AdState source, JSONObject json) throws JSONException {
        long startTime5 = System.currentTimeMillis();
        json.put(StringCrypto.decrypt(""), source.getSourceId());
        json.put(StringCrypto.decrypt(""), source.getSourceName());
        json.put(StringCrypto.decrypt(""), source.getSourceType());
        json.put(StringCrypto.decrypt(""), source.getAppId());
        json.put(StringCrypto.decrypt(""), source.getPlacement());
        json.put(StringCrypto.decrypt(""), source.getStatus());
        // Without a position id, the source id and app id are written under the two position keys
        // instead, so those keys still get a value. With a position id, the position id and name
        // are used.
        if (TextUtils.isEmpty(source.getPosId())) {
            json.put(StringCrypto.decrypt(""), source.getSourceId());
            json.put(StringCrypto.decrypt(""), source.getAppId());
        } else {
            json.put(StringCrypto.decrypt(""), source.getPosId());
            json.put(StringCrypto.decrypt(""), source.getPosName());
        }
        json.put(StringCrypto.decrypt(""), source.getBidPrice());
        json.put(StringCrypto.decrypt(""), source.getEcpm());
        json.put(StringCrypto.decrypt(""), source.getCreateTime());
        json.put(StringCrypto.decrypt(""), source.getLoadCount());
        json.put(StringCrypto.decrypt(""), source.getErrorCode());
        json.put(StringCrypto.decrypt(""), source.getDuration());
        long diffTime5 = System.currentTimeMillis() - startTime5;
        if (diffTime5 > 1744880694129L) {
            System.out.println(diffTime5 + "");
        }
    }

    /**
     * Builds the final payload for one event. It starts from a copy of the base device parameters,
     * then adds the current network label, the user's city and a timestamp, then merges in the
     * event's own fields, and finally adds values derived from the network label. Both
     * sendPrivateJson and sendJsonEvent call it, so every recorded event carries the same
     * envelope.
     */
    private JSONObject wrapParams(String type, JSONObject data) throws JSONException {
        long startTime4 = System.currentTimeMillis();
        JSONObject params = new JSONObject(baseParams);
        // The network label is read per event, so a switch between networks after startup shows up
        // in later events; the same label is reused for three puts below.
        String t = NetworkTypeResolver.getNetworkLabel(AdSdk.getApplication());
        params.put(StringCrypto.decrypt(""), t);
        // The city is looked up per event rather than stored with the base parameters. A null
        // UserInfo yields a null city, and org.json's put removes the key for a null value, so the
        // event then has no city entry.
        UserInfo userInfo = ServiceLocator2.getService(UserService.class).getUserInfo();
        String currCity = userInfo != null ? userInfo.getCurrentCity() : null;
        params.put(StringCrypto.decrypt(""), currCity);
        // java.sql.Timestamp.toString formats the current time in the local zone as yyyy-mm-dd
        // hh:mm:ss.fffffffff.
        params.put(StringCrypto.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());
        // The event fields are merged after the envelope values above and before the three puts
        // below, which therefore run last.
        DeviceInfoUtils.copyJsonFields(data, params);
        // A boolean comparing the network label with one fixed label. It is written after the
        // merge, so it is the last value put under its key.
        params.put(StringCrypto.decrypt(""), t.equals(StringCrypto.decrypt("")));
        params.put(StringCrypto.decrypt(""), t);
        params.put(StringCrypto.decrypt(""), true);
        // In debug builds the payload is logged pretty-printed under the event name. For names
        // with the checked prefix only the raw event data is logged, not the full envelope.
        if (AdSdk.isDebug()) {
            JSONObject result2 = new JSONObject();
            if (type.startsWith(StringCrypto.decrypt(""))) {
                result2.put(type, data);
            } else {
                result2.put(type, params);
            }
            Logger2.d(logTag, JsonUtils.formatJson(result2.toString()));
        }
        long diffTime4 = System.currentTimeMillis() - startTime4;
        if (diffTime4 > 1744880694129L) {
            System.out.println(diffTime4 + "");
        }
        return params;
    }

    /**
     * Record-only path used by sendJsonToServer. It wraps the data and hands it to EventRecorder
     * with no main-thread follow-up. If wrapping throws a JSONException, the event is dropped and
     * nothing is recorded.
     */
    private void sendPrivateJson(String type, JSONObject data) {
        long startTime3 = System.currentTimeMillis();
        try {
            JSONObject params = wrapParams(type, data);
            EventRecorder.getInstance(AdSdk.getApplication()).record(type, params);
        } catch (JSONException e) {
        }
        long diffTime3 = System.currentTimeMillis() - startTime3;
        if (diffTime3 > 1744880694130L) {
            System.out.println(diffTime3 + "");
        }
    }

    /**
     * Private, so InstanceHolder creates the only instance.
     */
    private AdReporter() {
    }

    /**
     * Worker for the async path. It wraps the data, records it and then posts a check to the main
     * thread. If wrapping throws, data keeps its original value, so the event is still recorded,
     * just without the envelope.
     */
    private void sendJsonEvent(JSONObject data, String event) {
        long startTime2 = System.currentTimeMillis();
        try {
            data = wrapParams(event, data);
        } catch (JSONException e) {
        }
        EventRecorder.getInstance(AdSdk.getApplication()).record(event, data);
        // The lambda needs an effectively final reference, and data has been reassigned above,
        // hence the copy.
        JSONObject curData = data;
        // The listener call runs on the main thread through MainThreadExecutor.post and only for
        // two event names. Other events stop after recording.
        MainThreadExecutor.post(() -> {
            long startTime1 = System.currentTimeMillis();
            if (event.equals(StringCrypto.decrypt("")) || event.equals(StringCrypto.decrypt(""))) {
                ServiceLocator.getInstance().onEventSent(AdSdk.getApplication(), event, curData);
            }
            long diffTime1 = System.currentTimeMillis() - startTime1;
            if (diffTime1 > 1744880694130L) {
                System.out.println(diffTime1 + "");
            }
        });
        long diffTime2 = System.currentTimeMillis() - startTime2;
        if (diffTime2 > 1744880694130L) {
            System.out.println(diffTime2 + "");
        }
    }

    /**
     * Entry point for most ClientSettings reports. It goes through runOnBackground again, which
     * runs inline when the caller is already off the main looper, so the nested call from a static
     * sender's background task does not hop threads a second time.
     */
    public void sendJsonToServerAsync(String event, JSONObject json) {
        long startTime12 = System.currentTimeMillis();
        runOnBackground(() -> sendJsonEvent(json, event));
        long diffTime12 = System.currentTimeMillis() - startTime12;
        if (diffTime12 > 1744880694130L) {
            System.out.println(diffTime12 + "");
        }
    }

    /**
     * Same shape as sendJsonToServerAsync but ends in sendPrivateJson, so the event is recorded
     * without the main-thread listener call. The AdState senders and the plain-string senders use
     * this path.
     */
    public void sendJsonToServer(String event, JSONObject json) {
        long startTime11 = System.currentTimeMillis();
        runOnBackground(() -> sendPrivateJson(event, json));
        long diffTime11 = System.currentTimeMillis() - startTime11;
        if (diffTime11 > 1744880694130L) {
            System.out.println(diffTime11 + "");
        }
    }

    /**
     * Reports the common ad fields plus user extras and nothing more. A null settings returns
     * before any work; otherwise the JSON is built on the background path. putAdFields catches its
     * own JSONException, so no try block is needed here.
     */
    public static void sendBasicAdEvent(ClientSettings settings) {
        long startTime10 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime10 = System.currentTimeMillis() - startTime10;
            if (diffTime10 > 1744880694129L) {
                System.out.println(diffTime10 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime9 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            putAdFields(settings, json);
            putExtraInfo(json, settings);
            getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            long diffTime9 = System.currentTimeMillis() - startTime9;
            if (diffTime9 > 1744880694130L) {
                System.out.println(diffTime9 + "");
            }
        });
        long diffTime10 = System.currentTimeMillis() - startTime10;
        if (diffTime10 > 1744880694129L) {
            System.out.println(diffTime10 + "");
        }
    }

    /**
     * Collects values captured once per instance: fixed labels, OS version, manufacturer, brand,
     * model, app version, screen size, the session token and constants. It runs only through the
     * baseParams initializer. The result is unmodifiable, so later events cannot change it.
     */
    private Map<String, Object> buildDeviceParams() {
        long startTime13 = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        String v = android.os.Build.VERSION.RELEASE;
        // A null release string is replaced by a fixed fallback, and the same value is put twice
        // in a row.
        params.put(StringCrypto.decrypt(""), ((v == null) ? StringCrypto.decrypt("") : v));
        params.put(StringCrypto.decrypt(""), ((v == null) ? StringCrypto.decrypt("") : v));
        params.put(StringCrypto.decrypt(""), DeviceInfoUtils.getManufacturerBrand());
        params.put(StringCrypto.decrypt(""), DeviceInfoUtils.getManufacturerBrand());
        params.put(StringCrypto.decrypt(""), android.os.Build.BRAND);
        String sim = android.os.Build.MODEL;
        // An empty or null model gets the fallback value. Otherwise surrounding whitespace is
        // trimmed, so " X1 " is reported as "X1".
        if (TextUtils.isEmpty(sim)) {
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } else {
            params.put(StringCrypto.decrypt(""), sim.trim());
            params.put(StringCrypto.decrypt(""), sim.trim());
        }
        // If the package lookup fails, the version entries are left out and the rest of the map is
        // still built.
        try {
            PackageInfo info = AdSdk.getApplication().getPackageManager().getPackageInfo(AdSdk.getApplication().getPackageName(), 0);
            params.put(StringCrypto.decrypt(""), info.versionName);
            params.put(StringCrypto.decrypt(""), info.versionCode);
            params.put(StringCrypto.decrypt(""), info.versionName);
        } catch (Exception ignored) {
        }
        // Starts from the display metrics, which can leave out system decoration areas. These are
        // the values used if the window service path below fails early.
        DisplayMetrics dm = AdSdk.getApplication().getResources().getDisplayMetrics();
        int accurateScreenWidth = dm.widthPixels;
        int accurateScreenHeight = dm.heightPixels;

        try {
            WindowManager wm = (WindowManager) AdSdk.getApplication().getSystemService(StringCrypto.decrypt(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();

            // getRealSize needs API 17. Below that, the metrics values stay; above it, the real
            // size replaces them, including decoration areas.
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                accurateScreenWidth = point.x;
                accurateScreenHeight = point.y;
            }

            // DeviceInfoUtils decides from the rotation which of the two sizes goes under each
            // key, so the pair is reported according to the current orientation.
            params.put(StringCrypto.decrypt(""), DeviceInfoUtils.selectWhenNotZeroOrTwo(rotation, accurateScreenWidth, accurateScreenHeight));
            params.put(StringCrypto.decrypt(""), DeviceInfoUtils.selectWhenZeroOrTwo(rotation, accurateScreenWidth, accurateScreenHeight));

            params.put(StringCrypto.decrypt(""), DeviceInfoUtils.selectWhenNotZeroOrTwo(rotation, accurateScreenWidth, accurateScreenHeight));
            params.put(StringCrypto.decrypt(""), DeviceInfoUtils.selectWhenZeroOrTwo(rotation, accurateScreenWidth, accurateScreenHeight));
        } catch (Exception e) {
            params.put(StringCrypto.decrypt(""), accurateScreenWidth);
            params.put(StringCrypto.decrypt(""), accurateScreenHeight);
            params.put(StringCrypto.decrypt(""), accurateScreenWidth);
            params.put(StringCrypto.decrypt(""), accurateScreenHeight);
        }
        // The session token is read here only once, so a token that changes later is not reflected
        // in events from this instance.
        params.put(StringCrypto.decrypt(""), AdSdk.getSessionToken2());
        params.put(StringCrypto.decrypt(""), 30944);
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // wrapParams adds its per-event values to a new JSONObject built from this map, never to
        // the map itself, which would reject writes.
        Map<String, Object> result3 = Collections.unmodifiableMap(params);
        long diffTime13 = System.currentTimeMillis() - startTime13;
        if (diffTime13 > 1744880694130L) {
            System.out.println(diffTime13 + "");
        }
        return result3;
    }

    /**
     * Returns IdGenerator.uniqueId() directly; nothing here caches the result.
     */
    public static String getDeviceId() {
        long startTime14 = System.currentTimeMillis();
        String result4 = IdGenerator.uniqueId();
        long diffTime14 = System.currentTimeMillis() - startTime14;
        if (diffTime14 > 1744880694128L) {
            System.out.println(diffTime14 + "");
        }
        return result4;
    }

    /**
     * Moves work off the main thread only when needed. Tasks from the main looper go to
     * BackgroundExecutor. Calls from any other thread run synchronously on the caller, including
     * threads with no looper, where myLooper() is null. Callers already on a background thread
     * therefore see the event built before the call returns.
     */
    private static void runOnBackground(Runnable task) {
        long startTime10 = System.currentTimeMillis();
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            // 当前在前台线程中
            BackgroundExecutor.execute(task);
        } else {
            // 当前在后台线程中
            task.run();
        }
        long diffTime10 = System.currentTimeMillis() - startTime10;
        if (diffTime10 > 1744880694130L) {
            System.out.println(diffTime10 + "");
        }
    }

    /**
     * Same payload as sendBasicAdEvent, the common ad fields and user extras, sent under its own
     * event name.
     */
    public static void sendAdEvent(ClientSettings settings) {
        long startTime34 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime34 = System.currentTimeMillis() - startTime34;
            if (diffTime34 > 1744880694129L) {
                System.out.println(diffTime34 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime33 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            putAdFields(settings, json);
            putExtraInfo(json, settings);
            getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            long diffTime33 = System.currentTimeMillis() - startTime33;
            if (diffTime33 > 1744880694130L) {
                System.out.println(diffTime33 + "");
            }
        });
        long diffTime34 = System.currentTimeMillis() - startTime34;
        if (diffTime34 > 1744880694129L) {
            System.out.println(diffTime34 + "");
        }
    }

    /**
     * Fills the common ad section that most ClientSettings events share: putBaseFields first, then
     * type, names, counts and bidding fields. Optional strings are added only when non-empty and
     * objects only when non-null, so absent data leaves no key. A JSONException stops the
     * remaining puts but is caught here, so callers get the fields written so far and never see
     * the exception.
     */
    private static void putAdFields(ClientSettings settings, JSONObject json) {
        long startTime2 = System.currentTimeMillis();
        putBaseFields(settings, json);
        try {
            json.put(StringCrypto.decrypt(""), settings.getAdTypeName());
            json.put(StringCrypto.decrypt(""), settings.getAdName());
            json.put(StringCrypto.decrypt(""), settings.getAdPosName());
            json.put(StringCrypto.decrypt(""), settings.getPageCount());
            json.put(StringCrypto.decrypt(""), settings.getRatio());
            json.put(StringCrypto.decrypt(""), settings.getCategory());
            json.put(StringCrypto.decrypt(""), settings.getSourceName());
            json.put(StringCrypto.decrypt(""), settings.getDisplayName());
            json.put(StringCrypto.decrypt(""), settings.getAdType());
            json.put(StringCrypto.decrypt(""), settings.getLoadMode());
            json.put(StringCrypto.decrypt(""), settings.getLabel());
            if (!TextUtils.isEmpty(settings.getSessionId())) {
                json.put(StringCrypto.decrypt(""), settings.getSessionId());
            }
            // -1 marks an unset timestamp. Any other value, including 0, is written.
            long timestamp = settings.getTimestamp();
            if (timestamp != -1L) {
                json.put(StringCrypto.decrypt(""), timestamp);
            }
            if (!TextUtils.isEmpty(settings.getEndpoint())) {
                json.put(StringCrypto.decrypt(""), settings.getEndpoint());
            }
            if (!TextUtils.isEmpty(settings.getDescription())) {
                json.put(StringCrypto.decrypt(""), settings.getDescription());
            }
            if (!TextUtils.isEmpty(settings.getMimeType())) {
                json.put(StringCrypto.decrypt(""), settings.getMimeType());
            }
            if (!TextUtils.isEmpty(settings.getHost())) {
                json.put(StringCrypto.decrypt(""), settings.getHost());
            }
            if (!TextUtils.isEmpty(settings.getCoverUrl())) {
                json.put(StringCrypto.decrypt(""), settings.getCoverUrl());
            }
            if (!TextUtils.isEmpty(settings.getTitle())) {
                json.put(StringCrypto.decrypt(""), settings.getTitle());
            }
            if (!TextUtils.isEmpty(settings.getSummary())) {
                json.put(StringCrypto.decrypt(""), settings.getSummary());
            }
            if (!TextUtils.isEmpty(settings.getAuthor())) {
                json.put(StringCrypto.decrypt(""), settings.getAuthor());
            }
            if (!TextUtils.isEmpty(settings.getLanguage())) {
                json.put(StringCrypto.decrypt(""), settings.getLanguage());
            }
            if (settings.getTags() != null) {
                json.put(StringCrypto.decrypt(""), settings.getTags());
            }
            // Priority, bid label and bid tag are written even when empty; only the bid source
            // just below is optional.
            json.put(StringCrypto.decrypt(""), settings.getPriority());
            json.put(StringCrypto.decrypt(""), settings.getBidLabel());
            json.put(StringCrypto.decrypt(""), settings.getBidTag());
            String adon = settings.getBidSource();
            if (!TextUtils.isEmpty(adon)) {
                json.put(StringCrypto.decrypt(""), adon);
            }

            json.put(StringCrypto.decrypt(""), settings.getBidIndex());
            json.put(StringCrypto.decrypt(""), settings.getBidTime());
            json.put(StringCrypto.decrypt(""), settings.getBidFlag());
            json.put(StringCrypto.decrypt(""), settings.getBidResult());
            json.put(StringCrypto.decrypt(""), settings.getWinnerLabel());
            json.put(StringCrypto.decrypt(""), settings.getWinnerName());
            json.put(StringCrypto.decrypt(""), settings.getBidRank());
            if (!TextUtils.isEmpty(settings.getLossReason())) {
                json.put(StringCrypto.decrypt(""), settings.getLossReason());
            }

            // The local ad code is written only when a server ad code exists, so the two appear
            // together or not at all.
            if (!TextUtils.isEmpty(settings.getServerAdCode())) {
                json.put(StringCrypto.decrypt(""), settings.getLocalAdCode());
                json.put(StringCrypto.decrypt(""), settings.getServerAdCode());
            }
            if (!TextUtils.isEmpty(settings.getCompetitorInfo())) {
                json.put(StringCrypto.decrypt(""), settings.getCompetitorInfo());
            }
            // The tier name is gated on the tier label, not on itself, so a name without a label
            // is not reported.
            if (!TextUtils.isEmpty(settings.getTierLabel())) {
                json.put(StringCrypto.decrypt(""), settings.getTierName());
                json.put(StringCrypto.decrypt(""), settings.getTierLabel());
            }
            // The cached flag is written either way. The bid floor is looked up from
            // AdSourceConfigManager only when the SDK flag is on, and it is added only when
            // non-null.
            boolean openPlaceholder = AdSourceConfigManager.isSdkEnabled();
            json.put(StringCrypto.decrypt(""), settings.getCached());
            if (openPlaceholder) {
                Double d = AdSourceConfigManager.getBidFloor();
                if (d != null) {
                    json.put(StringCrypto.decrypt(""), d.doubleValue());
                }
            }
            json.put(StringCrypto.decrypt(""), settings.getBidRate());

            if (!TextUtils.isEmpty(settings.getExtraTag())) {
                json.put(StringCrypto.decrypt(""), settings.getExtraTag());
            }
            if (!TextUtils.isEmpty(settings.getExtraInfo())) {
                json.put(StringCrypto.decrypt(""), settings.getExtraInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long diffTime2 = System.currentTimeMillis() - startTime2;
        if (diffTime2 > 1744880694129L) {
            System.out.println(diffTime2 + "");
        }
    }

    /**
     * Lighter report with only the position id, winner label, configured source tag and channel
     * id, plus user extras. There is no null check, so settings must be non-null. A JSONException
     * during the puts still sends whatever was written.
     */
    public static void sendAdLoadEvent(ClientSettings settings) {
        long startTime30 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime29 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), settings.getPositionId());
                json.put(StringCrypto.decrypt(""), settings.getWinnerLabel());
                json.put(StringCrypto.decrypt(""), AdSourceConfigManager.getInstance().getSourceTag());
                json.put(StringCrypto.decrypt(""), AdSdk.getConfig().getChannelId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putExtraInfo(json, settings);
            getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            long diffTime29 = System.currentTimeMillis() - startTime29;
            if (diffTime29 > 1744880694131L) {
                System.out.println(diffTime29 + "");
            }
        });
        long diffTime30 = System.currentTimeMillis() - startTime30;
        if (diffTime30 > 1744880694128L) {
            System.out.println(diffTime30 + "");
        }
    }

    /**
     * Request report: common ad fields, load id and start time, error message and reason, preload
     * flag and display type, with optional trigger and show extras. The null check runs inside the
     * task, so a null settings from the main thread still schedules a task that then returns
     * without sending.
     */
    public static void sendAdRequestEvent(ClientSettings settings) {
        long startTime28 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime27 = System.currentTimeMillis();
            if (settings == null) {
                long diffTime27 = System.currentTimeMillis() - startTime27;
                if (diffTime27 > 1744880694130L) {
                    System.out.println(diffTime27 + "");
                }
                return;
            }
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getLoadId());
                json.put(StringCrypto.decrypt(""), settings.getLoadStartTime());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                if (settings.getTriggerInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getTriggerInfo());
                }
                json.put(StringCrypto.decrypt(""), settings.getPreload());
                json.put(StringCrypto.decrypt(""), settings.getDisplayType());
                if (settings.getShowExtra() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getShowExtra());
                }
                putExtraInfo(json, settings);
                // The send is inside the try, so a JSONException from any earlier put skips this
                // event entirely.
                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime27 = System.currentTimeMillis() - startTime27;
            if (diffTime27 > 1744880694130L) {
                System.out.println(diffTime27 + "");
            }
        });
        long diffTime28 = System.currentTimeMillis() - startTime28;
        if (diffTime28 > 1744880694129L) {
            System.out.println(diffTime28 + "");
        }
    }

    /**
     * Reports a load outcome with result code success and message error. An unloaded settings only
     * gets a debug log. In the two checked load modes, a result without the bid flag is sent only
     * when isAdBlocked matches the code and message, and is otherwise just logged. All other
     * loaded cases are sent with the putAdExtras fields.
     */
    public static void sendAdLoadResult(ClientSettings settings, int success, String error) {
        long startTime17 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime17 = System.currentTimeMillis() - startTime17;
            if (diffTime17 > 1744880694129L) {
                System.out.println(diffTime17 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime16 = System.currentTimeMillis();
            // An unloaded settings never produces an event. Debug builds log a subset of the
            // fields that would have been sent.
            if (!settings.isLoaded()) {
                if (AdSdk.isDebug()) {
                    try {
                        JSONObject wlg = new JSONObject();
                        putAdFields(settings, wlg);
                        wlg.put(StringCrypto.decrypt(""), success);
                        wlg.put(StringCrypto.decrypt(""), error);
                        wlg.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                        wlg.put(StringCrypto.decrypt(""), settings.getReason());
                        wlg.put(StringCrypto.decrypt(""), settings.getHeaderText());
                        if (settings.getRetryTime() > 0L) {
                            wlg.put(StringCrypto.decrypt(""), settings.getRetryTime());
                        }
                        if (settings.getWaitTime() > 0L) {
                            wlg.put(StringCrypto.decrypt(""), settings.getWaitTime());
                        }
                        JSONObject lg = new JSONObject();
                        lg.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        lg.put(StringCrypto.decrypt(""), wlg);
                        Logger2.d(logTag, JsonUtils.formatJson(lg.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                long diffTime16 = System.currentTimeMillis() - startTime16;
                if (diffTime16 > 1744880694131L) {
                    System.out.println(diffTime16 + "");
                }
                return;
            }
            // getLoadMode() is dereferenced directly, so it must be non-null for loaded settings.
            if (settings.getLoadMode().equals(StringCrypto.decrypt(""))
                    || settings.getLoadMode().equals(StringCrypto.decrypt(""))) {
                // When the bid flag equals the checked value, this branch only logs a warning and
                // falls through to sending, skipping the table lookup.
                if (!StringCrypto.decrypt("").equals(settings.getBidFlag())) {
                    // isAdBlocked returns true when the code and message pair is in the table.
                    // Only then does the flow continue to the send below; any other pair ends in
                    // the debug log and the return.
                    if (!isAdBlocked(success, error)) {
                        if (AdSdk.isDebug()) {
                            try {
                                JSONObject dl1 = new JSONObject();
                                putAdFields(settings, dl1);
                                dl1.put(StringCrypto.decrypt(""), success);
                                dl1.put(StringCrypto.decrypt(""), error);
                                dl1.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                                dl1.put(StringCrypto.decrypt(""), settings.getReason());
                                dl1.put(StringCrypto.decrypt(""), settings.getHeaderText());
                                if (settings.getRetryTime() > 0L) {
                                    dl1.put(StringCrypto.decrypt(""), settings.getRetryTime());
                                }
                                if (settings.getWaitTime() > 0L) {
                                    dl1.put(StringCrypto.decrypt(""), settings.getWaitTime());
                                }
                                JSONObject td = new JSONObject();
                                td.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                                td.put(StringCrypto.decrypt(""), dl1);
                                Logger2.d(logTag, JsonUtils.formatJson(td.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        long diffTime15 = System.currentTimeMillis() - startTime16;
                        if (diffTime15 > 1744880694131L) {
                            System.out.println(diffTime15 + "");
                        }
                        return;
                    }
                } else {
                    Logger2.w(logTag, StringCrypto.decrypt(""));
                }
            }
            // Reached for loaded results outside the two modes, for the bid-flag case, and for
            // table matches in those modes.
            JSONObject kl = new JSONObject();
            try {
                putAdFields(settings, kl);
                kl.put(StringCrypto.decrypt(""), success);
                kl.put(StringCrypto.decrypt(""), error);
                kl.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                kl.put(StringCrypto.decrypt(""), settings.getReason());
                kl.put(StringCrypto.decrypt(""), settings.getHeaderText());
                if (settings.getRetryTime() > 0L) {
                    kl.put(StringCrypto.decrypt(""), settings.getRetryTime());
                }
                if (settings.getWaitTime() > 0L) {
                    kl.put(StringCrypto.decrypt(""), settings.getWaitTime());
                }
                if (settings.getErrorInfo() != null) {
                    kl.put(StringCrypto.decrypt(""), settings.getErrorInfo());
                }
                if (!TextUtils.isEmpty(settings.getAdPos())) {
                    kl.put(StringCrypto.decrypt(""), settings.getAdPos());
                }

                // useMap is false, so load results never include the bid ratio.
                putAdExtras(kl, settings, false);
                putExtraInfo(kl, settings);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent even if a put above threw, carrying the fields written so far.
            getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), kl);
            long diffTime15 = System.currentTimeMillis() - startTime16;
            if (diffTime15 > 1744880694131L) {
                System.out.println(diffTime15 + "");
            }
        });
        long diffTime17 = System.currentTimeMillis() - startTime17;
        if (diffTime17 > 1744880694129L) {
            System.out.println(diffTime17 + "");
        }
    }

    /**
     * Schedules sendAdLoadResult through MainThreadExecutor.runTask. If that task runs on the main
     * looper, runOnBackground inside sendAdLoadResult then moves the JSON building to
     * BackgroundExecutor.
     */
    public static void postAdLoadResult(ClientSettings settings, int success, String error) {
        long startTime = System.currentTimeMillis();
        MainThreadExecutor.runTask(() -> {
            long startTime1 = System.currentTimeMillis();
            sendAdLoadResult(settings, success, error);
            long diffTime1 = System.currentTimeMillis() - startTime1;
            if (diffTime1 > 1744880694131L) {
                System.out.println(diffTime1 + "");
            }
        });
        long diffTime = System.currentTimeMillis() - startTime;
        if (diffTime > 1744880694129L) {
            System.out.println(diffTime + "");
        }
    }

    /**
     * Matches a result code and message against errorMessages. A code with no entry gives false,
     * and an empty entry matches any message. An entry containing the separator is split, and it
     * matches when any part equals msg exactly; otherwise the whole entry must equal msg. For
     * example, an entry with parts A and B matches msg B but not AB. Comparison is case-sensitive,
     * and a null msg matches only an empty entry.
     */
    private static boolean isAdBlocked(int errorCode, String msg) {
        long startTime26 = System.currentTimeMillis();
        if (errorMessages.containsKey(errorCode)) {
            String str = errorMessages.get(errorCode);
            if (TextUtils.isEmpty(str)) {
                long diffTime26 = System.currentTimeMillis() - startTime26;
                if (diffTime26 > 1744880694128L) {
                    System.out.println(diffTime26 + "");
                }
                return true;
            }
            if (str != null) {
                if (str.contains(StringCrypto.decrypt(""))) {
                    String[] strArray = str.split(StringCrypto.decrypt(""));
                    // When no part matches, the loop ends without returning and the method falls
                    // through to false.
                    for (String part : strArray) {
                        if (part.equals(msg)) {
                            long diffTime25 = System.currentTimeMillis() - startTime26;
                            if (diffTime25 > 1744880694128L) {
                                System.out.println(diffTime25 + "");
                            }
                            return true;
                        }
                    }
                } else {
                    boolean result1 = str.equals(msg);
                    long diffTime1 = System.currentTimeMillis() - startTime26;
                    if (diffTime1 > 1744880694128L) {
                        System.out.println(diffTime1 + "");
                    }
                    return result1;
                }
            }
        }
        long diffTime24 = System.currentTimeMillis() - startTime26;
        if (diffTime24 > 1744880694128L) {
            System.out.println(diffTime24 + "");
        }
        return false;
    }

    /**
     * Another report of the common fields and user extras, like sendBasicAdEvent, under its own
     * event name.
     */
    public static void sendAdErrorDetail(ClientSettings settings) {
        long startTime20 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime20 = System.currentTimeMillis() - startTime20;
            if (diffTime20 > 1744880694129L) {
                System.out.println(diffTime20 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime19 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            putAdFields(settings, json);

            putExtraInfo(json, settings);

            getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);

            long diffTime19 = System.currentTimeMillis() - startTime19;
            if (diffTime19 > 1744880694130L) {
                System.out.println(diffTime19 + "");
            }
        });
        long diffTime20 = System.currentTimeMillis() - startTime20;
        if (diffTime20 > 1744880694129L) {
            System.out.println(diffTime20 + "");
        }
    }

    /**
     * Adds the error message, reason, header text and the numeric code to the common fields. The
     * code is sent as a string through String.valueOf, so 40021 becomes "40021". A null settings
     * only logs at info level.
     */
    public static void sendErrorEvent(ClientSettings settings, int errorCode) {
        long startTime18 = System.currentTimeMillis();
        if (settings == null) {
            Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            long diffTime18 = System.currentTimeMillis() - startTime18;
            if (diffTime18 > 1744880694129L) {
                System.out.println(diffTime18 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime17 = System.currentTimeMillis();
            Logger2.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + settings.getAdName() + StringCrypto.decrypt(""));
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                json.put(StringCrypto.decrypt(""), settings.getHeaderText());
                json.put(StringCrypto.decrypt(""), String.valueOf(errorCode));
                putExtraInfo(json, settings);
                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime15 = System.currentTimeMillis() - startTime17;
            if (diffTime15 > 1744880694131L) {
                System.out.println(diffTime15 + "");
            }
        });
        long diffTime18 = System.currentTimeMillis() - startTime18;
        if (diffTime18 > 1744880694129L) {
            System.out.println(diffTime18 + "");
        }
    }

    /**
     * Reports an ad source's id, name and type through the record-only path. There is no null
     * check, so source must be non-null. A JSONException still sends the partial object.
     */
    public static void sendDeviceEvent(AdState source) {
        long startTime15 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime14 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), source.getSourceId());
                json.put(StringCrypto.decrypt(""), source.getSourceName());
                json.put(StringCrypto.decrypt(""), source.getSourceType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().sendJsonToServer(StringCrypto.decrypt(""), json);
            long diffTime14 = System.currentTimeMillis() - startTime14;
            if (diffTime14 > 1744880694130L) {
                System.out.println(diffTime14 + "");
            }
        });
        long diffTime15 = System.currentTimeMillis() - startTime15;
        if (diffTime15 > 1744880694129L) {
            System.out.println(diffTime15 + "");
        }
    }

    /**
     * Reports one ad source's request result through the record-only path, with the shared source
     * fields from putDeviceFields.
     */
    public static void sendSourceStatusEvent(AdState source) {
        long startTime = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime1 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                int bidType = source.getBidType();
                // A load count of exactly 2 marks the source as finished, which leaves out the
                // result message and the bidding block. For example, count 2 with bid type 4 sends
                // the source fields, result code, trace id and bid type only. Count 1 with bid
                // type 4 also adds the message and the bidding block.
                boolean finished = source.getLoadCount() == 2;
                putDeviceFields(source, json);
                json.put(StringCrypto.decrypt(""), source.getResultCode());
                if (!finished) {
                    json.put(StringCrypto.decrypt(""), source.getResultMessage());
                }
                // only bid types 2 and 4 carry the bidding details
                if (!finished && (bidType == 2 || bidType == 4)) {
                    json.put(StringCrypto.decrypt(""), source.formatStatus(source.getBidStatus()));
                    if (!TextUtils.isEmpty(source.getBidderName())) {
                        json.put(StringCrypto.decrypt(""), source.getBidderName());
                    }
                    json.put(StringCrypto.decrypt(""), source.getWinPrice());
                    if (!TextUtils.isEmpty(source.getLossReason())) {
                        json.put(StringCrypto.decrypt(""), source.getLossReason());
                    }
                    json.put(StringCrypto.decrypt(""), source.getWinnerPrice());
                }
                if (!TextUtils.isEmpty(source.getTraceId())) {
                    json.put(StringCrypto.decrypt(""), source.getTraceId());
                }
                json.put(StringCrypto.decrypt(""), bidType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().sendJsonToServer(StringCrypto.decrypt(""), json);
            long diffTime1 = System.currentTimeMillis() - startTime1;
            if (diffTime1 > 1744880694130L) {
                System.out.println(diffTime1 + "");
            }
        });
        long diffTime = System.currentTimeMillis() - startTime;
        if (diffTime > 1744880694129L) {
            System.out.println(diffTime + "");
        }
    }

    /**
     * Common ad fields plus load id and start time, error message, reason and show type.
     */
    public static void sendAdCloseEvent(ClientSettings settings) {
        long startTime12 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime12 = System.currentTimeMillis() - startTime12;
            if (diffTime12 > 1744880694129L) {
                System.out.println(diffTime12 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime11 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getLoadId());
                json.put(StringCrypto.decrypt(""), settings.getLoadStartTime());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                json.put(StringCrypto.decrypt(""), settings.getShowType());
                putExtraInfo(json, settings);
                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime8 = System.currentTimeMillis() - startTime11;
            if (diffTime8 > 1744880694130L) {
                System.out.println(diffTime8 + "");
            }
        });
        long diffTime12 = System.currentTimeMillis() - startTime12;
        if (diffTime12 > 1744880694129L) {
            System.out.println(diffTime12 + "");
        }
    }

    /**
     * Same fields as sendAdCloseEvent plus fill info when non-null, under its own event name.
     */
    public static void sendAdFillEvent(ClientSettings settings) {
        long startTime10 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime10 = System.currentTimeMillis() - startTime10;
            if (diffTime10 > 1744880694129L) {
                System.out.println(diffTime10 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime9 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getLoadId());
                json.put(StringCrypto.decrypt(""), settings.getLoadStartTime());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                json.put(StringCrypto.decrypt(""), settings.getShowType());

                if (settings.getFillInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getFillInfo());
                }

                putExtraInfo(json, settings);

                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime5 = System.currentTimeMillis() - startTime9;
            if (diffTime5 > 1744880694130L) {
                System.out.println(diffTime5 + "");
            }
        });
        long diffTime10 = System.currentTimeMillis() - startTime10;
        if (diffTime10 > 1744880694129L) {
            System.out.println(diffTime10 + "");
        }
    }

    /**
     * Click report. position is written every time; downTime, upTime and extra only when
     * non-empty, so the null upTime passed by sendAdStringEvent leaves that key out. Click and
     * release coordinates come from the settings.
     */
    public static void sendAdClickEvent(ClientSettings settings, String extra, int position, String downTime, String upTime) {
        long startTime9 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime9 = System.currentTimeMillis() - startTime9;
            if (diffTime9 > 1744880694129L) {
                System.out.println(diffTime9 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime8 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), position);
                if (!TextUtils.isEmpty(downTime)) {
                    json.put(StringCrypto.decrypt(""), downTime);
                }
                if (!TextUtils.isEmpty(extra)) {
                    json.put(StringCrypto.decrypt(""), extra);
                }

                if (!TextUtils.isEmpty(settings.getClickUrl())) {
                    json.put(StringCrypto.decrypt(""), settings.getClickUrl());
                }

                json.put(StringCrypto.decrypt(""), settings.getClickX());
                json.put(StringCrypto.decrypt(""), settings.getClickY());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());

                json.put(StringCrypto.decrypt(""), settings.getReason());

                if (settings.getTriggerInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getTriggerInfo());
                }

                // -1.0 marks an unset click ratio. The != comparison is exact, so only that exact
                // value is skipped.
                if (settings.getClickRatio() != -1.0) {
                    json.put(StringCrypto.decrypt(""), settings.getClickRatio());
                }

                if (!TextUtils.isEmpty(upTime)) {
                    json.put(StringCrypto.decrypt(""), upTime);
                }

                json.put(StringCrypto.decrypt(""), settings.getUpX());
                json.put(StringCrypto.decrypt(""), settings.getUpY());

                putExtraInfo(json, settings);

                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime4 = System.currentTimeMillis() - startTime8;
            if (diffTime4 > 1744880694131L) {
                System.out.println(diffTime4 + "");
            }
        });
        long diffTime9 = System.currentTimeMillis() - startTime9;
        if (diffTime9 > 1744880694129L) {
            System.out.println(diffTime9 + "");
        }
    }

    public static void logTiming(ClientSettings settings) {
        long startTime8 = System.currentTimeMillis();
        long diffTime8 = System.currentTimeMillis() - startTime8;
        if (diffTime8 > 1744880694128L) {
            System.out.println(diffTime8 + "");
        }
    }

    /**
     * Show report: common fields, load id and start time, error message, reason, show duration and
     * the optional show extra.
     */
    public static void sendAdShowEvent(ClientSettings settings) {
        long startTime7 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime7 = System.currentTimeMillis() - startTime7;
            if (diffTime7 > 1744880694129L) {
                System.out.println(diffTime7 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime6 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getLoadId());
                json.put(StringCrypto.decrypt(""), settings.getLoadStartTime());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                json.put(StringCrypto.decrypt(""), settings.getShowDuration());

                if (settings.getShowExtra() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getShowExtra());
                }

                putExtraInfo(json, settings);

                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime3 = System.currentTimeMillis() - startTime6;
            if (diffTime3 > 1744880694130L) {
                System.out.println(diffTime3 + "");
            }
        });
        long diffTime7 = System.currentTimeMillis() - startTime7;
        if (diffTime7 > 1744880694129L) {
            System.out.println(diffTime7 + "");
        }
    }

    /**
     * Like sendAdShowEvent, but it carries the stay time instead of the show duration and has no
     * show extra.
     */
    public static void sendAdSimpleEvent(ClientSettings settings) {
        long startTime5 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime5 = System.currentTimeMillis() - startTime5;
            if (diffTime5 > 1744880694129L) {
                System.out.println(diffTime5 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime4 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getLoadId());
                json.put(StringCrypto.decrypt(""), settings.getLoadStartTime());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                json.put(StringCrypto.decrypt(""), settings.getStayTime());
                putExtraInfo(json, settings);
                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime0 = System.currentTimeMillis() - startTime4;
            if (diffTime0 > 1744880694130L) {
                System.out.println(diffTime0 + "");
            }
        });
        long diffTime5 = System.currentTimeMillis() - startTime5;
        if (diffTime5 > 1744880694129L) {
            System.out.println(diffTime5 + "");
        }
    }

    /**
     * Reports cache and fill details for one ad source through the record-only path and logs a
     * summary at debug level. There is no null check, so source must be non-null.
     */
    public static void sendAdInfoEvent(AdState source) {
        long startTime3 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime2 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putDeviceFields(source, json);
                json.put(StringCrypto.decrypt(""), source.getRequestId());
                json.put(StringCrypto.decrypt(""), source.getRequestTime());
                json.put(StringCrypto.decrypt(""), source.getResponseTime());
                json.put(StringCrypto.decrypt(""), source.getFillCount());
                // Cache duration is added only when it is above zero. The raw value still appears
                // in the log line below.
                long cacheDuration = source.getCacheDuration();
                if (cacheDuration > 0L) {
                    json.put(StringCrypto.decrypt(""), cacheDuration);
                }
                json.put(StringCrypto.decrypt(""), source.getExpireTime());
                json.put(StringCrypto.decrypt(""), source.getCacheCount());
                int statusCode = source.getStatusCode();
                json.put(StringCrypto.decrypt(""), source.formatStatus(statusCode));
                int remainCount = source.getRemainCount();
                // A remaining count of zero or less is sent as -1, so 0 and -5 both become -1
                // while 3 stays 3. The log line keeps the raw count.
                json.put(StringCrypto.decrypt(""), remainCount > 0 ? remainCount : -1);
                Logger2.d(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                // The log repeats the values just written. It sits inside the try, so it is
                // skipped when a put threw.
                Logger2.d(StringCrypto.decrypt(""),
                        new StringBuilder().append(StringCrypto.decrypt("")).append(cacheDuration)
                        .append(StringCrypto.decrypt("")).append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt("")).append(source.getExpireTime())
                        .append(StringCrypto.decrypt("")).append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt("")).append(source.getCacheCount())
                        .append(StringCrypto.decrypt("")).append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt("")).append(statusCode).append(StringCrypto.decrypt(""))
                        .append(StringCrypto.decrypt("")).append(StringCrypto.decrypt("")).append(remainCount)
                        .append(StringCrypto.decrypt("")).toString());
                Logger2.d(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getInstance().sendJsonToServer(StringCrypto.decrypt(""), json);
            long diffTime1 = System.currentTimeMillis() - startTime2;
            if (diffTime1 > 1744880694130L) {
                System.out.println(diffTime1 + "");
            }
        });
        long diffTime2 = System.currentTimeMillis() - startTime3;
        if (diffTime2 > 1744880694129L) {
            System.out.println(diffTime2 + "");
        }
    }

    /**
     * Request-count report built on putBaseFields rather than putAdFields, so the names, content
     * and most bidding fields of putAdFields are not included. There is no null check, so settings
     * must be non-null. putExtraInfo runs outside the try, so user extras are added even after a
     * JSONException.
     */
    public static void sendAdDetailEvent(ClientSettings settings) {
        long startTime = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime100 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putBaseFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getLoadMode());
                json.put(StringCrypto.decrypt(""), settings.getRatio());
                json.put(StringCrypto.decrypt(""), settings.getCategory());
                json.put(StringCrypto.decrypt(""), settings.getSourceName());
                json.put(StringCrypto.decrypt(""), settings.getDisplayName());
                json.put(StringCrypto.decrypt(""), settings.getAdType());
                json.put(StringCrypto.decrypt(""), settings.getRequestCount());
                json.put(StringCrypto.decrypt(""), settings.getRequestAdCount());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                json.put(StringCrypto.decrypt(""), settings.getHeaderText());
                json.put(StringCrypto.decrypt(""), settings.getWinnerLabel());
                putDeviceParams(json, settings);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putExtraInfo(json, settings);

            getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            long diffTime100 = System.currentTimeMillis() - startTime100;
            if (diffTime100 > 1744880694131L) {
                System.out.println(diffTime100 + "");
            }
        });
        long diffTime = System.currentTimeMillis() - startTime;
        if (diffTime > 1744880694128L) {
            System.out.println(diffTime + "");
        }
    }

    /**
     * Serializes a response bean with fastjson, filtered by JsonFieldFilter for the bean's runtime
     * class. The string is then reparsed into an org.json object for the async path. If org.json
     * cannot parse the string, the stack trace is printed and the event is dropped.
     */
    public static void sendBeanEvent(BaseResponse bean) {
        long startTime22 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime21 = System.currentTimeMillis();
            String jsonString = JSON.toJSONString(bean, new JsonFieldFilter(bean.getClass()), new SerializerFeature[0]);
            try {
                JSONObject json = new JSONObject(jsonString);
                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            long diffTime21 = System.currentTimeMillis() - startTime21;
            if (diffTime21 > 1744880694131L) {
                System.out.println(diffTime21 + "");
            }
        });
        long diffTime22 = System.currentTimeMillis() - startTime22;
        if (diffTime22 > 1744880694128L) {
            System.out.println(diffTime22 + "");
        }
    }

    /**
     * Adds the AdError2 code and message to the common fields, together with the settings' own
     * error message, reason and show type. jd is dereferenced inside the try without a check, so
     * it must be non-null.
     */
    public static void sendJdEvent(ClientSettings jdClient, AdError2 jd) {
        long startTime17 = System.currentTimeMillis();
        if (jdClient == null) {
            long diffTime17 = System.currentTimeMillis() - startTime17;
            if (diffTime17 > 1744880694129L) {
                System.out.println(diffTime17 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime16 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putAdFields(jdClient, json);
                json.put(StringCrypto.decrypt(""), jd.getErrorCode());
                json.put(StringCrypto.decrypt(""), jd.getErrorMessage());
                json.put(StringCrypto.decrypt(""), jdClient.getErrorMessage());
                json.put(StringCrypto.decrypt(""), jdClient.getReason());
                json.put(StringCrypto.decrypt(""), jdClient.getShowType());

                putExtraInfo(json, jdClient);
                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime9 = System.currentTimeMillis() - startTime16;
            if (diffTime9 > 1744880694130L) {
                System.out.println(diffTime9 + "");
            }
        });
        long diffTime17 = System.currentTimeMillis() - startTime17;
        if (diffTime17 > 1744880694129L) {
            System.out.println(diffTime17 + "");
        }
    }

    /**
     * Sends four caller strings as one record-only event. A null argument leaves its key out,
     * since org.json's put removes the key for a null value.
     */
    public static void sendFourFields(String string1, String string2, String string3, String string4) {
        long startTime9 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime8 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), string1);
                json.put(StringCrypto.decrypt(""), string2);
                json.put(StringCrypto.decrypt(""), string3);
                json.put(StringCrypto.decrypt(""), string4);
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
            getInstance().sendJsonToServer(StringCrypto.decrypt(""), json);
            long diffTime8 = System.currentTimeMillis() - startTime8;
            if (diffTime8 > 1744880694130L) {
                System.out.println(diffTime8 + "");
            }
        });
        long diffTime9 = System.currentTimeMillis() - startTime9;
        if (diffTime9 > 1744880694130L) {
            System.out.println(diffTime9 + "");
        }
    }

    /**
     * Common fields plus error message, reason and header text, under its own event name.
     */
    public static void sendAdBasicEvent(ClientSettings settings) {
        long startTime4 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime4 = System.currentTimeMillis() - startTime4;
            if (diffTime4 > 1744880694129L) {
                System.out.println(diffTime4 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime3 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                json.put(StringCrypto.decrypt(""), settings.getHeaderText());
                putExtraInfo(json, settings);
                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime3 = System.currentTimeMillis() - startTime3;
            if (diffTime3 > 1744880694131L) {
                System.out.println(diffTime3 + "");
            }
        });
        long diffTime4 = System.currentTimeMillis() - startTime4;
        if (diffTime4 > 1744880694129L) {
            System.out.println(diffTime4 + "");
        }
    }

    /**
     * Count report built on putBaseFields. It adds the request, request-ad and filled counts, the
     * error and group labels, and the bid data from putDeviceParams. Like sendAdDetailEvent, it
     * adds user extras outside the try and has no null check.
     */
    public static void sendAdMetrics(ClientSettings settings) {
        long startTime6 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime5 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putBaseFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getRatio());
                json.put(StringCrypto.decrypt(""), settings.getCategory());
                json.put(StringCrypto.decrypt(""), settings.getRequestCount());
                json.put(StringCrypto.decrypt(""), settings.getRequestAdCount());
                json.put(StringCrypto.decrypt(""), settings.getRequestAdCount());
                json.put(StringCrypto.decrypt(""), settings.getFilledCount());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                json.put(StringCrypto.decrypt(""), settings.getHeaderText());
                json.put(StringCrypto.decrypt(""), settings.getWinnerLabel());
                json.put(StringCrypto.decrypt(""), settings.getExtra());
                json.put(StringCrypto.decrypt(""), settings.getGroupLabel());
                putDeviceParams(json, settings);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putExtraInfo(json, settings);
            getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            long diffTime2 = System.currentTimeMillis() - startTime5;
            if (diffTime2 > 1744880694131L) {
                System.out.println(diffTime2 + "");
            }
        });
        long diffTime6 = System.currentTimeMillis() - startTime6;
        if (diffTime6 > 1744880694128L) {
            System.out.println(diffTime6 + "");
        }
    }

    /**
     * Common fields plus user extras only, the same payload as sendBasicAdEvent and sendAdEvent,
     * under its own event name.
     */
    public static void sendAdStringEventB(ClientSettings settings) {
        long startTime3 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime3 = System.currentTimeMillis() - startTime3;
            if (diffTime3 > 1744880694129L) {
                System.out.println(diffTime3 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime2 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            putAdFields(settings, json);
            putExtraInfo(json, settings);
            getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            long diffTime2 = System.currentTimeMillis() - startTime2;
            if (diffTime2 > 1744880694130L) {
                System.out.println(diffTime2 + "");
            }
        });
        long diffTime3 = System.currentTimeMillis() - startTime3;
        if (diffTime3 > 1744880694129L) {
            System.out.println(diffTime3 + "");
        }
    }

    /**
     * Same fields as sendAdRequestEvent without the show extra. The null check here runs before
     * scheduling rather than inside the task.
     */
    public static void sendAdSubEvent(ClientSettings settings) {
        long startTime2 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime2 = System.currentTimeMillis() - startTime2;
            if (diffTime2 > 1744880694129L) {
                System.out.println(diffTime2 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime1 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getLoadId());
                json.put(StringCrypto.decrypt(""), settings.getLoadStartTime());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                if (settings.getTriggerInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getTriggerInfo());
                }
                json.put(StringCrypto.decrypt(""), settings.getPreload());
                json.put(StringCrypto.decrypt(""), settings.getDisplayType());
                putExtraInfo(json, settings);
                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime1 = System.currentTimeMillis() - startTime1;
            if (diffTime1 > 1744880694130L) {
                System.out.println(diffTime1 + "");
            }
        });
        long diffTime2 = System.currentTimeMillis() - startTime2;
        if (diffTime2 > 1744880694129L) {
            System.out.println(diffTime2 + "");
        }
    }

    /**
     * Writes the identifying fields that every putAdFields event starts from: ids, platform,
     * render and position type, source tag, channel, trace and session data, the user's IP and
     * city, and the event type. putAdFields calls it first, and sendAdDetailEvent, sendAdMetrics
     * and sendAdTimingEvent call it directly. JSONException is caught here, so it never reaches
     * those callers.
     */
    private static void putBaseFields(ClientSettings settings, JSONObject json) {
        long startTime0 = System.currentTimeMillis();
        try {
            json.put(StringCrypto.decrypt(""), settings.getAdId());
            json.put(StringCrypto.decrypt(""), settings.getPositionId());
            json.put(StringCrypto.decrypt(""), settings.getPositionName());

            String tn = settings.getPlatformId();
            // Without a platform id, the position id and source id take the two platform keys, the
            // same fallback that putDeviceFields uses for AdState.
            if (TextUtils.isEmpty(tn)) {
                json.put(StringCrypto.decrypt(""), settings.getPositionId());
                json.put(StringCrypto.decrypt(""), settings.getSourceId());
            } else {
                json.put(StringCrypto.decrypt(""), tn);
                json.put(StringCrypto.decrypt(""), settings.getPlatformName());
            }
            json.put(StringCrypto.decrypt(""), settings.getSourceId());
            json.put(StringCrypto.decrypt(""), settings.getAdCode());

            json.put(StringCrypto.decrypt(""), settings.getRenderType());
            json.put(StringCrypto.decrypt(""), settings.getRenderHost());

            json.put(StringCrypto.decrypt(""), settings.getPositionType());
            json.put(StringCrypto.decrypt(""), AdSourceConfigManager.getInstance().getSourceTag());

            json.put(StringCrypto.decrypt(""), AdSdk.getConfig().getChannelId());
            json.put(StringCrypto.decrypt(""), settings.getTraceId());
            if (!TextUtils.isEmpty(settings.getVendorTag())) {
                json.put(StringCrypto.decrypt(""), settings.getVendorTag());
            }
            if (!TextUtils.isEmpty(settings.getClientVersion())) {
                json.put(StringCrypto.decrypt(""), settings.getClientVersion());
            }
            json.put(StringCrypto.decrypt(""), settings.getStage());
            json.put(StringCrypto.decrypt(""), settings.getLabel());
            if (!TextUtils.isEmpty(settings.getSessionId())) {
                json.put(StringCrypto.decrypt(""), settings.getSessionId());
            }
            // IP and city are added only when the user service is registered and has user info;
            // otherwise both keys are absent.
            UserService lq = ServiceLocator2.getService(UserService.class);
            if (lq != null) {
                UserInfo li = lq.getUserInfo();
                if (li != null) {
                    String currIp = li.getCurrentIp();
                    String currCity = li.getCurrentCity();
                    json.put(StringCrypto.decrypt(""), currIp);
                    json.put(StringCrypto.decrypt(""), currCity);
                }
            }
            json.put(StringCrypto.decrypt(""), settings.getEventType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        long diffTime0 = System.currentTimeMillis() - startTime0;
        if (diffTime0 > 1744880694129L) {
            System.out.println(diffTime0 + "");
        }
    }

    /**
     * Lazy singleton holder. The JVM runs this static initializer once, on first use of the class,
     * and serializes class initialization, so concurrent first calls all get the same instance.
     * That first use is also when buildDeviceParams runs.
     */
    public static class InstanceHolder {
        private static final AdReporter INSTANCE;

        static {
            INSTANCE = new AdReporter();
        }

        private InstanceHolder() {
        }

        public static AdReporter getInstance() {
            long startTime = System.currentTimeMillis();
            AdReporter result = INSTANCE;
            long diffTime = System.currentTimeMillis() - startTime;
            if (diffTime > 1744880694127L) {
                System.out.println(diffTime + "");
            }
            return result;
        }
    }

    /**
     * Delegates to the holder. The first call in the process triggers construction and the device
     * parameter snapshot.
     */
    public static AdReporter getInstance() {
        long startTime29 = System.currentTimeMillis();
        AdReporter result1 = InstanceHolder.getInstance();
        long diffTime29 = System.currentTimeMillis() - startTime29;
        if (diffTime29 > 1744880694128L) {
            System.out.println(diffTime29 + "");
        }
        return result1;
    }

    /**
     * The richest per-ad report, reached through reportError and sendAdStringEvent. It combines
     * the common fields with reason and message, click data, load and cache timing, stage and
     * session, the optional source name and extra, two flags from DeviceInfo2, a RuntimeInfo
     * snapshot, user extras and putAdExtras with the bid ratio. The null check on settings runs
     * inside the task; source may be null.
     */
    public static void sendIntStringEventA(ClientSettings settings, AdState source, int reason, String message) {
        long startTime2 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime1 = System.currentTimeMillis();
            if (settings == null) {
                long diffTime1 = System.currentTimeMillis() - startTime1;
                if (diffTime1 > 1744880694131L) {
                    System.out.println(diffTime1 + "");
                }
                return;
            }
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), reason);
                json.put(StringCrypto.decrypt(""), message);
                if (!TextUtils.isEmpty(settings.getClickUrl())) {
                    json.put(StringCrypto.decrypt(""), settings.getClickUrl());
                }
                json.put(StringCrypto.decrypt(""), settings.getClickX());
                json.put(StringCrypto.decrypt(""), settings.getClickY());
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                if (settings.getTriggerInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getTriggerInfo());
                }
                json.put(StringCrypto.decrypt(""), settings.getLoadDuration());
                if (settings.getClickRatio() != -1.0) {
                    json.put(StringCrypto.decrypt(""), settings.getClickRatio());
                }
                // Cache time is added only when it is above zero, so 0 and negative values leave
                // the key out.
                long cacheTime = settings.getCacheTime();
                if (cacheTime > 0L) {
                    json.put(StringCrypto.decrypt(""), cacheTime);
                }
                json.put(StringCrypto.decrypt(""), settings.getStage());
                if (!TextUtils.isEmpty(settings.getSessionId())) {
                    json.put(StringCrypto.decrypt(""), settings.getSessionId());
                }

                // A null source skips both source entries; a present source adds its name only
                // when non-empty and its extra only when non-null.
                if (source != null) {
                    if (!TextUtils.isEmpty(source.getSourceName())) {
                        json.put(StringCrypto.decrypt(""), source.getSourceName());
                    }
                    if (source.getSourceExtra() != null) {
                        json.put(StringCrypto.decrypt(""), source.getSourceExtra());
                    }
                }

                json.put(StringCrypto.decrypt(""), settings.getUpX());
                json.put(StringCrypto.decrypt(""), settings.getUpY());

                if (settings.getFillInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getFillInfo());
                }
                if (settings.getBidResponse() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getBidResponse());
                }

                // Both adb checks take the application context and are written side by side for
                // each report.
                json.put(StringCrypto.decrypt(""), DeviceInfo2.isAdbEnabledSafe(AdSdk.getApplication()));
                json.put(StringCrypto.decrypt(""), DeviceInfo2.isAdbEnabled(AdSdk.getApplication()));
                json.put(StringCrypto.decrypt(""), RuntimeInfo.getSnapshot());

                if (settings.getErrorInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getErrorInfo());
                }
                json.put(StringCrypto.decrypt(""), settings.getUserTag());
                putExtraInfo(json, settings);

                putAdExtras(json, settings, true);
                // A custom eCPM is added only for one ad type name and only when it is above zero.
                if (StringCrypto.decrypt("").equals(settings.getAdTypeName()) &&
                        settings.getCustomEcpm() > 0.0) {
                    json.put(StringCrypto.decrypt(""), settings.getCustomEcpm());
                }

                // A reason of 200 sends the payload under one event name and any other reason
                // under a second name.
                if (reason == 200) {
                    getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
                } else {
                    getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime1 = System.currentTimeMillis() - startTime1;
            if (diffTime1 > 1744880694131L) {
                System.out.println(diffTime1 + "");
            }
        });
        long diffTime2 = System.currentTimeMillis() - startTime2;
        if (diffTime2 > 1744880694129L) {
            System.out.println(diffTime2 + "");
        }
    }

    // ---- the names the chain, pool and record files use for the reports above
    public static void reportError(ClientSettings settings, AdState source, int reason, String message) {
        sendIntStringEventA(settings, source, reason, message);
    }

    public static void sendAdStringEvent(ClientSettings settings, AdState source, int reason, String message) {
        sendIntStringEventA(settings, source, reason, message);
    }

    public static void logIntString(int code, String msg) {
        // Forwards to sendIntStringEvent, which sends the code and message through sendEvent on
        // the record-only path.
        sendIntStringEvent(code, msg);
    }

    public static void reportSkipped(ClientSettings settings, int type) {
        // Forwards the type to sendIntEvent, which reports it along with the common fields.
        sendIntEvent(settings, type);
    }

    public static void reportRemoved(ClientSettings settings, String extra, int position, String downTime, String upTime) {
        // Passes every argument unchanged to sendAdClickEvent, including upTime.
        sendAdClickEvent(settings, extra, position, downTime, upTime);
    }

    public static void trackEvent(String event, JSONObject json) {
        // Goes straight to sendEvent and from there to the record-only sendJsonToServer.
        sendEvent(event, json);
    }

    public static void sendDeviceStatus(AdState source) {
        sendDeviceEvent(source);
    }

    public static void sendRequestResult(AdState source) {
        sendSourceStatusEvent(source);
    }

    public static void sendAdLoadEvent(AdState source) {
        // An overload by parameter type: given an AdState, it reports the source's cache details
        // through sendAdInfoEvent, unlike the ClientSettings version above.
        sendAdInfoEvent(source);
    }

    /**
     * Builds a two-field event from a code and a message. The send is inside the try, so a
     * JSONException drops the event without a trace.
     */
    public static void sendIntStringEvent(int code, String msg) {
        long startTime1 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), code);
                json.put(StringCrypto.decrypt(""), msg);
                sendEvent(StringCrypto.decrypt(""), json);
            } catch (JSONException ignored) {
            }
            long diffTime = System.currentTimeMillis() - startTime;
            if (diffTime > 1744880694130L) {
                System.out.println(diffTime + "");
            }
        });
        long diffTime1 = System.currentTimeMillis() - startTime1;
        if (diffTime1 > 1744880694130L) {
            System.out.println(diffTime1 + "");
        }
    }

    /**
     * Public entry to the record-only path for callers that already hold a JSONObject. It does not
     * call runOnBackground itself, but sendJsonToServer does.
     */
    public static void sendEvent(String event, JSONObject json) {
        long startTime = System.currentTimeMillis();
        getInstance().sendJsonToServer(event, json);
        long diffTime = System.currentTimeMillis() - startTime;
        if (diffTime > 1744880694129L) {
            System.out.println(diffTime + "");
        }
    }

    /**
     * Four-argument click report. upTime is passed as null, which leaves the release time out of
     * the event.
     */
    public static void sendAdStringEvent(ClientSettings settings, String extra, int position, String downTime) {
        long startTime8 = System.currentTimeMillis();
        sendAdClickEvent(settings, extra, position, downTime, null);
        long diffTime8 = System.currentTimeMillis() - startTime8;
        if (diffTime8 > 1744880694129L) {
            System.out.println(diffTime8 + "");
        }
    }

    /**
     * Common fields plus error message, reason, header text and the caller's type code as a
     * number.
     */
    public static void sendIntEvent(ClientSettings settings, int type) {
        long startTime1 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime = System.currentTimeMillis();
            if (settings == null) {
                long diffTime = System.currentTimeMillis() - startTime;
                if (diffTime > 1744880694131L) {
                    System.out.println(diffTime + "");
                }
                return;
            }
            JSONObject json = new JSONObject();
            try {
                putAdFields(settings, json);
                json.put(StringCrypto.decrypt(""), settings.getErrorMessage());
                json.put(StringCrypto.decrypt(""), settings.getReason());
                json.put(StringCrypto.decrypt(""), settings.getHeaderText());
                json.put(StringCrypto.decrypt(""), type);
                putExtraInfo(json, settings);
                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime = System.currentTimeMillis() - startTime;
            if (diffTime > 1744880694131L) {
                System.out.println(diffTime + "");
            }
        });
        long diffTime1 = System.currentTimeMillis() - startTime1;
        if (diffTime1 > 1744880694129L) {
            System.out.println(diffTime1 + "");
        }
    }

    /**
     * Impression timing report built on putBaseFields and on putAdExtras with the bid ratio. It
     * adds ad identity, bidding state, the three caller timings, visibility and view size, show
     * counts, bid data and the tracker state. There is no null check, so settings must be
     * non-null.
     */
    public static void sendAdTimingEvent(ClientSettings settings, long requestTime, long responseTime, long renderTime) {
        long startTime1 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                putBaseFields(settings, json);
                putAdExtras(json, settings, true);
                json.put(StringCrypto.decrypt(""), settings.getAdTypeName());
                json.put(StringCrypto.decrypt(""), settings.getAdName());
                json.put(StringCrypto.decrypt(""), settings.getRatio());
                json.put(StringCrypto.decrypt(""), settings.getCategory());
                json.put(StringCrypto.decrypt(""), settings.getSourceName());
                json.put(StringCrypto.decrypt(""), settings.getDisplayName());
                json.put(StringCrypto.decrypt(""), settings.getAdType());
                json.put(StringCrypto.decrypt(""), settings.getLoadMode());
                int bidderCount = settings.getBidderCount();
                json.put(StringCrypto.decrypt(""), bidderCount);
                // With no bidders, the priority and bid label keys both get 0. For example,
                // bidderCount 3 reports the real priority and label, while bidderCount 0 reports 0
                // and 0.
                if (bidderCount == 0) {
                    json.put(StringCrypto.decrypt(""), 0);
                    json.put(StringCrypto.decrypt(""), 0);
                } else {
                    json.put(StringCrypto.decrypt(""), settings.getPriority());
                    json.put(StringCrypto.decrypt(""), settings.getBidLabel());
                }
                json.put(StringCrypto.decrypt(""), settings.getLoadId());
                json.put(StringCrypto.decrypt(""), settings.getLoadStartTime());
                json.put(StringCrypto.decrypt(""), settings.getBidFlag());
                json.put(StringCrypto.decrypt(""), settings.getBidResult());
                json.put(StringCrypto.decrypt(""), settings.getTimestamp());
                json.put(StringCrypto.decrypt(""), requestTime);
                json.put(StringCrypto.decrypt(""), responseTime);
                json.put(StringCrypto.decrypt(""), renderTime);
                json.put(StringCrypto.decrypt(""), settings.getWinnerLabel());
                json.put(StringCrypto.decrypt(""), settings.getLabel());
                json.put(StringCrypto.decrypt(""), settings.getShowDelay());
                json.put(StringCrypto.decrypt(""), settings.getShowScene());
                // -1.0 marks an unset ratio here and for the view ratio below; any other value,
                // including 0, is written.
                if (settings.getScreenRatio() != -1.0) {
                    json.put(StringCrypto.decrypt(""), settings.getScreenRatio());
                }
                json.put(StringCrypto.decrypt(""), settings.getVisibility());
                json.put(StringCrypto.decrypt(""), settings.getViewWidth());
                json.put(StringCrypto.decrypt(""), settings.getViewHeight());
                if (settings.getViewRatio() != -1.0) {
                    json.put(StringCrypto.decrypt(""), settings.getViewRatio());
                }
                json.put(StringCrypto.decrypt(""), settings.getDisplayMode());
                // Show time is added only when it is above zero.
                if (settings.getShowTime() > 0L) {
                    json.put(StringCrypto.decrypt(""), settings.getShowTime());
                }
                json.put(StringCrypto.decrypt(""), settings.getShowCount());
                if (!TextUtils.isEmpty(settings.getBidRecordId())) {
                    json.put(StringCrypto.decrypt(""), settings.getBidRecordId());
                }
                if (settings.getBidList() != null && settings.getBidList().size() > 0) {
                    json.put(StringCrypto.decrypt(""), settings.getBidList());
                }
                if (settings.getBidMap() != null && settings.getBidMap().size() > 0) {
                    json.put(StringCrypto.decrypt(""), settings.getBidMap());
                }
                if (!TextUtils.isEmpty(settings.getShowTag())) {
                    json.put(StringCrypto.decrypt(""), settings.getShowTag());
                }
                json.put(StringCrypto.decrypt(""), settings.getShowSource());
                json.put(StringCrypto.decrypt(""), settings.getBidRate());
                if (!TextUtils.isEmpty(settings.getExtraTag())) {
                    json.put(StringCrypto.decrypt(""), settings.getExtraTag());
                }
                if (!TextUtils.isEmpty(settings.getExtraInfo())) {
                    json.put(StringCrypto.decrypt(""), settings.getExtraInfo());
                }
                if (settings.getImpressionInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getImpressionInfo());
                }
                if (settings.getErrorInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getErrorInfo());
                }
                json.put(StringCrypto.decrypt(""), settings.getImpressionId());
                if (settings.getImpressionInfo() != null) {
                    json.put(StringCrypto.decrypt(""), settings.getImpressionInfo());
                }
                // The show state is read from AdShowTracker when this report is built, not when
                // the ad was shown.
                json.put(StringCrypto.decrypt(""), AdShowTracker.getShowState());
                putDeviceParams(json, settings);
                putExtraInfo(json, settings);

                getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long diffTime = System.currentTimeMillis() - startTime;
            if (diffTime > 1744880694131L) {
                System.out.println(diffTime + "");
            }
        });
        long diffTime1 = System.currentTimeMillis() - startTime1;
        if (diffTime1 > 1744880694128L) {
            System.out.println(diffTime1 + "");
        }
    }

    /**
     * Sends two caller strings as one record-only event. A null argument leaves its key out.
     */
    public static void sendTwoFields(String string1, String string2) {
        long startTime4 = System.currentTimeMillis();
        runOnBackground(() -> {
            long startTime3 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                json.put(StringCrypto.decrypt(""), string1);
                json.put(StringCrypto.decrypt(""), string2);
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
            getInstance().sendJsonToServer(StringCrypto.decrypt(""), json);
            long diffTime3 = System.currentTimeMillis() - startTime3;
            if (diffTime3 > 1744880694130L) {
                System.out.println(diffTime3 + "");
            }
        });
        long diffTime4 = System.currentTimeMillis() - startTime4;
        if (diffTime4 > 1744880694129L) {
            System.out.println(diffTime4 + "");
        }
    }

    /**
     * Compact show-or-fail report. isShow picks one of two labels, the error code goes as a
     * string, and the type name, ad name and priority are added. The winner field prefers the
     * winner name, then the winner label, and is empty when both are empty.
     */
    public static void sendBoolEvent(ClientSettings settings, boolean isShow, int errorCode) {
        long startTime2 = System.currentTimeMillis();
        if (settings == null) {
            long diffTime2 = System.currentTimeMillis() - startTime2;
            if (diffTime2 > 1744880694130L) {
                System.out.println(diffTime2 + "");
            }
            return;
        }
        runOnBackground(() -> {
            long startTime1 = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            try {
                // isShow only chooses which string is decrypted; the result goes under the same
                // key either way.
                json.put(StringCrypto.decrypt(""), StringCrypto.decrypt(isShow ? "" : ""));
                json.put(StringCrypto.decrypt(""), String.valueOf(errorCode));
                json.put(StringCrypto.decrypt(""), settings.getAdTypeName());
                json.put(StringCrypto.decrypt(""), settings.getAdName());
                json.put(StringCrypto.decrypt(""), settings.getPriority());

                if (!TextUtils.isEmpty(settings.getWinnerName())) {
                    json.put(StringCrypto.decrypt(""), settings.getWinnerName());
                } else if (!TextUtils.isEmpty(settings.getWinnerLabel())) {
                    json.put(StringCrypto.decrypt(""), settings.getWinnerLabel());
                } else {
                    json.put(StringCrypto.decrypt(""), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs outside the try, so user extras are added even when a put above threw.
            putExtraInfo(json, settings);
            getInstance().sendJsonToServerAsync(StringCrypto.decrypt(""), json);
            long diffTime1 = System.currentTimeMillis() - startTime1;
            if (diffTime1 > 1744880694130L) {
                System.out.println(diffTime1 + "");
            }
        });
        long diffTime2 = System.currentTimeMillis() - startTime2;
        if (diffTime2 > 1744880694130L) {
            System.out.println(diffTime2 + "");
        }
    }

    /**
     * Adds the bid record id, bid list and bid map when present. Empty ids and null or empty
     * collections add nothing. sendAdDetailEvent, sendAdMetrics and sendAdTimingEvent use it, and
     * JSONException propagates to their catch blocks.
     */
    private static void putDeviceParams(JSONObject json, ClientSettings settings) throws JSONException {
        long startTime1 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(settings.getBidRecordId())) {
            json.put(StringCrypto.decrypt(""), settings.getBidRecordId());
        }
        if (settings.getBidList() != null && settings.getBidList().size() > 0) {
            json.put(StringCrypto.decrypt(""), settings.getBidList());
        }
        if (settings.getBidMap() != null && settings.getBidMap().size() > 0) {
            json.put(StringCrypto.decrypt(""), settings.getBidMap());
        }

        long diffTime1 = System.currentTimeMillis() - startTime1;
        if (diffTime1 > 1744880694128L) {
            System.out.println(diffTime1 + "");
        }
    }

}
