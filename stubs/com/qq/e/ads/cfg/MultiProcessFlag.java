package com.qq.e.ads.cfg;

/* Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: init succeeds, every load reports no fill. */
public final class MultiProcessFlag {
    private static boolean multiProcess;

    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
