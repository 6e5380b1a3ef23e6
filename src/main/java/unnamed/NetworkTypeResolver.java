/*
 * Turns the current network type reported by NetworkUtils into a text label. Each enum case
 * returns the string StringCrypto.decrypt produces for its own literal, and unlisted types and any
 * exception fall back to the unknown label. The Context argument is not passed to the lookup.
 * Every branch measures elapsed time itself before returning, because the method has no single
 * exit point.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeResolver {
    public static String getNetworkLabel(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // The lookup and the switch are inside the try, so an exception from either makes the
            // method return the unknown label instead of throwing.
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
            switch (type) {
                case NETWORK_WIFI: {
                    String n4 = StringCrypto.decrypt("");
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880694416L) System.out.println(elapsed + "");
                    return n4;
                }
                case NETWORK_4G: {
                    String n4 = StringCrypto.decrypt("");
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880694416L) System.out.println(elapsed + "");
                    return n4;
                }
                case NETWORK_3G: {
                    String n3 = StringCrypto.decrypt("");
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880694416L) System.out.println(elapsed + "");
                    return n3;
                }
                case NETWORK_2G: {
                    String n2 = StringCrypto.decrypt("");
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880694416L) System.out.println(elapsed + "");
                    return n2;
                }
                case NETWORK_ETHERNET: {
                    String ether = StringCrypto.decrypt("");
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880694416L) System.out.println(elapsed + "");
                    return ether;
                }
                case NETWORK_NO: {
                    String none = StringCrypto.decrypt("");
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880694416L) System.out.println(elapsed + "");
                    return none;
                }
                case NETWORK_UNKNOWN: {
                    String unknown = StringCrypto.decrypt("");
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880694416L) System.out.println(elapsed + "");
                    return unknown;
                }
                // Covers any enum constant the cases above do not list, returning the same label
                // as NETWORK_UNKNOWN.
                default: {
                    String unknown = StringCrypto.decrypt("");
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744880694416L) System.out.println(elapsed + "");
                    return unknown;
                }
            }
        } catch (Exception e) {
            // Any Exception is turned into the unknown label, so callers always get a return value
            // and never see the error.
            String unknown = StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694416L) System.out.println(elapsed + "");
            return unknown;
        }
    }
}
