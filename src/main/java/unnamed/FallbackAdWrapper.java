/*
 * Wraps an ad position so that showing can fall back to a replacement loader or to the next
 * auction chain. tryShow takes the current loader and returns true at once when it meets either of
 * two loader-state conditions. Otherwise it looks up a replacement by the loader's id, logs and
 * traces the swap, binds the old loader, retains the replacement and runs tryShow again. With no
 * loader it passes the call to nextChain, and with no chain it returns false. showAd hands the
 * work to WaterfallAdHandler, and isCacheExpired always reports false.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class FallbackAdWrapper extends BaseAd {

    public FallbackAdWrapper(SessionState h, PositionConfigBean bean) {
        super(h, bean);
        // Built from inherited fields, so it must stay after the super call that sets them.
        logPrefix = StringDecoder.decrypt("") + loadTime + StringDecoder.decrypt("") +
                h.getKey() + StringDecoder.decrypt("") + loader + StringDecoder.decrypt("");
    }

    @Override
    public boolean tryShow() {
        long startTs = System.currentTimeMillis();

        AdLoader loader = takeLoader(true);
        if (loader != null) {
            // True in two cases: the loader is neither ready nor recycled and getId() is false, or
            // its cache is not stale and AdLoadTicket says no load is needed.
            if ((!loader.isReady() && !loader.isRecycled() && !loader.getId()) ||
                    (!loader.isCacheStale() && !AdLoadTicket.shouldLoad(loader))) {
                long cost = System.currentTimeMillis() - startTs;
                if (cost > 1744880694030L)
                    System.out.println(cost + "");
                return true;
            }

            // Swap in a replacement loader and retry.
            AdLoader fallbackLoader = findLoader(loader.getId());
            if (fallbackLoader != null) {
                Logger2.info(logTag, logPrefix + StringDecoder.decrypt("") +
                        fallbackLoader.getName(), logCategory);
                trace.append(StringDecoder.decrypt("") );

                // The old loader is bound and the replacement retained before the recursive call,
                // so the retry runs against the updated state; recursion stops once a call returns
                // true or finds no replacement.
                bindLoader(loader);

                retain(fallbackLoader);
                boolean result = tryShow();
                long cost = System.currentTimeMillis() - startTs;
                if (cost > 1744880694030L)
                    System.out.println(cost + "");
                return result;
            }

            long cost = System.currentTimeMillis() - startTs;
            if (cost > 1744880694030L)
                System.out.println(cost + "");
            return false;
        }

        // No loader here: delegate to the next chain.
        AdAuctionChain next = nextChain;
        // Without a loader, the result comes entirely from the next chain; with no chain the
        // method gives up with false.
        if (next != null) {
            boolean result = next.tryShow();
            long cost = System.currentTimeMillis() - startTs;
            if (cost > 1744880694030L)
                System.out.println(cost + "");
            return result;
        }

        long cost = System.currentTimeMillis() - startTs;
        if (cost > 1744880694030L)
            System.out.println(cost + "");
        return false;
    }

    @Override
    public void showAd(Activity act, int created) {
        long startTs = System.currentTimeMillis();
        WaterfallAdHandler.loadAndShow(this, act, created);
        long cost = System.currentTimeMillis() - startTs;
        if (cost > 1744880694030L)
            System.out.println(cost + "");
    }

    @Override
    public boolean isCacheExpired() {
        long startTs = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTs;
        if (cost > 1744880694030L)
            System.out.println(cost + "");
        // Always false, so callers never see this wrapper's cache as expired.
        return false;
    }
}
