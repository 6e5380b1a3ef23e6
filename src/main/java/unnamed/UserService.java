/*
 * Covers a cached user info, two server calls that answer through Volley listeners, a stored
 * config value, and a foreground timestamp.
 */
package unnamed;

import com.android.volley.Response;
import com.talratra.guang.base.beans.UserInfo;

/** The SDK's user service (missing from the first commit): the user info the SDK's server gives for the device. */
public interface UserService {
    UserInfo getUserInfo();

    /** Asks the SDK's server for the user info of the device; the answer is kept and handed on. */
    void fetchInfo(Response.Listener<UserInfo> onInfo, Response.ErrorListener onError);

    /** Registers the device id with the SDK's server; the answer is handed on. */
    void loadUserInfo(String deviceId, Response.Listener<org.json.JSONObject> onAnswer, Response.ErrorListener onError);

    /** A value of the server's config that the user service keeps. */
    void applyConfigValue(Object value);

    void onAppForeground();

    /**
     * The time of the last onAppForeground call; which clock it uses is up to the implementation.
     */
    long getLastActiveTime();
}
