package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequest2 {

    private static final int FLAG_2048 = 2048;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2 = 2;
    private static final int FLAG_16 = 16;
    private static final int FLAG_8 = 8;
    private static final int FLAG_4 = 4;
    private static final int FLAG_64 = 64;
    private static final int FLAG_512 = 512;
    private static final int FLAG_CACHED = 256;
    private static final int FLAG_32 = 32;
    private static final int FLAG_128 = 128;
    private static final int FLAG_ACTIVE = 1;

    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decrypt("");

    public static long timeoutMillis = 5_000L;

    private static final AdCacheStore LOCK = new AdCacheStore();

    public String logTag;
    private String positionName;
    private AdListener configCallback;
    private int adPositionType;
    private long loadStartTime;
    private boolean destroyed;
    private AdPoolItemTask poolItem;
    private String adPositionTypeName;
    private String adUnitId;
    private boolean requested;
    private AdLoaderNode rootNode;
    private AdStatsReporter adStatsReporter;
    private boolean biddingEnabled;
    private AdLoader currentLoader;
    private StringBuilder logBuilder;
    private long createTimeMillis;
    private long lastLoadTimeMillis;
    private AdEventListener adListener;
    private long requestTimeMillis;
    private ConfigRecord configRecord;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private List<AdListener3> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean loading = new AtomicBoolean();
    private int flags = 0;
    private final Map<String, AdCacheEntry> handlerCache = new ConcurrentHashMap<>();
    private boolean adLoaded = false;
    private AdLoader boundLoader = null;
    private Context context;
    private final Handler mainHandler;
    private final String positionId;
    private final String positionTag;
    private AdCallback config;
    private AdLoadRequest adRequest;
    private String configTag;
    private final AtomicBoolean finished;
    private final AdRecordManager cacheStore;
    public volatile boolean adEnabled;

    public AdRequest2(Context context, @NonNull AdLoadRequest request) {
        this(context, request, null, null);
    }

    private AdLoader selectHigherPriceLoader(AdLoader loader1, AdLoader loader2) {
        long t = System.currentTimeMillis();
        if (loader2 != null) {
            if (loader1 != null) {
                if (loader1.getPriority() >= loader2.getPriority()) {
                    long tt = System.currentTimeMillis() - t;
                    if (tt > 1744880694171L) {
                        System.out.println(tt + "");
                    }
                    return loader1;
                }
                long tt = System.currentTimeMillis() - t;
                if (tt > 1744880694171L) {
                    System.out.println(tt + "");
                }
                return loader2;
            }

            long tt = System.currentTimeMillis() - t;
            if (tt > 1744880694171L) {
                System.out.println(tt + "");
            }
            return loader2;
        }
        long tt = System.currentTimeMillis() - t;
        if (tt > 1744880694171L) {
            System.out.println(tt + "");
        }
        return loader1;
    }

    public static void runPendingTasks(AdRequest2 request){
        long s = System.currentTimeMillis();
        request.cancelPendingTimeout();
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }

    public static void removeStoredResult(String key) {
        long s = System.currentTimeMillis();
        LOCK.remove(key);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }

    public static AdRecordManager getNotifier(AdRequest2 request) {
        long s = System.currentTimeMillis();
        AdRecordManager result = request.cacheStore;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }

    private void updateChainState(String key) {
        long s = System.currentTimeMillis();
        boolean shouldTryQueue = rootNode instanceof AdWrapperNode;
        boolean firstPriority = false;
        boolean lowPriority = false;
        AdLoaderNode cursor = rootNode;
        // Walk the chain until both a low-level and a higher-level node have been seen
        while (cursor != null) {
            if (cursor.getLevel() < 2) {
                if (!lowPriority) lowPriority = true;
            } else {
                if (!firstPriority) firstPriority = true;
            }
            if (lowPriority && firstPriority) {
                break;
            }
            cursor = cursor.getNext();
        }

        String status = firstPriority
                ? (shouldTryQueue ? StringDecoder.decrypt("") : StringDecoder.decrypt(""))
                : (shouldTryQueue ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));

        getOrCreateCacheEntry(key).setStatus(status);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694169L){
            System.out.println(e+"");
        };
    }

    private void dispatchBeanLoad(PositionConfigBean bean, String reqId) {
        long s = System.currentTimeMillis();
        startBeanLoad(bean,  reqId);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }

    public static String setAdTag(AdRequest2 request, String tag) {
        long s = System.currentTimeMillis();
        request.adPositionTypeName = tag;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return tag;
    }

    private void requestConfig() {
        long s = System.currentTimeMillis();
        if (highEcpmItem != null) {
            String id = AdReportHelper.getDeviceId();
            getOrCreateCacheEntry(id).setRequestTime(requestTimeMillis);
            if (highEcpmItem.isSuccess()) {
                new ConfigLoadTask(this, id).loadAd(highEcpmItem);
            } else {
                new ConfigLoadTask(this, id).onResult(-1, highEcpmItem.errorMsg);
            }
        } else {
            AdEventListener listener = adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decrypt(""));
            }
        }
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }

    public static Context getAppContext(AdRequest2 request) {
        long s = System.currentTimeMillis();
        Context result = request.context;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }

    public static Handler getMainHandler(AdRequest2 request) {
        long s = System.currentTimeMillis();
        Handler result = request.mainHandler;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }

    private AdLoader getFirstLoader() {
        long s = System.currentTimeMillis();
        AdLoader result = getLoaderArray()[0];
        long e = System.currentTimeMillis()-s;
        if (e>1744880694172L){
            System.out.println(e+"");
        };
        return result;
    }

    public static void dispatchActivityLoad(AdRequest2 request, Activity activity, int adType, PositionConfigBean bean) {
        long s = System.currentTimeMillis();
        request.loadAd(activity,  adType, bean);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }

    public static boolean setPaused(AdRequest2 request, boolean paused) {
        long s = System.currentTimeMillis();
        request.destroyed = paused;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return paused;
    }

    public static AdLoader createLoader(AdRequest2 request, PositionConfigBean bean, boolean isCache) {
        long s = System.currentTimeMillis();
        AdLoader result = request.chooseLoader(bean, isCache);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }

    public static String setAdUnitId(AdRequest2 request, String unitId) {
        long s = System.currentTimeMillis();
        request.adUnitId = unitId;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return unitId;
    }

    public static void bindLoader(AdRequest2 request, PositionConfigBean bean, AdLoader targetProvider) {
        long s = System.currentTimeMillis();
        request.reportShow(bean, targetProvider);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }

    public static void reportStoreError(String key, int status) {
        long s = System.currentTimeMillis();
        LOCK.reportError(key, status);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }

    private void notifyListener(AdError2 error) {
        long s = System.currentTimeMillis();
        cacheStore.onLoadError(this, getAvailableLoader(), error);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }

    public static AdRequest2 duplicate(AdRequest2 request) {
        long s = System.currentTimeMillis();
        Context context = request.context;
        Context targetContext = context == null ? AppContextProvider.getContext() : context;
        AdCallback callback = request.config;
        AdCallback callbackCopy = callback != null ? callback.copy() : null;
        AdRequest2 result = new AdRequest2(targetContext, request.adRequest, callbackCopy);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694169L){
            System.out.println(e+"");
        };
        return result;
    }

    public static AdCacheStore getCacheStore() {
        long s = System.currentTimeMillis();
        AdCacheStore result = LOCK;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }

    public static AdLoader getCurrentLoader(AdRequest2 request) {
        long s = System.currentTimeMillis();
        AdLoader result = request.currentLoader;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }

    public static void finishLoading(AdRequest2 request) {
        long s = System.currentTimeMillis();
        request.completeLoad();
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }

    private void postStartLoad() {
        long s = System.currentTimeMillis();
        TaskRunner.post(() -> startLoadInternal());
        long e = System.currentTimeMillis()-s;
        if (e>1744880694171L){
            System.out.println(e+"");
        };
    }

    private void postRequestConfig() {
        long s = System.currentTimeMillis();
        TaskRunner.post(() -> requestConfig());
        long e = System.currentTimeMillis()-s;
        if (e>1744880694171L){
            System.out.println(e+"");
        };
    }
}
