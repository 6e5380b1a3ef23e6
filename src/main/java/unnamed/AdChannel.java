/*
 * Declares a size-capped holder of loaders: callers set the cap, add loaders with addLoader, which
 * returns a boolean result, and remove them, passing a drop flag.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A bounded channel of loaders (missing from the first commit), implemented by AdLoaderPool2. */
public interface AdChannel {
    /** The channel's name. */
    String getChannelName();

    int size();
    void setMaxSize(int max);
    boolean addLoader(AdLoader loader);
    void removeLoader(AdLoader loader, boolean drop);
}
