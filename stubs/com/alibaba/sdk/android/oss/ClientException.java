/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which the registry does not serve: the
 * app uploads its pictures with it. Only the members the app calls.
 */
package com.alibaba.sdk.android.oss;

/** A failure on this side: no connection, or the file can't be read. */
public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
