/*
 * Declares a lock with lock and unlock plus a singleton factory. createLock builds a
 * CancellableLock only when both the canceller and exceptionSpec are non-null, and otherwise a
 * plain DelegatingLock.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Lock2 {
    void lock();
    void unlock();
    @NotNull
    LockFactory FACTORY = LockFactory.INSTANCE;
    final class LockFactory {
        public static final LockFactory INSTANCE = new LockFactory();
        private LockFactory() {}
        @NotNull
        public final DelegatingLock createLock(@Nullable Runnable canceller, @Nullable KeySelector<? super InterruptedException, Unit> exceptionSpec) {
            return canceller != null && exceptionSpec != null ? new CancellableLock(canceller, exceptionSpec) : new DelegatingLock(null, 1, null);
        }
    }
}
