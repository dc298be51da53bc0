/*
 * Writes, copies, deletes and reads files and bitmaps, reporting failures as false, null or an
 * unchanged destination instead of throwing. Camera JPEG bytes go through writeRotatedImage or
 * writeFlippedImage. The raw bytes are saved to a ".tmp" sibling so EXIF orientation can be read
 * from a path. The decoded bitmap is then rotated (and mirrored for the flipped variant) and
 * passed to writeBitmap. Several writers recycle the bitmap they are given, so callers must not
 * draw it afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileWriter {

    /**
     * Creates or truncates the file. The parent directory is not created, so a missing parent
     * makes this return false.
     */
    public boolean writeBytes(File file, byte[] data) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            close(fos);
        }
    }

    /**
     * Null gives false and a regular file is deleted directly. Anything else, including a path
     * that does not exist, goes to deleteDirectory, which returns false for a missing path.
     */
    public boolean deleteFile(File file) {
        if (null == file) {
            return false;
        } else if (file.isFile()) {
            return file.delete();
        } else {
            return deleteDirectory(file);
        }
    }

    private boolean deleteDirectory(File file) {
        if (file == null || !file.exists() || !file.isDirectory()) {
            return false;
        }

        File[] files = file.listFiles();

        // An empty or unlistable directory is itself deleted, and the result of that delete is
        // returned.
        if (files == null || files.length == 0) {
            return file.delete();
        }

        // With entries present, files are deleted and subdirectories recursed into, each result
        // ignored. On this path the directory itself is not removed, and the method reports true.
        for (File f : files) {
            if (f.isFile()) {

                f.delete();
            } else if (f.isDirectory()) {
                deleteDirectory(f);
            }
        }

        return true;
    }

    /**
     * Ignores null and only prints close failures, so it fits in any finally block.
     */
    public void close(Closeable c) {
        if (null != c) {
            try {
                c.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates missing parent directories and the file, then encodes a JPEG at quality 100 over any
     * earlier content and recycles the bitmap. A file with no parent path makes getParentFile
     * null, and the resulting exception is reported as false.
     */
    public boolean writeBitmap(File file, Bitmap srcBitmap) {
        if (null == srcBitmap) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            File dir = file.getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            fos = new FileOutputStream(file);
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            if (!srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
        } catch (Throwable e) {
            return false;
        } finally {
            close(fos);
        }
        return true;
    }

    public boolean writeFlippedImage(File file, byte[] data) {
        if (null == data) {
            return false;
        }
        // ExifInterface reads orientation from a file path, while the decoded Bitmap carries no
        // EXIF data.
        File temp = new File(file.getAbsolutePath() + ".tmp");
        try {
            // The result is ignored: if the temp write fails, reading EXIF throws and the catch
            // below keeps the untransformed bitmap.
            writeBytes(temp, data);
            // Undecodable data yields null. The transform then throws, bmp stays null, and
            // writeBitmap returns false.
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap oldBmp = bmp;
            try {
                bmp = flipAndRotateBitmap(temp.getAbsolutePath(), bmp);
            } catch (Throwable e) {
                bmp = oldBmp;
            }
            // createBitmap can return the source itself (for example with a 0-degree rotation), so
            // the original is recycled only when a different bitmap came back.
            if (oldBmp != bmp) {
                oldBmp.recycle();
            }
            // Only schedules deletion for when the VM exits; the temp file stays on disk until
            // then.
            temp.deleteOnExit();
            // writeBitmap also recycles the transformed bitmap after encoding it.
            if (!writeBitmap(file, bmp)) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Same pipeline as writeFlippedImage except that only rotation is applied; the same temp file
     * and recycling rules hold.
     */
    public boolean writeRotatedImage(File file, byte[] data) {
        if (null == data) {
            return false;
        }
        File temp = new File(file.getAbsolutePath() + ".tmp");
        try {
            writeBytes(temp, data);
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap oldBmp = bmp;
            try {
                bmp = rotateBitmap(temp.getAbsolutePath(), bmp);
            } catch (Throwable e) {
                bmp = oldBmp;
            }
            if (oldBmp != bmp) {
                oldBmp.recycle();
            }
            temp.deleteOnExit();
            if (!writeBitmap(file, bmp)) {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    private Bitmap rotateBitmap(final String dataPath, final Bitmap src) throws IOException {

        // A missing orientation tag defaults to ORIENTATION_NORMAL, giving 0 degrees.
        ExifInterface exifInterface = new ExifInterface(dataPath);
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        Matrix matrix = new Matrix();
        int degrees = 0;
        // Only the three pure rotations change degrees. Mirrored and unknown orientations fall to
        // default and leave the image unrotated.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                degrees = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                break;
        }
        matrix.postRotate(degrees);
        // Covers the whole source with filtering on. For 90 or 270 degrees the size swaps, e.g.
        // 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    // Mirrors horizontally first, so the 90/270 rotations are swapped.
    private Bitmap flipAndRotateBitmap(final String dataPath, final Bitmap src) throws IOException {

        ExifInterface exifInterface = new ExifInterface(dataPath);
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        Matrix matrix = new Matrix();
        int degrees = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                degrees = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 90;
                break;
            default:
                break;
        }
        // Mirroring about the y-axis makes x coordinates negative. createBitmap shifts the
        // transformed bounds back to the origin, so no translate is needed.
        matrix.postScale(-1, 1);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }


    public File copyFile(File srcFile, final File destFile) {
        // destFile itself is always returned, so callers cannot tell success from the return
        // value. Null inputs or a missing source return at once without writing.
        if (null == srcFile || null == destFile || !srcFile.exists()) {
            return destFile;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File dir = destFile.getParentFile();
            // Missing parent directories are created, and an existing destination is truncated and
            // overwritten.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return destFile;
            }
            if (!destFile.exists()) {
                if (!destFile.createNewFile()) {
                    return destFile;
                }
            }
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            // Copies in 1024-byte chunks until read reports -1. A failure mid-copy leaves a
            // partial destination and is only printed.
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            close(fis);
            close(fos);
        }
        return destFile;
    }

    /**
     * Parent directories are not created here, and the bitmap is recycled only when autoRecycle is
     * true. A null file throws inside the try and yields false.
     */
    public boolean writeBitmapRecycle(File file, Bitmap srcBitmap, boolean autoRecycle) {
        if (null == srcBitmap) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            // The result is ignored because FileOutputStream creates or truncates the file anyway.
            file.createNewFile();
            fos = new FileOutputStream(file);
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            if (autoRecycle && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
        } catch (Throwable e) {
            return false;
        } finally {
            close(fos);
        }
        return true;
    }

    /**
     * Takes ownership of the stream and closes it in every case, even when the write fails. The
     * parent directory must already exist.
     */
    public boolean writeStream(File file, InputStream is) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            close(is);
            close(fos);
        }
    }

    /**
     * Returns null when the file cannot be decoded or decoding throws, out-of-memory errors
     * included, since Throwable is caught.
     */
    public Bitmap readBitmap(File file) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Throwable e) {
        }
        return bmp;
    }
}
