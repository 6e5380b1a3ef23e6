/*
 * Binds each SDK interface to its implementation class in ServiceLocator2 when registerAll is
 * called.
 */
package unnamed;

public class ServiceRegistry {

    public static void registerAll() {
        register(DeviceInfo3.class, AdSdkImpl.class);
        register(DeviceInfoService.class, DeviceInfoServiceImpl.class);
        register(AdCallbacks.class, AdCallbacksImpl.class);
        register(UserService.class, UserServiceImpl.class);
        register(AccountService.class, AccountImpl.class);
    }

    /**
     * Entries are keyed by the interface's canonical name, so lookups must use that exact name.
     */
    private static void register(Class<?> apiClass, Class<?> implClass) {
        String apiName = apiClass.getCanonicalName();
        implClass.getCanonicalName();
        ServiceLocator2.register(apiName, implClass);
    }
}
