/*
 * A BaseAd subclass for interstitial positions that starts a load only when the loader reports
 * ready. Its own hooks do almost nothing: isAvailable and canUse return false, show does nothing
 * and isPreloadable returns true. The constructor builds logPrefix from the position id, the
 * session timeout and the position name, joined with fixed strings. onLoaded notifies the current
 * load state. When a pending loader exists, it first finishes the given loader with false and
 * releases it afterwards. In both cases it then passes the loader on to BaseAd.onLoaded.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class InterstitialAdSource extends BaseAd {

    public InterstitialAdSource(SessionState h, PositionConfigBean bean) {
        super(h, bean);

        // The prefix is built once here. A later change to the session timeout does not show up in
        // the logs.
        logPrefix = StringCrypto.decrypt("") + positionId
                + StringCrypto.decrypt("") + h.getTimeout() + StringCrypto.decrypt("")
                + positionName + StringCrypto.decrypt("");
    }

    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694031L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    @Override
    public void startLoad(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A loader that is not ready is only logged. super.startLoad is not called for it, so
        // BaseAd's load path is never reached.
        if (!loader.isReady()) {
            Logger2.d(tag, logPrefix + loader + StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694031L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        super.startLoad(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694031L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onLoaded(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Logger2.w(tag, logPrefix + StringCrypto.decrypt(""), extra);
        // When there is no pending loader, only the state is notified. Otherwise the builder gets
        // a marker, the loader is finished with false, the state is notified and the loader is
        // released, in that order.
        if (pendingLoader == null) {
            notifyState(loadState, loader);
        } else {
            builder.append(StringCrypto.decrypt(""));
            finishLoader(loader, false);
            notifyState(loadState, loader);
            releaseLoader(loader);
        }
        // This runs in both branches, after the local handling above.
        super.onLoaded(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694031L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void show(Activity activity, int delay) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694031L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isPreloadable() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694031L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public boolean canUse(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694031L) {
            System.out.println(elapsed + "");
        }
        return false;
    }
}
