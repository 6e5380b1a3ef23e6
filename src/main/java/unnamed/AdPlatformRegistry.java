/*
 * Keeps one process-wide registry of ad network providers keyed by platform name, filled when the
 * singleton is first built from an AdSdkConfig and extended later from the ad-source configs. The
 * constructor runs initProviders, which creates a provider for each platform whose keys and flags
 * are all non-empty, may preload the default platform, then adds SDK entries. getProvider also
 * registers a missing platform from its ad-source config and starts its SDK once; requestLoad and
 * loadIfNeeded load a provider only while it reports not loaded. Static maps of provider classes
 * and PlatformConfig objects are shared by all callers, and enabledNames holds the upper-cased
 * names of platforms that registered.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdPlatformRegistry {

    private static AdPlatformRegistry instance;
    /**
     * registerPlatformConfigs sends an ad-source type to registerClassProvider instead of
     * addProviderIfValid when that type is a key here.
     */
    private static final Map<String, Class<? extends AdProvider>> providerClasses = new HashMap<>();
    /**
     * Filled by registerConfig and read by getPlatformConfig and its two aliases; being static, it
     * can be used before any registry instance exists.
     */
    private static final Map<String, PlatformConfig> platformConfigs = new HashMap<>();

    /**
     * A one-element array that preloadDefaults walks.
     */
    private final String[] defaultKeys = {StringCrypto.decrypt("")};
    /**
     * Keyed by the name given to addProvider, or by the provider's own getPlatformName in the
     * class-based paths; placeholders are stored too, so a lookup can return an
     * AdPlatformPlaceholder.
     */
    private Map<String, AdProvider> providers;
    /**
     * Upper-cased names that registerSdkEntries and registerPlatformConfigs check to skip
     * platforms already registered.
     */
    private Set<String> enabledNames;
    /**
     * Set at the end of preloadDefaults so later calls return at once.
     */
    private boolean started = false;
    private AdSdkConfig adConfig;

    /**
     * enabledNames must exist before initProviders, because addProviderIfValid adds to it.
     */
    private AdPlatformRegistry(AdSdkConfig config) {
        this.adConfig = config;
        this.enabledNames = new HashSet<>();
        initProviders();
    }

    /**
     * Unlike getInstance this never creates the registry; it throws a RuntimeException until some
     * getInstance call has run.
     */
    public static AdPlatformRegistry requireInstance() {
        if (instance == null) {
            throw new RuntimeException(StringCrypto.decrypt(""));
        }
        return instance;
    }

    /**
     * For each SDK entry, skips one with an empty platform name (logging its class) or whose
     * upper-cased name is already enabled, and otherwise tries to register it with a single key.
     */
    private void registerSdkEntries() {
        for (SdkEntry entry : SdkEntryRegistry.getEntries()) {
            String platformKey = entry.getPlatformName();
            if (TextUtils.isEmpty(platformKey)) {
                Logger2.error(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                                + entry.getClass().getCanonicalName()
                                + StringCrypto.decrypt(""));
                continue;
            }
            String upperKey = platformKey.toUpperCase();
            if (enabledNames.contains(upperKey)) {
                Logger2.error(StringCrypto.decrypt(""), "");
                continue;
            }

            addProviderIfValid(platformKey, StringCrypto.decrypt(""));
        }
    }

    /**
     * Builds the provider through its no-arg constructor; any exception is printed and swallowed,
     * so nothing is stored. The map key is the provider's own platform name while enabledNames
     * gets depName upper-cased.
     */
    private void registerClass(String depName, Class<? extends AdProvider> provider) {
        AdProvider ad = null;
        try {
            ad = provider.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ad != null) {
            providers.put(ad.getPlatformName(), ad);
            enabledNames.add(depName.toUpperCase());
        }
    }

    /**
     * False when AdSdk has no config; otherwise true only when ConsentManager2 reports not
     * enabled. initProviders uses it to decide whether to preload.
     */
    private boolean shouldInit() {
        if (AdSdk.getConfig() == null) {
            return false;
        }
        return !ConsentManager2.getInstance().isEnabled();
    }

    /**
     * A null or zero-length array counts as not empty, so a platform given no keys passes; ("a",
     * "") gives true, () gives false.
     */
    private boolean anyEmpty(String... keys) {
        if (keys == null || keys.length == 0) return false;
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) return true;
        }
        return false;
    }

    @Nullable
    public static PlatformConfig getPlatformConfig(String platformKey) {
        // Exact, case-sensitive lookup; null when nothing was registered under the key.
        return platformConfigs.get(platformKey);
    }

    /** The registered config of the platform (AdRegistry's name). */
    @Nullable
    public static PlatformConfig findConfig(String platformKey) {
        return getPlatformConfig(platformKey);
    }

    /** The registered config of the platform (AdStatsReporter's name). */
    @Nullable
    public static PlatformConfig lookup(String platformKey) {
        return getPlatformConfig(platformKey);
    }

    public static void registerConfig(PlatformConfig config) {
        // A null config or one with an empty platform is ignored; a second config for the same
        // platform replaces the first.
        if (config != null && !TextUtils.isEmpty(config.platform)) {
            platformConfigs.put(config.platform, config);
        }
    }

    private void notifyCallback(ResultCallback callback, boolean success, String message) {
        if (callback == null) return;
        callback.onResult(success, message);
    }

    /**
     * Static bridge the anonymous LoadCallback in requestLoad uses to reach the instance's
     * null-safe notifyCallback.
     */
    public static void notifyResult(AdPlatformRegistry registry, ResultCallback callback, boolean success, String message) {
        registry.notifyCallback(callback, success, message);
    }

    public List<AdProvider> getProviders() {
        // A snapshot copy, placeholders included; later registrations do not show up in it.
        return new ArrayList<>(providers.values());
    }

    /**
     * A missing provider reports failure; an already loaded one reports success with an empty
     * message without loading; otherwise loadAd runs and its result is forwarded to the callback.
     */
    public void requestLoad(final String platformKey, final ResultCallback callback) {
        AdProvider provider = getProvider(platformKey);
        if (provider == null) {
            notifyCallback(callback, false, StringCrypto.decrypt(""));
            return;
        }

        if (!provider.isLoaded()) {
            synchronized (platformKey) {
                // Rechecked after taking the lock, so a load that finished in between reports
                // success instead of starting loadAd again.
                if (!provider.isLoaded()) {
                    provider.loadAd(AdSdk.getApplication(), AdSdk.getConfig(), new AdProvider.LoadCallback() {
                        @Override
                        public void onLoadResult(boolean success, String message) {
                            notifyResult(AdPlatformRegistry.this, callback, success, message);
                        }
                    });
                } else {
                    notifyCallback(callback, true, "");
                }
            }
        } else {
            notifyCallback(callback, true, "");
        }
    }

    /**
     * For each ad-source config, skips null configs and types already in enabledNames, then
     * gathers its non-empty appId, appKey and appSecret in that order.
     */
    public void registerPlatformConfigs() {
        Map<String, AdSourceIDConfig> allConfigs = AdSourceConfigManager.getInstance().getAllConfigs();
        for (String depType : allConfigs.keySet()) {
            AdSourceIDConfig config = allConfigs.get(depType);
            if (enabledNames.contains(depType) || config == null) {
                Logger2.debug(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + depType + StringCrypto.decrypt(""));
                continue;
            }

            List<String> keyList = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) keyList.add(config.appId);
            if (!TextUtils.isEmpty(config.appKey)) keyList.add(config.appKey);
            if (!TextUtils.isEmpty(config.appSecret)) keyList.add(config.appSecret);
            // Empty values were dropped above, so anyEmpty never rejects this array: appId "x",
            // appKey "", appSecret "y" gives ["x", "y"], and a config with all three empty gives a
            // zero-length array that still registers.
            String[] keyArray = keyList.toArray(new String[0]);

            if (AdSdk.isDebug()) {
                Logger2.debug(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + depType + " " + config.toString());
                // only the number of keys is logged, never the key values themselves
                Logger2.debug(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + depType + " " + keyArray.length);
            }

            // registerClassProvider looks the class up again by config.platform and throws
            // IllegalArgumentException when it finds none under that name.
            if (providerClasses.containsKey(depType)) {
                Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                registerClassProvider(config.platform, keyArray);
            } else {
                Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                addProviderIfValid(config.platform, keyArray);
            }
        }
    }

    /**
     * Forwards the flag to every stored provider, placeholders included; it only logs when the map
     * has not been built.
     */
    public void reportStatusAll(boolean enabled) {
        if (providers == null) {
            Logger2.error(null, StringCrypto.decrypt(""));
            return;
        }
        for (AdProvider provider : providers.values()) {
            provider.reportStatus(enabled);
        }
    }

    /**
     * On a miss, the key is upper-cased to find the ad-source config, which registers only with a
     * non-empty appId and under config.platform; the second get uses the original key, so it finds
     * the new provider only when the two names match. Whatever is found, null included, goes
     * through startIfNeeded.
     */
    public AdProvider getProvider(String platformKey) {
        AdProvider provider = providers.get(platformKey);
        if (provider == null && platformKey != null) {
            // a network the ad-source config named after the start: it registers on first use
            AdSourceIDConfig config = AdSourceConfigManager.getInstance().getAllConfigs().get(platformKey.toUpperCase());
            if (config != null && !TextUtils.isEmpty(config.appId)) {
                addProviderIfValid(config.platform, config.appId);
                provider = providers.get(platformKey);
            }
        }
        startIfNeeded(provider);
        return provider;
    }

    /** A network asked for the first time starts its SDK (once; the provider marks itself loaded when it is up). */
    private final Set<AdProvider> starting = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());

    /**
     * Skips null, placeholders and loaded providers. A RuntimeException from doLoad is logged and
     * swallowed, and the provider stays in starting, so it is not started again.
     */
    private void startIfNeeded(AdProvider provider) {
        if (provider == null || provider instanceof AdPlatformPlaceholder || provider.isLoaded()
                || !starting.add(provider)) {
            return;
        }
        try {
            provider.doLoad(AdSdk.getApplication(), AdSdk.getConfig());
        } catch (RuntimeException e) {
            Logger2.error(null, provider.getPlatformName() + " did not start: " + e);
        }
    }

    /** The registry of the SDK's config. */
    public static AdPlatformRegistry getInstance() {
        return getInstance(AdSdk.getConfig());
    }

    /**
     * Double-checked creation: the config is used only on the first call, and later calls return
     * the same instance whatever config they pass.
     */
    public static AdPlatformRegistry getInstance(AdSdkConfig config) {
        if (instance == null) {
            synchronized (AdPlatformRegistry.class) {
                if (instance == null) {
                    instance = new AdPlatformRegistry(config);
                }
            }
        }
        return instance;
    }

    public Set<String> getEnabledNames() {
        // A read-only view, so later registrations show through it.
        return Collections.unmodifiableSet(enabledNames);
    }

    /**
     * getProvider may already have started the provider through startIfNeeded; doLoad runs again
     * here only if it still reports not loaded after taking the lock.
     */
    public void loadIfNeeded(String platformKey) {
        AdProvider provider = getProvider(platformKey);
        if (provider == null || provider.isLoaded()) {
            return;
        }
        synchronized (platformKey) {
            if (!provider.isLoaded()) {
                provider.doLoad(AdSdk.getApplication(), AdSdk.getConfig());
            }
        }
    }

    /**
     * Runs once per registry; each default provider gets doLoad only when it is neither loaded nor
     * available.
     */
    public void preloadDefaults() {
        if (started) return;
        for (String key : defaultKeys) {
            AdProvider provider = getProvider(key);
            if (provider != null && !provider.isLoaded()) {
                synchronized (key) {
                    if (!provider.isLoaded()) {
                        if (!provider.isAvailable()) {
                            provider.doLoad(AdSdk.getApplication(), AdSdk.getConfig());
                        }
                    }
                }
            }
        }
        started = true;
    }

    /**
     * Tries AdLoaderFactory7 first, then an SdkEntry wrapped in SdkEntryAdapter, and finally falls
     * back to an AdPlatformPlaceholder, so it never returns null.
     */
    public AdProvider createProvider(String platformKey) {
        AdProvider provider = AdLoaderFactory7.getProvider(platformKey);
        if (provider != null) {
            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + platformKey);
            return provider;
        }
        SdkEntry entry = SdkEntryRegistry.findEntry(platformKey);
        if (entry != null) {
            Logger2.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + platformKey);
            return new SdkEntryAdapter(entry);
        }
        Logger2.warn(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + platformKey + StringCrypto.decrypt("") + platformKey + StringCrypto.decrypt("") + platformKey
                        + StringCrypto.decrypt(""));
        return new AdPlatformPlaceholder(platformKey);
    }

    /**
     * Rebuilds the map from the SDK config: each call registers one platform only when its keys,
     * and its flags where given, are all non-empty.
     */
    private void initProviders() {
        if (providers == null) {
            providers = new HashMap<>();
        } else {
            providers.clear();
        }

        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getApplicationKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getBannerKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getSplashKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getInterstitialKeys(), adConfig.getInterstitialFlags());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getNativeKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getRewardKeys(), adConfig.getRewardFlags());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getVideoKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getFeedKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getDrawKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getCacheKeys(), adConfig.getCacheFlags());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getTimerKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getPopupKeys());
        addProviderIfValid(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getExitKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getLaunchKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getNotifyKeys(), adConfig.getNotifyFlags());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getTrackKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getSyncKeys());
        addProviderIfValid(StringCrypto.decrypt(""), adConfig.getExtraKeys(), adConfig.getExtraFlags());

        // Runs after the config platforms are added, so the default keys find their providers
        // already in the map.
        if (shouldInit()) {
            preloadDefaults();
        }
        // Runs last, so an SDK entry whose name was enabled above is skipped.
        registerSdkEntries();
    }

    /** With the keys and the flags of a platform: all must be set. */
    private boolean addProviderIfValid(String depName, String[] keys, String[] flags) {
        // Any empty flag rejects the platform before its keys are looked at; a null flags array
        // counts as no flags.
        if (anyEmpty(flags)) {
            return false;
        }
        return addProviderIfValid(depName, keys);
    }

    /**
     * A placeholder is still stored by addProvider but returns false, so its name never enters
     * enabledNames. checkVersion either returns true or throws.
     */
    private boolean addProviderIfValid(String depName, String... keys) {
        if (anyEmpty(keys)) {
            return false;
        }
        boolean result = addProvider(depName);
        if (result) {
            if (checkVersion(depName)) {
                enabledNames.add(depName.toUpperCase());
            }
        }
        return result;
    }

    private boolean addProvider(String rawNames) {
        AdProvider ad = createProvider(rawNames);
        // put replaces any provider stored earlier under the same name, a placeholder included.
        providers.put(rawNames, ad);
        return !(ad instanceof AdPlatformPlaceholder);
    }

    private void registerClassProvider(String depName, String... keys) {
        Class<? extends AdProvider> providerClass = providerClasses.get(depName);
        if (providerClass == null) {
            throw new IllegalArgumentException(StringCrypto.decrypt(""));
        }

        // Registers only when no key is empty; otherwise it logs the class name and stores
        // nothing.
        if (!anyEmpty(keys)) {
            AdProvider ad = null;
            try {
                ad = providerClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(null, providerClass.getSimpleName() + StringCrypto.decrypt(""));
            }

            if (ad != null) {
                // Stored under the provider's own platform name, while enabledNames gets depName
                // upper-cased.
                providers.put(ad.getPlatformName(), ad);
                enabledNames.add(depName.toUpperCase());
                Logger2.info(null, StringCrypto.decrypt("") + ad.getClass().getSimpleName());
            }
        } else {
            Logger2.error(null, StringCrypto.decrypt("")
                    + providerClass.getSimpleName() + StringCrypto.decrypt(""));
        }
    }

    private boolean checkVersion(String name) {
        // The check runs only in debug builds; release builds always get true.
        if (AdSdk.isDebug()) {
            AdRegistry.AdVersionInfo oldVersionInfo = AdRegistry.findVersionInfo(name);
            AdRegistry.AdVersionInfo newVersionInfo = AdRegistry.getVersionInfo(name);
            // With found code 3 and current code 5 this throws, naming the platform and the
            // current version name; equal codes or no found info pass.
            if (oldVersionInfo != null && oldVersionInfo.getCode() < newVersionInfo.getCode()) {
                throw new RuntimeException(StringCrypto.decrypt("")
                        + name + StringCrypto.decrypt("") + newVersionInfo.getName());
            }
        }
        return true;
    }

    /** Drops the providers of platforms that are not available (their placeholders), so they are looked up again. */
    public void clearExpired() {
        if (providers == null) {
            return;
        }
        java.util.Iterator<Map.Entry<String, AdProvider>> it = providers.entrySet().iterator();
        while (it.hasNext()) {
            // Removing a placeholder lets the next getProvider miss and try the ad-source config
            // again; Iterator.remove avoids a ConcurrentModificationException during the loop.
            if (it.next().getValue() instanceof AdPlatformPlaceholder) {
                it.remove();
            }
        }
    }
}
