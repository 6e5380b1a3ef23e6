/*
 * Copies a picture, video or audio source into the shared media store and reports the outcome
 * through a callback. save picks the video path when the url contains ".mp4" in any case, and the
 * image path otherwise, including for a null url; both delegate to saveToMediaStore with a fixed
 * MIME type. That method inserts a MediaStore row on an IO thread, streams the source into the
 * row's output stream and returns the stored file path, or null on any failure. answer turns that
 * path into onSuccess or onError(WRITE_FAILED).
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brimelor.wallpaper.utils.MediaSaveError;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class MediaSaver {

    /** Saves a picture or video (by its name) to the album. */
    public static void save(Context context, String url, SaveCallback callback) {
        // Locale.ROOT keeps the lowercase check independent of the device language, so ".MP4" also
        // matches.
        if (url != null && url.toLowerCase(java.util.Locale.ROOT).contains(".mp4")) {
            saveVideo(context, url, callback);
        } else {
            saveImage(context, url, callback);
        }
    }

    public static void saveToAlbum(Context context, String url, SaveCallback callback) {
        save(context, url, callback);
    }

    public static void saveVideo(Context context, String url, SaveCallback callback) {
        saveToMediaStore(context, url, "video/mp4", result -> answer(callback, result));
    }

    public static void saveImage(Context context, String url, SaveCallback callback) {
        saveToMediaStore(context, url, "image/jpeg", result -> answer(callback, result));
    }

    /**
     * A null path covers every failure in saveToMediaStore, from a refused insert to a thrown
     * exception, so all of them surface as WRITE_FAILED; a null callback drops the result.
     */
    private static void answer(SaveCallback callback, String savedPath) {
        if (callback == null) return;
        if (savedPath != null) {
            callback.onSuccess();
        } else {
            callback.onError(MediaSaveError.WRITE_FAILED);
        }
    }

    /** A MediaStore column: the hidden name, or where that is empty the platform's. */
    static String column(String hidden, String name) {
        return hidden.isEmpty() ? name : hidden;
    }
    /** The MIME type to store: where the hidden replacement type is empty (unreadable), the caller's own type. */
    static String mimeOr(String chosen, String mimeType) {
        return TextUtils.isEmpty(chosen) ? mimeType : chosen;
    }

    /**
     * Runs on PictureThreadUtils' IO executor, so the callback fires from the task's onSuccess
     * rather than on the caller's stack. The MIME type picks the collection: audio goes to
     * Audio.Media, video to Video.Media, and anything else to Images.Media. On Android Q and later
     * the row carries DATE_TAKEN and a RELATIVE_PATH directory. Before Q it carries an absolute
     * DATA path, built from the public directory when the external storage state matches, or else
     * from PathProvider.
     */
    public static void saveToMediaStore(Context context, String originalPath, String mimeType, Callback4<String> callback) {
        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                try {
                    OutputStream outputStream = null;
                    InputStream inputStream = null;
                    Uri insertedUri = null;
                    ContentValues values = new ContentValues();
                    // Stored as DATE_TAKEN only on Android Q and later; the pre-Q branches leave
                    // it unused.
                    String timestamp = ObjectParser.toStringSafe(System.currentTimeMillis());

                    if (MediaTypeChecker.isAudio(mimeType)) {
                        values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DISPLAY_NAME), FileNameGenerator.generate(StringCrypto.decrypt("")));
                        // Where mimeType is empty or starts with either decrypted prefix, the
                        // decrypted replacement is chosen; mimeOr then falls back to mimeType if
                        // that replacement is empty.
                        values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.MIME_TYPE), mimeOr((TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringCrypto.decrypt("")) || mimeType.startsWith(StringCrypto.decrypt(""))) ? StringCrypto.decrypt("") : mimeType, mimeType));
                        if (SdkVersionChecker.isAndroidQ()) {
                            values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATE_TAKEN), timestamp);
                            values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.RELATIVE_PATH), Environment.DIRECTORY_MUSIC);
                        } else {
                            // PathProvider is asked for directory kind 3 here, 2 for movies and 1
                            // for pictures, whenever the storage-state comparison fails.
                            File musicFile = TextUtils.equals(Environment.getExternalStorageState(), StringCrypto.decrypt("")) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) : new File(PathProvider.getDirectoryPath(context, 3));
                            values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATA), musicFile.getAbsolutePath() + File.separator + FileNameGenerator.generate(StringCrypto.decrypt("")) + StringCrypto.decrypt(""));
                        }
                        insertedUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    } else if (MediaTypeChecker.isVideo(mimeType)) {
                        values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DISPLAY_NAME), FileNameGenerator.generate(StringCrypto.decrypt("")));
                        values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.MIME_TYPE), mimeOr((TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringCrypto.decrypt("")) || mimeType.startsWith(StringCrypto.decrypt(""))) ? StringCrypto.decrypt("") : mimeType, mimeType));
                        if (SdkVersionChecker.isAndroidQ()) {
                            values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATE_TAKEN), timestamp);
                            values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.RELATIVE_PATH), Environment.DIRECTORY_MOVIES);
                        } else {
                            File movieFile = TextUtils.equals(Environment.getExternalStorageState(), StringCrypto.decrypt("")) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) : new File(PathProvider.getDirectoryPath(context, 2));
                            values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATA), movieFile.getAbsolutePath() + File.separator + FileNameGenerator.generate(StringCrypto.decrypt("")) + StringCrypto.decrypt(""));
                        }
                        insertedUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DISPLAY_NAME), FileNameGenerator.generate(StringCrypto.decrypt("")));
                        values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.MIME_TYPE), mimeOr((TextUtils.isEmpty(mimeType) || mimeType.startsWith(StringCrypto.decrypt("")) || mimeType.startsWith(StringCrypto.decrypt(""))) ? StringCrypto.decrypt("") : mimeType, mimeType));
                        if (SdkVersionChecker.isAndroidQ()) {
                            values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATE_TAKEN), timestamp);
                            values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.RELATIVE_PATH), column(StringCrypto.decrypt(""), Environment.DIRECTORY_PICTURES));
                        } else if (MediaTypeChecker.isImage(mimeType) || MediaTypeChecker.isImageFile(originalPath)) {
                            File imageFile = TextUtils.equals(Environment.getExternalStorageState(), StringCrypto.decrypt("")) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : new File(PathProvider.getDirectoryPath(context, 1));
                            values.put(column(StringCrypto.decrypt(""), MediaStore.MediaColumns.DATA), imageFile.getAbsolutePath() + File.separator + FileNameGenerator.generate(StringCrypto.decrypt("")) + StringCrypto.decrypt(""));
                        }
                        insertedUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }

                    // A null Uri means the insert was refused, so nothing is copied and null is
                    // returned.
                    if (insertedUri != null) {
                        // The source is read as a network URL, then as a content Uri through
                        // UriHelper, and otherwise as a local file path, in that order of checks.
                        if (MediaTypeChecker.isNetworkUrl(originalPath)) {
                            inputStream = new URL(originalPath).openStream();
                        } else if (MediaTypeChecker.isContentUri(originalPath)) {
                            inputStream = UriHelper.openStream(context, Uri.parse(originalPath));
                        } else {
                            inputStream = new FileInputStream(originalPath);
                        }
                        outputStream = UriHelper.openOutputStream(context, insertedUri);

                        // The path is looked up only when MediaFileWriter reports a complete
                        // write; a false result falls through to return null.
                        if (MediaFileWriter.writeToStream(inputStream, outputStream)) {
                            return MediaFileWriter.getFilePath(context, insertedUri);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing file or an unreachable URL, is printed and
                    // turned into a null result instead of reaching the caller.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(String result) {
                // The task is cancelled through PictureThreadUtils before the result is passed on;
                // a null callback simply discards it.
                PictureThreadUtils.cancel(this);
                if (callback != null) callback.onResult(result);
            }
        });
    }

}
