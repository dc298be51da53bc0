/*
 * Writes encoded audio and video samples to an MPEG-4 file through MediaMuxer, on one background
 * thread. The first addTrack call creates the muxer at the path given earlier by setOutputPath.
 * Once the required tracks exist, startIfReady starts the muxer and runMuxerLoop, which drains a
 * bounded sample queue. queueSample fills recycled objects from SampleCache and evicts the oldest
 * sample when the queue is full. close only clears muxStarted; the loop then stops and releases
 * the muxer, clears its buffers and calls onMuxerFinished.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.media.mediasdk.media.av.AvException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@TargetApi(18)
public class MediaMuxerWriter implements Muxer {

    private final String TAG = getClass().getSimpleName();
    private MediaMuxer muxer;
    private String path;
    /**
     * -1 means no track of that kind; both reset to -1 after release so the next addTrack builds a
     * new muxer.
     */
    private int audioTrackIndex = -1;
    private int videoTrackIndex = -1;
    private final Object lock = new Object();
    /**
     * Set by startIfReady and cleared by close; addTrack refuses tracks while it is true, and
     * runMuxerLoop runs until it turns false.
     */
    private boolean muxStarted = false;
    private Controllable callback;
    private boolean videoEnabled =true;
    private boolean audioEnabled =true;
    /**
     * Capacity 30; queueSample evicts instead of blocking when full.
     */
    private LinkedBlockingQueue<MediaSample> sampleQueue = new LinkedBlockingQueue<>(30);

    private ExecutorService executor;
    /**
     * Per-track pool of sample objects returned after writing or eviction, so queueSample can
     * refill them rather than allocate.
     */
    private SampleCache<MediaSample> sampleCache = new SampleCache<>();

    public MediaMuxerWriter() {
        // One worker thread, which runMuxerLoop occupies for the whole recording; up to 16 further
        // tasks can wait behind it.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(16), Executors.defaultThreadFactory());
    }

    @Override
    public int addTrackObject(Object format) {
        return addTrack((MediaFormat)format);
    }

    @Override
    public int queueSampleObject(int stream, Object sample) {
        return queueSample(stream, (MediaSample) sample);
    }

    @Override
    public void close() throws AvException {
        // Stopping, releasing and the callback happen later in runMuxerLoop, within one poll
        // timeout of this flag change.
        synchronized (lock) {
            muxStarted = false;
        }
    }

    private void runMuxerLoop() {
        Logger.debug(TAG, "enter mMuxer loop");
        while (muxStarted) {
            try {
                // The 1-second timeout lets the loop recheck muxStarted even when no samples
                // arrive.
                MediaSample data = sampleQueue.poll(1000, TimeUnit.MILLISECONDS);
                synchronized (lock) {

                    // Rechecked under lock because close may have cleared the flag during the
                    // poll; each written sample goes back to the cache for reuse.
                    if (muxStarted&&data != null&&muxer!=null) {
                        muxer.writeSampleData(data.index, data.data, data.bufferInfo);
                        sampleCache.put(data.index, data);
                    }
                    Logger.debug(TAG,"muxStarted="+(muxStarted?"1":"0")+" data is null?"+(data==null)+" mMuxer="+(muxer!=null?"1":"0")+" WriterSampleData");
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        synchronized (lock) {
            try {

                Logger.debug(TAG,"mMuxer="+(muxer!=null?"1":"0")+" stoping");
                // If stop throws, the error is logged and release still runs; clearing the indices
                // and the muxer lets a later addTrack start over.
                if (muxer!=null) {

                    try {
                        muxer.stop();
                        Logger.debug(TAG,"mMuxer stoped success");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error(TAG, "stop mMuxer failed!!!"+e.toString());
                    }
                    muxer.release();
                    audioTrackIndex = -1;
                    videoTrackIndex = -1;
                    muxer = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Logger.error(TAG, "stop mMuxer failed!!!");
            }
        }
        sampleQueue.clear();
        sampleCache.clear();
        // This always reports true with the path; MuxRecorder then inspects the file to decide
        // real success.
        if (callback != null) {
            callback.onMuxerFinished(true, path);
        }

    }

    @Override
    public void setVideoEnabled(boolean enabled) {
        videoEnabled=enabled;
    }

    public int addTrack(MediaFormat format) {
        synchronized (lock) {
            // No tracks can be added after start; -1 marks the refusal.
            if (muxStarted) {
                return -1;
            }
            int trackId = -1;
            // The muxer is created only when no track exists yet; if the constructor throws, muxer
            // stays null and the call returns -1.
            if(audioTrackIndex==-1 && videoTrackIndex==-1) {
                Logger.debug(TAG, "mMuxer=" + (muxer == null ? "1" : "0") + " new");
                try {
                    muxer=new MediaMuxer(this.path,MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logError("create MediaMuxer failed:"+e.getMessage());
                }
            }
            if (muxer!=null) {
                String mime = format.getString(MediaFormat.KEY_MIME);
                Logger.debug(TAG, "mMuxer=" + (muxer != null ? "1" : "0") + " addTrack" + mime);
                // A MIME type that starts with neither prefix adds no track and returns -1.
                if (mime.startsWith("audio")) {
                    audioTrackIndex = muxer.addTrack(format);
                    trackId = audioTrackIndex;
                } else if (mime.startsWith("video")) {
                    videoTrackIndex = muxer.addTrack(format);
                    trackId = videoTrackIndex;
                }
            }


            if (muxer != null) {
                // Each add checks whether enough tracks now exist to start.
                startIfReady();
            }

            return trackId;
        }


    }

    private void startIfReady() {
        // Both tracks always suffice. One track is enough only when the other kind is disabled:
        // for example, with videoEnabled false, audio index 0 starts alone. With both disabled,
        // the video check overrides the audio one.
        boolean trackReady = audioTrackIndex != -1 && videoTrackIndex != -1;
        if (!trackReady) {
            if (videoEnabled && audioEnabled) {
                trackReady = audioTrackIndex != -1 && videoTrackIndex != -1;
            } else {
                if(!videoEnabled){
                    trackReady=audioTrackIndex != -1;
                }
                if(!audioEnabled){
                    trackReady=videoTrackIndex != -1;
                }
            }
        }
        if (trackReady) {
            Logger.debug(TAG, "mMuxer=" + (muxer != null ? "1" : "0") + " start");
            if (muxer != null) {
                muxer.start();
                muxStarted = true;
                // The drain loop is submitted from inside addTrack's lock and runs on the
                // executor's single thread.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runMuxerLoop();
                    }
                });
            }
        }
    }

    public int queueSample(int trackIndex, MediaSample data) {
        // Negative indices and indices matching neither track are ignored; the method returns 0 in
        // every case.
        if (trackIndex >= 0) {
            Logger.debug(TAG, "addData->" + trackIndex + "/" + audioTrackIndex + "/" + videoTrackIndex);
            data.index = trackIndex;
            if (trackIndex == audioTrackIndex || trackIndex == videoTrackIndex) {
                //获取可复用的包对象
                MediaSample pks = sampleCache.obtain(trackIndex);
                // Takes a recycled object for this track if the cache has one and fills it with
                // copyTo; otherwise it uses data.copy().
                if (pks == null) {
                    pks = data.copy();
                }else {
                    data.copyTo(pks);
                }

                //放入队列等待写入。如果队列已经满了就弹出一个。
                while (!sampleQueue.offer(pks)) {
                    Logger.debug(TAG, "put data to the cache : poll");
                    // Evicted samples return to the cache, so a slow writer drops the oldest
                    // samples instead of blocking the caller.
                    MediaSample poll = sampleQueue.poll();
                    sampleCache.put(poll.index, poll);
                }
            }
        }
        return 0;
    }

    @Override
    public void setOutputPath(String file) {
        this.path = file;
    }

    @Override
    public void setCallback(Controllable callback) {
        this.callback = callback;
    }


}
