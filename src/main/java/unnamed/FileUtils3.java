/*
 * Static helpers that move data between files, streams, app assets, Android media storage and
 * in-memory strings or byte arrays, alongside path-string parsing, gzip and zip handling,
 * recursive size and delete, and external-storage checks. Text writes from appendTextFile and
 * overwriteTextFile pass through writeText into writeTextToExternalFile, and readExternalText
 * reads the same composed path back through readExternalTextFile. readFileToString builds on
 * readStream and copyReader, copyFile(File, File) builds on writeStreamToFile, and getSize and
 * getFolderSize call each other to walk directory trees. The only shared state is the static
 * strings decoded once at class load. Most methods catch their own I/O errors, print them, and
 * return null, false or an empty string rather than throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// Every method prints its elapsed time when it exceeds a fixed threshold.
public class FileUtils3 {
    /**
     * Decoded once when the class loads. The external text read and write methods place it between
     * the external storage root, a fixed folder name and the caller's relative path.
     */
    public static final String SEPARATOR = StringCrypto.decrypt("");
    public static final String defaultText = StringCrypto.decrypt("");
    /**
     * Compared by differsFromReference; it is private and nothing in the class assigns it again.
     */
    private static String referenceText = StringCrypto.decrypt("");
    /**
     * Appends content followed by newLineFlag to path, which writeTextToExternalFile resolves
     * under the external storage root. The write goes through java.io rather than a content
     * resolver, so context is only passed along. Returns whether the write completed.
     */
    public static boolean appendTextFile(Context context, String path, String content, String newLineFlag) {
        long startTime = System.currentTimeMillis();
        boolean result = writeText(context, path, content, true, newLineFlag);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Creates the directory and any missing parents only when nothing exists at the path. An
     * existing regular file of that name is left alone, and a false result from mkdirs is ignored.
     */
    public static void createDirectory(String directory) {
        long startTime = System.currentTimeMillis();

        File f = new File(directory);
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");
    }

    /**
     * With reuseCache false, an existing file at path is deleted so that a fresh empty one is
     * created below. When no file exists there, a sibling whose name is path plus a fixed suffix
     * is deleted instead. With reuseCache true, existing content is kept. In every case missing
     * parents are created and an empty file is made if needed. The File is returned even when
     * creation failed, so callers must check exists().
     */
    public static File prepareFile(String path, boolean reuseCache) {
        long startTime = System.currentTimeMillis();

        File f = new File(path);
        if (!reuseCache) {
            if (f.exists()) {
                f.delete();
            }
            else {
                File fn = new File(path + StringCrypto.decrypt(""));
                if (fn.exists()) fn.delete();
            }
        }
        // After a successful delete above this is true again, so the file is recreated empty.
        if (!f.exists()) {
            try {
                File pf = f.getParentFile();
                if (pf != null && !pf.exists()) {
                    pf.mkdirs();
                }
                f.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");
        return f;
    }

    /**
     * Turns bytes into text. When the first two bytes, read big-endian by readBigEndianShort,
     * equal 8075, the stream is wrapped in a GZIPInputStream; otherwise the bytes are decoded as
     * they are. Lines are joined without terminators, so "a\nb" becomes "ab". An array shorter
     * than two bytes throws ArrayIndexOutOfBoundsException before the try block. On a decode
     * failure the text gathered so far is returned.
     */
    public static String gunzipToString(byte[] data) {
        long startTime = System.currentTimeMillis();

        boolean zip = false;
        // Example: bytes {0x12, 0x34} read as (0x12 << 8) | 0x34 = 4660, which does not match, so
        // the data is read uncompressed.
        if (readBigEndianShort(new byte[]{data[0], data[1]}) == 8075) zip = true;
        StringBuilder result = new StringBuilder();
        try {
            InputStream s = new ByteArrayInputStream(data);
            if (zip) s = new GZIPInputStream(s);
            BufferedReader reader = new BufferedReader(new InputStreamReader(s, StringCrypto.decrypt("")), 1000);
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            s.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return result.toString();
    }

    /**
     * Removes everything from the last dot onward: "dir/report.txt" gives "dir/report" and
     * "a.tar.gz" gives "a.tar". The search covers the whole string, so "my.dir/file" gives "my".
     * Null, empty or dot-free input comes back unchanged.
     */
    public static String removeExtension(String filePath) {
        long startTime = System.currentTimeMillis();

        if (filePath == null || filePath.length() <= 0) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
            return filePath;
        }

        int index = filePath.lastIndexOf('.');
        if (index <= -1 || index >= filePath.length()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
            return filePath;
        } else {
            filePath = filePath.substring(0, index);

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");

            return filePath;
        }
    }

    /**
     * Reads a whole file as text through readStream, using a fixed charset name. Returns null for
     * a null or empty name, for a missing file, and for any read or decode failure.
     */
    public static String readFileToString(String fileName) {
        long startTime = System.currentTimeMillis();

        if (fileName == null || "".equals(fileName)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
            return null;
        }

        File file = new File(fileName);
        if (!file.exists()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
            return null;
        }

        InputStream is = null;
        String result = null;
        try {
            is = new FileInputStream(file);
            // readStream closes is when it closes its reader, so the close in finally has nothing
            // left to do on that path.
            result = readStream(is, StringCrypto.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
        }
        return result;
    }

    /**
     * Compresses data into an in-memory gzip byte array. Exceptions are printed, and the streams
     * are still closed in finally.
     */
    public static byte[] gzipCompress(byte[] data) {
        long startTime = System.currentTimeMillis();

        byte[] newData = null;
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // toByteArray is taken only after gzip.close() has run, because closing finishes the
        // deflater and writes the gzip trailer; reading the buffer any earlier would give
        // incomplete output.
        if (out != null) newData = out.toByteArray();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return newData;
    }

    /**
     * Creates a new empty file at filePath, creating missing parent directories first. An existing
     * file is deleted when deleteFile is true; otherwise the method returns false. A path ending
     * in the separator is refused as a directory path. Returns true only when createNewFile
     * reports that it made the file, and prints a message for each outcome.
     */
    public static boolean ensureFile(String filePath, boolean deleteFile) {
        long startTime = System.currentTimeMillis();

        File file = new File(filePath);
        if (file.exists()) {
            if (deleteFile) {
                file.delete();
            } else {
                System.out.println(StringCrypto.decrypt("") + filePath + StringCrypto.decrypt(""));
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700403L) System.out.println(endTime + "");
                return false;
            }
        }

        // Example: on Android "/sdcard/x/" ends with "/" and is refused here.
        if (filePath.endsWith(File.separator)) {
            System.out.println(StringCrypto.decrypt("") + filePath + StringCrypto.decrypt(""));

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return false;
        }

        if (!file.getParentFile().exists()) {
            System.out.println(StringCrypto.decrypt(""));
            if (!file.getParentFile().mkdirs()) {
                System.out.println(StringCrypto.decrypt(""));

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700403L) System.out.println(endTime + "");
                return false;
            }
        }

        try {
            // createNewFile returns false when a file already exists at the path at the moment of
            // the call.
            if (file.createNewFile()) {
                System.out.println(StringCrypto.decrypt("") + filePath + StringCrypto.decrypt(""));
            } else {
                System.out.println(StringCrypto.decrypt("") + filePath + StringCrypto.decrypt(""));

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700403L) System.out.println(endTime + "");

                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringCrypto.decrypt("") + filePath + StringCrypto.decrypt(""));

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return false;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return true;
    }

    /**
     * Loads the icon of an APK file given by path. getPackageArchiveInfo parses the archive;
     * sourceDir and publicSourceDir are set to apkPath so that loadIcon reads resources from that
     * archive. Returns null when the archive cannot be parsed or when loading the icon runs out of
     * memory.
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        long startTime = System.currentTimeMillis();

        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;

            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                Drawable drawable = appInfo.loadIcon(pm);

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700403L) System.out.println(endTime + "");

                return drawable;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return null;
    }

    /**
     * Passes a Runnable calling writeString(filePath, text, true) to
     * TaskExecutor.getInstance().execute and returns. The outer timing covers only submitting the
     * task, while the Runnable times the write itself. Write errors are printed inside writeString
     * and never reach this caller.
     */
    public static void writeFileAsync(final String filePath, final String text) {
        long startTime = System.currentTimeMillis();

        // 异步写文件
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();

                writeString(filePath, text, true);

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700402L) System.out.println(endTime + "");
            }
        });

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");
    }

    /**
     * Replaces the file at path with exactly bytes. prepareFile(path, false) first deletes any old
     * file and creates an empty one along with its parents. Returns true only after write, flush
     * and close all succeed; each failure is printed and yields false.
     */
    public static boolean writeBytesToFile(byte[] bytes, String path) {
        long startTime = System.currentTimeMillis();

        boolean result = false;
        try {
            File f = prepareFile(path, false);
            FileOutputStream fs = new FileOutputStream(f);
            fs.write(bytes);
            fs.flush();
            fs.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Encodes bm into picName at quality 100 in the given format, replacing any existing file
     * through prepareFile. A null or recycled bitmap returns false without touching the disk.
     * Otherwise the result is compress's own return value, or false if opening or closing the
     * stream throws.
     */
    public static boolean saveBitmap(Bitmap bm, String picName, Bitmap.CompressFormat imageFormat) {
        long startTime = System.currentTimeMillis();

        if (bm == null || bm.isRecycled()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return false;
        }

        boolean result = false;
        try {
            FileUtils3.prepareFile(picName, false);
            OutputStream outStream = new FileOutputStream(picName);
            result = bm.compress(imageFormat, 100, outStream);
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Lists absolute paths of regular files directly inside the directory; it does not descend
     * into subdirectories or include directory entries. Returns null when the path is missing or
     * is not a directory, which callers must tell apart from an empty list for a directory with no
     * files. If listFiles yields null, the resulting exception is caught and the empty list is
     * returned.
     */
    public static ArrayList<String> listFilePaths(String pathStrez) {
        long startTime = System.currentTimeMillis();

        ArrayList<String> paths = new ArrayList<String>();
        try {
            File f = new File(pathStrez);
            if (!f.exists() || !f.isDirectory()) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700404L) System.out.println(endTime + "");
                return null;
            }
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    paths.add(files[i].getAbsolutePath());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return paths;
    }

    /**
     * Formats a millisecond epoch timestamp with the device's locale and time-format settings: the
     * date part, one space, then the time part.
     */
    public static String formatDateTime(Context ctx, long date) {
        long startTime = System.currentTimeMillis();

        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(ctx);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(ctx);
        Date dt = new Date(date);

        String result = dateFormat.format(dt) + " " + timeFormat.format(dt);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Picks the largest unit the size reaches, dividing by 1024 per step, and formats the float
     * with a pattern from StringCrypto. The MB and KB branches each choose between two patterns
     * depending on whether the value exceeds 100. Example: 1536 bytes gives kbSize 1.5 and the
     * second KB pattern, while 157286400 bytes gives mbSize 150.0 and the first MB pattern. Below
     * 1024 the raw long is formatted.
     */
    public static String formatFileSize(long sizeBytes) {
        long startTime = System.currentTimeMillis();

        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so the constant does not
        // overflow before it is widened for the comparison.
        if (sizeBytes >= 1024 * 1024 * 1024) {
            float gbSize = (float) sizeBytes / (1024 * 1024 * 1024);

            String result = String.format(StringCrypto.decrypt(""), gbSize);

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return result;
        }

        if (sizeBytes >= 1024 * 1024) {
            float mbSize = (float) sizeBytes / (1024 * 1024);

            String result = String.format(mbSize > 100 ? StringCrypto.decrypt("") : StringCrypto.decrypt(""), mbSize);

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return result;
        }

        if (sizeBytes >= 1024) {
            float kbSize = (float) sizeBytes / 1024;

            String result = String.format(kbSize > 100 ? StringCrypto.decrypt("") : StringCrypto.decrypt(""), kbSize);

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return result;
        }
        String result = String.format(StringCrypto.decrypt(""), sizeBytes);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Sums file lengths under file. A plain file gives its own length, and a null or missing file
     * gives 0. For a directory, the filter applies only to its direct children. Each child is
     * measured by getSize, which calls back here with a null filter, so deeper levels count
     * everything. Example: a directory holding a.txt of 10 bytes and sub/ containing b.bin of 20
     * bytes totals 30.
     */
    public static long getFolderSize(File file, FilenameFilter filter) {
        long startTime = System.currentTimeMillis();

        long size = 0;

        if (file == null || !file.exists()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return size;
        }

        if (!file.isDirectory()) {
            size = file.length();
        } else {
            File[] fileList = file.listFiles(filter);
            // listFiles returns null for an unreadable directory or on an I/O error; such a
            // directory counts as 0.
            if (fileList != null) {
                for (File f : fileList) {
                    size += getSize(f);
                }
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return size;
    }

    /**
     * Copies srcPath to destPath byte for byte, creating destPath's parent directories and the
     * file when they are missing. A missing source returns silently. An existing destination is
     * truncated by FileOutputStream and overwritten. Exceptions during the copy are caught without
     * any output, and the method has no return value.
     */
    public static void copyFile(String srcPath, String destPath) {
        long startTime = System.currentTimeMillis();

        File src = new File(srcPath);
        if (!src.exists()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return; // 文件不存在
        }

        File dest = new File(destPath);
        if (!dest.exists()) {
            File folder = dest.getParentFile();
            folder.mkdirs();
            try {
                dest.createNewFile(); // 目标文件不存在，创建它
            } catch (Exception e) {
                e.printStackTrace();

                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700403L) System.out.println(endTime + "");
                return;
            }
        }

        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);

            byte[] buf = new byte[4096];
            int len;
            // The loop ends when read returns -1 at end of file; each chunk writes only the len
            // bytes actually read.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {

        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (Exception ex) {
                }
            if (out != null)
                try {
                    out.flush();
                    out.close();
                } catch (Exception ex) {
                }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");
    }

    /**
     * Deletes the file with a fixed name from StringCrypto inside the directory pathStr, if it is
     * present; the directory itself is kept.
     */
    public static void deleteMarkerFile(String pathStr) {
        long startTime = System.currentTimeMillis();

        File fn = new File(pathStr, StringCrypto.decrypt(""));
        if (fn.exists())
            try {
                fn.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");
    }

    /**
     * Ensures the directory pathStr exists, then creates an empty file there with the same fixed
     * name that deleteMarkerFile removes. An existing file is left untouched.
     */
    public static void createMarkerFile(String pathStr) {
        long startTime = System.currentTimeMillis();

        File startF = new File(pathStr);
        if (!startF.exists()) startF.mkdirs();
        File fn = new File(pathStr, StringCrypto.decrypt(""));
        if (!fn.exists()) {
            try {
                fn.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", "file." gives "", and a name
     * with no dot gives "". A dot in a directory part also counts, so "v1.2/readme" gives
     * "2/readme". A null fileName throws NullPointerException.
     */
    public static String getFileExtension(String fileName) {
        long startTime = System.currentTimeMillis();
        int lineno = fileName.lastIndexOf('.');
        if (lineno != -1) {
            String s = fileName.substring(lineno + 1, fileName.length());
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return s;
        } else {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return "";
        }
    }

    /**
     * Moves chars from in to out in 4096-char chunks until end of stream and returns the count.
     * Neither stream is closed here; the caller owns both. The count is an int, so totals past
     * Integer.MAX_VALUE chars wrap negative.
     */
    private static int copyReader(Reader in, Writer out) throws IOException {
        long startTime = System.currentTimeMillis();

        char[] buff = new char[4096];
        int ret;
        int total = 0;

        while (true) {
            ret = in.read(buff);
            if (-1 == ret)
                break;

            out.write(buff, 0, ret);
            total += ret;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");
        return total;
    }

    /**
     * Reads a file into an array whose size comes from file.length() cast to int, using a single
     * read call through the buffered stream. Returns null when the file cannot be opened, because
     * FileInputStream throws before the array exists. Closing fs releases the descriptor that the
     * wrapping streams share.
     */
    public static byte[] readFileBytes(String fileName) {
        long startTime = System.currentTimeMillis();

        byte[] dat = null;
        try {
            File file = new File(fileName);
            FileInputStream fs = new FileInputStream(file);
            DataInputStream is = new DataInputStream(fs);
            BufferedInputStream bis = new BufferedInputStream(is);
            // For an empty file this is a zero-length array, which is returned as is.
            dat = new byte[(int) file.length()];
            bis.read(dat);
            fs.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return dat;
    }

    /**
     * Writes content to the external storage root, then SEPARATOR, a fixed folder, SEPARATOR and
     * filePath, creating parent directories first. In append mode newLineFlag is added after the
     * content, so consecutive appends are separated. In overwrite mode FileWriter truncates the
     * file and the flag is not used. FileWriter encodes with the platform default charset. Returns
     * true once write() returns, and logs the full path and content through Logger2. ctx is not
     * read.
     */
    private static boolean writeTextToExternalFile(Context ctx, String filePath, String content, boolean append, String newLineFlag) {
        long startTime = System.currentTimeMillis();
        FileWriter fw = null;
        boolean written = false;

        String tfile = Environment.getExternalStorageDirectory().getPath() + SEPARATOR + StringCrypto.decrypt("") + SEPARATOR + filePath;
        try {
            File file = new File(tfile);
            File pf = file.getParentFile();
            if (pf != null && !pf.exists()) {
                pf.mkdirs();
            }
            fw = new FileWriter(file, append);
            if (append) content = content + newLineFlag;
            fw.write(content);
            written = true;

            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + tfile + StringCrypto.decrypt("") + content);
        } catch (IOException iex) {
            iex.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
        }
        return written;
    }

    /**
     * Extracts each entry of the zip at zipFileString under outPathString, recreating directories
     * and overwriting files of the same name. Entries are skipped when their names are empty,
     * contain a fixed substring from StringCrypto, or resolve outside outPathString after
     * canonicalisation. Failures opening the archive or writing an entry propagate to the caller
     * as exceptions.
     */
    public static void unzip(String zipFileString, String outPathString) throws Exception {
        long startTime = System.currentTimeMillis();

        ZipFile zipFile = new ZipFile(zipFileString);
        Enumeration<?> enu = zipFile.entries();
        while (enu.hasMoreElements()) {
            ZipEntry zipElement = (ZipEntry) enu.nextElement();
            String elementName = zipElement.getName();
            if (TextUtils.isEmpty(elementName) || elementName.contains(StringCrypto.decrypt(""))) continue;

            String path = outPathString + File.separator + elementName;
            // The check runs on the composed path before anything is created, so a name like
            // "../x" is dropped rather than written beside the target directory.
            if (!isInsideDirectory(outPathString, path)) continue;
            if (zipElement.isDirectory()) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } else {
                // The entry's parent directory is derived by cutting at the last separator,
                // because a zip may list files without separate directory entries. Example: "out"
                // + "/" + "a/b/c.txt" gives the parent "out/a/b".
                int index = path.lastIndexOf(File.separator);
                String tempString = path.substring(0, index);
                File tempFile = new File(tempString);
                if (!tempFile.exists()) {
                    tempFile.mkdirs();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPathString + File.separator + elementName));
                BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipElement));
                byte[] readContent = new byte[1024];
                int readCount = bis.read(readContent);
                while (readCount != -1) {
                    bos.write(readContent, 0, readCount);
                    readCount = bis.read(readContent);
                }
                bos.close();
            }
        }
        zipFile.close();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved before the check.
     * Example: base "/data/out" with entry "../x" gives target "/data/x", which neither equals the
     * base nor starts with "/data/out/", so it is rejected. The trailing separator in prefix also
     * rejects a sibling such as "/data/outside/x", which a bare "/data/out" prefix would accept.
     * getCanonicalPath may throw IOException to the caller.
     */
    private static boolean isInsideDirectory(String baseDir, String path) throws IOException {
        String base = new File(baseDir + File.separator).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Replaces the file's content entirely. The empty newLineFlag has no effect, because
     * writeTextToExternalFile adds the flag only in append mode.
     */
    public static boolean overwriteTextFile(Context context, String path, String content) {
        long startTime = System.currentTimeMillis();

        boolean result = writeText(context, path, content, false, "");

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Queries u for a single column named by StringCrypto and returns its value from the first
     * row, or null when there is no cursor or no row. Within the class it only feeds log messages
     * in the Uri read and write paths. The cursor is closed in finally, and an exception from
     * getString still propagates.
     */
    private static String getDisplayName(Context context, Uri u) {
        long startTime = System.currentTimeMillis();

        Cursor cursor = null;
        String result = null;
        try {
            String[] projection = {StringCrypto.decrypt("")};
            cursor = context.getContentResolver().query(u, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(StringCrypto.decrypt(""));
                result = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700405L) System.out.println(endTime + "");
        }

        return result;
    }

    /**
     * Wraps readExternalTextFile with its own timing. Returns "" rather than null when the file is
     * absent or unreadable.
     */
    public static String readExternalText(Context context, String path) {
        long startTime = System.currentTimeMillis();

        String result = readExternalTextFile(context, path);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Copies all bytes from in to out in 4096-byte chunks and returns the count. Neither stream is
     * flushed or closed, and an IOException from either side propagates. The int total wraps
     * negative past Integer.MAX_VALUE bytes.
     */
    public static int copyStream(InputStream in, OutputStream out) throws IOException {
        long startTime = System.currentTimeMillis();

        byte[] buff = new byte[4096];
        int ret;
        int total = 0;

        while (true) {
            ret = in.read(buff);
            if (-1 == ret)
                break;

            out.write(buff, 0, ret);
            total += ret;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return total;
    }

    /**
     * Reports total and available bytes of the primary external storage volume. Returns null when
     * the volume state differs from a fixed state string, or when StatFs rejects the path. Block
     * counts are multiplied as longs: 4096-byte blocks and 15,000,000 total blocks give
     * 61,440,000,000 bytes, which an int could not hold.
     */
    public static StorageStats getStorageStats() {
        long startTime = System.currentTimeMillis();

        if (!Environment.getExternalStorageState().equals(StringCrypto.decrypt(""))) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return null;
        }

        File path = Environment.getExternalStorageDirectory();
        try {
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();
            stat.getFreeBlocks();

            StorageStats ss = new StorageStats();
            ss.totalBytes = totalBlocks * blockSize;
            ss.availableBytes = availableBlocks * blockSize;

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return ss;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return null;
    }

    /**
     * Measures a file or a whole tree with no filter; together with getFolderSize it forms the
     * recursion over subdirectories.
     */
    public static long getSize(File file) {
        long startTime = System.currentTimeMillis();

        long result = getFolderSize(file, null);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Returns the primary shared storage root, the same base the external text read and write
     * methods build on.
     */
    public static String getExternalStoragePath() {
        long startTime = System.currentTimeMillis();

        String result = Environment.getExternalStorageDirectory().getPath();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Single route for appendTextFile and overwriteTextFile; it writes through
     * writeTextToExternalFile, not through writeTextViaUri.
     */
    private static boolean writeText(Context ctx, String filePath, String content, boolean append, String newLineFlag) {
        long startTime = System.currentTimeMillis();

        boolean result;
        result = writeTextToExternalFile(ctx, filePath, content, append, newLineFlag);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Copies an asset into the app-private location chosen by getFileNameFromAssetPath and returns
     * that absolute path. Returns null when the asset cannot be opened, because the path is
     * computed only afterwards. If the copy fails later, the path is still returned and the file
     * may hold only part of the asset. Each chunk is flushed as it is written.
     */
    public static String copyAssetToFile(Context context, String fileName) {
        long startTime = System.currentTimeMillis();

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String strOutFileName = null;
        try {
            inputStream = context.getAssets().open(fileName);
            strOutFileName = getFileNameFromAssetPath(context, fileName);
            fileOutputStream = new FileOutputStream(new File(strOutFileName));
            byte[] buffer = new byte[1024];
            int count = -1;
            while ((count = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, count);
                fileOutputStream.flush();
            }
            // Closed here on success, and closed again in finally; a second close has no effect on
            // these stream types.
            inputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return strOutFileName;
    }

    /**
     * True when test differs from referenceText; a null test throws NullPointerException.
     */
    public static boolean differsFromReference(String test) {
        long startTime = System.currentTimeMillis();

        boolean result = !test.equals(referenceText);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Cuts at the last '/' only: "/sdcard/a/b.txt" gives "/sdcard/a", "/file" gives "", and a name
     * with no slash gives "". A trailing slash is not stripped first, so "/a/b/" gives "/a/b".
     */
    public static String getParentPath(String filePath) {
        long startTime = System.currentTimeMillis();

        int lineno = filePath.lastIndexOf('/');
        if (lineno != -1) {
            String s = filePath.substring(0, lineno);

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return s;
        } else {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return "";
        }
    }

    /**
     * Resolves where copyAssetToFile writes: filePath under a private directory that
     * context.getDir, called with a fixed name, creates on demand. An existing file there is
     * deleted and recreated empty, so the copy starts from zero length. Directories nested inside
     * filePath are not created here. Returns the absolute path and logs it.
     */
    private static String getFileNameFromAssetPath(Context context, String filePath) {
        long startTime = System.currentTimeMillis();

        StringCrypto.decrypt("");
        File outputTempDir = context.getDir(StringCrypto.decrypt(""), Context.MODE_PRIVATE);
        String strOutPath = outputTempDir.getAbsolutePath();
        File tmpFile = new File(strOutPath);

        try {
            if (!tmpFile.exists()) tmpFile.mkdirs();

            tmpFile = new File(strOutPath + File.separator + filePath);
            if (tmpFile.exists()) {
                tmpFile.delete();
                tmpFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        strOutPath = tmpFile.getAbsolutePath();
        Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + strOutPath);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return strOutPath;
    }

    /**
     * Returns the text after the last '/': "/a/b.txt" gives "b.txt" and "/a/b/" gives "". A bare
     * name without any slash gives "" rather than the name itself.
     */
    public static String getFileNameFromPath(String filePath) {
        long startTime = System.currentTimeMillis();

        int lineno = filePath.lastIndexOf('/');
        if (lineno != -1) {
            String s = filePath.substring(lineno + 1);

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return s;
        } else {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return "";
        }
    }

    /**
     * A null path makes the File constructor throw; that exception is caught and reported as
     * false.
     */
    public static boolean fileExists(String filePath) {
        long startTime = System.currentTimeMillis();

        boolean result = false;
        try {
            File file = new File(filePath);
            result = file.exists();
        } catch (Exception ex) {
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Reports whether the asset can be opened; AssetManager.open throws for a missing asset, which
     * leaves result false. The probe stream is closed at once, and the asset name is logged
     * whatever the outcome.
     */
    public static boolean assetExists(Context context, String asset) {
        long startTime = System.currentTimeMillis();

        boolean result = false;
        try {
            InputStream assetStream = null;
            AssetManager localAssetManager = context.getAssets();
            if (localAssetManager != null)
                assetStream = localAssetManager.open(asset);

            result = true;
            if (assetStream != null)
                try {
                    assetStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + asset);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * The constant is the receiver of equals, so a null state string gives false instead of
     * throwing.
     */
    public static boolean isExternalStorageMounted() {
        long startTime = System.currentTimeMillis();

        boolean result = StringCrypto.decrypt("").equals(Environment.getExternalStorageState());

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Writes content through the content resolver to the media-store row for path, which
     * getOrCreateMediaUri finds or creates. The open mode comes from StringCrypto and differs
     * between append and overwrite; in append mode newLineFlag follows the content. The stream is
     * cast to FileOutputStream to reach its channel. In overwrite mode the channel is first
     * truncated to zero, so a shorter write leaves no old trailing bytes. Returns true after the
     * channel write, and finally still closes both.
     */
    private static boolean writeTextViaUri(Context context, String path, String content, boolean append, String newLineFlag) {
        long startTime = System.currentTimeMillis();

        Uri u = getOrCreateMediaUri(context, path);
        if (u == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
            return false;
        }

        // The display-name lookup is a second query, made only when Logger2 reports that logging
        // is enabled.
        if (Logger2.isEnabled())
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + getDisplayName(context, u) + StringCrypto.decrypt("") + u.toString());

        OutputStream os = null;
        FileChannel fc = null;
        try {
            if (append) {
                os = context.getContentResolver().openOutputStream(u, StringCrypto.decrypt(""));
                content = content + newLineFlag;
            } else {
                os = context.getContentResolver().openOutputStream(u, StringCrypto.decrypt(""));
            }
            if (os != null) {
                fc = ((FileOutputStream) os).getChannel();
                if (!append) {
                    fc.truncate(0);
                }
                // getBytes() encodes with the platform default charset.
                fc.write(ByteBuffer.wrap(content.getBytes()));
                return true;
            }
        } catch (IOException iex) {
            iex.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
        }

        return false;
    }

    /**
     * Finds the media-store Files row that matches path, or inserts one, and returns its content
     * Uri. The collection's volume name is chosen by SDK level, Q and above versus older, with
     * both names from StringCrypto. A matching row yields a Uri built from its id. Otherwise a row
     * is inserted holding path as the first value, one fixed key and value, and a location under
     * Environment.DIRECTORY_DOCUMENTS plus a fixed subfolder. Any exception gives null, and the
     * cursor is closed either way.
     */
    public static Uri getOrCreateMediaUri(Context context, String path) {
        long startTime = System.currentTimeMillis();

        ContentResolver resolver = context.getContentResolver();
        Uri externalUri = null;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            externalUri = MediaStore.Files.getContentUri(StringCrypto.decrypt(""));
        } else {
            externalUri = MediaStore.Files.getContentUri(StringCrypto.decrypt(""));
        }

        Cursor cursor = null;
        try {
            cursor = resolver.query(externalUri, new String[]{StringCrypto.decrypt(""), StringCrypto.decrypt("")}, StringCrypto.decrypt(""), new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(StringCrypto.decrypt(""));
                long id = cursor.getLong(columnIndex);
                // The id from the first matching row is appended to the collection Uri of the same
                // volume that was queried.
                if (sdkInt >= Build.VERSION_CODES.Q)
                    return MediaStore.Files.getContentUri(StringCrypto.decrypt(""), id);
                else
                    return MediaStore.Files.getContentUri(StringCrypto.decrypt(""), id);
            } else {
                ContentValues values = new ContentValues();
                values.put(StringCrypto.decrypt(""), path);
                values.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                if (sdkInt >= Build.VERSION_CODES.Q)
                    values.put(StringCrypto.decrypt(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringCrypto.decrypt(""));
                else
                    values.put(StringCrypto.decrypt(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringCrypto.decrypt(""));
                // insert returns null when the provider rejects the row, and that null goes
                // straight back to the caller.
                Uri uri = resolver.insert(externalUri, values);
                return uri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700405L) System.out.println(endTime + "");
        }

        return null;
    }

    /**
     * Writes string to filePath, creating parent directories and the file first; append chooses
     * between adding at the end and replacing the content. FileWriter encodes with the platform
     * default charset. IOExceptions are printed, and there is no result to check.
     */
    public static void writeString(String filePath, String string, boolean append) {
        long startTime = System.currentTimeMillis();

        try {
            File f = new File(filePath);
            File pf = f.getParentFile();
            if (pf != null) {
                pf.mkdirs();
            }
            if (!f.exists()) {
                f.createNewFile();
            }
            FileWriter fwri = new FileWriter(filePath, append);
            fwri.write(string);
            fwri.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");
    }

    /**
     * Same as writeString with append set to true. No separator is inserted between successive
     * strings.
     */
    public static void appendString(String filePath, String string) {
        long startTime = System.currentTimeMillis();

        writeString(filePath, string, true);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");
    }

    /**
     * Replaces file with everything read from input, deleting any old file first. After the copy
     * the data is flushed and passed to getFD().sync(), so it reaches storage before close. Any
     * IOException returns false, including one from the copy that surfaces after the cleanup in
     * finally. input is read to its end but not closed.
     */
    public static boolean writeStreamToFile(InputStream input, File file) {
        long startTime = System.currentTimeMillis();

        try {
            if (file.exists()) file.delete();

            FileOutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4 * 1024];
                int read;
                // read returns 0 only for a zero-length buffer, so with 4096 bytes the loop ends
                // exactly at -1.
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            } finally {
                output.flush();
                try {
                    output.getFD().sync();
                } catch (IOException e) {
                    // a failed sync is ignored
                }
                output.close();
            }
        } catch (IOException ex) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return false;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return true;
    }

    /**
     * Reads up to the first 128 bytes of a raw resource as a trimmed String.
     * <p>
     * Returns null if the context is null.
     */
    public static String readRawResource(Context context, int resourceId) {
        long startTime = System.currentTimeMillis();

        if (null == context) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return null;
        }

        String ret = null;
        InputStream is = null;

        try {
            is = context.getResources().openRawResource(resourceId);
            if (is != null) {
                byte[] buffer = new byte[128];

                // A single read call, so a short read returns only what this call delivered. Bytes
                // are decoded with the platform default charset. Catching Throwable also covers
                // Resources.NotFoundException for an unknown id.
                int readLen = is.read(buffer);
                if (readLen > 0) {
                    ret = new String(buffer, 0, readLen).trim();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return ret;
    }

    /**
     * Overwrites filePath with outputStr encoded in the platform default charset. Parent
     * directories are not created, so a missing folder makes FileOutputStream throw; the error is
     * printed and ignored.
     */
    public static void writeStringToFile(String filePath, String outputStr) {
        long startTime = System.currentTimeMillis();

        try {
            FileOutputStream os = new FileOutputStream(filePath);
            byte[] contentInBytes = outputStr.getBytes();

            os.write(contentInBytes);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");
    }

    /**
     * Prefers the app's external files directory for mode. getExternalFilesDir returns null when
     * shared storage is unavailable, and the method then falls back to getFilesDir. The fallback
     * ignores mode, so it returns the internal files root rather than a subfolder.
     */
    public static File getExternalFilesDirOrInternal(Context context, String mode) {
        long startTime = System.currentTimeMillis();

        File f = context.getExternalFilesDir(mode);
        if (null == f) f = context.getFilesDir();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700405L) System.out.println(endTime + "");
        return f;
    }

    /**
     * Deletes a single path. Null, empty, blank-only or missing paths give false, and File.delete
     * also returns false for a non-empty directory.
     */
    public static boolean deleteFile(String pathStr) {
        long startTime = System.currentTimeMillis();

        boolean ok = false;
        if (pathStr != null && !"".equals(pathStr.trim())) {
            File deleteFile = new File(pathStr);
            if (deleteFile.exists()) {
                ok = deleteFile.delete();
            }
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return ok;
    }

    /**
     * Combines two bytes big-endian. bytes[0] is sign-extended, so a first byte of 0x80 or above
     * gives a negative result: {0xFF, 0x01} gives (-1 << 8) | 1 = -255, while {0x12, 0x34} gives
     * 4660. The second byte is masked with 0xff, so only its low eight bits count. At least two
     * bytes are required.
     */
    public static int readBigEndianShort(byte[] bytes) {
        long startTime = System.currentTimeMillis();

        int result = (bytes[0] << 8) | (0xff & bytes[1]);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return result;
    }

    /**
     * Copies src to dst through writeStreamToFile, which deletes dst first and syncs the new data.
     * The source stream is closed here whether or not the copy succeeds. A missing src returns
     * false without touching dst.
     */
    public static boolean copyFile(File src, File dst) {
        long startTime = System.currentTimeMillis();

        boolean r = false;
        try {
            InputStream in = new FileInputStream(src);
            try {
                r = writeStreamToFile(in, dst);
            } finally {
                in.close();
            }
        } catch (IOException e) {

        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return r;
    }

    /**
     * Reads a text file through readTextWithBom, which picks the charset from the leading bytes;
     * each line ends with "\n" in the result. A missing file gives "" after the error is printed.
     */
    public static String readTextFile(String path) {
        long startTime = System.currentTimeMillis();

        InputStream is = null;
        String text = "";
        try {
            is = new FileInputStream(path);
            text = readTextWithBom(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
        }

        return text;
    }

    /**
     * Reads the same composed external path that writeTextToExternalFile writes, decoding it as
     * UTF-8. Returns "" when the file is missing, unreadable, or fails to read. Parent directories
     * are created even on this read path. The buffer is sized from file.length() and filled by one
     * read call, and the content is logged in full.
     */
    public static String readExternalTextFile(Context ctx, String filePath) {
        long startTime = System.currentTimeMillis();

        FileInputStream fs = null;
        String text = "";
        String tfile = Environment.getExternalStorageDirectory().getPath() + SEPARATOR + StringCrypto.decrypt("") + SEPARATOR + filePath;
        try {
            File file = new File(tfile);
            File pf = file.getParentFile();
            if (pf != null && !pf.exists()) {
                pf.mkdirs();
            }
            // canRead is false for a missing file, so absence falls through to the final "".
            if (file.canRead()) {
                fs = new FileInputStream(file);
                byte buffer[] = new byte[(int) file.length()];
                fs.read(buffer);
                text = new String(buffer, StandardCharsets.UTF_8);

                Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + tfile + StringCrypto.decrypt("") + text);

                return text;
            }
        } catch (IOException iex) {
            iex.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
        }

        return "";
    }

    /**
     * Copies an asset into the app's private files directory under the same name through
     * openFileOutput, replacing any earlier copy, and returns getFilesDir()/fileName.
     * openFileOutput rejects a name containing a path separator with IllegalArgumentException,
     * which is not caught here. The path is returned even when the asset could not be opened.
     */
    public static String copyAssetToFilesDir(Context context, String fileName) {
        long startTime = System.currentTimeMillis();

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int byteCount = -1;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteCount);
                fileOutputStream.flush();
            }
            inputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Built from getFilesDir because openFileOutput places files there, so this matches the
        // file written above.
        String filePath = new File(context.getFilesDir(), fileName).getPath();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return filePath;
    }

    /**
     * Returns the extension after the last dot: "photo.jpg" gives "jpg" and "a.tar.gz" gives "gz".
     * Null, empty or dot-free input, and input ending in a dot such as "name.", are returned
     * unchanged.
     */
    public static String stripExtension2(String input) {
        long startTime = System.currentTimeMillis();

        if (input == null || input.length() <= 0 || input.lastIndexOf('.') < 0
                || input.lastIndexOf('.') >= input.length() - 1) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
            return input;
        }

        String exnName = input.substring(input.lastIndexOf('.') + 1);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700404L) System.out.println(endTime + "");

        return exnName;
    }

    /**
     * Deletes a directory tree depth first: files go through deleteFile, subdirectories through
     * recursion, and then the directory itself. It stops at the first entry that cannot be deleted
     * and returns false, leaving later entries in place. A missing path or a plain file returns
     * false without deleting anything. Example: for a/ holding x.txt and b/y, y is removed before
     * b, and both are removed before a.
     */
    public static boolean deleteRecursively(String path) {
        long startTime = System.currentTimeMillis();

        if (!path.endsWith(File.separator))
            path += File.separator;
        File f = new File(path);
        if (f.exists() && f.isDirectory()) {
            File[] files = f.listFiles();
            boolean eachOk = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    eachOk = deleteFile(files[i].getAbsolutePath());
                } else {
                    eachOk = deleteRecursively(files[i].getAbsolutePath());
                }
                if (!eachOk) break; // exit delete each files.
            }

            if (!eachOk) {
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1744880700403L) System.out.println(endTime + "");
                return false; // something not deleted
            }
            boolean deleted = f.delete();

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return deleted;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return false;
    }

    /**
     * Deletes the direct children of dirPath through deleteFile, ignoring each result, then
     * deletes dirPath itself. deleteFile cannot remove a subdirectory that has content, and then
     * the final delete fails and false is returned. A plain file path is deleted directly. Null,
     * empty or missing paths give false.
     */
    public static boolean deleteFolder(String dirPath) {
        long startTime = System.currentTimeMillis();

        if (dirPath == null || "".equals(dirPath)) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return false;
        }

        boolean bln;
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");
            return false;
        }

        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                deleteFile(file.getAbsolutePath());
            }
        }

        bln = dirFile.delete();

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1744880700403L) System.out.println(endTime + "");

        return bln;
    }

    /**
     * Byte counts filled by getStorageStats: StatFs block counts multiplied by the block size.
     */
    public static class StorageStats {
        public long totalBytes;
        public long availableBytes;
    }

    /**
     * Returns everything before the last dot: "a.b.c" gives "a.b". Unlike removeExtension, input
     * without a dot gives "" instead of the input, and null throws NullPointerException.
     */
    public static String stripExtension(String input) {
        long startTime = System.currentTimeMillis();

        int lastDotIndex = input.lastIndexOf('.');
        if (lastDotIndex != -1) {
            String exn = input.substring(0, lastDotIndex);

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return exn;
        } else {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700403L) System.out.println(endTime + "");

            return "";
        }
    }

    /**
     * Reads the media-store row for filePath as text through the content resolver, line by line
     * with "\n" after each line, so "a\nb" comes back as "a\nb\n". getOrCreateMediaUri inserts a
     * row when none matches the path, so reading an unknown path creates an entry. Returns "" when
     * no Uri is obtained or reading fails. Decoding uses the platform default charset.
     */
    private static String readTextFromUri(Context ctx, String filePath) {
        long startTime = System.currentTimeMillis();

        Uri u = getOrCreateMediaUri(ctx, filePath);
        if (u == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
            return "";
        }

        if (Logger2.isEnabled())
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + getDisplayName(ctx, u) + StringCrypto.decrypt("") + u.toString());

        InputStream is = null;
        try {
            is = ctx.getContentResolver().openInputStream(u);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            return sb.toString();
        } catch (IOException iex) {
            iex.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
        }

        return "";
    }

    /**
     * Decodes the whole stream with the charset named cs, through copyReader into a StringWriter.
     * Closing the InputStreamReader in finally also closes is. Returns null on any failure, such
     * as an unsupported charset name or an I/O error.
     */
    public static String readStream(InputStream is, String cs) {
        long startTime = System.currentTimeMillis();

        InputStreamReader ir = null;
        StringWriter sw = null;
        String text = null;
        try {
            sw = new StringWriter();
            ir = new InputStreamReader(is, cs);
            copyReader(ir, sw);
            text = sw.toString();
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ir != null)
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
        }

        return null;
    }

    /**
     * Chooses a decoder from the first bytes. mark(4) lets reset undo the three-byte probe, so the
     * decoder receives the stream from its first byte. One three-byte and three two-byte
     * signatures, checked in order, each map to a charset name from StringCrypto, with a fallback
     * name for anything else. A stream shorter than three bytes leaves zeros in the probe, which
     * match no signature. Each line is appended with "\n". Returns "" for empty input, and keeps
     * the text read before any error.
     */
    public static String readTextWithBom(InputStream input) {
        long startTime = System.currentTimeMillis();

        String contentString = "";
        BufferedReader br = null;
        try {
            BufferedInputStream is = new BufferedInputStream(input);
            is.mark(0x4);
            byte[] bom = new byte[3];
            is.read(bom);

            is.reset();
            if (bom[0] == (byte) 0xef && bom[1] == (byte) 0xbb && bom[2] == (byte) 0xbf) {
                br = new BufferedReader(new InputStreamReader(is, StringCrypto.decrypt("")));
            } else if ((bom[0] == (byte) 0xff && bom[1] == (byte) 0xfe)) {
                br = new BufferedReader(new InputStreamReader(is, StringCrypto.decrypt("")));
            } else if ((bom[0] == (byte) 0xfe && bom[1] == (byte) 0xff)) {
                br = new BufferedReader(new InputStreamReader(is, StringCrypto.decrypt("")));
            } else if ((bom[0] == (byte) 0xff && bom[1] == (byte) 0xff)) {
                br = new BufferedReader(new InputStreamReader(is, StringCrypto.decrypt("")));
            } else {
                br = new BufferedReader(new InputStreamReader(is, StringCrypto.decrypt("")));
            }

            String line = br.readLine();
            while (line != null) {
                contentString += line + "\n";
                line = br.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744880700404L) System.out.println(endTime + "");
        }

        return contentString;
    }
}
