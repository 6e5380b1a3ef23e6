// Stand-in for Luban (top.zibin.luban, not served by the registry): compresses pictures into smaller JPEG files:
// scaled down so the long side is at most 1280 px, then written at JPEG quality 60 into the target directory.
// Files at or under ignoreBy KB, or refused by the filter, are handed back as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        /**
         * Only String and File elements are taken here; Luban's own load(List) also takes Uri
         * values, which this stub rejects with IllegalArgumentException.
         */
        public <T> Builder load(List<T> list) {
            for (T t : list) {
                if (t instanceof String) paths.add((String) t);
                else if (t instanceof File) paths.add(((File) t).getAbsolutePath());
                else throw new IllegalArgumentException("Luban loads String paths and Files");
            }
            return this;
        }

        /** Files of at most [size] KB are not compressed. */
        public Builder ignoreBy(int size) {
            ignoreKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            compressListener = listener;
            return this;
        }

        /** Compresses on a background thread; the listener hears on the main thread. */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            if (compressListener != null) main.post(compressListener::onStart);
            new Thread(() -> {
                for (String path : paths) {
                    try {
                        File out = compress(path);
                        if (compressListener != null) main.post(() -> compressListener.onSuccess(out));
                    } catch (Throwable e) {
                        if (compressListener != null) main.post(() -> compressListener.onError(e));
                    }
                }
            }, "Luban").start();
        }

        /** Compresses on the calling thread. */
        public List<File> get() throws IOException {
            List<File> result = new ArrayList<>();
            for (String path : paths) result.add(compress(path));
            return result;
        }

        private static Bitmap decode(String path, BitmapFactory.Options opts) throws IOException {
            try (FileInputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) throw new IOException("no such file: " + path);
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreKb * 1024L) return source;

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not a picture: " + path);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            // The decoded bitmap is never turned to match the picture's EXIF orientation, which
            // Luban does for JPEG input before compressing.
            Bitmap bitmap = decode(path, opts);
            if (bitmap == null) throw new IOException("cannot decode: " + path);
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > MAX_SIDE) {
                float scale = MAX_SIDE / (float) longSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
            // With no target directory the output goes straight into the app's cache directory,
            // while Luban puts it in a luban_disk_cache folder inside it.
            File dir = new File(TextUtils.isEmpty(targetDir) ? context.getCacheDir().getAbsolutePath() : targetDir);
            dir.mkdirs();
            String name = renameListener != null ? renameListener.rename(path) : null;
            if (TextUtils.isEmpty(name)) name = System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg";
            File out = new File(dir, name);
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
