/*
 * Static front for device and app queries. Each method looks up a DeviceInfoProvider for the given
 * Context and forwards the call, returning null when the lookup yields null, or false for the
 * boolean methods. getImei and getMeid use the phone provider; every other method uses the device
 * provider. Nothing is cached, so each call performs a fresh lookup.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class DeviceInfoHelper {

    /**
     * Uses getPhoneProvider, so its null result depends on a different lookup than the
     * device-provider methods below.
     */
    public static String getImei(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getPhoneProvider(application);
        return phoneProvider == null ? null : phoneProvider.getImei();
    }

    /**
     * Shares the phone-provider lookup with getImei; a null provider gives null here too.
     */
    public static String getMeid(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getPhoneProvider(application);
        return phoneProvider == null ? null : phoneProvider.getMeid();
    }

    public static String getOaid(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider == null ? null : phoneProvider.getOaid();
    }

    public static String getAndroidId(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider == null ? null : phoneProvider.getAndroidId();
    }

    public static String getSerial(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider == null ? null : phoneProvider.getSerial();
    }

    /**
     * Returns a raw List; null means no provider, which callers must tell apart from an empty
     * result.
     */
    public static List filterPackages(Context application, List<String> list) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider == null ? null : phoneProvider.filterPackages(list);
    }

    public static String getVersionName(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider == null ? null : phoneProvider.getVersionName();
    }

    public static String getChannel(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider == null ? null : phoneProvider.getChannel();
    }

    /**
     * The looked-up provider only gates the result; the flag itself comes from the static
     * DeviceInfoProvider.isEnabled(), not from that instance.
     */
    public static boolean isEnabled(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider != null && DeviceInfoProvider.isEnabled();
    }

    public static String getBrand(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider == null ? null : phoneProvider.getBrand();
    }

    public static String getModel(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider == null ? null : phoneProvider.getModel();
    }

    public static String getManufacturer(Context application) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider == null ? null : phoneProvider.getManufacturer();
    }

    /**
     * False both when no provider exists and when the provider answers false, so callers cannot
     * tell the two apart.
     */
    public static boolean isInstalled(Context application,List<String> pkgName) {
        DeviceInfoProvider phoneProvider = DeviceInfoProvider.getDeviceProvider(application);
        return phoneProvider != null && phoneProvider.isInstalled(pkgName);
    }

}
