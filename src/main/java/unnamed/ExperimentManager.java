/*
 * Builds diagnostic messages about the ad SDK's setup, providers, loaders and errors, and writes
 * them through Logger2 at info or warn level. Each report method takes a start time, checks
 * AdSdk.isDebug(), assembles its text from StringCrypto.decrypt pieces around the caller's values,
 * and logs it. It then compares its own elapsed time with a fixed threshold. reportRecordOnce
 * keeps the static sentKeys set across calls. The last four methods store report flags and a
 * timestamp in one KeyValueStore, and no debug check gates them.
 */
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

    /**
     * Provider tags that reportRecordOnce has already logged. It is created on the first
     * debug-mode call, so it stays null in non-debug runs, and nothing in this class clears it.
     */
    public static HashSet<String> sentKeys; // 已经发送过的 reportRecordOnce(...) 记录键

    /**
     * Places the message between a decrypted prefix and suffix and logs it at info level. A null
     * message is concatenated as the text "null".
     */
    public static void reportMessage(String message) {
        // The start time is read before the debug check, so the measured time covers the whole
        // method even when nothing is logged. Every report method here uses the same pattern.
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = StringCrypto.decrypt("");
            String prefix = StringCrypto.decrypt("");
            String suffix = StringCrypto.decrypt("");
            String msg = prefix + message + suffix;
            Logger2.logInfo(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // Writes the elapsed milliseconds to standard output only when they exceed the constant.
        // Otherwise the method ends silently.
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs one fixed decrypted message at info level and takes no input.
     */
    public static void reportPing() {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = StringCrypto.decrypt("");
            String msg = StringCrypto.decrypt("");
            Logger2.logInfo(tag, msg);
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
            // The lazy creation sits inside the debug branch, so the set exists only after a
            // debug-mode call.
            if (null == sentKeys) {
                sentKeys = new HashSet<>();
            }

            // A null provider still leaves the set created but logs nothing.
            if (null != provider) {
                // Because the tag is checked and then added, each distinct provider tag is logged
                // once per process. A second call with the same tag does nothing.
                if (!sentKeys.contains(provider.getTag())) {
                    sentKeys.add(provider.getTag());
                    // Uses the registered version info's name when AdRegistry finds one for the
                    // tag, and otherwise falls back to the provider's own getVersion() value.
                    AdRegistry.AdVersionInfo versionInfo = AdRegistry.findVersionInfo(provider.getTag());
                    String appName = versionInfo != null
                            ? versionInfo.getName()
                            : provider.getVersion();

                    String tag = StringCrypto.decrypt("");
                    String msg = StringCrypto.decrypt("") + provider.getTag()
                            + StringCrypto.decrypt("") + appName;
                    Logger2.logInfo(tag, msg);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Works like reportMessage: the message is wrapped in decrypted text and logged at info level
     * without intermediate variables.
     */
    public static void reportSimple(String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = StringCrypto.decrypt("");
            Logger2.logInfo(tag,
                (StringCrypto.decrypt("") + message + StringCrypto.decrypt("")));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs the wrapped message and adds the error's code and message only when adError is
     * non-null. A null error therefore yields just the wrapped message.
     */
    public static void reportWithError(String message, AdError2 adError) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = StringCrypto.decrypt("");
            String prefix = StringCrypto.decrypt("") + message + StringCrypto.decrypt("");
            String errInfo = "";
            if (adError != null) {
                errInfo = StringCrypto.decrypt("") + adError.getCode()
                        + StringCrypto.decrypt("") + adError.getMessage();
            }
            String msg = prefix + errInfo;
            Logger2.logInfo(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds one line from the code, an optional status label and the failIds text. The two flags
     * choose between info and warn level.
     */
    public static void reportByCode(int code, String failIds, boolean isWarn, boolean isRespondFail) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String status = "";
            // Only codes 5, 6, 7, 10, 10029 and 10030 get a status label. For any other code, for
            // example 8, status stays empty and the line still carries the numeric code.
            if (5 == code) {
                status = StringCrypto.decrypt("");
            } else if (6 == code) {
                status = StringCrypto.decrypt("");
            } else if (7 == code) {
                status = StringCrypto.decrypt("");
            } else if (10 == code) {
                status = StringCrypto.decrypt("");
            } else if (10029 == code) {
                status = StringCrypto.decrypt("");
            } else if (10030 == code) {
                status = StringCrypto.decrypt("");
            }

            String tag = StringCrypto.decrypt("");
            String prefix;
            // isWarn wins: with isWarn true the line is a warning whatever isRespondFail is. With
            // isWarn false, isRespondFail true gives info and false gives warn. For example,
            // (false, true) logs at info and (false, false) at warn.
            if (isWarn) {
                prefix = StringCrypto.decrypt("") + code + status
                        + StringCrypto.decrypt("") + failIds + StringCrypto.decrypt("");
                Logger2.logWarn(tag, prefix);
            } else {
                if (isRespondFail) {
                    prefix = StringCrypto.decrypt("") + code + status
                            + StringCrypto.decrypt("") + failIds + StringCrypto.decrypt("");
                    Logger2.logInfo(tag, prefix);
                } else {
                    prefix = StringCrypto.decrypt("") + code + status
                            + StringCrypto.decrypt("") + failIds + StringCrypto.decrypt("");
                    Logger2.logWarn(tag, prefix);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs the code and msg at info level, followed by extra text that depends on the code. A null
     * msg appears as "null".
     */
    public static void reportErrorCode(int code, String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String extern;
            // For 183002 the middle piece depends on whether the global AdSdk config has mode 1.
            // It reads AdSdk.getConfig(), not any argument, so that config must be available in
            // debug mode.
            if (183002 == code) {
                extern = StringCrypto.decrypt("")
                        + StringCrypto.decrypt(
                            AdSdk.getConfig().getMode() == 1
                                ? "" : "")
                        + StringCrypto.decrypt("");
            } else if (183004 == code) {
                extern = StringCrypto.decrypt("");
            } else {
                extern = "";
            }

            String tag = StringCrypto.decrypt("");
            Logger2.logInfo(tag,
                StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg + extern);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * errMsg must be non-null in debug mode because contains() is called on it. posId may be null,
     * and it is then concatenated as "null".
     */
    public static void reportAdLoad(String posId, String errMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String msg = StringCrypto.decrypt("") + posId + StringCrypto.decrypt("");
            // The strategy id is added only when the position config lookup returns a bean.
            // Otherwise the message goes straight to the error text.
            PositionConfigBean configBean =
                    PositionConfigCache.getPositionConfigWithFallback(posId);

            if (configBean != null) {
                msg = msg + StringCrypto.decrypt("") + configBean.getStgId();
            }

            msg = msg + StringCrypto.decrypt("") + errMsg;

            // The branches are tested in order and only the first match appends its hint. At most
            // one hint is added, and none when no substring matches.
            if (errMsg.contains(StringCrypto.decrypt(""))) {
                msg = msg + StringCrypto.decrypt("");
            } else if (errMsg.contains(StringCrypto.decrypt("")) || errMsg.contains(StringCrypto.decrypt(""))
                    || errMsg.contains(StringCrypto.decrypt(""))) {
                msg = msg + StringCrypto.decrypt("");
            } else if (errMsg.contains(StringCrypto.decrypt("")) || errMsg.contains(StringCrypto.decrypt(""))) {
                msg = msg + StringCrypto.decrypt("");
            } else if (errMsg.contains(StringCrypto.decrypt(""))) {
                msg = msg + StringCrypto.decrypt("");
            }

            String tag = StringCrypto.decrypt("");
            Logger2.logInfo(tag, msg);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs a startup summary of the given config: mode and test flags, app name and channel, the
     * enabled flag, an app key comparison and source ids. It also schedules two delayed checks. A
     * null config logs nothing.
     */
    public static void reportNetworkState(AdSdkConfig config) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            if (null != config) {
                String tag = StringCrypto.decrypt("");
                Logger2.logInfo(tag, StringCrypto.decrypt(""));

                // Each label is picked by a boolean test, so the summary always shows one of two
                // texts per flag.
                String mode = StringCrypto.decrypt(config.getMode() == 1 ? "" : "");
                String testMode = StringCrypto.decrypt(config.isTestEnvironment() ? "" : "");
                String msg = StringCrypto.decrypt("") + mode + testMode;

                // The summary is info only for mode 1 outside the test environment. Every other
                // combination, for example mode 1 in test, logs a warning with an extra suffix.
                if (config.getMode() == 1 && !config.isTestEnvironment()) {
                    Logger2.logInfo(tag, msg);
                } else {
                    Logger2.logWarn(tag, msg + StringCrypto.decrypt(""));
                }

                String channel = AdSdk.getChannelId();
                // regId stays empty when the channel equals the decrypted constant and gets a
                // decrypted note otherwise. A null channel takes the note, because equals() on the
                // constant returns false.
                String regId = StringCrypto.decrypt("").equals(channel) ? "" : StringCrypto.decrypt("");
                Logger2.logInfo(tag,
                    StringCrypto.decrypt("") + config.getAppName() + StringCrypto.decrypt("") + channel + regId);

                String cpId = StringCrypto.decrypt(config.isEnabled() ? "" : "");
                Logger2.logInfo(tag, StringCrypto.decrypt("") + cpId);

                // AdSdk.getAppKey() must be non-null here because equals() is called on it. When
                // it differs from the DeviceParams key, both keys go into a warning; when they
                // match, one info line shows the key.
                String key = AdSdk.getAppKey();
                String fKey = DeviceParams.getAppKey();
                if (!key.equals(fKey)) {
                    Logger2.logWarn(tag,
                        StringCrypto.decrypt("") + key
                        + StringCrypto.decrypt("") + fKey
                        + StringCrypto.decrypt(""));
                } else {
                    Logger2.logInfo(tag,
                        StringCrypto.decrypt("") + key);
                }

                StringBuilder sb = new StringBuilder();
                // Source ids come from AdSdk.getConfig(), not from the config argument. Each id is
                // followed by the separator, the last one included. With a null or empty array, no
                // line is written.
                if (AdSdk.getConfig().getSourceIds() != null
                        && AdSdk.getConfig().getSourceIds().length > 0) {
                    for (String sid : AdSdk.getConfig()
                                            .getSourceIds()) {
                        sb.append(sid).append(StringCrypto.decrypt(""));
                    }
                    Logger2.logInfo(tag,
                        StringCrypto.decrypt("") + sb.toString());
                }

                // Runs on the main thread 5 seconds later and warns when ProcessChecker reports
                // item 0 as unchecked. The outer elapsed time does not include this delayed work.
                MainThreadExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long runStart = System.currentTimeMillis();
                        if (!ProcessChecker.isItemChecked(0)) {
                            Logger2.logWarn(tag,
                                StringCrypto.decrypt(""));
                        }
                        long runElapsed = System.currentTimeMillis() - runStart;
                        if (runElapsed > 1744880694259L) {
                            System.out.println(runElapsed + "");
                        }
                    }
                }, 5000);

                // 1分钟
                MainThreadExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long runStart = System.currentTimeMillis();
                        // One minute later, warns if AdPreloadManager is not preloading at that
                        // moment. Both delayed runnables reuse the tag captured from the enclosing
                        // call.
                        if (!AdPreloadManager.getInstance().isPreloading()) {
                            Logger2.logWarn(tag,
                                StringCrypto.decrypt(""));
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

    /**
     * Logs the global app config status at info level when authed is true. When authed is false,
     * it logs a fixed warning without touching that status.
     */
    public static void reportFlag(boolean authed) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = StringCrypto.decrypt("");
            if (authed) {
                Logger2.logInfo(tag,
                    StringCrypto.decrypt("") + AdSdk.getAppConfig().getStatus());
            } else {
                Logger2.logWarn(tag,
                    StringCrypto.decrypt(""));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The appId line and the response line are independent, so either, both or neither may be
     * written.
     */
    public static void reportItem(ApiResponse apiResponse, String appId) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = StringCrypto.decrypt("");
            // TextUtils.isEmpty treats both null and "" as empty, so neither produces the appId
            // line.
            if (!TextUtils.isEmpty(appId)) {
                Logger2.logInfo(tag,
                    StringCrypto.decrypt("") + appId);
            }

            if (null != apiResponse) {
                StringBuilder sb = new StringBuilder();
                // StringBuilder.append writes null fields as "null", so a partially filled
                // response still logs one line.
                sb.append(StringCrypto.decrypt(""))
                        .append(apiResponse.id)
                        .append(StringCrypto.decrypt(""))
                        .append(apiResponse.value)
                        .append(StringCrypto.decrypt(""))
                        .append(apiResponse.status)
                        .append(StringCrypto.decrypt(""))
                        .append(apiResponse.title);

                Logger2.logInfo(tag, sb.toString());
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The same message and wrapper pieces are logged at info level when positive is true and at
     * warn level otherwise.
     */
    public static void reportText(String message, boolean positive) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String tag = StringCrypto.decrypt("");
            if (positive) {
                Logger2.logInfo(tag,
                    StringCrypto.decrypt("") + message + StringCrypto.decrypt(""));
            } else {
                Logger2.logWarn(tag,
                    StringCrypto.decrypt("") + message + StringCrypto.decrypt(""));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A warning is written only when positive is false and AuthManager reports the status as not
     * allowed. For example, positive true always logs info, whatever the auth state.
     */
    public static void reportSwitch(boolean positive) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            if (!positive && !AuthManager.getInstance().isAllowedStatus()) {
                Logger2.logWarn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            } else {
                Logger2.logInfo(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""));
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The tag parameter becomes part of the message text, not the log tag. The loader's config key
     * is added only when both the loader and its config bean are non-null.
     */
    public static void reportLoader(String tag, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            String out = StringCrypto.decrypt("") + tag + StringCrypto.decrypt("");
            if (loader != null && loader.getConfigBean() != null) {
                out += StringCrypto.decrypt("") + loader.getConfigBean().getKey();
            }
            Logger2.logInfo(StringCrypto.decrypt(""), out);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744880694259L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Store name shared by the report flags and the last-time value, so their keys live side by
     * side in one store.
     */
    private static final String FLAG_STORE = "ad_experiment_flags";

    /** Whether the experiment report of the key was sent (kept in the SDK's MMKV store). */
    public static void setReportedFlag(String key, boolean reported) {
        // A null key is ignored, so no flag is written for it.
        if (key != null) {
            KeyValueStore.open(FLAG_STORE).encode(key, reported);
        }
    }

    public static boolean isReported(String key) {
        // Returns false for a null key and for any key that was never stored, because decodeBool
        // falls back to false.
        return key != null && KeyValueStore.open(FLAG_STORE).decodeBool(key, false);
    }

    /** The time of the SDK server's last user config (ConsentManager2 keeps it). */
    public static void setLastTime(long time) {
        // "last_time" is stored next to the report flags, so a report key with the same text would
        // overwrite this value.
        KeyValueStore.open(FLAG_STORE).encode("last_time", time);
    }

    public static long getLastTime() {
        // Returns 0 when no time has been stored, so callers can tell "never set" apart from any
        // stored value above 0.
        return KeyValueStore.open(FLAG_STORE).decodeLong("last_time", 0L);
    }
}
