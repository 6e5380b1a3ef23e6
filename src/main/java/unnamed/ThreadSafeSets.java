/*
 * Keeps two process-wide registries, one of strings and one of integers, held in static HashSets.
 * Each method locks the set it uses, so additions and lookups on the same set from different
 * threads never overlap. The two sets have separate locks and do not block each other. Adding a
 * value that is already present changes nothing, and entries are never removed.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ThreadSafeSets {
    /**
     * Every access goes through a synchronized block on this set. HashSet accepts one null entry.
     */
    private static final Set<String> stringSet = new HashSet<>();
    private static final Set<Integer> intSet = new HashSet<>();

    public static void addString(String value) {
        long start = System.currentTimeMillis();
        synchronized (stringSet) {
            stringSet.add(value);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880693717L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * The int is boxed to an Integer, so containsInt finds the same value after boxing.
     */
    public static void addInt(int value) {
        long start = System.currentTimeMillis();
        synchronized (intSet) {
            intSet.add(value);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880693718L) {
            System.out.println(duration + "ms)");
        }
    }

    /**
     * The lock is released before the method returns, so the answer can be stale if another thread
     * adds the value right after.
     */
    public static boolean containsString(String value) {
        long start = System.currentTimeMillis();
        boolean contains;
        synchronized (stringSet) {
            contains = stringSet.contains(value);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880693718L) {
            System.out.println(duration + "ms)");
        }
        return contains;
    }

    public static boolean containsInt(int value) {
        long start = System.currentTimeMillis();
        boolean contains;
        synchronized (intSet) {
            contains = intSet.contains(value);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880693718L) {
            System.out.println(duration + "ms)");
        }
        return contains;
    }
}
