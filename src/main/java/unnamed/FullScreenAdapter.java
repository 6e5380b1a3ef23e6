/*
 * Adapts the ad waterfall for full-screen use. The constructor builds a per-instance log tag from
 * the active channel, the position, the session host and the source type. onLoad logs and drops
 * loaders that report not loaded. dispatchLoader queues each loader under m_addKey, adds mark and
 * notify steps when an observable is set, and then runs the base dispatch. isReady and
 * isLoaderUsable return false in every case, and onPrepare does nothing but time itself.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class FullScreenAdapter extends AbstractAdWaterfall {

    public FullScreenAdapter(SessionState state) {
        super(state);
        String prefix = StringCrypto.decrypt("");
        String suffix;
        // The channel checks run in order from A to D, and the first match wins. Only channel D
        // also replaces the prefix. When no channel matches, the suffix is empty.
        if (AdSwitch.isChannelA()) {
            suffix = StringCrypto.decrypt("");
        } else if (AdSwitch.isChannelB()) {
            suffix = StringCrypto.decrypt("");
        } else if (AdSwitch.isChannelC()) {
            suffix = StringCrypto.decrypt("");
        } else if (AdSwitch.isChannelD()) {
            suffix = StringCrypto.decrypt("");
            prefix = StringCrypto.decrypt("");
        } else {
            suffix = "";
        }

        // The log prefix combines the channel-specific parts with the position and session details
        this.m_logTag = prefix + StringCrypto.decrypt("") + this.m_positionId + StringCrypto.decrypt("") + state.getHost() + StringCrypto.decrypt("") + this.m_sourceType + StringCrypto.decrypt("") + suffix + StringCrypto.decrypt("");
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        boolean ready = false;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694041L) {
            System.out.println(elapsed + "");
        }

        return ready;
    }

    @Override
    public void onLoad(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Unloaded loaders return before super.onLoad, so the base class never sees them.
        if (!loader.isLoaded()) {
            Logger2.d(this.m_tag, this.m_logTag + loader + StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694040L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        super.onLoad(loader);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694041L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void dispatchLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        Logger2.log(this.m_tag, this.m_logTag + StringCrypto.decrypt(""), this.m_logFlag);

        // Both branches queue the loader. When an observable is present, a note goes into the log
        // buffer and the loader is marked with false before queuing, then notified after it. The
        // base dispatchLoader runs in either case.
        if (this.m_observable == null) {
            this.queueLoader(this.m_addKey, loader);
        } else {
            this.m_logBuffer.append(StringCrypto.decrypt(""));
            this.markLoader(loader, false);
            this.queueLoader(this.m_addKey, loader);
            this.notifyLoader(loader);
        }

        super.dispatchLoader(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694041L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onPrepare(Activity activity, int code) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694041L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isLoaderUsable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean usable = false;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694041L) {
            System.out.println(elapsed + "");
        }

        return usable;
    }
}
