/*
 * Base for loaders that query MediaStore files for a media picker. It holds the context and
 * MediaConfig and supplies shared query pieces: column projections, a files content URI, a
 * selection clause built from the configured selected paths, and formatted size and duration
 * bounds. Subclasses supply the projection choice, sort orders, cursor parsing, and folder and
 * paged loading, and report results through the callback types. Every string constant comes from
 * StringCrypto.decrypt when the class loads.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract  class MediaLoader {

    private final Context context;
    /**
     * The same object that getConfig() returns; subclasses may read either.
     */
    public final MediaConfig config;
    public static final String TAG = MediaLoader.class.getSimpleName();
    public static final int DEFAULT_PAGE_SIZE = 60;
    public static final String SIZE_SUFFIX = StringCrypto.decrypt("");
    public static final String ORDER_BY = StringCrypto.decrypt("");
    public static final String DURATION_SUFFIX = StringCrypto.decrypt("");
    /**
     * Content URI of MediaStore's files collection, for the volume name that StringCrypto.decrypt
     * returns; built once at class load.
     */
    public static final Uri FILES_URI = MediaStore.Files.getContentUri(StringCrypto.decrypt(""));


    public static final String SEPARATOR = StringCrypto.decrypt("");
    public static final String IMAGE_SELECTION = StringCrypto.decrypt("");
    public static final String VIDEO_SELECTION = StringCrypto.decrypt("");
    public static final String ALL_FILES_SELECTION = StringCrypto.decrypt("");

    public static final String ALL_MEDIA_PATH = StringCrypto.decrypt("");
    /**
     * Twelve columns here; IMAGE_PROJECTION below has thirteen.
     */
    public static final String[] PROJECTION = {
            StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
               StringCrypto.decrypt("")};
    public static final String[] IMAGE_PROJECTION = {
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
             StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            };
    public static final String BUCKET_ORDER = StringCrypto.decrypt("");

    public MediaLoader(Context context, MediaConfig conf) {
        this.context = context;
        this.config = conf;
    }

    public Context getContext() {
        return this.context;
    }

    public abstract String[] getMediaProjection();

    public abstract void loadFolders(FolderListCallback<LocalMediaFolder> callback);

    public MediaConfig getConfig() {
        return config;
    }

    /**
     * Copies selectedPaths into a HashSet, so each duplicate path is written once, but the order
     * of clauses follows the set's iteration order. The list must be non-null, because the HashSet
     * constructor throws on null. For ids ["a", "", "a", "b"], the set is {"a", "", "b"}; "" is
     * skipped, and "a" and "b" are appended if not excluded.
     */
    public String buildSelection() {
        List<String> ids = getConfig().selectedPaths;
        Set<String> selectIds = new HashSet<>(ids);
        StringBuilder selectionBuilder = new StringBuilder();
        Iterator<String> iterator = selectIds.iterator();
        int index = -1;
        while(iterator.hasNext()) {
            String id = iterator.next();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            // 按当前媒体类型排除部分已选项
            boolean excluded = getConfig().mediaType == MediaType.ofAll()
                    ? id.startsWith(StringCrypto.decrypt("")) || id.startsWith(StringCrypto.decrypt(""))
                    : getConfig().mediaType == MediaType.ofImage()
                      ? id.startsWith(StringCrypto.decrypt("")) || id.startsWith(StringCrypto.decrypt(""))
                      :getConfig().mediaType == MediaType.ofVideo() && (id.startsWith(StringCrypto.decrypt("")) || id.startsWith(StringCrypto.decrypt("")));
            if (excluded) {
                continue;
            }
            // The first kept id gets one leading piece (index becomes 0) and every later id gets
            // the other, so skipped ids do not shift the joiners.
            selectionBuilder.append(StringCrypto.decrypt(++index == 0 ? "" : "")).append(StringCrypto.decrypt(""))
                    .append(StringCrypto.decrypt("")).append(id).append(StringCrypto.decrypt(""));
        }
        // The separator is added only for a type other than ofAll when the all-folder is shown and
        // its tag is not among the selected paths. With no paths, the result is either this
        // separator alone or an empty string.
        if (getConfig().mediaType != MediaType.ofAll()
                && !getConfig().hideAllFolder
                && !selectIds.contains(MediaTypeChecker.getAllFolderTag())) {
            selectionBuilder.append(SEPARATOR);
        }
        return selectionBuilder.toString();
    }

    public String formatMaxSize() {
        // A maxFileSize of 0 means no upper bound and becomes Long.MAX_VALUE; Math.max keeps the
        // lower bound at 0 or above, so -5 becomes 0. Locale.CHINA fixes the number formatting
        // regardless of the device locale.
        final long maxFileSize = (getConfig().maxFileSize == 0) ? Long.MAX_VALUE : getConfig().maxFileSize;
        long minFileSize = 0;
        String format = String.format(Locale.CHINA, StringCrypto.decrypt(""), Math.max(minFileSize, getConfig().minFileSize),
                StringCrypto.decrypt(""), maxFileSize);
        return format;
    }

    public String formatMaxDuration() {
        // Same scheme as formatMaxSize: with maxDuration 0 and minDuration 3000, the bounds become
        // 3000 and Long.MAX_VALUE.
        long maxDuration = (getConfig().maxDuration == 0) ? Long.MAX_VALUE : getConfig().maxDuration;
        long minDuration = 0;
        String format = String.format(Locale.CHINA, StringCrypto.decrypt(""), Math.max(minDuration, getConfig().minDuration),
                StringCrypto.decrypt(""), maxDuration);
        return format;
    }

    /**
     *  获取查询媒体文件的顺序
     */
    public abstract String getSortOrder();

    public abstract String getBucketOrder();


    public abstract LocalMedia parseMedia(Cursor data, boolean isAndroidQ);

    public abstract String getFolderName(long bucketId);
    /**
     *  load指定文件夹下的媒体文件资源
     */
    public abstract void queryMedia(long bucketId, int page, int pageSize, MediaPageCallback<LocalMedia> pageCallback);

    public abstract void loadMedia(FolderLoadCallback<LocalMediaFolder> callback);


}
