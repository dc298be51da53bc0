/*
 * Records camera video and audio into an MP4 file through MediaMuxerWriter. A CameraSource, a
 * VideoEncoder and an Encoder are chained in a MediaPipeline, and the Encoder and AudioEncoder
 * both feed the muxer. The constructor fixes 720x1280 sizes and registers this object as the muxer
 * callback. stopRecording stops the pipeline and closes the parts, and the muxer later calls
 * onMuxerFinished from its worker thread. That method validates the file and reports to the
 * RecordCallback.
 */
package unnamed;

import com.media.mediasdk.codec.FileUtil;
import com.media.mediasdk.codec.MP4HeadInfo;
import com.media.mediasdk.media.av.AvException;

public class MuxRecorder extends BaseRecorder implements Controllable {
    private MediaPipeline pipeline;
    private Muxer muxer;
    private VideoEncoder videoEncoder;
    private Encoder frameRenderer;
    private AudioEncoder audioEncoder;
    private CameraSourceBase cameraSource;
    private RecordCallback callback;
    private  String outputPath;
    /**
     * Started in startCapture; the value returned by the stop call inside the callback thread is
     * reported as the duration.
     */
    private Stopwatch durationTimer=new Stopwatch();

    public MuxRecorder(){
        super(BaseRecorder.TYPE_MUXER);
        muxer=new MediaMuxerWriter();
        muxer.setCallback(this);
        videoEncoder=new VideoEncoder();
        videoEncoder.setSize(720,1280);
        frameRenderer=new Encoder();
        frameRenderer.setMuxer(muxer);
        frameRenderer.setSize(720,1280);
        audioEncoder=new AudioEncoder(muxer);
        pipeline=new MediaPipeline();
        cameraSource=new CameraSource(720,1280,20,false);
        pipeline.add(cameraSource);
        pipeline.add(videoEncoder);
        pipeline.add(frameRenderer);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void flush() {
        if (cameraSource != null) {
            cameraSource.flush();
        }
    }





    @Override
    public void setFrameRate(int frameRate) {

    }

    @Override
    public void setRotation(int rotation) {

    }

    @Override
    public void release() {
        audioEncoder.stop();
        frameRenderer.close();
        try {
            muxer.close();
        } catch (AvException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSize(int width, int height) {
        // Only the VideoEncoder is resized; frameRenderer keeps 720x1280, and that is the size
        // onMuxerFinished reports.
        videoEncoder.setSize(width,height);
    }

    @Override
    public void setOutputPath(String videoPath) {
        outputPath =videoPath;
        muxer.setOutputPath(videoPath);
    }

    @Override
    public void setListener(RecordCallback callback) {
        this.callback=callback;
    }

    @Override
    public boolean startRecording() {
        return pipeline.start();
    }

    @Override
    public void stopRecording() {
        pipeline.stop();
        release();
    }

    @Override
    public void startCapture() {
        audioEncoder.prepare();;
        frameRenderer.open();
        audioEncoder.start();
        durationTimer.start();
    }

    @Override
    public void open() {
        videoEncoder.open();
    }

    @Override
    public void close() {
        videoEncoder.close();
    }

    @Override
    public void feedFrame(Object data) {
        videoEncoder.feed(data);
    }

    @Override
    public void onMuxerFinished(boolean success, final String path){
        if(callback!=null){
            MP4HeadInfo mp4head=new MP4HeadInfo();
            if(success){
                FileUtil.checkFileReady(path,mp4head);
            }
            // Success requires the writer's success flag plus both moov and mdat found by
            // checkFileReady; a false flag skips the file check.
            if(success&&mp4head.exist_moov&&mp4head.exist_mdat){
                success=true;
            }else{
                success=false;
            }
            if(success){
                durationTimer.stop();
            }
            // The listener runs on a new thread, so it does not execute on the muxer's worker
            // thread, which is still inside runMuxerLoop.
            final Dimension size=frameRenderer.getSize();
            final boolean resultSuccess=success;
            Runnable r=new Runnable() {
                @Override
                public void run() {
                    callback.onRecordFinished(resultSuccess,path,size.getWidth(),size.getHeight(),durationTimer.stop());
                }
            };
            Thread thr=new Thread(r);
            thr.start();
        }

    }

}
