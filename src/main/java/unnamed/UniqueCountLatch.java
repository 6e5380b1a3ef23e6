/*
 * Lets threads wait until a set number of distinct int marks has been reported, however often any
 * mark repeats. Reporters call markArrived; waiters block in awaitAll or awaitTimeout.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 初始化统计数量和唯一标记集合
 * 使用synchronized修饰的markArrived方法，只有未标记过的标记才会被记录并在CountDownLatch中进行减1操作，
 * 保证相同标记只会被计数一次。
 */
public class UniqueCountLatch {

    private final CountDownLatch latch;
    /**
     * SparseBooleanArray is not thread-safe; it is only reached through markSeen and isSeen, which
     * only markArrived calls while holding the lock.
     */
    private final SparseBooleanArray seenIds;


    /**
     * A negative count makes CountDownLatch throw IllegalArgumentException; zero gives a latch
     * that is open from the start.
     */
    public UniqueCountLatch(int count) {
        latch = new CountDownLatch(count);
        seenIds = new SparseBooleanArray();
    }


    private void markSeen(int mark) {
        long startTime = System.currentTimeMillis();
        seenIds.put(mark, true);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880694241L) {
            System.out.println(cost + "ms)");
        }
    }


    private boolean isSeen(int mark) {
        long startTime = System.currentTimeMillis();
        boolean isSeen = seenIds.get(mark);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880694241L) {
            System.out.println(cost + "ms)");
        }
        return isSeen;
    }


    /**
     * Check and record must happen under one lock, or two threads with the same new mark could
     * both count down. With count 2, marks 7, 7, 9 count once at the first 7, skip the second and
     * open the latch at 9.
     */
    public synchronized void markArrived(int identityHashCode) {
        long startTime = System.currentTimeMillis();
        boolean isSeen = isSeen(identityHashCode);
        if (!isSeen) {
            markSeen(identityHashCode);
            latch.countDown();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880694241L) {
            System.out.println(cost + "ms)");
        }
    }


    public void awaitAll() throws Exception {
        long startTime = System.currentTimeMillis();
        latch.await();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880694241L) {
            System.out.println(cost + "ms)");
        }
    }


    public boolean awaitTimeout(long timeout, TimeUnit unit) throws Exception {
        long startTime = System.currentTimeMillis();
        boolean reached = this.latch.await(timeout, unit);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880694241L) {
            System.out.println(cost + "ms)");
        }
        return reached;
    }
}
