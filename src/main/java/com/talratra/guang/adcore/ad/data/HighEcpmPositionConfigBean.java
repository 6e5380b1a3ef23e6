/*
 * Holds four pool lists, split into success and error types. Their items extend
 * PositionConfigBean, so each pool carries a full position config plus the cache fields.
 */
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

    /**
     * Leaves all four lists null.
     */
    public HighEcpmPositionConfigBean() {
    }

    /** A config of the given pools only (the SDK makes one of the bottom pools, as its "BottomAdPoolConfig"). */
    public HighEcpmPositionConfigBean(List<SuccessPositionConfigItem> poolConfigs,
                                      List<ErrorPositionConfigItem> errorPoolConfigs) {
        // The two bottom lists stay null here.
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    /** One pool: a position config with the cache's timing (seconds) and size. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public int minDuration;
        public int maxDuration;
        public int minCacheCount;
        public int stepCount;
        /**
         * Boxed, so it can be null, unlike the int fields that default to 0.
         */
        public Double bidLimitEcpm;
        public String errorMsg;

        /**
         * Any non-null errorMsg, even an empty one, counts as failure.
         */
        public boolean isSuccess() {
            return errorMsg == null;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
        /**
         * Always false, whatever errorMsg holds, so an error-list entry never counts as a success.
         */
        @Override
        public boolean isSuccess() {
            return false;
        }
    }
}
