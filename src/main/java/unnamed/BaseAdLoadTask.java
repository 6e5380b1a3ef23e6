/*
 * Drives one ad waterfall load. startLoading resets the load controller, checks shouldLoad, then
 * asks the list manager for candidates asynchronously; onListLoaded stores them, hands them to the
 * controller and calls loadNext. The AdLoadManager built in the constructor is shared by most
 * steps: it receives each loader's success or failure, decides price comparison and loader
 * usability, and is destroyed with the task. Subclasses supply shouldLoad and isAllowed and may
 * override isReady and resetState, which do nothing here.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 广告加载任务的基类。
 *
 * <p>负责：
 * 1. 初始化加载调度控制器；
 * 2. 处理加载开始、添加、失败与回调；
 * 3. 管理候选列表与事件上报上下文。
 */
public abstract class BaseAdLoadTask extends AbstractAdWaterfall {

    public static final String logTag = StringCrypto.decrypt("");

    public final AdLoaderController loadController;

    public List<Ad> candidates;
    public String requestKey;
    public AdListManager listManager;

    public BaseAdLoadTask(SessionState sessionState, PositionConfigBean positionConfig) {
        super(sessionState);
        this.enabled = true;
        loadController = new AdLoadManager(this);
    }

    /**
     * Callback from listManager.fetch; the same list is kept here and in the controller, so
     * isListEmpty reflects it before loadNext runs.
     */
    private void onListLoaded(List list) {
        candidates = list;
        loadController.setCandidates(list);

        loadNext();
    }

    @Override
    public void startLoading() {
        Logger2.debug(tag, prefix + StringCrypto.decrypt("") + requestKey  + StringCrypto.decrypt(""));
        // Runs before the readiness and shouldLoad checks, so the controller is reset and events
        // reported on every start, even one that stops early.
        notifyFinish();
        // Always false in this class, so loading continues unless a subclass overrides isReady.
        if (isReady()) {
            return;
        }

        if (!shouldLoad()) {
            Logger2.info(tag, requestKey + StringCrypto.decrypt(""));
            resetState();
            resetChain();
            return;
        }

        listManager.fetch(this::onListLoaded);
    }

    @Override
    public void onPrepare() {
        loadController.clearPending();
    }

    @Override
    public boolean isHigherPrice(AdLoader currentLoader, AdLoader ownerTask) {
        return loadController.isBetterLoader(currentLoader, ownerTask);
    }

    @Override
    public void scheduleTimeout() {
    }

    @Override
    public void destroy() {
        super.destroy();
        loadController.destroy();
        candidates = null;
    }

    public String getTag() {
        return logTag;
    }

    @Override
    public void reportLoaderStatus(AdLoader loader) {
        // Only acts while active. With maxCount 3, counts 0 to 2 show the loader at that count and
        // count 3 only warns. With maxCount 1, count 0 shows and count 1 or more logs an error.
        if (counter.getCount() < maxCount && isActive()) {
            Logger2.warn(tag, prefix + StringCrypto.decrypt("") + counter.getCount() + StringCrypto.decrypt("") + maxCount + StringCrypto.decrypt(""));
            loadController.showLoader(loader, counter.getCount());
        } else if (isActive() && maxCount > 1 && counter.getCount() >= maxCount) {
            Logger2.warn(tag, prefix + StringCrypto.decrypt("") + counter.getCount() + StringCrypto.decrypt("") + maxCount + StringCrypto.decrypt(""));
        } else if (isActive() && maxCount <= 1) {
            Logger2.error(tag, prefix + StringCrypto.decrypt(""));
        }
    }

    public boolean isReady() {
        return false;
    }

    /**
     * 日志开启时输出 Loader 链的状态，然后继续父类的流程。
     */
    @Override
    public void requestLoad() {
        // isNetworkAvailable only reports whether debug logging is on, so the chain dump below is
        // skipped otherwise.
        if (isNetworkAvailable()) {
            Logger2.debug(getTag(), prefix + StringCrypto.decrypt(""));
            AdLoader current = firstLoader;
            while (current != null) {
                String sourceId = loadController.getLoaderTag(current);
                Logger2.debug(getTag(), prefix + StringCrypto.decrypt("") + current.getId() + StringCrypto.decrypt("") + current.price + StringCrypto.decrypt("") + sourceId);
                current = current.getNext();
            }
            if (currentLoader != null) {
                Logger2.error(getTag(), prefix + StringCrypto.decrypt("") + currentLoader.getId() + StringCrypto.decrypt("") + currentLoader.price + StringCrypto.decrypt("") + currentLoader.getStatus() + StringCrypto.decrypt(""));
            }
            Logger2.debug(getTag(), prefix + StringCrypto.decrypt(""));
        }
        super.requestLoad();
    }

    @Override
    public boolean isListEmpty() {
        // Also true after destroy, which nulls candidates, and before the list callback has
        // arrived.
        return super.isListEmpty() || candidates == null || candidates.size() == 0;
    }

    @Override
    public void onLoaderAdded(AdLoader loader) {
        // The controller records the result before the superclass handles the loader; the flag is
        // false here and true in onLoaderFailed.
        loadController.notifyResult(loader, false);
        super.onLoaderAdded(loader);
        loadController.setLoaderShown(loader, false);
    }

    public boolean isNetworkAvailable() {
        return Logger2.isDebugEnabled();
    }

    public void resetState() {
    }

    @Override
    public void onLoaderFailed(AdLoader loader) {
        loadController.notifyResult(loader, true);
        super.onLoaderFailed(loader);
        loadController.setLoaderShown(loader, true);
    }

    public void notifyFinish() {
        loadController.resetAll();
        loadController.reportEvent(tag, prefix, getTag());
        listManager.logEvent(getTag(), prefix);
    }

    @Override
    public boolean isLoaderValid(AdLoader loader) {
        // Expired loaders are rejected even when the superclass accepts them.
        return super.isLoaderValid(loader) && !loader.isExpired();
    }
    public abstract boolean shouldLoad();
    public abstract boolean isAllowed();

    public void loadNext() {
        // A load already in progress is left alone; the stored candidates are not cleared.
        if (loading) {
            return;
        }

        loaderSet.clear();

        // With no candidates the chain is reset instead of built.
        if (isListEmpty()) {
            Logger2.debug(tag, prefix + StringCrypto.decrypt(""));
            resetChain();
            return;
        }

        builder.append(requestKey).append(StringCrypto.decrypt(""));

        loadController.clearCache();
        tagger.sequence = firstLoader;
    }

    @Override
    public void onStateChanged(boolean oldState) {
    }

    @Override
    public boolean hasPendingChange() {
        // Needs an available ad in the controller and more than one allowed result, so a maxCount
        // of 1 never reports a pending change.
        return loadController.hasAvailableAd()
                && maxCount > 1
                && true;
    }

    @Override
    public boolean checkLoader(AdLoader loader) {
        return loadController.canUseLoader(loader);
    }
}
