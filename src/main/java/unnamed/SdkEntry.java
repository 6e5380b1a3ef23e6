/*
 * Implementors report only their platform name, and SdkEntryRegistry lists them from the app's
 * config.
 */
package unnamed;

/** An ad-network module that registers through the app's config instead of a startup initializer (missing from the first commit). */
public interface SdkEntry {
    String getPlatformName();
}
