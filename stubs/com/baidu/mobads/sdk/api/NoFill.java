package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
final class NoFill {
    static final int CODE = 3040;
    static final String MESSAGE = "no fill";

    private NoFill() {
    }

    /** Answers a load on the main thread, later, as the network would. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
