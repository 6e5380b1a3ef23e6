/*
 * Adapts a com.qq.e rewarded-video ad to the AbstractAdAdapter contract. loadAd builds an SDK
 * listener, creates the RewardVideoAD and starts loading. The SDK then drives the adapter through
 * callbacks: a first onADLoad records eCPM and extra info, marks the ad preloaded and notifies
 * adListener, and onError splits failures by whether a load was already seen. showAd registers
 * requestId with reportTags in AdManager2 before calling showAD, and onADShow later looks that key
 * up. Win and loss notices forward bidding results to the same SDK object, and every method except
 * the constructor ends with the same elapsed-time check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdapter2 extends AbstractAdAdapter {

    /**
     * Stays null until loadAd runs, so showAd, sendWinNotice and sendLossNotice do nothing before
     * a load.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by the first onADLoad and never reset. Later onADLoad calls return early, even after
     * another loadAd, and onError uses the flag to tell show-time errors from load failures.
     */
    private boolean loaded = false;
    /**
     * Once true, isShown reports true and any further showAd call only logs a warning, whether or
     * not the SDK ever displays the ad.
     */
    private boolean showRequested = false;  // 标记是否已经请求展示
    private String requestId;               // 广告请求ID
    private ArrayList<String> reportTags;   // 上报标签

    /**
     * 构造函数
     */
    public RewardVideoAdapter2(Context context, AdProvider provider, 
                              PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 listener, 
                              ViewState state, String tag) {
        // After super, requestId joins the position type with this instance's hashCode, so two
        // adapters for one position type get different keys unless their hash codes collide.
        super(context, provider, positionConfigItem, listener, state, tag);

        // 初始化请求ID和上报标签
        requestId = StringDecoder.decode("") + positionConfigItem.getAdPositionType() + hashCode();

        // These four tags are fixed at construction and handed to AdManager2 with requestId when
        // showAd first displays the ad.
        reportTags = new ArrayList<>();
        reportTags.add(StringDecoder.decode(""));
        reportTags.add(StringDecoder.decode(""));
        reportTags.add(StringDecoder.decode(""));
        reportTags.add(StringDecoder.decode(""));
    }

    /**
     * 检查广告是否已经显示
     */
    @Override
    public boolean isShown() {
        long startTime = System.currentTimeMillis();
        // Turns true as soon as showAd asks for display, before the SDK's own hasShown does; it is
        // false before loadAd because rewardVideoAd is null.
        boolean result = showRequested ||
                (rewardVideoAd != null && rewardVideoAd.hasShown());
        long endTime = System.currentTimeMillis() - startTime;
        // Elapsed milliseconds are printed only when they exceed this fixed threshold; the same
        // check is repeated in each method below.
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    @Override
    public Object getExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = buildExtraJson();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * 显示广告
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();

        // Guards against a second display request from the same adapter.
        if (showRequested) {
            Logger2.w(null, StringDecoder.decode(""));
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700796L) {
                System.out.println(endTime + "");
            }
            return;
        }

        // Before loadAd this branch is skipped and showRequested stays false, so a later call can
        // still show the ad.
        if (rewardVideoAd != null) {
            // If the SDK has already shown this ad, only a warning is logged and showRequested
            // stays false.
            if (!rewardVideoAd.hasShown()) {
                // The flag is set before registering and calling showAD; if showAD throws, it
                // stays true and later calls are refused.
                showRequested = true;
                // Registration has to come first so that onADShow's contains(requestId) finds the
                // key.
                AdManager2.getInstance().register(requestId, reportTags);
                rewardVideoAd.showAD();
            } else {
                Logger2.w(null, StringDecoder.decode(""));
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 构建额外的JSON数据
     */
    public JSONObject buildExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Passes the current ad object, which is null before loadAd.
        JSONObject result = createExtraJson(rewardVideoAd);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * 检查广告是否可用
     */
    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        // Always true, whatever the load or show state.
        boolean result = true;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();

        // 创建广告监听器
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                long startTime = System.currentTimeMillis();
                Logger2.i(tag, StringDecoder.decode(""));
                if (adListener != null) {
                    // The session id is pinned into settings before the click is forwarded, and
                    // only when a listener exists.
                    settings.setPinned(AdManager2.getInstance().getSessionId());
                    adListener.onAdClicked();
                }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700796L) {
                    System.out.println(endTime + "");
                }
            }

            @Override
            public void onADClose() {
                long startTime = System.currentTimeMillis();
                Logger2.i(tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                if (adListener != null) {
                    // Both close callbacks fire in this order, with the session id pinned between
                    // them.
                    adListener.onAdClose();
                    settings.setPinned(AdManager2.getInstance().getSessionId());
                    adListener.onAdClosed();
                }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700796L) {
                    System.out.println(endTime + "");
                }
            }

            @Override
            public void onADExpose() {
                long startTime = System.currentTimeMillis();
                Logger2.i(tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + posId + StringDecoder.decode("") + strategyTag);
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700796L) {
                    System.out.println(endTime + "");
                }
            }

            @Override
            public void onADLoad() {
                long startTime = System.currentTimeMillis();
                Logger2.i(tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + posId + StringDecoder.decode("") + strategyTag);

                // Repeated load callbacks are ignored, so onAdLoaded reaches the listener at most
                // once per adapter.
                if (loaded) {
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1744880700796L) {
                        System.out.println(endTime + "");
                    }
                    return;
                }

                loaded = true;
                RewardVideoAdapter2 self = RewardVideoAdapter2.this;
                // eCPM and its level come from the SDK object once it has loaded, and are stored
                // for bidding.
                int ecpm = rewardVideoAd.getECPM();
                String ecpmLevel = rewardVideoAd.getECPMLevel();
                self.setEcpm(ecpm, ecpmLevel);

                Map<String, Object> extraInfo = rewardVideoAd.getExtraInfo();
                self.setExtraInfo(extraInfo);

                // Set before onAdLoaded so the listener already sees the ad as preloaded.
                self.preloaded = true;    // 标记已预加载

                if (self.adListener != null) {
                    self.adListener.onAdLoaded();
                }

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700796L) {
                    System.out.println(endTime + "");
                }
            }

            @Override
            public void onADShow() {
                long startTime = System.currentTimeMillis();
                Logger2.i(tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + posId + StringDecoder.decode("") + strategyTag);

                // 检查缓存状态
                boolean cached = AdManager2.getInstance().contains(requestId);
                settings.setCached(cached);

                // 检查可用状态
                AdManager2 adManager = AdManager2.getInstance();
                // Availability is judged from the time the settings were created.
                boolean available = adManager.checkAvailable(
                        StringDecoder.decode(""), 
                        settings.getCreatedAt());
                settings.setAvailable(available);

                if (adListener != null) {
                    adListener.onAdShow();
                }

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700796L) {
                    System.out.println(endTime + "");
                }
            }

            @Override
            public void onError(AdError adError) {
                long startTime = System.currentTimeMillis();
                // Defaults of 500 and an empty message apply when adError is null; in that case
                // the branch below is skipped and the error is only logged.
                int errorCode = 500;
                String errorMsg = "";

                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }

                Logger2.i(tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode("") 
                    + posId + StringDecoder.decode("") + strategyTag + StringDecoder.decode("") 
                    + (adError != null ? adError.getErrorMsg() : ""));

                if (adError != null) {
                    // After a successful load, the error is recorded as a show error and reported
                    // with its code and message. Before a load, a load error is reported,
                    // recorded, and the adapter is abandoned.
                    if (loaded) {
                        // 已加载后的错误
                        AdManager2.getInstance().contains(requestId);
                        setShowError(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        reportError(errorCode, errorMsg);
                    } else {
                        // 加载失败
                        reportLoadError("", 0, 3);
                        setLoadError(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                        notifyAbandon();
                    }
                }

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700796L) {
                    System.out.println(endTime + "");
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                long startTime = System.currentTimeMillis();
                Logger2.i(tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                // The reward value is read only for logging; the listener's onReward receives no
                // arguments.
                Object rewardValue = map.get(StringDecoder.decode(""));
                Logger2.i(tag, RewardVideoAdapter2.this.toString() + rewardValue);

                if (adListener != null) {
                    adListener.onReward();
                }

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700796L) {
                    System.out.println(endTime + "");
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                Logger2.i(tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700796L) {
                    System.out.println(endTime + "");
                }
            }

            @Override
            public void onVideoComplete() {
                long startTime = System.currentTimeMillis();
                Logger2.i(tag, RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                // Playback completion is forwarded separately from onReward, and only when a
                // listener is set.
                if (adListener != null) {
                    adListener.onComplete();
                }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700796L) {
                    System.out.println(endTime + "");
                }
            }
        };

        // 创建广告对象并加载
        rewardVideoAd = createRewardVideoAd(context, strategyTag, listener, adId);
        rewardVideoAd.loadAD();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 是否支持直接加载
     */
    @Override
    public boolean supportsDirectLoad() {
        // Always true.
        long startTime = System.currentTimeMillis();
        boolean result = true;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * 发送竞价成功通知
     */
    @Override
    public void sendWinNotice() {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAd != null) {
            // Sends the inherited sendPrice as the winning price; nothing is sent before loadAd.
            rewardVideoAd.sendWinNotification(sendPrice);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 发送竞价失败通知
     */
    @Override
    public void sendLossNotice(String winner, int secondPrice) {
        long startTime = System.currentTimeMillis();
        if (rewardVideoAd != null) {
            // The log records our price info, the strategy, the winner and the second price before
            // the loss is reported.
            Logger2.i(tag, StringDecoder.decode("") + getPriceInfo()
                    + StringDecoder.decode("") + strategyTag + StringDecoder.decode("") 
                    + winner + StringDecoder.decode("") + secondPrice);
            // Passes secondPrice and winner through unchanged, along with the fixed argument 1.
            rewardVideoAd.sendLossNotification(secondPrice, 1, winner);
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * 是否支持竞价
     */
    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        // Always true, so bidding callers can rely on sendWinNotice and sendLossNotice being
        // implemented.
        boolean result = true;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700796L) {
            System.out.println(endTime + "");
        }
        return result;
    }
}
