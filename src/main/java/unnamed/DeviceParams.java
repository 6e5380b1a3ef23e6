/*
 * Gathers identifiers and properties of the device, app and user into a JSONObject and nests it
 * inside a wrapper object. appendDeviceInfo calls buildDeviceInfo, which reads from the
 * DeviceInfo3 instance returned by ServiceLocator2, from DeviceInfo2, Build and the user service,
 * and passes the identifiers through encodeValue or encodeWithCache. The two static
 * ConcurrentHashMaps are shared by every encoding call for the life of the process, so each
 * distinct input is encoded once per mode. The status getters such as getImei map DeviceInfo3's
 * status code to a StringCrypto.decrypt result, and the three-argument getAppKey joins server URL
 * parts. Every JSON key comes from StringCrypto.decrypt.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备参数
 */
public class DeviceParams {

    public static final int currentVersion = 0;
    @Deprecated
    /** 目前已不再使用此字段 */
    public static final int legacyVersion = 0;

    /** 原文缓存: key:原文; value: 密文 */
    private static final Map<String, String> rawCache = new ConcurrentHashMap<String, String>();
    /** 混淆后原文缓存: key:原文; value: 混淆密文 */
    private static final Map<String, String> convertedCache = new ConcurrentHashMap<String, String>();

    /**
     * 增加设备id，应用版本号等信息
     *
     * @param context
     * @return
     */
    public static JSONObject appendDeviceInfo(JSONObject object, Context context) {
        // Most methods time themselves this way: the start and end readings only decide whether
        // the elapsed milliseconds get printed, and never change what is returned.
        long start = System.currentTimeMillis();
        try {
            // Mutates the caller's object by adding the device info under a key before wrapping
            // it. Only JSONException is caught here, so object must not be null.
            object.put(StringCrypto.decrypt(""), buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is a new object that holds the mutated input under another key, so the device
        // info ends up two levels deep.
        JSONObject jsonObject = wrapJsonObject(object);
        long end = System.currentTimeMillis();
        // The elapsed time is printed only when it exceeds this fixed threshold.
        if (end - start > 1744880700370l) {
            System.out.println((end - start) + "");
        }
        return jsonObject;
    }

    /**
     * 从json对象中获取当前节点.
     *
     * @param object
     * @return
     */
    @Nullable
    public static JSONObject getNestedObject(JSONObject object) {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = null;
        if (object != null) {
            // optJSONObject returns null when the key is absent or its value is not a JSONObject,
            // so a missing or wrongly typed node gives null, the same as a null input.
            jsonObject = object.optJSONObject(StringCrypto.decrypt(""));
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880700370l) {
            System.out.println((end - start) + "");
        }
        return jsonObject;
    }

    /**
     * 用json对象包装json对象.
     * @param object
     * @return
     */
    public static JSONObject wrapJsonObject(JSONObject object) {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // Nests the input under one key of a fresh object.
            jsonObject.put(StringCrypto.decrypt(""), object);
        } catch (Exception e) {
            // If put fails, the input is returned unwrapped, so callers may get either shape.
            jsonObject = object;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880700370l) {
            System.out.println((end - start) + "");
        }
        return jsonObject;
    }

    /**
     * 用json对象包装json数组.
     * @param jsonArray
     * @return
     */
    public static JSONObject wrapJsonArray(JSONArray jsonArray) {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // A failure here is swallowed, and the method then returns an empty object rather than
            // null.
            jsonObject.put(StringCrypto.decrypt(""), jsonArray);
        } catch (Exception e) {
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880700370l) {
            System.out.println((end - start) + "");
        }
        return jsonObject;
    }

    /**
     * 构建设备参数信息
     * @param context
     * @return
     */
    public static JSONObject buildDeviceInfo(Context context) {
        long start = System.currentTimeMillis();
        // Returned as is when context is null or when an exception escapes the outer try, so
        // callers can receive an empty or partly filled object.
        JSONObject jsonObject = new JSONObject();
        // Neither lookup is null-checked; a null deviceInfo makes the first use throw, and the
        // outer catch then leaves the object empty.
        DeviceInfo3 deviceInfo = ServiceLocator2.get(DeviceInfo3.class);
        UserService userService = ServiceLocator2.get(UserService.class);
        try {
            if (context != null) {
                String deviceId;
                // When the service reports the id as hidden, a decrypted value replaces the real
                // id and the DeviceInfo2 fallback is skipped.
                if (deviceInfo.isDeviceIdHidden()) {
                    deviceId = StringCrypto.decrypt("");
                } else {
                    deviceId = deviceInfo.getDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        // Fallback for an empty id from the service, in the same order as
                        // getDeviceId(Context).
                        deviceId = DeviceInfo2.getDeviceId(context);
                    }
                }
                // Runs in its own try, so an encoding failure drops only the two id fields and the
                // rest of the object is still built.
                try {
                    //开始放置敏感信息
                    String deviceIdFinal = encodeValue(deviceId);
                    // encodeValue uses the Base64 crypto path and rawCache; an empty id yields ""
                    // rather than an exception.
                    jsonObject.put(StringCrypto.decrypt(""), deviceIdFinal);

                    // The same id is encoded a second time through Convert with convertedCache, so
                    // the object carries two differently encoded copies.
                    String newDeviceId = encodeWithCache(deviceId, true);
                    jsonObject.put(StringCrypto.decrypt(""), newDeviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A failure reading or encoding the IMEI drops only this field.
                    String imei = DeviceInfo2.getImei(context);
                    String imeiFinal = encodeValue(imei);
                    jsonObject.put(StringCrypto.decrypt(""), imeiFinal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //放置其他参数
                jsonObject.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                // From here on, the puts share the outer try: an exception in any of them skips
                // every later field. With Android's org.json, putting a null value removes the key
                // instead of storing it.
                jsonObject.put(StringCrypto.decrypt(""), deviceInfo.getImsi());
                jsonObject.put(StringCrypto.decrypt(""), deviceInfo.getNetworkOperator());
                jsonObject.put(StringCrypto.decrypt(""), deviceInfo.getSerialNumber());
                jsonObject.put(StringCrypto.decrypt(""), deviceInfo.getNetworkType());
                jsonObject.put(StringCrypto.decrypt(""), deviceInfo.getSDKVersionCode());
                // The version name is looked up for this app's own package.
                jsonObject.put(StringCrypto.decrypt(""), PackageUtils.getVersionName(context, context.getPackageName()));
                jsonObject.put(StringCrypto.decrypt(""), deviceInfo.getIpAddress());
                jsonObject.put(StringCrypto.decrypt(""), deviceInfo.getScreenResolution());
                try {
                    // The MAC is added only when non-empty, and a failure here drops only this
                    // field.
                    String mac = deviceInfo.getWifiMac();
                    if (!TextUtils.isEmpty(mac)) {
                        String finalMac = encodeValue(mac);
                        jsonObject.put(StringCrypto.decrypt(""), finalMac);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //放置自定义信息
                String deviceName = deviceInfo.getDeviceName();
                // The device name is URL-encoded with the decrypted charset name, falling back to
                // UTF-8 when that name is empty. An unknown charset throws
                // UnsupportedEncodingException, which ends the remaining puts.
                jsonObject.put(StringCrypto.decrypt(""), TextUtils.isEmpty(deviceName) ? "" : URLEncoder.encode(deviceName, TextUtils.isEmpty(StringCrypto.decrypt("")) ? "UTF-8" : StringCrypto.decrypt("")));
                jsonObject.put(StringCrypto.decrypt(""), Build.BRAND);
                jsonObject.put(StringCrypto.decrypt(""), Build.MANUFACTURER);
                jsonObject.put(StringCrypto.decrypt(""), Build.MODEL);
                jsonObject.put(StringCrypto.decrypt(""), Build.VERSION.RELEASE);
                jsonObject.put(StringCrypto.decrypt(""), context.getPackageName());
                // getCustomValue is read twice, once for the test and once for the value, and is
                // added only when non-empty.
                if (!TextUtils.isEmpty(deviceInfo.getCustomValue())) {
                    jsonObject.put(StringCrypto.decrypt(""), deviceInfo.getCustomValue());
                }

                //放置用户ID
                if (userService != null) {
                    // The user id is added only when both the user service and its user info are
                    // non-null; otherwise the key is absent.
                    UserInfo userInfo = userService.getUserInfo();
                    if (userInfo != null) {
                        jsonObject.put(StringCrypto.decrypt(""), userInfo.getUserId());
                    }
                }

                // The user agent is put last, so it is the first field lost when an earlier put
                // throws.
                jsonObject.put(StringCrypto.decrypt(""), deviceInfo.getUserAgent());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880700370l) {
            System.out.println((end - start) + "");
        }
        return jsonObject;
    }

    /**
     * 获取硬件设备id
     */
    public static String getDeviceId(Context context) {
        long start = System.currentTimeMillis();
        // Unlike buildDeviceInfo, this path does not check isDeviceIdHidden and always tries the
        // service id first, then DeviceInfo2.
        String deviceId = ServiceLocator2.get(DeviceInfo3.class).getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo2.getDeviceId(context);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880700370l) {
            System.out.println((end - start) + "");
        }
        return deviceId;
    }

    /**
     * 加密数值(使用原文缓存)
     *
     * @param value
     * @return
     */
    private static String encodeValue(String value) throws Exception {
        long start = System.currentTimeMillis();
        // Chooses the rawCache branch of encodeWithCache, the one that uses
        // StringUtils.CryptoEncryptBase64.
        String encodeValue = encodeWithCache(value, false);
        long end = System.currentTimeMillis();
        if (end - start > 1744880700370l) {
            System.out.println((end - start) + "");
        }
        return encodeValue;
    }

    /**
     * 带缓存的加密: isConverted为true时用Convert混淆，否则用CryptoUtils加密
     */
    private static String encodeWithCache(String value, boolean isConverted) throws Exception {
        long start = System.currentTimeMillis();
        String result = "";
        // A null or empty value returns "" at once and is never put in a cache.
        if (TextUtils.isEmpty(value)) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return result;
            }
        }
        if (isConverted) {
            // Keys are the plain values and nothing shown removes entries, so a hit returns the
            // stored encoding without calling Convert again.
            if (convertedCache.containsKey(value)) {
                result = convertedCache.get(value);
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return result;
            }

            result = Convert.encode(value);
            if (!TextUtils.isEmpty(result)) {
                // Only non-empty results are cached; an empty encoding is recomputed on every
                // call. For example, encoding "abc" twice calls Convert.encode once, provided the
                // first result was non-empty.
                convertedCache.put(value, result);
            }

            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return result;
            }
        }
        // The raw branch mirrors the converted branch but uses its own map, so the same input can
        // be cached in both maps with different encodings.
        if (rawCache.containsKey(value)) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return rawCache.get(value);
            }
        }

        // Failures propagate to the caller, because this method declares throws Exception.
        result = StringUtils.CryptoEncryptBase64(value);
        if (!TextUtils.isEmpty(result)) {
            rawCache.put(value, result);
        }
        {
            long end = System.currentTimeMillis();
            if (end - start > 1744880700370l) {
                System.out.println((end - start) + "");
            }
            return result;
        }
    }

    /**
     * 原始Imei
     *
     * @return
     */
    public static String getImei() {
        long start = System.currentTimeMillis();
        DeviceInfo3 deviceInfo3 = getDeviceInfoService();
        // getStatusCode is called anew for each test, so the status is read up to three times.
        // Codes 0, 2 and 3 each return their own decrypted string, and any other code falls
        // through to the last return.
        if (deviceInfo3.getStatusCode() == 0) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }

        if (deviceInfo3.getStatusCode() == 2) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        if (deviceInfo3.getStatusCode() == 3) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        {
            long end = System.currentTimeMillis();
            if (end - start > 1744880700370l) {
                System.out.println((end - start) + "");
            }
            return StringCrypto.decrypt("");
        }
    }

    /**
     * 获取设备指纹id
     *
     * @return
     */
    public static String getStoredDeviceId() {
        long start = System.currentTimeMillis();
        DeviceInfo3 deviceInfo3 = getDeviceInfoService();
        // Same status dispatch as getImei: codes 0, 2 and 3 each return their own decrypted
        // string, and any other code returns the final one.
        if (deviceInfo3.getStatusCode() == 0) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }

        if (deviceInfo3.getStatusCode() == 2) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        if (deviceInfo3.getStatusCode() == 3) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        {
            long end = System.currentTimeMillis();
            if (end - start > 1744880700370l) {
                System.out.println((end - start) + "");
            }
            return StringCrypto.decrypt("");
        }
    }

    /**
     * 获取AndroidID
     *
     * @return
     */
    public static String getAndroidId() {
        long start = System.currentTimeMillis();
        DeviceInfo3 deviceInfo3 = getDeviceInfoService();
        // Same status dispatch as getImei.
        if (deviceInfo3.getStatusCode() == 0) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }

        if (deviceInfo3.getStatusCode() == 2) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        if (deviceInfo3.getStatusCode() == 3) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        {
            long end = System.currentTimeMillis();
            if (end - start > 1744880700370l) {
                System.out.println((end - start) + "");
            }
            return StringCrypto.decrypt("");
        }
    }

    /**
     * 获取WifiMac
     *
     * @return
     */
    public static String getMacAddress() {
        long start = System.currentTimeMillis();
        DeviceInfo3 deviceInfo3 = getDeviceInfoService();
        // Same status dispatch as getImei.
        if (deviceInfo3.getStatusCode() == 0) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }

        if (deviceInfo3.getStatusCode() == 2) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        if (deviceInfo3.getStatusCode() == 3) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        {
            long end = System.currentTimeMillis();
            if (end - start > 1744880700370l) {
                System.out.println((end - start) + "");
            }
            return StringCrypto.decrypt("");
        }
    }

    /**
     * 拼接参数并附加时间戳
     *
     * @return
     */
    public static String buildSignature(String macAddress, String androidId, String deviceId) {
        long start = System.currentTimeMillis();
        // The three arguments are joined without separators, and a null argument is appended as
        // the text "null" by StringBuilder.
        StringBuilder sb = new StringBuilder();
        sb.append(macAddress);
        sb.append(androidId);
        sb.append(deviceId);
        // The suffix depends on whether the decrypted marker already occurs anywhere in the joined
        // arguments: one decrypted string is appended when it is absent, another when it is
        // present.
        if (sb.indexOf(StringCrypto.decrypt("")) == -1) {
            sb.append(StringCrypto.decrypt(""));
        } else {
            sb.append(StringCrypto.decrypt(""));
        }
        sb.append(StringCrypto.decrypt(""));
        // The current time in milliseconds goes last, so two calls with the same arguments give
        // different strings unless they fall in the same millisecond.
        sb.append(System.currentTimeMillis());
        String buildSignature = sb.toString();
        long end = System.currentTimeMillis();
        if (end - start > 1744880700370l) {
            System.out.println((end - start) + "");
        }
        return buildSignature;
    }

    /**
     * 获取app_key
     *
     * @return
     */
    public static String getAppKey() {
        long start = System.currentTimeMillis();
        DeviceInfo3 deviceInfo3 = getDeviceInfoService();
        // Same status dispatch as getImei; this overload takes no arguments, unlike the URL
        // builder below.
        if (deviceInfo3.getStatusCode() == 0) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }

        if (deviceInfo3.getStatusCode() == 2) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        if (deviceInfo3.getStatusCode() == 3) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        {
            long end = System.currentTimeMillis();
            if (end - start > 1744880700370l) {
                System.out.println((end - start) + "");
            }
            return StringCrypto.decrypt("");
        }
    }

    /**
     * 根据状态码返回对应的值
     *
     * @return
     */
    public static String getStatusValue() {
        long start = System.currentTimeMillis();
        DeviceInfo3 deviceInfo3 = getDeviceInfoService();
        // Same status dispatch as getImei.
        if (deviceInfo3.getStatusCode() == 0) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }

        if (deviceInfo3.getStatusCode() == 2) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        if (deviceInfo3.getStatusCode() == 3) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        {
            long end = System.currentTimeMillis();
            if (end - start > 1744880700370l) {
                System.out.println((end - start) + "");
            }
            return StringCrypto.decrypt("");
        }
    }

    /**
     * 根据状态码返回对应的描述
     *
     * @return
     */
    public static String getStatusDescription() {
        long start = System.currentTimeMillis();
        DeviceInfo3 deviceInfo3 = getDeviceInfoService();
        // Same status dispatch as getImei.
        if (deviceInfo3.getStatusCode() == 0) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }

        if (deviceInfo3.getStatusCode() == 2) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        if (deviceInfo3.getStatusCode() == 3) {
            {
                long end = System.currentTimeMillis();
                if (end - start > 1744880700370l) {
                    System.out.println((end - start) + "");
                }
                return StringCrypto.decrypt("");
            }
        }
        {
            long end = System.currentTimeMillis();
            if (end - start > 1744880700370l) {
                System.out.println((end - start) + "");
            }
            return StringCrypto.decrypt("");
        }
    }

    private static DeviceInfo3 getDeviceInfoService() {
        long start = System.currentTimeMillis();
        // Every status getter resolves the service through here on each call, and none of them
        // checks it for null.
        DeviceInfo3 service = ServiceLocator2.get(DeviceInfo3.class);
        long end = System.currentTimeMillis();
        if (end - start > 1744880700370l) {
            System.out.println((end - start) + "");
        }
        return service;
    }


    /** The device id of the SDK's requests. */
    /** The device id, as the bid clients name it. */
    public static String getCachedDeviceId() {
        // Delegates to getDeviceId(), which resolves the id again on every call from the service
        // or DeviceInfo2; this method stores nothing itself.
        return getDeviceId();
    }

    public static String getDeviceId() {
        // Uses the SDK's application as the Context for the DeviceInfo2 fallback.
        return getDeviceId(AdSdk.getApplication());
    }

    /**
     * The URL of a request to the SDK's server (missing from the first commit): the server's address (the app's
     * backend), the service's endpoint and the path; empty parts are left out. The device id goes in the body.
     */
    public static String getAppKey(String deviceId, String endpoint, String path) {
        // An empty server URL falls back to the default, and a null result becomes an empty base.
        String base = AdSdk.getServerUrl();
        if (TextUtils.isEmpty(base)) {
            base = AdSdk.getDefaultUrl();
        }
        StringBuilder url = new StringBuilder(base == null ? "" : base);
        for (String part : new String[]{endpoint, path}) {
            if (!TextUtils.isEmpty(part)) {
                // A single slash is added only when the builder is non-empty and does not already
                // end with one, so an empty base gives no leading slash.
                if (url.length() > 0 && url.charAt(url.length() - 1) != '/') {
                    url.append('/');
                }
                // Only one leading slash is stripped. Example: base "srv/", endpoint "/v1" and
                // path "ads" give "srv/v1/ads"; base "srv", an empty endpoint and path "/x" give
                // "srv/x".
                url.append(part.startsWith("/") ? part.substring(1) : part);
            }
        }
        return url.toString();
    }

    /** The device's advertising id (OAID); the OAID service does not run here, so there is none. */
    public static String getOaid() {
        // Always returns the empty string, so callers never get an advertising id from this
        // method.
        return "";
    }
}
