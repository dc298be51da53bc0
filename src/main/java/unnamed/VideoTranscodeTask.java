/*
 * Prepares a local video attachment for upload. On a background thread it makes a compressed cover
 * image from a video thumbnail, then transcodes or copies the video and stores that file as the
 * attachment's upload path. As the transcoder's listener it may finish from start's worker or from
 * finished, onTranscodeFailed or onTranscodeAborted. Callbacks and the later FINISHED or ERROR
 * state changes are posted to the main thread, except for start's synchronous shortcut. Transcode
 * and header problems fall back to a copy of the original video; only a throwable in start's
 * worker reports an error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.media.mediasdk.codec.FileUtil;
import com.media.mediasdk.codec.MP4HeadInfo;
import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class VideoTranscodeTask implements VideoTranscoder.TranscodeListener{

    private final Attachment2 attachment;
    /**
     * Starts as the cover the caller supplied and is replaced when a thumbnail is generated.
     * Whichever cover is current goes to onTranscodeSuccess.
     */
    private MediaInfo cover;

    private final VideoTaskListener listener;
    /**
     * Moves from UNINITIALIZED to STARTED, then to FINISHED or ERROR. start() acts only from
     * UNINITIALIZED, so a task cannot be run twice.
     */
    private int state = UNINITIALIZED;

    private static final int UNINITIALIZED = 0;
    private static final int STARTED = 1;
    private static final int FINISHED = 2;
    private static final int ERROR = 3;

    private VideoTranscoder transcoder;

    public VideoTranscodeTask(Attachment2 attachment, MediaInfo cover, VideoTaskListener listener) {
        this.attachment = attachment;
        this.cover = cover;
        this.listener = listener;
    }

    public void start() {
        if(state != UNINITIALIZED) return;

        // An attachment that already has a URL needs no processing. Success is reported at once on
        // the calling thread with the original cover.
        if(!TextUtils.isEmpty(attachment.getUrl())) {
            state = FINISHED;
            if(listener != null) {
                listener.onTranscodeSuccess(attachment.getAttachmentId(), cover);
            }
            return;
        }
        state = STARTED;

        Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(attachment.getLocalPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                    File file = FileHelper.bitmap2File(bitmap, AppInfo.generateId() + ".jpg.tmp");
                    if (file != null && file.exists()) {
                        // The thumbnail is compressed at quality 80 into the image directory. The
                        // result's width, height and path become the new cover; if no file was
                        // made, the old cover stays.
                        CompressResult ret = ImageCompressor
                                .with(MyApplication.getAppContext())
                                .setTargetDir(FileHelper.getImageDir().getAbsolutePath())
                                .setQuality(80)
                                .setMode(0)
                                .compress(file.getAbsolutePath());

                        MediaInfo mediaInfo = new MediaInfo(ret.getAbsolutePath());
                        mediaInfo.setWidth(ret.width);
                        mediaInfo.setHeight(ret.height);
                        mediaInfo.setFilePath(ret.getAbsolutePath());
                        cover = mediaInfo;
                    }

                    File videoFile = new File(attachment.getLocalPath());
                    transcoder = new VideoTranscoder();
                    String origVideoPath = videoFile.getAbsolutePath();
                    transcoder.setSourcePath(origVideoPath);
                    boolean needTrans = transcoder.needTranscode(origVideoPath);
                    if (needTrans) {
                        File f2 = FileHelper.getTempFile(AppInfo.generateId() + ".mp4.tmp");
                        transcoder.setOutputPath(f2.getAbsolutePath());
                        // With this task as listener, a successful transcode is handled in
                        // finished(), not here. A non-zero return code instead falls back to a
                        // copy of the source file.
                        transcoder.setListener(VideoTranscodeTask.this);
                        long start = System.currentTimeMillis();
                        int ret = transcoder.transcode();
                        long end = System.currentTimeMillis();
                        // The wall-clock duration of transcode(), measured in milliseconds, is
                        // passed to the event logger.
                        PostEventLogger.INSTANCE.setSendSeconds(end - start);
                        if(ret != 0) {
                            // 转码失败，使用原视频
                            finishWithFile(videoFile);
                        }
                    } else {
                        finishWithOriginalFile(videoFile);
                    }
                } catch (final Throwable e) {
                    e.printStackTrace();
                    // Any throwable in this worker, including from the thumbnail or copy steps,
                    // sets ERROR on the main thread and notifies the listener.
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            state = ERROR;
                            if(listener != null) listener.onTranscodeError(attachment.getAttachmentId());
                        }
                    });
                }
            }
        });
    }

    public String getAttachmentId() {
        return attachment.getAttachmentId();
    }

    /**
     * Copies the file to a name ending in ".tmp" and sets the upload path on the calling thread.
     * It then posts FINISHED and the success callback to the main thread. finishWithOriginalFile
     * behaves the same way.
     */
    private void finishWithFile(final File videoFile) {
        File f3 = FileHelper.copyFile(videoFile, videoFile.getName() + ".tmp");

        attachment.setUploadPath(f3.getAbsolutePath());
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                state = FINISHED;
                if(listener != null) listener.onTranscodeSuccess(attachment.getAttachmentId(), cover);
            }
        });

    }

    private void finishWithOriginalFile(final File videoFile) {

        File f3 = FileHelper.copyFile(videoFile, videoFile.getName() + ".tmp");

        attachment.setUploadPath(f3.getAbsolutePath());
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                state = FINISHED;
                if(listener != null) listener.onTranscodeSuccess(attachment.getAttachmentId(), cover);
            }
        });

    }

    @Override
    public void onTranscodeStarted() {

    }

    @Override
    public void finished() {
        // Runs on a new thread because it reads the output file's MP4 box layout before choosing
        // the upload path.
        Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                String srcPath = transcoder.getOutputPath();
                MP4HeadInfo headInfo = new MP4HeadInfo();
                FileUtil.checkFileReady(srcPath, headInfo);
                // Output that lacks either the moov or the mdat box is not used; a copy of the
                // source video is uploaded instead.
                if (!headInfo.exist_moov || !headInfo.exist_mdat) {
                    File rawFile = new File(attachment.getLocalPath());
                    finishWithFile(rawFile);
                    return;
                }
                // When moov comes after mdat, FileUtil.moveMoovHeader writes a rearranged file to
                // a new temp path, which becomes the upload path on success. If the move fails,
                // the source copy is used.
                if (!headInfo.is_moov_before_mdat) {
                    final File f2 = FileHelper.getTempFile(AppInfo.generateId() + ".mp4.tmp");
                    boolean ret = FileUtil.moveMoovHeader(srcPath, f2.getAbsolutePath());
                    if (ret) {
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                state = FINISHED;
                                attachment.setUploadPath(f2.getAbsolutePath());
                                if(listener != null) listener.onTranscodeSuccess(attachment.getAttachmentId(), cover);
                            }
                        });
                    } else {
                        File rawFile = new File(attachment.getLocalPath());
                        finishWithFile(rawFile);
                    }
                } else {
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            state = FINISHED;
                            attachment.setUploadPath(transcoder.getOutputPath());
                            if(listener != null) listener.onTranscodeSuccess(attachment.getAttachmentId(), cover);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onTranscodeFailed() {
        File rawFile = new File(attachment.getLocalPath());
        finishWithFile(rawFile);
    }

    @Override
    public void onTranscodeAborted() {
        File rawFile = new File(attachment.getLocalPath());
        finishWithFile(rawFile);
    }
}
