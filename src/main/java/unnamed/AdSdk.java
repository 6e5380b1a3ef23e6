package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.core.text.util.AESUtils;

/**
 * The ad SDK's static facade (missing from the first commit). Started by "core" with the members the app's start
 * calls; the "ad" helper extends it with the SDK's other members.
 */
public final class AdSdk {
    private static Application application;
    private static AdSdkConfig config;
    private static boolean mainProcess;

    private AdSdk() {
    }

    public static Application getApplication() {
        return application;
    }

    public static AdSdkConfig getConfig() {
        return config;
    }

    public static void initApplication(Application app, boolean isMainProcess) {
        application = app;
        mainProcess = isMainProcess;
    }

    public static void initSdk(Application app, AdSdkConfig sdkConfig) {
        application = app;
        config = sdkConfig;
    }

    public static void initAfterLaunch(Application app, AdSdkConfig sdkConfig) {
        initSdk(app, sdkConfig);
    }

    /** The privacy dialog of the app's start: the listener hears onFinished when the user agrees. */
    public static void showAuthDialog(Activity activity, AuthDialogListener listener) {
        AuthManager.getInstance().checkPrivacy(activity, listener);
    }

    /** A value sealed for the SDK's reports; empty for an empty value. */
    public static String encryptValue(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return AESUtils.encrypt(value);
    }

    /** The SDK's in-app purchase service: here the billing stand-in, which answers unpaid. */
    public static com.talratra.guang.base.services.function.FunctionInnerBuy getInnerBuyService() {
        return com.talratra.guang.base.services.function.FunctionInnerBuy.unpaid();
    }
}
