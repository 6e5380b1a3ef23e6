/*
 * Plain public fields, set by whoever registers the module. AdCacheHelper reads
 * sdkInitializerClass to find the platform name and keys the entry by it.
 */
package unnamed;

/**
 * The registration of one ad-network module (missing from the first commit): made by the module's startup
 * initializer (adsource B, G, C, k), it names the class that starts the network's SDK (an AdProvider) and the class
 * that creates its loaders (an AdLoaderFactory), with the module's version code and keys.
 */
public class AdCacheEntry {
    public String appKey;
    public String appSecret;
    public int platformId;
    public Class<?> sdkInitializerClass;
    public Class<?> loaderCreatorClass;
}
