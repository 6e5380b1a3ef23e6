/*
 * showNotification is ignored and appKey, appWebKey, debug and the controller are never read here,
 * while the real SDK applies them at init.
 */
package com.kwad.sdk.api;

/* Stand-in for the Kuaishou ad SDK, which is not served: init succeeds, every load reports no fill. */
public class SdkConfig {
    private final String appId;
    private final String appName;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private String appKey;
        private String appWebKey;
        private boolean debug;
        private KsCustomController controller;

        public Builder appId(String value) {
            appId = value;
            return this;
        }

        public Builder appName(String value) {
            appName = value;
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean value) {
            debug = value;
            return this;
        }

        public Builder appKey(String value) {
            appKey = value;
            return this;
        }

        public Builder appWebKey(String value) {
            appWebKey = value;
            return this;
        }

        public Builder customController(KsCustomController value) {
            controller = value;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
