/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which the registry does not serve: the
 * app uploads its pictures with it. Only the members the app calls.
 */
package com.alibaba.sdk.android.oss;

/** The storage server refused the request. */
public class ServiceException extends Exception {
    /**
     * Holds no error code or request id, unlike the SDK's ServiceException.
     */
    private final int statusCode;

    public ServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
