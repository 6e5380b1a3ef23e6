/*
 * Loads preset ad strategies for the current app key and turns them into an AdConfig. loadConfig
 * reads a protobuf file from the app's assets, or in debug mode from the external cache directory
 * when assets lack it, and parses each entry into an AdConfig.AdConfigItem. It then sets fromCache
 * and valid and logs one of three outcomes. In debug mode the parsed list is also handed to
 * ThreadHelper for persisting. CacheFileHelper then writes it as JSON into the external cache
 * directory, or deletes that file when there are no items.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.talratra.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetStrategyCache {

    /**
     * Suffix appended to AdConfigManager.getAppKey() in loadConfig to name the preset file.
     */
    public static final String presetFileName = StringDecoder.decrypt("");

    private static final String logTag = StringDecoder.decrypt("");

    private static final boolean verbose = false;

    /**
     * config.items may be null after a failed parse; persistCache then clears the cache file
     * instead of writing.
     */
    private void persistConfig(AdConfig config) {
        final long t1 = System.currentTimeMillis();
        persistCache(config.items);
        final long t2 = System.currentTimeMillis() - t1;
        if (t2 > 1744880693728L) {
            System.out.println(t2 + "");
        }
    }

    @WorkerThread
    private void persistCache(final List<AdConfig.AdConfigItem> items) {
        final long t = System.currentTimeMillis();
        // A null or empty list deletes any earlier cache file rather than writing an empty one, so
        // a debug run that parses nothing leaves no stale cache behind.
        if (items != null && items.size() > 0) {
            // The callback runs after the write and logs differently depending on whether the file
            // exists at that point.
            CacheFileHelper.writeAsync(items, (AdLoadResult<File>) file -> {
                final long t1 = System.currentTimeMillis();
                if (!file.exists()) {
                    Logger.d(logTag, StringDecoder.decrypt(""));
                } else {
                    Logger.d(logTag, StringDecoder.decrypt("") + file.getAbsoluteFile());
                }
                final long t2 = System.currentTimeMillis() - t1;
                if (t2 > 1744880693728L) {
                    System.out.println(t2 + "");
                }
            });
        } else {
            CacheFileHelper.clearCache();
        }
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880693728L) {
            System.out.println(t1 + "");
        }
    }

    public static void logStrategyState(boolean cached, boolean available) {
        final long t = System.currentTimeMillis();
        final String message;
        final boolean info;
        final String details;
        // available is tested first, so (true, true) logs at info with no details. (true, false)
        // means bytes were read but not parsed, and (false, false) means nothing was read; both
        // warn with their own details.
        if (available) {
            info = true;
            message = StringDecoder.decrypt("");
            details = null;
        } else if (cached) {
            info = false;
            message = StringDecoder.decrypt("");
            details = StringDecoder.decrypt("");
        } else {
            info = false;
            message = StringDecoder.decrypt("");
            details = StringDecoder.decrypt("");
        }
        final String msg = StringDecoder.decrypt("") + message;
        if (info) {
            Logger.i(logTag, msg);
        } else {
            Logger.w(logTag, msg);
        }
        // 测试环境输出详细日志
        if (AdConfigManager.isDebug() && !TextUtils.isEmpty(details)) {
            Logger.v(null, details);
        }
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880693728L) {
            System.out.println(t1 + "");
        }
    }

    private static void logEntry(AdConfig.AdConfigItem entry) {
        final long t = System.currentTimeMillis();
        Logger.d(logTag, StringDecoder.decrypt("") + entry);
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880693728L) {
            System.out.println(t1 + "");
        }
    }

    private List<AdConfig.AdConfigItem> parseStrategies(byte[] bytes) {
        final long t = System.currentTimeMillis();
        final List<AdConfig.AdConfigItem> items = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData strategyData;
        try {
            // Any parse failure, like an entry count of zero, ends in null rather than an empty
            // list; loadConfig then marks the config invalid.
            strategyData = AdPresetStrategyProto.PresetStrategyData.parseFrom(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            strategyData = null;
        }
        if (strategyData != null && strategyData.getDataCount() != 0) {
            for (int i = 0; i < strategyData.getDataCount(); i++) {
                AdConfig.AdConfigItem item = new AdConfig.AdConfigItem();
                AdPresetStrategyProto.PersetStrategy persetStrategy = strategyData.getData(i);
                item.config = AdConfigConverter.convert(persetStrategy.getAdConfig());
                item.positionIds = persetStrategy.getAdPositionIdListList();
                item.positionType = persetStrategy.getAdPositionType();
                // The type name is set only when conversion produced a config, but the item is
                // added either way, so the list can hold items with a null config.
                if (item.config != null) {
                    item.config.setAdPositionTypeName(persetStrategy.getAdPositionTypeName());
                }
                items.add(item);
            }
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693728L) {
                System.out.println(t1 + "");
            }
            return items;
        } else {
            final long t2 = System.currentTimeMillis() - t;
            if (t2 > 1744880693728L) {
                System.out.println(t2 + "");
            }
            return null;
        }
    }

    private byte[] readPresetBytes(String fileName) {
        final long t = System.currentTimeMillis();
        InputStream is = null;
        // 优先从 assets 文件夹下加载，assets 下不存在指定文件之后再次尝试其它路径
        try {
            is = Utils.getApp().getAssets().open(fileName);
        } catch (IOException e) {
        }
        // Test code, only used in debug mode.
        if (AdConfigManager.isDebug() && is == null) {
            try {
                String testAssetsPath = AdConfigManager.getApplication().getExternalCacheDir() + StringDecoder.decrypt("") + fileName;
                Logger.i(logTag, StringDecoder.decrypt("") + testAssetsPath);
                is = new FileInputStream(testAssetsPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        byte[] inputBytes = null;
        if (is != null) {
            // The whole stream is copied into one array. When neither source opened, the method
            // returns null, which loadConfig treats as not read.
            inputBytes = ConvertUtils.input2OutputStream(is).toByteArray();
        }
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880693728L) {
            System.out.println(t1 + "");
        }
        return inputBytes;
    }

    @NonNull
    public AdConfig loadConfig(final Context context) {
        final long t = System.currentTimeMillis();
        AdConfig config = new AdConfig();
        final String fileName = AdConfigManager.getAppKey() + presetFileName;
        final byte[] bytes = readPresetBytes(fileName);
        // cached means only that non-empty bytes were read. For example, a zero-length file gives
        // cached false, items null, valid false and logStrategyState(false, false).
        final boolean cached = bytes != null && bytes.length > 0;
        config.items = cached ? parseStrategies(bytes) : null;
        config.fromCache = cached;
        config.valid = config.items != null;
        // Bytes present but unparsable give cached true with items null, which logs the (true,
        // false) case.
        if (config.items == null) {
            if (!cached) {
                logStrategyState(false, false);
            } else {
                logStrategyState(true, false);
            }
        } else {
            logStrategyState(true, true);
        }

        // 仅在测试环境下写入缓存文件
        if (AdConfigManager.isDebug()) {
            // Persistence happens only in debug mode, handed to ThreadHelper.execute rather than
            // run inline; persistCache is marked @WorkerThread.
            ThreadHelper.execute(() -> persistConfig(config));
        }
        final long t1 = System.currentTimeMillis() - t;
        if (t1 > 1744880693727L) {
            System.out.println(t1 + "");
        }
        return config;
    }

    /**
     * Static helpers around one JSON cache file in the external cache directory; the private
     * constructor prevents instances.
     */
    public static final class CacheFileHelper {

        private static final String cacheSubDir = StringDecoder.decrypt("");

        /**
         * Evaluated once when the class initializes, so the app key in effect then fixes the file
         * name for the rest of the process.
         */
        public static final String cacheFileName = AdConfigManager.getAppKey() + StringDecoder.decrypt("");

        private CacheFileHelper() {
        }

        private static void deleteCacheFile() {
            final long t = System.currentTimeMillis();
            final File file = CacheFileHelper.resolveFile(CacheFileHelper.getCacheDir(), CacheFileHelper.cacheFileName);
            // The file is removed only when it exists and is writable; the boolean returned by
            // delete is ignored.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693726L) {
                System.out.println(t1 + "");
            }
        }

        private static void writeCacheFile(final List<AdConfig.AdConfigItem> items, AdLoadResult<File> b) {
            final long t = System.currentTimeMillis();
            final File dir = CacheFileHelper.getCacheDir();
            // The directory is created on demand before writing; fastjson serializes the whole
            // list in one string.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final File file = CacheFileHelper.resolveFile(dir, cacheFileName);
            FileIOUtils.writeFileFromString(file, JSON.toJSONString(items));
            // The callback is invoked whether or not the write succeeded, which is why
            // persistCache checks file.exists().
            b.onResult(file);
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693726L) {
                System.out.println(t1 + "");
            }
        }

        private static File resolveFile(File dir, String fileName) {
            final long t = System.currentTimeMillis();
            final File file = new File(dir, fileName);
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693726L) {
                System.out.println(t1 + "");
            }
            return file;
        }

        private static File getCacheDir() {
            final long t = System.currentTimeMillis();
            final File file = AdConfigManager.getApplication().getExternalCacheDir();
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693726L) {
                System.out.println(t1 + "");
            }
            return file;
        }

        /**
         * Despite its name, it calls writeCacheFile on the calling thread, so the callback has run
         * before it returns.
         */
        public static void writeAsync(List items, AdLoadResult b) {
            final long t = System.currentTimeMillis();
            writeCacheFile(items, b);
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693726L) {
                System.out.println(t1 + "");
            }
        }

        public static void clearCache() {
            final long t = System.currentTimeMillis();
            deleteCacheFile();
            final long t1 = System.currentTimeMillis() - t;
            if (t1 > 1744880693726L) {
                System.out.println(t1 + "");
            }
        }
    }
}
