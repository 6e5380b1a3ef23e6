package com.kwad.sdk.core.response.model;

/* Stand-in for the Kuaishou ad SDK, which is not served: init succeeds, every load reports no fill. */
/** The ad data the app reads by reflection; the stand-in loads none. */
public class AdInfo {
    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
