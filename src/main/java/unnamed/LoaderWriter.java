/*
 * Callback contract with one method taking an AdConfigData together with an AdLoader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface LoaderWriter {

    void onLoaderReady(AdConfigData data, AdLoader loader);

}
