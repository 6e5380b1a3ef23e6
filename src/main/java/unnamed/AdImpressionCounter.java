/*
 * Counts ad requests of types 6 and 4 and keeps the running total in an MMKV store, so the count
 * carries over to new instances. The constructor loads the saved total. Each qualifying loadAd
 * call raises the total under a write lock, logs it, passes it to the given listener as a string,
 * and writes it back. A null loader, or any other ad type, leaves the count alone.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdImpressionCounter implements AdRequester2 {
    private static final String TAG = StringCrypto.decrypt("");
    private static final String COUNT_KEY = StringCrypto.decrypt("");
    private static final String ID_KEY = StringCrypto.decrypt("");
    /**
     * Changed only inside loadAd's write lock; the constructor seeds it from the store.
     */
    private int showCount;
    private final MMKV store;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public AdImpressionCounter() {
        this.store = KeyValueStore2.getStore(StringCrypto.decrypt(""));
        // Restores the saved total, defaulting to 0 when nothing is stored.
        this.showCount = this.store.getInt(StringCrypto.decrypt(""), 0);
    }

    @Override
    public void loadAd(AdLoader loader, AdRequester2.LoadErrorListener listener) {
        long b = System.currentTimeMillis();
        if (loader == null) {
            long c = System.currentTimeMillis();
            // b is taken on entry and c on each exit path, so the elapsed time is printed only
            // when it exceeds this constant; otherwise nothing prints.
            if (c - b > 1744880694201L) {
                System.out.println(c - b + "");
            }
            return;
        }
        int adt = loader.getAdType();
        if (adt != 6 && adt != 4) {
            long c = System.currentTimeMillis();
            if (c - b > 1744880694201L) {
                System.out.println(c - b + "");
            }
            return;
        }
        this.lock.writeLock().lock();
        try {
            // Example: a saved total of 3 and a type-4 loader give 4, the listener receives "4",
            // and 4 is stored. A null listener throws below, after the increment and before the
            // store write; finally still releases the lock.
            ++this.showCount;
            String id = loader.getAdId();
            Logger2.log(TAG, StringCrypto.decrypt("") + id);
            Logger2.log(TAG,StringCrypto.decrypt("") + this.showCount);
            listener.onError(String.valueOf(this.showCount));
            this.store.encode(ID_KEY, this.showCount);
        }
        finally {
            this.lock.writeLock().unlock();
        }
        long c = System.currentTimeMillis();
        if (c - b > 1744880694201L) {
            System.out.println(c - b + "");
        }
    }

    @Override
    public int getAdType() {
        long b = System.currentTimeMillis();
        long c = System.currentTimeMillis();
        if (c - b > 1744880694201L) {
            System.out.println(c - b + "");
        }
        // Fixed type 5, separate from the 6 and 4 that loadAd counts.
        return 5;
    }

    @Override
    public void setLoadErrorListener(AdRequester2.LoadErrorListener listener) {
        // Keeps nothing; loadAd uses only the listener passed directly to it.
        long b = System.currentTimeMillis();
        long e = System.currentTimeMillis();
        if (e - b > 1744880694201L) {
            System.out.println(e - b + "");
        }
    }
}
