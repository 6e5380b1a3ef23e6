/*
 * Keeps a per-day ad revenue tally in one process-wide instance. loadAd takes a String and a
 * double from an AdLoader, notifyDecimal turns the double into a BigDecimal, and accumulateRevenue
 * adds it to a running total under a write lock. After each addition it derives a figure from the
 * total (total × 100 / 1000, three decimals, rounded up). It passes that figure to the listener's
 * onError when the figure changed and isShownToday() holds, then saves the count, total, figure
 * and date as JSON in MMKV. The constructor restores these fields from a stored JSON record, and
 * the first addition on a new formatted day zeroes them first.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Implements AdRequester2 so it can stand where an ad requester is expected; loadAd here records
 * revenue and does not load anything.
 */
public class AdRevenueStats implements AdRequester2 {
    private static final String logTag = StringCrypto.decrypt("");
   
    private static final String ecpmKey = StringCrypto.decrypt("");
    private static final String lastDateKey = StringCrypto.decrypt("");
    private static final String recordKey = StringCrypto.decrypt("");

    /**
     * accumulateRevenue holds the write lock across the reset, addition, notification and save, so
     * concurrent updates cannot interleave.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            StringCrypto.decrypt(""),
            Locale.getDefault()
    );
    /**
     * MMKV instance from KeyValueStore2 that holds both the day marker read by isShownToday and
     * the JSON record.
     */
    private final MMKV storage = KeyValueStore2.ecpmKey(StringCrypto.decrypt(""));

    /**
     * Number of values added since the last daily reset.
     */
    private int showCount = 0;
    /**
     * Formatted date of the last accumulateRevenue call; while null or empty, isSameDay returns
     * false, which forces a reset on the next addition.
     */
    private String lastUpdateDate;
    /**
     * Sum of today's values, kept as BigDecimal so repeated additions do not drift.
     */
    private BigDecimal totalRevenue;
    /**
     * Last derived figure (scale 3); each new figure is compared against it to decide whether the
     * listener is called.
     */
    private BigDecimal cacheDayRevenue;

    /**
     * Delegates to SingletonHolder, so the first call triggers construction and the stored record
     * is read then.
     */
    public static AdRevenueStats getInstance() {
        long bgetTime = System.currentTimeMillis();
        AdRevenueStats revenueStats= SingletonHolder.getInstance();
        long usedTime = System.currentTimeMillis() - bgetTime;   // 耗时
        if (usedTime > 1744880694192L) {
            System.out.println(usedTime + "");
        }
        return revenueStats;
    }

    @Override
    public void setLoadErrorListener(LoadErrorListener listener) {
        long bsetTime = System.currentTimeMillis();
     
        long usedTime = System.currentTimeMillis() - bsetTime;   // 耗时
        if (usedTime > 1744880694191L) {
            System.out.println(usedTime + "");
        }
    }

    @Override
    public void loadAd(AdLoader adLoader, LoadErrorListener listener) {
        long bloadTime = System.currentTimeMillis();
        // A null loader is ignored: nothing is added, stored or reported.
        if (adLoader == null) {
            long usedTime = System.currentTimeMillis() - bloadTime;   // 耗时
            if (usedTime > 1744880694191L) {
                System.out.println(usedTime + "");
            }
            return;
        }
        // The two AdLoader accessors supply the String that only appears in log lines and the
        // double that is added to the total.
        recordRevenue(
                adLoader.曓垜曓垜嚫(),
                adLoader.曓曓嚫曓(),
                listener
        );
        long usedTime = System.currentTimeMillis() - bloadTime;   // 耗时
        if (usedTime > 1744880694191L) {
            System.out.println(usedTime + "");
        }
    }

    @Override
    public int getAdType() {
        long bgetTime = System.currentTimeMillis();
        long usedTime = System.currentTimeMillis() - bgetTime;   // 耗时
        if (usedTime > 1744880694191L) {
            System.out.println(usedTime + "");
        }
        return 10;
    }

    /**
     * Converts the double through notifyDecimal and hands the result synchronously to
     * accumulateRevenue on the same thread.
     */
    private void recordRevenue(String ecpmKey, double ecpmvalue, LoadErrorListener errorCallback) {
        long brecordTime = System.currentTimeMillis();
        notifyDecimal(ecpmvalue, value ->
                accumulateRevenue(ecpmKey, errorCallback, value)
        );
        long usedTime = System.currentTimeMillis() - brecordTime;   // 耗时
        if (usedTime > 1744880694191L) {
            System.out.println(usedTime + "");
        }
    }

    /**
     * Uses a stored date marker that is separate from lastUpdateDate. If the marker is missing or
     * empty, it writes today's date and returns true, so the very first check counts as today.
     * Otherwise it returns true only when the marker equals today's formatted date.
     */
    private boolean isShownToday() {
        long bisTime = System.currentTimeMillis();
        String savedDate = storage.getString(lastDateKey, null);

        if (TextUtils.isEmpty(savedDate)) {
            storage.putString(lastDateKey, dateFormat.format(System.currentTimeMillis()));
            long usedTime = System.currentTimeMillis() - bisTime;   // 耗时
            if (usedTime > 1744880694191L) {
                System.out.println(usedTime + "");
            }
            return true;
        }
        boolean sameDate = savedDate.equals(
                dateFormat.format(System.currentTimeMillis())
        );
        long usedTime = System.currentTimeMillis() - bisTime;   // 耗时
        if (usedTime > 1744880694191L) {
            System.out.println(usedTime + "");
        }
        return sameDate;
    }

    /**
     * The unlock is in finally, so an exception thrown by the listener or by storage still
     * releases the write lock. Note that the listener is called while the lock is held.
     */
    private void accumulateRevenue(String ecpmKey, LoadErrorListener errorCallback, BigDecimal ecpmValue) {
        long baccumulateTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            String traceLog = logTag;
            Logger2.recordRevenue(traceLog, StringCrypto.decrypt("") + ecpmKey);
            Logger2.recordRevenue(traceLog, StringCrypto.decrypt("") + ecpmValue);

            // 跨天数据重置
            if (!isSameDay(lastUpdateDate)) {
                // Runs when lastUpdateDate is empty or names another day, e.g. on the first update
                // with no stored record, or on the first update of a new day.
                showCount = 0;
                totalRevenue = new BigDecimal(0);
                cacheDayRevenue = new BigDecimal(0);
            }
            Logger2.recordRevenue(traceLog, StringCrypto.decrypt("") + showCount);
            Logger2.recordRevenue(traceLog, StringCrypto.decrypt("") + totalRevenue.toString());
            Logger2.recordRevenue(traceLog, StringCrypto.decrypt("") + cacheDayRevenue.toString());


            // 数据累加
            showCount++;
            totalRevenue = totalRevenue.add(ecpmValue);

            Logger2.recordRevenue(traceLog, StringCrypto.decrypt("") + showCount);
            Logger2.recordRevenue(traceLog, StringCrypto.decrypt("") + totalRevenue.toString());


            // 计算ARPU
            BigDecimal currentArpu = totalRevenue.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            Logger2.recordRevenue(traceLog, StringCrypto.decrypt("") + currentArpu.toString());

            // The listener can only be called on this branch; the else branch just logs, and the
            // cache and record below are updated either way.
            if (isShownToday()) {
                Logger2.recordRevenue(traceLog, StringCrypto.decrypt(""));
                // compareTo ignores scale, so 1.250 and 1.25 count as equal. Because a reset sets
                // the cache to 0, the first nonzero figure of a new day always triggers the
                // callback, which receives a string such as "0.334".
                if (currentArpu.compareTo(cacheDayRevenue) != 0) {
                    Logger2.recordRevenue(traceLog, StringCrypto.decrypt(""));
                    if (errorCallback != null) {
                        errorCallback.onError(currentArpu.toString());
                    }
                }
            } else {
                Logger2.recordRevenue(traceLog, StringCrypto.decrypt(""));
            }
            Logger2.recordRevenue(traceLog, StringCrypto.decrypt(""));
            // Overwritten whether or not the listener fired, so the next comparison is against
            // this call's figure.
            cacheDayRevenue = currentArpu;
            // Stamping today here makes the next call on the same day skip the reset.
            lastUpdateDate = dateFormat.format(System.currentTimeMillis());

            // The constructor reads the JSON fields back in the same roles: count, total, figure,
            // then date.
            String record = RevenueRecord.toJson(
                    showCount,
                    totalRevenue.toString(),
                    cacheDayRevenue.toString(),
                    lastUpdateDate
            );
            // Replaces the single record each time; earlier values are not kept.
            storage.putString(recordKey, record);
        } finally {
            lock.writeLock().unlock();
            long usedTime = System.currentTimeMillis() - baccumulateTime;   // 耗时
            if (usedTime > 1744880694192L) {
                System.out.println(usedTime + "");
            }
        }
    }

    /**
     * BigDecimal is immutable, so callers cannot change the cached figure through the returned
     * reference.
     */
    public BigDecimal getCacheDayRevenue() {
        long bgetTime = System.currentTimeMillis();
        BigDecimal BigDecimal= cacheDayRevenue;
        long usedTime = System.currentTimeMillis() - bgetTime;   // 耗时
        if (usedTime > 1744880694191L) {
            System.out.println(usedTime + "");
        }
        return BigDecimal;

    }

    /**
     * Null or empty input returns false instead of throwing; any other input is compared as a
     * string with today's formatted date.
     */
    private boolean isSameDay(String dateStr) {
        long bisTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(dateStr)) {
            long usedTime = System.currentTimeMillis() - bisTime;   // 耗时
            if (usedTime > 1744880694191L) {
                System.out.println(usedTime + "");
            }
            return false;
        }
        boolean sameDay = dateStr.equals(
                dateFormat.format(System.currentTimeMillis())
        );
        long usedTime = System.currentTimeMillis() - bisTime;   // 耗时
        if (usedTime > 1744880694191L) {
            System.out.println(usedTime + "");
        }
        return sameDay;
    }

    /**
     * Private, so instances come only from SingletonHolder. The stored amount strings must parse
     * as decimals, or the BigDecimal constructor throws and construction fails.
     */
    private AdRevenueStats() {
        // 初始化数据加载
        String recordJson = storage.getString(StringCrypto.decrypt(""), null);
        if (!TextUtils.isEmpty(recordJson)) {
            RevenueRecord record = JSON.parseObject(recordJson, RevenueRecord.class);
            if (record != null) {
                showCount = record.showCount;
                totalRevenue = new BigDecimal(record.accumulativeEcpm);
                cacheDayRevenue = new BigDecimal(record.accumulativeArpu);
                lastUpdateDate = record.cacheDayArpu;
            }
        }

        // 初始化默认值
        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }
        if (cacheDayRevenue == null) {
            cacheDayRevenue = new BigDecimal(0);
        }
    }

    /**
     * The JVM initializes this nested class on first access, so INSTANCE is built lazily and
     * exactly once.
     */
    public static class SingletonHolder {
        private static final AdRevenueStats INSTANCE = new AdRevenueStats();

        private SingletonHolder() {}

        public static AdRevenueStats getInstance() {
            long bgetTime = System.currentTimeMillis();
            AdRevenueStats adRevenueStats= SingletonHolder.INSTANCE;
            long usedTime = System.currentTimeMillis() - bgetTime;   // 耗时
            if (usedTime > 1744880694191L) {
                System.out.println(usedTime + "");
            }
            return adRevenueStats;
        }
    }

    public static class RevenueRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        private RevenueRecord() {}

        public static String toJson(int count, String ecpm, String arpu, String date) {
            long bstartTime = System.currentTimeMillis();
            RevenueRecord record = new RevenueRecord();
            record.showCount = count;
            record.accumulativeEcpm = ecpm;
            record.accumulativeArpu = arpu;
            record.cacheDayArpu = date;
            String json= JSON.toJSONString(record);
            long usedTime = System.currentTimeMillis() - bstartTime;   // 耗时
            if (usedTime > 1744880694190L) {
                System.out.println(usedTime + "");
            }
            return json;

        }
    }

    /**
     * Single-method interface, so recordRevenue can pass a lambda to notifyDecimal.
     */
    public interface DecimalCallback {
        void accept(BigDecimal value);
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than its
     * long binary expansion. NaN or an infinite value makes it throw NumberFormatException. The
     * callback runs before this method returns.
     */
    public void notifyDecimal(double value, DecimalCallback callback) {
        long bnotifyTime = System.currentTimeMillis();
        callback.accept(BigDecimal.valueOf(value));
        long usedTime = System.currentTimeMillis() - bnotifyTime;   // 耗时
        if (usedTime > 1744880694191L) {
            System.out.println(usedTime + "");
        }
    }


}
