package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/**
 * 用户信息回调。
 */
public interface UserInfoCallback {
    /**
     * 收到用户信息。
     */
    void onUserInfoLoaded(UserInfo user);

    /**
     * 失败回调。
     */
    void onFail(String message);
}
