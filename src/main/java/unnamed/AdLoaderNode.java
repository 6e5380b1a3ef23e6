/*
 * Keeps one level of an ad-loading chain: a doubly linked list of AdLoader objects from head to
 * tail, plus links to a following node (nextNode), a strategy node (wrapper) and a parent of the
 * same class. startLoad starts this node's first loader, or hands off to the wrapper or the next
 * node. onLoaderFailed moves to the next loadable loader and then to the next node, while
 * onLoaderAdded and onNoLoaders close the node through the done flag and report to the AdListener
 * held in account. Lookups such as fetchLoader, showAd and getAdLoader search in the same order:
 * this node's list, then the wrapper, then the following nodes. List edits keep each loader's
 * owner, links and index in step and write to the trace buffer; updateBidResults turns bid values
 * into per-source configs shared up the parent line, and tryLoad can install a loader from a
 * shared pool as head.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

public abstract class AdLoaderNode {

    /** The next node of the chain (lower priority), the node that takes the ad sources a strategy chooses. */
    public AdLoaderNode nextNode;
    /**
     * The strategy node whose loaders fetchLoader searches after this node's own list, and to
     * which startLoad hands off when this node has no head; a wrapper equal to this node is
     * ignored in both places.
     */
    public AdLoaderNode wrapper;
    /**
     * Set by startLoad and cleared by resetChain; this is the node's own flag, separate from each
     * loader's started flag, which makes startLoader act once per loader.
     */
    public boolean started;
    public int maxLoaders;

    /**
     * Ends of this node's doubly linked loader list, walked through getNext; head is the loader
     * startLoad starts and the first one fetchLoader checks. addLoader, appendLoader and
     * removeLoader move both ends together, while setHead points both at one loader and clearHead
     * drops only head.
     */
    public AdLoader head;
    public AdLoader tail;
    /**
     * Closes the node to further callbacks: set when a loader succeeds, when the request is handed
     * to the next node, or when nothing is left to load. onLoaderAdded and onLoaderFailed return
     * early once it is set, and startLoad and resetChain clear it.
     */
    public boolean done;
    /**
     * Set true when addLoader puts a loader in front or tryLoad installs a pooled head; no code in
     * this class clears it.
     */
    public boolean pendingLoad;
    public boolean freeze;
    /**
     * When true, startTrackedLoader also records an exposure built from the loader's config, slot
     * index, source key, load time, score and bid ecpm.
     */
    public boolean trackingEnabled;
    public long savedTime;
    /**
     * Bid configs keyed by source name, replaced as a whole by updateBidResults; after a call with
     * an empty bid map it is null.
     */
    public Map<String, AdPlatformRegistry2.PlatformConfig> resultMap;
    public boolean initialized;
    /**
     * Bound to the main looper at construction, so a node built on any thread gets a main-thread
     * handler; destroy removes every callback and message queued on it.
     */
    public final Handler mainHandler;
    /** 本层日志前缀对应的 tag */
    public String logTag;
    /** 本层日志前缀 */
    public String logPrefix;
    public List<AdLoader> loaderList;
    /**
     * Read once from the global source config when the node is built, so later changes to that
     * setting do not reach an existing node.
     */
    public boolean bidEnabled;
    /**
     * Same-class parent set through setParent. destroy travels up this line, updateBidResults
     * copies its result map along it, and handleInvalidChain only acts on a node that has no
     * parent.
     */
    public AdLoaderNode parent;
    public boolean prefetched;
    /**
     * Running text log of chain edits (adds, removals, loops); validateChain reports its whole
     * content when it cuts a loop. It is a StringBuffer, so each single append call is
     * synchronized.
     */
    public StringBuffer trace;
    /** 每个 Node 绑定的广告请求 */
    public final AdRequest2 adRequest;
    /**
     * Copied from the session; isEnabled reports it and isBlocked treats false as blocked, but
     * startLoad does not check it.
     */
    public boolean enabled;
    public boolean active;
    @Nullable
    public final String sourceLabel;
    /**
     * Passed together with sourceLabel and retryCount to AdPlatformRegistry2.createConfig in
     * updateBidResults.
     */
    public final int version;
    /**
     * Set only by destroy. startLoad, onLoaderAdded and onLoaderFailed stop at it, and canLoad,
     * isRequestable, isValid, isStop, isBlocked and isClosed report it.
     */
    public boolean destroyed;

    public final String title;
    public final String path;
    public final String label;
    public final ViewState schedule;
    public int timeout;
    /**
     * Fixed at construction; updateBidResults binds configs to this node's own loaders only when
     * it is 0, and getLevel returns the same value.
     */
    public final int priority;
    /**
     * The ad position this node serves; it also seeds key, and getNodeKey and getSlot fall back to
     * it.
     */
    public String positionId;
    public final Context context;
    private final int retryCount;
    /** 用于通知加载错误 */
    @Nullable
    public AdListener account;
    /** 入口创建参数 */
    public SessionState.SessionToken builderParams;

    /**
     * Copies the session's request, position, route, listener and limits. key starts equal to
     * positionId, and info joins title and path with one space, so title "home" and path "a/b"
     * give "home a/b". The node starts not initialized and not done, with an empty trace and
     * loader list; logPrefix is not set here.
     */
    public AdLoaderNode(SessionState params) {
        this.adRequest = params.getSettings();
        this.positionId = params.getRegion();
        this.key = this.positionId;
        this.priority = params.getPriority();
        this.path = params.getPath();
        this.title = params.getTitle();
        this.info = this.title + " " + this.path;
        this.label = adRequest.getLabel();
        this.account = params.getAccount();
        this.schedule = params.getSchedule();
        this.context = params.getContext();
        this.retryCount = params.getRetryCount();
        this.builderParams = params.getToken();
        this.timeout = params.getTimeout();
        this.initialized = false;
        this.logTag = adRequest.getAdDescription() + StringDecoder.decrypt("");
        this.loaderList = new ArrayList<>();
        this.bidEnabled = AdSourceConfigManager.getInstance().isBidEnabled();
        this.trace = new StringBuffer();
        this.enabled = params.isEnabled();
        this.active = params.isActive();
        this.sourceLabel = params.getLabel();
        this.version = params.getVersion();
        this.done = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 开始加载
     */
    private void startLoader(AdLoader loader) {
        long to = System.currentTimeMillis();
        // Starts a loader at most once: a loader whose started flag is already set is left alone,
        // so repeated posts or failure callbacks cannot prepare it twice.
        if (loader.started) {
            long ta = (System.currentTimeMillis() - to);
            if (ta > 1744880694005L) {
                System.out.println(ta + "");
            }
            return;
        } else {
            // prepare runs before started is set and before the onLoaderStarted hook, so a
            // subclass hook sees a loader that is both prepared and marked started.
            loader.prepare();
            loader.started = true;
            onLoaderStarted(loader);
            long ta = (System.currentTimeMillis() - to);
            if (ta > 1744880694005L) {
                System.out.println(ta + "");
            }
        }
    }

    private void removeLoader(AdLoader target, boolean cancel) {
        // Takes a loader out of whichever node owns it. The owner's list is relinked around it and
        // its own links are cleared, a loader owned by another node is passed to that node, and a
        // loader with no owner is only noted in the trace when it still has links. cancel stops
        // the loader only in the branch where this node is the owner.
        long s = System.currentTimeMillis();
        if (target == null) {
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694004L) {
                System.out.println(ta + "");
            }
            return;
        }
        final AdLoaderNode currentHead = target.getOwner();
        // Looks for target in this list; the walk leaves node at target, or at null when it runs
        // off the end without meeting it.
        if (currentHead == this) {
            AdLoader node = head;
            if (target != node) {
                while (node != null && node != target) {
                    node = node.getNext();
                }
                if (node == head) {
                    node = null;
                }
            }
            // Relinks by position: removing the head moves head to its successor, removing the
            // tail moves tail back and cuts the predecessor's forward link, and a middle loader is
            // bridged over in both directions.
            if (node != null) {
                if (node == head) {
                    head = node.getNext();
                } else if (node == tail) {
                    tail = node.getPrev();
                    if (node.getPrev() != null) {
                        node.getPrev().setNext(null);
                    }
                } else {
                    if (node.getPrev() != null) {
                        node.getPrev().setNext(node.getNext());
                    }
                    if (node.getNext() != null) {
                        node.getNext().setPrev(node.getPrev());
                    }
                }
                // The removed loader keeps no links, so addLoader or appendLoader can place it
                // again; its owner field is not changed here.
                node.setPrev(null);
                node.setNext(null);
            }

            if (cancel) {
                target.stop();
            }
        } else if (currentHead != null) {
            // 交由所属节点移除
            currentHead.removeLoader(target, cancel);
        } else {
            if (target.getPrev() != null || target.getNext() != null) {
                trace.append(StringDecoder.decrypt(""));
                trace.append(StringDecoder.decrypt(""));
            }
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    private void startTrackedLoader(AdLoader loader) {
        long s = System.currentTimeMillis();
        // The same once-only start as startLoader, with the onLoaderTracked hook instead and an
        // optional exposure record; postTrackedStart runs it on the main thread.
        if (loader.started) {
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694005L) {
                System.out.println(ta + "");
            }
            return;
        } else {
            loader.prepare();
            loader.started = true;
            onLoaderTracked(loader);
            if (trackingEnabled) {
                AdExposureTracker.getInstance().trackExposure(false, loader.getConfig().getPositionType(), loader.getSlotIndex(), loader.getConfig().getAdUnit(), loader.getSourceKey(), loader.getLoadTime(), loader.getConfig().resolveScore(), loader.getConfig().getBidEcpm(), false, System.currentTimeMillis());
            }
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694005L) {
                System.out.println(ta + "");
            }
        }
    }

    /**
     * Puts a loader at the front of this node's list and first takes it out of any node that held
     * it, so a loader sits in only one list at a time. A loader that is already head only adds the
     * trace entry.
     */
    public void addLoader(AdLoader loader) {
        long s = System.currentTimeMillis();
        trace.append(StringDecoder.decrypt(""))
                .append(loader.getSourceKey())
                .append(StringDecoder.decrypt(""))
                .append(loader.getScore())
                .append(StringDecoder.decrypt(""));

        if (loader == head) {
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694004L) {
                System.out.println(ta + "");
            }
            return;
        }

        trace.append(StringDecoder.decrypt(""));

        // 脱链
        unlinkLoader(loader, false);

        // 插入到头部
        if (head != null) {
            head.setPrev(loader);
            loader.setNext(head);
            // A head with no successor was the only loader, so it becomes tail; with two or more
            // loaders tail already points at the last one.
            if (head.getNext() == null) {
                tail = head;
            }
        } else {
            // Empty list: the loader becomes both ends.
            loader.setPrev(null);
            loader.setNext(null);
            tail = loader;
        }
        head = loader;
        this.pendingLoad = true;
        // 设置拥有者
        loader.setOwner(this);

        // Recomputed by walking the list, which gives 0 after an insert at the front; the indexes
        // stored on the other loaders are not renumbered.
        loader.setIndex(indexOf(loader));

        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    /**
     * 根节点的链校验通过后回调 onNoLoaders
     */
    public void handleInvalidChain() {
        long s = System.currentTimeMillis();
        // validateChain can cut a loop on the way, so calling this may change the list even when
        // onNoLoaders is not reached.
        if (parent == null && validateChain()) {
            Logger.logDebug(logTag, logPrefix + StringDecoder.decrypt(""));
            onNoLoaders();
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
    }

    public AdError2 buildError(AdLoader loader, boolean isExpired, boolean isLoaded) {
        long s = System.currentTimeMillis();
        String errorMessage = isExpired
                ? loader.hasFlag(8) ? StringDecoder.decrypt("")
                : StringDecoder.decrypt("")
                : StringDecoder.decrypt("");
        // Flag 8 on the loader wins with 605; otherwise neither expired nor loaded gives -500, and
        // any other mix gives 503. For example isExpired false and isLoaded true, without flag 8,
        // give 503. The message is chosen separately and depends on flag 8 only when isExpired is
        // true.
        int errorCode = loader.hasFlag(8) ? 605 : !isExpired && !isLoaded ? -500 : 503;
        AdError2 error = new AdError2(errorCode, errorMessage);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return error;
    }

    public boolean isTrackingEnabled() {
        long s = System.currentTimeMillis();
        boolean b = trackingEnabled;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return b;
    }

    public long getSavedTime() {
        long s = System.currentTimeMillis();
        long l = savedTime;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return l;
    }

    public void setSavedTime(long savedTime) {
        long s = System.currentTimeMillis();
        this.savedTime = savedTime;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public void setParent(AdLoaderNode parent) {
        long s = System.currentTimeMillis();
        // The parent must be exactly the same runtime class, not a subclass or a superclass; any
        // other class throws IllegalArgumentException and leaves parent unchanged, and a null
        // parent throws NullPointerException from getClass.
        if (parent.getClass() == getClass()) {
            this.parent = parent;
        } else {
            IllegalArgumentException error = new IllegalArgumentException(StringDecoder.decrypt(""));
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694004L) {
                System.out.println(ta + "");
            }
            throw error;
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    /**
     * 检查是否预缓存的广告
     * <p>
     * 根据广告配置的预缓存通道标识，从 AdPreloader 查询是否存在匹配的缓存广告。
     * 调试环境会强制使用 AdPreloader 的通道标识。
     *
     * @param loader 要检查的广告加载器
     * @return 是否存在预缓存广告
     */
    public boolean checkStoredAd(AdLoader loader) {
        long s = System.currentTimeMillis();
        String preloadChannel = loader.config.getCreatedAt();

        // 调试环境强制使用该通道
        if (AdConfigManager.isDebug() && !TextUtils.isEmpty(AdPreloader.channel)) {
            loader.config.setStylesheet(AdPreloader.channel);
            preloadChannel = AdPreloader.channel;
        }

        boolean hasCachedAd = false;

        // An empty channel skips the store lookup and returns false. On a hit the loader gets
        // status 8 and the stored flag before true is returned; a miss only logs.
        if (!TextUtils.isEmpty(preloadChannel)) {
            Logger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getDisplayName() + StringDecoder.decrypt("") + loader.getSourceKey() + StringDecoder.decrypt(""));

            if (AdPreloader.isStored(loader.getSourceKey(), preloadChannel)) {
                Logger.logWarn(logTag, StringDecoder.decrypt("") + loader.getSourceKey() + StringDecoder.decrypt("") + preloadChannel + StringDecoder.decrypt(""));
                loader.setStatus(8);
                loader.setStored(true);
                hasCachedAd = true;
                long ta = (System.currentTimeMillis() - s);
                if (ta > 1744880694005L) {
                    System.out.println(ta + "");
                }
                return hasCachedAd;
            } else {
                Logger.logDebug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + preloadChannel + StringDecoder.decrypt(""));
            }
        }

        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return hasCachedAd;
    }

    /**
     * 移除指定的 Loader，可以选择是否取消加载。
     */
    public void unlinkLoader(AdLoader loader, boolean cancel) {
        long s = System.currentTimeMillis();
        trace.append(StringDecoder.decrypt(""))
                .append(loader.getSourceKey())
                .append(StringDecoder.decrypt(""))
                .append(loader.getScore())
                .append(StringDecoder.decrypt(""));
        // The trace entry is written even for a loader that is in no list; removeLoader then works
        // from the loader's real owner.
        removeLoader(loader, cancel);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public void postTrackedStart(AdLoader loader) {
        long s = System.currentTimeMillis();
        // Queues the start through ThreadHelper.runOnMain instead of starting inline, so the
        // loader starts on the main thread even when this is called from another one.
        ThreadHelper.runOnMain(()->{
            startTrackedLoader(loader);
        }, false);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    /** Stops the loaders of this node and of the nodes after it, for a new start. */
    public void resetChain() {
        // Only this node's loaders and, through the recursion on nextNode, those of the following
        // nodes are stopped; the wrapper's loaders are not visited.
        for (AdLoader loader = head; loader != null; loader = loader.getNext()) {
            loader.stop();
        }
        done = false;
        started = false;
        if (nextNode != null) {
            nextNode.resetChain();
        }
    }

    /** The loaded loader of this node, else of the nodes after it. */
    public AdLoader fetchLoader(boolean isAnyLoaded) {
        // Search order: this node's list from head, then the wrapper (which in turn searches its
        // own followers), then the next node. The first loader that is loaded and not yet shown
        // wins; with head A loaded and shown and B loaded, B is returned.
        for (AdLoader loader = head; loader != null; loader = loader.getNext()) {
            if (loader.isLoaded() && !loader.isShown()) {
                return loader;
            }
        }
        if (wrapper != null && wrapper != this) {
            AdLoader loader = wrapper.fetchLoader(isAnyLoaded);
            if (loader != null) {
                return loader;
            }
        }
        return nextNode != null ? nextNode.fetchLoader(isAnyLoaded) : null;
    }

    public boolean isHead(AdLoader loader) {
        long s = System.currentTimeMillis();
        boolean result = false;
        // True when the loader is the one fetchLoader finds first across the chain, which is not
        // necessarily this list's head; a null loader gives false.
        AdLoader node = fetchLoader(false);
        if (node != null && node == loader) {
            result = true;
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return result;
    }

    public void destroy() {
        long s = System.currentTimeMillis();
        // Marks this node and each parent above it destroyed and drops their listeners, so later
        // loader callbacks are ignored and report nothing; the loaders themselves are not stopped
        // or released here.
        destroyed = true;
        account = null;
        if (parent != null) {
            parent.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
    }

    /** Shows the loaded ad of the chain, or tells the request that there is none to show. */
    public void showAd(Activity activity, int requestCode) {
        // Goes through fetchLoader, so the ad may come from the wrapper or a following node; with
        // none found and a listener present, onAdShowFailed gets code -1.
        AdLoader loader = fetchLoader(true);
        if (loader != null) {
            loader.show(activity, requestCode, true);
        } else if (account != null) {
            account.onAdShowFailed(new AdError2(-1, StringDecoder.decrypt("")));
        }
    }

    public void releaseAll() {
        // Releases only this node's loaders and leaves them linked; the wrapper and the following
        // nodes keep theirs.
        for (AdLoader loader = head; loader != null; loader = loader.getNext()) {
            loader.release();
        }
    }

    /**
     * 停止加载并移除
     */
    public void removeAndStop(AdLoader loader) {
        long s = System.currentTimeMillis();
        unlinkLoader(loader, true);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public void appendLoader(AdLoader loader) {
        long s = System.currentTimeMillis();
        trace.append(StringDecoder.decrypt(""))
                .append(loader.getSourceKey())
                .append(StringDecoder.decrypt(""))
                .append(loader.getScore())
                .append(StringDecoder.decrypt(""));

        // Adds at the tail without unlinking the loader from another list or clearing its next
        // link, so it expects a loader that belongs to no chain, and with a non-null head tail
        // must be set too. The stored index then equals the new size minus one, e.g. 2 for a third
        // loader.
        if (head == null) {
            head = loader;
        } else {
            tail.setNext(loader);
            loader.setPrev(tail);
        }

        tail = loader;
        loader.setOwner(this);
        loader.setIndex(indexOf(loader));

        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public String getPath() {
        long s = System.currentTimeMillis();
        String s1 = path;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return s1;
    }

    /** Every loader of the chain gave no ad: the request fails. */
    public void onNoLoaders() {
        // Closes the node and tells the listener the load failed; following nodes are not told.
        done = true;
        if (account != null) {
            account.onAdFailed(StringDecoder.decrypt(""));
        }
    }

    public boolean isChainReady() {
        long s = System.currentTimeMillis();
        // True only when every loader in this list is enabled and none is loaded, and also for an
        // empty list; the first disabled or loaded loader returns false. With A enabled and idle
        // and B enabled and loaded, the result is false.
        for (AdLoader node = head; node != null; node = node.getNext()) {
            if (node.enabled) {// loader可用
                if (node.loaded) {// loader已加载
                    long ta = (System.currentTimeMillis() - s);
                    if (ta > 1744880694004L) {
                        System.out.println(ta + "");
                    }
                    return false;
                }
            } else {// loader被禁用
                long ta = (System.currentTimeMillis() - s);
                if (ta > 1744880694004L) {
                    System.out.println(ta + "");
                }
                return false;
            }
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return true;
    }

    public AdRequest2 getAdRequest() {
        long s = System.currentTimeMillis();
        AdRequest2 adRequest2 = adRequest;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return adRequest2;
    }

    public AdLoaderPair getLoaderPair() {
        long s = System.currentTimeMillis();
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return null;
    }

    public boolean isInitialized() {
        long s = System.currentTimeMillis();
        boolean b = initialized;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return b;
    }

    /**
     * 广告请求已加载时通知当前 loader
     */
    public void notifyReadyIfLoaded(@Nullable AdLoader currentLoader) {
        long s = System.currentTimeMillis();
        // All three checks must hold: the loader serves this node's position, its status is 0, and
        // the bound request reports loaded; only then is dispatchLoaded called. getPositionId must
        // be non-null here, or equals throws.
        if (currentLoader != null
                && getPositionId().equals(currentLoader.getPositionKey())
                && currentLoader.getStatus() == 0) {
            AdRequest2 request = adRequest;
            if (request != null && request.isLoaded()) {
                currentLoader.dispatchLoaded();
            }
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
    }

    public int indexOf(AdLoader target) {
        long s = System.currentTimeMillis();
        AdLoader node = head;
        if (node == null) {
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694004L) {
                System.out.println(ta + "");
            }
            return -1;
        }
        // Counts steps from head to target, so a target absent from the list gives the list size,
        // e.g. 3 for a list of three loaders; an empty list returns -1 before counting.
        int count = 0;
        while (node != null && node != target) {
            count++;
            node = node.getNext();
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return count;
    }

    public boolean isDone() {
        long s = System.currentTimeMillis();
        boolean b = done;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return b;
    }

    public void setHead(AdLoader head) {
        long s = System.currentTimeMillis();
        trace.append(StringDecoder.decrypt(""));
        // Both ends point at this one loader, so the rest of the old list is no longer reachable
        // from this node. Only a loader with no owner then passes through removeAndStop and is
        // given this node as owner; with no owner, that removal only writes to the trace.
        this.head = head;
        tail = head;
        if (head.getOwner() == null) {
            trace.append(StringDecoder.decrypt(""));
            removeAndStop(head);
            this.head = head;
            this.tail = head;
            head.setOwner(this);
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public void addObserver(Observer observer) {
        long s = System.currentTimeMillis();
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public int size() {
        long s = System.currentTimeMillis();
        // Counts by walking from head, one step per loader, so its result depends on the list
        // having no loop.
        AdLoader node = head;
        int result = 0;
        while (node != null) {
            result++;
            node = node.getNext();
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return result;
    }

    public int getPriority() {
        long s = System.currentTimeMillis();
        int priority1 = priority;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return priority1;
    }

    public void recordShowFor(AdLoader loader) {
        long s = System.currentTimeMillis();
        getAdRequest().recordShow(positionId);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public AdLoader getLoader(boolean ignoreSource) {
        long s = System.currentTimeMillis();
        AdLoader pick = selectLoader(ignoreSource, false);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return pick;
    }

    public boolean isPositionEnabled() {
        long s = System.currentTimeMillis();
        // A node without a request reports false instead of throwing.
        boolean result = getAdRequest() != null && getAdRequest().isSlotEnabled(positionId);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return result;
    }

    public AdLoader pickBestLoader(AdLoader pickedLoader, boolean ignoreFallback) {
        long s = System.currentTimeMillis();
        AdLoader result = LoaderSelector.selectBestLoader(path, adRequest, pickedLoader, ignoreFallback);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return result;
    }

    /**
     * 上报拉取广告失败
     */
    public void reportLoadFailure(AdLoader loader) {
        long s = System.currentTimeMillis();
        AdError2 error = new AdError2();
        error.setCode(515);
        error.setMessage(StringDecoder.decrypt(""));
        // The listener gets error 515 even when loader is null; the AdReporter report needs a
        // loader and passes a null report object when the node has no request.
        notifyError(error);
        if (loader == null) {
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694005L) {
                System.out.println(ta + "");
            }
            return;
        }
        AdReporter.reportError(loader.getConfig(), adRequest != null ? adRequest.getReport() : null, 515, StringDecoder.decrypt(""));
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
    }

    /**
     * 返回链上第一个不可用的 loader，没有则返回 null
     */
    public AdLoader findFirstDisabled() {
        long s = System.currentTimeMillis();
        AdLoader node = head;
        while (node != null && node.enabled) {
            node = node.getNext();
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return node;
    }

    public AdLoader[] selectLoaders(AdLoader head, boolean ignoreFallback) {
        long s = System.currentTimeMillis();
        // Passes this node's path and request, with false as the last argument;
        // selectLoader(AdLoader, boolean) uses only the first entry of the result.
        AdLoader[] loaders = LoaderSelector.selectLoaders(path, adRequest, head, ignoreFallback, false);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return loaders;
    }

    public boolean isEmpty() {
        long s = System.currentTimeMillis();
        boolean b = head == null;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return b;
    }

    public boolean isPrefetched() {
        long s = System.currentTimeMillis();
        boolean b = prefetched;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return b;
    }

    public boolean isRequestable() {
        return !destroyed;
    }

    public int getRetryCount() {
        long s = System.currentTimeMillis();
        int c = retryCount;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return c;
    }

    public void postStartLoader(AdLoader loader) {
        long s = System.currentTimeMillis();
        // Like postTrackedStart, queues the once-only start on the main thread, here without
        // exposure tracking.
        ThreadHelper.runOnMain(()->{
            startLoader(loader);
        }, false);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public void traceLoaders(AdLoader startLoader, AdLoader endLoader) {
        long s = System.currentTimeMillis();
        // Writes each source key from startLoader up to and including endLoader; if endLoader is
        // not ahead on the list, it writes up to the list's end.
        for (AdLoader loader = startLoader; loader != null; ) {
            trace.append(loader.getSourceKey());
            trace.append(StringDecoder.decrypt(""));
            if (loader == endLoader) {
                break;
            }
            loader = loader.getNext();
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public void notifyError(AdError2 error) {
        long s = System.currentTimeMillis();
        // Once destroy has dropped the listener, errors are no longer passed on.
        if (account == null) {
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694005L) {
                System.out.println(ta + "");
            }
            return;
        }
        account.onError(error);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
    }

    public void reportLoaded(String platformName, AdLoader currentLoader) {
        long s = System.currentTimeMillis();
        adRequest.reportLoaded(platformName, currentLoader);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    public AdLoader peekLoader() {
        long s = System.currentTimeMillis();
        AdLoader loader = fetchLoader(true);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return loader;
    }

    public void onLoaderStarted(AdLoader loader) {
    }
    public void onLoaderTracked(AdLoader loader) {
    }

    public void updateBidResults(Map<String, Double> bids, AdLoaderNode node) {
        long s = System.currentTimeMillis();
        // maxValue, avgRevenue and topKey start at 0, 0 and a fixed default key, and keep these
        // values when bids is empty or holds only negative values.
        double maxValue = 0;
        double avgRevenue = 0;
        String topKey = StringDecoder.decrypt("");
        AdPlatformRegistry2.PlatformConfig fallbackConfig = null;
        AdRequest2.AdStatsBridge statsBridge = new AdRequest2.AdStatsBridge(adRequest);
        Map<String, AdPlatformRegistry2.PlatformConfig> newMap = null;
        // An empty bid map skips all config work: resultMap becomes null, and only a fallback
        // config built from the starting values is applied to the request.
        if (bids.size() > 0) {
            newMap = new HashMap<>();
            int count = 0;
            double totalRevenue = 0;
            for (Map.Entry<String, Double> entry : bids.entrySet()) {
                double revenue = entry.getValue();
                String accName = entry.getKey();
                // Negative values stay out of the count, total and maximum, but the second loop
                // still builds a config for them, scored at the maximum.
                if (revenue < 0) {
                    continue;
                }
                count++;
                if (maxValue < revenue) {
                    topKey = accName;
                    maxValue = revenue;
                }
                totalRevenue += revenue;
            }
            // Worked case: bids A=2.0, B=4.0, C=-1.0 give count 2, total 6.0, maxValue 4.0, topKey
            // B and avgRevenue 3.0. A total of 0 leaves the average at 0, so a count of 0 is never
            // divided by.
            if (totalRevenue > 0) {
                avgRevenue = totalRevenue / count;
            }
            // The caller's map gains an extra entry holding the average under a fixed key, so the
            // second loop builds a config for it as well.
            bids.put(StringDecoder.decrypt(""), avgRevenue);
            for (Map.Entry<String, Double> entry : bids.entrySet()) {
                String accName = entry.getKey();
                AdPlatformRegistry2.PlatformConfig loaderPair = null;
                String displayKey = accName;
                if (StringDecoder.decrypt("").equals(accName)) {
                    displayKey = StringDecoder.decrypt("");
                }
                // With node null no config is built, and every key, the average entry included,
                // maps to null in newMap.
                if (node != null) {
                    double score = entry.getValue();
                    boolean useFallbackScore = false;
                    // In the worked case C's -1.0 is scored as 4.0, and its config later records B
                    // as fallbackKey.
                    if (score < 0) {
                        useFallbackScore = true;
                        score = maxValue;
                    }
                    Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt("") + sourceLabel + StringDecoder.decrypt("") + displayKey + StringDecoder.decrypt("") + score + StringDecoder.decrypt(""));
                    loaderPair = AdPlatformRegistry2.createConfig(version, sourceLabel, retryCount, score, accName);
                    // The fallback is the first config built, replaced by the top key's config
                    // when that key comes up; a null result from createConfig can also land here
                    // and is then replaced by the next entry.
                    if (fallbackConfig == null || accName.equals(topKey)) {
                        fallbackConfig = loaderPair;
                    }
                    if (loaderPair == null) {
                        // 未生成配置
                        Logger.logWarn(logTag, logPrefix + StringDecoder.decrypt("") + sourceLabel + StringDecoder.decrypt("") + displayKey + StringDecoder.decrypt("") + score + StringDecoder.decrypt(""));
                        // A source that produced no config asks the source config manager about
                        // the node's path.
                        AdSourceConfigManager.getInstance().requestSource(node.getPath());
                    } else {
                        loaderPair.maxValue = maxValue;
                        loaderPair.avgValue = avgRevenue;
                        loaderPair.topKey = topKey;
                        if (useFallbackScore) {
                            loaderPair.fallbackKey = topKey;
                        }
                        Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt("") + sourceLabel + StringDecoder.decrypt("") + displayKey + StringDecoder.decrypt("") + score + StringDecoder.decrypt("") + loaderPair.describe());
                        statsBridge.recordSlot(loaderPair);
                    }
                }
                newMap.put(accName, loaderPair);
            }
            // Only a priority-0 node binds configs to its own loaders, matched by platform key; a
            // loader with no match gets a config made from the maximum, the average and the top
            // key.
            if (priority == 0) {
                AdLoader loader = head;
                while (loader != null) {
                    String alias = loader.getPlatform().getKey();
                    AdPlatformRegistry2.PlatformConfig config = newMap.get(alias);
                    if (config == null) {
                        config = AdPlatformRegistry2.PlatformConfig.create(sourceLabel, maxValue, avgRevenue, topKey);
                    }
                    loader.bindConfig(config, null);
                    loader = loader.getNext();
                }
            }
        }
        resultMap = newMap;
        // A fallback is applied to the request under this node's position even when no bid
        // produced a config.
        if (fallbackConfig == null) {
            fallbackConfig = AdPlatformRegistry2.PlatformConfig.create(sourceLabel, maxValue, avgRevenue, topKey);
        }
        if (getAdRequest() != null) {
            getAdRequest().applyAdConfig(positionId, fallbackConfig);
        }

        // The new map is copied to node and to each parent above it; each parent that is an
        // AdWrapperNode also receives the fallback config, while node itself does not.
        AdLoaderNode node2 = node;
        while (node2 != null) {
            node2.resultMap = newMap;
            node2 = node2.parent;
            if (node2 instanceof AdWrapperNode) {
                ((AdWrapperNode) node2).fallbackConfig = fallbackConfig;
            }
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
    }

    public int compareLoaders(AdLoader loader1, AdLoader loader2) {
        long s = System.currentTimeMillis();
        int state = -1;
        // Orders by priority, then rank, then score, returning 1 when loader1 is ahead; an equal
        // score returns -1, so two non-null loaders never compare as 0. Priorities 2 and 2, ranks
        // 1 and 1, scores 5.0 and 5.0 give -1. A non-null loader beats null, and two nulls give 0.
        if (loader1 != null && loader2 != null) {
            if (loader1.getPriority() == loader2.getPriority()) {
                if (loader1.getRank() == loader2.getRank()) {// 同级优先级相同时，使用分数排序
                    state = loader1.getScore() > loader2.getScore()?1:-1;
                } else {
                    state = loader1.getRank() > loader2.getRank()?1:-1;
                }
            } else {
                state = loader1.getPriority() > loader2.getPriority()?1:-1;
            }
        } else if (loader1 != null && loader2 == null) {
            state = 1;
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694004L) {
                System.out.println(ta + "");
            }
            return state;
        } else if (loader1 == null && loader2 != null) {
            state = -1;
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694004L) {
                System.out.println(ta + "");
            }
            return state;
        } else {
            state = 0;
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694004L) {
                System.out.println(ta + "");
            }
            return state;
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return state;
    }

    public String getPositionId() {
        long s = System.currentTimeMillis();
        String s1 = positionId;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return s1;
    }

    public boolean validateChain() {
        long s = System.currentTimeMillis();
        AdLoader node = head;
        Set<AdLoader> loaderSet = new HashSet<>();
        // Walks the list while keeping a set of visited loaders; the first loader that is not
        // ready for use ends the walk with false.
        while (node != null) {
            if (!isLoaderReady(node)) {
                long ta = (System.currentTimeMillis() - s);
                if (ta > 1744880694004L) {
                    System.out.println(ta + "");
                }
                return false;
            }
            // A repeat means the links loop back: the visited part goes to the trace, the repeated
            // loader's prev loses its forward link, and the trace is reported before the walk ends
            // with true.
            if (loaderSet.contains(node)) {
                // 链上出现环：记录并断开
                trace.append(StringDecoder.decrypt(""));
                traceLoaders(head, node);
                trace.append(StringDecoder.decrypt(""));
                AdLoader prev = node.getPrev();
                if (prev != null) {
                    prev.setNext(null);
                }
                AdReporter.logIntString(1, trace.toString());
                node = null;
            } else {
                loaderSet.add(node);
                node = node.getNext();
            }
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return true;
    }

    public boolean isPendingLoad() {
        long s = System.currentTimeMillis();
        boolean b = pendingLoad;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return b;
    }

    public boolean isLoaderReady(AdLoader loader) {
        long s = System.currentTimeMillis();
        boolean readyForUse = loader.isReadyForUse();
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return readyForUse;
    }

    public AdLoader selectLoader(boolean ignoreSource, boolean haveSmart) {
        long s = System.currentTimeMillis();
        AdLoader loader = adRequest.selectBestLoader(ignoreSource, haveSmart);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return loader;
    }

    /**
     * 从给定的 loaders 列表中选择优先级最高的已加载 loader。
     * 如果列表为空或没有 loader 已加载，则返回 null。
     */
    public AdLoader pickHighestLoader(List<AdLoader> loaders) {
        long s = System.currentTimeMillis();
        if (loaders == null || loaders.size() == 0) {
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694005L) {
                System.out.println(ta + "");
            }
            return null;
        }
        AdLoader highestLoader = null;
        // Only loaded loaders count; on a full tie of priority, rank and score the earlier one in
        // the list is kept. X (priority 1, rank 3) followed by Y (priority 1, rank 3, higher
        // score) picks Y.
        for (AdLoader loader : loaders) {
            if (loader.loaded && (highestLoader == null // 如果 highestLoader 为空，选择第一个已加载的 loader
                    || highestLoader.getPriority() < loader.getPriority()// 如果当前 loader 的优先级更高，选择当前的 loader
                    || (highestLoader.getPriority() == loader.getPriority()// 如果优先级相同，则比较 rank
                    && (highestLoader.getRank() < loader.getRank() // 如果当前 loader 的 rank 更高，选择当前的 loader
                    || (highestLoader.getRank() == loader.getRank() && highestLoader.getScore() < loader.getScore())))// 如果 rank 相同，则选择分数更高的
            )) {
                highestLoader = loader;
            }
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return highestLoader;
    }

    /**
     * 清除链表head节点
     */
    public void clearHead(boolean andStop) {
        long s = System.currentTimeMillis();
        AdLoader loader = head;
        if (loader == null) {
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694004L) {
                System.out.println(ta + "");
            }
            return;
        }
        if (andStop) {
            loader.release();
        }
        // Only head is dropped; tail, the loaders' links and their owners stay, and with andStop
        // only the old head is released.
        head = null;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
    }

    /**
     * 尝试从缓存中取得 loader 作为链头
     *
     * @return 是否已从缓存取得 loader
     */
    public boolean tryLoad(AdLoader hitLoader) {
        long s = System.currentTimeMillis();
        // A node with no request, or whose request is not loaded, never takes a pooled loader.
        if (adRequest == null) {
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694005L) {
                System.out.println(ta + "");
            }
            return false;
        }
        if (!adRequest.isLoaded()) {
            Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt(""));
            long ta = (System.currentTimeMillis() - s);
            if (ta > 1744880694005L) {
                System.out.println(ta + "");
            }
            return false;
        }
        // 寻找缓存中的loader
        AdLoader cacheLoader = AdLoaderPool.getConfig().findLoaderByKey(adRequest.getFlagsDisplay(), adRequest.getSlotId(), adRequest.getAltKey(), false);
        if (cacheLoader != null) {
            // A pooled loader of another request leads to a change only when this node has no hit
            // or the hit's priority is below the pooled one; in both cases the loader installed is
            // the one findAvailableLoader returns, not cacheLoader.
            if (cacheLoader.getRequest() != adRequest) {
                // 缓存中找到的loader不属于当前的adRequest
                Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt(""));

                if (hitLoader == null) {
                    AdLoader candidate = AdLoaderPool.getConfig().findAvailableLoader(adRequest.getFlagsDisplay(), adRequest.getSlotId(), adRequest.getAltKey());
                    if (candidate != null) {
                        Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt(""));
                        trace.append(StringDecoder.decrypt(""));
                        setHead(candidate);
                        // pendingLoad is set in this branch and in the empty-pool branch, but not
                        // in the swap branch below.
                        pendingLoad = true;
                        long ta = (System.currentTimeMillis() - s);
                        if (ta > 1744880694005L) {
                            System.out.println(ta + "");
                        }
                        return true;
                    }
                } else if (hitLoader.getPriority() < cacheLoader.getPriority()) {
                    // 直接比较优先级
                    Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt(""));
                    AdLoader candidate = AdLoaderPool.getConfig().findAvailableLoader(adRequest.getFlagsDisplay(), adRequest.getSlotId(), adRequest.getAltKey());
                    if (candidate != null) {
                        // 置换当前loader
                        trace.append(StringDecoder.decrypt(""));
                        // Swap order: the old hit is stopped and unlinked, reported as loaded
                        // under this node's label and its config pushed to its own request, and
                        // only then does the candidate become head.
                        removeAndStop(hitLoader);
                        reportLoaded(label, hitLoader);
                        if (hitLoader.getRequest() != null) {
                            hitLoader.getRequest().applyLoaderConfig(hitLoader.getPositionKey(), hitLoader);
                        }
                        trace.append(StringDecoder.decrypt(""));
                        setHead(candidate);
                        long ta = (System.currentTimeMillis() - s);
                        if (ta > 1744880694005L) {
                            System.out.println(ta + "");
                        }
                        return true;
                    }
                }
            } else {
                // The pooled loader already belongs to this request, so nothing changes and false
                // is returned.
                Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt(""));
            }
        } else {// 缓存中还没有loader
            Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt(""));
            // With an empty pool, a fresh loader is fetched only when there is no hit and the
            // position passes the high-ecpm cache check; otherwise the result is false.
            boolean platformEnabled = HighEcpmPositionCache.getInstance().isPositionAllowed(adRequest.getSlotId(), PositionConfigCache.getPositionConfigWithFallback(adRequest.getSlotId()));
            if (hitLoader == null && platformEnabled) {
                Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt(""));
                AdLoader candidate = AdLoaderPool.getConfigService().fetchConfigByKey(adRequest.getFlagsSnapshot());
                if (candidate != null) {
                    Logger.logInfo(logTag, logPrefix + StringDecoder.decrypt("") + candidate.getSourceKey() + StringDecoder.decrypt("") + candidate.getTypeName());
                    trace.append(StringDecoder.decrypt(""));
                    setHead(candidate);
                    pendingLoad = true;
                    long ta = (System.currentTimeMillis() - s);
                    if (ta > 1744880694005L) {
                        System.out.println(ta + "");
                    }
                    return true;
                }
            } else if (!platformEnabled) {
                Logger.logDebug(logTag, StringDecoder.decrypt("") + adRequest.getSlotId() + StringDecoder.decrypt(""));
            }
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return false;
    }

    public AdLoaderNode getParent() {
        long s = System.currentTimeMillis();
        AdLoaderNode adLoaderNode = parent;
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return adLoaderNode;
    }

    /**
     * 按链上顺序判断能否到达指定的 loader
     */
    public boolean canReachLoader(AdLoader loader) {
        long s = System.currentTimeMillis();
        AdLoader node = head;
        // Walks from head toward the loader; an earlier loader that is disabled, or loaded without
        // its result ready, makes the target unreachable. The walk also ends with true at the list
        // end or at a loader scoring above the target, so target score 5 and next score 7 stop
        // there without checking that loader. head must be non-null unless loader is null.
        while (node != loader) {
            // 上条loader被禁用
            if (!node.enabled) {
                long ta = (System.currentTimeMillis() - s);
                if (ta > 1744880694004L) {
                    System.out.println(ta + "");
                }
                return false;
            }
            // 上条loader已加载
            if (node.loaded && !node.resultReady) {
                long ta = (System.currentTimeMillis() - s);
                if (ta > 1744880694004L) {
                    System.out.println(ta + "");
                }
                return false;
            }
            node = node.getNext();
            if (node == null || node.getScore() > loader.getScore()) {
                break;
            }
        }
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694004L) {
            System.out.println(ta + "");
        }
        return true;
    }

    public AdLoader getLoaderByKey(String alias, int far) {
        long s = System.currentTimeMillis();
        AdLoader loader = adRequest.findLoaderByKey(alias, positionId, far);
        long ta = (System.currentTimeMillis() - s);
        if (ta > 1744880694005L) {
            System.out.println(ta + "");
        }
        return loader;
    }

    // ------------------------------------------------------------------ the chain's walk (missing in the first commit)

    public AdLoaderNode getNext() {
        return nextNode;
    }

    public void setNext(AdLoaderNode next) {
        this.nextNode = next;
    }

    public AdLoaderNode getNextChain() {
        return nextNode;
    }

    /** The node that holds the ad sources a strategy (auto or bidding) picks for this node. */
    public void setWrapper(AdLoaderNode wrapper) {
        this.wrapper = wrapper;
    }

    public void setMaxLoaders(int maxLoaders) {
        this.maxLoaders = maxLoaders;
    }

    public int getLevel() {
        return priority;
    }

    public String getChainKey() {
        return positionId;
    }

    /** How long the request waits for one node of the chain. */
    public long getStepDelay() {
        // Reads one static value of AdRequest2, so every node reports the same delay.
        return AdRequest2.timeoutMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFinished() {
        return done;
    }

    public boolean canLoad() {
        // True while not destroyed and there is a place to load from: own loaders, a wrapper or a
        // next node; it does not check whether any of them can still succeed.
        return !destroyed && (head != null || wrapper != null || nextNode != null);
    }

    public boolean isLoadable() {
        return canLoad();
    }

    /** Whether the chain holds a loaded ad. */
    public boolean isReady() {
        return fetchLoader(true) != null;
    }

    public AdLoader getLoader() {
        return fetchLoader(false);
    }

    public boolean containsLoader(AdLoader loader) {
        // Searches this node and the nodes after it through nextNode only, so loaders held by the
        // wrapper are not found.
        for (AdLoaderNode node = this; node != null; node = node.nextNode) {
            for (AdLoader l = node.head; l != null; l = l.getNext()) {
                if (l == loader) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the chain: the first loader of this node asks its network. A node without loaders of its own hands on
     * to its strategy's node, a node without any to the next node.
     */
    public void startLoad() {
        if (destroyed) {
            return;
        }
        // Reopens the node: done is cleared, so later loader callbacks are handled again.
        started = true;
        done = false;
        if (head != null) {
            startLoader(head);
        } else if (wrapper != null && wrapper != this && wrapper.head != null) {
            wrapper.account = account;
            wrapper.nextNode = nextNode;
            wrapper.startLoad();
        } else if (nextNode != null) {
            nextNode.startLoad();
        } else {
            // Nothing anywhere to load, so the request fails at once.
            onNoLoaders();
        }
    }

    /** Shows the chain's ad. */
    public void startChain(Activity activity, int requestCode) {
        showAd(activity, requestCode);
    }

    /** A loader of this node got an ad: the request has one to show. */
    public void onLoaderAdded(AdLoader loader) {
        // Only the first success after a start counts; later successes on this node return here
        // without telling the listener again.
        if (done || destroyed) {
            return;
        }
        done = true;
        Logger.logDebug(logTag, logPrefix + loader.getSourceKey());
        if (account != null) {
            account.onAdLoaded();
        }
    }

    /** A loader of this node gave no ad: the next loader asks, then the next node; after the last the request fails. */
    public void onLoaderFailed(AdLoader loader) {
        if (done || destroyed) {
            return;
        }
        Logger.logDebug(logTag, logPrefix + loader.getSourceKey());
        // The search starts after the failed loader, not at head, and skips loaders that report
        // not loadable: if A fails, B is not loadable and C is, C starts.
        AdLoader next = loader.getNext();
        while (next != null && !next.isLoadable()) {
            next = next.getNext();
        }
        if (next != null) {
            startLoader(next);
        } else if (nextNode != null) {
            // Handing on marks this node done so its own late callbacks are ignored; the next node
            // keeps its listener if it has one, else it takes this node's.
            done = true;
            nextNode.account = nextNode.account != null ? nextNode.account : account;
            nextNode.startLoad();
        } else {
            onNoLoaders();
        }
    }

    // ------------------------------------------------------------------ the single-loader chains (CascadeAdLoader)
    // A request that takes a loaded ad out of a pool wraps it in a chain of its own; these are the members such a
    // chain works with (the first commit's chain files use them under these names).

    public static final String LOG_TAG = "AdChain";
    /** The log level of the chain's lines (android.util.Log). */
    public int logLevel = android.util.Log.DEBUG;
    /** The chain holds a loaded ad it may show. */
    public boolean isLoading;
    /**
     * The loader the chain works with, set through setCurrentLoader and dispatchLoader and cleared
     * by detachLoader; lastLoader keeps the last non-null value after it is cleared.
     */
    public AdLoader currentLoader;
    public AdLoader lastLoader;
    /** What happened to the chain, for its report. */
    public final StringBuilder logBuilder = new StringBuilder();
    /** The cache slot of the request the chain serves (AdRequest2's cache entry key). */
    public String slotKey;
    /** Two loaders may be picked as a pair (the best and the next). */
    public boolean useLoaderPair;
    /**
     * The runtime class's simple name, so a subclass reports its own name.
     */
    public String nodeName = getClass().getSimpleName();
    public String nodeKey;
    public String positionKey;
    public boolean bidding;
    public com.talratra.guang.adcore.ad.data.PositionConfigBean adConfig;

    public String getNodeKey() {
        // Falls back to the position when no node key was set.
        return nodeKey != null ? nodeKey : positionId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public AdLoader getCurrentLoader() {
        return currentLoader;
    }

    public void setCurrentLoader(AdLoader loader) {
        currentLoader = loader;
        if (loader != null) {
            lastLoader = loader;
        }
    }

    /** The request's cache entry of this chain's slot. */
    public AdCache getSlot() {
        // slotKey wins over the position; null comes back when neither is set or the node has no
        // request.
        String key = slotKey != null ? slotKey : positionId;
        return key == null || adRequest == null ? null : adRequest.getOrCreateCacheEntry(key);
    }

    /** The chain is closed: destroyed or its request closed. */
    public boolean isClosed() {
        return destroyed || (adRequest != null && adRequest.isClosed());
    }

    /** The loader leaves the chain (it stays loaded). */
    public void detachLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // containsLoader covers this node and the following ones, and unlinkLoader passes the
        // removal to the loader's owner, so a loader in a later node is also taken out; it is not
        // stopped.
        if (containsLoader(loader)) {
            unlinkLoader(loader, false);
        }
        if (currentLoader == loader) {
            currentLoader = null;
        }
    }

    /** The loader is done with: it leaves the chain and, if release, gives its ad up. */
    public void finishLoader(AdLoader loader, boolean release) {
        detachLoader(loader);
        if (release && loader != null) {
            loader.release();
        }
    }

    /** The next loaded loader of the chain (skipped: also one that was skipped before). */
    public AdLoader findLoader(boolean skipped) {
        for (AdLoader loader = head; loader != null; loader = loader.getNext()) {
            // Skips the current loader and any shown one; a loader marked skipped counts only when
            // skipped is true.
            if (loader != currentLoader && loader.isLoaded() && !loader.isShown() && (skipped || !loader.isSkipped())) {
                return loader;
            }
        }
        return null;
    }

    public AdLoader pickLoader(boolean skipped, boolean includeCurrent) {
        AdLoader loader = findLoader(skipped);
        // Falls back to currentLoader only when includeCurrent is true and no other loaded loader
        // is found; currentLoader may itself be null.
        return loader != null || !includeCurrent ? loader : currentLoader;
    }

    /** The loader to use instead of the given one, among the pools. */
    public AdLoader selectLoader(AdLoader loader, boolean ignoreFallback) {
        AdLoader[] loaders = selectLoaders(loader, ignoreFallback);
        // Null when selectLoaders returns null or an empty array.
        return loaders != null && loaders.length > 0 ? loaders[0] : null;
    }

    /** The chain's next loader to try (the first commit's pollLoader is fetchLoader). */
    public AdLoader pollLoader(boolean isSkipped) {
        return fetchLoader(isSkipped);
    }

    /** Whether the chain may go on with its current loader (a subclass switches to a better one first). */
    public boolean switchToNextLoader() {
        return currentLoader != null;
    }

    /** Whether a pooled loader should give way to a better one before it shows. */
    public boolean shouldSwitch(AdLoader loader) {
        return loader != null && loader.isExpired();
    }

    /** Shows the loader the chain settled on. */
    public void dispatchLoader(AdLoader loader) {
        if (loader == null) {
            return;
        }
        setCurrentLoader(loader);
        // The loader becomes current before it shows. Its own activity is preferred, else the top
        // activity from the utility library; with neither, the listener gets -500 instead of a
        // show. The request code passed is -1.
        Activity activity = loader.getActivity() != null ? loader.getActivity()
                : com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity != null) {
            loader.show(activity, -1, true);
        } else {
            notifyError(new AdError2(-500, "no activity to show in"));
        }
    }

    /** Why a pooled loader cannot show: it expired, or it must load again. */
    public AdError2 buildShowError(AdLoader loader, boolean expired, boolean reload) {
        // Expired is checked first, so expired and reload both true give 507; neither gives -500.
        if (expired) {
            return new AdError2(507, "the cached ad expired");
        }
        if (reload) {
            return new AdError2(508, "the cached ad must load again");
        }
        return new AdError2(-500, "the cached ad cannot show");
    }

    /** Records the loader's result under the slot key (its report). */
    public void recordResult(String slotKey, AdLoader loader) {
        // Appends one entry of the form key:adId; with an empty id for a null loader, e.g.
        // "main:42;" for slot main and ad id 42.
        logBuilder.append(slotKey).append(':').append(loader != null ? loader.getAdId() : "").append(';');
    }

    /** Hooks of a chain's loader: it got its ad, it is ready; the app went to the background and back. */
    public void onLoaderSuccess(AdLoader loader) {
    }

    public void onLoaderReady(AdLoader loader) {
    }

    public void onAdSuspended() {
    }

    public void onAdResumed() {
    }

    // ------------------------------------------------------------------ the node walk of AdRecordManager / AdPreloadManager

    /** The node's description for the logs (its request's title and path). */
    public String info;
    /** The node's key (its position). */
    public String key;

    /** The node's result: 0 it holds an ad, -1 it finished without one, -2 it is still loading. */
    public int getCode() {
        // A loaded ad wins over done, so a finished node that still holds an ad reports 0.
        if (getAdLoader() != null) {
            return 0;
        }
        return done ? -1 : -2;
    }

    /** The node finished without an ad and handed the request on to its next node. */
    public boolean isRedirect() {
        // A finished node with no loaded ad and a next node counts as handed on, whether or not
        // the next node was started.
        return done && getAdLoader() == null && nextNode != null;
    }

    /** The node stopped loading. */
    public boolean isStop() {
        return done || destroyed;
    }

    /** The node's loaded ad, if any. */
    public AdLoader getAdLoader() {
        AdLoader loader = fetchLoader(true);
        // When the chain search finds nothing, a loaded current loader is returned even if it was
        // already shown, since only fetchLoader checks the shown state.
        return loader != null ? loader : (currentLoader != null && currentLoader.isLoaded() ? currentLoader : null);
    }

    /** The node may not load: destroyed or switched off. */
    public boolean isBlocked() {
        return destroyed || !enabled;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public AdRequest2 getController() {
        return adRequest;
    }

    public String getPosId() {
        return positionId;
    }
}
