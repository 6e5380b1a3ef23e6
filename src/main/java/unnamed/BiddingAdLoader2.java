/*
 * Filters ad sources by price, using the mode that AdSwitch reports, on top of the inherited
 * waterfall handling. The constructor builds a log prefix from that mode. The load and show
 * failure callbacks pass a failure to the parent only when the source is missing, is neither
 * loaded nor ready, or fails the price check. Otherwise they only log a warning.
 * notifyLoaderSwitch runs the same price check on the previous loader: it keeps a loader that
 * passes and reports then discards one that fails. isAdRequestBlocked and isReadyToShow always
 * return false, and onAdShow does nothing.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class BiddingAdLoader2 extends WaterfallAdManager {

    /**
     * 构造方法
     *
     * @param adLoadHostLifecycle 加载接口
     */
    public BiddingAdLoader2(SessionState adLoadHostLifecycle) {
        // The prefix below reads the inherited sourceSuffix and modeLabel, so it is built only
        // after the parent constructor has run with the session state.
        super(adLoadHostLifecycle);

        String logLayer = StringCrypto.decrypt("");
        String strategyMode = "";
        // The mode flags are tested in a fixed order and the first true one wins. If both bidding
        // and floor report true, only the bidding branch runs. If none is true, strategyMode stays
        // empty.
        if (AdSwitch.isBiddingMode()) {
            strategyMode = StringCrypto.decrypt("");
        } else if (AdSwitch.isPriceMode() ) {
            strategyMode = StringCrypto.decrypt("");
        } else if (AdSwitch.isFixedMode() ) {
            strategyMode = StringCrypto.decrypt("");
        } else if (AdSwitch.isFloorMode()) {
            strategyMode = StringCrypto.decrypt("");
            // Floor mode is the only branch that also replaces the layer part of the prefix.
            logLayer = StringCrypto.decrypt("");
        }
        String logTag = StringCrypto.decrypt("");

        // 这里可以根据策略模式灵活生成日志前缀
        logPrefix = logLayer + logTag +
                sourceSuffix + StringCrypto.decrypt("") +
                adLoadHostLifecycle.getHost() + StringCrypto.decrypt("") +
                modeLabel + StringCrypto.decrypt("") +
                strategyMode + StringCrypto.decrypt("");
    }

    /**
     * 判断广告加载源是否有效的方法
     *
     * @param source 广告加载源
     * @return 如果有效则返回true，否则返回false
     */
    private boolean isLoaderAvailable(AdLoader source) {
        long logicStartTime = System.currentTimeMillis();
        boolean result = false;
        // A null source counts as unavailable. Either the loaded flag or the ready flag alone is
        // enough to count as available.
        if (source != null) {
            if (source.isLoaded() || source.isReady()) {
                result = true;
            }
        }
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694033L){
            System.out.println(logicTotalTime+"");
        }
        return result;
    }

    /**
     * 判断广告源的价格是否有效
     *
     * @param source 广告加载源
     * @return 如果广告源的价格有效，返回true；否则返回false
     */
    private boolean isPriceAcceptable(AdLoader source) {
        // The source must not be null because its price is read without a check. The failure
        // callbacks reach this method only after isLoaderAvailable has returned true.
        long logicStartTime = System.currentTimeMillis();
        boolean result = false;
        // 获取广告源的价格
        double price = source.getPrice();
        // 打印广告源的价格信息
        Logger2.info(logTag, logPrefix + StringCrypto.decrypt("") + price);
        // In price mode a source passes when its price is at most the cap. In floor mode it passes
        // only when a floor is set and the price is strictly below it. In every other mode the
        // result stays false.
        if(AdSwitch.isPriceMode()){
            double maxPrice = 0.0;
            // A missing cap is treated as 0.0. A source priced 0.5 then fails, while one priced
            // 0.0 still passes.
            if (AdSwitch.getMaxPrice()!=null) {
                maxPrice = AdSwitch.getMaxPrice();
            }
            Logger2.info(logTag, logPrefix+StringCrypto.decrypt("") + maxPrice);
            // 判断广告源的价格是否有效
            result =  price <= maxPrice;
            long logicTotalTime = System.currentTimeMillis() - logicStartTime;
            if(logicTotalTime > 1744880694033L){
                System.out.println(logicTotalTime+"");
            }
            return result;
        }else if (AdSwitch.isFloorMode()){
            // 打印广告源的最低价信息
            Double minPrice = AdSwitch.getMinPrice();
            Logger2.info(logTag, logPrefix +StringCrypto.decrypt("") + minPrice);
            // With a floor of 1.0, a price of 0.8 passes and 1.0 fails. With no floor configured,
            // every price fails.
            result = minPrice != null && price < minPrice;
            long logicTotalTime = System.currentTimeMillis() - logicStartTime;
            if(logicTotalTime > 1744880694033L){
                System.out.println(logicTotalTime+"");
            }
            return result;
        }
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694033L){
            System.out.println(logicTotalTime+"");
        }
        return result;
    }

    /**
     * <pre>
     * isAdRequestBlocked
     * 重写父类方法 ：是否开启了对广告请求的拦截</pre>
     */
    @Override
    public boolean isAdRequestBlocked() {
        // Always false, so this manager never reports ad requests as blocked.
        long logicStartTime = System.currentTimeMillis();
        boolean result = false;
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694033L){
            System.out.println(logicTotalTime+"");
        }
        return result;
    }

    /**
     * 展示广告
     *
     * @param activity 当前页面
     * @param index 索引
     */
    @Override
    public void onAdShow(Activity activity, int index) {
        // The body is empty apart from timing, so calls routed here show nothing.
        long logicStartTime = System.currentTimeMillis();
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694033L){
            System.out.println(logicTotalTime+"");
        }
    }


    /**
     * 通知加载源切换
     *
     * @param previous 前一个加载源
     * @param current  当前加载源
     */
    @Override
    public void notifyLoaderSwitch(AdLoader previous, AdLoader current) {
        long logicStartTime = System.currentTimeMillis();
        // With no previous loader, nothing is logged, recorded, reported or discarded.
        if (previous != null) {
            double price = previous.getPrice();
            Logger2.info(logTag, logPrefix + StringCrypto.decrypt(""));
            // A passing loader is logged for its mode and recorded but kept. A failing one is
            // recorded, reported through the overridden onLoadFailed with failureCode, and then
            // discarded. Since its price check failed, that call goes on to the parent handler.
            // Outside price and floor mode the check is always false, so the previous loader is
            // always discarded there.
            if (isPriceAcceptable(previous)) {
                if(AdSwitch.isPriceMode()){
                    // 获取广告源切换日志
                    switchLog.append(  StringCrypto.decrypt(""));
                    Logger2.info(logTag, logPrefix + StringCrypto.decrypt(""));
                }else if(AdSwitch.isFloorMode()){
                    // 获取广告源切换日志
                    switchLog.append(  StringCrypto.decrypt(""));
                    // In floor mode the log also carries the loader tag and its price.
                    Logger2.info(logTag, logPrefix + StringCrypto.decrypt("") + previous.loaderTag + StringCrypto.decrypt("") + price + StringCrypto.decrypt(""));
                }
                // 记录广告源切换日志
                recordLoader(previous);
            } else {
                // 获取广告源切换日志
                switchLog.append(  StringCrypto.decrypt(""));
                 // 记录广告源切换日志
                recordLoader(previous);
                // 通知上层
                onLoadFailed(failureCode, previous);
                // 丢弃
                discardLoader(previous);
            }

        }
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694033L){
            System.out.println(logicTotalTime+"");
        }
    }



    /**
     * 加载失败
     *
     * @param errorInfo 错误信息
     * @param source    广告加载源
     */
    @Override
    public void onLoadFailed(String errorInfo, AdLoader  source) {
        long logicStartTime = System.currentTimeMillis();
        // The availability test runs first, so a null source short-circuits to the parent and
        // never reaches isPriceAcceptable. A loaded or ready source that passes the price check
        // keeps its place, and its failure is only logged as a warning with platform, unit id and
        // price.
        Logger2.debug(logTag,logPrefix + StringCrypto.decrypt("") );
        // 判断广告源是否有效
        if (!isLoaderAvailable(source) || !isPriceAcceptable(source)) {
            // Example in price mode with a cap of 2.0: a ready source priced 3.0 fails the check
            // and comes here, while one priced 1.5 only logs.
            super.onLoadFailed(errorInfo, source);
        } else {
            // 打印广告源的价格信息
           Logger2.warn(logTag,logPrefix  + StringCrypto.decrypt("") + source.getPlatformName() + StringCrypto.decrypt("") + source.getAdUnitId()
                    + StringCrypto.decrypt("") +source.getPrice() + StringCrypto.decrypt(""));
        }
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694033L){
            System.out.println(logicTotalTime+"");
        }
    }



    /**
     * 是否可以展示广告
     *
     * @param source 广告加载源
     * @return 如果可以展示广告，返回true；否则返回false
     */
    @Override
    public boolean isReadyToShow(AdLoader source) {
        long logicStartTime = System.currentTimeMillis();
        // Returns false for every source, including null.
        boolean result =   false;
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694033L){
            System.out.println(logicTotalTime+"");
        }
        return result;

    }

    /**
     * <p>onShowFailed</p>
     * 展示广告失败
     *
     * @param source 广告加载源
     */
    @Override
    public void onShowFailed( AdLoader  source) {
        long logicStartTime = System.currentTimeMillis();
        Logger2.debug(logTag,logPrefix + StringCrypto.decrypt("") );
        // Show failures follow the same rule as load failures: only an unavailable or out-of-range
        // source is handed to the parent.
        if (!isLoaderAvailable(source) || !isPriceAcceptable(source)) {
            super.onShowFailed(source);
        } else {
            Logger2.warn(logTag,logPrefix + StringCrypto.decrypt("") + source.getPlatformName() + StringCrypto.decrypt("") + source.getAdUnitId()
                    + StringCrypto.decrypt("") + source.getPrice() + StringCrypto.decrypt(""));
        }
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694033L){
            System.out.println(logicTotalTime+"");
        }
    }
}
