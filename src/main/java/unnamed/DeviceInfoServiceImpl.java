/*
 * Reads carrier and connection facts from TelephonyManager and ConnectivityManager. A null
 * context, a missing service or unreadable data all give 0.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The SDK's network facts of the device, read from the system (missing from the first commit). */
public class DeviceInfoServiceImpl implements DeviceInfoService {
    @Override
    public int getCarrierId(Context context) {
        TelephonyManager tm = context != null ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
        String operator = tm != null ? tm.getSimOperator() : null;
        if (operator == null || operator.isEmpty()) {
            return 0;
        }
        try {
            // The SIM operator code is the MCC digits followed by the MNC digits, so "46000"
            // becomes 46000; a non-numeric code gives 0.
            return Integer.parseInt(operator);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getNetworkType(Context context) {
        ConnectivityManager cm = context != null ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than wifi, ethernet included, counts as mobile and gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
