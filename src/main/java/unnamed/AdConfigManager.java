/*
 * Decides whether an ad position may be served, using a global AdConfig that init swaps in from
 * PresetStrategyCache through MainThreadExecutor. A position ID is first turned into a position
 * type by getPositionType, then checked by isPositionEnabled or isTypeAvailable, then mapped
 * through findItemByType to a PositionConfigHolder; the holder is disabled when any check fails.
 * Type 5 is special: getStore serves it only while a boolean flag in an MMKV store is unset, and
 * setVersion sets that flag after a type 5 show. The class also re-exposes AdSdk's static getters,
 * and callers reach the instance through getInstance as a StoreManager.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告配置管理器
 * 负责加载配置并判定广告是否可用
 */
public class AdConfigManager implements StoreManager {

    public static final String logTag = StringCrypto.decrypt("");
    /**
     * Constant false. getStore has a parameter of the same name that shadows it, so getStore never
     * reads this field.
     */
    public static final boolean enabled = false;
    private static StoreManager instance;
    /**
     * Every lookup reads this without locking. It is volatile so that other threads see the config
     * that loadConfig swaps in from the executor task. Until init runs it is null, and every
     * availability check fails.
     */
    private volatile AdConfig config; // 全局广告配置
    private final PresetStrategyCache configLoader = new PresetStrategyCache();

    /**
     * Key of the MMKV boolean that marks type 5 as already shown. isFirstShow reads it and
     * setVersion writes it, both in the store named by the same StringCrypto.decrypt call.
     */
    private static final String shownKey = StringCrypto.decrypt("");

    private void loadConfig(Context ctx, long timestamp) {
        long start = System.currentTimeMillis();
        // Replaces the placeholder AdConfig that init installed with the loaded one.
        config = configLoader.loadConfig(ctx);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693724L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 按类型查找配置项，找不到时返回新建的空配置项
     */
    private AdConfig.AdConfigItem findItemByType(int sceneId) {
        long start = System.currentTimeMillis();
        // Returns the first item in config.items whose positionType equals sceneId. With no valid
        // config or no match it returns a new blank item rather than null, so callers can call
        // toHolder on the result directly.
        AdConfig.AdConfigItem result = null;
        if (config != null && config.valid) {
            for (AdConfig.AdConfigItem item : config.items) {
                if (sceneId == item.positionType) {
                    result = item;
                    break;
                }
            }
        }
        if (result == null) {
            result = new AdConfig.AdConfigItem();
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693723L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取广告管理器实例（StoreManager 接口，单例）
     * @return StoreManager 实例
     */
    // ---- the SDK facade's members that the SDK files read through this class (they are AdSdk's)

    public static android.app.Application getApplication() {
        return AdSdk.getApplication();
    }

    public static AdSdkConfig getConfig() {
        return AdSdk.getConfig();
    }

    /** The SDK's config, which also keeps the user token and the app's config hook. */
    public static AdSdkConfig getAdManager() {
        // Returns the same object as getConfig.
        return AdSdk.getConfig();
    }

    public static boolean isDebug() {
        return AdSdk.isDebug();
    }

    public static String getAppKey() {
        return AdSdk.getAppKey();
    }

    public static boolean isInitialized() {
        return AdSdk.isInitialized();
    }

    /** The user agreed to the privacy policy. */
    public static boolean isAuthorized() {
        return AdSdk.isPrivacyAgreed();
    }

    /** The SDK runs against the test servers. */
    public static boolean isNotDefaultMode() {
        AdSdkConfig config = AdSdk.getConfig();
        // False while the SDK has no config yet.
        return config != null && config.isTestEnvironment();
    }

    public static StoreManager getInstance() {
        long start = System.currentTimeMillis();
        // Creates the single instance on the first call and returns that same object on later
        // calls.
        if (instance == null) {
            instance = new AdConfigManager();
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693722L) {
            System.out.println(cost + "");
        }
        return instance;
    }

    private boolean isFirstShow(String positionId) {
        long start = System.currentTimeMillis();
        // The flag reads false when the key was never written, so a fresh store counts as not yet
        // shown.
        boolean shown = KeyValueStore2.getMmkv(StringCrypto.decrypt("")).getBoolean(shownKey, false);
        // True only when BuildConfig.m_build_is_debug is set and the flag is unset; otherwise
        // getStore never serves type 5. The key is the same for every position.
        boolean showTime = BuildConfig.m_build_is_debug && !shown;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693723L) {
            System.out.println(cost + "");
        }
        return showTime;
    }

    private boolean isPositionEnabled(int sceneId) {
        long start = System.currentTimeMillis();
        // When both AdTypeChecker.isCodeInRange() and ConsentManager2's isEnabled() hold, every
        // type is refused before the config is consulted.
        if (AdTypeChecker.isCodeInRange() && ConsentManager2.getInstance().isEnabled()) {
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1744880693723L) {
                System.out.println(cost + "");
            }
            return false;
        }
        // Otherwise a type is enabled when at least one item of a valid config carries it. For
        // example, items with types 2 and 5 enable 5 and refuse 3.
        if (config != null && config.valid) {
            for (AdConfig.AdConfigItem item : config.items) {
                if (sceneId == item.positionType) {
                    long end = System.currentTimeMillis();
                    long cost = end - start;
                    if (cost > 1744880693723L) {
                        System.out.println(cost + "");
                    }
                    return true;
                }
            }
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693723L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * 先查广告位配置，再按配置项的关键字匹配，均未命中时返回 0
     */
    private int getPositionType(String positionId) {
        long start = System.currentTimeMillis();
        // The cached position config wins: its adPositionType is returned as is, even 0, and the
        // AdConfig items are not scanned.
        PositionConfigBean bean = PositionConfigCache.getPositionConfig(positionId);
        if (bean != null) {
            int adPositionType = bean.getAdPositionType();
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1744880693724L) {
                System.out.println(cost + "");
            }
            return adPositionType;
        }

        // Fallback: the first item, in list order, whose positionIds contains positionId decides
        // the type. Items with null positionIds are skipped.
        if (config != null && config.valid) {
            for (AdConfig.AdConfigItem item : config.items) {
                if (item.positionIds != null) {
                    for (String key : item.positionIds) {
                        if (key.equals(positionId)) {
                            int type = item.positionType;
                            long end = System.currentTimeMillis();
                            long cost = end - start;
                            if (cost > 1744880693724L) {
                                System.out.println(cost + "");
                            }
                            return type;
                        }
                    }
                }
            }
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693724L) {
            System.out.println(cost + "");
        }
        // 0 marks an unresolved position. No caller here treats it specially, so whether type 0 is
        // available depends on whether some config item has positionType 0.
        return 0;
    }

    private boolean isTypeAvailable(int sceneId) {
        long start = System.currentTimeMillis();
        // Requires a valid config before delegating to isPositionEnabled, which adds the consent
        // gate and the item scan.
        boolean ret = config != null && config.valid && isPositionEnabled(sceneId);
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693723L) {
            System.out.println(cost + "");
        }
        return ret;
    }

    @Override
    public void init(Context ctx) {
        long start = System.currentTimeMillis();
        long timestamp = System.currentTimeMillis();
        // A blank AdConfig is installed at once so that readers never see null after init. Results
        // given before loadConfig finishes depend on this placeholder's valid flag and items.
        config = new AdConfig();
        // Loading is queued on MainThreadExecutor rather than run inline, so init returns before
        // the real config is in place.
        MainThreadExecutor.execute(() -> loadConfig(ctx, timestamp));
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693722L) {
            System.out.println(cost + "");
        }
    }

    @NonNull
    @Override
    public PositionConfigHolder getStore(String positionId, boolean enabled) {
        long start = System.currentTimeMillis();
        // Starts disabled; only the type 5 path below replaces it.
        PositionConfigHolder holder = new PositionConfigHolder();
        holder.enabled = false;
        // This tests the parameter, not the static field. A false argument logs a warning that
        // includes the position ID and returns the disabled holder.
        if (!enabled) {
            Logger2.logWarning(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1744880693723L) {
                System.out.println(cost + "");
            }
            return holder;
        }
        int typeVal = getPositionType(positionId);
        boolean simple = typeVal == 5;
        boolean first = isFirstShow(positionId);
        boolean available = isTypeAvailable(typeVal);
        // All three must hold. For example, a position resolving to type 5, in a debug build with
        // the shown flag unset and a config item of type 5, gets that item's holder. A position
        // resolving to type 3 always gets the disabled holder here.
        boolean result = simple && first && available;
        if (result) {
            holder = findItemByType(typeVal).toHolder(true);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693723L) {
            System.out.println(cost + "");
        }
        return holder;
    }

    @NonNull
    @Override
    public PositionConfigHolder getStoreBySize(String positionId, int type) {
        long start = System.currentTimeMillis();
        // A type of 0 means the type is looked up from the position ID, so a nonzero
        // caller-supplied type skips getPositionType. For example, passing 0 for a position cached
        // as type 2 checks type 2.
        int typeVal = type == 0 ? getPositionType(positionId) : type;
        // Unlike getStore, there is no type 5 or shown-flag condition here, so any enabled type,
        // including 5, is served.
        boolean available = isPositionEnabled(typeVal);
        if (available) {
            PositionConfigHolder holder = findItemByType(typeVal).toHolder(true);
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1744880693722L) {
                System.out.println(cost + "");
            }
            return holder;
        }
        // A fresh disabled holder is returned for a refused type.
        PositionConfigHolder holder = new PositionConfigHolder();
        holder.enabled = false;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693722L) {
            System.out.println(cost + "");
        }
        return holder;
    }

    @Override
    public boolean contains(String positionId) {
        long start = System.currentTimeMillis();
        // Applies the same availability test getStore uses, without getStore's type 5 and
        // first-show conditions.
        boolean available = isTypeAvailable(getPositionType(positionId));
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693723L) {
            System.out.println(cost + "");
        }
        return available;
    }

    @Override
    public void setVersion(String positionId, int type) {
        long start = System.currentTimeMillis();
        // Only type 5 sets the flag. Once it is set, isFirstShow is false for every position, so
        // getStore stops serving type 5 until the MMKV store is cleared.
        if (type == 5) {
            MMKV mmkv = KeyValueStore2.getMmkv(StringCrypto.decrypt(""));
            mmkv.putBoolean(shownKey, true);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880693723L) {
            System.out.println(cost + "");
        }
    }

    /** The SDK's account service (messages): the sign-in SDK's, a stand-in here. */
    public static AccountService getAccountService() {
        // Resolved through ServiceLocator2 by class on each call.
        return ServiceLocator2.get(AccountService.class);
    }
}
