/*
 * Builds and sends a server-to-server bid request for one ad slot and hands the reply to a
 * ResultCallback as a GDTS2SBiddingBean.Resp. requestBid is the entry point: it picks a protobuf
 * path (requestBidLegacy) or a JSON path (requestBidWithJson) from the host version code and an
 * AdSourceConfigManager flag. Both paths gather the same kinds of data: app id and package name,
 * screen size, network type, device make, model and OS version, device identifiers, whether
 * targetPackage is installed, and a version string read by reflection. The JSON path converts its
 * JSON reply field by field into the same protobuf Resp, so callers see one response shape
 * whichever path ran. The class declares no mutable fields, and its single instance is reached
 * through getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Final, with a private constructor; the only instance the shown code creates is the one in
 * InstanceHolder.
 */
public final class GdtBidRequester extends AdSourceBase {
    /**
     * Resolved once at class initialisation. targetPackage feeds isTargetInstalled, while
     * sdkClassName and sdkVersionFieldName name the class and field that getOpenSdkVersion reads
     * by reflection.
     */
    private final static String targetPackage = StringCrypto.decrypt("");
    private final static String sdkVersionFieldName = StringCrypto.decrypt("");
    private final static String sdkClassName = StringCrypto.decrypt("");

    /**
     * Maps the current network to the integer sent as the connection type: ethernet 1, Wi-Fi 2, 2G
     * 4, 3G 5, 4G 6. Any other type, such as none or unknown, and any exception from the lookup,
     * leaves the default 0. The value 3 is never produced.
     */
    private int getNetworkConnectionType() {
        long startTime = System.currentTimeMillis();
        int result = 0;
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                result = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                result = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                result = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                result = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                result = 6;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        long endTime = System.currentTimeMillis() - startTime;
        // The timing print runs only when the elapsed milliseconds exceed this constant, and it
        // never changes the returned value; the same pattern recurs throughout the class.
        if (endTime > 1744880700778L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Returns true only when the package manager returns info for pkgName. A null or empty name
     * returns false without a lookup. Any Throwable, including the not-found exception the package
     * manager throws for an absent package, is caught and also gives false.
     */
    public static boolean isPackageInstalled(String pkgName) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(pkgName)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700778L) {
                System.out.println(endTime + "");
            }
            return false;
        }
        try {
            // Looked up through the application from AdSdk rather than a passed-in context, so
            // this static method works without an instance.
            PackageInfo packageInfo = AdSdk.getApplication().getPackageManager().getPackageInfo(pkgName, 256);
            boolean result = packageInfo != null;
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700778L) {
                System.out.println(endTime + "");
            }
            return result;
        } catch (Throwable th) {
            long endTime2 = System.currentTimeMillis() - startTime;
            if (endTime2 > 1744880700778L) {
                System.out.println(endTime2 + "");
            }
            return false;
        }
    }

    /**
     * Delegates to the holder, whose class is initialised on first use; JVM class initialisation
     * makes that creation happen once even under concurrent calls.
     */
    public static GdtBidRequester getInstance() {
        long startTime = System.currentTimeMillis();
        GdtBidRequester result = InstanceHolder.getInstance();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700778L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * The result fills the wxInstalled flag in both request paths.
     */
    public static boolean isTargetInstalled() {
        long startTime = System.currentTimeMillis();
        boolean result = isPackageInstalled(targetPackage);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700778L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * The class is looked up by name at run time, so these cases all reach the catch and return an
     * empty string: an absent class or field, a non-String value (ClassCastException), or a
     * non-static field, for which Field.get with a Class argument throws. A null field value also
     * returns an empty string.
     */
    public static String getOpenSdkVersion() {
        long startTime = System.currentTimeMillis();
        try {
            Class<?> sdkClass = Class.forName(sdkClassName);
            Field versionField = sdkClass.getDeclaredField(sdkVersionFieldName);
            // Lets the read succeed even when the field is private.
            versionField.setAccessible(true);
            Object versionObj = versionField.get(sdkClass);
            if (versionObj != null) {
                String version = (String) versionObj;
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700778L) {
                    System.out.println(endTime + "");
                }
                return version;
            } else {
                long endTime2 = System.currentTimeMillis() - startTime;
                if (endTime2 > 1744880700778L) {
                    System.out.println(endTime2 + "");
                }
                return "";
            }
        } catch (Throwable throwable) {
            long endTime3 = System.currentTimeMillis() - startTime;
            if (endTime3 > 1744880700778L) {
                System.out.println(endTime3 + "");
            }
            return "";
        }
    }

    /**
     * Protobuf path. traceId becomes the Req session id. External strings are wrapped in
     * StringUtil.nullToEmpty before they reach the generated builders, whose setters throw on
     * null.
     */
    private void requestBidLegacy(String sdkAppId,
                                  String gdiAdId,
                                  String buyerId,
                                  String traceId,
                                  ResultCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        // Read once up front and placed into Device below.
        int connectionType = getNetworkConnectionType();
        // Ext carries the same four values the JSON path puts in SdkExtInfo: buyer id, installed
        // flag, reflected version and the SDK info for this ad slot id.
        GDTS2SBiddingBean.Ext gdtExt = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringUtil.nullToEmpty(buyerId))
                .setWxInstalled(isTargetInstalled())
                .setOpensdkVer(getOpenSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(gdiAdId))
                .build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(StringUtil.nullToEmpty(sdkAppId))
                .setBundle(StringUtil.nullToEmpty(AppUtils.getAppPackageName()))
                .setName(StringUtil.nullToEmpty(getAppName(AdSdk.getApplication())))
                .build();
        // The single impression in the request: the ad slot id as tag id and the app-window height
        // and width as video size.
        GDTS2SBiddingBean.Imp req = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringCrypto.decrypt(""))
                .setTagid(StringUtil.nullToEmpty(gdiAdId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build()
                )
                .build();
        // Unlike the JSON path, ifa here carries the DeviceInfo2.getImei value as is, without
        // Digest.hash.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StringUtil.nullToEmpty(DeviceInfo2.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(StringUtil.nullToEmpty(DeviceInfo2.getImei(AdSdk.getApplication())))
                .setMake(StringUtil.nullToEmpty(Build.MANUFACTURER))
                .setModel(StringUtil.nullToEmpty(Build.MODEL))
                .setOsv(StringUtil.nullToEmpty(Build.VERSION.RELEASE))
                .setOs(StringCrypto.decrypt(""))
                .setDevicetype(StringCrypto.decrypt(""))
                .setLanguage(StringCrypto.decrypt(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry(StringCrypto.decrypt(""))
                        .build()
                )
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(StringUtil.nullToEmpty(AdSdk.getDeviceParams().getOaid()))
                        .setAndroidId(StringUtil.nullToEmpty(DeviceParams.getDeviceId(AdSdk.getApplication())))
                        .build()
                )
                .build();
        // Assembles the parts built above; addImp adds the one impression.
        GDTS2SBiddingBean.Req bodyMessage = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(gdtExt)
                .setApp(app)
                .addImp(req)
                .setSessionId(StringUtil.nullToEmpty(traceId))
                .setDevice(device)
                .build();
        // Built with the default Resp instance as the parse prototype, a signature from the cached
        // device id, and one retry. Both listeners are attached before createCallbacks, and send
        // comes only after that.
        ProtobufRequest gdtRequest = (ProtobufRequest) ProtobufRequest.create(buildUrl(""), GDTS2SBiddingBean.Resp.getDefaultInstance())
                .withBody(bodyMessage)
                .withSignature(DeviceParams.buildSignature(DeviceParams.getCachedDeviceId(),
                        StringCrypto.decrypt(""), StringCrypto.decrypt("")))
                .setRetryCount(1)
                .setSuccessListener(resp -> {
                    // The full response is rendered to JSON text for the log only when debug
                    // logging is on; resp is passed to the callback unchanged.
                    long runStart = System.currentTimeMillis();
                    if (Logger2.isDebugEnabled()) {
                        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                    long runDuration = System.currentTimeMillis() - runStart;
                    if (runDuration > 1744880700779L) {
                        System.out.println(runDuration + "");
                    }
                })
                .setErrorListener(e -> {
                    long runStart = System.currentTimeMillis();
                    // Only the exception message is forwarded, and it may be null.
                    callback.onFail(e.getMessage());
                    long runDuration = System.currentTimeMillis() - runStart;
                    if (runDuration > 1744880700779L) {
                        System.out.println(runDuration + "");
                    }
                })
                .createCallbacks();
        gdtRequest.send();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700778L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * JSON path. Builds a plain BidRequestBody, serialises it with fastjson and re-parses it into
     * an org.json JSONObject for the request builder. No nullToEmpty is applied here, so null
     * fields go to fastjson as null; by default fastjson leaves them out.
     */
    private void requestBidWithJson(String sdkAppId,
                                    String gdiAdId,
                                    String buyerId,
                                    String traceId,
                                    ResultCallback<GDTS2SBiddingBean.Resp> callback) {
        long startTime = System.currentTimeMillis();
        BidRequestBody bidRequest = new BidRequestBody();
        // The request id and the impression id both come from AdReporter.getDeviceId(), so within
        // one request they are the same value.
        bidRequest.requestId = AdReporter.getDeviceId();

        BidRequestBody.ImpItem impItem = new BidRequestBody.ImpItem();
        impItem.id = AdReporter.getDeviceId();
        impItem.bidFloorCur = StringCrypto.decrypt("");
        BidRequestBody.ImpItem.ImpSize impSize = new BidRequestBody.ImpItem.ImpSize();
        impSize.height = ScreenUtils.getAppScreenHeight();
        impSize.width = ScreenUtils.getAppScreenWidth();
        impItem.size = impSize;
        impItem.tagId = gdiAdId;
        List<BidRequestBody.ImpItem> impList = new ArrayList<>();
        impList.add(impItem);
        bidRequest.imp = impList;

        BidRequestBody.AppInfo appInfo = new BidRequestBody.AppInfo();
        appInfo.id = sdkAppId;
        appInfo.bundle = AppUtils.getAppPackageName();
        appInfo.name = getAppName(AdSdk.getApplication());
        bidRequest.app = appInfo;

        // Besides being sent, these height and width values are reused as defaults for each bid's
        // h and w when the reply is parsed.
        BidRequestBody.DeviceItem deviceInfo2 = new BidRequestBody.DeviceItem();
        deviceInfo2.ua = DeviceInfo2.getUserAgent();
        deviceInfo2.height = ScreenUtils.getScreenHeight();
        deviceInfo2.width = ScreenUtils.getAppScreenWidth();
        deviceInfo2.connectionType = getNetworkConnectionType();
        // Hashed with Digest.hash, whereas the protobuf path sends the raw value.
        deviceInfo2.ifa = Digest.hash(DeviceInfo2.getImei(AdSdk.getApplication()));
        // In this path the trace id (jsonReqId from requestBid) travels as the device's sessionId
        // rather than a top-level field.
        deviceInfo2.sessionId = traceId;
        BidRequestBody.DeviceItem.DeviceGeo deviceGeo = new BidRequestBody.DeviceItem.DeviceGeo();
        deviceGeo.country = StringCrypto.decrypt("");
        deviceInfo2.geo = deviceGeo;
        deviceInfo2.make = Build.MANUFACTURER;
        deviceInfo2.model = Build.MODEL;
        deviceInfo2.os = StringCrypto.decrypt("");
        deviceInfo2.osv = Build.VERSION.RELEASE;
        deviceInfo2.devicetype = StringCrypto.decrypt("");
        deviceInfo2.language = StringCrypto.decrypt("");
        BidRequestBody.DeviceItem.DeviceIds deviceIds = new BidRequestBody.DeviceItem.DeviceIds();
        deviceIds.oaid = AdSdk.getDeviceParams().getOaid();
        deviceIds.androidId = DeviceParams.getDeviceId(AdSdk.getApplication());
        deviceInfo2.ext = deviceIds;
        bidRequest.device = deviceInfo2;

        // Same four extension values as the protobuf path's Ext.
        BidRequestBody.SdkExtInfo sdkExtInfo = new BidRequestBody.SdkExtInfo();
        sdkExtInfo.buyerId = buyerId;
        sdkExtInfo.wxInstalled = isTargetInstalled();
        sdkExtInfo.openSdkVersion = getOpenSdkVersion();
        sdkExtInfo.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(gdiAdId);
        bidRequest.ext = sdkExtInfo;
        String url = StringCrypto.decrypt("");
        try {
            // A failure here or while building the request skips send entirely; the outer catch
            // reports it through onFail on the calling thread.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            // Configures a POST with a gzip-if-needed body, response parsing, the given URL, one
            // retry and the JSON body, then attaches both listeners before buildCallbacks.
            JsonApiRequest httpBuilder = (JsonApiRequest) ((JsonApiRequest.Builder) ((JsonApiRequest.Builder) ((JsonApiRequest.Builder) RequestFactory2
                    .create(AdSdk.getApplication())
                    .post())
                    .autoGzipBodyIfNeeded())
                    .parse())
                    .setUrl(url)
                    .setRetryCount(1)
                    .setBody(jsonObject)
                    .setSuccessListener(jsonObject2 -> {
                        // Converts the JSON reply into Resp. Top-level string fields default to ""
                        // when absent, so a reply with only an id still produces a Resp.
                        long runStart = System.currentTimeMillis();
                        try {
                            GDTS2SBiddingBean.Resp resp = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                    .setBidid(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                    .setCur(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                    .setToken(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                    .setNbr(jsonObject2.optString(StringCrypto.decrypt(""), ""))
                                    .build();
                            // With no seat-bid array, or an empty one, resp keeps only the
                            // top-level fields.
                            JSONArray seatBidArray = jsonObject2.optJSONArray(StringCrypto.decrypt(""));
                            if (seatBidArray != null && seatBidArray.length() > 0) {
                                GDTS2SBiddingBean.Resp.Builder builder = resp.toBuilder();
                                for (int i = 0; i < seatBidArray.length(); i++) {
                                    // optJSONObject returns null for entries that are not objects,
                                    // so those entries are skipped rather than failing the reply.
                                    JSONObject seatBidObject = seatBidArray.optJSONObject(i);
                                    if (seatBidObject != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(seatBidObject.optString(StringCrypto.decrypt(""), ""));
                                        // A seat with no bid array still becomes a SeatBid that
                                        // holds only its seat name.
                                        JSONArray bidArray = seatBidObject.optJSONArray(StringCrypto.decrypt(""));
                                        if (bidArray != null && bidArray.length() > 0) {
                                            for (int j = 0; j < bidArray.length(); j++) {
                                                JSONObject bidObject = bidArray.optJSONObject(j);
                                                if (bidObject != null) {
                                                    // Price is read as a string and parsed. For example
                                                    // "12.5" becomes 12.5; a missing key falls back to
                                                    // the default string. A non-numeric price throws
                                                    // NumberFormatException, the catch below reports
                                                    // onFail, and the whole reply is discarded.
                                                    GDTS2SBiddingBean.Bid bidBean = GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(bidObject.optString(StringCrypto.decrypt(""), StringCrypto.decrypt(""))))
                                                            .setLurl(bidObject.optString(StringCrypto.decrypt(""), ""))
                                                            .setNurl(bidObject.optString(StringCrypto.decrypt(""), ""))
                                                            .setId(bidObject.optString(StringCrypto.decrypt(""), ""))
                                                            .setImpid(bidObject.optString(StringCrypto.decrypt(""), ""))
                                                            .setCid(bidObject.optString(StringCrypto.decrypt(""), ""))
                                                            .setCrid(bidObject.optString(StringCrypto.decrypt(""), ""))
                                                            .setBundle(bidObject.optString(StringCrypto.decrypt(""), ""))
                                                            .setH(bidObject.optInt(StringCrypto.decrypt(""), bidRequest.device.height))
                                                            .setW(bidObject.optInt(StringCrypto.decrypt(""), bidRequest.device.width))
                                                            .build();
                                                    seatBidBuilder.addBid(bidBean);
                                                }
                                            }
                                        }
                                        builder.addSeatbid(seatBidBuilder.build());
                                    }
                                }
                                // Replaces the top-level-only resp with one that includes every
                                // parsed seat.
                                resp = builder.build();
                            }
                            callback.onSuccess(resp);
                        } catch (Exception ex) {
                            // Conversion failures, such as a bad price, are reported as failures
                            // rather than thrown out of the listener.
                            callback.onFail(ex.getMessage());
                        }
                        long runDuration = System.currentTimeMillis() - runStart;
                        if (runDuration > 1744880700779L) {
                            System.out.println(runDuration + "");
                        }
                    })
                    .setErrorListener(volleyError -> {
                        long runStart = System.currentTimeMillis();
                        // This default message is used only when volleyError is null. Otherwise
                        // getMessage replaces it, and that result may itself be null.
                        String errorMessage = StringCrypto.decrypt("");
                        if (volleyError != null) {
                            errorMessage = volleyError.getMessage();
                        }
                        callback.onFail(errorMessage);
                        long runDuration = System.currentTimeMillis() - runStart;
                        if (runDuration > 1744880700778L) {
                            System.out.println(runDuration + "");
                        }
                    })
                    .buildCallbacks();
            httpBuilder.send();
        } catch (Exception ex) {
            // Covers the JSON re-parse, the builder chain and send; the message reaches the
            // callback on the calling thread.
            callback.onFail(ex.getMessage());
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700778L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Returns null to every caller.
     */
    @Override
    public String getSourceName() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700778L) {
            System.out.println(endTime + "");
        }
        return null;
    }

    /**
     * Holds the instance so it is created only when InstanceHolder is first touched, which
     * getInstance does.
     */
    public static class InstanceHolder {
        private static final GdtBidRequester INSTANCE = new GdtBidRequester();

        private InstanceHolder() {
        }

        public static GdtBidRequester getInstance() {
            long startTime = System.currentTimeMillis();
            GdtBidRequester result = INSTANCE;
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700778L) {
                System.out.println(endTime + "");
            }
            return result;
        }
    }

    /**
     * Passes the application from AdSdk to AdSourceBase, so AdSdk must already hold it when the
     * holder class first loads.
     */
    private GdtBidRequester() {
        super(AdSdk.getApplication());
    }

    /**
     * Tries AppUtils first. If that throws or gives an empty name, it falls back to the
     * application label from the package manager. If both fail, it returns "". The context is used
     * only in the fallback.
     */
    private String getAppName(Context context) {
        long startTime = System.currentTimeMillis();
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignored) {
        }
        try {
            // Runs only when the first lookup failed or gave an empty name, so a non-empty
            // AppUtils name is never replaced.
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignored) {
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700778L) {
            System.out.println(endTime + "");
        }
        return appName;
    }

    // Picks the JSON request or the protobuf request depending on SDK version and config
    @WorkerThread
    public void requestBid(String sdkAppId,
                           String gdiAdId,
                           String buyerId,
                           String jsonReqId,
                           String pbReqId,
                           ResultCallback<GDTS2SBiddingBean.Resp> callback) {
        // At version code 30500 or above, the whitelist check for the configured key decides;
        // below it, isDefaultAllowed decides. True sends the JSON request with jsonReqId, false
        // the protobuf request with pbReqId. For example, version 30600 with the key absent from
        // the whitelist takes the protobuf path. Both paths do package manager lookups and
        // reflection on the calling thread.
        long startTime = System.currentTimeMillis();
        if (AdSdk.getVersionCode() >= 30500) {
            boolean inWhiteList = AdSourceConfigManager.getInstance().isInWhiteList(StringCrypto.decrypt(""));
            if (inWhiteList) {
                requestBidWithJson(sdkAppId, gdiAdId, buyerId, jsonReqId, callback);
            } else {
                requestBidLegacy(sdkAppId, gdiAdId, buyerId, pbReqId, callback);
            }
        } else {
            boolean defaultAllowed = AdSourceConfigManager.getInstance().isDefaultAllowed();
            if (defaultAllowed) {
                requestBidWithJson(sdkAppId, gdiAdId, buyerId, jsonReqId, callback);
            } else {
                requestBidLegacy(sdkAppId, gdiAdId, buyerId, pbReqId, callback);
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700778L) {
            System.out.println(endTime + "");
        }
    }
}
