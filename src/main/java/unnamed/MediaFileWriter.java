/*
 * Offers two static steps for saving media: copying one stream into another, and finding the file
 * path behind a content URI. Both report trouble through their return value, false or the URI
 * text, rather than by throwing.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies media into the MediaStore and names where it went (missing from the first commit). */
public final class MediaFileWriter {
    private MediaFileWriter() {
    }

    /** Copies the whole input to the output and closes both; false if nothing could be written. */
    public static boolean writeToStream(InputStream input, OutputStream output) {
        // A null stream returns false before the try, so neither stream is closed by this call.
        if (input == null || output == null) return false;
        try (InputStream in = input; OutputStream out = output) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream; only the bytes
            // actually read each time are written.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            // Any read, write, flush or close error gives false; the try block has still closed
            // both streams.
            return false;
        }
    }

    /** The file path of a MediaStore entry, else the entry's URI. */
    public static String getFilePath(Context context, Uri uri) {
        // Asks only for the DATA column. Try-with-resources accepts a null cursor, and the check
        // below skips it.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) return path;
            }
        } catch (RuntimeException ignored) {
        }
        // Reached when there is no row, the column is null or the query throws, for example for a
        // URI the resolver rejects.
        return uri.toString();
    }
}
