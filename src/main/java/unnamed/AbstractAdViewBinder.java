/*
 * Generic base binder for an ad of type T that passes the ad and a nullable listener up to
 * AdViewBase; its attach callback only reads the clock twice and prints the difference if it
 * passes a fixed threshold.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractAdViewBinder<T> extends AdViewBase<T> {

    public AbstractAdViewBinder(T supportedAd, @Nullable AdListener2 adListener) {
        super(supportedAd, adListener);
    }

    @Override
    public void onViewAttached(@NonNull ViewGroup container, @NonNull View mediaView) {
        long startView = System.currentTimeMillis();
        long durationView = System.currentTimeMillis() - startView;
        if (durationView > 1744880693971L) {
            System.out.println(durationView + "ms)");
        }
    }

}
