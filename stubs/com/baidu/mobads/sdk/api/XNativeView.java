package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
/** The video view of a feed ad; with no ad loaded it stays empty. */
public class XNativeView extends FrameLayout {
    private NativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int height) {
    }

    public void setNativeItem(NativeResponse response) {
        item = response;
    }

    public void render() {
    }
}
