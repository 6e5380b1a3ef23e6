/*
 * Wraps an AdLoader with the time it was loaded, measured on the SystemClock.elapsedRealtime
 * clock. That time decides when the loader's ad must be reloaded, and the loader's fields decide
 * how loaders sort against each other. Construction writes the load time back into the loader, so
 * shouldLoad can later rebuild a ticket from the loader alone. shouldRefresh compares the elapsed
 * time with an interval in minutes that depends on idleness, the bidding switch and the
 * controllers' force checks. comparePriority orders tickets for sorted collections through
 * compareTo.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * 广告加载器的缓存凭证
 * 记录广告加载器的加载时间，判断是否需要刷新，并定义加载器之间的优先级排序。
 */
public class AdLoadTicket implements Comparable {

    // 广告加载器
    public final AdLoader loader;
    // 广告加载时间
    private final long loadTime;
    // 日志标签
    private final String logTag;
    // 是否过期
    private boolean expired;

    /**
     * 广告加载凭证构造函数
     *
     * @param loader    广告加载器
     * @param loadTime  加载时间
     */
    private AdLoadTicket(AdLoader loader, long loadTime) {
        this.loader = loader;
        this.loadTime = loadTime;
        // Stores the time on the loader too; shouldLoad reads it back from there and treats 0 as
        // no load time recorded.
        loader.setLoadTime(loadTime);
        // A ticket starts unexpired, and in this class only setExpired changes that.
        expired = false;
        // The log tag ends with the loader's position id, so each ad position logs under its own
        // tag.
        logTag = StringDecoder.decode("") + loader.getPositionId();
    }

    /**
     * 判断广告加载器是否处于空闲状态
     *
     * @param loader 广告加载器
     * @return 如果广告加载器不为空且状态为 0 则返回 true，否则返回 false
     */
    private boolean isIdle(AdLoader loader) {
        long t = System.currentTimeMillis();
        // Status 0 is the only idle state; a null loader is never idle.
        boolean result = loader == null ? false : loader.getStatus() == 0;
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return result;
    }

    /**
     * 根据广告加载器记录的加载时间判断是否需要刷新
     *
     * @param loader 广告加载器
     * @return 如果广告加载器需要刷新则返回 true；加载器为空或未记录加载时间时返回 false
     */
    public static boolean shouldLoad(AdLoader loader) {
        long t = System.currentTimeMillis();
        // A zero load time means none was recorded, so there is no age to check and no reload is
        // asked for.
        if (loader == null || loader.getLoadTime() == 0) {
            long gg = System.currentTimeMillis() - t;
            if (gg > 1744880694091L) System.out.println(gg + "");
            return false;
        }

        // Builds a throwaway ticket from the stored time; the constructor writes the same value
        // back to the loader, so the loader's load time is unchanged.
        boolean result = AdLoadTicket.create(loader, loader.getLoadTime()).shouldRefresh();
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return result;
    }

    /**
     * 创建广告加载凭证
     *
     * @param loader    广告加载器
     * @param loadTime  加载时间
     * @return 返回广告加载凭证
     */
    public static AdLoadTicket create(AdLoader loader, long loadTime) {
        long t = System.currentTimeMillis();
        AdLoadTicket result = new AdLoadTicket(loader, loadTime);
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return result;
    }

    /**
     * 创建广告加载凭证并设置加载时间为当前时间
     *
     * @param loader 广告加载器
     * @return 返回广告加载凭证
     */
    public static AdLoadTicket createNow(AdLoader loader) {
        long t = System.currentTimeMillis();
        // elapsedRealtime counts from boot and is not moved by changes to the wall clock, and
        // shouldRefresh and getRemainingTime read the same clock for their age checks.
        AdLoadTicket result = AdLoadTicket.create(loader, SystemClock.elapsedRealtime());
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return result;
    }

    /**
     * 比较两个广告加载凭证的优先级
     *
     * @param o 另外一个广告加载凭证
     * @return 如果当前凭证优先级高于 o，则返回负值；如果低于 o，则返回正值；如果相等，则返回 0
     */
    @Override
    public int compareTo(Object o) {
        long t = System.currentTimeMillis();
        // A non-ticket argument makes the cast throw ClassCastException; a negative result means
        // this ticket sorts first.
        int result = comparePriority((AdLoadTicket) o);
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return result;
    }

    /**
     * 返回广告加载凭证的状态信息
     *
     * @return 广告加载凭证的状态信息
     */
    @Override
    public String toString() {
        long t = System.currentTimeMillis();
        // Joins the loader's source name, status, priority, code id, source type, ecpm, ad style
        // and controller name; a missing controller contributes an empty string.
        String result = StringDecoder.decode("")
                + loader.getSourceName()
                + StringDecoder.decode("") + loader.getStatus()
                + StringDecoder.decode("") + loader.getPriority()
                + StringDecoder.decode("") + loader.getCodeId()
                + StringDecoder.decode("") + loader.getSource().getSourceType()
                + StringDecoder.decode("") + loader.getEcpm()
                + StringDecoder.decode("") + loader.getAdStyle()
                + '}'
                + StringDecoder.decode("") + (loader.getController() == null ? "" : loader.getController().getName())
                + StringDecoder.decode("");
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return result;
    }

    /**
     * 获取广告加载凭证剩余的有效时间
     *
     * @return 剩余的有效时间（毫秒）
     */
    public long getRemainingTime() {
        long t = System.currentTimeMillis();
        long elapsedTime = SystemClock.elapsedRealtime() - loadTime;
        // Example: getExpireMinutes 30 gives 1,800,000 ms; after 600,000 ms have elapsed,
        // 1,200,000 remain, and once the elapsed time passes the lifetime the result stays at 0
        // instead of going negative.
        long maxLoadTime = loader.getExpireMinutes() * 60L * 1000L;
        long result = Math.max(0L, maxLoadTime - elapsedTime);
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return result;
    }

    /**
     * 获取广告加载凭证的加载时间
     *
     * @return 加载时间
     */
    public long getLoadTime() {
        long t = System.currentTimeMillis();
        long result = loadTime;
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return result;
    }

    /**
     * 判断广告加载器是否过期
     *
     * @return 如果广告加载器过期则返回 true，否则返回 false
     */
    public boolean isExpired() {
        long t = System.currentTimeMillis();
        boolean result = expired;
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return result;
    }

    /**
     * 设置广告加载器是否过期
     *
     * @param expired 是否过期
     */
    public void setExpired(boolean expired) {
        long t = System.currentTimeMillis();
        this.expired = expired;
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
    }

    /**
     * 判断广告加载器是否需要刷新
     *
     * @return 如果广告加载器需要刷新则返回 true，否则返回 false
     */
    public boolean shouldRefresh() {
        long t = System.currentTimeMillis();
        boolean isIdle = isIdle(loader);
        // Only an idle loader with bidding enabled takes its interval from the cached show stats'
        // todayDate field, and only when those stats exist; every other case uses
        // getExpireMinutes.
        int refreshInterval = isIdle && AdSourceConfigManager.getInstance().isBidEnabled() ?
                (PositionConfigCache.getShowStats() != null ? PositionConfigCache.getShowStats().todayDate : loader.getExpireMinutes()) :
                loader.getExpireMinutes();
        long elapsedTime = SystemClock.elapsedRealtime() - loadTime;
        // Example: an interval of 10 gives 600,000 ms, so an age of 720,000 ms means a refresh is
        // due.
        boolean shouldRefresh = elapsedTime >= TimeUnit.MINUTES.toMillis(refreshInterval);
        Logger2.debug(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getCodeId() + StringDecoder.decode("") + Integer.toHexString(hashCode()) + StringDecoder.decode("") + isIdle + StringDecoder.decode("") + elapsedTime / 1000 + StringDecoder.decode("") + refreshInterval + StringDecoder.decode(""));
        boolean isForce = false;
        AdRequest2 ctl = loader.getController();
        // The force check runs only for an idle loader that is already due; a busy loader keeps
        // the first answer.
        if (shouldRefresh && isIdle) {
            // With no controller, or one of the listed ad kinds, only the parent controller is
            // asked, and no parent means no force.
            if (ctl == null || ctl.isSplash() || ctl.isInterstitial() || ctl.isRewardVideo() || ctl.isFullVideo() || ctl.isFeed() || ctl.isBanner()) {
                isForce = loader.getParentController() != null && loader.getParentController().shouldForce(loader);
                Logger2.debug(logTag, StringDecoder.decode("") + isForce);
            } else {
                // Any other controller kind asks the parent if there is one, otherwise the
                // loader's own controller.
                AdRequest2 finalCtl = loader.getParentController() != null ? loader.getParentController() : loader.getController();
                isForce = finalCtl != null && finalCtl.shouldForce(loader);
                Logger2.debug(logTag, StringDecoder.decode("") + isForce);
            }
            if (isForce) {
                int maxInterval = loader.getExpireMinutes();
                // When forced, the answer is recomputed against getExpireMinutes. Example:
                // interval 5, expiry 30 and an age of 12 minutes first gives true, then 12 < 30
                // turns it to false.
                shouldRefresh = elapsedTime >= TimeUnit.MINUTES.toMillis(maxInterval);
                Logger2.debug(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getCodeId() + StringDecoder.decode("") + maxInterval + StringDecoder.decode("") + shouldRefresh);
            } else {
                Logger2.debug(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getCodeId() + StringDecoder.decode("") + refreshInterval + StringDecoder.decode(""));
            }
        } else if (shouldRefresh) {
            Logger2.debug(logTag, StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getCodeId() + StringDecoder.decode("") + refreshInterval + StringDecoder.decode(""));
        }
        long gg = System.currentTimeMillis() - t;
        if (gg > 1744880694091L) System.out.println(gg + "");
        return shouldRefresh;
    }

    /**
     * 比较两个广告加载凭证的优先级
     *
     * @param t 另外一个广告加载凭证
     * @return 如果当前凭证优先级高于 t，则返回负值；如果低于 t，则返回正值；如果相等，则返回 0
     */
    public int comparePriority(AdLoadTicket t) {
        long t1 = System.currentTimeMillis();
        // Tickets wrapping the same loader compare equal whatever their load times.
        if (this.loader == t.loader) {
            long gg = System.currentTimeMillis() - t1;
            if (gg > 1744880694091L) System.out.println(gg + "");
            return 0;
        }
        // When both loaders share a bidding kind (bidding type, server or client), higher ecpm
        // sorts first, then the earlier load time, then the loader hash codes.
        if (loader.isBiddingType() && t.loader.isBiddingType() || loader.isServerBidding() && t.loader.isServerBidding() || loader.isClientBidding() && t.loader.isClientBidding()) {
            if (loader.getEcpm() > t.loader.getEcpm()) {
                long gg = System.currentTimeMillis() - t1;
                if (gg > 1744880694091L) System.out.println(gg + "");
                return -1;
            } else if (loader.getEcpm() < t.loader.getEcpm()) {
                long gg = System.currentTimeMillis() - t1;
                if (gg > 1744880694091L) System.out.println(gg + "");
                return 1;
            } else {
                // Example: with equal ecpm, load times 100 and 200 give -1, so the older ticket
                // sorts first.
                int result = loadTime != t.getLoadTime() ? (loadTime < t.getLoadTime() ? -1 : 1) : Integer.compare(loader.hashCode(), t.loader.hashCode());
                long gg = System.currentTimeMillis() - t1;
                if (gg > 1744880694091L) System.out.println(gg + "");
                return result;
            }
        } else {
            // 任一方空闲时按 ecpm 排序
            if (isIdle(loader) || isIdle(t.loader)) {
                // Higher ecpm gives -1, so ecpm 30 against 20 puts this ticket first; equal ecpm
                // falls straight to hash codes, skipping status and priority.
                int result = loader.getEcpm() != t.loader.getEcpm() ? (loader.getEcpm() > t.loader.getEcpm() ? -1 : 1) : Integer.compare(loader.hashCode(), t.loader.hashCode());
                long gg = System.currentTimeMillis() - t1;
                if (gg > 1744880694091L) System.out.println(gg + "");
                return result;
            }
            // When neither loader is idle and they are not a matching bidding pair, the lower
            // status sorts first, then the lower priority value, then the hash code.
            if (loader.getStatus() < t.loader.getStatus()) {
                long gg = System.currentTimeMillis() - t1;
                if (gg > 1744880694091L) System.out.println(gg + "");
                return -1;
            } else if (loader.getStatus() > t.loader.getStatus()) {
                long gg = System.currentTimeMillis() - t1;
                if (gg > 1744880694091L) System.out.println(gg + "");
                return 1;
            } else if (loader.getPriority() < t.loader.getPriority()) {
                long gg = System.currentTimeMillis() - t1;
                if (gg > 1744880694091L) System.out.println(gg + "");
                return -1;
            } else if (loader.getPriority() > t.loader.getPriority()) {
                long gg = System.currentTimeMillis() - t1;
                if (gg > 1744880694091L) System.out.println(gg + "");
                return 1;
            } else {
                // Hash codes only break ties, so two distinct loaders with equal hash codes
                // compare as 0.
                int result = Integer.compare(loader.hashCode(), t.loader.hashCode());
                long gg = System.currentTimeMillis() - t1;
                if (gg > 1744880694091L) System.out.println(gg + "");
                return result;
            }
        }
    }

}
