/*
 * Relays WeChat Open SDK login callbacks to one replaceable WeChatLoginCallback. onResp and
 * onAuthResult are forwarded, while onUserInfo is dropped.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talratra.guang.base.beans.UserInfo;

/**
 * 微信授权结果处理器
 */
public class WxAuthResponseHandler implements WeChatLoginCallback {

    /**
     * 被转发结果的登录回调
     */
    private WeChatLoginCallback listener;

    @Override
    public void onResp(BaseResp baseResp) {
        long start = System.currentTimeMillis();
        // With no listener set, the response is discarded silently.
        if (listener != null) {
            listener.onResp(baseResp);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880700762L) {
            System.out.println(cost + "ms)");
        }
    }

    public void setListener(WeChatLoginCallback listener) {
        long start = System.currentTimeMillis();
        // Replaces any earlier listener; passing null stops all forwarding.
        this.listener = listener;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880700762L) {
            System.out.println(cost + "ms)");
        }
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        // The user info is not forwarded, even when a listener is set.
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880700762L) {
            System.out.println(cost + "ms)");
        }
    }

    @Override
    public void onAuthResult(ConnectionConfig connConfig) {
        long start = System.currentTimeMillis();
        if (listener != null) {
            listener.onAuthResult(connConfig);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880700762L) {
            System.out.println(cost + "ms)");
        }
    }
}
