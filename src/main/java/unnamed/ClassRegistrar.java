/*
 * Registers five class pairs with ServiceLocator2, each keyed by the canonical name of the first
 * class and mapped to the second class object.
 */
package unnamed;

/*
 * 将接口类的规范名与对应的实现类注册到 ServiceLocator2
 * */
public class ClassRegistrar {
    public static void registerAll() {
        long startTime = System.currentTimeMillis();
        
        registerPair(AdRequester.class, AlipayPlugin.class);
        
        registerPair(BillingApi.class, InnerBuyImpl.class);
        
        registerPair(AccountService.class, AccountImpl.class);
        
        registerPair(StatsService.class, StatsImpl.class);
        
        registerPair(AdService.class, AdServiceImpl.class);
        
        
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700756L) {
            System.out.println(duration + "ms)");
        }
    }

    private static void registerPair(final Class<?> cls, Class<?> clazz) {
        long startTime = System.currentTimeMillis();
        
        // The key is the canonical name string, so later lookups must use that same fully
        // qualified name, not a simple name or the Class object.
        String canonicalName = cls.getCanonicalName();
        clazz.getCanonicalName();
        ServiceLocator2.register(canonicalName, clazz);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700756L) {
            System.out.println(duration + "ms)");
        }
    }
}
