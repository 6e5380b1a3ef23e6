package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 广告配置提供者
 */
public interface AdConfigProvider extends ConfigComponent, ConfigAccessor, ConfigNode {

    /**
     * 获取广告配置
     */
    @NotNull
    AdConfig getAdConfig();

}
