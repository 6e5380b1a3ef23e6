/*
 * Returns the app's folder for one kind of media, creating it if needed.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The app's own folders for saved media (1 pictures, 2 movies, 3 music; missing from the first commit). */
public final class PathProvider {
    private PathProvider() {
    }

    public static String getDirectoryPath(Context context, int type) {
        // 3 gives Music, 2 gives Movies, and any other value gives Pictures.
        String kind = type == 3 ? Environment.DIRECTORY_MUSIC
                : type == 2 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        File dir = context.getExternalFilesDir(kind);
        // Without external storage, the same folder name is used under the internal files folder.
        if (dir == null) dir = new File(context.getFilesDir(), kind);
        // mkdirs returns false when the folder already exists; the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
