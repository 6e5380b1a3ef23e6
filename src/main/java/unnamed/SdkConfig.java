/*
 * A singleton that asks AdSourceConfigManager for the preload switch on every call, so it follows
 * the current ad-source config and stores nothing itself.
 */
package unnamed;

/**
 * The SDK's own switches for the network loaders (missing from the first commit; not Kuaishou's SdkConfig):
 * whether CSJ slots ask with the preload (prime) parameters, as the ad-source config says.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public boolean isPreloadEnabled() {
        return AdSourceConfigManager.getInstance().isPreloadEnabled();
    }
}
