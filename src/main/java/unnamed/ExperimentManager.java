package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * Debug log helpers for the ad SDK. Every method only logs while
 * {@link AdSdk#isDebug()} is true and prints its own run time when that
 * exceeds a fixed threshold.
 */
public class ExperimentManager {

    public static HashSet<String> sentKeys; // 已经发送过的 reportRecordOnce(...) 记录键

    public static void reportMessage(String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = DexDecryptor.decrypt("");
            String prefix = DexDecryptor.decrypt("");
            String suffix = DexDecryptor.decrypt("");
            String msg = prefix + message + suffix;
            DebugLog.logInfo(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportPing() {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = DexDecryptor.decrypt("");
            String msg = DexDecryptor.decrypt("");
            DebugLog.logInfo(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 当前SDK只上报1次sdk版本号码
     */
    public static void reportRecordOnce(AdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            if (null == sentKeys) {
                sentKeys = new HashSet<>();
            }

            if (null != provider) {
                if (!sentKeys.contains(provider.getTag())) {
                    sentKeys.add(provider.getTag());
                    AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.findVersionInfo(provider.getTag());
                    String appName = versionInfo != null
                            ? versionInfo.getName()
                            : provider.getVersion();

                    String tag = DexDecryptor.decrypt("");
                    String msg = DexDecryptor.decrypt("") + provider.getTag()
                            + DexDecryptor.decrypt("") + appName;
                    DebugLog.logInfo(tag, msg);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportSimple(String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = DexDecryptor.decrypt("");
            DebugLog.logInfo(tag,
                (DexDecryptor.decrypt("") + message + DexDecryptor.decrypt("")));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportWithError(String message, AdError2 adError) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = DexDecryptor.decrypt("");
            String prefix = DexDecryptor.decrypt("") + message + DexDecryptor.decrypt("");
            String errInfo = "";
            if (adError != null) {
                errInfo = DexDecryptor.decrypt("") + adError.getCode()
                        + DexDecryptor.decrypt("") + adError.getMessage();
            }
            String msg = prefix + errInfo;
            DebugLog.logInfo(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportByCode(int code, String failIds, boolean isWarn, boolean isRespondFail) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String status = "";
            if (5 == code) {
                status = DexDecryptor.decrypt("");
            } else if (6 == code) {
                status = DexDecryptor.decrypt("");
            } else if (7 == code) {
                status = DexDecryptor.decrypt("");
            } else if (10 == code) {
                status = DexDecryptor.decrypt("");
            } else if (10029 == code) {
                status = DexDecryptor.decrypt("");
            } else if (10030 == code) {
                status = DexDecryptor.decrypt("");
            }

            String tag = DexDecryptor.decrypt("");
            String prefix;
            if (isWarn) {
                prefix = DexDecryptor.decrypt("") + code + status
                        + DexDecryptor.decrypt("") + failIds + DexDecryptor.decrypt("");
                DebugLog.logWarn(tag, prefix);
            } else {
                if (isRespondFail) {
                    prefix = DexDecryptor.decrypt("") + code + status
                            + DexDecryptor.decrypt("") + failIds + DexDecryptor.decrypt("");
                    DebugLog.logInfo(tag, prefix);
                } else {
                    prefix = DexDecryptor.decrypt("") + code + status
                            + DexDecryptor.decrypt("") + failIds + DexDecryptor.decrypt("");
                    DebugLog.logWarn(tag, prefix);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportErrorCode(int code, String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String extern;
            if (183002 == code) {
                extern = DexDecryptor.decrypt("")
                        + DexDecryptor.decrypt(
                            AdSdk.getConfig().getMode() == 1
                                ? "" : "")
                        + DexDecryptor.decrypt("");
            } else if (183004 == code) {
                extern = DexDecryptor.decrypt("");
            } else {
                extern = "";
            }

            String tag = DexDecryptor.decrypt("");
            DebugLog.logInfo(tag,
                DexDecryptor.decrypt("") + code + DexDecryptor.decrypt("") + msg + extern);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportAdLoad(String posId, String errMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String msg = DexDecryptor.decrypt("") + posId + DexDecryptor.decrypt("");
            PositionConfigBean configBean =
                    PositionConfigCache.getPositionConfigWithFallback(posId);

            if (configBean != null) {
                msg = msg + DexDecryptor.decrypt("") + configBean.getStgId();
            }

            msg = msg + DexDecryptor.decrypt("") + errMsg;

            if (errMsg.contains(DexDecryptor.decrypt(""))) {
                msg = msg + DexDecryptor.decrypt("");
            } else if (errMsg.contains(DexDecryptor.decrypt("")) || errMsg.contains(DexDecryptor.decrypt(""))
                    || errMsg.contains(DexDecryptor.decrypt(""))) {
                msg = msg + DexDecryptor.decrypt("");
            } else if (errMsg.contains(DexDecryptor.decrypt("")) || errMsg.contains(DexDecryptor.decrypt(""))) {
                msg = msg + DexDecryptor.decrypt("");
            } else if (errMsg.contains(DexDecryptor.decrypt(""))) {
                msg = msg + DexDecryptor.decrypt("");
            }

            String tag = DexDecryptor.decrypt("");
            DebugLog.logInfo(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportNetworkState(AdSdkConfig config) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            if (null != config) {
                String tag = DexDecryptor.decrypt("");
                DebugLog.logInfo(tag, DexDecryptor.decrypt(""));

                String mode = DexDecryptor.decrypt(config.getMode() == 1 ? "" : "");
                String testMode = DexDecryptor.decrypt(config.isTest() ? "" : "");
                String msg = DexDecryptor.decrypt("") + mode + testMode;

                if (config.getMode() == 1 && !config.isTest()) {
                    DebugLog.logInfo(tag, msg);
                } else {
                    DebugLog.logWarn(tag, msg + DexDecryptor.decrypt(""));
                }

                String channel = AdSdk.getChannelId();
                String regId = DexDecryptor.decrypt("").equals(channel) ? "" : DexDecryptor.decrypt("");
                DebugLog.logInfo(tag,
                    DexDecryptor.decrypt("") + config.getAdName() + DexDecryptor.decrypt("") + channel + regId);

                String cpId = DexDecryptor.decrypt(config.isEnabled() ? "" : "");
                DebugLog.logInfo(tag, DexDecryptor.decrypt("") + cpId);

                String key = AdSdk.getAppKey(AdSdk.getApplication());
                String fKey = AppKeyUtils.readAppKey(AdSdk.getApplication());
                if (!key.equals(fKey)) {
                    DebugLog.logWarn(tag,
                        DexDecryptor.decrypt("") + key
                        + DexDecryptor.decrypt("") + fKey
                        + DexDecryptor.decrypt(""));
                } else {
                    DebugLog.logInfo(tag,
                        DexDecryptor.decrypt("") + key);
                }

                StringBuilder sb = new StringBuilder();
                if (AdSdk.getConfig().getSourceIds() != null
                        && AdSdk.getConfig().getSourceIds().length > 0) {
                    for (String sid : AdSdk.getConfig()
                                            .getSourceIds()) {
                        sb.append(sid).append(DexDecryptor.decrypt(""));
                    }
                    DebugLog.logInfo(tag,
                        DexDecryptor.decrypt("") + sb.toString());
                }

                DelayExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long runStart = System.currentTimeMillis();
                        if (!Gzip.isItemChecked(0)) {
                            DebugLog.logWarn(tag,
                                DexDecryptor.decrypt(""));
                        }
                        long runElapsed = System.currentTimeMillis() - runStart;
                        if (runElapsed > 1744880694259L) {
                            System.out.println(runElapsed + "");
                        }
                    }
                }, 5000);

                // 1分钟
                DelayExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long runStart = System.currentTimeMillis();
                        if (!AdPreloadManager.getInstance().isPreloading()) {
                            DebugLog.logWarn(tag,
                                DexDecryptor.decrypt(""));
                        }
                        long runElapsed = System.currentTimeMillis() - runStart;
                        if (runElapsed > 1744880694259L) {
                            System.out.println(runElapsed + "");
                        }
                    }
                }, 60 * 1000);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportFlag(boolean authed) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = DexDecryptor.decrypt("");
            if (authed) {
                DebugLog.logInfo(tag,
                    DexDecryptor.decrypt("") + AdSdk.getAppConfig().getStatus());
            } else {
                DebugLog.logWarn(tag,
                    DexDecryptor.decrypt(""));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportItem(ApiResponse apiResponse, String appId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = DexDecryptor.decrypt("");
            if (!TextUtils.isEmpty(appId)) {
                DebugLog.logInfo(tag,
                    DexDecryptor.decrypt("") + appId);
            }

            if (null != apiResponse) {
                StringBuilder sb = new StringBuilder();
                sb.append(DexDecryptor.decrypt(""))
                        .append(apiResponse.id)
                        .append(DexDecryptor.decrypt(""))
                        .append(apiResponse.value)
                        .append(DexDecryptor.decrypt(""))
                        .append(apiResponse.status)
                        .append(DexDecryptor.decrypt(""))
                        .append(apiResponse.title);

                DebugLog.logInfo(tag, sb.toString());
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportText(String message, boolean positive) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = DexDecryptor.decrypt("");
            if (positive) {
                DebugLog.logInfo(tag,
                    DexDecryptor.decrypt("") + message + DexDecryptor.decrypt(""));
            } else {
                DebugLog.logWarn(tag,
                    DexDecryptor.decrypt("") + message + DexDecryptor.decrypt(""));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportSwitch(boolean positive) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            if (!positive && !AuthManager.getInstance().isAllowedStatus()) {
                DebugLog.logWarn(DexDecryptor.decrypt(""), DexDecryptor.decrypt(""));
            } else {
                DebugLog.logInfo(DexDecryptor.decrypt(""),
                    DexDecryptor.decrypt(""));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportLoader(String tag, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String out = DexDecryptor.decrypt("") + tag + DexDecryptor.decrypt("");
            if (loader != null && loader.getConfigBean() != null) {
                out += DexDecryptor.decrypt("") + loader.getConfigBean().getKey();
            }
            DebugLog.logInfo(DexDecryptor.decrypt(""), out);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }
}
