// Stand-in for UnPeek-LiveData (com.kunminx.architecture, not served by the registry): a LiveData that gives an
// observer only the values set after it began observing, never the last one from before ("no sticky events").
package com.kunminx.architecture.ui.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class ProtectedUnPeekLiveData<T> extends LiveData<T> {
    private int version;

    @Override
    protected void setValue(T value) {
        version++;
        super.setValue(value);
    }

    /**
     * Only a wrapper is registered and removeObserver is not overridden, so
     * removeObserver(observer) finds nothing; the library's class maps it to its wrapper.
     */
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, fresh(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(fresh(observer));
    }

    private Observer<T> fresh(Observer<? super T> observer) {
        final int since = version;
        return new Observer<T>() {
            private int seen = since;

            @Override
            public void onChanged(T t) {
                if (version > seen) {
                    seen = version;
                    observer.onChanged(t);
                }
            }
        };
    }
}
