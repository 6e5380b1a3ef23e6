package com.baidu.mobads.sdk.api;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
public interface XAdNativeResponse extends NativeResponse {
    void preloadVideoMaterial();
}
