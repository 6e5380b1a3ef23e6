/*
 * Volley error type for failure envelopes, carrying the server's own code and message beside
 * Volley's error data.
 */
package com.talratra.guang.base.net;

import com.android.volley.VolleyError;

/**
 * An error answer of the SDK's server (missing from the first commit): the request went through but the server's
 * envelope carried a failure code and message.
 */
public class YGServerError extends VolleyError {
    /**
     * Stays 0 when built with the no-argument constructor and no setter runs.
     */
    private int errorCode;
    private String message;

    public YGServerError() {
    }

    public YGServerError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Falls back to Volley's own message only while no server message was set, so a null message
     * never hides an inherited one.
     */
    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
