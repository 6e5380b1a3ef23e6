/*
 * Static helpers that choose between two ints by a type code, copy or merge one JSONObject into
 * another, and build small JSON payloads for the EventReporter singleton. reportDeviceInfo sends
 * its payload through reportData, while storeInfo and saveAppInfo merge theirs through mergeData.
 * getManufacturerBrand trims Build.MANUFACTURER and swaps a few case-insensitive matches for
 * replacement strings. The two JSON copy helpers swallow every exception, so a failure part-way
 * leaves the target holding only the keys written so far.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备及应用信息相关工具方法
 */
public class DeviceInfoUtils {

    /**
     * Returns whenTypeZero when preferredType is 0 or 2, and whenElse for any other value; (2, 10,
     * 20) gives 10 and (1, 10, 20) gives 20.
     */
    public static int selectWhenZeroOrTwo(int preferredType, int whenTypeZero, int whenElse) {
        long startTime = System.currentTimeMillis();

        int m;
        // 类型为0或2时返回 whenTypeZero，否则返回 whenElse
        if (preferredType == 0 || preferredType == 2) {
            m = whenTypeZero;
        } else {
            m = whenElse;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694410L)
            System.out.println(elapsed + "");
        return m;

    }

    /**
     * Same test as selectWhenZeroOrTwo, but the last two parameters are swapped in position: (0,
     * 10, 20) returns 20, the third argument, and (1, 10, 20) returns 10.
     */
    public static int selectWhenNotZeroOrTwo(int preferredType, int whenElse, int whenTypeZero) {
        long startTime = System.currentTimeMillis();

        int s;
        // 类型为0或2时返回 whenTypeZero，否则返回 whenElse
        if (preferredType == 0 || preferredType == 2) {
            s = whenTypeZero;
        } else {
            s = whenElse;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694410L)
            System.out.println(elapsed + "");
        return s;

    }

    // 合并json对象，忽略大小写
    public static void mergeJsonIgnoreCase(JSONObject origin, JSONObject targetOne) {
        long startTime = System.currentTimeMillis();

        // Any exception, such as a null origin or target, ends the merge silently, and keys
        // already processed stay written.
        try {
            // Origin wins and its key spelling replaces the target's; merging {"Name":1} into
            // {"name":0,"x":2} leaves x:2 and Name:1, with name removed.
            Iterator<String> keys = origin.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // At most one case-insensitive match is removed per origin key, and the break
                // right after remove stops iteration over the changed key set.
                Iterator<String> targetOneKeys = targetOne.keys();
                while (targetOneKeys.hasNext()) {
                    String targetOneKey = targetOneKeys.next();
                    // An empty origin key skips matching and is simply put.
                    if (!TextUtils.isEmpty(key) && key.toLowerCase().equals(targetOneKey.toLowerCase())) {
                        targetOne.remove(targetOneKey);
                        break;
                    }
                }
                Object obj = origin.get(key);
                targetOne.put(key, obj);
            }
        } catch (Exception e) {
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694410L)
            System.out.println(elapsed + "");
    }

    // 将 source 的所有字段复制到 target
    public static void copyJsonFields(JSONObject source, JSONObject target) {
        long startTime = System.currentTimeMillis();

        // A null source leaves target untouched; a null target throws inside the try and is
        // swallowed.
        if (source == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694410L)
                System.out.println(elapsed + "");
            return;
        }
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object obj = source.get(key);
                // Keys with the same exact spelling are overwritten, but keys that differ only in
                // case are kept side by side, unlike mergeJsonIgnoreCase.
                target.put(key, obj);
            }
        } catch (Exception e) {
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694410L)
            System.out.println(elapsed + "");
    }

    /**
     * 上报应用基础信息
     */
    public static void reportDeviceInfo() {
        long startTime = System.currentTimeMillis();

        try {
            // If any put throws JSONException, the trace is printed and reportData is never
            // called.
            JSONObject customData = new JSONObject();
            customData.put(StringCrypto.decrypt(""), AdSdk.getAppKey());
            customData.put(StringCrypto.decrypt(""), AdSdk.getChannelId());
            customData.put(StringCrypto.decrypt(""), PackageUtils.getAppName(AdSdk.getApplication()));


            EventReporter.getInstance().reportData(customData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694410L)
            System.out.println(elapsed + "");
    }

    public static void storeInfo(JSONObject targetOne) {
        long startTime = System.currentTimeMillis();

        // The caller's object is passed to mergeData as is; no copy is made here.
        EventReporter instance = EventReporter.getInstance();
        JSONObject data = targetOne;
        instance.mergeData(data);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694410L)
            System.out.println(elapsed + "");
    }

    /**
     * 获取设备制造商品牌
     */
    public static String getManufacturerBrand() {
        long startTime = System.currentTimeMillis();

        String manuVendor;
        // A null MANUFACTURER falls back to a fixed string; otherwise surrounding whitespace is
        // trimmed before the comparisons.
        if (Build.MANUFACTURER == null) {
            manuVendor = StringCrypto.decrypt("");
        } else {
            manuVendor = Build.MANUFACTURER.trim();
        }
        try {
            // An empty value is returned as is; each later branch compares ignoring case, and the
            // first match returns its own replacement.
            if (TextUtils.isEmpty(manuVendor)) {

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694410L)
                    System.out.println(elapsed + "");
                return manuVendor;
            } else if (StringCrypto.decrypt("").equalsIgnoreCase(manuVendor)) {

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694410L)
                    System.out.println(elapsed + "");
                return StringCrypto.decrypt("");
            } else if (StringCrypto.decrypt("").equalsIgnoreCase(manuVendor)) {

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694410L)
                    System.out.println(elapsed + "");
                return StringCrypto.decrypt("");
            } else if (StringCrypto.decrypt("").equalsIgnoreCase(manuVendor)) {

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694410L)
                    System.out.println(elapsed + "");
                return StringCrypto.decrypt("");
            }

        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694410L)
            System.out.println(elapsed + "");
        // Reached when no branch matched or a comparison threw, so the trimmed manufacturer comes
        // back unchanged.
        return manuVendor;

    }

    public static void saveAppInfo() {
        long startTime = System.currentTimeMillis();

        JSONObject deviceInfoJson = new JSONObject();
        try {
            // App key and channel id are each written twice under separate keys, followed by the
            // version code and Build.VERSION.SDK_INT.
            deviceInfoJson.put(StringCrypto.decrypt(""), AdSdk.getAppKey());

            deviceInfoJson.put(StringCrypto.decrypt(""), AdSdk.getAppKey());

            deviceInfoJson.put(StringCrypto.decrypt(""), AdSdk.getChannelId());
            deviceInfoJson.put(StringCrypto.decrypt(""), AdSdk.getChannelId());

            deviceInfoJson.put(StringCrypto.decrypt(""), AppUtils.getAppVersionCode());
            deviceInfoJson.put(StringCrypto.decrypt(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The merge still runs after a JSONException, so the reporter may receive a partly filled
        // object.
        EventReporter instance = EventReporter.getInstance();
        JSONObject data = deviceInfoJson;
        instance.mergeData(data);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694410L)
            System.out.println(elapsed + "");
    }
}
