/*
 * Keeps the current user's profile in memory, fills it from network responses or from a copy saved
 * in an MMKV store, and hands the result to waiting listeners. requestUserInfo is the main entry
 * point. It answers at once when a profile is loaded. Otherwise it queues the caller, then either
 * applies a saved copy younger than 30 minutes and marks a refresh as pending, or sends one
 * request whose outcome goes through applyUserInfo or handleLoginError. The success, error and
 * login listener lists are shared state that each outcome empties, so callers who arrive while a
 * request is running all get that one outcome. ctime and cacheTime are read from storage in the
 * constructor and written back whenever they are set to a non-zero value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager {
    /**
     * Name of the MMKV store and the keys inside it that setCtime, setCacheTime, loadUserFromCache
     * and requestUserInfo read and write.
     */
    private static final String storeName = StringDecoder.decrypt("");
    private static final String ctimeKey = StringDecoder.decrypt("");
    private static final String cacheTimeKey = StringDecoder.decrypt("");
    private static final String userInfoKey = StringDecoder.decrypt("");
    private static final String loginTimeKey = StringDecoder.decrypt("");

    /**
     * Null until a response or a saved copy is applied; once it is non-null, requestUserInfo and
     * addLoginCallback answer immediately without queuing.
     */
    private UserInfo userInfo;
    /**
     * Set from the profile's bind flag; while true, loginWithCode returns without sending a
     * request.
     */
    private boolean weixinBound;
    /**
     * Raised by handleLoginError only when no saved copy could be used, and reset before each new
     * request, so addLoginCallback fails fast only after a failed load.
     */
    private boolean loadFailed = false;
    /**
     * Read from storage in the constructor; getCacheTime returns it in preference to ctime
     * whenever it is positive.
     */
    private long cacheTime;
    private long ctime;
    private boolean aliBound;
    /**
     * Set when requestUserInfo serves a saved copy; refreshIfPending consumes it to fetch fresh
     * data once.
     */
    private boolean refreshPending = false;
    private List<UserInfoCallback> loginCallbacks;
    private final AnalyticsClient userApi;
    /**
     * The success and error lists also serve as the in-flight marker: requestUserInfo starts a
     * request only when both are empty, and every outcome clears both. A call that passes two null
     * listeners leaves both lists empty, so the next call is again treated as the first.
     */
    private final List<com.android.volley.Response.Listener<UserInfo>> successCallbacks;
    private final List<com.android.volley.Response.ErrorListener> errorCallbacks;

    public UserInfoManager(Context appContext) {
        this.userApi = new AnalyticsClient(appContext);
        this.successCallbacks = new CopyOnWriteArrayList<>();
        this.errorCallbacks = new CopyOnWriteArrayList<>();
        // decodeLong returns 0 for a key that was never written, so a fresh install starts with
        // ctime and cacheTime at 0, and getCacheTime then returns 0.
        MMKV mmkv = MmkvFactory.getMmkv(StringDecoder.decrypt(""));
        this.ctime = mmkv.decodeLong(StringDecoder.decrypt(""));
        this.cacheTime = mmkv.decodeLong(StringDecoder.decrypt(""));
        this.loginCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * 处理用户信息网络请求响应。
     * 包含存储用户信息和时间戳设置逻辑。
     */
    private void handleUserInfoResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();
        Logger.info(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt("") + response
        );

        // Replaces the in-memory profile directly. Unlike applyUserInfo, it runs no queued
        // listeners and pushes no server timestamp to Clock.
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        setCtime(userInfo.getCtime());
        // The flag is only raised here, never cleared, so a later response without the bind flag
        // leaves weixinBound true.
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 刷新用户信息，更新必要数据但不触发回调。
     */
    private void updateUserInfoFromResponse(JSONObject response) {
        // Used only by refreshIfPending: updates memory, the bind flags and the clock, but saves
        // nothing, leaves ctime alone and runs no listeners.
        long startTime = System.currentTimeMillis();

        // 解析用户信息
        UserInfo newUserInfo = JSON.parseObject(response.toString(), UserInfo.class);
        // A null parse result keeps the previous profile and flags in place.
        if (newUserInfo != null) {
            userInfo = newUserInfo;
            weixinBound = newUserInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            Clock.setTimeStamp(userInfo.getCurrentTimeStamp());
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 处理登录响应
     */
    private void handleLoginResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();

        // 解析用户信息
        UserInfo user = JSON.parseObject(response.toString(), UserInfo.class);
        // false marks the data as fresh from the server, so applyUserInfo also sets the clock,
        // starts ad preloading, stores ctime and saves the profile.
        applyUserInfo(user, false);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 应用获取到的用户信息，用于统一处理用户信息的更新
     *
     * @param user         用户信息对象
     * @param fromFallback 是否来自本地缓存
     */
    private void applyUserInfo(UserInfo user, boolean fromFallback) {
        // Common completion path for a successful load, whether it comes from the server or from a
        // saved copy; it empties the listener lists whatever the profile is.
        long startTime = System.currentTimeMillis();
        userInfo = user;

        // With a null profile, no success listener is called, but the lists are still cleared and
        // login callbacks receive null.
        if (userInfo != null) {
            ConsentManager2.getInstance().onForegroundChanged(true);

            // 设置微信绑定标志
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();

            // A saved copy is already in storage and carries a device-clock timestamp, so the
            // clock, ad preload, ctime and save steps run only for server data.
            if (!fromFallback) {
                // 设置当前时间戳
                Clock.setTimeStamp(userInfo.getCurrentTimeStamp());
                AdPreloader.initialize();
                // 设置CTime并存储到MMKV
                setCtime(userInfo.getCtime());

                // 存储用户信息
                saveUserInfo(userInfo);
            }

            TaskExecutor.getInstance().uploadPendingId();

            // 执行所有成功回调
            for (com.android.volley.Response.Listener<UserInfo> callback : successCallbacks) {
                if (callback != null) {
                    callback.onResponse(userInfo);
                }
            }
        }

        // 清空回调列表
        successCallbacks.clear();
        errorCallbacks.clear();

        // 执行所有登录完成回调
        if (loginCallbacks != null) {
            // These are callers registered through addLoginCallback while the load was pending;
            // each is run once and then dropped.
            for (UserInfoCallback callback : loginCallbacks) {
                callback.onUserInfoLoaded(userInfo);
            }
            loginCallbacks.clear();
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 设置CTime
     */
    private void setCtime(long _ctime) {
        // Zero means the response had no value, so the earlier ctime and its stored copy are kept;
        // for example, setCtime(0) after ctime 1700 leaves 1700.
        long startTime = System.currentTimeMillis();
        // 处理CTime
        if (_ctime == 0) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return;
        }
        ctime = _ctime;

        // 存储到MMKV
        MmkvFactory.getMmkv(storeName)
                .encode(ctimeKey, ctime);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 从缓存加载用户信息
     *
     * @return 加载成功返回UserInfo对象，失败返回null
     */
    private UserInfo loadUserFromCache() {
        // Returns null when nothing is stored, when parsing throws, or when the copy belongs to a
        // different device token.
        long startTime = System.currentTimeMillis();
        try {
            String cachedUserJson = MmkvFactory.getMmkv(storeName)
                    .decodeString(userInfoKey);

            if (!TextUtils.isEmpty(cachedUserJson)) {
                // A null parse result makes the device-id check below throw, and the catch turns
                // that into a null return.
                UserInfo user = JSON.parseObject(cachedUserJson, UserInfo.class);
                // 缓存的设备ID与当前设备不一致时不使用缓存
                if (TextUtils.isEmpty(user.getDeviceId()) || user.getDeviceId().equals(AdConfigManager.getSessionToken(AdConfigManager.getApplication()))) {
                    // 更新当前时间戳（基于设备时钟）
                    user.setCurrentTimeStamp(System.currentTimeMillis());
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1744880694427L) System.out.println(duration + "");
                    return user;
                } else {
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1744880694427L) System.out.println(duration + "");
                    return null;
                }
            }
        } catch (Exception e) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return null;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
        return null;
    }

    /**
     * 处理登录失败
     */
    private void handleLoginError(VolleyError error) {
        // On a failed request, it first falls back to the saved copy and reports failure only if
        // there is none.
        long startTime = System.currentTimeMillis();

        // 尝试从缓存加载用户信息
        UserInfo cachedUser = loadUserFromCache();

        if (cachedUser != null) {
            // The fallback counts as success: success listeners and login callbacks get the cached
            // profile, and error listeners are only cleared.
            applyUserInfo(cachedUser, true);
        } else {
            // 从MMKV也无法读取，触发所有失败回调
            loadFailed = true;

            ConsentManager2.getInstance().onForegroundChanged(false);

            for (com.android.volley.Response.ErrorListener callback : errorCallbacks) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            // 通知所有等待登录完成的回调登录失败
            if (loginCallbacks != null) {
                for (UserInfoCallback callback : loginCallbacks) {
                    // getMessage may return null, and that value is passed on unchanged.
                    callback.onFail(error.getMessage());
                }
                loginCallbacks.clear();
            }
        }

        // 清空回调列表
        successCallbacks.clear();
        errorCallbacks.clear();

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 处理带回调的响应逻辑
     */
    private void handleResponseWithCallback(com.android.volley.Response.Listener<UserInfo> callback, JSONObject response) {
        // Same processing as handleUserInfoResponse, plus a direct call to the single listener
        // passed to fetchUserInfo; the queued lists are left untouched.
        long startTime = System.currentTimeMillis();
        Logger.info(StringDecoder.decrypt(""),
                StringDecoder.decrypt("") + response
        );

        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        setCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }

        // 执行回调
        if (callback != null) {
            callback.onResponse(userInfo);
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 存储用户信息到MMKV
     */
    private void saveUserInfo(UserInfo info) {
        // The device token is written onto the passed object right away, which here is the shared
        // in-memory profile; the JSON and the save time are written on another thread.
        long startTime = System.currentTimeMillis();

        // 设置用户关联设备ID
        info.setDeviceId(AdConfigManager.getSessionToken(AdConfigManager.getApplication()));

        // 异步执行MMKV存储
        ThreadHelper.runAsync(new Runnable() {
            @Override
            public void run() {
                long innerStartTime = System.currentTimeMillis();
                // 获取MMKV实例并存储
                MMKV userPreference = MmkvFactory.getMmkv(StringDecoder.decrypt(""));

                // 存储用户信息JSON字符串
                userPreference.encode(
                        StringDecoder.decrypt(""),
                        JSON.toJSONString(info)
                );

                // 存储登录时间戳
                userPreference.encode(
                        StringDecoder.decrypt(""),
                        System.currentTimeMillis()
                );

                long innerDuration = System.currentTimeMillis() - innerStartTime;
                if (innerDuration > 1744880694426L) System.out.println(innerDuration + "");
            }
        });

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 绑定支付宝账号
     */
    public void bindAliAccount(String userId) {
        // Ignored when the id is empty or no profile is loaded; the change stays in memory and is
        // not saved.
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(userId) || userInfo == null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return;
        }
        userInfo.setAliUserId(userId);
        userInfo.setBindAliFlag(true);
        aliBound = true;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 使用连接配置请求登录
     */
    public void fetchUserInfo(ConnectionConfig config, com.android.volley.Response.Listener<UserInfo> successCallback, com.android.volley.Response.ErrorListener errorCallback) {
        // A null config is reported through the error listener at once, and no request is sent.
        long startTime = System.currentTimeMillis();
        if (config == null) {
            if (errorCallback != null) {
                errorCallback.onError(new VolleyError(StringDecoder.decrypt("")));
            }

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return;
        }

        ConnectionConfig.Options opt = config.getOptions();
        // Missing options become empty strings rather than nulls in the request.
        String contentType = opt != null ? opt.getContentType() : "";
        String appKey = opt != null ? opt.getKey() : "";

        // The option key fills the first argument of requestLogin, the slot loginWithCode fills
        // with its code; the queued lists and loadFailed are not touched by either outcome.
        userApi.requestLogin(appKey, contentType, config.getPath(), config.getToken(),
                response -> handleResponseWithCallback(successCallback, response),
                error -> {
                    long inLong = System.currentTimeMillis();
                    Logger.error(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error.getMessage());
                    if (errorCallback != null) {
                        errorCallback.onError(error);
                    }

                    long duration = System.currentTimeMillis() - inLong;
                    if (duration > 1744880694427L) System.out.println(duration + "");
                });

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 刷新用户信息，结果通过回调返回
     *
     * @param successCallback 成功回调
     * @param errorCallback   错误回调
     */
    public void refreshUserInfo(com.android.volley.Response.Listener<UserInfo> successCallback, com.android.volley.Response.ErrorListener errorCallback) {
        // The parsed profile goes only to the caller: userInfo, the flags and storage stay
        // unchanged.
        long startTime = System.currentTimeMillis();

        userApi.requestUserInfoAsync(
                response -> {
                    long innerStartTime = System.currentTimeMillis();

                    if (successCallback != null) {
                        successCallback.onResponse(JSON.parseObject(response.toString(), UserInfo.class));
                    }

                    long innerDuration = System.currentTimeMillis() - innerStartTime;
                    if (innerDuration > 1744880694427L) System.out.println(innerDuration + "");
                },
                error -> {
                    long innerStartTime = System.currentTimeMillis();

                    // 处理请求失败
                    if (errorCallback != null) {
                        Logger.warn(StringDecoder.decrypt(""),
                                StringDecoder.decrypt("") + error.getMessage()
                        );

                        // 执行错误回调
                        errorCallback.onError(error);
                    }

                    long innerDuration = System.currentTimeMillis() - innerStartTime;
                    if (innerDuration > 1744880694427L) System.out.println(innerDuration + "");
                }
        );

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 获取ctime，优先使用cacheTime
     */
    public long getCacheTime() {
        // Example: cacheTime 0 and ctime 5000 returns 5000; cacheTime 7000 returns 7000 whatever
        // ctime is.
        long startTime = System.currentTimeMillis();

        if (cacheTime > 0) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return cacheTime;
        } else {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return ctime;
        }
    }

    /**
     * Sends at most one refresh for each time requestUserInfo served a saved copy.
     */
    public void refreshIfPending() {
        long startTime = System.currentTimeMillis();

        if (refreshPending) {
            // The flag is cleared before the request, so repeat calls send nothing; a failed
            // refresh is not retried because the error handler does nothing.
            refreshPending = false;
            userApi.requestUserInfo(
                    response -> {
                        // 使用专用方法处理响应
                        updateUserInfoFromResponse(response);
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onError(VolleyError error) {
                            long innerStartTime = System.currentTimeMillis();

                            long innerDuration = System.currentTimeMillis() - innerStartTime;
                            if (innerDuration > 1744880694426L) System.out.println(innerDuration + "");
                        }
                    }
            );
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 请求用户信息，此方法用于外部调用。
     * 防止同时多次调用此方法。
     *
     * @param successCallback 成功回调
     * @param errorCallback   错误回调
     */
    public void requestUserInfo(final com.android.volley.Response.Listener<UserInfo> successCallback,
                                final com.android.volley.Response.ErrorListener errorCallback) {
        // Only one request runs at a time: later callers join the lists and are answered by the
        // running request's outcome.
        long startTime = System.currentTimeMillis();

        // 如果已有用户信息，直接执行回调
        if (userInfo != null) {
            if (successCallback != null) {
                successCallback.onResponse(userInfo);
            }

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694426L) System.out.println(duration + "");
            return; // 直接返回，不发起请求
        }

        // 如果用户信息请求是第一次调用，继续执行请求
        if (successCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
            // 添加当前回调到列表
            if (successCallback != null) {
                successCallbacks.add(successCallback);
            }
            if (errorCallback != null) {
                errorCallbacks.add(errorCallback);
            }

            // 从MMKV读取缓存的用户信息
            if (!AdConfigManager.isDebug()) {
                UserInfo cachedUser = loadUserFromCache();
                // 0 when no login time was ever saved, which makes the difference below larger
                // than 30 minutes and rejects the copy.
                long loginTime = MmkvFactory.getMmkv(storeName).decodeLong(loginTimeKey);
                long currentTimestamp = System.currentTimeMillis();
                long timeDifference = currentTimestamp - loginTime;
                // 缓存不足30分钟时直接使用缓存，稍后再刷新
                if (cachedUser != null && timeDifference < 1800000) {
                    Logger.info(null, StringDecoder.decrypt(""));
                    refreshPending = true;
                    // Runs the listener just queued and clears the lists, so no request is left
                    // outstanding.
                    applyUserInfo(cachedUser, true);

                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1744880694427L) System.out.println(duration + "");
                    return; // 直接返回，不再发起网络请求
                }
            }

            // 发起网络请求（第一次调用或缓存不可用时）
            loadFailed = false;
            userApi.requestUserInfo(
                    response -> handleLoginResponse(response),
                    error -> handleLoginError(error)
            );

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
        } else {
            // 不是第一次调用，加入回调列表
            if (successCallback != null) {
                successCallbacks.add(successCallback);
            }
            if (errorCallback != null) {
                errorCallbacks.add(errorCallback);
            }
            // 记录日志
            Logger.info(null, StringDecoder.decrypt(""));

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
        }
    }

    public long getCtime() {
        long startTime = System.currentTimeMillis();

        long result = ctime;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");

        return result;
    }

    // 设置cacheTime
    public void setCacheTime(long _ctime) {
        long startTime = System.currentTimeMillis();

        // Zero is ignored, so both the field and the stored value keep their previous cacheTime.
        if (_ctime == 0) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return;
        }

        // 直接赋值给cacheTime
        cacheTime = _ctime;

        // 存储到MMKV
        MmkvFactory.getMmkv(storeName)
                .encode(cacheTimeKey, cacheTime);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 判断是否绑定了微信账号
     *
     * @return 是否绑定
     */
    public boolean isWeixinBound() {
        long startTime = System.currentTimeMillis();

        boolean result = weixinBound;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");

        return result;
    }

    /**
     * 携带参数发起请求
     *
     * @param param           请求参数
     * @param successCallback 成功回调
     * @param errorCallback   错误回调
     */
    public void requestWithParam(String param, final com.android.volley.Response.Listener<JSONObject> successCallback, final com.android.volley.Response.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();

        // A profile must be loaded first; without one, the error listener is invoked directly.
        if (userInfo == null) {
            errorCallback.onError(new VolleyError(StringDecoder.decrypt("")));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return;
        }
        // The request body is a single-entry map holding the given parameter.
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decrypt(""), param);
        userApi.postParams(params, successCallback, errorCallback);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 注册登录回调接口
     *
     * @param callback 登录结果回调
     */
    public void addLoginCallback(UserInfoCallback callback) {
        // Order matters: a loaded profile answers at once, then a known failure fails at once, and
        // only otherwise is the callback queued.
        long startTime = System.currentTimeMillis();

        // 如果用户信息已加载完成，直接回调
        if (userInfo != null) {
            callback.onUserInfoLoaded(userInfo);

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return;
        }

        // 如果已确定加载失败，直接回调
        if (loadFailed) {
            callback.onFail(StringDecoder.decrypt(""));

            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return;
        }

        // 否则添加到等待队列
        if (loginCallbacks != null) {
            // A queued callback runs once, from applyUserInfo or from the failure branch of
            // handleLoginError.
            loginCallbacks.add(callback);
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * 判断是否绑定了支付宝账号
     *
     * @return 是否绑定
     */
    public boolean isAliBound() {
        long startTime = System.currentTimeMillis();

        boolean result = aliBound;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");

        return result;
    }

    /**
     * @return 返回用户信息
     */
    public UserInfo getUserInfo() {
        long startTime = System.currentTimeMillis();

        UserInfo result = userInfo;

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");

        return result;
    }

    /**
     * Same steps as requestWithParam: it requires a profile and posts one parameter.
     */
    public void requestWithParamDirect(String param, final com.android.volley.Response.Listener<JSONObject> successCallback, final com.android.volley.Response.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();

        if (userInfo == null) {
            errorCallback.onError(new VolleyError(StringDecoder.decrypt("")));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decrypt(""), param);
        userApi.postParams(params, successCallback, errorCallback);

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }

    /**
     * Login outcome goes through handleUserInfoResponse, so it replaces and saves the profile but
     * does not run any queued listeners.
     */
    public void loginWithCode(String code, String contentType, String path, String token) {
        long startTime = System.currentTimeMillis();

        // 已绑定微信时不再发起登录
        if (weixinBound) {
            Logger.info(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880694427L) System.out.println(duration + "");
            return;
        }

        userApi.requestLogin(code, contentType, path, token,
                response -> {
                    // 使用专用方法处理响应
                    handleUserInfoResponse(response);
                },
                error -> {
                    long inLong = System.currentTimeMillis();
                    Logger.error(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("") + error.getMessage());

                    long duration = System.currentTimeMillis() - inLong;
                    if (duration > 1744880694427L) System.out.println(duration + "");
                });

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880694427L) System.out.println(duration + "");
    }
}
