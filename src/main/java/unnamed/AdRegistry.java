/*
 * Maps SDK keys to AdVersion constants in a static table filled when the class loads, and turns
 * them into AdVersionInfo code and name pairs in two ways. getVersionInfo reads the target code
 * and name straight from the AdVersion. findVersionInfo looks the key up through
 * AdPlatformRegistry.findConfig and keeps each found result in versionInfoCache. preloadVersions
 * runs findVersionInfo over every key in the table so that later lookups hit the cache. All state
 * is held in static maps.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

public class AdRegistry {

    public static final String sourceKey = StringDecoder.decrypt("");
    public static final String targetKey = StringDecoder.decrypt("");
    /**
     * Filled only by the static block below; if two decoded keys were equal, the later put would
     * replace the earlier AdVersion.
     */
    public static final Map<String, AdVersion> adVersionByName = new HashMap<>();
    /**
     * Holds only non-null results, so a source with no PlatformConfig is looked up again through
     * AdPlatformRegistry on every call.
     */
    public static final Map<String, AdVersionInfo> versionInfoCache = new HashMap<>();


    static {
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.CSJ);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.GDT);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.KuaiShou);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.MOBVISTA);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.BAIDU);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.Sigmob);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.Vloveplay);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.MUSTANG);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.CSJMediation);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.TopOn);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.Bingomobi);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.OPPO);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.VIVO);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.TANX);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.ZJ);
        adVersionByName.put(StringDecoder.decrypt("") , AdVersion.METEOR);
    }

    /**
     * 根据平台源键获取版本信息。
     */
    public static AdVersionInfo findVersionInfo(String source) {
        if (versionInfoCache.containsKey(source)) {
            return versionInfoCache.get(source);
        }
        PlatformConfig config = AdPlatformRegistry.findConfig(source);
        if (config == null ) {
            return null;
        }
        // Copies only code and name from the config; callers that share a source receive the same
        // cached instance.
        AdVersionInfo info = new AdVersionInfo();
        info.code = config.code;
        info.name = config.name;
        versionInfoCache.put(source, info);
        return info;
    }

    @NonNull
    public static AdVersionInfo getVersionInfo(String sdkKey) {

        // Returned untouched, with code 0 and name null, when the key is unknown, so the method
        // never returns null as @NonNull promises.
        AdVersionInfo info = new AdVersionInfo();
        //1、获取广告平台编码
        AdVersion adVersion = adVersionByName.get(sdkKey);
        if (adVersion == null) {

            return info;
        }

        info.code = adVersion.getTargetCode();
        info.name = adVersion.getTargetName();

        return info;
    }

    /**
     * 预加载版本信息，初始化版本缓存。
     */
    public static void preloadVersions() {
        // Walks the keys of adVersionByName, so only keys registered in the static block are
        // cached; keys with no PlatformConfig are left out by findVersionInfo.
        for (String sdkKey : adVersionByName.keySet()) {
            findVersionInfo(sdkKey);
        }
    }

    /**
     * Mutable holder; the fields are public and the getters return them unchanged.
     */
    public static final class AdVersionInfo {

        public String name;
        public int code;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
