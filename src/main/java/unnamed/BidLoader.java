package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class BidLoader extends AdLoader {

    public AdLoader winLoader;
    public AdLoader lossLoader;
    public AdLoader extraLoader;

    public String adId;
    public Double price;
    public String reportTag;

    public int sendPrice;
    public int bidPrice;

    @Deprecated
    public boolean won;

    public String tag;

    public BidLoader(Context context, AdProvider provider,
                     PositionConfigBean.PositionConfigItem configItem,
                     AdListener2 listener, ViewState state,
                     String posId) {
        super(context, provider, configItem, listener, state, posId);
    }

    @Override
    public void onWin(AdLoader winnerLoader) {
        long startTime = System.currentTimeMillis();
        super.onWin(winnerLoader);
        if (!isBidAvailable()) {
            return;
        }
        won = true;
        setBidState(4);
        setLoadState(8);
        this.winLoader = winnerLoader;
        this.sendPrice = calculateBidPrice();
        Logger2.log(logTag, StringCrypto.decrypt("") + getProvider().getPlatformName() + StringCrypto.decrypt("") + this.sendPrice + StringCrypto.decrypt(""));
        notifyWin();
        Logger2.log(logTag, StringCrypto.decrypt("") + getProvider().getPlatformName() + StringCrypto.decrypt("") + posId + StringCrypto.decrypt("") + this.sendPrice);
        if (!TextUtils.isEmpty(reportTag)) {
            AdReporter.sendBoolEvent(this.adEvent, true, sendPrice);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744880693993L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void onLose(AdLoader loserLoader) {
        long startTime = System.currentTimeMillis();
        super.onLose(loserLoader);
        if (!isBidAvailable()) {
            return;
        }
        won = false;
        setBidState(8);
        setLoadState(4);
        this.lossLoader = loserLoader;
        this.bidPrice = toCentPrice(loserLoader.getEcpm());
        Logger2.log(logTag, StringCrypto.decrypt("") + this.lossLoader.getEcpm() + StringCrypto.decrypt("") + this.bidPrice + StringCrypto.decrypt(""));
        Logger2.log(logTag, StringCrypto.decrypt("") + getProvider().getPlatformName() + StringCrypto.decrypt("") + this.bidPrice + StringCrypto.decrypt(""));
        notifyLose();
        Logger2.log(logTag, StringCrypto.decrypt("") + getProvider().getPlatformName() + StringCrypto.decrypt("") + posId + StringCrypto.decrypt("") + this.bidPrice);
        if (!AdSourceConfigManager.getInstance().isBidEnabled()) {
            reportLoss(StringCrypto.decrypt(""));
        }
        if (!TextUtils.isEmpty(tag)) {
            AdReporter.sendBoolEvent(this.adEvent, false, bidPrice);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744880693993L) {
            System.out.println(elapsedTime + "");
        }
    }

    // Own eCPM lowered by a random step of 1 to 5 hundredths, capped at the winner's eCPM plus the configured padding.
    public int calculateBidPrice() {
        long startTime = System.currentTimeMillis();
        BigDecimal bidPaddingPrice = AdSourceConfigManager.getInstance().getBidRate();
        double randomValue = Math.floor(Math.random() * 5.0 + 1.0);
        double maxPrice = winLoader != null ? winLoader.getEcpm() : this.getEcpm();
        int bidPrice = Math.max(0, BigDecimal.valueOf(Math.min(this.getEcpm() - randomValue * 0.01, maxPrice + bidPaddingPrice.doubleValue())).multiply(BigDecimal.valueOf(100L)).intValue());
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744880693993L) {
            System.out.println(elapsedTime + "");
        }
        return bidPrice;
    }

    // Adds the configured gap, scales by 100, then truncates to whole cents.
    public int toCentPrice(double priceInYuan) {
        long startTime = System.currentTimeMillis();
        BigDecimal bidLossGap = AdSourceConfigManager.getInstance().getBidFloorRate();
        int cents = BigDecimal.valueOf(priceInYuan).add(bidLossGap).multiply(BigDecimal.valueOf(100L)).setScale(0, RoundingMode.DOWN).intValue();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744880693993L) {
            System.out.println(elapsedTime + "");
        }
        return cents;
    }

    @Override
    public boolean isBidding() {
        long startTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744880693993L) {
            System.out.println(elapsedTime + "");
        }
        return true;
    }

    public void notifyFailure() {
        long startTime = System.currentTimeMillis();
        Logger2.log(logTag, StringCrypto.decrypt("") + getProvider().getPlatformName() + StringCrypto.decrypt("") + posId + StringCrypto.decrypt(""));
        resetBid();
        notifyAbandon();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744880693993L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public boolean canLoad() {
        long startTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744880693993L) {
            System.out.println(elapsedTime + "");
        }
        return true;
    }

    public void setBidInfo(String adId, Double price, String reportTag, String tag) {
        long startTime = System.currentTimeMillis();
        this.adId = adId;
        this.price = price;
        this.reportTag = reportTag;
        this.tag = tag;
        this.bidCompleted = true;
        applyPrice(price);
        resetState();
        adEvent.recordTime(SystemClock.uptimeMillis());
        Logger2.log(logTag, StringCrypto.decrypt("") + getProvider().getPlatformName() + StringCrypto.decrypt("") + posId + StringCrypto.decrypt("") + price);
        updateBidState();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1744880693993L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * The load of a bid source: the bid step first (loadBid), which ends in notifyAbandon when there is no
     * server-to-server bid to make, where the subclass asks its network. A subclass may load in loadAd itself.
     */
    @Override
    public void loadAd() {
        loadBid();
    }

    /** The bid step: the subclass's requestBid (none here, so the plain load). */
    public void loadBid() {
        requestBid();
    }

    public void requestBid() {
        notifyAbandon();
    }

    /** The load failed before the network answered (its SDK is not up, its bid failed): the chain goes on. */
    public void sendReport(String reason) {
        Logger2.log(logTag, "bid report " + reason);
        loadNext(reason);
    }

    /** A bid answer came in (setBidInfo). */
    public boolean bidCompleted;

    /** The bid as a result (its price), or null before a bid answered. */
    public BidResult getBidResult() {
        return price == null ? null : new BidResult(price);
    }

    /** A bid answered with a price. */
    public boolean isBidValid() {
        return price != null && price > 0;
    }

    /** A new bid is asked: the last one is forgotten. */
    public void prepareBidRequest() {
        bidCompleted = false;
        price = null;
        adId = null;
    }

    /** The bid failed for the reason given: the source has no ad, the chain goes on. */
    public void handleBidResult(String reason) {
        loadNext(reason);
    }

    /** Sends the win and loss notices of the bid (the subclass's). */
    public void sendNoticeUrls() {
    }

    public abstract void notifyWin();

    public abstract void notifyLose();

    public abstract void notifyAbandon();
}
