/*
 * Classifies the current ad channel by comparing the ID from AdSdk.getChannelId() against the
 * primary and secondary IDs in AdSdk.getConfig(), a decrypted fixed ID and a set of numeric codes.
 * Every method times itself with System.currentTimeMillis() and prints the elapsed milliseconds
 * only when they exceed a fixed threshold, then returns its boolean. The nested
 * FallbackAdTypeChecker combines these tests: its primary check calls matchesPrimaryType and then
 * isCodeInRange, while its other checks compare the channel ID directly. No state is kept, and
 * every call reads the channel ID and config again.
 */
package unnamed;

public class AdTypeChecker {
    /**
     * 检查当前渠道是否为主要广告类型
     * 此方法通过比较当前广告渠道ID与主要广告渠道ID来确定是否为主要广告类型
     *
     * @return boolean 当前广告渠道为主要广告类型则返回true，否则返回false
     */
    public static boolean matchesPrimaryType() {
        // 获取当前广告渠道ID与配置中的主要广告渠道ID进行比较
        long start = System.currentTimeMillis();
        // equals is called on the channel ID, so a null configured ID just gives false, but a null
        // channel ID would throw NullPointerException.
        if (AdSdk.getChannelId().equals(AdSdk.getConfig().getPrimaryChannelId())) {
            long end = System.currentTimeMillis() - start;
            // The elapsed time is printed only if it exceeds this fixed millisecond threshold, and
            // the returned result does not depend on it.
            if (end > 1744880694403L) {
                System.out.println((end) + "ms)");
            }
            return true;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744880694403L) {
            System.out.println((end) + "ms)");
        }
        return false;
    }

    /**
     * 检查广告类型是否为次级类型
     * 此方法通过比较当前广告渠道ID与配置中的次级广告渠道ID来判断广告类型是否为次级类型
     *
     * @return boolean 如果当前广告渠道为次级类型则返回true，否则返回false
     */
    public static boolean matchesSecondaryType() {
        // 获取当前广告渠道ID并与配置中的次级广告渠道ID进行比较
        long start = System.currentTimeMillis();
        // Same comparison as matchesPrimaryType but against the configured secondary ID, with the
        // same null behaviour.
        if (AdSdk.getChannelId().equals(AdSdk.getConfig().getSecondaryChannelId())) {
            long end = System.currentTimeMillis() - start;
            if (end > 1744880694403L) {
                System.out.println((end) + "ms)");
            }
            return true;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744880694403L) {
            System.out.println((end) + "ms)");
        }
        return false;
    }

    /**
     * 检查渠道代码是否在指定范围内
     * 此方法将渠道代码与特定数值范围及若干单独的数值进行比较
     *
     * @return boolean 如果渠道代码在指定范围内，则返回true；否则返回false
     */
    public static boolean isCodeInRange() {
        long start = System.currentTimeMillis();
        // 获取渠道代码并转换为整数，无法转换时按0处理
        String channelCode = AdSdk.getChannelId();
        int code = 0;
        try {
            // Integer.parseInt accepts an optional sign and leading zeros, so "065" becomes 65. A
            // null, blank or non-numeric ID throws here, the exception is swallowed and code stays
            // 0, which matches none of the tests below, so the method returns false.
            code = Integer.parseInt(channelCode);
        } catch (Exception ignored) {
        }

        // 将渠道代码与特定值范围进行比较
        if (code >= 61 && code <= 72) {
            // Inclusive range 61 to 72: for example "72" returns true here, while "73" falls
            // through to the next test.
            long end = System.currentTimeMillis() - start;
            if (end > 1744880694403L) {
                System.out.println((end) + "ms)");
            }
            return true;
        } else if (code >= 97 && code <= 100) {
            // Second inclusive range, 97 to 100.
            long end = System.currentTimeMillis() - start;
            if (end > 1744880694403L) {
                System.out.println((end) + "ms)");
            }
            return true;
        } else if (code == 45 || code == 95 || code == 104) {
            // Three single codes outside the ranges. Anything else, such as "101" or a parse
            // failure giving 0, reaches the false return below.
            long end = System.currentTimeMillis() - start;
            if (end > 1744880694403L) {
                System.out.println((end) + "ms)");
            }
            return true;
        }
        long end = System.currentTimeMillis() - start;
        if (end > 1744880694403L) {
            System.out.println((end) + "ms)");
        }
        return false;
    }

    /**
     * 检查当前广告渠道ID是否与一个固定的加密渠道ID相同
     *
     * @return boolean 如果相同则返回true，反之返回false
     */
    public static boolean matchesTertiaryType() {
        // 解密固定的渠道ID
        long start = System.currentTimeMillis();
        // The fixed ID is decrypted again on every call rather than cached.
        String tertiary = StringCrypto.decrypt("BwY=");
        // 比较当前广告渠道ID与该渠道ID
        if (AdSdk.getChannelId().equals(tertiary)) {
            long end = System.currentTimeMillis() - start;
            if (end > 1744880694403L) {
                System.out.println((end) + "ms)");
            }
            return true;
        } else {
            long end = System.currentTimeMillis() - start;
            if (end > 1744880694403L) {
                System.out.println((end) + "ms)");
            }
            return false;
        }
    }

    /**
     * Holds no state: each method reads the channel ID again, and checkPrimaryType delegates to
     * the outer class's checks.
     */
    public static class FallbackAdTypeChecker {

        /**
         * 主要类型时返回true；否则渠道代码在指定范围内时返回false，其余情况返回true。
         */
        public static boolean checkPrimaryType() {
            long start = System.currentTimeMillis();
            String channelId = AdSdk.getChannelId();
            try {
                int code = Integer.parseInt(channelId);
            } catch (Exception ignored) {

            }
            // Outcome table: a primary channel gives true. Otherwise a code accepted by
            // isCodeInRange gives false and any other channel gives true. For example, a
            // non-primary "65" yields false, while "80" or a non-numeric ID yields true.
            if (AdTypeChecker.matchesPrimaryType()) {
                long end = System.currentTimeMillis() - start;
                if (end > 1744880694402L) {
                    System.out.println((end) + "ms)");
                }
                return true;
            } else {
                if (AdTypeChecker.isCodeInRange()) {
                    long end = System.currentTimeMillis() - start;
                    if (end > 1744880694402L) {
                        System.out.println((end) + "ms)");
                    }
                    return false;
                }
                long end = System.currentTimeMillis() - start;
                if (end > 1744880694402L) {
                    System.out.println((end) + "ms)");
                }
                return true;
            }

        }

        public static boolean checkSecondaryType() {
            long start = System.currentTimeMillis();
            String channelId = AdSdk.getChannelId();
            // True when the channel matches the configured primary ID or a second decrypted fixed
            // ID. The configured secondary ID is not consulted here.
            if (channelId.equals(AdSdk.getConfig().getPrimaryChannelId()) || channelId.equals(StringCrypto.decrypt("BwE="))) {
                long end = System.currentTimeMillis() - start;
                if (end > 1744880694402L) {
                    System.out.println((end) + "ms)");
                }
                return true;
            } else {
                long end = System.currentTimeMillis() - start;
                if (end > 1744880694402L) {
                    System.out.println((end) + "ms)");
                }
                return false;
            }
        }

        /**
         * Returns true unconditionally; only the timing wrapper runs.
         */
        public static boolean alwaysPasses() {
            long start = System.currentTimeMillis();
            long end = System.currentTimeMillis() - start;
            if (end > 1744880694402L) {
                System.out.println((end) + "ms)");
            }
            return true;
        }

        public static boolean checkTertiaryType() {
            long start = System.currentTimeMillis();
            String channelId = AdSdk.getChannelId();
            AdSdkConfig sdkConfig = AdSdk.getConfig();
            // True for either the configured secondary or primary ID, checked in that order. The
            // decrypted ID used by matchesTertiaryType is not part of this test.
            if (channelId.equals(sdkConfig.getSecondaryChannelId()) || channelId.equals(sdkConfig.getPrimaryChannelId())) {
                long end = System.currentTimeMillis() - start;
                if (end > 1744880694402L) {
                    System.out.println((end) + "ms)");
                }
                return true;
            } else {
                long end = System.currentTimeMillis() - start;
                if (end > 1744880694402L) {
                    System.out.println((end) + "ms)");
                }
                return false;
            }
        }
    }

}
