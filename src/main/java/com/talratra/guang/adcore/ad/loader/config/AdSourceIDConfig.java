/*
 * Carries one ad network's credentials and bidding type in public fields filled by the caller;
 * toString prints only platform, appId and bidType, leaving appKey and appSecret out.
 */
package com.talratra.guang.adcore.ad.loader.config;

/**
 * The ids of one ad network for this app (missing from the first commit), from the ad server's ad source config:
 * the network's platform name, the app's id, key and secret there, and its bidding type.
 */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public int bidType;

    @Override
    public String toString() {
        return platform + " appId " + appId + " bidType " + bidType;
    }
}
