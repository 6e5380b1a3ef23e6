package unnamed;
import android.content.Context;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequest2 {
    private static final int FLAG_BIT_2 = 1 << 1;
    private static final int FLAG_BIT_4 = 1 << 2;
    private static final int FLAG_BIT_64 = 1 << 6;
    private static final int BATCH_SIZE = 32;
    private static final int FLAG_CACHED = 1 << 8;
    private static final int FLAG_ACTIVE = 1 ;
    private final String positionId;
    private final AtomicBoolean finished;
    public volatile boolean adEnabled;
    private final AdRecordManager recordManager;
    private int flags = 0;
    private boolean adLoaded = false;
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decrypt("");
    private AdLoader boundLoader = null;
    private Context context;
    private boolean biddingEnabled;
    private AdEventListener adListener;
    private AdLoaderNode loaderNode;
    private String logTag;
    private String configTag;
    private boolean destroyed;
    private long requestStartTime;
    public static long timeoutMillis = 5000;
    private String adUnitId;
    private AdLoader currentLoader;


    private AdLoader[] loadAdLoaders() {
        long time = System.currentTimeMillis();
        String info;
        AdLoader[] loadersnew = LoaderSelector.selectLoaders(positionId, this, null,true, false);
        if (loadersnew != null && loadersnew[0] != null) {
            info = StringDecoder.decrypt("") + loadersnew[0].getSourceType() + StringDecoder.decrypt("") + loadersnew[0].getPositionId() + StringDecoder.decrypt("") + loadersnew[0].getAdType() + StringDecoder.decrypt("") + loadersnew[0].getPriority() + StringDecoder.decrypt("") +
                    loadersnew[0].getEcpm() + StringDecoder.decrypt("") + loadersnew[0].getWeight() + StringDecoder.decrypt("") + loadersnew[0].getLoaderIndex() + StringDecoder.decrypt("") + configTag;
            Logger.debug(StringDecoder.decrypt(""), info);
        }
        if (loadersnew != null && loadersnew[1] != null) {
            info = StringDecoder.decrypt("") + loadersnew[1].getSourceType() + StringDecoder.decrypt("") + loadersnew[1].getPositionId() + StringDecoder.decrypt("") + loadersnew[1].getAdType() + StringDecoder.decrypt("") + loadersnew[1].getPriority() + StringDecoder.decrypt("")
                    + loadersnew[1].getEcpm() + StringDecoder.decrypt("") + loadersnew[1].getWeight() + StringDecoder.decrypt("") + loadersnew[1].getLoaderIndex() + StringDecoder.decrypt("") + configTag;
            Logger.debug(StringDecoder.decrypt(""), info);
        }
        AdLoader label2Loader = null;
        AdLoader label1Loader = null;
        String label = getLabel();
        if (label != null) {
            label2Loader = createLoader(label, configTag, 0);
            if (label2Loader != null) {
                info = StringDecoder.decrypt("") + label2Loader.getSourceType() + StringDecoder.decrypt("") + label2Loader.getPositionId() + StringDecoder.decrypt("") + label2Loader.getAdType() + StringDecoder.decrypt("") + label2Loader.getPriority() + StringDecoder.decrypt("") +
                        label2Loader.getEcpm() + StringDecoder.decrypt("") + label2Loader.getWeight() + StringDecoder.decrypt("") + label2Loader.getLoaderIndex() + StringDecoder.decrypt("") + configTag;
                Logger.debug(StringDecoder.decrypt(""), info);
            }
            label1Loader = createLoader(label, configTag, 1);
            if (label1Loader != null) {
                info = StringDecoder.decrypt("") + label1Loader.getSourceType() + StringDecoder.decrypt("") + label1Loader.getPositionId() + StringDecoder.decrypt("") + label1Loader.getAdType() + StringDecoder.decrypt("") + label1Loader.getPriority() + StringDecoder.decrypt("") +
                        label1Loader.getEcpm() + StringDecoder.decrypt("") + label1Loader.getWeight() + StringDecoder.decrypt("") + label1Loader.getLoaderIndex() + StringDecoder.decrypt("") + configTag;
                Logger.debug(StringDecoder.decrypt(""), info);
            }
        }

        // Merge the two label loaders into the two slots, higher value first
        AdLoader[] loaders = new AdLoader[]{loadersnew[0], loadersnew[1]};
        AdLoader fallBack1Loader = label2Loader;
        AdLoader fallBack2Loader = label1Loader;

        if (loaders[0] != null) {
            if (fallBack1Loader != null) {
                if (fallBack1Loader.getEcpm() >= loaders[0].getEcpm()) {
                    loaders[1] = loaders[0];
                    loaders[0] = fallBack1Loader;
                } else {
                    if (loaders[1] == null || fallBack1Loader.getEcpm() >= loaders[1].getEcpm()) {
                        loaders[1] = fallBack1Loader;
                    }
                }
            }
        } else {
            loaders[0] = fallBack1Loader;
        }

        if (loaders[0] != null) {
            if (fallBack2Loader != null) {
                if (fallBack2Loader.getEcpm() >= loaders[0].getEcpm()) {
                    loaders[1] = loaders[0];
                    loaders[0] = fallBack2Loader;
                } else {
                    if (loaders[1] == null || fallBack2Loader.getEcpm() >= loaders[1].getEcpm()) {
                        loaders[1] = fallBack2Loader;
                    }
                }
            }
        } else {
            loaders[0] = fallBack2Loader;
        }
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694172L) {
            System.out.println(costMillis + "");
        }
        return loaders;
    }


    private void releaseRequest() {
        long time = System.currentTimeMillis();
        finished.compareAndSet(true, false);
        if (!destroyed) {
            AdPositionRegistry.getInstance().failAll(this);
        }
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694171L) {
            System.out.println(costMillis + "");
        }
    }




    public static String getAdUnitId(AdRequest2 adRequest) {
        long time = System.currentTimeMillis();
        String adUnitId = adRequest.adUnitId;
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694173L) {
            System.out.println(costMillis + "");
        }return adUnitId;
    }

    private boolean hasFlag(int i) {
        long time = System.currentTimeMillis();
        boolean b = (flags & i) == i;
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694169L) {
            System.out.println(costMillis + "");
        }
        return b;
    }

    private void startRequest() {
        long time = System.currentTimeMillis();
        if (!AdConfigManager.isInitialized()) {
            AdEventListener adEventListener = adListener;
            if (adEventListener != null) {
                adEventListener.onAdFailed(StringDecoder.decrypt(""));
            }
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        } else if (isLoading()) {
            Logger.warn(logTag, StringDecoder.decrypt(""));
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        }
        adEnabled = false;
        adLoaded = false;
        List<String> list = null;
        AdConfig4 showStats = AdConfig2.getShowStats();
        if (showStats != null) {
            list = showStats.blockedPositionIds;
        }
        boolean isContained = list != null && list.size() > 0 && list.contains(positionId);
        if (isContained) {
            StringDecoder.decrypt("");
            Logger.error(logTag, StringDecoder.decrypt(""));
            AdEventListener adEventListener2 = adListener;
            if (adEventListener2 != null) {
                adEventListener2.onAdFailed(StringDecoder.decrypt(""));
            }
                long costMillis = System.currentTimeMillis() - time;
                if (costMillis > 1744880694170L) {
                    System.out.println(costMillis + "");
                }
                return;
        }
        recordManager.reset();
        if (isSuppressed()) {
            Logger.info(logTag, StringDecoder.decrypt("") + positionId);
            TaskRunner.getInstance().execute(AdRequest2.this::scheduleLoad);
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        } else if (isInProgress()) {
            Logger.info(logTag, StringDecoder.decrypt("") + positionId);
            TaskRunner.getInstance().execute(AdRequest2.this::scheduleInit);
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        } else {
            TaskRunner.runAsync(AdRequest2.this::loadInBackground);
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        }
    }

    public static long getRequestStartTime(AdRequest2 adRequest) {
        long time = System.currentTimeMillis();
        long requestStartTime = adRequest.requestStartTime;
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694173L) {
            System.out.println(costMillis + "");
        }
        return requestStartTime;
    }

    private void bindLoader(PositionConfigBean positionConfigBean) {
        long time = System.currentTimeMillis();
        AdLoader boundLoader = this.boundLoader;
        if (boundLoader != null && this.loaderNode != null) {
            boundLoader.setLoaderNode(this.loaderNode);
            AdLoader boundLoader2 = this.boundLoader;
            if (boundLoader2.getAdInfo() != null) {
                this.boundLoader.setRequestId(this.boundLoader.getAdInfo().getRequestId());
            } else {
                Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }
        } else {
            Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.boundLoader + StringDecoder.decrypt("") + this.loaderNode);
        }
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694172L) {
            System.out.println(costMillis + "");
        }
    }

    private void addFlag(int i) {
        long time = System.currentTimeMillis();
        this.flags |= i;
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694169L) {
            System.out.println(costMillis + "");
        }
    }

    private void dispatchEvent(AdError2 adError2) {
        long time = System.currentTimeMillis();
        ThreadHelper.post(()-> AdRequest2.this.notifyListener(adError2));
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694170L) {
            System.out.println(costMillis + "");
        }
    }
















}
