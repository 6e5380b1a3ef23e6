/*
 * Keeps named DevThreadPool instances so that callers asking for the same key or thread count
 * share one pool. Pools are created on first request and cached. For named keys the size or type
 * comes from a config map filled beforehand with putConfig or addConfigs. Keys with no usable
 * config get a shared default pool sized for CPU-bound work.
 */
package unnamed;

import dev.utils.common.thread.DevThreadPool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ThreadPoolManager {

    private ThreadPoolManager() {
    }

    private static final DevThreadPool defaultPool = new DevThreadPool(DevThreadPool.DevThreadPoolType.CALC_CPU);
    /**
     * Cache of created pools; getPool and getPoolByKey use it under the class lock.
     */
    private static final Map<String, DevThreadPool> pools = new LinkedHashMap<>();
    /**
     * Config values may be a DevThreadPoolType, an Integer thread count, or a numeric String;
     * getPoolByKey interprets them.
     */
    private static final Map<String, Object> configs = new HashMap<>();

    public static void addConfigs(final Map<String, Object> mapConfigs) {
        if (mapConfigs != null) {
            configs.putAll(mapConfigs);
        }
    }

    public static void removeConfig(final String key) {
        configs.remove(key);
    }

    public static void putConfig(final String key, final Object object) {
        configs.put(key, object);
    }

    public static synchronized DevThreadPool getPool(final int threadNumber) {
        // getPool(4) uses key "n_4", so later calls with 4 return the same pool, and
        // getPoolByKey("n_4") finds it as well.
        String key = "n_" + threadNumber;
        DevThreadPool pool = pools.get(key);
        if (pool != null) return pool;
        pool = new DevThreadPool(threadNumber);
        pools.put(key, pool);
        return pool;
    }

    public static synchronized DevThreadPool getPoolByKey(final String key) {
        DevThreadPool pool = pools.get(key);
        if (pool != null) return pool;
        // The config is consulted only when no pool is cached under this key, so changing a config
        // later does not affect an existing pool.
        Object object = configs.get(key);
        if (object != null) {
            try {
                if (object instanceof DevThreadPool.DevThreadPoolType) {
                    pool = new DevThreadPool((DevThreadPool.DevThreadPoolType) object);
                } else if (object instanceof Integer) {
                    pool = new DevThreadPool((int) object);
                } else {
                    // Any other value is cast to String and parsed; for example "8" gives an
                    // 8-thread pool.
                    pool = new DevThreadPool(Integer.parseInt((String) object));
                }
                pools.put(key, pool);
                return pool;
            } catch (Exception e) {
                // A non-String value or unparsable text falls back to the default pool without
                // caching it, so the next call reads the config again.
                return defaultPool;
            }
        }
        return defaultPool;
    }
}
