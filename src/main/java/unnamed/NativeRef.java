/*
 * Holds the channel id handed to initReporter so that later code can read it back.
 */
package unnamed;

import android.content.Context;

/**
 * The SDK's native event reporter (missing from the first commit; its native library is not part of the build):
 * initReporter keeps the channel it was started with, nothing else starts.
 */
public final class NativeRef {
    /**
     * volatile, so a channel set on one thread is seen on others; it reads null until initReporter
     * runs.
     */
    private static volatile String channel;

    private NativeRef() {
    }

    public static void initReporter(Context context, String channelId) {
        channel = channelId;
    }

    public static String getChannel() {
        return channel;
    }
}
