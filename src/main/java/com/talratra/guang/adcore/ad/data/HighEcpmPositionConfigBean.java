package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The ad server's high-price pools (missing from the first commit): positions whose ads the SDK loads ahead into a
 * cache, for the pools that loaded (poolConfigs) and those that failed (errorPoolConfigs), and the bottom pools.
 */
public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /** One pool: a position config with the cache's timing (seconds) and size. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public int minDuration;
        public int maxDuration;
        public int minCacheCount;
        public int stepCount;
        public Double bidLimitEcpm;
        public String errorMsg;

        public boolean isSuccess() {
            return errorMsg == null;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
        @Override
        public boolean isSuccess() {
            return false;
        }
    }
}
