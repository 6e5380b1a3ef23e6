/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which the registry does not serve: the
 * app uploads its pictures with it. Only the members the app calls.
 */
package com.alibaba.sdk.android.oss.common.utils;

public final class DateUtil {
    private DateUtil() {
    }

    /** The time corrected by the server's clock skew; no skew is known here. */
    public static long getFixedSkewedTimeMillis() {
        return System.currentTimeMillis();
    }
}
