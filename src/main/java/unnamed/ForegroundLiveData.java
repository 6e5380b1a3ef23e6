/*
 * Tracks every observer added through observeForever, so release() can detach them all at once.
 * Observers added with a lifecycle owner are not tracked and stay attached.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The "app came to the foreground" value of ActivityTracker (missing from the first commit): a LiveData whose
 * forever-observers are all removed by release() once the value has been delivered.
 */
public class ForegroundLiveData<T> extends MutableLiveData<T> {
    private final List<Observer<? super T>> observers = new ArrayList<>();

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        // The observer is recorded before the base class adds it, so release can find it later.
        observers.add(observer);
        super.observeForever(observer);
    }

    public void release() {
        for (Observer<? super T> observer : observers) {
            removeObserver(observer);
        }
        // Clearing the list keeps a later release from removing the same observers again. The
        // stored value stays, so an observer added afterwards still receives the last value.
        observers.clear();
    }
}
