/*
 * Builds small JSON payloads for user actions, event counts and results. Each payload goes to
 * AdReporter.sendEvent under an event name decoded by StringCrypto. Key strings are decoded once,
 * when their owning class or interface is initialised, not at each use. A JSONException while
 * filling a payload is only printed, and the partly built payload is still sent. The nested
 * interfaces hold plain int constants for callers.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogger {

    // 事件关键键位定义
    public interface EventKeys {
        /**
         * Each key is produced once by StringCrypto.decrypt when the interface is first used.
         * Later reads reuse the stored string.
         */
        String KEY_EVENT_NAME = StringCrypto.decrypt("");
        String KEY_EVENT_VALUE = StringCrypto.decrypt("");
        String KEY_USER_ID = StringCrypto.decrypt("");
        String KEY_TIMESTAMP = StringCrypto.decrypt("");
    }

    /**
     * Decoded once at interface initialisation, like EventKeys.
     */
    public interface PayKeys {
        String KEY_PAY_TYPE = StringCrypto.decrypt("");
        String KEY_PAY_ID = StringCrypto.decrypt("");
    }

    /**
     * 上报类型值，配置中有广告位ID时一并上报
     * @param type 类型值
     */
    public static void reportUserAction(int type) {
    long executionStartTime = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), type);
            // TextUtils.isEmpty treats both null and "" as empty, so the placement key is left out
            // instead of being written with no value. AdSdk.getConfig() is called again for the
            // put.
            if (!TextUtils.isEmpty(AdSdk.getConfig().getPlacementId())) {
                params.put(StringCrypto.decrypt(""), AdSdk.getConfig().getPlacementId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.sendEvent(StringCrypto.decrypt(""), params);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694402L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "");
    }
            }

    /**
     * 上报事件统计
     * @param key 事件类型
     * @param value 具体值
     */
    public static void reportEvent(int key, int value) {
    long executionStartTime = System.currentTimeMillis();

        JSONObject eventData = new JSONObject();
        try {
            // Both values are ints placed in one object. The put order only matters if a put fails
            // part way, since later keys are then missing.
            eventData.put(StringCrypto.decrypt(""), value);
            eventData.put(StringCrypto.decrypt(""), key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.sendEvent(StringCrypto.decrypt(""), eventData);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694402L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "");
    }
            }

    /**
     * 上报结果
     * @param errorCode 错误码
     * @param eventType 事件类型
     */
    public static void reportResult(int errorCode, int eventType) {
    long executionStartTime = System.currentTimeMillis();

        JSONObject resultData = new JSONObject();
        try {
            // The signature takes errorCode first, but eventType is put first. Both are int, so
            // swapping them at a call site compiles without warning.
            resultData.put(StringCrypto.decrypt(""), eventType);
            resultData.put(StringCrypto.decrypt(""), errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdReporter.sendEvent(StringCrypto.decrypt(""), resultData);
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694402L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "");
    }
            }

    /**
     * Plain int codes 1 to 6. Nothing here checks that a value passed around is one of them.
     */
    public interface Modes {
        int MODE_ONE = 1;
        int MODE_TWO = 2;
        int MODE_NONE = 3;
        int MODE_FOUR = 4;
        int MODE_FIVE = 5;
        int MODE_SIX = 6;
    }
    public interface Levels {
        int TYPE_A = 1;
        int TYPE_B = 2;
    }
    /**
     * Stage codes run 1 to 4, in the order load, show, start, end.
     */
    public interface Stages {
        int STAGE_LOAD = 1;
        int STAGE_SHOW = 2;
        int STAGE_START = 3;
        int STAGE_END = 4;
    }

}
