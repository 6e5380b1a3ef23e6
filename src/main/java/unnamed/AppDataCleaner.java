/*
 * Deletes the app's storage locations through static helpers. Each cleaner gets a directory from
 * StorageDirs and passes it to FileUtils2.deleteFile, returning that call's boolean. Most use the
 * shared instance; the external cache uses getExternalInstance. cleanApplicationData runs five
 * directory cleaners in a fixed order, then deletes the paths the caller passes in, logging any
 * exception through ErrorLogger under TAG.
 */
package unnamed;

import java.io.File;

/**
 * 目前清理应用数据到方法
 */
public final class AppDataCleaner {

    /**
     * Tag given to ErrorLogger when either phase of cleanApplicationData throws.
     */
    private static final String TAG = "dk3";

    /**
     * Private constructor, because the class only offers static methods.
     */
    private AppDataCleaner() {
    }

    public static boolean cleanFilesDir() {
        return FileUtils2.deleteFile(StorageDirs.getInstance().getFilesDir());
    }

    public static boolean cleanSharedPrefs(final String filename) {
        return FileUtils2.deleteFile(StorageDirs.getInstance().getSharedPrefs(filename));
    }

    public static boolean cleanDatabases() {
        return FileUtils2.deleteFile(StorageDirs.getInstance().getDatabasesDir());
    }

    public static boolean cleanInternalCache() {
        return FileUtils2.deleteFile(StorageDirs.getInstance().getInternalCacheDir());
    }

    public static boolean cleanExternalCache() {
        return FileUtils2.deleteFile(StorageDirs.getExternalInstance().getCacheDir());
    }

    public static boolean cleanCacheDir() {
        return FileUtils2.deleteFile(StorageDirs.getInstance().getCacheDir());
    }

    public static boolean deleteFile(final String filePath) {
        return FileUtils2.deleteFile(filePath);
    }


    /**
     * 清除应用程序下的缓存数据，并删除传入的各个路径
     */
    public static boolean cleanApplicationData(final String... itemPathNames) {
        // The result stays false unless both phases finish without throwing. The boolean results
        // of the individual deletes are ignored, so a delete that returns false still counts as
        // done.
        boolean isSuccess = false;
        boolean cleaned;
        try {
            cleanExternalCache();
            cleanCacheDir();
            cleanInternalCache();
            cleanDatabases();
            cleanFilesDir();
            cleaned = true;
        } catch (Exception e) {
            ErrorLogger.logError(TAG, e, "cleanApplicationData");
            // cleaned records whether the directory phase threw. The path loop still runs either
            // way, so a failure in one directory does not skip the caller's paths.
            cleaned = false;
        }
        try {
            // With no paths, the loop is skipped and the result is just cleaned. A null array
            // makes the loop throw inside the try, which is logged and leaves the result false.
            // Example: if cleanDatabases throws, the paths are still deleted and the method
            // returns false.
            for (String itemPathName : itemPathNames) {
                deleteFile(itemPathName);
            }
            isSuccess = cleaned;
        } catch (Exception e) {
            ErrorLogger.logError(TAG, e, "cleanApplicationData");
        }
        return isSuccess;
    }

    /**
     * 删除文件夹
     * 参数与 {@link FileUtils2#deleteDirectory(File)} 一致
     */
    public static boolean deleteFileOrDir(final File file) {
        return FileUtils2.deleteDirectory(file);
    }

    public static boolean deleteDatabase(final String name) {
        return DbUtils.deleteDatabase(name);
    }

}
