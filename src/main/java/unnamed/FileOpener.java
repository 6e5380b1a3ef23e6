/*
 * Launches an activity to view the file at path, choosing how the path becomes a Uri from its
 * media type and the platform version.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileOpener {

    public static void openFile(Context context, String path) {
        Intent intent = new Intent(StringCrypto.decrypt(""));
        Uri uri = null;
        // Image and video paths are parsed as Uri strings just as they are, in every branch; only
        // other paths are turned into file or FileProvider Uris.
        boolean isMul = MediaTypeChecker.isImage(path) || MediaTypeChecker.isVideo(path);
        if (SdkVersionChecker.isPreNougat()) {
            uri = isMul ? Uri.parse(path) : Uri.fromFile(new File(path));
        } else if (SdkVersionChecker.isNougatOrLater()) {
            uri = isMul ? Uri.parse(path) : FileProvider.getUriForFile(context, context.getPackageName() + StringCrypto.decrypt(""), new File(path));
        } else {
            uri = isMul ? Uri.parse(path) : Uri.fromFile(new File(path));
        }
        intent.addFlags(268468224);
        intent.addFlags(1);
        intent.setDataAndType(uri, StringCrypto.decrypt(""));
        context.startActivity(intent);
    }
}
