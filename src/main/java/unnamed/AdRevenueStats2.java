/*
 * Keeps a running, persisted tally of ad revenue per impression. The constructor restores the show
 * count, the revenue sum and the last derived value from a JSON snapshot in MMKV, and loadAd feeds
 * each impression's ecpm into requestEcpm. requestEcpm drops the event when the user has been
 * inactive for over a day; otherwise it hands the amount to AdRevenueStats.notifyDecimal, whose
 * callback runs recordRevenue. recordRevenue updates the counters under a write lock, derives a
 * rounded value, reports a change through the callback and writes a new snapshot back to storage.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueStats2 implements AdImpressionListener {
    /**
     * Only the write side is taken, in recordRevenue, so the count, the sums and the stored
     * snapshot change together.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private BigDecimal totalRevenue;
    /**
     * Holds the last derived value (sum ×100 /1000). It is stored as accumulativeARPU and compared
     * with each new value to decide whether to call back.
     */
    private BigDecimal ecpm;
    private static final String storeKey;
    private int showCount = 0;
    private final MMKV storage;

    private static final String logTag;

    public AdRevenueStats2() {
        storage = MmkvLoader.getMmkv(StringDecoder.decode(""));
        // An empty or absent string leaves the fields unset, and they fall to the zero defaults
        // below; a parsed snapshot sets all three.
        String snapshotJson = storage.decodeString(
                StringDecoder.decode(""),
                null
        );

        if (!TextUtils.isEmpty(snapshotJson)) {
            RevenueSnapshot snapshot = JSON.parseObject(
                    snapshotJson,
                    RevenueSnapshot.class
            );
            if (snapshot != null) {
                showCount = snapshot.currentShowCount;
                totalRevenue = new BigDecimal(snapshot.accumulativeEcpm);
                ecpm = new BigDecimal(snapshot.accumulativeArpu);
            }
        }

        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }
        if (ecpm == null) {
            ecpm = new BigDecimal(0);
        }
    }

    /**
     * Without a UserService the inactivity check is skipped, and every event is forwarded.
     */
    private void requestEcpm(String adId, double revenue, AdImpressionListener.Callback2 callback) {
        UserService userService = ServiceLocator2.get(
                UserService.class
        );

        if (userService != null) {
            long lastActiveTime = userService.getLastActiveTime();
            // Example: a last activity 25 hours ago gives 90000000 ms, which is above the one-day
            // limit, so the totals stay untouched.
            long interval = System.currentTimeMillis() - lastActiveTime;

            // 超过一天不再统计
            if (interval > 86400000L) {
                Logger.log(logTag, StringDecoder.decode(""));
                return;
            }
        }

        // The increment reaches recordRevenue as a BigDecimal through the notifyDecimal callback,
        // with adId, userService and callback captured for it.
        AdRevenueStats
                .getInstance()
                .notifyDecimal(
                        revenue,
                        snapshot -> recordRevenue(
                                adId,
                                userService,
                                callback,
                                snapshot
                        )
                );
    }

    public static class RevenueSnapshot {
        @JSONField(name = "currentAdShowCount")
        public int currentShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        private RevenueSnapshot() {
        }

        public static String toJson(
                int showCount,
                String totalRevenue,
                String ecpm
        ) {
            RevenueSnapshot snapshot = new RevenueSnapshot();
            snapshot.currentShowCount = showCount;
            snapshot.accumulativeEcpm = totalRevenue;
            snapshot.accumulativeArpu = ecpm;
            return JSON.toJSONString(snapshot);
        }
    }

    private void recordRevenue(
            String adId,
            UserService userService,
            AdImpressionListener.Callback2 callback,
            BigDecimal revenueIncrement
    ) {
        lock.writeLock()
                .lock();

        try {
            Logger.log(logTag, StringDecoder.decode("") + adId);
            Logger.log(logTag, StringDecoder.decode("") + revenueIncrement);
            Logger.log(logTag, StringDecoder.decode("") + showCount);
            Logger.log(logTag, StringDecoder.decode("") + totalRevenue.toString());
            Logger.log(logTag, StringDecoder.decode("") + ecpm.toString());

            showCount++;
            totalRevenue = totalRevenue.add(revenueIncrement);

            Logger.log(logTag, StringDecoder.decode("") + showCount);
            Logger.log(logTag, StringDecoder.decode("") + totalRevenue.toString());

            // 累计eCPM ×100 /1000，保留3位小数向上取整
            BigDecimal adArpu =
                    totalRevenue.multiply(
                                    BigDecimal.valueOf(100L)
                            )
                            .divide(
                                    BigDecimal.valueOf(1000L),
                                    3,
                                    RoundingMode.UP
                            );

            // Example: a sum of 12.3456 becomes 1234.56, then 1.23456, and rounding up at three
            // decimals gives 1.235.
            Logger.log(logTag, StringDecoder.decode("") + adArpu.toString());

            if (userService != null) {
                long lastActiveTime = userService.getLastActiveTime();

                if (System.currentTimeMillis() - lastActiveTime <= 86400000L) {
                    // compareTo ignores scale, so 1.230 and 1.23 count as unchanged. Only a
                    // differing value, within a day of the last activity, reaches
                    // callback.onError.
                    if (adArpu.compareTo(ecpm) != 0) {
                        Logger.log(logTag, StringDecoder.decode(""));
                        if (callback != null) {
                            callback.onError(
                                    adArpu.toString()
                            );
                        }
                    }
                } else {
                    Logger.log(logTag, StringDecoder.decode(""));
                }
            }

            Logger.log(logTag, StringDecoder.decode(""));

            // The new value is kept and persisted even when the inactivity branch skipped the
            // callback, so the next comparison starts from it.
            ecpm = adArpu;
            String snapshotJson = RevenueSnapshot.toJson(
                    showCount,
                    totalRevenue.toString(),
                    ecpm.toString()
            );

            storage.encode(
                    storeKey,
                    snapshotJson
            );

        } finally {
            // Released in finally, so a failing log, JSON or storage call cannot leave the write
            // lock held.
            lock.writeLock().unlock();
        }
    }

    @Override
    public void loadAd(AdLoader adError, AdImpressionListener.Callback2 callback) {
        // The loader's ad id and ecpm become this impression's id and revenue increment.
        requestEcpm(adError.getAdId(), adError.getEcpm(), callback);
    }

    @Override
    public void setLoadErrorListener(AdImpressionListener.Callback2 callback) {

    }

    @Override
    public int getAdType() {
        return 10029;
    }

    static {
        logTag = StringDecoder.decode("");
        storeKey = StringDecoder.decode("");
    }
}
