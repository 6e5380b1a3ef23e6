/*
 * Builds analytics events as JSON objects and hands them to a reporting service, and separately
 * forwards raw requests to a request client. Every public report method ends in buildAndSend, some
 * through enqueueEvent, and each fixes an integer kind from 0 to 6 that is both stored in the
 * event and used by sendEvent to pick the action id. buildAndSend writes fixed fields, the
 * caller's info entries, a nested object built from cityData plus the current city, and optional
 * carrier and network fields; sendEvent then lifts one nested object's entries to the top level
 * before reporting. One process-wide instance is created lazily and keeps only the application
 * context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter5 {
    /**
     * Used only by sendRequest; the event methods report through ServiceLocator instead.
     */
    private ReportRequest client;
    private Context appContext;

    /**
     * Volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile EventReporter5 instance;

    private EventReporter5(Context ctx) {
        this.appContext = ctx.getApplicationContext();
        client = new ReportRequest(ctx.getApplicationContext());
    }

    /**
     * The context only matters on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static EventReporter5 getInstance(Context ctx) {
        if (instance == null) {
            synchronized (EventReporter5.class) {
                if (instance == null) {
                    instance = new EventReporter5(ctx);
                }
            }
        }
        return instance;
    }

    private void sendEvent(@NonNull JSONObject element, int kind) {
        String actionId = "";
        // Each kind from 0 to 6 resolves its own action id; any other kind matches no case and
        // keeps the initial value.
        switch (kind) {
            case 0:
                actionId = StringCrypto.decrypt("");
                break;
            case 1:
                actionId = StringCrypto.decrypt("");
                break;
            case 2:
                actionId = StringCrypto.decrypt("");
                break;
            case 3:
                actionId = StringCrypto.decrypt("");
                break;
            case 4:
                actionId = StringCrypto.decrypt("");
                break;
            case 5:
                actionId = StringCrypto.decrypt("");
                break;
            case 6:
                actionId = StringCrypto.decrypt("");
                break;
        }

        // An event whose action id resolves to empty or null is dropped here and never reported.
        if (TextUtils.isEmpty(actionId)) {
            return;
        }
        // Flatten the nested object into the top-level event
        JSONObject extras = element.optJSONObject(StringCrypto.decrypt(""));
        // The nested object is removed first, then its entries are copied up, so a nested key that
        // matches a top-level key replaces the top-level value.
        if (extras != null) {
            element.remove(StringCrypto.decrypt(""));
            try {
                Iterator<String> keys = extras.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    element.put(key, extras.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ServiceLocator.getInstance().report(appContext, actionId, element);
    }

    private void buildAndSend(String eventCode, String eventName, String actionName, int pageType, int eventType, ValueWrapper pageValue, Map<String, Object> infoData, Map<String, Object> cityData) {
        JSONObject element = new JSONObject();
        // An eventCode that does not parse as an int (null, non-numeric or out of int range) is
        // stored as -1, e.g. "123" gives 123 and "abc" gives -1.
        int eventCodeInt = -1;
        try {
            eventCodeInt = Integer.parseInt(eventCode);
        } catch (Exception ignored) {}
        try {
            element.put(StringCrypto.decrypt(""), eventCodeInt);
            element.put(StringCrypto.decrypt(""), eventName);
            // The stored type is the same kind that sendEvent uses to choose the action id.
            element.put(StringCrypto.decrypt(""), eventType);
            element.put(StringCrypto.decrypt(""), actionName);
            // A pageType of zero or less is written as an empty string; 3 is written as "3".
            element.put(StringCrypto.decrypt(""), pageType > 0 ? String.valueOf(pageType) : "");
            // The value written depends only on whether eventName equals one fixed name.
            element.put(StringCrypto.decrypt(""), StringCrypto.decrypt(TextUtils.equals(eventName, StringCrypto.decrypt("")) ? "" : ""));
            // Info entries are written after the fixed fields, so a caller key equal to a fixed
            // field name overwrites it.
            if (infoData != null) {
                for (Map.Entry<String, Object> entry : infoData.entrySet()) {
                    element.put(entry.getKey(), entry.getValue());
                }
            }
            // A caller-supplied cityData map is modified: the city entry is written into it.
            if (cityData == null) cityData = new HashMap<>();
            UserInfo info = ServiceLocator2.getService(UserService.class).getUserInfo();
            String city = info != null ? info.getCurrentCity() : null;
            cityData.put(StringCrypto.decrypt(""), city);
            JSONObject body = new JSONObject(cityData);
            element.put(StringCrypto.decrypt(""), body);

            DeviceInfoService svc = ServiceLocator2.getService(DeviceInfoService.class);
            int carrier = svc.getCarrierId(appContext);
            // Carrier and network type are added only when the service returns a positive value.
            if (carrier > 0) element.put(StringCrypto.decrypt(""), carrier);
            int netType = svc.getNetworkType(appContext);
            if (netType > 0) element.put(StringCrypto.decrypt(""), netType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(element, eventType);
    }

    /**
     * Sends immediately through buildAndSend with no city map, so the nested object holds only the
     * city.
     */
    private void enqueueEvent(String eventCode, String eventName, String actionName, int pageType, int eventType, ValueWrapper pageValue, Map<String, Object> eventPayload) {
        buildAndSend(eventCode, eventName, actionName, pageType, eventType, pageValue, eventPayload, null);
    }

    public void reportEvent(ValueWrapper pageValueBase, String eventName, String actionName, int pageType, Map<String, Object> infoData, Map<String, Object> cityData) {
        // pageValueBase must be non-null because its raw value becomes the event code.
        buildAndSend(pageValueBase.getRawValue(), eventName, actionName, pageType, 6, pageValueBase, infoData, cityData);
    }

    public void reportSimple(String eventCode, String eventName, String actionName, int pageType, Map<String, Object> eventPayload) {
        enqueueEvent(eventCode, eventName, actionName, pageType, 2, null, eventPayload);
    }

    public void sendRequest(int type, String code, String resId, String uuid, String content) {
        // Fire-and-forget: success and failure are only logged, nothing is returned to the caller.
        client.sendRequest(type, code, resId, uuid, content, response -> Logger2.debug(null, StringCrypto.decrypt("")),
                error -> Logger2.error(null, StringCrypto.decrypt("")+error.getMessage()));
    }

    public void reportRaw(String eventCode, String eventName, String actionName, int pageType, Map<String, Object> eventPayload) {
        enqueueEvent(eventCode, eventName, actionName, pageType, 4, null, eventPayload);
    }

    public void reportWithConfig(ValueWrapper pageValueBase, String eventName, String actionName, int pageType, Map<String, Object> eventPayload) {
        enqueueEvent(pageValueBase.getRawValue(), eventName, actionName, pageType, 0, pageValueBase, eventPayload);
    }

    public void reportWithConfigType1(ValueWrapper pageValueBase, String eventName, String actionName, int pageType, Map<String, Object> eventPayload) {
        enqueueEvent(pageValueBase.getRawValue(), eventName, actionName, pageType, 1, pageValueBase, eventPayload);
    }

    public void reportMeta(String eventCode, String eventName, String actionName, int pageType, Map<String, Object> eventPayload) {
        enqueueEvent(eventCode, eventName, actionName, pageType, 3, null, eventPayload);
    }

    public void reportLegacy(String realEventId, String actionName, int pageType, Map<String, Object> eventPayload) {
        // The event name is a fixed string rather than one supplied by the caller.
        enqueueEvent(realEventId, StringCrypto.decrypt(""), actionName, pageType, 5, null, eventPayload);
    }

    public void reportWithConfigAndExtras(ValueWrapper pageValueBase, String eventName, String actionName, int pageType, Map<String, Object> infoData, Map<String, Object> cityData) {
        // Same kind as reportWithConfig, but the caller's cityData entries join the city in the
        // nested object.
        buildAndSend(pageValueBase.getRawValue(), eventName, actionName, pageType, 0, pageValueBase, infoData, cityData);
    }

    public void reportWithExtras(ValueWrapper pageValueBase, String eventName, String actionName, int pageType, Map<String, Object> infoData, Map<String, Object> cityData) {
        buildAndSend(pageValueBase.getRawValue(), eventName, actionName, pageType, 1, pageValueBase, infoData, cityData);
    }
}
