/*
 * Builds signed request URLs and sends two kinds of HTTP calls: a configuration fetch that
 * delivers a JSON object to Volley listeners, and an event report whose outcome is only logged.
 * Every URL passes through encryptParams, which combines the device's Android ID and getBaseUrl()
 * with the given string before the request is built. The shared instance lives in the nested
 * holder class, and the outer getInstance delegates to it. The constructor reads the application
 * from AdSdk, so AdSdk must be able to supply it before the first getInstance call.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置获取器，负责向服务器请求数据和上报事件
 * <p>
 * 通过静态内部类持有共享实例，提供以下功能：
 * <ul>
 *   <li>向服务器请求并解析JSON数据</li>
 *   <li>对请求地址进行签名处理</li>
 *   <li>上报广告事件</li>
 * </ul>
 * </p>
 * <p>
 * 通过getInstance()方法获取共享实例。
 * </p>
 */
public class AdConfigFetcher extends AdSourceBase {

    /**
     * 持有共享实例的静态内部类
     */
    public static class SingletonHolder {
        /**
         * 共享实例
         */
        private static final AdConfigFetcher INSTANCE = new AdConfigFetcher();

        private SingletonHolder() {}

        /**
         * INSTANCE is created when the holder class is first initialized, which the JVM does once
         * under its class-initialization lock, so concurrent first calls see one shared object;
         * the outer constructor is still public, so other instances can be created directly.
         */
        public static AdConfigFetcher getInstance() {
            long startTime = System.currentTimeMillis();
            AdConfigFetcher instance = INSTANCE;

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694404L) {
                System.out.println(duration + "");
            }

            return instance;
        }
    }

    /**
     * Returns whatever DeviceParams.buildSignature produces from the Android ID, the base URL and
     * the given string; fetchConfig and reportEvent pass this result straight to url(), so it is
     * the address the request is actually sent to.
     */
    @Override
    public String encryptParams(String params) {
        
        long startTime = System.currentTimeMillis();
        String result = DeviceParams.buildSignature(DeviceParams.getAndroidId(), this.getBaseUrl(), params);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694404L) {
            System.out.println(duration + "");
        }

        return result;
    }

    /**
     * 获取共享实例
     *
     * @return AdConfigFetcher实例
     */
    public static AdConfigFetcher getInstance() {
        
        long startTime = System.currentTimeMillis();
        // Going through the holder creates the shared instance on first use rather than when this
        // class is loaded.
        AdConfigFetcher instance = SingletonHolder.getInstance();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694404L) {
            System.out.println(duration + "");
        }

        return instance;
    }

    /**
     * 构造函数，使用应用上下文初始化父类
     */
    public AdConfigFetcher() {
        
        // The application is read from AdSdk at construction time, so the shared instance keeps
        // whatever AdSdk returned on the first getInstance call.
        super(AdSdk.getApplication());
    }

    /**
     * 获取广告请求基础URL
     *
     * @return 广告请求基础URL
     */
    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String result = StringDecoder.decode("");

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694404L) {
            System.out.println(duration + "");
        }

        return result;
    }

    /**
     * 从服务器获取广告SDK配置信息
     * <p>
     * 发送请求到服务器，成功后通过回调返回解析出的JSON对象，否则回调错误。
     * </p>
     *
     * @param countryCode      追加到请求地址末尾的参数，为空时不追加
     * @param responseListener 成功响应回调
     * @param errorListener    错误响应回调
     */
    public void fetchConfig(String countryCode, final com.android.volley.Response.Listener<JSONObject> responseListener, final com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and "" alike, so an unset or blank server URL falls back
        // to the default URL.
        String host = TextUtils.isEmpty(AdSdk.getServerUrl()) ? AdSdk.getDefaultUrl() : AdSdk.getServerUrl();
        // Parts are joined in a fixed order: a decoded prefix, the configured API host, a decoded
        // separator, then the chosen host; signing happens only after the optional country code is
        // appended.
        String url = StringDecoder.decode("")
                + AdSdk.getConfig().getApiHost()
                + StringDecoder.decode("")
                + host;
        // A null or empty country code adds neither the separator nor the value.
        if (!TextUtils.isEmpty(countryCode)) {
            url = url + StringDecoder.decode("") + countryCode;
        }
        ApiRequest request = (ApiRequest) RequestFactory.create(AdSdk.getApplication()).url(this.encryptParams(url)).onSuccess(response -> {
            long lambdaStartTime = System.currentTimeMillis();
            try {
                // Malformed JSON throws JSONException into the catch below, and a valid body
                // without the expected nested object makes optJSONObject return null; both become
                // a VolleyError, so each successful HTTP response ends in exactly one listener
                // call.
                JSONObject obj = new JSONObject(response);
                obj = obj.optJSONObject(StringDecoder.decode(""));
                if (obj != null) {
                    responseListener.onResponse(obj);
                } else {
                    errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
                }
            } catch (JSONException e) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            }

            long duration = System.currentTimeMillis() - lambdaStartTime;
            if (duration > 1744880694404L) {
                System.out.println(duration + "");
            }
        }).onError(error -> {
            long lambdaStartTime = System.currentTimeMillis();
            // Network and HTTP errors reach the caller's listener unchanged.
            errorListener.onErrorResponse(error);

            long duration = System.currentTimeMillis() - lambdaStartTime;
            if (duration > 1744880694404L) {
                System.out.println(duration + "");
            }
        }).build();
        request.send();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694404L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 上报广告事件到服务器
     * <p>
     * 配置禁止上报时直接返回；否则发送一次带一次重试的请求。
     * </p>
     *
     * @param eventType  事件类型
     * @param eventValue 事件值，为空时不上报该字段
     * @param adUnitId   广告单元ID
     */
    public void reportEvent(String eventType, String eventValue, String adUnitId) {
        
        long startTime = System.currentTimeMillis();

        // When reporting is disabled, the method returns before any URL is signed or any request
        // is built.
        if (AdSdk.getConfig().isReportDisabled()) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694404L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Unlike fetchConfig, this URL comes from a decoded constant alone, with no host or
        // parameter appended before signing.
        String url = encryptParams(StringDecoder.decode(""));
        try {
            JSONObject data = new JSONObject();
            // org.json's put drops the key when the value is null, so a null eventType or adUnitId
            // leaves that field out of the body.
            data.put(StringDecoder.decode(""), eventType);
            if (!TextUtils.isEmpty(eventValue)) {
                data.put(StringDecoder.decode(""), eventValue);
            }
            data.put(StringDecoder.decode(""), adUnitId);

            // Built with the inherited newRequest() rather than RequestFactory; the JSON object
            // becomes the request body and retry(1) allows one further attempt.
            ApiRequest request = (ApiRequest) newRequest().url(url).body(data).onSuccess(response -> {
                long lambdaStartTime = System.currentTimeMillis();
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));

                long duration = System.currentTimeMillis() - lambdaStartTime;
                if (duration > 1744880694404L) {
                    System.out.println(duration + "");
                }
            }).onError(error -> {
                long lambdaStartTime = System.currentTimeMillis();
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());

                long duration = System.currentTimeMillis() - lambdaStartTime;
                if (duration > 1744880694404L) {
                    System.out.println(duration + "");
                }
            }).retry(1).build();
            request.send();
        } catch (Exception e) {
            // Exceptions while building or sending, including a JSONException from put, are
            // printed and not rethrown, so the caller gets no failure signal.
            e.printStackTrace();
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694404L) {
            System.out.println(duration + "");
        }
    }
}
