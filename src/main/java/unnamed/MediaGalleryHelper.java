/*
 * Saves pictures and videos into the device gallery under DCIM/<package name>, choosing one of two
 * routes by Android version. Below Android 10 (Q), files are written straight into the public DCIM
 * folder and then registered with MediaScannerConnection. From Q on, a MediaStore row is inserted
 * first, the bytes are streamed into its content Uri, and the row's IS_PENDING flag is then set to
 * 0. saveImage decodes a file into a Bitmap and joins saveBitmap, while saveVideo sends a path to
 * the copy or scoped routine. The save methods report success as a boolean and print the
 * exceptions they catch rather than rethrowing them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaGalleryHelper {

    private static final String TAG = StringCrypto.decrypt("");

    /**
     * 文件保存到相册中
     */
    public static boolean saveVideo(Context context, String path) {
        Log.d(TAG, StringCrypto.decrypt("") + path + StringCrypto.decrypt(""));
        // Android 10 (Q) brought scoped storage, so older versions copy the file by path and newer
        // ones go through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyFileToGallery(context, path);
        } else {
            return saveVideoScoped(context, path);
        }
    }

    public static boolean saveImage(Context context, String path) {
        Log.d(TAG, StringCrypto.decrypt("") + path + StringCrypto.decrypt(""));
        try {
            // decodeFile returns null for an unreadable or non-image file, and saveBitmap turns
            // that into false.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            return saveBitmap(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        // A null bitmap, such as one from a failed decode, is rejected before any file or
        // MediaStore row is created.
        if (bitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapLegacy(context, bitmap);
        } else {
            return saveImageScoped(context, bitmap);
        }
    }

    private static boolean saveBitmapLegacy(Context context, Bitmap bitmap) {
        File destRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The name is the current time in milliseconds plus a decrypted suffix, placed under
        // DCIM/<package name>, so two saves in the same millisecond target the same file.
        File destFile = new File(destRoot, context.getPackageName() + File.separator + System.currentTimeMillis() + StringCrypto.decrypt(""));
        OutputStream outputStream = null;
        boolean result;
        try {
            if (!destFile.exists()) {
                // mkdirs creates the per-package folder on first use. Its result is not checked,
                // so a failure shows up as an IOException from createNewFile or the stream.
                destFile.getParentFile().mkdirs();
                destFile.createNewFile();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            // 100 is the highest JPEG quality. compress returns false if encoding fails, and that
            // becomes the method result.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The bitmap is recycled once compression returns, so callers must not use it after
            // saveBitmap takes this route.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The scan registers the file so it shows in the gallery, and it runs even when writing
        // failed. The callback only logs the resulting path and Uri.
        MediaScannerConnection.scanFile(context, new String[]{destFile.getAbsolutePath()}, new String[]{StringCrypto.decrypt("")},
                (path, uri) -> Log.d(TAG, StringCrypto.decrypt("") + path + " " + uri));
        return result;
    }

    private static boolean copyFileToGallery(Context context, String path) {
        File destRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File source = new File(path);
        // The copy keeps the source file's name, and FileOutputStream truncates an existing file,
        // so saving the same file twice overwrites the earlier copy.
        File destFile = new File(destRoot, context.getPackageName() + File.separator + source.getName());
        FileInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            destFile.getParentFile().mkdirs();
            inputStream = new FileInputStream(source);
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
            // Copies in 1 KB chunks, and read returns -1 at end of stream, which ends the loop.
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
            // Unlike the bitmap route, scanning happens only after a complete copy.
            MediaScannerConnection.scanFile(context, new String[]{destFile.getAbsolutePath()}, new String[]{StringCrypto.decrypt("")},
                    (path2, uri) -> Log.d(TAG, StringCrypto.decrypt("") + path2 + " " + uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Uses the external images collection when the storage state equals the value
     * MediaSaver.column yields for MEDIA_MOUNTED, and the internal one otherwise.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveImageScoped(Context context, Bitmap bitmap) {
        Uri contentUri = Environment.getExternalStorageState().equals(MediaSaver.column(StringCrypto.decrypt(""), Environment.MEDIA_MOUNTED)) ?
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        ContentValues values = buildImageValues(context);
        // buildImageValues marks the row IS_PENDING=1, which keeps the entry hidden from other
        // apps until the update below clears the flag.
        Uri uri = context.getContentResolver().insert(contentUri, values);
        // insert returns null when the provider rejects the row. Nothing has been written yet, so
        // there is nothing to clean up.
        if (uri == null) {
            return false;
        }

        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The values are cleared so the update sends only the pending flag instead of
            // rewriting every column.
            values.clear();
            values.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.IS_PENDING), 0);
            context.getContentResolver().update(uri, values, null, null);
        } catch (Exception e) {
            // On failure the half-written row is deleted so no pending, empty entry is left
            // behind.
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    private static boolean saveVideoScoped(Context context, String path) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File videoFile = new File(path);
            Uri contentUri = Environment.getExternalStorageState().equals(MediaSaver.column(StringCrypto.decrypt(""), Environment.MEDIA_MOUNTED)) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI;

            ContentValues videoValues = buildVideoValues(context, videoFile, System.currentTimeMillis());
            Uri videoUri = contentResolver.insert(contentUri, videoValues);

            // When the app targets Q or higher, copyToUri also deletes the source file, so the
            // caller's path is gone once this returns true.
            copyToUri(context, contentResolver, videoFile, videoUri);

            videoValues.clear();
            videoValues.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.IS_PENDING), 0);
            // The same pending-flag update used for images is applied to the video row after its
            // bytes are in place.
            context.getContentResolver().update(videoUri, videoValues, null, null);

            context.sendBroadcast(new Intent(StringCrypto.decrypt(""), videoUri));
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Copies the file into the media entry only under scoped storage, then deletes the source file.
    private static void copyToUri(Context context, ContentResolver contentResolver, File videoFile, Uri videoUri) throws IOException {
        // Both the running OS and the app's target SDK must be Q or newer. Otherwise nothing is
        // copied and the source stays, but saveVideoScoped still goes on to update and broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            OutputStream videoOS = contentResolver.openOutputStream(videoUri);
            // Files.copy streams the whole file into the entry. An IOException from it propagates
            // to saveVideoScoped, which then returns false.
            Files.copy(videoFile.toPath(), videoOS);
            videoOS.close();

            // The source is deleted only after the copy and the close have both completed without
            // throwing.
            videoFile.delete();
        }
    }

    /**
     * Describes a video row. RELATIVE_PATH is set only on Q and up, and name and title are both
     * the file name. The MIME value comes from MediaSaver.mimeOr with "video/mp4" as one argument.
     * The one given time fills all three date columns, and the file length becomes SIZE.
     */
    public static ContentValues buildVideoValues(Context context, File videoFile, long presentTime) {
        final ContentValues videoValues = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            videoValues.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.RELATIVE_PATH), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        videoValues.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DISPLAY_NAME), videoFile.getName());
        videoValues.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.TITLE), videoFile.getName());
        videoValues.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.MIME_TYPE), MediaSaver.mimeOr(StringCrypto.decrypt(""), "video/mp4"));
        videoValues.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATE_TAKEN), presentTime);
        videoValues.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATE_MODIFIED), presentTime);
        videoValues.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATE_ADDED), presentTime);
        // File.length returns 0 for a missing file, so SIZE would record 0 rather than fail.
        videoValues.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.SIZE), videoFile.length());
        return videoValues;
    }


    /**
     * Builds the insert values for an image row: a millisecond-timestamp name with a decrypted
     * suffix, a MIME value from MediaSaver.mimeOr with "image/jpeg", the DCIM/<package name> path,
     * and IS_PENDING set to 1, which saveImageScoped clears after writing.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageValues(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DISPLAY_NAME), System.currentTimeMillis() + StringCrypto.decrypt(""));
        values.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.MIME_TYPE), MediaSaver.mimeOr(StringCrypto.decrypt(""), "image/jpeg"));
        values.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.RELATIVE_PATH), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.IS_PENDING), 1);
        // Each date column calls currentTimeMillis separately, so the three values can differ
        // slightly.
        values.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATE_ADDED), System.currentTimeMillis());
        values.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATE_MODIFIED), System.currentTimeMillis());
        values.put(MediaSaver.column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATE_TAKEN), System.currentTimeMillis());
        return values;
    }
}
