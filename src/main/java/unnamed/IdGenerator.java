/*
 * Makes two kinds of identifier: a random nine-digit int, and a hashed string from device and time
 * data.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator {

    public static int randomId() {
        long __s = System.currentTimeMillis();

        // nextInt(899999999) gives 0 to 899999998, and adding 100000000 gives 100000000 to
        // 999999998, so the id always has nine digits; each call seeds a fresh Random from
        // nanoTime.
        int id = new Random(System.nanoTime()).nextInt(899999999) + 100000000;
        { long __e = System.currentTimeMillis(); if (__e - __s > 1744880700409L) { System.out.println((__e - __s) + "ms)"); } }

        return id;
    }

    public static String uniqueId() {
        long __s = System.currentTimeMillis();

        // If the Android id lookup throws, identity stays empty and the hash is built from the
        // other parts alone.
        String identity = "";
        try {
            identity = DeviceInfo2.getAndroidId(
                    ServiceLocator2.get(DeviceInfo3.class).getApplication()
            );
        } catch (Exception ignored) {
        }

        // A random UUID plus the wall-clock and elapsed-nanosecond times make each input distinct,
        // so repeated calls on one device give different results.
        String data = Digest.hash(
                identity
                        + UUID.randomUUID().toString()
                        + System.currentTimeMillis()
                        + SystemClock.elapsedRealtimeNanos()
        );
        { long __e = System.currentTimeMillis(); if (__e - __s > 1744880700409L) { System.out.println((__e - __s) + "ms)"); } }

        return data;
    }
}
