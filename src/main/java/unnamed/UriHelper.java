/*
 * Both methods open through the context's ContentResolver and throw FileNotFoundException when the
 * URI cannot be opened. The caller must close the returned stream.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/** Streams of content URIs (missing from the first commit). */
public final class UriHelper {
    private UriHelper() {
    }

    public static InputStream openStream(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

    public static OutputStream openOutputStream(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openOutputStream(uri);
    }
}
