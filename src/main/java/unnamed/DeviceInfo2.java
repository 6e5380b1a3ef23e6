/*
 * Gathers device, SIM, network, display, location and app facts through static methods, keeping
 * several results in static fields so later calls return the stored value instead of querying the
 * system again. Identifier lookups consult a DeviceInfo3 obtained from ServiceLocator2, which can
 * block IMEI or Android ID reads, supply a custom device ID, or switch on the DeviceIdFallback
 * sources. System service names, settings keys, permission names, log texts and format patterns
 * are all produced by StringCrypto.decrypt. requestUserAgent must run, and its posted task must
 * finish, before getUserAgent and getCustomValue return anything but what the setters stored. Each
 * method records its start time and prints the elapsed milliseconds only when they exceed a fixed
 * threshold.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static state and static methods. The cache fields are plain statics with no locking,
 * so two threads making a first call at the same moment can each query the system and each write
 * the field.
 */
public class DeviceInfo2 {
    /**
     * Cached IMEI result from getImei. Null means no result has been stored yet. A stored empty
     * string counts as a result and is returned without a new query.
     */
    private static String imei = null;
    /**
     * Cached result from getMacAddress. Any non-null value, including an empty string, ends later
     * lookups.
     */
    private static String macAddress = null;
    /**
     * Filled by setUserAgent, which the task posted in requestUserAgent calls. Stays null until
     * that task has run.
     */
    private static String userAgent;
    /**
     * Set once requestUserAgent has posted its task, so repeated calls post no second task.
     */
    private static boolean uaRequested;
    /**
     * True on API level 19 and above. It is computed once, when the class initializes.
     */
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= 19;
    /**
     * Holds the System property read in requestUserAgent's task, or any value passed to
     * setCustomValue.
     */
    private static String customValue;
    /**
     * Stored answer of isTabletLayout. It is meaningful only after tabletChecked is true.
     */
    private static boolean tablet;
    /**
     * Guards the tablet cache in isTablet.
     */
    private static boolean tabletChecked;
    /**
     * Cached first-install time in epoch milliseconds. Zero means nothing useful is stored, so the
     * next call asks PackageManager again.
     */
    private static long installTime;
    /**
     * Shared cache of getDeviceId and getAndroidId. Null means not yet read.
     */
    private static String androidId;
    /**
     * Last location found by getLocation, stored as {longitude, latitude}. It is reused with no
     * expiry once set.
     */
    private static double[] lastLocation;

    @SuppressLint({"HardwareIds"})
    public static String getImei(Context context) {
        // smv marks the start time. Each return path subtracts it from the current time and prints
        // the difference only above the threshold.
        long smv = System.currentTimeMillis();
        // A cached value, even an empty one, returns at once without checking permissions again.
        if (imei != null) {
            // The log call is made only when the cached IMEI is non-empty.
            if (!TextUtils.isEmpty(imei)) {
                String IMEI_LEAK_LOG = StringCrypto.decrypt("");
                String IMEI_RETURN_LOG = StringCrypto.decrypt("");
                Logger2.logInfo(IMEI_LEAK_LOG, IMEI_RETURN_LOG + imei);
            }
            String listDo = imei;
            long lv = System.currentTimeMillis();
            long durationVariable = lv - smv;
            if (durationVariable > 1744880700413L) {
                String string = durationVariable + "";
                System.out.println(string);
            }
            return listDo;
        }
        String thenDo = null;
        // The DeviceInfo3 from ServiceLocator2 is used here only for its IMEI block flag, which is
        // read on the pre-29 branch.
        DeviceInfo3 runner = ServiceLocator2.getService(DeviceInfo3.class);
        int api = Build.VERSION.SDK_INT;
        String newDo = thenDo;
        // On API level 29 and above the method does not read telephony at all. It logs a warning
        // and yields an empty string, which is then cached.
        if (api >= 29) {
            String warnTag = StringCrypto.decrypt("");
            String warnMessage = StringCrypto.decrypt("");
            Logger2.logWarn(warnTag, warnMessage);
            newDo = "";
        } else {
            boolean imeiBlocked = runner.isImeiBlocked();
            // Both conditions lead to a warning and no telephony read. Either the block flag is
            // set, or checkSelfPermission returns something other than 0 (PERMISSION_GRANTED).
            // newDo stays null in both cases.
            if (imeiBlocked || ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) != 0) {
                String ima = StringCrypto.decrypt("");
                String com = StringCrypto.decrypt("");
                Logger2.logWarn(ima, com);
            } else {
                // The cast assumes the decrypted service name resolves to a TelephonyManager.
                android.telephony.TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
                String id = null;
                // Below API level 26 it uses getDeviceId. From level 26 it uses getImei, which
                // exists only from that level.
                if (api < 26) {
                    id = telephonyManager.getDeviceId();
                } else {
                    id = telephonyManager.getImei();
                }
                if (id == null) {
                    imei = "";
                    String string2 = StringCrypto.decrypt("");
                    String excel235idDesTurn = StringCrypto.decrypt("");
                    Logger2.logWarn(string2, excel235idDesTurn);
                } else {
                    String bigLogicsTwo = StringCrypto.decrypt("");
                    String textThenDo = StringCrypto.decrypt("");
                    Logger2.logInfo(bigLogicsTwo, textThenDo + id);
                    newDo = id;
                }
            }
        }
        // newDo is null when access was blocked or denied, or when telephony gave no ID. It is the
        // ID string on success, and an empty string on API level 29 and above.
        String excel251id = newDo;
        // A null outcome leaves the cache unset, so the next call tries again. For example, once
        // the permission is granted, a later call on API level 28 can succeed. An empty or
        // non-empty string ends all later lookups.
        imei = excel251id;
        long bigLogicsThree = System.currentTimeMillis();
        long bigLogicsFour = bigLogicsThree - smv;
        if (bigLogicsFour > 1744880700413L) {
            String value5 = bigLogicsFour + "";
            System.out.println(value5);
        }
        return excel251id;
    }

    /**
     * Returns two lowercase parts, language then country, joined by a decrypted format pattern. It
     * prefers the SIM country over the locale country.
     */
    public static String getCountryCode(Context context) {
        long smv = System.currentTimeMillis();
        Locale locale = Locale.getDefault();
        String value = null;
        try {
            // Any Throwable from the service lookup or SIM query is ignored, and the locale
            // fallback below is used instead.
            android.telephony.TelephonyManager manager = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
            if (manager != null) {
                String value10 = manager.getSimCountryIso();
                // A SIM country is used only when it is non-null and non-empty. For example,
                // locale language "en" with SIM ISO "GB" passes "en" and "gb" to the pattern.
                if (value10 != null) {
                    boolean ti = value10.equals("");
                    if (!ti) {
                        value = String.format(StringCrypto.decrypt("")
                                , new Object[]{locale.getLanguage().toLowerCase(), value10.toLowerCase()});
                    }
                }
            }
        } catch (Throwable tw) {
        }
        boolean tid = value == null;
        // The null test runs first, so equals is reached only with a non-null value. Both a
        // missing SIM country and an empty one fall back to the default Locale's own country.
        if (tid || (boolean) value.equals("")) {
            value = String.format(StringCrypto.decrypt("")
                    , new Object[]{locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()});
        }
        boolean bigLogicsValue = value == null;
        if (bigLogicsValue) {
            value = StringCrypto.decrypt("");
        }
        long bigLogicsFive = System.currentTimeMillis();
        long bigLogicsSix = bigLogicsFive - smv;
        if (bigLogicsSix > 1744880700413L) {
            String value9 = bigLogicsSix + "";
            System.out.println(value9);
        }
        return value;
    }

    /**
     * Starts the user-agent lookup at most once per process. The work is handed to
     * MainThreadExecutor, so the results appear only after that task runs, not when this method
     * returns.
     */
    public static void requestUserAgent(final Context ctx) {
        long smv = System.currentTimeMillis();
        boolean finance = uaRequested;
        // After a task has been posted, later calls return at once, even if that task failed.
        if (finance) {
            long lv = System.currentTimeMillis();
            long bigLogicsSeven = lv - smv;
            if (bigLogicsSeven > 1744880700413L) {
                String value8 = bigLogicsSeven + "";
                System.out.println(value8);
            }
            return;
        }
        // No task is posted when either value is already set, for example through a setter. In
        // that case uaRequested stays false, so later calls check again.
        if (userAgent == null && customValue == null) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long bigLogicsFor = System.currentTimeMillis();
                    try {
                        // This reads a system property named by a decrypted key and stores it
                        // through setCustomValue. It runs before the user-agent read.
                        DeviceInfo2.setCustomValue(System.getProperty(StringCrypto.decrypt("")));
                        // WebSettings.getDefaultUserAgent needs a Context and can throw. A
                        // Throwable is printed and leaves whichever value was not yet set at null.
                        DeviceInfo2.setUserAgent(WebSettings.getDefaultUserAgent(ctx));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    long videoLv = System.currentTimeMillis();
                    long videoDuration = videoLv - bigLogicsFor;
                    if (videoDuration > 1744880700412L) {
                        String value = videoDuration + "";
                        System.out.println(value);
                    }
                }
            });
            // This is set right after posting, before the task has run, so concurrent callers see
            // the request as already made.
            uaRequested = true;
            long lv2 = System.currentTimeMillis();
            long bigLogicsEight = lv2 - smv;
            if (bigLogicsEight > 1744880700413L) {
                String value7 = bigLogicsEight + "";
                System.out.println(value7);
            }
            return;
        }
        long lv3 = System.currentTimeMillis();
        long bigLogicsNine = lv3 - smv;
        if (bigLogicsNine > 1744880700413L) {
            long bigLogicsNine2 = bigLogicsNine;
            String excel6Three = bigLogicsNine2 + "";
            System.out.println(excel6Three);
        }
    }

    /**
     * Reads an integer from Settings.Secure under a decrypted key, with 0 as the default when the
     * key is absent. Any nonzero value means enabled.
     */
    public static boolean isAdbEnabled(Context context) {
        long smv = System.currentTimeMillis();
        int setting;
        try {
            setting = Settings.Secure.getInt(context.getContentResolver(), StringCrypto.decrypt(""), 0);
        } catch (Throwable e) {
            long bigLogicsTwo = System.currentTimeMillis();
            long elapsed = bigLogicsTwo - smv;
            if (elapsed > 1744880700413L) {
                String s5 = elapsed + "";
                System.out.println(s5);
            }
            return false;
        }
        boolean b = setting != 0;
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - smv;
        if (duration > 1744880700413L) {
            String s5 = duration + "";
            System.out.println(s5);
        }
        return b;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display and returns its width in pixels. The
     * value follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        long bigLogicsDes = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        // The cast assumes the decrypted name resolves to the window service. A null service would
        // throw here, because nothing catches it.
        android.view.WindowManager windowManager = (WindowManager) context.getSystemService(StringCrypto.decrypt(""));
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        long bigLogicsThree = System.currentTimeMillis();
        long gsonStudy = bigLogicsThree - bigLogicsDes;
        if (gsonStudy > 1744880700413L) {
            String value6 = gsonStudy + "";
            System.out.println(value6);
        }
        return width;
    }

    /**
     * Runs a decrypted command through Runtime.exec and returns the trimmed first line of its
     * standard output. It returns null if the output is empty or an IOException occurs.
     * getMacAddress uses it on API level 23.
     */
    private static String readSerialFromShell() {
        String lockOperationDes = null;
        long bigLockOperation = System.currentTimeMillis();
        try {
            Process process = Runtime.getRuntime().exec(StringCrypto.decrypt(""));
            java.io.InputStreamReader ir = new InputStreamReader(process.getInputStream());
            java.io.LineNumberReader input = new LineNumberReader(ir);
            String t = "";
            // Only the first line of output is used; stop once the stream is exhausted
            while (t != null) {
                t = input.readLine();
                boolean loop2 = t != null;
                if (loop2) {
                    lockOperationDes = t.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long lockOperationTwo = System.currentTimeMillis();
        long lockOperations = lockOperationTwo - bigLockOperation;
        if (lockOperations > 1744880700413L) {
            String value5 = lockOperations + "";
            System.out.println(value5);
        }
        return lockOperationDes;
    }

    /**
     * Scans network interfaces for the one whose name matches a decrypted name, ignoring case, and
     * formats its hardware address byte by byte. It returns an empty string when the interface is
     * missing, has no address, or any exception occurs.
     */
    private static String getMacFromInterface() {
        long smv = System.currentTimeMillis();
        try {
            // getNetworkInterfaces can return null when there are no interfaces. The nextElement
            // call would then throw, which the catch below turns into an empty string.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            NetworkInterface networkInterface;
            // Running past the last interface throws and ends up in the catch below
            do {
                networkInterface = interfaces.nextElement();
                // nextElement returns null only if the enumeration holds a null element. Running
                // off the end throws NoSuchElementException instead.
                if (networkInterface == null) {
                    long bigLogicsSix = System.currentTimeMillis();
                    long bigLogicsSex = bigLogicsSix - smv;
                    if (bigLogicsSex > 1744880700413L) {
                        String value5 = bigLogicsSex + "";
                        System.out.println(value5);
                    }
                    return "";
                }
            } while (!networkInterface.getName().equalsIgnoreCase(StringCrypto.decrypt("")));

            // getHardwareAddress returns null for interfaces without one, or when access is not
            // allowed.
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            if (hardwareAddress == null) {
                long bigLogicsServen = System.currentTimeMillis();
                long bigLogicsEight = bigLogicsServen - smv;
                if (bigLogicsEight > 1744880700413L) {
                    Object value4 = bigLogicsEight + "";
                    System.out.println((String) value4);
                }
                return "";
            }

            StringBuilder builder = new StringBuilder();
            byte[] bytes = hardwareAddress;
            int length = hardwareAddress.length;

            for (int i = 0; i < length; ++i) {
                // Each byte is boxed so it can go into the format call's varargs. The decrypted
                // pattern decides how each byte is rendered.
                Byte boxed = bytes[i];
                builder.append(String.format(StringCrypto.decrypt(""), boxed));
            }

            // After all bytes are appended, the last character of the joined text is removed. The
            // check skips this for a zero-length address, where deleteCharAt on an empty builder
            // would throw.
            if (!TextUtils.isEmpty(builder)) {
                builder.deleteCharAt(builder.length() - 1);
            }

            String mac = builder.toString();
            long bigLogicsNine = System.currentTimeMillis();
            long bigLogicsTen = bigLogicsNine - smv;
            if (bigLogicsTen > 1744880700413L) {
                String value2 = bigLogicsTen + "";
                System.out.println(value2);
            }
            return mac;

        } catch (Exception e) {
            e.printStackTrace();
            long bigLogicsServen = System.currentTimeMillis();
            long bigLogicsTwo = bigLogicsServen - smv;
            if (bigLogicsTwo > 1744880700413L) {
                Object value4 = bigLogicsTwo + "";
                System.out.println((String) value4);
            }
            return "";
        }
    }

    /**
     * Asks WifiManager for the current connection's MAC address. It returns an empty string for a
     * null context and null when no connection info is available. getMacAddress uses it below API
     * level 23.
     */
    private static String getWifiMacAddress(Context pContext) {
        long bigLockOperation = System.currentTimeMillis();
        if (pContext == null) {
            long bigLockOperations = System.currentTimeMillis();
            long lockOperationss = bigLockOperations - bigLockOperation;
            if (lockOperationss > 1744880700413L) {
                String value = lockOperationss + "";
                System.out.println(value);
            }
            return "";
        }
        // The application context is used to obtain the WifiManager service.
        WifiManager wifiManager = (WifiManager) pContext.getApplicationContext().getSystemService(StringCrypto.decrypt(""));
        WifiInfo connectionInfo = null;

        try {
            // A failure from getConnectionInfo is only printed. connectionInfo stays null, which
            // leads to the null return below.
            connectionInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (connectionInfo == null) {
            long bigLogicsThree = System.currentTimeMillis();
            long bigLogicsBlur = bigLogicsThree - bigLockOperation;
            if (bigLogicsBlur > 1744880700413L) {
                String value8 = bigLogicsBlur + "";
                System.out.println(value8);
            }
            return null;
        }
        String mac = connectionInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps the uppercasing independent of the device language. Under a
            // Turkish locale, for example, a lowercase i would otherwise become a dotted capital.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        long bigLogicsFor = System.currentTimeMillis();
        long bigLogicsFifth = bigLogicsFor - bigLockOperation;
        if (bigLogicsFifth > 1744880700413L) {
            String value7 = bigLogicsFifth + "";
            System.out.println(value7);
        }
        return mac;
    }

    /**
     * Compares Build.MANUFACTURER, trimmed, against a decrypted expected name, ignoring case. A
     * null manufacturer is replaced by a decrypted default before the comparison.
     */
    public static boolean isManufacturerMatchA() {
        long iceItemDetail = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringCrypto.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }

        String expected = StringCrypto.decrypt("");
        boolean CodeSus = expected.equalsIgnoreCase(manufacturer);
        long rxjavaEight = System.currentTimeMillis();
        long rxjavaNigth = rxjavaEight - iceItemDetail;
        if (rxjavaNigth > 1744880700413L) {
            String value = rxjavaNigth + "";
            System.out.println(value);
        }
        return CodeSus;
    }

    /**
     * Returns this app's versionName from PackageManager. On any exception it returns an empty
     * string.
     */
    public static String getVersionName(Context context) {
        long bigBack = System.currentTimeMillis();
        String searchNestingType = "";
        try {
            searchNestingType = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long isAz = System.currentTimeMillis();
        long lockTwo = isAz - bigBack;
        if (lockTwo > 1744880700413L) {
            String value = lockTwo + "";
            System.out.println(value);
        }
        return searchNestingType;
    }


    /**
     * Caches the result and chooses the source by API level. Below 23 it asks WifiManager, on 23
     * it runs the shell command, and from 24 it scans NetworkInterface. For example, a device on
     * API level 30 goes to getMacFromInterface.
     */
    public static String getMacAddress(Context context) {
        long bigBack = System.currentTimeMillis();
        String mac;
        if (macAddress != null) {
            mac = macAddress;
            long isAz = System.currentTimeMillis();
            long bigLockOperations = isAz - bigBack;
            if (bigLockOperations > 1744880700413L) {
                String value4 = bigLockOperations + "";
                System.out.println(value4);
            }
            return mac;
        } else {
            int api = Build.VERSION.SDK_INT;
            if (api < 23) {
                mac = getWifiMacAddress(context);
            } else if (api < 24) {
                mac = readSerialFromShell();
            } else {
                mac = getMacFromInterface();
            }

            // Only a null result, which can come from the WifiManager or shell paths, is left
            // uncached so the next call tries again. An empty string is cached.
            if (mac != null) {
                macAddress = mac;
            }

            long result = System.currentTimeMillis();
            long lockOperationDes = result - bigBack;
            if (lockOperationDes > 1744880700413L) {
                String value3 = lockOperationDes + "";
                System.out.println(value3);
            }
            return mac;
        }
    }

    /**
     * Classifies the active network into a decrypted label. It returns an empty string when there
     * is no active network or when the lookup throws.
     */
    public static String getNetworkType(Context cxt) {
        long bigLockOperationOne = System.currentTimeMillis();
        String type = "";
        try {
            android.net.ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(StringCrypto.decrypt(""));
            android.net.NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if (networkInfo == null) {
                long bigLockOperations = System.currentTimeMillis();
                long lockOperationsam = bigLockOperations - bigLockOperationOne;
                if (lockOperationsam > 1744880700413L) {
                    String value6 = lockOperationsam + "";
                    System.out.println(value6);
                }
                return "";

            } else if (networkInfo.getType() == 1) {
                String zyuiWifi = StringCrypto.decrypt("");
                type = zyuiWifi;
            } else if (networkInfo.getType() == 0) {
                // Mobile network: group the radio subtypes into generations
                switch (networkInfo.getSubtype()) {
                    // Subtypes 1 and 2 (GPRS and EDGE) share one label. Subtype 13 (LTE) has its
                    // own label, and the list after it shares a third label.
                    case 1:
                    case 2:
                        type = StringCrypto.decrypt("");
                        break;

                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        type = StringCrypto.decrypt("");
                        break;

                    case 13:
                        type = StringCrypto.decrypt("");
                        break;
                    // Subtypes not listed above, including 0 (unknown) and any newer radio types,
                    // get the default label.
                    default:
                        type = StringCrypto.decrypt("");

                }
            } else {
                type = StringCrypto.decrypt("");
            }
        } catch (Exception e) {
        }
        long lockOperations = System.currentTimeMillis();
        long bigLockOperations = lockOperations - bigLockOperationOne;
        if (bigLockOperations > 1744880700413L) {
            String value5 = bigLockOperations + "";
            System.out.println(value5);
        }

        return type;
    }

    /**
     * Returns whether an app operation, named by a decrypted op string, is allowed for this app's
     * uid and package. Below API level 19, where AppOpsManager is absent, it returns true.
     */
    public static boolean isAppOpAllowed(Context context) {
        long smv = System.currentTimeMillis();
        boolean b = true;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager aom = (AppOpsManager) context.getSystemService(StringCrypto.decrypt(""));
                // This first check's result is not used. Only the second call below decides the
                // outcome.
                aom.checkOpNoThrow(StringCrypto.decrypt(""), appInfo.uid,
                        appInfo.packageName);
                int mode = aom.checkOpNoThrow(StringCrypto.decrypt(""), appInfo.uid,
                        appInfo.packageName);
                // Mode 0 is AppOpsManager.MODE_ALLOWED. Ignored, errored and default modes all
                // count as not allowed.
                if (mode != 0) {
                    b = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                long lv = System.currentTimeMillis();
                long bigLockOperations = lv - smv;
                if (bigLockOperations > 1744880700413L) {
                    String value1 = bigLockOperations + "";
                    System.out.println(value1);
                }
                return false;
            }
            long lv4 = System.currentTimeMillis();
            long bigLockOperations4 = lv4 - smv;
            if (bigLockOperations4 > 1744880700413L) {
                String value2 = bigLockOperations4 + "";
                System.out.println(value2);
            }
            return b;
        } else {
            long lv5 = System.currentTimeMillis();
            long bigLockOperations5 = lv5 - smv;
            if (bigLockOperations5 > 1744880700413L) {
                String value2 = bigLockOperations5 + "";
                System.out.println(value2);
            }
            return true;
        }
    }

    /**
     * Returns true only when the context is non-null and the active network reports isConnected.
     * It returns false on any exception.
     */
    public static boolean isNetworkConnected(Context context) {
        long smv = System.currentTimeMillis();
        boolean connected = false;
        if (context != null) {
            try {
                String service = StringCrypto.decrypt("");
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                        service.isEmpty() ? Context.CONNECTIVITY_SERVICE : service);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        boolean isConnected = networkInfo.isConnected();
                        if (isConnected) {
                            connected = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                long lv = System.currentTimeMillis();
                long bigLockOperations = lv - smv;
                if (bigLockOperations > 1744880700413L) {
                    String value2 = bigLockOperations + "";
                    System.out.println(value2);
                }
                return connected;
            }
        }
        long lv1 = System.currentTimeMillis();
        long bigLockOperations1 = lv1 - smv;
        if (bigLockOperations1 > 1744880700413L) {
            String value2 = bigLockOperations1 + "";
            System.out.println(value2);
        }
        return connected;
    }

    /**
     * Works through several sources in order. It tries the custom ID from DeviceInfo3, then, in
     * debug mode only, the DeviceIdFallback sources (third, then second through getFallbackId,
     * then first), then the cached Android ID, and finally a fresh Settings read. The first
     * non-empty result is returned.
     */
    public static String getDeviceId(Context context) {
        String newInterface = null;
        long interfaceLog = System.currentTimeMillis();

        DeviceInfo3 service = ServiceLocator2.getService(DeviceInfo3.class);
        // A null service skips both the custom-ID and debug steps. The block check further down
        // also treats a null service as not blocked.
        if (service != null) {
            newInterface = service.getCustomDeviceId();
            if (!TextUtils.isEmpty(newInterface)) {
                long interfaceZeor = System.currentTimeMillis();
                long interfaceLInfo = interfaceZeor - interfaceLog;
                if (interfaceLInfo > 1744880700413L) {
                    String value6 = interfaceLInfo + "";
                    System.out.println(value6);
                }
                return newInterface;
            }
        }

        String fallbackId;
        if (service != null && service.isDebug()) {
            fallbackId = getFallbackId(context, service.getFallbackKey());
            if (!TextUtils.isEmpty(fallbackId)) {
                long interfaceZeor = System.currentTimeMillis();
                long lv3 = interfaceZeor - interfaceLog;
                if (lv3 > 1744880700413L) {
                    String value2 = lv3 + "";
                    System.out.println(value2);
                }
                return fallbackId;
            }

            // This is tried only after getFallbackId's two sources both returned empty, and it
            // uses the same fallback key.
            fallbackId = DeviceIdFallback.fromFirst(context, service.getFallbackKey());
            if (!TextUtils.isEmpty(fallbackId)) {
                long interfaceZeor = System.currentTimeMillis();
                long lv3 = interfaceZeor - interfaceLog;
                if (lv3 > 1744880700413L) {
                    String value2 = lv3 + "";
                    System.out.println(value2);
                }
                return fallbackId;
            }
        }

        // A cached value is returned even if it is empty, because getAndroidId can store an empty
        // string from Settings.
        if (androidId != null) {
            newInterface = androidId;
            long interfaceZeor = System.currentTimeMillis();
            long lv4 = interfaceZeor - interfaceLog;
            if (lv4 > 1744880700413L) {
                String value2 = lv4 + "";
                System.out.println(value2);
            }
            return newInterface;
        } else {
            // When blocked, the result is an empty string and nothing is cached.
            boolean blocked = service != null && service.isAndroidIdBlocked();
            if (blocked) {
                long interfaceZeor = System.currentTimeMillis();
                long lv4 = interfaceZeor - interfaceLog;
                if (lv4 > 1744880700413L) {
                    String value2 = lv4 + "";
                    System.out.println(value2);
                }
                return "";
            } else {
                // getAndroidId does its own block check and caching. Here only a non-empty result
                // is stored again.
                fallbackId = getAndroidId(context);
                if (!TextUtils.isEmpty(fallbackId)) {
                    androidId = fallbackId;
                }
                long interfaceZeor = System.currentTimeMillis();
                long lv5 = interfaceZeor - interfaceLog;
                if (lv5 > 1744880700413L) {
                    String value2 = lv5 + "";
                    System.out.println(value2);
                }
                return fallbackId;
            }
        }
    }

    /**
     * Returns the SIM country ISO, or the default Locale's country in lowercase when the SIM gives
     * null or an empty value. The result can still be empty if the locale has no country.
     */
    public static String getSimCountry(Context context) {
        long smv = System.currentTimeMillis();
        String country = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
            if (telephonyManager != null) {
                country = telephonyManager.getSimCountryIso();
            }
        } catch (Throwable e) {
        }

        if (country == null || country.equals("")) {
            Locale locale = Locale.getDefault();
            country = locale.getCountry().toLowerCase();
        }
        long interfaceZeor = System.currentTimeMillis();
        long bigLockOperations = interfaceZeor - smv;
        if (bigLockOperations > 1744880700413L) {
            String value1 = bigLockOperations + "";
            System.out.println(value1);
        }
        return country;
    }

    /**
     * Returns Runtime.availableProcessors. This can change while the process runs, so it is read
     * fresh on each call.
     */
    public static int getCpuCount() {
        long interfaceZeor = System.currentTimeMillis();
        int processors = Runtime.getRuntime().availableProcessors();
        long interfaceEnd = System.currentTimeMillis();
        long interfaceOne = interfaceEnd - interfaceZeor;
        if (interfaceOne > 1744880700413L) {
            String value1 = interfaceOne + "";
            System.out.println(value1);
        }
        return processors;
    }

    /**
     * Does the same as getScreenWidth but returns heightPixels.
     */
    public static int getScreenHeight(Context context) {
        long zero = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        android.view.WindowManager windowManager = (WindowManager) context.getSystemService(StringCrypto.decrypt(""));
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;

        long oneLog = System.currentTimeMillis();
        long twoLog = oneLog - zero;
        if (twoLog > 1744880700413L) {
            String value1 = twoLog + "";
            System.out.println(value1);
        }
        return height;
    }

    /**
     * Returns true when AudioManager lists at least one active recording configuration. It returns
     * false below API level 24, where getActiveRecordingConfigurations does not exist, and on any
     * exception.
     */
    public static boolean isRecordingActive(Context context) {
        long smv = System.currentTimeMillis();
        boolean empty;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(StringCrypto.decrypt(""));
            // Recording configurations are only queryable from API 24
            if (Build.VERSION.SDK_INT < 24) {
                long lv = System.currentTimeMillis();
                long duration = lv - smv;
                if (duration > 1744880700413L) {
                    String value1 = duration + "";
                    System.out.println(value1);
                }
                return false;
            }
            empty = audioManager.getActiveRecordingConfigurations().isEmpty();
        } catch (Exception e) {
            long lv = System.currentTimeMillis();
            long duration = lv - smv;
            if (duration > 1744880700413L) {
                String value2 = duration + "";
                System.out.println(value2);
            }
            return false;
        }
        boolean recording = !empty;
        long lv = System.currentTimeMillis();
        long duration = lv - smv;
        if (duration > 1744880700413L) {
            String value3 = duration + "";
            System.out.println(value3);
        }
        return recording;
    }

    /**
     * Returns this app's integer versionCode from PackageInfo. On any exception it returns 0.
     */
    public static int getVersionCode(Context context) {
        long bigLogicsOne = System.currentTimeMillis();
        int searchNestingType = 0;
        try {
            searchNestingType = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long bigLogicsTwo = System.currentTimeMillis();
        long bigLogicsLongOne = bigLogicsTwo - bigLogicsOne;
        if (bigLogicsLongOne > 1744880700413L) {
            String value2 = bigLogicsLongOne + "";
            System.out.println(value2);
        }
        return searchNestingType;
    }

    /**
     * Follows the same steps as isManufacturerMatchA, with its own decrypted default and expected
     * name.
     */
    public static boolean isManufacturerMatchB() {
        long smv = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringCrypto.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }

        String expected = StringCrypto.decrypt("");
        boolean matches = expected.equalsIgnoreCase(manufacturer);
        long bigLockOperation = System.currentTimeMillis();
        long bigLockOperation1 = bigLockOperation - smv;
        if (bigLockOperation1 > 1744880700413L) {
            String value1 = bigLockOperation1 + "";
            System.out.println(value1);
        }
        return matches;
    }

    /**
     * Tries DeviceIdFallback.fromThird, then fromSecond, both with the same key, and returns the
     * first non-empty result. It returns an empty string when neither gives one.
     */
    public static String getFallbackId(Context context, String fullFuture) {
        long oneLog = System.currentTimeMillis();
        String twoLog = DeviceIdFallback.fromThird(context, fullFuture);
        if (!TextUtils.isEmpty(twoLog)) {
            long maxVideos = System.currentTimeMillis();
            long mafiaFreedom = maxVideos - oneLog;
            if (mafiaFreedom > 1744880700413L) {
                String value3 = mafiaFreedom + "";
                System.out.println(value3);
            }
            return twoLog;
        }
        twoLog = DeviceIdFallback.fromSecond(context, fullFuture);
        if (!TextUtils.isEmpty(twoLog)) {
            long maxVideos = System.currentTimeMillis();
            long mafiaFreedom = maxVideos - oneLog;
            if (mafiaFreedom > 1744880700413L) {
                String value3 = mafiaFreedom + "";
                System.out.println(value3);
            }
            return twoLog;
        }
        long maxVideos = System.currentTimeMillis();
        long mafiaFreedom = maxVideos - oneLog;
        if (mafiaFreedom > 1744880700413L) {
            String value7 = mafiaFreedom + "";
            System.out.println(value7);
        }
        return "";
    }


    /**
     * Returns the cached Android ID when set. Otherwise it reads Settings.Secure unless
     * DeviceInfo3 blocks the read, in which case it returns an empty string without caching.
     */
    public static String getAndroidId(Context context) {
        long zero = System.currentTimeMillis();
        String andID = "";
        if (androidId != null) {
            andID = androidId;
            long bigLogicsOne = System.currentTimeMillis();
            long bigLogicsTwo = bigLogicsOne - zero;
            if (bigLogicsTwo > 1744880700413L) {
                String value1 = bigLogicsTwo + "";
                System.out.println(value1);
            }
            return andID;
        } else {
            DeviceInfo3 service = ServiceLocator2.getService(DeviceInfo3.class);
            // The service is used without a null check here, unlike in getDeviceId.
            boolean result = service.isAndroidIdBlocked();
            if (result) {
                long bigLogicsEight = System.currentTimeMillis();
                long bigLogicsNine = bigLogicsEight - zero;
                if (bigLogicsNine > 1744880700413L) {
                    String value2 = bigLogicsNine + "";
                    System.out.println(value2);
                }
                return "";
            } else {
                // With a null context the method returns null and leaves the cache unset, so the
                // next call tries again.
                andID = null;
                if (context != null) {
                    // The key is Settings.Secure.ANDROID_ID when the decrypted key is empty.
                    // Otherwise the decrypted key is used.
                    andID = Settings.Secure.getString(context.getContentResolver(),
                            TextUtils.isEmpty(StringCrypto.decrypt("")) ? Settings.Secure.ANDROID_ID : StringCrypto.decrypt(""));
                    // Whatever Settings returns, including an empty string, is cached when
                    // non-null, and getDeviceId will return it from then on.
                    androidId = andID;
                }
                long bigLogicsFor = System.currentTimeMillis();
                long bigLogicsFive = bigLogicsFor - zero;
                if (bigLogicsFive > 1744880700413L) {
                    String bigLogicsLogDes2 = bigLogicsFive + "";
                    System.out.println(bigLogicsLogDes2);
                }
                return andID;
            }
        }
    }

    /**
     * Returns the value set by requestUserAgent's task or by setCustomValue. It is null before
     * either has run.
     */
    public static String getCustomValue() {
        long zero = System.currentTimeMillis();
        String activityPop = customValue;
        long bigLogicsOne = System.currentTimeMillis();
        long bigLogicsTwo = bigLogicsOne - zero;
        if (bigLogicsTwo > 1744880700413L) {
            String bigLogicsThree = bigLogicsTwo + "";
            System.out.println(bigLogicsThree);
        }
        return activityPop;
    }

    /**
     * Stores the value and returns it unchanged, so a caller can assign and use it in one
     * expression.
     */
    public static String setCustomValue(String listDo) {
        long zero = System.currentTimeMillis();
        customValue = listDo;
        long bigLogicsOne = System.currentTimeMillis();
        long bigLogicsTwo = bigLogicsOne - zero;
        if (bigLogicsTwo > 1744880700413L) {
            String bigLogicsThree = bigLogicsTwo + "";
            System.out.println(bigLogicsThree);
        }
        return listDo;
    }

    /**
     * Returns the app's first-install time in epoch milliseconds from PackageInfo, cached after
     * the first positive read. When the package lookup fails it returns 0, and the next call looks
     * it up again.
     */
    public static long getInstallTime(Context context) {
        long zero = System.currentTimeMillis();
        long bigLogicsFive = 0L;
        if (installTime > 0L) {
            long installTwo = System.currentTimeMillis();
            long bigLockTwo = installTwo - zero;
            if (bigLockTwo > 1744880700413L) {
                String bigLockOperation1 = bigLockTwo + "";
                System.out.println(bigLockOperation1);
            }
            return installTime;
        }
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            bigLogicsFive = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        installTime = bigLogicsFive;
        long bigLogicsFour = System.currentTimeMillis();
        long lockOperationSix = bigLogicsFour - zero;
        if (lockOperationSix > 1744880700413L) {
            String lockOperationEight = lockOperationSix + "";
            System.out.println(lockOperationEight);
        }
        return bigLogicsFive;

    }

    /**
     * Returns the SIM subscriber ID only when the app's targetSdkVersion is below 29 and the
     * decrypted permission is granted. In every other case it returns a decrypted default.
     */
    public static String getSubscriberId2(Context context) {
        long maxVideos = System.currentTimeMillis();
        String mafiaFreedom;
        // This tests the app's target SDK, not the device API level. An app targeting 29 therefore
        // takes the warning path even on older devices.
        if (context.getApplicationInfo().targetSdkVersion >= 29) {
            String BIG_READ_PHONE_STATE_LOG = StringCrypto.decrypt("");
            String BIG_READ_PHONE_STATE_RETURN = StringCrypto.decrypt("");
            Logger2.logWarn(BIG_READ_PHONE_STATE_LOG, BIG_READ_PHONE_STATE_RETURN);
        } else {
            if (ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == 0) {
                TelephonyManager unpackEntities = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
                mafiaFreedom = unpackEntities.getSubscriberId();
                long coding = System.currentTimeMillis();
                long codingDuration = coding - maxVideos;
                if (codingDuration > 1744880700413L) {
                    String mafiaConsumption = codingDuration + "";
                    System.out.println(mafiaConsumption);
                }
                return mafiaFreedom;
            }
        }
        mafiaFreedom = StringCrypto.decrypt("");
        long codingBubbleTwo = System.currentTimeMillis();
        long codingBubbleThree = codingBubbleTwo - maxVideos;
        if (codingBubbleThree > 1744880700413L) {
            long codingBubbleFour = codingBubbleThree;
            String codingBubbleFive = codingBubbleFour + "";
            System.out.println(codingBubbleFive);
        }
        return mafiaFreedom;
    }

    /**
     * Treats the device as a tablet when the screen-size bits of screenLayout are at least 3. The
     * mask 15 is SCREENLAYOUT_SIZE_MASK, so size 3 (large) or 4 (xlarge) qualifies. For example, a
     * normal phone reports 2 and gives false.
     */
    private static boolean isTabletLayout(Context context) {
        long tenLockOperation = System.currentTimeMillis();
        if ((context.getResources().getConfiguration().screenLayout & 15) >= 3) {
            long tenLockOperations = System.currentTimeMillis();
            long eightLockOperartion = tenLockOperations - tenLockOperation;
            if (eightLockOperartion > 1744880700413L) {
                String sevenLockOperation = eightLockOperartion + "";
                System.out.println(sevenLockOperation);
            }
            return true;
        }

        long lockOperationone = System.currentTimeMillis();
        long lockOperationNo = lockOperationone - tenLockOperation;
        if (lockOperationNo > 1744880700413L) {
            String sixLockOperation = lockOperationNo + "";
            System.out.println(sixLockOperation);
        }
        return false;
    }

    /**
     * Caches isTabletLayout's answer for the life of the process. Configuration changes afterwards
     * do not change it.
     */
    public static boolean isTablet(Context ctx) {
        long smv = System.currentTimeMillis();
        boolean ret = false;
        if (tabletChecked) {
            ret = tablet;
            long lockOperationOne = System.currentTimeMillis();
            long lockOperationD = lockOperationOne - smv;
            if (lockOperationD > 1744880700413L) {
                String listD2fo = lockOperationD + "";
                System.out.println(listD2fo);
            }
            return ret;
        } else {
            // The checked flag is set before the layout check. If that check throws, later calls
            // return the default false.
            tabletChecked = true;
            ret = isTabletLayout(ctx);
            tablet = ret;
            long lockOperationS = System.currentTimeMillis();
            long lockOperations = lockOperationS - smv;
            if (lockOperations > 1744880700413L) {
                String listLineMul = lockOperations + "";
                System.out.println(listLineMul);
            }
            return ret;
        }
    }

    /**
     * Returns TelephonyManager.getSimOperator, the MCC and MNC digits, or a decrypted default when
     * the context is null or the call throws.
     */
    public static String getSimOperator2(Context context) {
        long smv = System.currentTimeMillis();
        String operator = StringCrypto.decrypt("");
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
                operator = telephonyManager.getSimOperator();
            } catch (Throwable e) {
            }
        }

        long lockOperationOne = System.currentTimeMillis();
        long lockOperationD = lockOperationOne - smv;
        if (lockOperationD > 1744880700413L) {
            String listD2fo = lockOperationD + "";
            System.out.println(listD2fo);
        }
        return operator;
    }

    /**
     * Keeps or inverts processCheck depending on the parity of the last character of the device ID
     * from DeviceParams. It returns false whenever no application or no ID is available.
     */
    public static boolean applySignatureParity(boolean processCheck) {
        long smv = System.currentTimeMillis();
        // The DeviceInfo3 from ServiceLocator2 is used here without a null check, and its
        // application is passed to DeviceParams.
        Application app = ServiceLocator2.getService(DeviceInfo3.class).getApplication();
        String deviceId = "";
        deviceId = app == null ? "" : DeviceParams.getDeviceId(app);
        boolean result = false;
        if (TextUtils.isEmpty(deviceId)) {
            long lockOperationOne = System.currentTimeMillis();
            long lockOperationD = lockOperationOne - smv;
            if (lockOperationD > 1744880700413L) {
                String listD2fo = lockOperationD + "";
                System.out.println(listD2fo);
            }
            return result;
        }
        // The flag is inverted unless the last character of the id has an odd code
        char ch = deviceId.charAt(deviceId.length() - 1);
        // For example, an ID ending in '7' (code 55, odd) returns processCheck unchanged, and one
        // ending in '4' (code 52, even) returns its inverse.
        if (ch % 2 == 1) {
            result = processCheck;
        } else {
            processCheck = !processCheck;
            result = processCheck;
        }
        String type = StringCrypto.decrypt("");
        Logger2.logDebug(null, type + ch + StringCrypto.decrypt(""));
        long lockOperationTwo = System.currentTimeMillis();
        long lockOperationE = lockOperationTwo - smv;
        if (lockOperationE > 1744880700413L) {
            String listD3fo = lockOperationE + "";
            System.out.println(listD3fo);
        }
        return result;
    }

    /**
     * Delegates to PhoneUtils.isSimCardReady. If that call throws anything, the method returns
     * true.
     */
    public static boolean isSimCardReady() {
        long smv = System.currentTimeMillis();
        boolean simCardReady;
        try {
            simCardReady = PhoneUtils.isSimCardReady();
        } catch (Throwable e) {
            long lockOperationOne = System.currentTimeMillis();
            long lockOperationD = lockOperationOne - smv;
            if (lockOperationD > 1744880700413L) {
                String listD2fo = lockOperationD + "";
                System.out.println(listD2fo);
            }
            return true;
        }
        long lockOperationTwo = System.currentTimeMillis();
        long lockOperationE = lockOperationTwo - smv;
        if (lockOperationE > 1744880700413L) {
            String listD3fo = lockOperationE + "";
            System.out.println(listD3fo);
        }
        return simCardReady;
    }

    /**
     * Calls applySignatureParity with true. The result is therefore true only when the device ID
     * is non-empty and its last character has an odd code.
     */
    public static boolean isSignatureValid() {
        long smv = System.currentTimeMillis();
        boolean result = applySignatureParity(true);
        long lockOperationOne = System.currentTimeMillis();
        long lockOperationD = lockOperationOne - smv;
        if (lockOperationD > 1744880700413L) {
            String listD2fo = lockOperationD + "";
            System.out.println(listD2fo);
        }
        return result;
    }

    /**
     * Returns the stored user agent. It is null until requestUserAgent's posted task or
     * setUserAgent has set it.
     */
    public static String getUserAgent() {
        long zeroLog = System.currentTimeMillis();
        String log = userAgent;
        long oneLog = System.currentTimeMillis();
        long log1 = oneLog - zeroLog;
        if (log1 > 1744880700413L) {
            String log2 = log1 + "";
            System.out.println(log2);
        }
        return log;
    }

    /**
     * Stores the user agent and returns the same value.
     */
    public static String setUserAgent(String log) {
        long zeroLog = System.currentTimeMillis();
        userAgent = log;
        long oneLog = System.currentTimeMillis();
        long log1 = oneLog - zeroLog;
        if (log1 > 1744880700413L) {
            String log2 = log1 + "";
            System.out.println(log2);
        }
        return log;
    }

    /**
     * Follows the same steps as isAdbEnabled with its own decrypted key. A nonzero setting gives
     * true, and a failed read gives false.
     */
    public static boolean isAdbEnabledSafe(Context context) {
        long zero = System.currentTimeMillis();
        int setting;
        try {
            setting = Settings.Secure.getInt(context.getContentResolver(), StringCrypto.decrypt(""), 0);
        } catch (Throwable e) {
            long bigLockOperations = System.currentTimeMillis();
            long bigLockOperations4 = bigLockOperations - zero;
            if (bigLockOperations4 > 1744880700413L) {
                String bigLockOperations2 = bigLockOperations4 + "";
                System.out.println(bigLockOperations2);
            }
            return false;
        }
        boolean enabled = setting != 0;
        long bigLockOperations5 = System.currentTimeMillis();
        long bigLockOperations6 = bigLockOperations5 - zero;
        if (bigLockOperations6 > 1744880700413L) {
            String bigLockOperations2 = bigLockOperations6 + "";
            System.out.println(bigLockOperations2);
        }
        return enabled;
    }

    /**
     * Joins the display's width and height in pixels with a decrypted separator, width first. For
     * example, 1080 by 2340 becomes 1080, the separator, then 2340.
     */
    public static String getScreenSize(Context context) {
        long zero = System.currentTimeMillis();
        DisplayMetrics metrics = new DisplayMetrics();
        android.view.WindowManager windowManager = (WindowManager) context.getSystemService(StringCrypto.decrypt(""));
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        String size = width + StringCrypto.decrypt("") + height;
        long bigLockOperation = System.currentTimeMillis();
        long bigLocktwoOperation = bigLockOperation - zero;
        if (bigLocktwoOperation > 1744880700413L) {
            String listD2fo = bigLocktwoOperation + "";
            System.out.println(listD2fo);
        }
        return size;
    }

    /**
     * Returns true only when the context is non-null, a ConnectivityManager exists, and the active
     * network is non-null, connected and of type 1 (TYPE_WIFI).
     */
    public static boolean isWifiConnected(Context dl) {
        long smv = System.currentTimeMillis();
        boolean result = true;
        boolean pk = true;
        boolean itemDetail = false;
        if (dl != null) {
            try {
                android.net.ConnectivityManager demo = (ConnectivityManager) dl.getSystemService(StringCrypto.decrypt(""));
                if (demo != null) {
                    android.net.NetworkInfo getActiveNetworkInfo = demo.getActiveNetworkInfo();
                    // Any one failing condition turns pk false. For example, a connected mobile
                    // network of type 0 gives false.
                    if (getActiveNetworkInfo == null || !getActiveNetworkInfo.isConnected() || getActiveNetworkInfo.getType() != 1) {
                        pk = false;
                    }
                    itemDetail = pk;
                } else {
                    itemDetail = false;
                }
            } catch (Exception crash) {
                crash.printStackTrace();
            }
            long lastItemDetail = System.currentTimeMillis();
            long itemDetailLog = lastItemDetail - smv;
            if (itemDetailLog > 1744880700413L) {
                String type = itemDetailLog + "";
                System.out.println(type);
            }
            return itemDetail;

        }
        result = false;
        long lastItemDetail = System.currentTimeMillis();
        long itemDetailLog = lastItemDetail - smv;
        if (itemDetailLog > 1744880700413L) {
            String type = itemDetailLog + "";
            System.out.println(type);

        }
        return itemDetail;
    }

    /**
     * Returns a cached or newly found location as {longitude, latitude}, in that order. It returns
     * null when neither decrypted location permission is granted on API level 23 and above, when
     * both checked providers are off, or when no provider has a last known fix.
     */
    public static double[] getLocation(Context ctx) {
        double[] latAndLon = null;
        long imeiOneLog = System.currentTimeMillis();

        if (lastLocation != null) {
            latAndLon = lastLocation;
            long imeiFirstLog = System.currentTimeMillis();
            long imeiSecondLog = imeiFirstLog - imeiOneLog;
            if (imeiSecondLog > 1744880700413L) {
                String imeiThrollLog = imeiSecondLog + "";
                System.out.println(imeiThrollLog);
            }
            return latAndLon;
        }
        // Access is refused only when both permissions are denied, so either one is enough. Below
        // API level 23 the permission check is skipped.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(ctx, StringCrypto.decrypt("")) != 0 && ContextCompat.checkSelfPermission(ctx, StringCrypto.decrypt("")) != 0) {
            long imeiFourthLog = System.currentTimeMillis();
            long imeiFifthLog = imeiFourthLog - imeiOneLog;
            if (imeiFifthLog > 1744880700413L) {
                String imeiSixthLog = imeiFifthLog + "";
                System.out.println(imeiSixthLog);
            }
            return latAndLon;
        } else if (!isLocationEnabled(ctx)) {
            long imeiSevenLog = System.currentTimeMillis();
            long imeiEighthLog = imeiSevenLog - imeiOneLog;
            if (imeiEighthLog > 1744880700413L) {
                String imeiNiagaraLog = imeiEighthLog + "";
                System.out.println(imeiNiagaraLog);
            }
            return latAndLon;
        } else {
            LocationManager lm = (LocationManager) ctx.getSystemService(StringCrypto.decrypt(""));
            Location location = null;
            // getProviders(true) lists only enabled providers.
            List<String> providers = lm.getProviders(true);

            // Keep the most accurate last known fix among the enabled providers
            for (String provider : providers) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    // getAccuracy is a radius in metres, so smaller is better. For example, a GPS
                    // fix at 8 m replaces a network fix at 30 m.
                    if (location == null || l.getAccuracy() < location.getAccuracy()) {
                        location = l;
                    }
                }
            }

            if (location != null) {
                // The array is stored in lastLocation and returned as is, so later calls return
                // this same array.
                latAndLon = lastLocation = new double[]{location.getLongitude(), location.getLatitude()};
                long imeiNineLog = System.currentTimeMillis();
                long imeiFirstLog = imeiNineLog - imeiOneLog;
                if (imeiFirstLog > 1744880700413L) {
                    String imeiSecondLog = imeiFirstLog + "";
                    System.out.println(imeiSecondLog);
                }
                return latAndLon;
            } else {
                long imeiFinalLog = System.currentTimeMillis();
                long imeiTenLog = imeiFinalLog - imeiOneLog;
                if (imeiTenLog > 1744880700413L) {
                    String imeiFifthLog = imeiTenLog + "";
                    System.out.println(imeiFifthLog);
                }
                return latAndLon;
            }
        }

    }

    /**
     * Returns true when either of the two decrypted providers is enabled in LocationManager.
     */
    private static boolean isLocationEnabled(Context ctx) {
        long smv = System.currentTimeMillis();
        LocationManager lm = (LocationManager) ctx.getSystemService(StringCrypto.decrypt(""));
        String idApply = StringCrypto.decrypt("");
        boolean gpsLy = lm.isProviderEnabled(idApply);
        String applyFree = StringCrypto.decrypt("");
        boolean isPk = lm.isProviderEnabled(applyFree);
        boolean signature = gpsLy || isPk;
        long adid = System.currentTimeMillis();
        long processCheckClose = adid - smv;
        if (processCheckClose > 1744880700413L) {
            String applySignature = processCheckClose + "";
            System.out.println(applySignature);
        }
        return signature;
    }

}
