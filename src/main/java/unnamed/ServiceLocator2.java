/*
 * Maps api names to implementation classes and caches one lazily made instance per name. get keys
 * both maps by the interface's canonical name, so register must use exactly that name. A name with
 * no class triggers ServiceRegistry.registerAll once before get gives up.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's service registry (missing from the first commit): each service interface is registered with its
 * implementation class, whose one instance is made on the first get.
 */
public class ServiceLocator2 {
    private static final Map<String, Class<?>> classes = new ConcurrentHashMap<>();
    private static final Map<String, Object> instances = new ConcurrentHashMap<>();

    public static void register(String apiName, Class<?> implClass) {
        classes.put(apiName, implClass);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> api) {
        String name = api.getCanonicalName();
        Object instance = instances.get(name);
        if (instance == null) {
            // The lock and the second lookup ensure that two threads never make two instances of
            // one service.
            synchronized (instances) {
                instance = instances.get(name);
                if (instance == null) {
                    if (!classes.containsKey(name)) {
                        ServiceRegistry.registerAll();
                    }
                    Class<?> impl = classes.get(name);
                    // An implementation still missing after registerAll, or a failure in
                    // newInstance, ends in an IllegalStateException; newInstance needs an
                    // accessible no-argument constructor.
                    if (impl == null) {
                        throw new IllegalStateException("no service " + name);
                    }
                    try {
                        instance = impl.newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot create service " + name, e);
                    }
                    instances.put(name, instance);
                }
            }
        }
        // The cast is unchecked: an implementation that does not implement api fails with a
        // ClassCastException at the caller.
        return (T) instance;
    }

    public static <T> T getService(Class<T> api) {
        return get(api);
    }
}
