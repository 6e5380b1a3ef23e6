/*
 * Logs each download step that the CSJ SDK reports through TTAppDownloadListener, under the
 * loader's log tag. Nothing besides the debug line is done. Sizes and file names are never stored,
 * and only the active step prints progress.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Follows the app download a CSJ ad started (missing from the first commit): each step goes to the loader's log.
 */
public class AdDownloadListener implements TTAppDownloadListener {
    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    /**
     * A null loader logs with a null tag and a null app name prints as empty, so every step still
     * logs; e.g. finished for app Demo gives download finished Demo.
     */
    private void log(String step, String appName) {
        Logger2.debug(loader != null ? loader.logTag : null, "download " + step + " " + (appName != null ? appName : ""));
    }

    @Override
    public void onIdle() {
        log("idle", null);
    }

    @Override
    public void onDownloadActive(long total, long current, String fileName, String appName) {
        // Progress prints as current/total, e.g. current 300 of total 1000 for app Demo gives
        // download active 300/1000 Demo.
        log("active " + current + "/" + total, appName);
    }

    @Override
    public void onDownloadPaused(long total, long current, String fileName, String appName) {
        log("paused", appName);
    }

    @Override
    public void onDownloadFailed(long total, long current, String fileName, String appName) {
        log("failed", appName);
    }

    @Override
    public void onDownloadFinished(long total, String fileName, String appName) {
        log("finished", appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        log("installed", appName);
    }
}
