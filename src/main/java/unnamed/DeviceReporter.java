/*
 * Static entry points that each build one string and hand it to ValidatorChain.check with the
 * caller's context. Each string is the device OAID from DeviceParams plus, in most variants,
 * values read from the DeviceInfo3 service found through ServiceLocator2, with decrypted constant
 * fragments between and around them. Two variants let a single stored value replace the whole
 * middle of the string when it is non-empty. The class keeps no state, so the methods can be
 * called in any order. It also has helpers that withdraw privacy consent and open the system
 * settings page for the app.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class DeviceReporter {

    public static void reportPlain(Context context) {
        long startTime = System.currentTimeMillis();
        // The OAID sits between one decrypted fragment before it and two adjacent fragments after
        // it.
        final String openPair = StringCrypto.decrypt("")
                + DeviceParams.getOaid() +
                StringCrypto.decrypt("") + StringCrypto.decrypt("");
        ValidatorChain.check(context, openPair);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700762L) {
            System.out.println(endTime - startTime+"");
        }
    }

    public static void reportWithDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
        // The service is used without a null check, so a missing DeviceInfo3 registration fails at
        // getAppId.
        DeviceInfo3 dec3 = ServiceLocator2.getService(DeviceInfo3.class);
        String appIdValue = dec3.getAppId();
        String deviceIdValue = "";
        // A null or empty device id leaves an empty string in its slot, so the slot is still
        // present in the joined string.
        if (!TextUtils.isEmpty(dec3.getDeviceId())) {
            try {
                // An encryption failure is rethrown as a RuntimeException, so check is never
                // reached and the caller sees the exception.
                deviceIdValue = CryptoUtils.encrypt(dec3.getDeviceId());
            } catch (Exception e) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744880700762L) {
                    System.out.println(endTime - startTime+"");
                }
                throw new RuntimeException(e);
            }
        }
        final String openPair = StringCrypto.decrypt("")
                + DeviceParams.getOaid()
                + StringCrypto.decrypt("")
                + appIdValue
                + StringCrypto.decrypt("")
                + deviceIdValue
                + StringCrypto.decrypt("");
        ValidatorChain.check(context, openPair);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700762L) {
            System.out.println(endTime - startTime+"");
        }
    }

    public static void reportWithUserInfo(Context context) {
        long startTime = System.currentTimeMillis();
        DeviceInfo3 dec3 = ServiceLocator2.getService(DeviceInfo3.class);
        String appIdValue = dec3.getAppId();
        // The app secret is what fills the user-info slot between the third and fourth fragments.
        String userInfoValue = dec3.getAppSecret();
        final String openPair = StringCrypto.decrypt("") +
                 DeviceParams.getOaid() +
                StringCrypto.decrypt("") +
                appIdValue +
                StringCrypto.decrypt("") +
                userInfoValue +
                StringCrypto.decrypt("") ;
        ValidatorChain.check(context, openPair);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700762L) {
            System.out.println(endTime - startTime+"");
        }
    }

    public static void reportWithTertiaryInfo(Context context) {
        long startTime = System.currentTimeMillis();
        DeviceInfo3 dec3 = ServiceLocator2.getService(DeviceInfo3.class);

        String appIdValue = dec3.getAppId();
        String userInfoValue = dec3.getAppSecret();
        // Builds the same OAID, app id and app secret string as reportWithUserInfo and sends it
        // the same way.
        final String openPair = StringCrypto.decrypt("") +
                 DeviceParams.getOaid() +
                StringCrypto.decrypt("") +
                appIdValue +
                StringCrypto.decrypt("") +
                userInfoValue +
                StringCrypto.decrypt("") ;

        ValidatorChain.check(context, openPair);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700762L) {
            System.out.println(endTime - startTime+"");
        }
    }

    public static void reportWithSecondaryInfo(Context context) {
        long startTime = System.currentTimeMillis();
        DeviceInfo3 dec3 = ServiceLocator2.getService(DeviceInfo3.class);

        String appIdValue = dec3.getAppId();
        String userInfoValue = dec3.getAppSecret();
        // Same string as reportWithUserInfo and reportWithTertiaryInfo.
        final String openPair = StringCrypto.decrypt("") +
                DeviceParams.getOaid() +
                StringCrypto.decrypt("") +
                appIdValue +
                StringCrypto.decrypt("") +
                userInfoValue +
                StringCrypto.decrypt("") ;

        ValidatorChain.check(context, openPair);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700762L) {
            System.out.println(endTime - startTime+"");
        }
    }

    /**
     * 额外信息不为空时优先上报额外信息
     */
    public static void reportFullInfo(Context context) {
        long startTime = System.currentTimeMillis();
        DeviceInfo3 dec3 = ServiceLocator2.getService(DeviceInfo3.class);
        String appIdValue = dec3.getAppId();
        String userInfoValue = dec3.getAppSecret();
        final String customInfoValue = dec3.getExtraInfo();
        // Unlike the other variants, this inner string has no outer fragments, because the outer
        // pair is added at the check call to whichever value is chosen.
        final String newOpenPair = (DeviceParams.getOaid()
                + StringCrypto.decrypt("")
                + appIdValue
                + StringCrypto.decrypt("")
                + userInfoValue);
        // TextUtils.isEmpty treats both null and "" as empty. For example, extra info "abc" sends
        // the first fragment, then "abc", then the last fragment, and the OAID, app id and secret
        // are left out.
        final String openPair = TextUtils.isEmpty(customInfoValue) ? newOpenPair : customInfoValue;

        ValidatorChain.check(context, StringCrypto.decrypt("") + openPair + StringCrypto.decrypt(""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700762L) {
            System.out.println(endTime - startTime+"");
        }
    }

    public static void reportBaseInfo(Context context) {
        long startTime = System.currentTimeMillis();
        // Same shape as reportPlain but with only one fragment after the OAID.
        final String openPair = StringCrypto.decrypt("")
                + DeviceParams.getOaid()
                + StringCrypto.decrypt("");
        ValidatorChain.check(context, openPair);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700762L) {
            System.out.println(endTime - startTime+"");
        }
    }

    /**
     * 自定义信息不为空时优先上报自定义信息
     */
    public static void reportPreferringOverride(Context context) {
        long startTime = System.currentTimeMillis();
        DeviceInfo3 dec3 = ServiceLocator2.getService(DeviceInfo3.class);
        String appIdValue = dec3.getAppId();
        String userInfoValue = dec3.getAppSecret();
        // Works like reportFullInfo, but the overriding value comes from getCustomInfo instead of
        // getExtraInfo.
        final String customInfoValue = dec3.getCustomInfo();
        final String newOpenPair = (DeviceParams.getOaid()
                + StringCrypto.decrypt("")
                + appIdValue
                + StringCrypto.decrypt("")
                + userInfoValue);
        final String openPair = TextUtils.isEmpty(customInfoValue) ? newOpenPair : customInfoValue;

        // The surrounding fragments wrap either the custom value or the joined OAID, app id and
        // secret string.
        ValidatorChain.check(context, StringCrypto.decrypt("") + openPair + StringCrypto.decrypt(""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700762L) {
            System.out.println(endTime - startTime+"");
        }
    }

    /** Withdraws the user's consent to the privacy policy (the SDK then signs out and closes the app). */
    public static void revokeAgreement(Activity activity) {
        // Overloaded with revokeAgreement(Context). An argument whose static type is Activity
        // picks this more specific overload, so it goes to AuthManager and not to the
        // preference-clearing version.
        AuthManager.getInstance().revokePrivacy(activity);
    }

    /**
     * 打开系统应用设置页面
     */
    public static void openAppSettings() {
        long startTime = System.currentTimeMillis();
        // Needs no context, because the library call opens the system detail page for the current
        // app itself.
        AppUtils.launchAppDetailsSettings();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700762L) {
            System.out.println(endTime - startTime+"");
        }
    }


    /**
     * Withdraws the privacy consent (missing from the first commit; the ZentaVo mine page calls it): the agreement
     * flag is cleared, so the next start asks again, and the app closes.
     */
    public static void revokeAgreement(Context context) {
        // Stores false under the agreement key in the default SPUtils preferences and then exits
        // the app. The write comes first so that the next start reads the flag as cleared.
        com.blankj.utilcode.util.SPUtils.getInstance().put(UserSettings.INSTANCE.getAgreementKey(), false);
        AppUtils.exitApp();
    }
}
