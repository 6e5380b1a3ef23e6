/*
 * Base for Volley requests assembled through a nested builder, whose fields the constructor copies
 * into the request. build() forwards to the subclass's build2. send() hands executeRequest to
 * BackgroundExecutor. That step builds the encoded body string and the wrapped request JSON, asks
 * the subclass's createRequest to turn both into a Volley request, and adds the result to the
 * queue given to the builder.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * U is the response type delivered to the success listener; T is the concrete subclass, so build()
 * can return it without a cast.
 */
public abstract class BaseRequest2<T extends BaseRequest2<T, U>, U> implements ApiRequest<U> {
    public static final String TAG = StringCrypto.decrypt("");
    
    @NonNull
    public String url;
    public JSONObject params;
    public JSONArray dataArray;
    public com.android.volley.Response.Listener<U> listener;
    /**
     * Holds the error listener, stored by setConfig, setErrorListener or onError.
     */
    public com.android.volley.Response.ErrorListener config;
    public Context context;
    /**
     * Holds a retry policy, stored by setMethod or setRetryPolicy.
     */
    public DefaultRetryPolicy method;
    public RequestQueue queue;
    public int timeout;
    public boolean shouldCache;
    public int retryCount;

    /**
     * Fields are copied by reference, so the params object or data array given to the builder is
     * the same object this request later reads.
     */
    public BaseRequest2(RequestBuilder<T, U> builder) {
        this.params = builder.params;
        this.dataArray = builder.dataArray;
        this.url = builder.url;
        this.listener = builder.listener;
        this.config = builder.config;
        this.context = builder.context;
        this.method = builder.method;
        this.queue = builder.queue;
        this.retryCount = builder.retryCount;
        this.timeout = builder.timeout;
        this.shouldCache = builder.shouldCache;
    }

    /**
     * 执行请求发送逻辑
     */
    private void executeRequest() {
        long startTime = System.currentTimeMillis();
        try {
            // buildBody is called with false here, so this path uses Convert.encode, never
            // encodeAlt. A JSONException from building the body is printed and the request is not
            // queued.
            Request<?> request = createRequest(buildBody(false), getRequestBody());
            queue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


    }

    /**
     * 获取请求体数据
     * @return JSON格式的请求数据
     */

    public JSONObject getRequestBody() {
        long startTime = System.currentTimeMillis();
        JSONObject data;
        // A non-empty dataArray takes precedence over params. An array of length 0 falls back to
        // params, which is still null if setParams was never called.
        if (dataArray != null  && dataArray.length() > 0){
            data = DeviceParams.wrapJsonArray(dataArray);
        } else {
            data = DeviceParams.wrapJsonObject(params);
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


        return data;
    }

    /**
     * 构建请求体数据
     * @param use5 选择使用哪种编码方式
     * @return 编码后的请求体字符串
     */
    public String buildBody(boolean use5) throws JSONException {
        long startTime = System.currentTimeMillis();
        String result;
        
        // 构建基础设备信息
        JSONObject baseParams = DeviceParams.buildDeviceInfo(context);
        
        // 添加公共参数
        JSONObject commonParams = CommonParams.build();
        // Common params are added before encoding, so the encoded string produced next is computed
        // from an object that already contains them.
        baseParams.put(StringCrypto.decrypt(""), commonParams);
        


        // 根据编码方式处理参数
        String encryptedParams = use5 ?
                Convert.encodeAlt(baseParams) :
                Convert.encode(baseParams);
        // The encoded string is put back into the same baseParams object, and InfoEnricher works
        // on that object afterwards, so what enrichment adds is not part of what Convert encoded.
        baseParams.put(StringCrypto.decrypt(""), encryptedParams);
        
        // 添加请求信息
        InfoEnricher.enrich(baseParams);
        
        // 构建最终请求体
        result = baseParams.toString();

        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


        return result;
    }

    /**
     * 发送请求入口方法
     * 异步执行请求操作
     */
    public void send() {
        long startTime = System.currentTimeMillis();
        // Building and queueing happen inside the task given to BackgroundExecutor, not in send's
        // own body.
        BackgroundExecutor.execute(() -> executeRequest());
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


    }

    /**
     * 创建具体的请求对象
     * @param body 请求体字符串
     * @param requestBody 请求体JSON对象
     * @return 配置好的Request对象
     */

    public abstract Request<?> createRequest(String body, JSONObject requestBody);

    /**
     * Collects request settings; every setter returns this for chaining. The alias methods below
     * only forward, so onSuccess(a) followed by setListener(b) leaves b as the listener, and
     * setErrorListener(c) followed by onError(d) leaves d in config.
     */
    public abstract static class RequestBuilder<T extends BaseRequest2<T, U>, U> {
        public JSONObject params;
        public JSONArray dataArray;
        public com.android.volley.Response.Listener<U> listener;
        public String url;
        public com.android.volley.Response.ErrorListener config;
        public DefaultRetryPolicy method;
        public int timeout;
        public Context context;
        public RequestQueue queue;
        public int retryCount = 1; // 默认为1
        public boolean shouldCache;

        /**
         * shouldCache starts true here; timeout stays 0, and params, dataArray, url, listeners and
         * the retry policy stay null until their setters run.
         */
        public RequestBuilder(Context context, RequestQueue queue) {
            this.context = context;
            this.queue = queue;
            this.shouldCache = true;
        }

        public RequestBuilder<T, U> setParams(JSONObject params) {
            long startTime = System.currentTimeMillis();
            this.params = params;
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


            return this;
        }

        public RequestBuilder<T, U> setDataArray(JSONArray param) {
            long startTime = System.currentTimeMillis();
            this.dataArray = param;
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


            return this;
        }

        public RequestBuilder<T, U> setListener(com.android.volley.Response.Listener<U> listener) {
            long startTime = System.currentTimeMillis();
            this.listener = listener;
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


            return this;
        }

        public RequestBuilder<T, U> setUrl(String url) {
            long startTime = System.currentTimeMillis();
            this.url = url;
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


            return this;
        }

        public RequestBuilder<T, U> setConfig(com.android.volley.Response.ErrorListener config) {
            long startTime = System.currentTimeMillis();
            this.config = config;
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


            return this;
        }

        public RequestBuilder<T, U> setMethod(DefaultRetryPolicy method) {
            long startTime = System.currentTimeMillis();
            this.method = method;
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


            return this;
        }

        public RequestBuilder<T, U> setTimeout(int timeout) {
            long startTime = System.currentTimeMillis();
            this.timeout = timeout;
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


            return this;
        }

        public RequestBuilder<T, U> setRetryCount(int retryCount) {
            long startTime = System.currentTimeMillis();
            this.retryCount = retryCount;
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


            return this;
        }

        public RequestBuilder<T, U> setShouldCache(boolean shouldCache) {
            long startTime = System.currentTimeMillis();
            this.shouldCache = shouldCache;
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >1744880700363L) {
                System.out.println(time+"");
            };


            return this;
        }

        /**
         * Subclasses return the concrete request; build() only forwards here.
         */
        public abstract T build2();

        // ---- the builder steps under the other names of the callers

        public T build() {
            return build2();
        }

        public RequestBuilder<T, U> setSuccessListener(com.android.volley.Response.Listener<U> listener) {
            return setListener(listener);
        }

        public RequestBuilder<T, U> onSuccess(com.android.volley.Response.Listener<U> listener) {
            return setListener(listener);
        }

        public RequestBuilder<T, U> onResponse(com.android.volley.Response.Listener<U> listener) {
            return setListener(listener);
        }

        public RequestBuilder<T, U> setErrorListener(com.android.volley.Response.ErrorListener listener) {
            return setConfig(listener);
        }

        public RequestBuilder<T, U> onError(com.android.volley.Response.ErrorListener listener) {
            return setConfig(listener);
        }

        /** The retry policy (this builder keeps it in method). */
        public RequestBuilder<T, U> setRetryPolicy(DefaultRetryPolicy policy) {
            return setMethod(policy);
        }
    }
}
