/*
 * Turns a placement's configured ad entries into bid candidates. buildCandidates looks up each
 * entry's platform settings through getPlatformConfig and derives a price measure from the entry's
 * eCPM. It keeps an entry only if a measure was built and the eCPM is not below a positive floor.
 * Each kept Ad carries its platform settings and measure, which loadAd passes to the loader's
 * applyBid after the base load.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 按平台底价与价格区间筛选广告候选的加载器
 */
public class PriceFloorAdLoader extends BaseAdLoader2 {

    /**
     * Kept alongside the reference passed to the base class so getPlatformConfig can read its
     * platformConfigs map.
     */
    public AbstractAdWaterfall adSourceManager;

    public PriceFloorAdLoader(AbstractAdWaterfall adSourceManager, PositionConfigBean positionConfig, SessionState session, boolean autoLoad) {
        super(adSourceManager, positionConfig, session, autoLoad);
        this.adSourceManager = adSourceManager;
    }

    @Override
    public void loadAd(Ad ad, final AdLoader adLoader) {

        // Base loading runs first; the bid settings and price range that buildCandidates stored on
        // the Ad are applied afterward.
        super.loadAd(ad,adLoader);
        //应用平台竞价配置与价格区间
        adLoader.applyBid( ad.bidResult,ad.measure);
    }


    /**
     * 获取平台配置，平台未配置时使用默认配置
     */
    public AdBidder.BidResult getPlatformConfig(String platform) {
        if (!adSourceManager.platformConfigs.containsKey(platform)) {
            // Unknown platforms are redirected to a fallback key; if that key is also absent, get
            // returns null and buildCandidates drops the entry.
            platform = StringDecoder.decode("");
        }
        return adSourceManager.platformConfigs.get(platform);
    }


    @Override
    public void onAdsLoaded(List<Ad> adList) {
        super.onAdsLoaded(adList);
        // The count is recorded under the waterfall's tag; an empty list records zero.
        waterfall.getMetrics().recordCount(waterfall.adTag,adList.size());
    }

    /**
     * 构建广告候选集合，过滤缺少平台配置、价格不在范围内或低于底价的广告
     *
     * @return 符合条件的广告
     */
    @Override
    public List<Ad> buildCandidates() {

        List<Ad> result = new ArrayList<>();

        List<PositionConfigBean.PositionConfigItem> adConfigs = config.getAdConfig();
        // A null or empty config list yields an empty candidate list.
        if (adConfigs != null && adConfigs.size() > 0) {
            for (PositionConfigBean.PositionConfigItem configItem : adConfigs) {
                double configECPM;
                configECPM = configItem.getEcpmPrice();

                AdBidder.BidResult platformConfig = getPlatformConfig(configItem.getAdPlatform());
                BidMeasure.Measure measure = null;
                if (platformConfig != null) {
                    measure = AdBidder.buildMeasure(configECPM, platformConfig);
                }


                // Entries without a measure are dropped and logged only when debug is enabled; the
                // message differs for a missing platform config versus a measure that could not be
                // built.
                if (measure == null) {
                    if (platformConfig == null) {
                        if(Logger2.isDebugEnabled()) {
                            Logger2.warn(tag, logPrefix  + StringDecoder.decode("") + configItem.getAdId() + StringDecoder.decode("") + configItem.getAdPlatform() + StringDecoder.decode("") + configECPM + StringDecoder.decode("") + configItem.getAdPlatform() + StringDecoder.decode(""));
                        }
                    } else {
                        if(Logger2.isDebugEnabled()) {
                            Logger2.warn(tag, logPrefix  + StringDecoder.decode("") + configItem.getAdId() + StringDecoder.decode("") + configItem.getAdPlatform() + StringDecoder.decode("") + configECPM + StringDecoder.decode("") + platformConfig.platform + StringDecoder.decode(""));
                        }
                    }
                } else if (platformConfig.floorPrice > 0 && configECPM < platformConfig.floorPrice) {
                    // Reached only when a measure exists. A floor of zero or less disables this
                    // check, and only strictly lower prices fail: with floor 2.0, eCPM 1.5 is
                    // rejected but 2.0 is kept. This warning is logged regardless of debug level.
                    Logger2.warn(tag, logPrefix  + StringDecoder.decode("") + configItem.getAdId() + StringDecoder.decode("") + platformConfig.platform + StringDecoder.decode("") + configECPM + StringDecoder.decode("") + platformConfig.floorPrice + StringDecoder.decode(""));
                } else {
                    // Candidates keep config order, and repeated config items produce repeated
                    // candidates.
                    Ad ad = new Ad();
                    ad.bidResult = platformConfig;
                    ad.configItem = configItem;
                    ad.measure = measure;
                    result.add(ad);
                    if(Logger2.isDebugEnabled()) {
                        Logger2.debug(tag, logPrefix  + StringDecoder.decode("") + configItem.getAdId() + StringDecoder.decode("") + configItem.getAdPlatform() + StringDecoder.decode("") + configECPM + StringDecoder.decode("") + platformConfig.platform + StringDecoder.decode("") + measure.getStart() + StringDecoder.decode("") + measure.getEnd() + StringDecoder.decode(""));
                    }
                }
            }
        }

        return result;
    }


}
