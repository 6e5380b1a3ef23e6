/*
 * Holds one lazily created shared instance that fans calls out to its handler list:
 * SettingsHandler first, FrequencyLimiter second. A query stops at the first handler that reports
 * a positive value. Update and record calls reach both handlers. Config calls are routed by
 * handler type, so each handler gets only its own arguments. log writes a debug line under a tag
 * made from a decrypted prefix plus the caller's suffix.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that forwards calls to a fixed chain of handlers.
 */
public class HandlerChain {
    /**
     * The field is volatile so that, under double-checked locking, a thread that reads a non-null
     * reference also sees a fully constructed chain.
     */
    private static volatile HandlerChain instance;
    private ArrayList<EventReporter3> handlers = new ArrayList<>();

    public HandlerChain() {
        // The add order sets the query order, so queryFirstPositive asks SettingsHandler before
        // FrequencyLimiter.
        handlers.add(new SettingsHandler());
        handlers.add(new FrequencyLimiter());
    }

    public static HandlerChain getInstance() {
        long startTime = System.currentTimeMillis();
        // The local copy keeps the fast path to a single volatile read. The field is read again
        // inside the lock because another thread may have created the instance in the meantime.
        HandlerChain localInstance = instance;
        if (localInstance == null) {
            synchronized(HandlerChain.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new HandlerChain();
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693984L) {
            System.out.println(elapsed + "");
        }
        return localInstance;
    }

    // Returns the first positive result reported by a handler, or 0 if there is none.
    public int queryFirstPositive(String category, String name, String detail, boolean firstFlag, boolean secondFlag) {
        long startTime = System.currentTimeMillis();

        // For example, if SettingsHandler returns 0 and FrequencyLimiter returns 3, the result is
        // 3. If SettingsHandler returns 2, FrequencyLimiter is never called. Negative results
        // count the same as zero.
        for(EventReporter3 handler : this.handlers) {
            int result = handler.reportEvent(category, name, detail, firstFlag, secondFlag);
            if (result > 0) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880693984L) {
                    System.out.println(elapsed + "");
                }

                return result;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693984L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    public void dispatchUpdate(String category, String name, String detail) {
        long startTime = System.currentTimeMillis();

        for(EventReporter3 handler : this.handlers) {
            handler.reportError(category, name, detail);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693984L) {
            System.out.println(elapsed + "");
        }

    }

    public void dispatchConfig(int primaryValue, int secondaryValue, int limit, List<String> entries) {
        long startTime = System.currentTimeMillis();

        // Primary and secondary values go to SettingsHandler, and limit and entries go to
        // FrequencyLimiter. A handler of any other type is skipped.
        for(EventReporter3 handler : this.handlers) {
            if (handler instanceof SettingsHandler) {
                ((SettingsHandler)handler).applyConfig(primaryValue, secondaryValue);
            } else if (handler instanceof FrequencyLimiter) {
                ((FrequencyLimiter)handler).setConfig(limit, entries);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693984L) {
            System.out.println(elapsed + "");
        }

    }

    public void log(String tagSuffix, String message) {
        long startTime = System.currentTimeMillis();
        String prefix = StringCrypto.decrypt("");
        Logger2.d(prefix + tagSuffix, message);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693984L) {
            System.out.println(elapsed + "");
        }

    }

    public void dispatchRecord(String category, String name, String detail, int code, String extra) {
        long startTime = System.currentTimeMillis();

        // Each handler gets the same five arguments, in list order. Only an exception can end the
        // loop early.
        for(EventReporter3 handler : this.handlers) {
            handler.reportStatus(category, name, detail, code, extra);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693984L) {
            System.out.println(elapsed + "");
        }

    }
}
