package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 广告 Provider 抽象基类。
 *
 * - loadAd(Context, AdSdkConfig, LoadCallback)：委托 doLoad() 执行加载，之后回调结果。
 * - doLoad(Context, AdSdkConfig)：真正执行加载逻辑，子类实现。
 */
public abstract class AdProvider {

    /**
     * The four networks' own names, which follow their hidden names where those read "" (the first commit hides them
     * all, so the providers, the loader factories and the source tables could not tell the networks apart). GDT's is
     * the encoded name AdLoaderFactory5 compares with, as written.
     */
    public static final String BAIDU = "BAIDU";
    public static final String GDT = StringCrypto.decrypt("dnZh");
    public static final String CSJ = "CSJ";
    public static final String KUAISHOU = "KuaiShou";

    /**
     * 是否启用。
     */
    public boolean enabled = true;

    /** 内部状态：是否已加载（由 markLoaded() / reset() 设置） */
    private volatile boolean loaded;

    /**
     * 是否支持指定广告样式，缺省不支持。
     *
     * param adTypeCode 广告类型编码
     */
    @Deprecated
    public boolean isPositionSupported(int adTypeCode) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
        return false;
    }
    public boolean isAvailable() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
        return false;
    }

    public String getVersion() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * 缺省为 0；子类按需覆写。
     */
    public int getPriority() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
        return 0;
    }

    /**
     * 重置状态：清空加载标记。
     */
    public void reset() {
        long start = System.currentTimeMillis();
        this.loaded = false;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 标记加载完成状态。
     */
    public void markLoaded() {
        long start = System.currentTimeMillis();
        this.loaded = true;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
    }

    /** 是否已完成加载 */
    public boolean isLoaded() {
        long start = System.currentTimeMillis();
        boolean loaded = this.loaded;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
        return loaded;
    }

    /**
     * 是否可以展示指定广告位，默认总是允许。
     */
    @Deprecated
    public boolean canShowAt(int adTypeCode) {
        long start = System.currentTimeMillis();
        boolean ok;
        ok = true;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
        return ok;
    }

    /**
     * 生命周期透传：恢复。
     *
     * param activity 当前宿主 Activity
     */
    public void onResume(Activity activity) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 主加载入口：调用 doLoad 后回调成功结果。
     *
     * param context 当前宿主 Context
     * param config SDK 配置
     * param callback 加载结果回调（可为 null）
     */
    public void loadAd(Context context, AdSdkConfig config, LoadCallback callback) {
        long start = System.currentTimeMillis();
        doLoad(context, config);
        if (callback != null) {
            callback.onLoadResult(true, null);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 广告事件透传接口，默认不做处理；子类可覆写。
     *
     * param eventName 事件名称
     */
    public void onAdEvent(String eventName) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 输出 Provider 状态日志。
     */
    public void reportStatus(boolean success) {
        long start = System.currentTimeMillis();
        Logger2.logInfo(null, getPlatformName() + StringCrypto.decrypt(""));
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
    }

    /** 默认返回平台名，子类可覆盖。 */
    public String getTag() {
        long start = System.currentTimeMillis();
        String platformName = getPlatformName();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694125L) {
            System.out.println(cost + "");
        }
        return platformName;
    }

    /**
     * 获取 Provider 平台名。
     */
    public abstract String getPlatformName();

    /**
     * 执行具体广告加载逻辑（由具体平台实现）。
     *
     * param context 宿主环境上下文
     * param config SDK配置
     */
    public abstract void doLoad(Context context, AdSdkConfig config);

    /**
     * 加载结果回调。
     */
    public interface LoadCallback {
        void onLoadResult(boolean success, String errMsg);
    }

    /** The network's name, under the names the loaders read (getName, getSourceName, getSourceType). */
    public String getName() {
        return getPlatformName();
    }

    public String getSourceName() {
        return getPlatformName();
    }

    public String getSourceType() {
        return getPlatformName();
    }
}
