package unnamed;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequest2 {
    private static final int FLAG_BIT_4 = 0b100;
    @Deprecated
    public static final String LEGACY_TEXT = StringCrypto.decrypt("");
    public static long timeoutMillis = 5000L;
    private static final AdHelper LOCK = new AdHelper();
    private final String positionId;
    private final AtomicBoolean loading = new AtomicBoolean();
    public String adId;
    private long loadTimeMillis;
    private boolean destroyed;

    private static final int BATCH_SIZE = 32;

    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_CACHED = 256;
    private String adUnitId;

    /**
     * 配置加载监听器
     */
    public static class ConfigLoadTask implements AdConfigCallback {
        // 当前任务归属
        private final AdRequest2 owner;
        private final String tag;

        /**
         * 挂载超时任务
         */
        private void scheduleTimeout() {
            long startTime = System.currentTimeMillis();
            try {
                if (AdRequest2.getCurrentHandler(owner) == null) {
                    // 记录加载失败
                    Logger2.logInfo(AdRequest2.getLogPrefix(owner),
                            StringCrypto.decrypt("") + AdRequest2.getAdUnitId2(owner)
                                    + StringCrypto.decrypt("") + AdRequest2.getPositionId(owner)
                                    + StringCrypto.decrypt(""));

                    // 将任务提交到主队列执行
                    MainThreadExecutor.execute(() -> this.reportTimeout());
                    return;
                }
                updateSessionId(owner, tag);
                Logger2.logDebug(AdRequest2.getLogPrefix(owner),
                        StringCrypto.decrypt("") + AdRequest2.getPositionId(owner));
                // 重置暂停状态
                setPaused(owner, false);
                AdRequest2.getCurrentHandler(owner).getAdDescription();
                int handlerCount = owner.countHandlerChain();
                // 清空旧的延迟任务
                AdRequest2.getMainHandler(owner).removeCallbacksAndMessages(null);
                AdRequest2.getMainHandler(owner).postDelayed(() -> {
                            long lambdaStart = System.currentTimeMillis();
                            cancelLoads(owner);
                            long lambdaElapsed = System.currentTimeMillis()-lambdaStart;
                            if( 1744880694167L<lambdaElapsed){
                                System.out.println(lambdaElapsed+"");
                            }
                        },
                        AdRequest2.getCurrentHandler(owner).getStepDelay() * handlerCount);
            } finally {
                long elapsed = System.currentTimeMillis()-startTime;
                if( 1744880694167L<elapsed){
                    System.out.println(elapsed+"");
                }
            }
        }

        /**
         * 执行失败回调
         */
        private void reportTimeout() {
            long startTime = System.currentTimeMillis();
            try {
                if (owner.isReady2()) {
                    Logger2.logWarning(AdRequest2.getLogPrefix(owner),
                            StringCrypto.decrypt(""));
                    owner.loadForPosition(tag);
                }
                // 如果已注册监听器，通知失败
                if (AdRequest2.getAdListener(owner) != null) {
                    AdRequest2.getAdListener(owner).onAdFailed(
                            StringCrypto.decrypt("")
                                    + AdRequest2.getAdUnitId2(owner) + StringCrypto.decrypt("")
                                    + AdRequest2.getPositionId(owner) + StringCrypto.decrypt(""));
                }
            } finally {
                long elapsed = System.currentTimeMillis()-startTime;
                if( 1744880694167L<elapsed){
                    System.out.println(elapsed+"");
                }
            }
        }

        /**
         * 加载单个配置失败
         */
        private void reportFailure(String adUnitId) {
            long startTime = System.currentTimeMillis();
            try {
                //记录日志
                owner.appendLog(adUnitId);
                // 通知失败
                if (AdRequest2.getAdListener(owner) != null) {
                    AdRequest2.getAdListener(owner).onAdFailed(adUnitId);
                }
            } finally {
                long elapsed = System.currentTimeMillis()-startTime;
                if( 1744880694167L<elapsed){
                    System.out.println(elapsed+"");
                }
            }
        }

    }

}
