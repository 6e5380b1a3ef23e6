/*
 * Receives a WeChat SDK BaseResp, an auth result as ConnectionConfig, and the resulting UserInfo.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;

/**
 * 功能：微信登录回调。
 */
public interface WeChatLoginCallback {
    void onResp(BaseResp baseResp);
    void onAuthResult(ConnectionConfig connectionConfig);
    void onUserInfo(UserInfo userInfo);
}
