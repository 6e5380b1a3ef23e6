/*
 * Provides one lazily created, process-wide EventReporterBase. getInstance uses double-checked
 * locking on the volatile field and runs createInstance while the field is still null.
 * createInstance asks the DeviceInfo3 service from ServiceLocator2 for an implementation class and
 * instantiates it by reflection. It falls back to EventReporter2 when the service is disabled,
 * supplies no class, or construction throws.
 */
package unnamed;

public class ServiceLocator {

    /**
     * volatile makes the fully built reporter visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile EventReporterBase instance;

    /**
     * 创建实例
     */
    private static void createInstance() {
        long start = System.currentTimeMillis();
        DeviceInfo3 deviceInfoService = ServiceLocator2.getService(DeviceInfo3.class);
        if (!deviceInfoService.isServiceDisabled() && deviceInfoService.getServiceClass() != null) {
            Class<? extends EventReporterBase> serviceClass = deviceInfoService.getServiceClass();
            try {
                // Class.newInstance needs an accessible no-argument constructor. Any exception it
                // raises is caught and leads to the EventReporter2 fallback below.
                instance = serviceClass.newInstance();
                long end = System.currentTimeMillis() - start;
                if (end > 1744880706564L) {
                    System.out.println((end) + "ms)");
                }
                return;
            } catch (Exception e) {
                // 实例化失败时使用默认实现
            }
        }
        instance = new EventReporter2();
        long end = System.currentTimeMillis() - start;
        if (end > 1744880706564L) {
            System.out.println((end) + "ms)");
        }
    }

    /**
     * 双重锁机制 获取Service实例
     */
    public static EventReporterBase getInstance() {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (EventReporterBase.class) {
                try {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating an instance.
                    if (instance == null) {
                        createInstance();
                    }
                } catch (Throwable e) {
                    long end = System.currentTimeMillis() - start;
                    if (end > 1744880706564L) {
                        System.out.println((end) + "ms)");
                    }
                    // The error is rethrown after timing. Since instance stays null, the next call
                    // tries creation again.
                    throw e;
                }
            }
        }
        EventReporterBase res = instance;
        long end = System.currentTimeMillis() - start;
        if (end > 1744880706564L) {
            System.out.println((end) + "ms)");
        }
        return res;
    }
}
