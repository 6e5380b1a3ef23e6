/*
 * Holds string constants and storage directory paths; apart from BASE_DIR, each constant is
 * produced at class initialisation by StringDecoder.decrypt, and path segments are joined with
 * FileUtils3.SEPARATOR. StorageHolder computes a root on external storage, a data directory below
 * it, and cache, package and files directories below that. redirectStorage can later rebase all of
 * them onto another root. Code should therefore read the static fields after that call rather than
 * keeping copies taken earlier.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface StoragePaths {
    public String EMPTY = StringDecoder.decrypt("");
    public String DATA_DIR = StringDecoder.decrypt("");
    public String PACKAGE_DIR = StringDecoder.decrypt("");
    public String CACHE_DIR = StringDecoder.decrypt("");
    /**
     * Separator inserted between each pair of path segments below.
     */
    public String BASE_DIR = FileUtils3.SEPARATOR;

    public interface ExtraStringConstants {
        public String CONST_01 = StringDecoder.decrypt("");
        public String CONST_02 = StringDecoder.decrypt("");
        public String CONST_03 = StringDecoder.decrypt("");
        public String CONST_04 = StringDecoder.decrypt("");
        public String CONST_05 = StringDecoder.decrypt("");
        public String CONST_06 = StringDecoder.decrypt("");
        public String CONST_07 = StringDecoder.decrypt("");
        public String CONST_08 = StringDecoder.decrypt("");
        public String CONST_09 = StringDecoder.decrypt("");
        public String CONST_10 = StringDecoder.decrypt("");
        public String CONST_11 = StringDecoder.decrypt("");
        public String CONST_12 = StringDecoder.decrypt("");
    }

    public interface StringConstants {
        public String CONST_01 = StringDecoder.decrypt("");
        public String CONST_02 = StringDecoder.decrypt("");
        public String CONST_03 = StringDecoder.decrypt("");
        public String CONST_04 = StringDecoder.decrypt("");
        public String CONST_05 = StringDecoder.decrypt("");
        public String CONST_06 = StringDecoder.decrypt("");
        public String CONST_07 = StringDecoder.decrypt("");
        public String CONST_08 = StringDecoder.decrypt("");
        public String CONST_09 = StringDecoder.decrypt("");
        public String CONST_10 = StringDecoder.decrypt("");
        public String CONST_11 = StringDecoder.decrypt("");
        public String CONST_12 = StringDecoder.decrypt("");
        public String CONST_13 = StringDecoder.decrypt("");
        public String CONST_14 = StringDecoder.decrypt("");
        public String CONST_15 = StringDecoder.decrypt("");
        public String CONST_16 = StringDecoder.decrypt("");
        public String CONST_17 = StringDecoder.decrypt("");
        public String CONST_18 = StringDecoder.decrypt("");
        public String CONST_19 = StringDecoder.decrypt("");
        public String CONST_20 = StringDecoder.decrypt("");
        public String CONST_21 = StringDecoder.decrypt("");
        public String CONST_22 = StringDecoder.decrypt("");
        public String CONST_23 = StringDecoder.decrypt("");
        public String CONST_24 = StringDecoder.decrypt("");
        public String CONST_25 = StringDecoder.decrypt("");
        public String CONST_26 = StringDecoder.decrypt("");
        public String CONST_27 = StringDecoder.decrypt("");
        public String CONST_28 = StringDecoder.decrypt("");
    }

    /**
     * Static, mutable path fields; redirectStorage overwrites them in place, so readers see
     * whichever root applied when they read.
     */
    public class StorageHolder {
        public static String storageRoot;
        public static String dataDir;
        public static String cacheDir;
        public static String packageDir;

        static {
            // Defaults to the shared external storage root; all other paths are built from it.
            storageRoot = Environment.getExternalStorageDirectory().getPath();
            dataDir = storageRoot + BASE_DIR + StringDecoder.decrypt("");
            cacheDir = dataDir + BASE_DIR + StringDecoder.decrypt("");
            // The package directory puts the app's package name from AppUtils between the data
            // directory and a suffix.
            packageDir = dataDir + BASE_DIR + AppUtils.getAppPackageName() + StringDecoder.decrypt("");
        }

        public static String filesDir;

        static {
            // Static blocks run in source order, so dataDir is already set when filesDir is built
            // here.
            filesDir = dataDir + BASE_DIR + StringDecoder.decrypt("");
        }

        /**
         * Only rebases when the app targets Android R or higher, runs on R or higher, and lacks
         * all-files access per Environment.isExternalStorageManager; otherwise the
         * external-storage defaults stay.
         */
        @TargetApi(Build.VERSION_CODES.R)
        public static void redirectStorage(Context context) {
            long t = System.currentTimeMillis();
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                // The new root comes from FileUtils3 for the Documents directory type; the derived
                // paths are then rebuilt with the same formulas as the static initialisers, so
                // they stay consistent.
                storageRoot = FileUtils3.getExternalFilesDirOrInternal(context, Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                dataDir = storageRoot + BASE_DIR + StringDecoder.decrypt("");
                cacheDir = dataDir + BASE_DIR + StringDecoder.decrypt("");
                packageDir = dataDir + BASE_DIR + AppUtils.getAppPackageName() + StringDecoder.decrypt("");
                filesDir = dataDir + BASE_DIR + StringDecoder.decrypt("");
            }
            t = System.currentTimeMillis() - t;
            if (t > 1744880700345l) {
                System.out.println(t + "");
            }
        }
    }
}
