package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK's start configuration (the SDK is not available here): built with the app's id
 * (appsid) and name; init() succeeds and starts nothing.
 */
public class BDAdConfig {
    private final String appsid;
    private final String appName;
    private static boolean initialized;

    private BDAdConfig(Builder builder) {
        this.appsid = builder.appsid;
        this.appName = builder.appName;
    }

    public void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public String getAppsid() {
        return appsid;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder {
        private String appsid;
        private String appName;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * The context is ignored.
         */
        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
