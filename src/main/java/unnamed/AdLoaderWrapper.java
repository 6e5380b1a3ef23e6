/*
 * A FallbackAdChain subclass that builds its own log prefix, lets only ready loaders through to
 * the superclass load, and adjusts step bookkeeping before delegating show. Showing depends on the
 * inherited pending field. When it is null, only the step is updated. Otherwise the loader is
 * handled, the step updated and the loader finished before super.show runs. The policy hooks are
 * fixed: auto-load is off, canLoad refuses every loader, isSupported always answers true, and
 * onActivityCreated does nothing.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderWrapper extends FallbackAdChain {

    public AdLoaderWrapper(AdLoadCallback loadCallback, PositionConfigBean source)
           {
        super(loadCallback, source);
        // Built after super(...) returns, so adType and positionId are read only once the
        // superclass constructor has run.
        logPrefix = StringDecoder.decrypt("") + adType + StringDecoder.decrypt("") + loadCallback.getHost() + StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("");
    }

    @Override
    public boolean isAutoLoadEnabled() {
        final long t = System.currentTimeMillis();
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880694030L) {
            System.out.println(t1 + "");
        }
        // Constant false, so this chain never asks for automatic loading.
        return false;
    }

    @Override
    public void load(AdLoader loader) {
        final long t = System.currentTimeMillis();
        // A loader that is not ready is only logged and dropped; super.load is reached for ready
        // loaders alone.
        if (!loader.isReady()) {
            Logger.i(TAG, logPrefix + loader + StringDecoder.decrypt(""));
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880694030L) {
                System.out.println(t1 + "");
            }
            return;
        }
        super.load(loader);
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880694030L) {
            System.out.println(t1 + "");
        }
    }

    @Override
    public void show(AdLoader loader) {
        final long t = System.currentTimeMillis();
        Logger.logWithExtra(TAG, logPrefix + StringDecoder.decrypt(""), extra);
        // With nothing pending, only the step moves to this loader. With a pending entry, the
        // loader is handled with false, the step updated and the loader finished, all before
        // super.show sees it.
        if (pending == null) {
            updateStep(step, loader);
        } else {
            logBuilder.append(StringDecoder.decrypt(""));
            handleLoader(loader, false);
            updateStep(step, loader);
            finishLoader(loader);
        }
        super.show(loader);
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880694030L) {
            System.out.println(t1 + "");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, int i) {
        final long t = System.currentTimeMillis();
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880694030L) {
            System.out.println(t1 + "");
        }
    }

    @Override
    public boolean isSupported() {
        final long t = System.currentTimeMillis();
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880694030L) {
            System.out.println(t1 + "");
        }
        return true;
    }

    @Override
    public boolean canLoad(AdLoader loader) {
        final long t = System.currentTimeMillis();
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880694030L) {
            System.out.println(t1 + "");
        }
        // Answers false for every loader, ready or not, independently of the readiness check in
        // load.
        return false;
    }
}
