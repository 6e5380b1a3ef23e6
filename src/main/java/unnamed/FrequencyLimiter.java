/*
 * Tracks keys that got status code 20001 with a matching tag, and for those keys makes reportEvent
 * return 5 with a configurable percentage chance, and 0 otherwise. setConfig must be called first:
 * until it supplies a non-empty package list, enabled stays false and both report methods return
 * early. reportStatus adds keys to recordedKeys or removes them, and refreshDay clears that set
 * when the day of month changes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 频次控制。
 *
 * 流程：
 * - 状态上报的code为20001且标记匹配时记录key，否则移除该key
 * - 事件上报时若key已被记录，以percentage%概率返回5，否则返回0
 * - 每天重置记录集合
 */
public class FrequencyLimiter implements EventReporter3 {
    private final int targetCode = 20001;
    private final String tagName = StringDecoder.decrypt("");
    private List<String> allowedPackages; // 允许的包名列表
    /**
     * -1 means not yet set, so the first refreshDay call only stores today and clears nothing.
     */
    private int currentDay = -1; // 当前日期（月中的第几天）
    private Set<String> recordedKeys = new HashSet<>(); // 被记录的 key
    private int percentage; // 返回5的概率百分比
    private boolean enabled = false; // 是否启用

    /**
     * Returns the key unchanged; reportStatus and reportEvent both pass keys through it, so any
     * change here must keep their add, remove and contains calls matching.
     */
    private String normalizeKey(String key) {
        return key;
    }

    /**
     * 刷新当天日期，日期变化时清除历史记录。
     */
    private void refreshDay() {

        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (currentDay == -1) {
            currentDay = today;
            return;
        }
        if (currentDay != today) {
            recordedKeys.clear();
            currentDay = today;
        }
    }

    // 不处理
    @Override
    public void reportError(String keyC, String type, String errorName) {

    }

    /**
     * 注入百分比配置和允许的包名列表。
     *
     * @param percentage 返回5的概率百分比
     * @param packages   允许应用频次控制的包名列表，为空时禁用全局功能
     */
    public void setConfig(int percentage, List<String> packages) {
        this.percentage = percentage;
        this.allowedPackages = packages;
        //如果AllowedPackages为空，说明全局功能被禁用
        this.enabled = !(allowedPackages == null) && allowedPackages.size() > 0;
        String packagesLog = packages == null ? StringDecoder.decrypt("") : packages.toString();
        HandlerChain.getInstance().log(StringDecoder.decrypt(""),
                StringDecoder.decrypt("") + percentage + StringDecoder.decrypt("") + packagesLog + StringDecoder.decrypt("") + (enabled ? StringDecoder.decrypt("") : StringDecoder.decrypt("")) + StringDecoder.decrypt(""));

    }

    /**
     * 频次控制判断入口。
     * 若该key已被记录，以percentage百分比概率返回5，否则返回0。
     */
    @Override
    public int reportEvent(String keyC, String type, String errorType, boolean selectedA, boolean selectedB) {

        if (!enabled)
            return 0;
        if (!StringDecoder.decrypt("").equals(type))
            return 0;
        if (selectedA || selectedB)
            return 0;
        // errorType must itself appear in the allowed list; an empty or absent value always gives
        // 0.
        if (TextUtils.isEmpty(errorType) || allowedPackages == null || !allowedPackages.contains(errorType))
            return 0;
        refreshDay(); // 检查日期是否需要重置
        String normalizedKeyC = normalizeKey(keyC); // 归一化keyC
        boolean reported = recordedKeys.contains(normalizedKeyC); // 该key是否已被记录
        if (reported) {
            // 以percentage百分比概率返回5
            Random random = new Random();
            // nextInt(100) yields 0 to 99, so a percentage of 30 passes on 30 of the 100 values, 0
            // or less never passes, and 100 or more always passes.
            boolean isPass = random.nextInt(100) < percentage;
            if (isPass) {
                HandlerChain.getInstance().log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + keyC);
                return 5;
            } else {
                HandlerChain.getInstance().log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + keyC);
            }
        }
        return 0;
    }

    @Override
    public void reportStatus(String errorListKey, String errorList, String type, int code, String firstError) {
        if (!enabled)
            return;
        if (!StringDecoder.decrypt("").equals(type))
            return;
        refreshDay();
        // A matching code and tag records the key; any other status for the same key removes it,
        // so one differing report cancels an earlier record.
        if (code == targetCode && tagName.equals(firstError)) {
            String normalizedKeyC = normalizeKey(errorList); // 归一化key
            // add returns false for a key already present, so the log is written only when the key
            // is new.
            if (recordedKeys.add(normalizedKeyC)) { // 添加到记录集合
                HandlerChain.getInstance().log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + errorList + "   " + errorListKey);
            }
        } else {
            String normalizedKeyC = normalizeKey(errorList); // 归一化key
            boolean remove = recordedKeys.remove(normalizedKeyC);
            if (remove) {
                HandlerChain.getInstance().log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + errorList + "   " + errorListKey + code + "  " + firstError);
            }
        }
    }
}
