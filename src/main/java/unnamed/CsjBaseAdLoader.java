/*
 * Runs a server-to-server bid for a CSJ (bytedance openadsdk) ad slot before the SDK load, then
 * builds the AdSlot that carries the winning markup. requestBid sends the app, code and position
 * ids plus a floor price in cents to BiddingClient. The response is handled on a background
 * thread, and its result returns to the main thread: a win goes through notifyBidResult to
 * setBidInfo, and any other outcome goes through dispatchBidResult, postBidLoad and loadBidAd. The
 * adm field kept from the response is attached in buildAdSlot, so the bid has to finish before the
 * slot is built. notifyWin, notifyLose and sendNoticeUrls send requests to the URL lists held in
 * reportTag and tag, and initSdkConfig fills bidInfoStore from the subclass's raw bid object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base for the CSJ loaders: a subclass supplies getAdSourceId and, when it has one, a raw
 * bid object through one of the hooks read by loadCachedBid. Across calls it keeps two pieces of
 * state, slotBuilder (built once) and adm (the latest bid markup).
 */
public abstract class CsjBaseAdLoader extends BidLoader {
    /**
     * Created on the first buildAdSlot call and reused afterwards; later calls only add the bid
     * markup and media extra to it.
     */
    private AdSlot.Builder slotBuilder;
    /**
     * When true, the first buildAdSlot call turns on render control; it must be set before that
     * call, because later calls skip the branch that reads it.
     */
    public boolean supportRenderControl;
    /**
     * Markup from the latest bid response. onBidResponse writes it on the background thread and
     * onWinBid writes it again on the main thread; a non-empty value makes buildAdSlot call
     * withBid.
     */
    public String adm;
    public abstract String getAdSourceId();

    /** The CSJ preload parameters of the slot (prime rit and load sequence), when the SDK config asks for them. */
    protected String primeRit;
    /**
     * Passed to the builder by configureSlot only when SdkConfig reports preload as enabled.
     */
    protected int adloadSeq;

    /**
     * The network's raw bid object for the bid report: the subclass writes it under one of the names getExtraData,
     * getExtraInfo, buildJsonData, buildExtras, buildJsonResponse, getRequestBody or getJsonData.
     */
    public Object loadCachedBid() throws Throwable {
        // The first non-null hook wins, so if a subclass overrides two hooks only the earlier one
        // is used; with none overridden the result is null, and a throw from a hook reaches the
        // caller.
        Object bid = getExtraData();
        if (bid == null) bid = getExtraInfo();
        if (bid == null) bid = buildJsonData();
        if (bid == null) bid = buildExtras();
        if (bid == null) bid = buildJsonResponse();
        if (bid == null) bid = getRequestBody();
        if (bid == null) bid = getJsonData();
        return bid;
    }

    /**
     * Each default returns null so that loadCachedBid falls through to the next hook.
     */
    public Object getExtraInfo() throws Throwable { return null; }
    public Object buildJsonData() throws Throwable { return null; }
    public Object buildExtras() throws Throwable { return null; }
    public Object buildJsonResponse() throws Throwable { return null; }
    public Object getRequestBody() throws Throwable { return null; }
    public Object getJsonData() throws Throwable { return null; }

    /** The data CSJ hands back to the reward server: the SDK position. */
    public String getMediaExtra() {
        // Set on the first build and again every time bid markup is attached in buildAdSlot.
        return positionKey;
    }

    /** In the CSJ loaders the failure's message is the last step of a failed load: the chain goes on. */
    @Override
    public void setLoadErrorMessage(String reason) {
        // super comes first so the reason is stored before loadNext moves the chain on.
        super.setLoadErrorMessage(reason);
        loadNext();
    }

    /** The plain load, without a server-to-server bid. */
    public void loadWithoutBid() {
        // Taken when bidding is switched off: no bid request is sent, and notifyAbandon ends this
        // loader's bid.
        notifyAbandon();
    }

    @Override
    public void initSdkConfig() {
        long t_start_nano = System.currentTimeMillis();

        JSONObject jsonObject = null;
        JSONObject jSONObject2 = null;
        try {
            // The cast requires the hook to return a JSONObject; any other type throws
            // ClassCastException, which the catch below handles.
            jSONObject2 = (JSONObject) loadCachedBid();
            // Only when the expected key is present, that key's string is parsed as a nested JSON
            // object and two top-level fields are copied into it, so the finally block reads every
            // field from one object.
            if (jSONObject2 != null && jSONObject2.has(StringCrypto.decrypt(""))) {
                jsonObject = new JSONObject(jSONObject2.optString(StringCrypto.decrypt(""), StringCrypto.decrypt("")));
                jsonObject.put(StringCrypto.decrypt(""), jSONObject2.optString(StringCrypto.decrypt(""), null));
                jsonObject.put(StringCrypto.decrypt(""), jSONObject2.optString(StringCrypto.decrypt(""), null));
            }
        } catch (Throwable th) {
            // Any failure here (a hook throwing, a bad cast, bad nested JSON) is logged; if
            // getBidObject returns something, its class name is stored so the report shows what
            // type came back.
            Logger2.error(null, StringCrypto.decrypt(""));
            if (getBidObject() != null) {
                bidInfoStore.setBidClass(getBidObject().getClass().getName());
            }
        } finally {
            // Runs whether or not the try failed; once jsonObject exists its fields are stored,
            // and any field it lacks is stored as null.
            if (jsonObject != null) {
                bidInfoStore.setBidId(jsonObject.optString(StringCrypto.decrypt(""), null));
                bidInfoStore.setBidData(jsonObject.optString(StringCrypto.decrypt(""), null));
                bidInfoStore.setBidUrl(jsonObject.optString(StringCrypto.decrypt(""), null));
                bidInfoStore.setWinUrl(jsonObject.optString(StringCrypto.decrypt(""), null));
                bidInfoStore.setLossUrl(jsonObject.optString(StringCrypto.decrypt(""), null));
            }
            // When a raw bid object was returned but no bid token is stored, the default data
            // replaces whatever bid data was set above.
            if (jSONObject2 != null && TextUtils.isEmpty(bidInfoStore.getBidToken())) {
                bidInfoStore.setBidData(bidInfoStore.getDefaultData());
            }
        }
        // The plugin version is optional in the report: any throw from the SDK call is ignored.
        try {
            bidInfoStore.setPluginVersion(TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable unused) {
        }
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    // Tries the nested formats first and falls back to the plain field
    private void applyBidDataFromJson(JSONObject jsonObject) {
        long t_start_nano = System.currentTimeMillis();

        if (jsonObject.has(StringCrypto.decrypt(""))) {
            try {
                String raw = jsonObject.optString(StringCrypto.decrypt(""));
                String value = new JSONObject(raw).optString(StringCrypto.decrypt(""));
                if (!TextUtils.isEmpty(value)) {
                    bidInfoStore.setBidData(value);
                    long cost_nano = System.currentTimeMillis() - t_start_nano;
                    if (cost_nano > 1744880700465L) {
                        System.out.println(cost_nano + "");
                    }
                    return;
                }
            } catch (JSONException e) {
            }
        }
        if (jsonObject.has(StringCrypto.decrypt(""))) {
            try {
                JSONObject outer = jsonObject.optJSONObject(StringCrypto.decrypt(""));
                if (outer != null) {
                    String raw = outer.optString(StringCrypto.decrypt(""));
                    JSONObject inner = new JSONObject(raw).optJSONObject(StringCrypto.decrypt(""));
                    if (inner != null) {
                        String value = inner.optString(StringCrypto.decrypt(""));
                        if (!TextUtils.isEmpty(value)) {
                            bidInfoStore.setBidData(value);
                            long cost_nano = System.currentTimeMillis() - t_start_nano;
                            if (cost_nano > 1744880700465L) {
                                System.out.println(cost_nano + "");
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        try {
            String value = jsonObject.optString(StringCrypto.decrypt(""));
            if (!TextUtils.isEmpty(value)) {
                bidInfoStore.setBidData(value);
            }
        } catch (Exception e) {
        }
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    /**
     * Passes every argument on to BidLoader unchanged.
     */
    public CsjBaseAdLoader(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener2, ViewState viewState, String str) {
        super(context, adProvider, positionConfigItem, adListener2, viewState, str);
    }

    /**
     * Returns null here, so initSdkConfig records a bid class name only when a subclass overrides
     * this method.
     */
    public Object getBidObject() {
        long t_start_nano = System.currentTimeMillis();

        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
        return null;
    }

    //region bid请求
    @Override
    public boolean isBidding() {
        long t_start_nano = System.currentTimeMillis();

        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
        // Returns true unless a subclass overrides it, which sends the CSJ loaders down the
        // bidding path.
        return true;
    }

    @Override
    public void requestBid() {
        long t_start_nano = System.currentTimeMillis();

        // With bidding off, no request is made and the bid ends through loadWithoutBid.
        if (!isBidEnabled()) {
            loadWithoutBid();
            long cost_nano = System.currentTimeMillis() - t_start_nano;
            if (cost_nano > 1744880700465L) {
                System.out.println(cost_nano + "");
            }
            return;
        }
        String adSourceId = getAdSourceId();
        // Without a source id the request can't be built; code 504 goes to postBidLoad, which ends
        // the bid as lost on the main thread.
        if (TextUtils.isEmpty(adSourceId)) {
            postBidLoad(String.valueOf(504), StringCrypto.decrypt(""));
            long cost_nano2 = System.currentTimeMillis() - t_start_nano;
            if (cost_nano2 > 1744880700465L) {
                System.out.println(cost_nano2 + "");
            }
            return;
        }
        // Floor price in cents: a previous price of 1.25 becomes 125 through BigDecimal, which
        // avoids the binary drift of 1.25 * 100; intValue truncates, so 0.019 gives 1. With no
        // result or a price of zero or less, 0 is sent.
        int intValue = 0;
        if (getBidResult() != null) {
            Double price = getBidResult().getPrice();
            if (price != null && price > 0.0d) {
                intValue = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(100d)).intValue();
            }
        }
        // The callback moves the response onto a background thread, and every outcome ends with a
        // post to the main thread.
        BiddingClient.getInstance().requestBid(adSourceId, appId, codeId, posId, String.valueOf(getSlotType()), (long) intValue, new ResultCallback() {
            private void onBidResponse(CSJS2SBiddingBean.Resp resp) {
                long t_start_nano = System.currentTimeMillis();

                String valueOf = String.valueOf(resp.getStatusCode());
                // A blank status is treated as code 512.
                if (TextUtils.isEmpty(valueOf)) {
                    valueOf = String.valueOf(512);
                }
                // adm is stored before the status check, so a response that loses still overwrites
                // the markup from any earlier bid.
                CsjBaseAdLoader.this.adm = resp.getAdm();
                // A win needs both the expected success status and non-empty markup; anything else
                // is reported as a failure with its status code and description.
                if (StringCrypto.decrypt("").equals(valueOf) && !TextUtils.isEmpty(CsjBaseAdLoader.this.adm)) {
                    try {
                        // The price is parsed through its string form; a parse failure drops to
                        // the failure path with code 512.
                        Double valueOf2 = Double.valueOf(Double.parseDouble(String.valueOf(resp.getPrice())));
                        ProtocolStringList winNoticeUrlList_2 = resp.getWinNoticeUrlList();
                        ProtocolStringList lossNoticeUrlList_2 = resp.getLossNoticeUrlList();
                        // The win and loss notice URL lists are turned into JSON array strings and
                        // handed on to setBidInfo.
                        String jSONString = JSON.toJSONString(winNoticeUrlList_2);
                        String jSONString2 = JSON.toJSONString(lossNoticeUrlList_2);
                        // Hands the win to the main thread, then returns so the failure post below
                        // is skipped.
                        MainThreadExecutor.run(() -> onWinBid(resp, valueOf2, jSONString, jSONString2));
                        long cost_nano = System.currentTimeMillis() - t_start_nano;
                        if (cost_nano > 1744880700464L) {
                            System.out.println(cost_nano + "");
                        }
                        return;
                    } catch (Exception e10) {
                        valueOf = String.valueOf(512);
                    }
                }
                String desc = resp.getDesc();
                // The copy is needed because valueOf is reassigned above, and a lambda may only
                // capture effectively final locals.
                String code = valueOf;
                MainThreadExecutor.run(() -> onBidSuccessNotify(code, desc));
                long cost_nano2 = System.currentTimeMillis() - t_start_nano;
                if (cost_nano2 > 1744880700464L) {
                    System.out.println(cost_nano2 + "");
                }
            }

            private void onBidSuccessNotify(String str, String str2) {
                long t_start_nano = System.currentTimeMillis();

                // An empty description is replaced with a fixed message before the bid is ended as
                // lost.
                CsjBaseAdLoader.dispatchBidResult(CsjBaseAdLoader.this, str, TextUtils.isEmpty(str2) ? StringCrypto.decrypt("") : str2);
                long cost_nano = System.currentTimeMillis() - t_start_nano;
                if (cost_nano <= 1744880700464L) {
                    return;
                }
                System.out.println(cost_nano + "");
            }

            private void onWinBid(CSJS2SBiddingBean.Resp resp, Double d10, String str, String str2) {
                long t_start_nano = System.currentTimeMillis();

                // Reads adm again on the main thread from the same response, so the markup
                // buildAdSlot will use matches the bid being reported.
                CsjBaseAdLoader.this.adm = resp.getAdm();
                CsjBaseAdLoader.notifyBidResult(CsjBaseAdLoader.this, CsjBaseAdLoader.this.adm, d10, str, str2);
                long cost_nano = System.currentTimeMillis() - t_start_nano;
                if (cost_nano <= 1744880700464L) {
                    return;
                }
                System.out.println(cost_nano + "");
            }

            @Override
            public void onFail(String str) {
                long t_start_nano = System.currentTimeMillis();

                String str2 = str;
                if (TextUtils.isEmpty(str2)) {
                    str2 = StringCrypto.decrypt("");
                }
                // A transport failure is reported as code 510; an empty message is replaced with a
                // fixed one.
                CsjBaseAdLoader.dispatchBidResult(CsjBaseAdLoader.this, String.valueOf(510), str2);
                long cost_nano = System.currentTimeMillis() - t_start_nano;
                if (cost_nano <= 1744880700464L) {
                    return;
                }
                System.out.println(cost_nano + "");
            }

            @Override
            public void onSuccess(Object obj) {
                long t_start_nano = System.currentTimeMillis();

                // The cast throws ClassCastException if the client passes anything other than a
                // CSJS2SBiddingBean.Resp.
                onResponse((CSJS2SBiddingBean.Resp) obj);
                long cost_nano = System.currentTimeMillis() - t_start_nano;
                if (cost_nano <= 1744880700464L) {
                    return;
                }
                System.out.println(cost_nano + "");
            }

            public void onResponse(CSJS2SBiddingBean.Resp resp) {
                long t_start_nano = System.currentTimeMillis();

                // Status checks, price parsing and JSON conversion run off the main thread; their
                // results come back through MainThreadExecutor.
                BackgroundExecutor.execute(() -> onBidResponse(resp));
                long cost_nano = System.currentTimeMillis() - t_start_nano;
                if (cost_nano <= 1744880700463L) {
                    return;
                }
                System.out.println(cost_nano + "");
            }
        });
        long cost_nano3 = System.currentTimeMillis() - t_start_nano;
        if (cost_nano3 > 1744880700465L) {
            System.out.println(cost_nano3 + "");
        }
    }

    private void postBidLoad(final String str, final String str2) {
        long t_start_nano = System.currentTimeMillis();

        // Defers loadBidAd to the main thread, so a failure reported from the bid callback also
        // ends the bid there.
        MainThreadExecutor.post(() -> loadBidAd(str, str2), false);
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    private void loadBidAd(String str, String str2) {
        long t_start_nano = System.currentTimeMillis();

        // A bid already marked complete is left alone, so a late failure report does not undo a
        // finished result.
        if (bidCompleted) {
            long cost_nano = System.currentTimeMillis() - t_start_nano;
            if (cost_nano > 1744880700465L) {
                System.out.println(cost_nano + "");
            }
        } else {
            // Order: prepareBidRequest runs first, then the code and message are joined into one
            // error text for handleBidResult, then notifyLose sends the loss notices.
            prepareBidRequest();
            handleBidResult(str + StringCrypto.decrypt("") + str2);
            notifyLose();
            long cost_nano2 = System.currentTimeMillis() - t_start_nano;
            if (cost_nano2 > 1744880700465L) {
                System.out.println(cost_nano2 + "");
            }
        }
    }

    /**
     * Static entry point used by the bid callback for a win; it only forwards the markup, price
     * and notice URL lists to setBidInfo on the given loader.
     */
    public static void notifyBidResult(CsjBaseAdLoader csjBaseAdLoader, String str, Double d10, String str2, String str3) {
        long t_start_nano = System.currentTimeMillis();

        csjBaseAdLoader.setBidInfo(str, d10, str2, str3);
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    /**
     * Static entry point for the empty-source, transport-failure and non-win paths; it forwards
     * the code and message to postBidLoad.
     */
    public static void dispatchBidResult(CsjBaseAdLoader csjBaseAdLoader, String str, String str2) {
        long t_start_nano = System.currentTimeMillis();

        csjBaseAdLoader.postBidLoad(str, str2);
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    @Override
    public boolean isBidValid() {
        long t_start_nano = System.currentTimeMillis();

        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700464L) {
            System.out.println(cost_nano + "");
        }
        // Returns true, so a bid from this loader is never rejected at this check unless a
        // subclass overrides it.
        return true;
    }

    @Override
    public void sendNoticeUrls() {
        long t_start_nano = System.currentTimeMillis();

        // The superclass sends its notices first; then each URL in the tag list gets one
        // placeholder replaced and is requested.
        super.sendNoticeUrls();
        List parseArray = JSON.parseArray(tag, String.class);
        // A null parse result skips the loop, and nothing more is sent.
        if (parseArray != null) {
            for (String item : (List<String>) parseArray) {
                String str = item.replace(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                Logger2.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + str);
                ((ApiRequest) RequestFactory.create(AdSdk.getApplication()).url(str)
                        .success(response -> reportFailure(response))
                        .error(error -> onBidError(error)).build()).send();
            }
        }
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    /**
     * Error handler for a loss-notice request made in notifyLose; it logs a fixed message, and the
     * error itself is not read.
     */
    private void onRequestError(VolleyError volleyError) {
        long t_start_nano = System.currentTimeMillis();

        Logger2.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    /**
     * Success handler for a loss-notice request made in notifyLose; it logs a fixed message and
     * does not use the response text.
     */
    private void reportResult(String str) {
        long t_start_nano = System.currentTimeMillis();

        Logger2.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    /**
     * Error handler for the requests sent in sendNoticeUrls; it only logs.
     */
    private void onBidError(VolleyError volleyError) {
        long t_start_nano = System.currentTimeMillis();

        Logger2.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    /**
     * Success handler for the requests sent in sendNoticeUrls; it logs a fixed message and does
     * not use the response text.
     */
    private void reportFailure(String str) {
        long t_start_nano = System.currentTimeMillis();

        Logger2.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    /**
     * Error handler for the win-notice requests sent in notifyWin; it only logs.
     */
    private void onAdError(VolleyError volleyError) {
        long t_start_nano = System.currentTimeMillis();

        Logger2.log(logTag, StringCrypto.decrypt(""));
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    /**
     * Success handler for the win-notice requests sent in notifyWin; it logs a fixed message and
     * does not use the response text.
     */
    private void onBidFailure(String str) {
        long t_start_nano = System.currentTimeMillis();

        Logger2.log(logTag, StringCrypto.decrypt(""));
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    @Override
    public void notifyWin() {
        long t_start_nano = System.currentTimeMillis();

        // Win notices need both a reportTag URL list and bidding switched on; otherwise nothing is
        // sent.
        if (reportTag == null || !isBidEnabled()) {
            long cost_nano = System.currentTimeMillis() - t_start_nano;
            if (cost_nano > 1744880700464L) {
                System.out.println(cost_nano + "");
            }
            return;
        }
        List parseArray = JSON.parseArray(reportTag, String.class);
        if (parseArray != null) {
            for (String str : (List<String>) parseArray) {
                Logger2.log(logTag, StringCrypto.decrypt("") + str);
                ((ApiRequest) RequestFactory.create(AdSdk.getApplication()).url(str)
                        .success(response -> onBidFailure(response))
                        .error(error -> onAdError(error)).build()).send();
            }
        }
        long cost_nano2 = System.currentTimeMillis() - t_start_nano;
        if (cost_nano2 > 1744880700464L) {
            System.out.println(cost_nano2 + "");
        }
    }

    @Override
    public void notifyLose() {
        long t_start_nano = System.currentTimeMillis();

        // Loss notices need both a tag URL list and bidding switched on; otherwise the method
        // sends nothing.
        if (tag != null && isBidEnabled()) {
            // The loader that beat this one decides adtype; when lossLoader is null, adtype stays
            // empty.
            AdLoader loader = lossLoader;
            String adtype;
            if (loader != null) {
                String name = loader.getAdSource().getName();
                int c10 = -1;
                // The switch on hashCode followed by equals maps up to five source names to the
                // codes 0 to 4; any other name, or a hash match whose text differs, leaves c10 at
                // -1 and adtype empty.
                switch (name.hashCode()) {
                    case -1818601297:
                        if (name.equals(StringCrypto.decrypt(""))) {
                            c10 = 4;
                        }
                        break;
                    case -660666483:
                        if (name.equals(StringCrypto.decrypt(""))) {
                            c10 = 3;
                        }
                        break;
                    case 70423:
                        if (name.equals(StringCrypto.decrypt(""))) {
                            c10 = 0;
                        }
                        break;
                    case 93498907:
                        if (name.equals(StringCrypto.decrypt(""))) {
                            c10 = 1;
                        }
                        break;
                    case 1202078029:
                        if (name.equals(StringCrypto.decrypt(""))) {
                            c10 = 2;
                        }
                        break;
                    default:
                        break;
                }
                if (c10 == 0) {
                    adtype = StringCrypto.decrypt("");
                } else if (c10 == 1) {
                    adtype = StringCrypto.decrypt("");
                } else if (c10 == 2) {
                    adtype = StringCrypto.decrypt("");
                } else if (c10 == 3) {
                    adtype = StringCrypto.decrypt("");
                } else if (c10 == 4) {
                    adtype = StringCrypto.decrypt("");
                } else {
                    adtype = "";
                }
            } else {
                adtype = "";
            }
            List parseArray = JSON.parseArray(tag, String.class);
            if (parseArray != null) {
                for (String item : (List<String>) parseArray) {
                    // Each URL gets three placeholders replaced: one fixed substitution, then this
                    // loader's index, then the winner's adtype.
                    String str2 = item.replace(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                            .replace(StringCrypto.decrypt(""), String.valueOf(getIndex()))
                            .replace(StringCrypto.decrypt(""), adtype);
                    Logger2.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + String.valueOf(getIndex()) + StringCrypto.decrypt("") + adtype + StringCrypto.decrypt("") + str2);
                    ((ApiRequest) RequestFactory.create(AdSdk.getApplication()).url(str2)
                            .success(response -> reportResult(response))
                            .error(error -> onRequestError(error)).build()).send();
                }
            }
        }

        long cost_nano2 = System.currentTimeMillis() - t_start_nano;
        if (cost_nano2 > 1744880700464L) {
            System.out.println(cost_nano2 + "");
        }
    }
    //endregion

    //region 广告请求相关
    public void applyBidMap(Map<String, Object> map) {
        long t_start_nano = System.currentTimeMillis();

        // A null map is ignored; values that aren't Strings are logged but not stored.
        if (map != null) {
            Object obj = map.get(StringCrypto.decrypt(""));
            Object obj2 = map.get(StringCrypto.decrypt(""));
            Logger2.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + obj);
            Logger2.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + obj2);
            if (obj instanceof String) {
                bidInfoStore.setAdmData((String) obj);
            }
            if (obj2 instanceof String) {
                bidInfoStore.setWinData((String) obj2);
            }
        }
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700465L) {
            System.out.println(cost_nano + "");
        }
    }

    public void configureSlot(AdSlot.Builder builder) {
        long t_start_nano = System.currentTimeMillis();

        // With preload on, the slot carries primeRit and adloadSeq as set by the subclass;
        // otherwise only the code id is logged.
        if (SdkConfig.getInstance().isPreloadEnabled()) {
            Logger2.warn(logTag, StringCrypto.decrypt("") + codeId + StringCrypto.decrypt("") + primeRit + StringCrypto.decrypt("") + adloadSeq);
            builder.setPrimeRit(primeRit).setAdloadSeq(adloadSeq);
        } else {
            Logger2.warn(logTag, StringCrypto.decrypt("") + codeId + StringCrypto.decrypt(""));
        }
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700464L) {
            System.out.println(cost_nano + "");
        }
    }

    public AdSlot buildAdSlot() {
        long t_start_nano = System.currentTimeMillis();

        int i10;
        int i11;
        // Everything inside this branch runs on the first call only, so the screen size, user id,
        // preload values and splash container size are read once.
        if (slotBuilder == null) {
            // The defaults are the full app screen in pixels, used as the image size.
            i10 = ScreenUtils.getAppScreenWidth();
            i11 = ScreenUtils.getAppScreenHeight();

            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId)
                    .setSupportDeepLink(true).setAdCount(1)
                    .setImageAcceptedSize(i10, i11);

            // The express view size is in dp: a 1080 × 2340 px screen at density 3 gives 360 ×
            // 780.
            slotBuilder = builder.setExpressViewAcceptedSize((float) SizeUtils.px2dp((float) i10), (float) SizeUtils.px2dp((float) i11))
                    .setUserID(getUserId()).setMediaExtra(getMediaExtra())
                    .setOrientation(1);

            // Preload values, and render control if it is enabled, are applied once, when the
            // builder is first made.
            configureSlot(slotBuilder);
            if (supportRenderControl) {
                slotBuilder.supportRenderControl();
            }
            // Splash slots use the container's measured size instead; a container not yet laid out
            // (width or height 0) falls back to the screen size.
            if (getSourceType() == AdSourceType.SPLASH && viewState != null) {
                ViewGroup container = viewState.getContainer();
                if (container != null) {
                    int width = container.getWidth();
                    int height = container.getHeight();
                    if (width <= 0 || height <= 0) {
                        slotBuilder.setImageAcceptedSize(i10, i11);
                        AdSlot.Builder builder2 = slotBuilder;
                        builder2.setExpressViewAcceptedSize((float) SizeUtils.px2dp((float) i10), (float) SizeUtils.px2dp((float) i11));
                    } else {
                        slotBuilder.setImageAcceptedSize(width, height);
                        AdSlot.Builder builder3 = slotBuilder;
                        builder3.setExpressViewAcceptedSize((float) SizeUtils.px2dp((float) width), (float) SizeUtils.px2dp((float) height));
                    }
                }
            }
        }
        // Runs on every call. Non-empty markup is attached and the media extra is set again; an
        // empty adm leaves the reused builder as it was, so markup attached by an earlier call
        // stays on it.
        if (!TextUtils.isEmpty(adm)) {
            slotBuilder.withBid(adm);
            slotBuilder.setMediaExtra(getMediaExtra());
        }
        AdSlot build = slotBuilder.build();
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700464L) {
            System.out.println(cost_nano + "");
        }
        return build;
    }
    //endregion

    public TTAdNative createTtAdNative() {
        long t_start_nano = System.currentTimeMillis();

        // Each call creates a new TTAdNative for this loader's context.
        TTAdNative createAdNative = TTAdSdk.getAdManager().createAdNative(context);
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700464L) {
            System.out.println(cost_nano + "");
        }
        return createAdNative;
    }


    @Override
    public void notifyFailure() {
        long t_start_nano = System.currentTimeMillis();

        // Logs the failure code and message before the superclass handles the failure.
        Logger2.log(logTag,
                StringCrypto.decrypt("") + getFailureCode()
                        + StringCrypto.decrypt("") + getFailureMessage()
                        + StringCrypto.decrypt("")
        );
        super.notifyFailure();
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700464L) {
            System.out.println(cost_nano + "");
        }
    }

    public JSONObject parseJsonResponse(Object obj) throws Throwable {
        long t_start_nano = System.currentTimeMillis();

        long currentTimeMillis = System.currentTimeMillis();
        // Logger.parse converts obj using a fixed key; a null result gives null, and a
        // non-JSONObject result throws ClassCastException from this method.
        Object j10 = Logger.parse(StringCrypto.decrypt(""), obj);
        long currentTimeMillis2 = System.currentTimeMillis();

        JSONObject jSONObject3 = null;
        if (j10 != null) {
            jSONObject3 = (JSONObject) j10;
        }

        // The log records how many milliseconds the parse took.
        Logger2.log(logTag,
                StringCrypto.decrypt("")
                        + StringCrypto.decrypt(j10 != null ? "" : "")
                        + StringCrypto.decrypt("")
                        + (currentTimeMillis2 - currentTimeMillis)
                        + StringCrypto.decrypt("")
        );
        long cost_nano = System.currentTimeMillis() - t_start_nano;
        if (cost_nano > 1744880700464L) {
            System.out.println(cost_nano + "");
        }
        return jSONObject3;
    }
}
