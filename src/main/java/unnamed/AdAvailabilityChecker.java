package unnamed;

/**
 * 广告可用性检查器。
 */
public interface AdAvailabilityChecker extends AdVisitableBase {

    /**
     * 判断是否可用。
     * @return 为 true 表示可用。
     */
    boolean checkAvailable();
}
