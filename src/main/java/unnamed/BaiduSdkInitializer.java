/*
 * Initializes the Baidu ad SDK once per provider instance and reports the outcome through an
 * optional callback. The app id comes from the config's appsid, else from the first value the
 * config lists for this platform. With no id, it logs a warning and reports failure without
 * initializing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;

import java.util.List;

/**
 * Starts the Baidu ad SDK (missing from the first commit; the GDT and Kuaishou providers are GdtSdkInitializer and
 * KuaishouAdInitializer): reads Baidu's app id (appsid) from the SDK config and initializes the network once.
 */
public class BaiduSdkInitializer extends AdProvider {
    private String appId;

    @Override
    public String getPlatformName() {
        return AdProvider.BAIDU;
    }

    @Override
    public void doLoad(Context context, AdSdkConfig config) {
        loadAd(context, config, null);
    }

    @Override
    public void loadAd(Context context, AdSdkConfig config, LoadCallback callback) {
        // A provider already loaded reports success at once and does not reread the config.
        if (isLoaded()) {
            if (callback != null) {
                callback.onLoadResult(true, null);
            }
            return;
        }
        // A null config leaves appId null and ends in the no-id failure below.
        appId = config != null ? config.getAppSid() : null;
        if (TextUtils.isEmpty(appId) && config != null) {
            List<String> ids = config.getValues(getPlatformName());
            if (ids != null && !ids.isEmpty()) {
                appId = ids.get(0);
            }
        }
        if (TextUtils.isEmpty(appId)) {
            Logger2.warn(null, getPlatformName() + " has no app id");
            if (callback != null) {
                callback.onLoadResult(false, getPlatformName() + " has no app id");
            }
            return;
        }
        // Reached only with a non-empty id, which requires a non-null config, so
        // config.getAppName() is never called on null.
        new BDAdConfig.Builder()
                .setAppsid(appId)
                .setAppName(config.getAppName())
                .build(context)
                .init();
        // markLoaded runs after init, so a throw from init leaves the provider not loaded.
        markLoaded();
        Logger2.info(null, getPlatformName() + " started " + appId);
        if (callback != null) {
            callback.onLoadResult(true, null);
        }
    }

    public String getAppId() {
        return appId;
    }
}
