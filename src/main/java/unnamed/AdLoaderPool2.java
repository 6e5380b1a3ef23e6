package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds a bounded set of ad loaders for a channel.
 */
public abstract class AdLoaderPool2 implements AdChannel {

    public String key;
    public int maxSize;
    public Set<AdLoader> loaders = new HashSet<>();
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Number of loaders held, read under the read lock.
     */
    @Override
    public int size() {
        long _t = System.currentTimeMillis();

        this.lock.readLock()
                .lock();

        try {
            return this.loaders.size();
        } finally {
            this.lock.readLock()
                    .unlock();

            long _t2 = System.currentTimeMillis() - _t;
            if (_t2 > 1744880694111L) {
                System.out.println(_t2 + "");
            }
        }
    }

    /**
     * Log a message under a tag derived from the first logged loader.
     *
     * @param loader Loader whose log tag is used when no key is set yet.
     * @param msg Message to log.
     */
    public void logLoader(AdLoader loader,
                          String msg) {
        long _t = System.currentTimeMillis();

        if (TextUtils.isEmpty(this.key)) {
            this.key = StringCrypto.decrypt("")
                    + loader.getLogTag();
        }
        Logger2.log(this.key, msg);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694111L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * Determine the number of ad loaders present.
     *
     * @return The total count of loaders currently in use.
     */
    public int loaderCount() {
        long _t = System.currentTimeMillis();

        int out0 = this.loaders.size();

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694111L) {
            System.out.println(_t2 + "");
        }
        return out0;
    }

    /**
     * Assigns a maximum size to the object.
     *
     * @param max The maximum size to set for the object.
     */
    @Override
    public void setMaxSize(int max) {
        long _t = System.currentTimeMillis();

        this.maxSize = max;

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694111L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * Add a loader to the pool.
     *
     * @param loader AdLoader instance to be added to the repository.
     * @return True, if the loader was added. Otherwise, the max capacity is reached.
     */
    @Override
    public boolean addLoader(AdLoader loader) {
        long _t = System.currentTimeMillis();

        int count = this.loaderCount();
        if (count >= this.maxSize) {
            this.logLoader(loader,
                    StringCrypto.decrypt("")
                    + this.getChannelName()
                    + StringCrypto.decrypt("")
                    + count
                    + StringCrypto.decrypt("")
                    + this.maxSize
                    + StringCrypto.decrypt("")
                    + loader.getLoaderId()
                    + StringCrypto.decrypt(""));
            long _t2 = System.currentTimeMillis() - _t;
            if (_t2 > 1744880694111L) {
                System.out.println(_t2 + "");
            }
            return false;
        }

        TaskRunner.run(loader::onCached);

        this.lock.writeLock()
                .lock();
        try {
            this.loaders.add(loader);
        } finally {
            this.lock.writeLock()
                    .unlock();
        }

        /**
         * Log result details, confirming that the loader has been added.
         */
        this.logLoader(loader,
                StringCrypto.decrypt("")
                + this.getChannelName()
                + StringCrypto.decrypt("")
                + count
                + StringCrypto.decrypt("")
                + this.maxSize
                + StringCrypto.decrypt("")
                + loader.getLoaderId()
                + StringCrypto.decrypt(""));

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694111L) {
            System.out.println(_t2 + "");
        }
        return true;
    }

    /**
     * Remove the loader, or a loader matching it; the flag is not used.
     */
    @Override
    public void removeLoader(AdLoader loader,
                             boolean drop) {
        long _t = System.currentTimeMillis();

        this.lock.writeLock()
                .lock();
        try {
            if (!this.loaders.remove(loader)) {
                this.removeDuplicate(loader);
            }
        } finally {
            this.lock.writeLock()
                    .unlock();

            long _t2 = System.currentTimeMillis() - _t;
            if (_t2 > 1744880694111L) {
                System.out.println(_t2 + "");
            }
        }
    }

    /**
     * Remove the first loader from the set with the same cache key and loader id.
     *
     * @param toRemove Loader instance to locate and remove duplicates.
     */
    private void removeDuplicate(AdLoader toRemove) {
        long _t = System.currentTimeMillis();

        Iterator<AdLoader> iterator = this.loaders.iterator();
        while (iterator.hasNext()) {
            AdLoader loader = iterator.next();
            if (loader.getCacheKey().equals(
                    toRemove.getCacheKey())
                            && loader.getLoaderId().equals(toRemove.getLoaderId())) {
                iterator.remove();
                break;
            }
        }
        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694111L) {
            System.out.println(_t2 + "");
        }
    }
}
