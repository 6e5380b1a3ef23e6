package com.qq.e;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/* Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: init succeeds, every load reports no fill. */
public final class NoFill {
    public static final int CODE = 5004;

    private NoFill() {
    }

    public static AdError error() {
        return new AdError(CODE, "no fill");
    }

    /** Answers a load on the main thread, later, as the network would. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
