/*
 * Maps an ad loader to the kind of ad it serves, using two keys: the provider's platform name and
 * an integer source id. The static block builds one inner table per platform and stores it in
 * sourceTypeMap when the class loads. Each key is a string from StringCrypto.decrypt; three of
 * them pass through NetworkHelper.orName with a provider constant. resolveSourceType reads the
 * platform name and source id from the loader, looks both up, and falls back to OTHER. Nothing in
 * the class changes the tables after loading, so lookups depend only on what the static block
 * stored.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceMapping {

    /**
     * Outer key is a platform name as returned by getPlatformName(); inner key is a source id. A
     * pair that is missing at either level resolves to OTHER rather than null.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMap = new HashMap<>();

    /*
     * The tables' platform keys are hidden in the first commit (all ""), so they overwrote each other. The three
     * tables whose codes match the GDT, Baidu and CSJ loader factories fall back to those networks' names; the others
     * (networks without loaders in the tree) keep the hidden key alone.
     */
    static {
        // Several codes share one type here: 3, 5 and 7 all map to FEED. Codes with no entry, such
        // as 1, 2 or 4, resolve to OTHER.
        Map<Integer, AdSourceType> firstPlatformTypes = new HashMap<>();
        // The table is stored before it is filled. That works because sourceTypeMap holds a
        // reference, so the puts below are seen by later lookups.
        sourceTypeMap.put(NetworkHelper.orName(StringCrypto.decrypt(""), AdProvider.GDT), firstPlatformTypes);
        firstPlatformTypes.put(3, AdSourceType.FEED);
        firstPlatformTypes.put(5, AdSourceType.FEED);
        firstPlatformTypes.put(6, AdSourceType.REWARD_VIDEO);
        firstPlatformTypes.put(7, AdSourceType.FEED);
        firstPlatformTypes.put(8, AdSourceType.SPLASH);
        firstPlatformTypes.put(9, AdSourceType.INTERACTION);
        firstPlatformTypes.put(10, AdSourceType.BANNER);
        firstPlatformTypes.put(11, AdSourceType.INTERACTION);
        firstPlatformTypes.put(12, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> secondPlatformTypes = new HashMap<>();
        // HashMap.put replaces any table already stored under an equal key. Only the last table
        // put for a given key is ever consulted.
        sourceTypeMap.put(StringCrypto.decrypt(""), secondPlatformTypes);
        secondPlatformTypes.put(1, AdSourceType.INTERACTION);
        secondPlatformTypes.put(2, AdSourceType.REWARD_VIDEO);

        // Code 3 has no entry, so a loader with source id 3 on this platform gets OTHER.
        secondPlatformTypes.put(4, AdSourceType.FEED);
        secondPlatformTypes.put(5, AdSourceType.FULL_VIDEO);
        secondPlatformTypes.put(6, AdSourceType.INTERACTION);
        secondPlatformTypes.put(7, AdSourceType.SPLASH);
        secondPlatformTypes.put(8, AdSourceType.FEED);
        secondPlatformTypes.put(12, AdSourceType.INTERACTION);
        secondPlatformTypes.put(15, AdSourceType.INTERACTION);
        secondPlatformTypes.put(16, AdSourceType.FEED);
        secondPlatformTypes.put(17, AdSourceType.FEED);
        secondPlatformTypes.put(20, AdSourceType.BANNER);
        secondPlatformTypes.put(21, AdSourceType.BANNER);
        secondPlatformTypes.put(23, AdSourceType.BANNER);

        Map<Integer, AdSourceType> thirdPlatformTypes = new HashMap<>();
        sourceTypeMap.put(NetworkHelper.orName(StringCrypto.decrypt(""), AdProvider.BAIDU), thirdPlatformTypes);
        thirdPlatformTypes.put(2, AdSourceType.SPLASH);
        thirdPlatformTypes.put(3, AdSourceType.FEED);
        thirdPlatformTypes.put(9, AdSourceType.FEED);
        // Entry order is irrelevant in a HashMap; 9 listed before 4 changes nothing.
        thirdPlatformTypes.put(4, AdSourceType.FEED);
        thirdPlatformTypes.put(5, AdSourceType.FEED);
        thirdPlatformTypes.put(6, AdSourceType.REWARD_VIDEO);
        thirdPlatformTypes.put(7, AdSourceType.BANNER);
        thirdPlatformTypes.put(8, AdSourceType.INTERACTION);
        thirdPlatformTypes.put(10, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fourthPlatformTypes = new HashMap<>();
        sourceTypeMap.put(StringCrypto.decrypt(""), fourthPlatformTypes);
        fourthPlatformTypes.put(1, AdSourceType.REWARD_VIDEO);
        fourthPlatformTypes.put(2, AdSourceType.FEED);
        fourthPlatformTypes.put(3, AdSourceType.INTERACTION);
        fourthPlatformTypes.put(4, AdSourceType.BANNER);
        fourthPlatformTypes.put(5, AdSourceType.FULL_VIDEO);
        fourthPlatformTypes.put(6, AdSourceType.SPLASH);
        fourthPlatformTypes.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fifthPlatformTypes = new HashMap<>();
        sourceTypeMap.put(StringCrypto.decrypt(""), fifthPlatformTypes);
        // Only source id 1 is known for this key; every other id yields OTHER.
        fifthPlatformTypes.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> sixthPlatformTypes = new HashMap<>();
        sourceTypeMap.put(StringCrypto.decrypt(""), sixthPlatformTypes);
        sixthPlatformTypes.put(1, AdSourceType.FEED);
        sixthPlatformTypes.put(2, AdSourceType.INTERACTION);
        sixthPlatformTypes.put(3, AdSourceType.FEED);
        sixthPlatformTypes.put(4, AdSourceType.SPLASH);
        sixthPlatformTypes.put(5, AdSourceType.REWARD_VIDEO);
        sixthPlatformTypes.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> seventhPlatformTypes = new HashMap<>();
        sourceTypeMap.put(StringCrypto.decrypt(""), seventhPlatformTypes);
        seventhPlatformTypes.put(1, AdSourceType.REWARD_VIDEO);
        seventhPlatformTypes.put(2, AdSourceType.FULL_VIDEO);
        seventhPlatformTypes.put(3, AdSourceType.FEED);
        seventhPlatformTypes.put(4, AdSourceType.FEED);
        seventhPlatformTypes.put(5, AdSourceType.FEED);
        // Code 6 is mapped to OTHER explicitly, which gives the same result as leaving it out.
        seventhPlatformTypes.put(6, AdSourceType.OTHER);
        seventhPlatformTypes.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> eighthPlatformTypes = new HashMap<>();
        sourceTypeMap.put(StringCrypto.decrypt(""), eighthPlatformTypes);
        eighthPlatformTypes.put(1, AdSourceType.REWARD_VIDEO);
        eighthPlatformTypes.put(2, AdSourceType.INTERACTION);
        eighthPlatformTypes.put(3, AdSourceType.FEED);
        eighthPlatformTypes.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> ninthPlatformTypes = new HashMap<>();
        sourceTypeMap.put(StringCrypto.decrypt(""), ninthPlatformTypes);
        ninthPlatformTypes.put(1, AdSourceType.SPLASH);
        ninthPlatformTypes.put(2, AdSourceType.REWARD_VIDEO);
        ninthPlatformTypes.put(3, AdSourceType.FULL_VIDEO);
        ninthPlatformTypes.put(5, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> tenthPlatformTypes = new HashMap<>();
        // Source id 2 under this key resolves to REWARD_VIDEO; id 9 has no entry and resolves to
        // OTHER.
        sourceTypeMap.put(NetworkHelper.orName(StringCrypto.decrypt(""), AdProvider.CSJ), tenthPlatformTypes);
        tenthPlatformTypes.put(1, AdSourceType.SPLASH);
        tenthPlatformTypes.put(2, AdSourceType.REWARD_VIDEO);
        tenthPlatformTypes.put(3, AdSourceType.FULL_VIDEO);
        tenthPlatformTypes.put(4, AdSourceType.INTERACTION);
        tenthPlatformTypes.put(5, AdSourceType.BANNER);
        tenthPlatformTypes.put(6, AdSourceType.FEED);
        tenthPlatformTypes.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> eleventhPlatformTypes = new HashMap<>();
        sourceTypeMap.put(StringCrypto.decrypt(""), eleventhPlatformTypes);
        eleventhPlatformTypes.put(1, AdSourceType.SPLASH);
        eleventhPlatformTypes.put(2, AdSourceType.REWARD_VIDEO);
        eleventhPlatformTypes.put(4, AdSourceType.INTERACTION);
        eleventhPlatformTypes.put(5, AdSourceType.BANNER);
        eleventhPlatformTypes.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> twelfthPlatformTypes = new HashMap<>();
        sourceTypeMap.put(StringCrypto.decrypt(""), twelfthPlatformTypes);
        // Keys are listed out of numeric order; the lookup result is the same either way.
        twelfthPlatformTypes.put(6, AdSourceType.REWARD_VIDEO);
        twelfthPlatformTypes.put(4, AdSourceType.FULL_VIDEO);
        twelfthPlatformTypes.put(3, AdSourceType.INTERACTION);
        twelfthPlatformTypes.put(5, AdSourceType.SPLASH);
        twelfthPlatformTypes.put(1, AdSourceType.FEED);
        twelfthPlatformTypes.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> thirteenthPlatformTypes = new HashMap<>();
        sourceTypeMap.put(StringCrypto.decrypt(""), thirteenthPlatformTypes);
        thirteenthPlatformTypes.put(1, AdSourceType.SPLASH);
        thirteenthPlatformTypes.put(2, AdSourceType.REWARD_VIDEO);
        thirteenthPlatformTypes.put(3, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fourteenthPlatformTypes = new HashMap<>();
        // This table stays empty, so every source id under its key resolves to OTHER.
        sourceTypeMap.put(StringCrypto.decrypt(""), fourteenthPlatformTypes);

    }

    /**
     * Never returns null. A null loader throws NullPointerException on the first getProvider()
     * call.
     */
    public static AdSourceType resolveSourceType(AdLoader loader) {
        long st = System.currentTimeMillis();
        AdSourceType type = null;
        // Providers that are FallbackAdResponse instances skip the lookup and fall through to
        // OTHER.
        if (null != loader.getProvider() && !(loader.getProvider() instanceof FallbackAdResponse)) {
            // A platform name with no table, including a null name, gives a null mapping, and the
            // code skips to the OTHER fallback.
            Map<Integer, AdSourceType> mapping = sourceTypeMap.get(loader.getProvider().getPlatformName());
            if (null != mapping) {
                type = mapping.get(loader.getSourceId());
            }
        }
        // Covers all three misses in one place: no provider, no table for the platform, or no
        // entry for the source id.
        if (null == type) {
            type = AdSourceType.OTHER;
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880694048L) {
            System.out.println(cost + "");
        }
        return type;
    }

}
