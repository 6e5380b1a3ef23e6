/*
 * Sets up the Kuaishou ad SDK as one AdProvider. doLoad takes the app id, key and web key from the
 * config. If the app id is empty, it uses the first fallback id; if that is also empty, it logs an
 * error and stops. Otherwise it builds an SdkConfig with a custom controller that limits device
 * data, initialises KsAdSDK, starts it, and only then calls markLoaded, so a failed load never
 * marks the provider loaded. reportStatus passes the personalised-recommendation flag to both the
 * superclass and the SDK.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

/**
 * 快手广告平台适配器
 * 实现快手广告的接入和初始化
 */
public class KuaishouAdInitializer extends AdProvider {
    
    /**
     * 检查是否支持指定的位置ID
     * @param positionId 位置ID
     * @return 是否支持
     */
    @Override
    public boolean isPositionSupported(int positionId) {
        // Only position ids 1 and 2 are accepted; every other id returns false.
        return positionId == 1 || 
               positionId == 2;
    }
    
    @Override
    public String getPlatformName() {
        // Returns the same expression the factory compares against, so a provider of this class
        // passes the factory's platform check.
        return NetworkHelper.orName(StringCrypto.decrypt(""), AdProvider.KUAISHOU);
    }
    
    @Override
    public void doLoad(Context context, AdSdkConfig config) {
        // The tag picks the key for the fallback lookup; when it is empty, the platform name is
        // used as the key instead.
        String tag = StringCrypto.decrypt("");
        
        String appId = config.getAppId();
        String appKey = config.getAppKey();
        String appWebKey = config.getAppWebKey();
        
        // 如果appId为空，尝试从降级列表中获取
        if (TextUtils.isEmpty(appId)) {
            List<String> fallbackIds = config.getFallbackIds(tag.isEmpty() ? getPlatformName() : tag);
            // A null or empty fallback list leaves the app id empty, and the check below then ends
            // the load.
            if (fallbackIds != null && fallbackIds.size() > 0) {
                // 只使用第一个降级ID
                appId = fallbackIds.get(0);
            }
        }
        
        // This check runs again because the fallback lookup may not have supplied an id.
        if (TextUtils.isEmpty(appId)) {
            Logger2.error(null, StringCrypto.decrypt(""));
            return;
        }
        // 使用SDKConfig的构建器模式来配置快手SDK
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(config.getAppName())
                .showNotification(true)
                .debug(config.isDebug())
                .appKey(appKey != null ? appKey : "")
                .appWebKey(appWebKey != null ? appWebKey : "")
                .customController(new KsCustomController() {
                    // The value is recomputed on every call, not stored at init: location is
                    // allowed only while AdSdk.isServiceEnabled() returns false, and the result is
                    // logged each time.
                    @Override
                    public boolean canReadLocation() {
                        boolean canRead = !AdSdk.isServiceEnabled();
                        Logger2.info(null, StringCrypto.decrypt("") + canRead);
                        return canRead;
                    }
                    
                    // OAID use is always reported as disabled, while getOaid below still returns
                    // the value from the helper.
                    @Override
                    public boolean canUseOaid() {
                        return false;
                    }
                    
                    // The IMEI and the Android id both come from DeviceInfo2, using the context
                    // captured from doLoad.
                    @Override
                    public String getImei() {
                        return DeviceInfo2.getImei(context);
                    }
                    
                    @Override
                    public String getAndroidId() {
                        return DeviceInfo2.getDeviceId(context);
                    }
                    
                    // Uses the same rule as location: network state is allowed only while the
                    // service flag is off.
                    @Override
                    public boolean canUseNetworkState() {
                        boolean canUse = !AdSdk.isServiceEnabled();
                        Logger2.info(null, StringCrypto.decrypt("") + canUse);
                        return canUse;
                    }
                    
                    // Installed packages and phone state are always refused, whatever the service
                    // flag says.
                    @Override
                    public boolean canReadInstalledPackages() {
                        return false;
                    }
                    
                    @Override
                    public boolean canUsePhoneState() {
                        return false;
                    }
                    
                    @Override
                    public String getOaid() {
                        return AdSdk.getOaidHelper().getOaid();
                    }
                })
                .build());
        
        // 启动SDK
        KsAdSDK.start();
        
        // 标记加载完成
        markLoaded();
    }
    
    /**
     * Always returns false, even for ids 1 and 2 that isPositionSupported accepts.
     */
    @Override
    public boolean canShowAt(int positionId) {
        return false;
    }
    
    /**
     * 设置个性化推荐状态
     * @param enable 是否启用
     */
    @Override
    public void reportStatus(boolean enable) {
        // The superclass records the flag first; then the SDK's personalised-recommendation
        // setting is updated to match.
        super.reportStatus(enable);
        KsAdSDK.setPersonalRecommend(enable);
    }
}
