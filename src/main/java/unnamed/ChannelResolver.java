/*
 * Finds the app's distribution channel from several sources and caches it in static fields.
 * getChannel asks ChannelSource first and reports the value to EventTracker2. If that value is
 * empty, it parses the name of a matching entry inside the installed APK and falls back to
 * fallbackChannel. resolveChannel reads a meta value through ChannelSource and otherwise parses a
 * separately scanned APK entry name. Both scan only while their entry-name field is still null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelResolver {
    // entryName 是 ZipEntry 的名字
    private static String channelCache, channelValue, apkEntryName, channelEntryName;

    private static final String defaultKey = StringCrypto.decrypt(""),
            defaultValue = StringCrypto.decrypt("");
    /**
     * Used by getChannel when neither ChannelSource nor the APK entry yields a channel; being
     * public, it can be replaced before the first lookup.
     */
    public static String fallbackChannel = StringCrypto.decrypt("");
    private static int cacheIndex = -1;

    //扫描 apk 中的所有条目，缓存最后一个以指定前缀开头的条目名
    private static synchronized void scanApkEntries(Context context) {
        String srcDir = context.getApplicationInfo().sourceDir;
        String prefix = StringCrypto.decrypt("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(srcDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    // Each match overwrites the previous one, so the last matching entry in the
                    // zip's order wins.
                    channelEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // An empty string marks a finished scan, including a failed one, so getChannel's null
            // check does not scan again.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }

    public static String getApkEntryName(Context context) {
        String srcDir = context.getApplicationInfo().sourceDir;
        String prefix = StringCrypto.decrypt("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(srcDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    apkEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (apkEntryName == null) {
                apkEntryName = "";
            }
        }
        return apkEntryName;
    }

    public static String getChannel(Context context) {
        // Only a non-empty value counts as cached; an empty result is looked up again on the next
        // call.
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }


        channelCache = ChannelSource.getSourceChannel(context);
        EventTracker2 tracker = EventTracker2.INSTANCE;
        tracker.track(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + channelCache);

        if (TextUtils.isEmpty(channelCache)) {
            //为空时，从 apk 条目名中解析
            if (channelEntryName == null) {
                scanApkEntries(context);
            }

            // Limit 2 keeps everything after the first separator as one piece, even if it contains
            // the separator again; a name without the separator leaves the channel empty.
            String[] arrays = channelEntryName.split(StringCrypto.decrypt(""), 2);
            if (arrays.length >= 2) {
                channelCache = arrays[1];
            }

            if (TextUtils.isEmpty(channelCache)) {
                channelCache = fallbackChannel;
            }

            tracker.track(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + channelCache);
        }

        return channelCache;
    }

    public static String resolveChannel(Context context) {
        if (!TextUtils.isEmpty(channelValue)) {
            return channelValue;
        }

        channelValue = ChannelSource.getMetaValue(context, StringCrypto.decrypt(""));

        if (!TextUtils.isEmpty(channelValue)) {
            return channelValue;
        }

        // Scans only when no name is cached; getApkEntryName itself rescans every time it is
        // called directly.
        if (apkEntryName == null) {
            apkEntryName = getApkEntryName(context);
        }

        try {
            String[] arrays = apkEntryName.split(StringCrypto.decrypt(""), 2);
            if (arrays.length >= 2) {
                channelValue = arrays[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            channelValue = StringCrypto.decrypt("");
        }

        return channelValue;
    }
}
