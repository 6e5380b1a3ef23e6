/*
 * Fans each ad event out through one private helper, first to an optional primary listener and
 * then, in list order, to each listener of an optional list. Every event method is a one-line
 * hand-off to that helper, so a subclass that overrides one event and calls super keeps the
 * fan-out intact. The error-carrying events pass the same error object, unchanged, to every
 * receiver. run and execute do nothing here.
 */
package unnamed;

import java.util.List;

/**
 * The SDK's forwarding listener (missing from the first commit): every event goes to the caller's listener and to
 * the listeners added to the request. Subclasses override the events they act on and call super.
 */
public class AdTask2 implements LoaderConfig, ExtendedAdListener {
    /**
     * May be null; a null delegate is skipped rather than failing.
     */
    private final AdListener2 delegate;
    /**
     * Kept by reference, not copied, so listeners added to this list after construction still
     * receive later events; a null list is skipped.
     */
    private final List<AdListener2> listeners;

    public AdTask2(AdListener2 delegate, List<AdListener2> listeners) {
        this.delegate = delegate;
        this.listeners = listeners;
    }

    /**
     * The delegate always hears an event before the listeners. No exception is caught here, so a
     * throw from one receiver propagates to the caller and the receivers after it miss that event.
     */
    private void each(java.util.function.Consumer<AdListener2> event) {
        if (delegate != null) {
            event.accept(delegate);
        }
        if (listeners != null) {
            for (AdListener2 listener : listeners) {
                event.accept(listener);
            }
        }
    }

    /** The request is destroyed: nothing more is forwarded by the request. */
    public void onDestroy(Object reason) {
    }

    public void run() {
    }

    public void execute() {
    }

    @Override
    public void onAdLoaded() {
        each(AdListener2::onAdLoaded);
    }

    @Override
    public void onAdFailed(String error) {
        each(l -> l.onAdFailed(error));
    }

    @Override
    public void onAdReady() {
        each(AdListener2::onAdReady);
    }

    @Override
    public void onAdShown() {
        each(AdListener2::onAdShown);
    }

    @Override
    public void onAdExposure() {
        each(AdListener2::onAdExposure);
    }

    @Override
    public void onAdShowFailed(AdError2 error) {
        each(l -> l.onAdShowFailed(error));
    }

    @Override
    public void onAdShowError() {
        each(AdListener2::onAdShowError);
    }

    @Override
    public void onAdError(AdError2 error) {
        each(l -> l.onAdError(error));
    }

    @Override
    public void onAdClicked() {
        each(AdListener2::onAdClicked);
    }

    @Override
    public void onAdClosed() {
        each(AdListener2::onAdClosed);
    }

    @Override
    public void onAdSkipped() {
        each(AdListener2::onAdSkipped);
    }

    @Override
    public void onAdFinished() {
        each(AdListener2::onAdFinished);
    }

    @Override
    public void onVideoStart() {
        each(AdListener2::onVideoStart);
    }

    @Override
    public void onAdRewarded() {
        each(AdListener2::onAdRewarded);
    }

    @Override
    public void onAdTickFinish() {
        each(AdListener2::onAdTickFinish);
    }
}
