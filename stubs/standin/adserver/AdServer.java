/*
 * Answers the ad SDK's requests under "ad/" in process: BackendServer.handle asks handles first,
 * then answer, which picks its reply by path. For ad/config, positionType maps the position code
 * to a kind, adType looks up each network's ad type for that kind, and positionConfig keeps only
 * the networks whose type is nonzero, numbering their priorities from 1 in a fixed network order.
 * For example, position "30001" is kind 3 (feed); every network has a feed type, so it gets four
 * items with priorities 1 to 4. A banner position gets three items, because one network's banner
 * type is 0. vipService and appConfig are static, shared by all requests, and read afresh on each
 * ad/userConfig answer.
 */
package standin.adserver;

import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ad mediation SDK's own ad server (the service that tells the SDK, per ad position, which ad
 * networks to ask and with which ad units). The backend stand-in hands it the requests under "ad/" (the SDK's paths,
 * named by AdConfigLoader and AdConfigRequester since the first commit hides them):
 * <ul>
 * <li>ad/config: a protobuf AdConfigRequest for one position; the answer is a NetProtobuf.Response (code 0) whose data
 * is an AdConfigResp: a plain waterfall over the four networks, one ad source each, with the ad type each network's
 * loader factory uses for the position's kind (the kind is the first digit of the app's position code: 1 splash,
 * 2 interstitial, 3 feed, 44009/44012 full-screen video, other 4xxxx reward video, 5 banner). The ad unit ids are
 * made up ("standin-&lt;network&gt;-&lt;position&gt;", numbers for Kuaishou); the network stand-ins answer every load with no fill anyway.</li>
 * <li>ad/sourceConfig: JSON; the SDK's ad-source config: the four networks with made-up app ids, bidding off.</li>
 * <li>ad/userInfo and ad/userConfig: JSON; the SDK's device login and user config (see userAnswer).</li>
 * <li>any other ad/ path: JSON {code: 404}.</li>
 * </ul>
 * No prices, bids or revenue are answered.
 */
public final class AdServer {
    /** The names the SDK registers the networks under (the networks' own names in unnamed.AdProvider). */
    public static final String BAIDU = unnamed.AdProvider.BAIDU;
    public static final String GDT = unnamed.AdProvider.GDT;
    public static final String CSJ = unnamed.AdProvider.CSJ;
    public static final String KUAISHOU = unnamed.AdProvider.KUAISHOU;

    /** The SDK's position types the stand-in gives each kind (the SDK's codes are not in the first commit). */
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_FEED = 3;
    public static final int TYPE_REWARD = 4;
    public static final int TYPE_FULL_VIDEO = 5;
    public static final int TYPE_BANNER = 6;

    private AdServer() {
    }

    /** Whether the stand-in answers the path (the SDK's paths start with "ad/"). */
    public static boolean handles(String path) {
        return path != null && path.startsWith("ad/");
    }

    /** The answer's body and type for a request of the SDK: [0] content type, [1] body. */
    public static Object[] answer(String path, byte[] body) throws Exception {
        if ("ad/config".equals(path)) {
            AdConfigProto.AdConfigRequest request = AdConfigProto.AdConfigRequest.parseFrom(body);
            AdConfigProto.AdConfigResp config = positionConfig(request.getPosition());
            byte[] answer = NetProtobuf.Response.newBuilder()
                    .setCode(0)
                    .setMsg("ok")
                    .setData(config.toByteString())
                    .build()
                    .toByteArray();
            return new Object[]{"application/x-protobuf", answer};
        }
        if ("ad/sourceConfig".equals(path)) {
            return new Object[]{"application/json", sourceConfig().toString().getBytes(StandardCharsets.UTF_8)};
        }
        if ("ad/userInfo".equals(path) || "ad/userConfig".equals(path)) {
            return new Object[]{"application/json", userAnswer(path, body).toString().getBytes(StandardCharsets.UTF_8)};
        }
        return new Object[]{"application/json", "{\"code\":404}".getBytes(StandardCharsets.UTF_8)};
    }

    /**
     * The app's remote switch and configuration that ad/userConfig answers (the app reads them as ApiResponse.isEnabled
     * and ApiResponse.content, under the names JsonParser2 gives them): the switch off and no configuration, the app's
     * normal mode. Setting the switch gives vip-service mode; the configuration's values are ConfigManager's (mode,
     * style, defaultTab, stickerConfig, adEnabled, natureTab, pushOff, blocked). The app's style names are hidden,
     * empty here: style "" is the one MainTabHelper compares first, the Nature-main style.
     */
    public static volatile boolean vipService;
    public static final JSONObject appConfig = new JSONObject();

    /**
     * ad/userInfo: the device login, a user of the device id the body names. ad/userConfig: the user's config (asked
     * with {} or {force}) and the user's settings ({code, value}) are acknowledged with code 200 and the app's switch
     * and configuration above; the SDK reads its own switches under hidden keys, so each keeps its default (app
     * usable, no forced logout).
     */
    private static JSONObject userAnswer(String path, byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JSONObject request = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
        JSONObject answer = new JSONObject().put("code", 200).put("msg", "ok");
        if ("ad/userInfo".equals(path)) {
            answer.put("userId", "user-" + request.optString("deviceId", "unknown"));
        } else {
            answer.put("flag", vipService).put("config", appConfig.toString());
        }
        return answer;
    }

    /** The kind of the app's position code. */
    public static int positionType(String position) {
        if (position == null || position.isEmpty()) {
            return 0;
        }
        if (position.equals("44009") || position.equals("44012")) {
            return TYPE_FULL_VIDEO;
        }
        switch (position.charAt(0)) {
            case '1':
            case '9':
                return TYPE_SPLASH;
            case '2':
                return TYPE_INTERSTITIAL;
            case '3':
                return TYPE_FEED;
            case '4':
                return TYPE_REWARD;
            case '5':
                return TYPE_BANNER;
            default:
                return 0;
        }
    }

    /** The ad type code of each network's loader factory for a kind of position (Baidu, GDT, CSJ, Kuaishou); 0 none. */
    public static int adType(String platform, int positionType) {
        switch (positionType) {
            case TYPE_SPLASH:
                return pick(platform, 2, 8, 1, 1);
            case TYPE_INTERSTITIAL:
                return pick(platform, 10, 9, 4, 7);
            case TYPE_FEED:
                return pick(platform, 3, 3, 6, 5);
            case TYPE_REWARD:
                return pick(platform, 6, 6, 2, 2);
            case TYPE_FULL_VIDEO:
                return pick(platform, 11, 12, 3, 3);
            case TYPE_BANNER:
                return pick(platform, 7, 10, 5, 0);
            default:
                return 0;
        }
    }

    private static int pick(String platform, int baidu, int gdt, int csj, int kuaishou) {
        return BAIDU.equals(platform) ? baidu : GDT.equals(platform) ? gdt : CSJ.equals(platform) ? csj
                : KUAISHOU.equals(platform) ? kuaishou : 0;
    }

    /** The position's config: a plain waterfall, one source per network that has a loader for the kind. */
    public static AdConfigProto.AdConfigResp positionConfig(String position) {
        int type = positionType(position);
        AdConfigProto.AdConfigResp.Builder config = AdConfigProto.AdConfigResp.newBuilder()
                .setAdPosId(position)
                .setAdPosName("stand-in position " + position)
                .setAdPositionType(type)
                .setAdPositionTypeName("kind " + type)
                .setStgId("standin-waterfall")
                .setStgName("stand-in plain waterfall");
        int priority = 1;
        for (String platform : new String[]{GDT, CSJ, KUAISHOU, BAIDU}) {
            int adType = adType(platform, type);
            if (adType <= 0) {
                continue;
            }
            config.addAdConfig(AdConfigProto.AdConfigItem.newBuilder()
                    .setAdId(adUnitId(platform, position))
                    .setAdName(platform + " " + position)
                    .setAdPlatform(platform)
                    .setAdType(adType)
                    .setAdTypeName("type " + adType)
                    .setPriorityS(priority++));
        }
        return config.build();
    }

    /** The made-up ad unit of a network for a position (Kuaishou's position ids are numbers). */
    public static String adUnitId(String platform, String position) {
        if (KUAISHOU.equals(platform)) {
            return "888000" + position.replaceAll("[^0-9]", "");
        }
        return "standin-" + platform.toLowerCase() + "-" + position;
    }

    /** The SDK's ad-source config: the four networks, made-up app ids, bidding off. */
    public static JSONObject sourceConfig() throws JSONException {
        JSONArray sources = new JSONArray();
        for (String platform : new String[]{BAIDU, GDT, CSJ, KUAISHOU}) {
            sources.put(new JSONObject()
                    .put("platform", platform)
                    .put("appId", "standin-app-" + platform.toLowerCase())
                    .put("appKey", "standin-key-" + platform.toLowerCase())
                    .put("appSecret", "standin-secret-" + platform.toLowerCase())
                    .put("bidType", 0));
        }
        JSONObject data = new JSONObject()
                .put("status", 1)
                .put("timeoutMillis", 5000)
                .put("retryCount", 0)
                .put("adSourceConfigJson", sources.toString())
                .put("sourceTag", "standin")
                .put("version", "1");
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data);
    }
}
