/*
 * Prepares one image attachment. If it already has a URL, the callback hears loaded at once.
 * Otherwise the source image is compressed on a new thread into the image cache directory; back on
 * the main thread, the compressed path and dimensions are stored in the MediaInfo before the
 * callback runs. Failures reach the callback as failed, also on the main thread, and both outcomes
 * pass the attachment's URL hash as id.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageDownloadTask {

    /**
     * 0 until start() runs, 1 while compressing, 2 after success and 3 after failure; only 0 lets
     * start() proceed.
     */
    private int state = 0;
    private final MediaInfo attachment;
    private final ImageCallback listener;

    public ImageDownloadTask(MediaInfo attachment, ImageCallback listener) {
        this.attachment = attachment;
        this.listener = listener;
    }

    public void start() {
        if (state != 0) {
            return;
        }
        if (!TextUtils.isEmpty(attachment.getUrl())) {
            state = 2;
            if (listener != null) {
                listener.onLoaded(attachment.getUrlHash());
            }
        } else {
            state = 1;
            // Compression runs off the main thread; the state change, attachment updates and
            // callback are each posted back to the main thread.
            Schedulers.newThread().scheduleDirect(new Runnable() {

                @Override
                public void run() {
                    try {
                        final CompressResult compressResult = ImageCompressor
                            .with(MyApplication.getAppContext())
                            .setTargetDir(FileHelper.getImageCacheDir().getAbsolutePath())
                            .setQuality(80)
                            .setIgnoreSize(0)
                            .compress(attachment.getSourceUrl());

                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {

                            @Override
                            public void run() {
                                state = 2;
                                attachment.setFilePath(compressResult.getAbsolutePath());
                                // A zero width or height leaves the attachment's existing
                                // dimensions in place instead of overwriting them.
                                if (compressResult.width != 0 && compressResult.height != 0) {
                                    attachment.setWidth(compressResult.width);
                                    attachment.setHeight(compressResult.height);
                                }
                                if (listener != null) {
                                    listener.onLoaded(attachment.getUrlHash());
                                }
                            }
                        });
                    } catch (Throwable e) {
                        // Throwable is caught, so errors during compression also end in onFailed
                        // instead of escaping the worker thread.
                        e.printStackTrace();
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                state = 3;
                                if (listener != null) {
                                    listener.onFailed(attachment.getUrlHash());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public String getAttachmentId() {
        return attachment.getUrlHash();
    }
}
