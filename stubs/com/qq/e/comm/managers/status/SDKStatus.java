package com.qq.e.comm.managers.status;

/* Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: init succeeds, every load reports no fill. */
public final class SDKStatus {
    private SDKStatus() {
    }

    /**
     * Always 0 here, while the real SDK reports its plugin version.
     */
    public static int getPluginVersion() {
        return 0;
    }
}
