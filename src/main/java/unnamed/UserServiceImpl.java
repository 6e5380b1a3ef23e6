/*
 * Keeps three values in volatile fields so any thread sees the latest write: the user info from
 * fetchInfo, a config value and the last foreground time. Both requests send a JSON body with a
 * device id through RequestFactory2. fetchInfo parses its answer into UserInfo with fastjson and
 * caches it, while loadUserInfo hands the raw JSON to the caller.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.Response;
import com.alibaba.fastjson.JSON;
import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's user service (missing from the first commit), asking the SDK's server through its JSON requests. */
public class UserServiceImpl implements UserService {
    /**
     * Null until a fetchInfo answer parses to a non-null UserInfo.
     */
    private volatile UserInfo userInfo;
    private volatile Object configValue;
    private volatile long lastActiveTime;

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void fetchInfo(Response.Listener<UserInfo> onInfo, Response.ErrorListener onError) {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", AdSdk.getSessionToken(AdSdk.getApplication()));
        } catch (JSONException ignored) {
        }
        RequestFactory2.create(AdSdk.getApplication())
                .setUrl(DeviceParams.getAppKey(DeviceParams.getDeviceId(), "", "ad/userInfo"))
                .setBody(body)
                .setResponseListener(json -> {
                    UserInfo info = JSON.parseObject(json.toString(), UserInfo.class);
                    if (info != null) {
                        userInfo = info;
                    }
                    // The listener gets the parse result even when it is null, in which case the
                    // cached info keeps its earlier value.
                    if (onInfo != null) {
                        onInfo.onResponse(info);
                    }
                })
                .setErrorListener(onError)
                .build().send();
    }

    @Override
    public void loadUserInfo(String deviceId, Response.Listener<JSONObject> onAnswer, Response.ErrorListener onError) {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", deviceId);
        } catch (JSONException ignored) {
        }
        RequestFactory2.create(AdSdk.getApplication())
                .setUrl(DeviceParams.getAppKey(deviceId, "", ""))
                .setBody(body)
                .setResponseListener(onAnswer)
                .setErrorListener(onError)
                .build().send();
    }

    @Override
    public void applyConfigValue(Object value) {
        configValue = value;
    }

    @Override
    public void onAppForeground() {
        // elapsedRealtime counts from boot, sleep included, so this value compares only with the
        // same clock, not wall time. It stays 0 until the first call.
        lastActiveTime = SystemClock.elapsedRealtime();
    }

    @Override
    public long getLastActiveTime() {
        return lastActiveTime;
    }
}
