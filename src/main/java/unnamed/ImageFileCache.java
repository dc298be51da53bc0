/*
 * Produces a local file copy of the image at a URL and reports its absolute path, or an error
 * code, through Callback2. fetchToFile tries three sources in order. First, encoded bytes already
 * in Fresco's main disk cache are copied. Failing that, a decoded bitmap in the memory cache is
 * re-encoded as PNG. Otherwise the encoded bytes are fetched through the pipeline and streamed to
 * disk. Each output is a new ImageCache file named by the current time in milliseconds plus an
 * extension taken from the URL. The two cache paths call back on the calling thread; the fetch
 * path calls back on the thread that delivers its result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageFileCache {

    /**
     * Lazy holder: class initialization runs once, so getInstance always returns the same object.
     */
    static class Holder {
        private static ImageFileCache instance = new ImageFileCache();
    }

    public static ImageFileCache getInstance() {
        return Holder.instance;
    }

    private ImageFileCache() {}

    /**
     * Misses or failed writes in the two cache lookups fall through silently to the next source;
     * only the pipeline fetch reports errors, always with code -1000.
     */
    public void fetchToFile(Context context, final String url, final Callback2 callback) {
        // Computed once, so every path names its output file the same way.
        final String ext = getExtension(url);

        // One request object drives both cache-key lookups and the fetch, so the keys match what
        // the pipeline derives for that request.
        ImageRequest request = ImageRequestFactory.getInstance().createRequest(context, url, true);

        // Encoded-image key with no caller context; a main file cache hit that is a
        // FileBinaryResource exposes the cached file directly.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (resource instanceof FileBinaryResource) {
            File file = ((FileBinaryResource) resource).getFile();
            if (file != null && file.exists()) {
                // Hands back a copy, not the cache's own file; a failed copy returns null and
                // falls through to the memory-cache lookup.
                String f = copyFile(file, ImageCache.getInstance().getCacheFile(System.currentTimeMillis() + ext));
                if (!TextUtils.isEmpty(f)) {
                    notifySuccess(f, callback);
                    return;
                }
            }
        }

        // Bitmap key for the decoded-image memory cache; get returns a new reference that the
        // finally block closes on every path.
        CacheKey cacheKey2 = DefaultCacheKeyFactory.getInstance().getBitmapCacheKey(request, null);
        CloseableReference<CloseableImage> resource2 = ImagePipelineFactory.getInstance().getBitmapMemoryCache().get(cacheKey2);
        if (resource2 != null) {
            try {
                CloseableImage closeableImage = resource2.get();
                if (closeableImage instanceof CloseableBitmap) {
                    // instanceof will fail in case closeableImage==null
                    Bitmap bitmap = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
                    if (bitmap != null) {
                        // The copy is required because saveBitmap recycles what it saves;
                        // recycling the cached bitmap itself would break anything still drawing
                        // it.
                        Bitmap bitmap2 = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                        String f = saveBitmap(bitmap2, ImageCache.getInstance().getCacheFile(System.currentTimeMillis() + ext));
                        if (!TextUtils.isEmpty(f)) {
                            notifySuccess(f, callback);
                            return;
                        }
                    }
                }
            } finally {
                CloseableReference.closeSafely(resource2);
            }
        }

        // Last resort: fetch the encoded bytes from disk or network without decoding them.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchEncodedImage(request, null);
        dataSource.subscribe(new DataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Only a finished data source is read; an unfinished one is reported as -1000.
                if (!dataSource.isFinished()) {
                    notifyError(-1000, callback);
                    return;
                }
                // getResult returns a reference owned here; it and the data source are closed in
                // finally whether or not saving succeeds.
                CloseableReference<PooledByteBuffer> result = dataSource.getResult();
                if (result == null) {
                    dataSource.close();
                    notifyError(-1000, callback);
                    return;
                }

                String f;
                try {
                    PooledByteBuffer pooledByteBuffer = result.get();
                    InputStream inputStream = new PooledByteBufferInputStream(pooledByteBuffer);
                    File cacheFile = ImageCache.getInstance().getCacheFile(System.currentTimeMillis() + ext);
                    // The stream reads straight from the pooled buffer, so it must be fully
                    // consumed before closeSafely releases the buffer.
                    f = saveStream(inputStream, cacheFile);
                } finally {
                    CloseableReference.closeSafely(result);
                    dataSource.close();
                }
                if (!TextUtils.isEmpty(f)) {
                    notifySuccess(f, callback);
                } else {
                    notifyError(-1000, callback);
                }
            }

            @Override
            public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Failure and cancellation both close the source and report the same -1000, so
                // callers cannot tell them apart.
                dataSource.close();
                notifyError(-1000, callback);
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                dataSource.close();
                notifyError(-1000, callback);
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    private void notifySuccess(String file, Callback2 callback) {
        if (callback != null) {
            callback.onSuccess(file);
        }
    }

    private void notifyError(int errCode, Callback2 callback) {
        if (callback != null) {
            callback.onError(errCode);
        }
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so the quality value 80 has no effect. The
     * bitmap is recycled after writing, so callers must pass one they own. Returns the absolute
     * path, or null on null input or any throwable.
     */
    private String saveBitmap(Bitmap bitmap, File dstFile) {
        if (bitmap == null) return null;
        FileOutputStream fos = null;
        try {
            // Creates parent directories and replaces any old file at the path before the stream
            // opens it.
            prepareFile(dstFile);

            fos = new FileOutputStream(dstFile);

            if (!bitmap.isRecycled()) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                bitmap.recycle();
            }

            return dstFile.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the stream in 1 KB chunks and closes both streams in finally, including the caller's
     * input stream. Returns the absolute path, or null on null input or any throwable.
     */
    private String saveStream(InputStream inputStream, File dstFile) {
        if (inputStream == null) return null;
        FileOutputStream fos = null;
        try {
            prepareFile(dstFile);

            fos = new FileOutputStream(dstFile);
            int len;
            byte[] buf = new byte[1024];
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            return dstFile.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            close(inputStream);
            close(fos);
        }
    }

    /**
     * Byte-for-byte copy in 1 KB chunks. Unlike saveStream, it keeps an existing destination and
     * overwrites its contents. Returns null when the source is missing, a directory cannot be
     * made, the file cannot be created or any throwable occurs.
     */
    public String copyFile(File srcFile, File dstFile) {
        if (srcFile == null || dstFile == null || !srcFile.exists()) return null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File parentPath = dstFile.getParentFile();
            if (parentPath != null) {
                if (!parentPath.exists()) {
                    boolean result = parentPath.mkdirs();
                    if (!result) return null;
                }
            }
            // Proceeds when the file already exists or createNewFile creates it; otherwise control
            // reaches the final return null.
            if (dstFile.exists() || (!dstFile.exists() && dstFile.createNewFile())) {
                fis = new FileInputStream(srcFile);
                fos = new FileOutputStream(dstFile);

                // 通过数据流的读写实现文件的复制
                int len;
                byte[] buffer = new byte[1024];
                while ((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                return dstFile.getAbsolutePath();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            close(fis);
            close(fos);
        }
        return null;
    }

    /**
     * Makes parent directories, deletes any existing file and creates an empty one, returning
     * false at the first step that fails; I/O errors from createNewFile are thrown to the caller.
     */
    private boolean prepareFile(File file) throws Exception {
        File parentPath = file.getParentFile();
        if (!parentPath.exists()) {
            boolean result = parentPath.mkdirs();
            if (!result) return false;
        }
        if (file.exists()) {
            boolean result = file.delete();
            if (!result) return false;
        }

        return file.createNewFile();
    }

    /**
     * Closes quietly: null is ignored, and any throwable is printed and never rethrown.
     */
    public void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Takes the text after the last '/' and, when it has a usable dot, the lowercased suffix from
     * that dot. Only six image suffixes are kept; anything else, or an exception such as from a
     * null url, gives .png. Example: a/b/Photo.JPG yields .jpg, while a/b/img.jpg?x=1 yields .png
     * because the suffix includes the query.
     */
    private String getExtension(String url) {
        try {
            String[] split = url.split("/");
            String name = split[split.length - 1];
            int sep = name.lastIndexOf(".");
            // sep > 0 rejects both names with no dot and names whose only dot is the first
            // character.
            if (sep > 0) {
                String extension = name.substring(sep, name.length());
                if (TextUtils.isEmpty(extension)) extension = ".png";
                extension = extension.toLowerCase();
                switch (extension) {
                    case ".jpg":
                    case ".jpeg":
                    case ".png":
                    case ".gif":
                    case ".bmp":
                    case ".webp":
                        return extension;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ".png";
    }

    /**
     * onSuccess receives an absolute file path; onError receives -1000 for every failure this
     * class reports.
     */
    public interface Callback2 {
        void onSuccess(String file);

        void onError(int errCode);
    }
}
