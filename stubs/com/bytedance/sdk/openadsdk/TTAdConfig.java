package com.bytedance.sdk.openadsdk;

/* Stand-in for the Pangle (CSJ) ad SDK, which is not served: init succeeds, every load reports no fill. */
public class TTAdConfig {
    private final String appId;
    private final String appName;
    private final boolean debug;
    private final String data;
    private final TTCustomController customController;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        debug = builder.debug;
        data = builder.data;
        customController = builder.customController;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private String data;
        private TTCustomController customController;

        public Builder appId(String value) {
            appId = value;
            return this;
        }

        public Builder appName(String value) {
            appName = value;
            return this;
        }

        /**
         * titleBarTheme, allowShowNotify, directDownloadNetworkType and supportMultiProcess store
         * nothing in this stub; the real builder keeps them in the config it builds.
         */
        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean value) {
            debug = value;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            customController = controller;
            return this;
        }

        public Builder data(String value) {
            data = value;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
