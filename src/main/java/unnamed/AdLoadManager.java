/*
 * Schedules ad loads over a priority-ordered candidate list for one waterfall. request() claims
 * the running flag and hands runRequest to a background executor, which picks a priority window
 * with getLoadRange and starts each unrequested slot in it through a channel, arming a main-thread
 * timeout per loader. Results come back through notifyResult or the MSG_TIMEOUT path, and both
 * call canUseLoader; taking a successful ad there sets stopped and cancels the waterfall's
 * non-retained loaders. Finished loaders pass through enqueueLoader, which posts MSG_LOAD and then
 * MSG_RUN so another round starts unless loading is stopped. running, stopped, reloadPending,
 * loadedKeys and slots are shared by the main thread and the background run, and setCandidates
 * must supply slots before any round reads them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 按优先级调度广告加载
 */
public class AdLoadManager implements AdLoaderController {
    /**
     * 预留
     */
    private static final int MSG_RESERVED = 1;

    /**
     * Posted by enqueueLoader after a loader finishes; the handler checks stopped before turning
     * it into MSG_RUN.
     */
    private static final int MSG_LOAD = 2;
    /**
     * Asks for a new loading round through request; arg1 carries the start priority and obj the
     * name used for logging.
     */
    private static final int MSG_RUN = 3;
    /**
     * Posted per started loader with a delay of adPool.loaderTimeout; obj is the loader itself so
     * cancelLoaderTimeout can remove exactly that one.
     */
    private static final int MSG_TIMEOUT = 4;

    /**
     * -1 is the value used in messages for "no start priority" and returned by findNextPriority
     * when no ad has loaded.
     */
    private static final int NO_PRIORITY = -1;
    /**
     * arg1 value that marks a MSG_LOAD as shown; enqueueLoader writes 2 for shown and 1 otherwise.
     */
    private static final int ARG_SHOWN = 2;

    /**
     * 请求进行中又收到请求时置位，结束后重新发起
     */
    public final AtomicBoolean reloadPending = new AtomicBoolean(false);

    /**
     * 线程锁
     */
    private final AtomicBoolean running;

    /**
     * 置位后不再发起新的加载
     */
    private final AtomicBoolean stopped;

    /**
     * Supplies the destroyed flag, the loader timeout, the linked loader chain walked in
     * canUseLoader, result delivery and request statistics.
     */
    private final AbstractAdWaterfall adPool;

    /**
     * 已入队的广告加载器key，避免重复入队
     */
    public final Set<String> loadedKeys;

    /**
     * 广告来源渠道工厂类
     */
    private final ChannelFactory channelFactory;

    /**
     * 广告候选列表
     */
    public List<Ad> slots;
    /**
     * 日志中使用的请求ID
     */
    private String requestId;
    /**
     * 日志标签
     */
    private String tag;
    /**
     * 日志前缀
     */
    private String prefix;

    /**
     * 调试日志标签
     */
    private String warnTag;

    /**
     * 主线程Handler
     */
    public final Handler handler;

    public AdLoadManager(AbstractAdWaterfall adPool) {
        this.adPool = adPool;
        this.running = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.loadedKeys = new HashSet<>();
        // Bound to the main looper, so every message below, timeouts included, is handled on the
        // main thread while runRequest runs on the background executor.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Each method times itself with System.currentTimeMillis and prints the elapsed
                // time only when it exceeds a fixed threshold; the result is not otherwise used.
                long start = System.currentTimeMillis();
                if (msg.what == MSG_LOAD) {
                    // Only a shown message uses arg2, the loader's weight, as start priority: a
                    // shown loader with weight 5 gives startPri 5, an unshown one gives -1.
                    boolean shown = msg.arg1 == 2;
                    int startPri = shown ? msg.arg2 : -1;
                    String name = (String) msg.obj;
                    // Once stopped (a winner was taken or clearPending was called) no new round
                    // starts; flushPending delivers any result the waterfall is still waiting for
                    // instead.
                    if (getStopped(AdLoadManager.this).get()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringCrypto.decrypt(""))
                                .append(name)
                                .append(StringCrypto.decrypt(""))
                                .append(StringCrypto.decrypt(shown ? "" : ""));
                        String msg2 = sb.toString();
                        Logger2.i(getTag(AdLoadManager.this), getRequestId(AdLoadManager.this) + msg2 + StringCrypto.decrypt(""));
                        flushPending();
                        long cost = System.currentTimeMillis() - start;
                        if (cost > 1744880694058L) {
                            System.out.println(cost + "");
                        }
                        return;
                    }
                    // Re-posts the request as MSG_RUN, so the round starts from a later message on
                    // the same handler rather than inside this one.
                    Message runMsg = this.obtainMessage(MSG_RUN, startPri, 0, name);
                    runMsg.sendToTarget();
                } else if (msg.what == MSG_RUN) {
                    String name = msg.obj == null ? null : (String) msg.obj;
                    int startPri = msg.arg1;
                    // Queued runs that arrive after the waterfall is destroyed do nothing.
                    if (!adPool.destroyed) {
                        request(name, startPri);
                    }
                } else if (msg.what == MSG_TIMEOUT) {
                    // obj is the loader passed to scheduleLoaderTimeout; the message only arrives
                    // if notifyResult has not removed it first.
                    AdLoader loader = (AdLoader) msg.obj;
                    processLoader(AdLoadManager.this, loader);
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1744880694058L) {
                    System.out.println(cost + "");
                }
            }
        };
        // One factory for the manager's lifetime; createChannel asks it for the channel of each
        // loader.
        this.channelFactory = new ChannelFactory();
    }

    /**
     * Runs on the background executor with running already set to true by request. It loads one
     * priority window, then clears running, and if another request arrived meanwhile it posts a
     * single MSG_RUN with priority -1 to start the next round.
     */
    private void runRequest(String name, int startPri) {
        long start = System.currentTimeMillis();
        try {
            try {
                // A stop between request and this point still cancels the round; the inner finally
                // still clears running.
                if (stopped.get()) {
                    if (Logger2.isDebugEnabled()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringCrypto.decrypt(""))
                                .append(name)
                                .append(StringCrypto.decrypt(""))
                                .append(StringCrypto.decrypt(startPri > 0 ? "" : ""));
                        String msg2 = sb.toString();
                        Logger2.i(tag, prefix + msg2 + StringCrypto.decrypt(""));
                    }
                    return;
                }
                // A null window means no open slot is left to load; this early return, like the
                // stopped one, skips the reloadPending check below and leaves that flag set.
                int[] range = getLoadRange();
                if (range == null) {
                    return;
                }
                loadRange(range[0], range[1]);
                Logger2.i(tag, prefix + StringCrypto.decrypt("") + name + StringCrypto.decrypt(""));
            } finally {
                // Clears running on every exit, including an exception from getLoadRange or
                // loadRange, so the next request can start a round.
                running.compareAndSet(true, false);
            }
            // compareAndSet consumes the flag, so any number of requests received during one run
            // yield just one follow-up round.
            if (reloadPending.compareAndSet(true, false)) {
                if (stopped.get()) {
                    return;
                }
                Logger2.i(tag, prefix + StringCrypto.decrypt(""));
                // -1 means no start priority, and a null name keeps request from writing its debug
                // line.
                Message msg = this.handler.obtainMessage(MSG_RUN, -1, 0, null);
                msg.sendToTarget();
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744880694060L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 加载超时后的处理
     * @param loader 广告加载对象
     */
    private void handleLoader(AdLoader loader) {
        // Timeout path for one loader: marks it timed out, pushes it through enqueueLoader as
        // unshown, rechecks for a usable winner, then lets the waterfall apply its preferred
        // choice.
        long start = System.currentTimeMillis();
        Logger2.v(tag, prefix + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt(""));
        // onTimeout runs before enqueueLoader so the loader is already in its timed-out state when
        // its channel is told it finished and when canUseLoader inspects it.
        loader.onTimeout();
        // 入队
        enqueueLoader(loader, false);
        // 是否可用
        canUseLoader(loader);
        Logger2.d(tag, prefix + StringCrypto.decrypt(""));
        // 应用优选
        adPool.applyPreferred(loader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    private Handler getHandler() {
        long start = System.currentTimeMillis();
        Handler h = this.handler;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return h;
    }

    /**
     * Static entry used by the handler's anonymous subclass to reach the private handleLoader for
     * MSG_TIMEOUT.
     */
    public static void processLoader(AdLoadManager cm, AdLoader al) {
        long start = System.currentTimeMillis();
        cm.handleLoader(al);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694060L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 返回第一个已成功加载且未过期的广告的优先级
     * @return 优先级，没有则返回-1
     */
    private int findNextPriority() {
        // Scans slots in list order and returns the priority of the first completed, successful,
        // unexpired ad: priorities [1 failed, 2 succeeded, 3 succeeded] give 2; an empty list or
        // no such slot gives -1.
        long start = System.currentTimeMillis();
        for (Ad ad : slots) {
            AdLoader loader = ad.loader;
            if (loader.loadCompleted && loader.loadSucceeded && !loader.isExpired()) {
                Logger2.d(tag, prefix + StringCrypto.decrypt("") + ad.loader.getDescription() + StringCrypto.decrypt("") + ad.priority + StringCrypto.decrypt(""));
                int p = ad.priority;
                long cost = System.currentTimeMillis() - start;
                if (cost > 1744880694059L) {
                    System.out.println(cost + "");
                }
                return p;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return -1;
    }

    private void scheduleLoaderTimeout(AdLoader loader) {
        long start = System.currentTimeMillis();
        Handler handler = getHandler();
        // The delay is read from the waterfall at scheduling time, so a change to loaderTimeout
        // affects only loaders started afterwards.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, loader), adPool.loaderTimeout);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    private boolean isDebugEnabled() {
        long start = System.currentTimeMillis();
        boolean res = Logger2.isDebugEnabled();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Returns the log prefix, not requestId; the handler uses it in front of its stop message.
     */
    public static String getRequestId(AdLoadManager cm) {
        long start = System.currentTimeMillis();
        String p = cm.prefix;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694060L) {
            System.out.println(cost + "");
        }
        return p;
    }

    public static String getTag(AdLoadManager cm) {
        long start = System.currentTimeMillis();
        String t = cm.tag;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694060L) {
            System.out.println(cost + "");
        }
        return t;
    }

    /**
     * Gives the handler's anonymous subclass the shared stop flag itself, so it reads the live
     * value.
     */
    public static AtomicBoolean getStopped(AdLoadManager cm) {
        long start = System.currentTimeMillis();
        AtomicBoolean stopped = cm.stopped;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694060L) {
            System.out.println(cost + "");
        }
        return stopped;
    }

    private void cancelLoaderTimeout(AdLoader loader) {
        long start = System.currentTimeMillis();
        Handler h = getHandler();
        // removeMessages matches obj by identity, so only this loader's pending timeout is
        // dropped; if it already fired nothing happens.
        h.removeMessages(MSG_TIMEOUT, loader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        if (handler != null) {
            // Drops every pending message, so queued rounds and armed timeouts are discarded
            // together.
            handler.removeCallbacksAndMessages(null);
        }
        // Clearing the keys lets the same loaders be enqueued again.
        loadedKeys.clear();
        // an empty list, not null: a load running in the background may still read it
        slots = Collections.emptyList();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 停止后续加载
     */
    @Override
    public void clearPending() {
        long start = System.currentTimeMillis();
        // Sets the flag that canUseLoader also sets on a win; loads already started and their
        // timeouts keep running, and hasAvailableAd returns true afterwards.
        stopped.set(true);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }


    /**
     * @param candidates 广告优先级表
     */
    @Override
    public void setCandidates(List<Ad> candidates) {
        long start = System.currentTimeMillis();
        // Stores the caller's list reference; every scan in this class walks it in order and
        // treats the last element's priority as the highest.
        this.slots = candidates;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    public void flushPending() {
        long start = System.currentTimeMillis();
        // Called when a MSG_LOAD arrives after stopping, so a waiting waterfall still gets its
        // result.
        if (adPool.isWaitingResult()) {
            Logger2.d(tag, prefix + StringCrypto.decrypt(""));
            adPool.deliverResult();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 判断当前广告是否可用
     * @param loader 广告加载对象
     */
    @Override
    public boolean canUseLoader(AdLoader loader) {
        // Looks for the first successful ad the priority rules allow taking. True from the early
        // exit below does not mean a winner was found here; true from the scan means one was taken
        // and the rest cancelled.
        long start = System.currentTimeMillis();
        String name = loader != null ? loader.getName() : "";
        // 插入日志，广告名称
        if (isDebugEnabled()) {
            Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + name + StringCrypto.decrypt(""));
        }
        // 没有候选或已停止时直接返回true
        if (slots == null || slots.size() == 0 || stopped.get()) {
            if (isDebugEnabled()) {
                Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + name + StringCrypto.decrypt(""));
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744880694059L) {
                System.out.println(cost + "");
            }
            return true;
        }
        Ad ad = null;
        boolean invalid = false;
        // Starts at 0 but is read only after invalid is set, and by then holds the priority of the
        // slot that set it.
        int lastP = 0;
        // 遍历广告插槽查找已成功加载的广告单元
        for (Ad slot : slots) {
            int p = slot.priority;
            // Once a slot is unrequested or still loading, only later slots with that same
            // priority are examined: [1 loading, 1 succeeded] takes the second, while [1 loading,
            // 2 succeeded] breaks at priority 2 and returns false.
            if (invalid) {
                if (isDebugEnabled()) {
                    Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + lastP + StringCrypto.decrypt(""));
                }
                if (lastP != p) {
                    if (isDebugEnabled()) {
                        Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + lastP + StringCrypto.decrypt(""));
                    }
                    break;
                }
            }
            if (slot.requested.get()) {
                // A completed slot that failed neither wins nor blocks, so the scan moves on to
                // the next slot freely.
                if (slot.loader.loadCompleted) {
                    if (slot.loader.loadSucceeded) {
                        if (isDebugEnabled()) {
                            String s = getLoaderTag(slot.loader);
                            Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + slot.loader.getName() + StringCrypto.decrypt("") + p + StringCrypto.decrypt("") + s + StringCrypto.decrypt(""));
                        }
                        ad = slot;
                        break;
                    }
                    if (isDebugEnabled()) {
                        String s = getLoaderTag(slot.loader);
                        Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + slot.loader.getName() + StringCrypto.decrypt("") + p + StringCrypto.decrypt("") + s);
                    }
                }
                else {
                    if (isDebugEnabled()) {
                        Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + slot.loader.getName() + StringCrypto.decrypt("") + p + StringCrypto.decrypt(""));
                    }
                    // A requested slot still loading blocks every later priority level.
                    invalid = true;
                }
            }
            else {
                if (isDebugEnabled()) {
                    Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + slot.loader.getName() + StringCrypto.decrypt("") + p + StringCrypto.decrypt(""));
                }
                // An unrequested slot blocks the same way as one still loading.
                invalid = true;
            }
            lastP = p;
        }
        if (ad != null) {
            AdLoader best = ad.loader;
            // stopped is set before cancelling, so later MSG_LOAD messages and runRequest calls no
            // longer start loads.
            stopped.set(true);
            Logger2.d(tag, prefix + requestId + StringCrypto.decrypt("") + best.getName() + StringCrypto.decrypt("") + best.weight + StringCrypto.decrypt("") + best.getDescription() + StringCrypto.decrypt(""));
            // 清除其他广告单元
            AdLoader head = adPool.firstLoader;
            while (head != null) {
                // next is read before cur is cancelled, so the walk moves on using the link as it
                // was before cancellation.
                AdLoader next = head.getNext();
                AdLoader cur = head;
                // Retained loaders are left running; only the others are cancelled with the flag
                // true.
                if (cur.isRetained()) {
                    head = next;
                }
                else {
                    adPool.cancelLoader(cur, true);
                    if (isDebugEnabled()) {
                        Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + cur.getName() + StringCrypto.decrypt("") + cur.weight + StringCrypto.decrypt(""));
                    }
                    head = next;
                }
            }
        }
        boolean res = ad != null;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * 将广告加载对象入队
     * @param loader 广告加载对象
     */
    public void enqueueLoader(AdLoader loader, boolean shown) {
        long start = System.currentTimeMillis();
        // 保证同一广告单元不被重复加载
        if (containsLoader(loader)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744880694059L) {
                System.out.println(cost + "");
            }
            return;
        }
        loadedKeys.add(loader.getCacheKey());
        // The channel hears about the finished loader before the MSG_LOAD is posted.
        createChannel(loader).onLoaderFinished(loader, shown);
        // arg1 is 2 for shown and 1 otherwise, arg2 the weight the handler turns into a start
        // priority, obj the name for logging.
        Message msg = handler.obtainMessage(MSG_LOAD, shown ? 2 : 1, loader.weight, loader.getName());
        msg.sendToTarget();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 是否已停止加载
     */
    @Override
    public boolean hasAvailableAd() {
        long start = System.currentTimeMillis();
        // Returns the stop flag: true once a winner was taken by canUseLoader or clearPending was
        // called.
        boolean stopped = this.stopped.get();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return stopped;
    }

    /**
     * 生成用于日志的广告加载状态描述
     * @param al 广告加载对象
     * @return tag
     */
    @Override
    public String getLoaderTag(AdLoader al) {
        long start = System.currentTimeMillis();
        // Builds a status text for logs: an expiry marker first, then one of three outcome markers
        // for completed loaders, or one of two markers chosen by isRetained for unfinished ones.
        String s = al.isExpired() ? StringCrypto.decrypt("") : "";
        if (al.loadCompleted) {
            if (al.loadSucceeded) {
                s += StringCrypto.decrypt("");
            }
            else if (al.isTimedOut()) {
                s += StringCrypto.decrypt("");
            }
            else {
                s += StringCrypto.decrypt("");
            }
        }
        else if (!al.isRetained()) {
            s += StringCrypto.decrypt("");
        }
        else {
            s += StringCrypto.decrypt("");
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return s;
    }

    public AdChannel createChannel(AdLoader al) {
        long start = System.currentTimeMillis();
        AdChannel channel = channelFactory.getChannel(al);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return channel;
    }

    @Override
    public void resetAll() {
        long start = System.currentTimeMillis();
        // Clears dedup keys and every pending message but keeps slots and the stopped flag as they
        // are.
        loadedKeys.clear();
        handler.removeCallbacksAndMessages(null);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 加载优先级在范围内且尚未请求的广告
     * @param pmin 最低优先级
     * @param maxP 最高优先级
     */
    public void loadRange(int pmin, int maxP) {
        long start = System.currentTimeMillis();
        for (Ad ad : slots) {
            int p = ad.priority;
            // Both bounds are inclusive: a window of [2,5] covers slots with priority 2, 3, 4 and
            // 5.
            if (p >= pmin && p <= maxP) {
                if (ad.requested.get()) {
                    if (Logger2.isDebugEnabled()) {
                        String s = getLoaderTag(ad.loader);
                        Logger2.d(warnTag, prefix + StringCrypto.decrypt("") + ad.loader.getName() + StringCrypto.decrypt("") + ad.priority + StringCrypto.decrypt("") + s + StringCrypto.decrypt(""));
                    }
                }
                else {
                    AdChannel channel = createChannel(ad.loader);
                    // Only a true return marks the slot requested and arms its timeout; a slot
                    // whose start fails stays unrequested, so findAvailableSlot can return it in a
                    // later round.
                    if (channel.startLoad(ad.loader)) {
                        adPool.getStatRecorder().onRequest(adPool.positionId);
                        ad.requested.set(true);
                        this.scheduleLoaderTimeout(ad.loader);
                        Logger2.i(tag, prefix + StringCrypto.decrypt("") + ad.loader.getName() + StringCrypto.decrypt("") + ad.priority + StringCrypto.decrypt("") + channel.getChannelName() + StringCrypto.decrypt(""));
                    }
                    else {
                        Logger2.d(tag, prefix + StringCrypto.decrypt("") + ad.loader.getName() + StringCrypto.decrypt("") + ad.priority + StringCrypto.decrypt("") + channel.getChannelName() + StringCrypto.decrypt(""));
                    }
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void setLoaderShown(AdLoader loader, boolean push) {
        long start = System.currentTimeMillis();
        // Same as enqueueLoader, so a loader already enqueued is ignored here too.
        enqueueLoader(loader, push);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 计算本次要加载的优先级范围
     * @return [最小优先级, 最大优先级]，没有可加载的广告时返回null
     */
    @WorkerThread
    public int[] getLoadRange() {
        long start = System.currentTimeMillis();
        int[] range = new int[2];
        // 已成功加载的广告的优先级，没有则为-1
        int pri = findNextPriority();
        // pri bounds the search only when positive; with -1 the first unrequested or unfinished
        // slot in the list is returned.
        Ad ad = findAvailableSlot(pri);
        if (ad == null) {
            if (Logger2.isDebugEnabled()) {
                int current = pri == -1 ? slots.get(slots.size() - 1).priority : pri;
                String hint = pri > 0 ? StringCrypto.decrypt("") + current + StringCrypto.decrypt("") : StringCrypto.decrypt("");
                Logger2.v(tag, prefix + hint + StringCrypto.decrypt(""));
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744880694059L) {
                System.out.println(cost + "");
            }
            return null;
        }
        // With a success at pri, the window runs from the first open slot up to pri: an open slot
        // at 2 and a success at 4 give [2,4]. A pri of 0 falls to the span branch like -1.
        if (pri > 0) {
            range[0] = ad.priority;
            range[1] = pri;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744880694059L) {
                System.out.println(cost + "");
            }
            return range;
        }
        // 开始最小位
        int minPri = ad.priority;
        ShowStats config = ShowStatsProvider.getShowStats();
        // Span defaults to 3 when no ShowStats is available.
        int size = config != null ? config.prioritySpan : 3;
        // 结束位置不超过最后一个广告的优先级
        int maxPri = Math.min(slots.get(slots.size() - 1).priority, minPri + size);
        if (Logger2.isDebugEnabled()) {
            Logger2.d(tag, prefix + StringCrypto.decrypt("") + ad.loader.getName() + StringCrypto.decrypt("") + ad.loader.getDescription() + StringCrypto.decrypt("") + minPri + StringCrypto.decrypt("") + size + StringCrypto.decrypt("") + minPri + StringCrypto.decrypt("") + maxPri + StringCrypto.decrypt(""));
        }
        range[0] = minPri;
        range[1] = maxPri;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return range;
    }

    @Override
    public void showLoader(AdLoader loader, int priority) {
        long start = System.currentTimeMillis();
        // Reads loadCompleted but only logs a warning; the loader is not changed and no load
        // starts.
        boolean completed = loader.loadCompleted;
        Logger2.w(tag, prefix + StringCrypto.decrypt(""));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 获取可用广告对象
     * @param limit 广告优先级限制
     * @return
     */
    public Ad findAvailableSlot(int limit) {
        // Returns the first slot that is unrequested or still loading; the limit is checked only
        // after those tests, so an open slot beyond the limit is still returned. With limit 3 and
        // [1 done, 2 done, 5 done, 6 unrequested] the scan breaks at 5 and returns null.
        long start = System.currentTimeMillis();
        for (Ad candidate : slots) {
            if (!candidate.requested.get()) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1744880694059L) {
                    System.out.println(cost + "");
                }
                return candidate;
            }
            if (!candidate.loader.loadCompleted) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1744880694059L) {
                    System.out.println(cost + "");
                }
                return candidate;
            }
            if (limit > 0 && candidate.priority > limit) {
                Logger2.i(tag, prefix + StringCrypto.decrypt(""));
                break;
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * 比较广告优先级
     * @param source 广告加载对象
     * @param target 广告加载对象
     * @return source是否优先于target
     */
    @Override
    public boolean isBetterLoader(AdLoader source, AdLoader target) {
        long start = System.currentTimeMillis();
        // Higher weight wins outright; list position decides only a tie.
        if (source.weight == target.weight) {
            int sIdx = 0;
            int eIdx = 0;
            int idx = 0;
            for (Ad slot : slots) {
                idx++;
                AdLoader curAl = slot.loader;
                if (curAl == source) {
                    sIdx = idx;
                }
                else if (curAl == target) {
                    eIdx = idx;
                }
                if (sIdx > 0 && eIdx > 0) {
                    break;
                }
            }
            // Positions are 1-based and 0 means not found: with equal weights, source at 3 and
            // target at 1 gives true, and a source found while the target is absent also gives
            // true.
            boolean res = sIdx > eIdx;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744880694059L) {
                System.out.println(cost + "");
            }
            return res;
        }
        boolean res = source.weight > target.weight;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * 设置日志中的请求ID
     * @param id
     */
    @Override
    public void logMessage(String id) {
        long start = System.currentTimeMillis();
        // requestId is read only by the log line for a taken winner in canUseLoader.
        this.requestId = id;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 广告加载结果通知
     * @param loader who
     */
    @Override
    public void notifyResult(AdLoader loader, boolean push) {
        long start = System.currentTimeMillis();
        // The timeout is removed first, so a loader that reports a result does not also go through
        // the MSG_TIMEOUT path.
        cancelLoaderTimeout(loader);
        canUseLoader(loader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void clearCache() {
        long start = System.currentTimeMillis();
        // Starts a round with no name and priority -1, or marks a reload when one is already
        // running.
        request(null, -1);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 是否包含该广告单元
     * @param loader
     * @return
     */
    public boolean containsLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        // Same key test enqueueLoader uses for deduplication.
        boolean contains = loadedKeys.contains(loader.getCacheKey());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
        return contains;
    }

    public void request(String parentId, int reqType) {
        long start = System.currentTimeMillis();
        // compareAndSet allows at most one runRequest at a time; callers that lose the race set
        // reloadPending instead, and the running round reissues itself once when it finishes.
        if (running.compareAndSet(false, true)) {
            if (Logger2.isDebugEnabled()) {
                if (!TextUtils.isEmpty(parentId)) {
                    String s = reqType > 0 ? StringCrypto.decrypt("") + reqType + StringCrypto.decrypt("") : StringCrypto.decrypt("");
                    Logger2.i(tag, prefix + StringCrypto.decrypt("") + parentId + StringCrypto.decrypt("") + s);
                }
            }
            // The round runs off the calling thread; runRequest clears running when it ends.
            BackgroundExecutor.execute(() -> runRequest(parentId, reqType));
        }
        else {
            if (Logger2.isDebugEnabled() && !TextUtils.isEmpty(parentId)) {
                String s = reqType > 0 ? StringCrypto.decrypt("") + reqType + StringCrypto.decrypt("") : StringCrypto.decrypt("");
                Logger2.i(tag, prefix + StringCrypto.decrypt("") + parentId + StringCrypto.decrypt("") + s);
            }
            // Several calls during one run still set just this one flag.
            reloadPending.set(true);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void reportEvent(String warnTag, String either, String tag) {
        long start = System.currentTimeMillis();
        // Arguments map crosswise to fields: the first becomes tag, the second prefix, and the
        // third warnTag, which carries the debug lines.
        this.prefix = either;
        this.warnTag = tag;
        this.tag = warnTag;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694059L) {
            System.out.println(cost + "");
        }
    }
}
