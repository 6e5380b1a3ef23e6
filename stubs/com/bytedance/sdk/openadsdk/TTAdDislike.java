package com.bytedance.sdk.openadsdk;

/* Stand-in for the Pangle (CSJ) ad SDK, which is not served: init succeeds, every load reports no fill. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
