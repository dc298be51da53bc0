/*
 * Records camera video, with microphone audio, into an MP4 file using android.hardware.Camera and
 * MediaRecorder. Callers set size, rotation, frame rate, preview surface (feedFrame), output path
 * and callback, then call open(), which opens the camera, picks a preview size near the requested
 * one, starts the preview and fills the CamcorderProfile that startRecording later hands to a new
 * MediaRecorder, so open() must come first. release() stops recording and reports to the callback
 * on a new thread; stopRecording tears down without a report, flush switches camera facing and
 * startCapture restarts recording into the same path.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

import com.media.mediasdk.codec.FileUtil;
import com.media.mediasdk.codec.MP4HeadInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CameraRecorder extends BaseRecorder{
    private SurfaceTexture.OnFrameAvailableListener frameListener =
            new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    surfaceTexture.updateTexImage();
                }
            };

    private int defaultRotation = 90;
    /**
     * Holds a CameraInfo facing constant that open() also passes to Camera.open and getCameraInfo
     * as the camera index; flush() toggles it between front and back.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera camera;
    private android.media.MediaRecorder mediaRecorder = null;
    /**
     * Preview target from feedFrame; only a SurfaceHolder is actually attached, to the camera
     * preview and to the MediaRecorder.
     */
    private Object surface = null;
    private String outputPath = null;
    private boolean recording;
    /**
     * Rotation code: 1, 2 and 3 become 90, 180 and 270 degrees in open() and prepareRecorder; 0 or
     * any other value means 0 degrees.
     */
    private int rotation = 0;
    private int frameRate = 15;
    /**
     * Built in open() and then used by prepareRecorder, which dereferences it, so open() has to
     * succeed before recording starts.
     */
    private CamcorderProfile profile;
    /**
     * Chooses the prepareRecorder path: 1 records camera plus microphone, 0 records microphone
     * only, other values configure no source.
     */
    private int sourceType;

    private RecordCallback listener;
    /**
     * Started when recording begins; its stop() value is passed as the duration in the finish
     * callback.
     */
    private Stopwatch timer = new Stopwatch();

    public CameraRecorder(){
        super(BaseRecorder.TYPE_LEGACY);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void setFrameRate(int fps) {
        frameRate = fps;
    }

    @Override
    public void feedFrame(Object object) {
        surface = object;
    }

    @Override
    public void setOutputPath(String path) {
        outputPath = path;
    }

    @Override
    public void setListener(RecordCallback callback) {
        listener = callback;
    }

    @Override
    public void setSize(int w, int h) {
        requestedWidth = w;
        requestedHeight = h;
        if(previewWidth == 0 || previewHeight == 0){
            previewWidth = requestedWidth;
            previewHeight = requestedHeight;
        }
    }

    @Override
    public void setRotation(int r) {
        rotation = r;
    }

    @Override
    public void stopRecording() {
        releaseRecorder();
        close();
        recording = false;
    }

    /**
     * requestedWidth/Height start as the setSize values; open() replaces them with the chosen size
     * in portrait order, and release() reports them.
     */
    private int previewWidth;
    private int previewHeight;
    private int requestedWidth;
    private int requestedHeight;

    @Override
    public void open() {
        if (camera == null) {
            // Only the front and back facing constants are kept; anything else falls back to back.
            if(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT || cameraId == Camera.CameraInfo.CAMERA_FACING_BACK){

            }else{
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            // An open failure is swallowed; camera stays null and the check below returns without
            // configuring anything.
            try {
                camera = Camera.open(cameraId);
            } catch (Exception e) {

            }
        }
        if (camera == null) {
            return;
        }

        int rotation = 0; //default 0
        if(this.rotation != 0){
            if( 1 == this.rotation){
                rotation = 90;
            }else if( 2 == this.rotation){
                rotation = 180;
            }else if(3 == this.rotation){
                rotation = 270;
            }
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Display orientation combines the sensor mount angle with the rotation. Front camera,
        // sensor 270, rotation 90: (360 - (270 + 90) % 360) % 360 = 0. Back camera, sensor 90,
        // rotation 0: (90 - 0 + 360) % 360 = 90; the + 360 keeps the result non-negative when
        // rotation exceeds the sensor angle.
        int orientation =0;
        if(cameraId==Camera.CameraInfo.CAMERA_FACING_FRONT){
            orientation = (360 - (info.orientation + rotation) % 360) % 360;
        }else {
            orientation = (info.orientation -  rotation + 360) % 360;
        }
        camera.setDisplayOrientation(orientation);

        try {

            // Orders the request longer side first so the ratio is at least 1: 720x1280 gives rw
            // 1280, rh 720 and a ratio near 1.78.
            int rw = requestedWidth;
            int rh = requestedHeight;
            if (requestedWidth < requestedHeight){
                rw = requestedHeight;
                rh = requestedWidth;
            }
            if (surface instanceof SurfaceHolder){
                SurfaceHolder sh = (SurfaceHolder)surface;
                camera.setPreviewDisplay(
                        sh);
            }
            if (surface instanceof SurfaceTexture){
                SurfaceTexture st = (SurfaceTexture)surface;
            }
            Camera.Parameters parameters = camera.getParameters();
            java.util.List<Camera.Size> mSupportedPreviewSizes =
                    parameters.getSupportedPreviewSizes();
            List<Camera.Size> mSupportedVideoSizes;
            mSupportedVideoSizes =
                    parameters.getSupportedVideoSizes();
            // no separate video sizes: the preview sizes are used for video
            if (mSupportedVideoSizes == null) {
                mSupportedVideoSizes = mSupportedPreviewSizes;
            }
            Camera.Size optimalSize = null;
            double ratio = (double)rw/rh;
            double minDiff = Double.MAX_VALUE;

            int targetHeight = rh;
            // first size with a matching aspect ratio and exactly the target height
            for (Camera.Size size : mSupportedPreviewSizes) {
                double s_ratio = (double) size.width/size.height;
                // Tolerance 0.1: for a 1.78 target, 1280x720 passes while 4:3 sizes (1.33) are
                // skipped; the next test then demands an exact height match.
                if (Math.abs(s_ratio-ratio) >0.1) continue;
                if (Math.abs(size.height - targetHeight) <= 0) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                    break;
                }
            }

            // No exact match: minDiff starts at MAX_VALUE and the loop breaks on its first hit, so
            // this takes the first listed preview size.
            if (optimalSize == null) {
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : mSupportedPreviewSizes) {
                    if (Math.abs(size.height - targetHeight) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                        break;
                    }
                }
            }
            // Takes the tallest listed size that is still shorter than the target height.
            if (optimalSize == null) {
                for (Camera.Size size : mSupportedPreviewSizes) {
                    if (size.height < targetHeight) {
                        if (optimalSize == null) {
                            optimalSize = size;
                        } else if (optimalSize.height < size.height) {
                            optimalSize = size;
                        }
                    }
                }
            }

            // The video size search below targets the chosen preview size's ratio and height
            // rather than the request.
            if (optimalSize != null){
                ratio = (double) optimalSize.width/optimalSize.height;
                targetHeight = optimalSize.height;
            }
            // Same three-stage search as for the preview, run over the video size list.
            Camera.Size optimalVideoSize = null;
            minDiff = Double.MAX_VALUE;

            for (Camera.Size size : mSupportedVideoSizes) {
                double s_ratio = (double) size.width / size.height;
                if (Math.abs(s_ratio - ratio) > 0.1) continue;
                if (Math.abs(size.height - targetHeight) <= 0) {
                    optimalVideoSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                    break;
                }
            }

            if (optimalVideoSize == null) {
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : mSupportedVideoSizes) {
                    if (Math.abs(size.height - targetHeight) < minDiff) {
                        optimalVideoSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                        break;
                    }
                }
            }

            if (optimalVideoSize == null) {
                for (Camera.Size size : mSupportedVideoSizes) {
                    if (size.height < targetHeight) {
                        if (optimalVideoSize == null) {
                            optimalVideoSize = size;
                        } else {
                            if (optimalVideoSize.height < size.height) {
                                optimalVideoSize = size;
                            }
                        }
                    }
                }
            }

            // width ends up as the longer side and height the shorter, the landscape order passed
            // to setPreviewSize; 720x1280 and 1280x720 both give 1280 and 720.
            int width = 0;
            int height = 0;
            if(null != optimalSize){
                width = optimalSize.width > optimalSize.height?optimalSize.width:optimalSize.height;
                height = optimalSize.width < optimalSize.height?optimalSize.width:optimalSize.height;
            }

            if(optimalSize.width>=optimalSize.height){
                width = optimalSize.width;
                height = optimalSize.height;
            }else{
                width = optimalSize.height;
                height = optimalSize.width;
            }

            parameters.setPreviewSize(width, height);
            // The requested size is stored back in portrait order: a 1280x720 preview makes
            // requestedWidth 720 and requestedHeight 1280, the values release() reports.
            if(width > height){
                requestedWidth = height;
                requestedHeight = width;
            }else{
                requestedWidth = width;
                requestedHeight = height;
            }
            previewWidth = requestedWidth;
            previewWidth = requestedHeight;
            // QUALITY_HIGH supplies the defaults; the frame size is overridden and the bit rate
            // set to 1.8 × width × height, 1,658,880 for 1280x720, which prepareRecorder's camera
            // path replaces with 2 × width × height.
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            profile.videoFrameWidth = width;
            profile.videoFrameHeight = height;
            profile.videoBitRate = (int)(1.8f * height * width);
            List<String> Metering = parameters.getSupportedFocusModes();
            if(Metering != null){
                for(String str:Metering){
                }
            }
            parameters.setPreviewFrameRate(frameRate);
            int mCurrentRotation = cameraId;

            // Zoom index 1 is one step above the unzoomed index 0.
            if(parameters.isZoomSupported()) {
                parameters.setZoom(1);
            }
            Metering = parameters.getSupportedFocusModes();
            if(Metering != null){
                String FocusMode =null;
                String FocusModes[] = {
                        Camera.Parameters.FOCUS_MODE_AUTO,
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                };
                // The loop keeps the last supported entry, so continuous-video focus wins over
                // auto when both are listed.
                for(String str:FocusModes){
                    if(Metering.contains(str)){
                        FocusMode = str;
                    }
                }
                if(FocusMode != null){
                    parameters.setFocusMode(FocusMode);
                }
            }
            Metering = parameters.getSupportedWhiteBalance();
            if(Metering != null){
                if(Metering.contains("auto")){
                    parameters.setWhiteBalance("auto");
                }
            }
            // setParameters runs before startPreview, which preview-size changes require.
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        if (camera != null) {
            camera.release();
            camera = null;
            Log.d("Recorder","release Camera");
        }
    }

    @Override
    public void flush() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int nums = Camera.getNumberOfCameras();
        if(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }else{
            if(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK){
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }else{
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
        }
        for (int i = 0; i < nums; i++) {
            Camera.getCameraInfo(i, info);
            // On a match the current camera is stopped and released, that index opened, and open()
            // reconfigures it without reopening since camera is non-null. An exception moves on to
            // the next device; with no match cameraId stays switched and the old camera is left as
            // it was.
            if(info.facing == cameraId){
                try {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    camera = Camera.open(i);
                    open();
                    return;
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public boolean startRecording() {
        return prepareRecorder();
    }

    /**
     * Builds, configures and starts a new MediaRecorder from profile and the fields set earlier;
     * returns true once started, and releases the recorder and returns false on setup, file or
     * prepare/start failures.
     */
    private boolean prepareRecorder() {
        boolean started = false;
        boolean audio = false;
        boolean video = false;
        try {
            mediaRecorder = new android.media.MediaRecorder();
            if (sourceType == 1) {
                // The camera must be unlocked before setCamera so MediaRecorder can take it over;
                // startCapture locks it again after stopping.
                camera.unlock();
                mediaRecorder.setCamera(camera);
                MediaRecorder.getAudioSourceMax();
                // Audio and video sources are tried separately; a failure only leaves its flag
                // false.
                try{
                    mediaRecorder.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
                    audio = true;
                }catch(Exception ex){

                }
                try{
                    mediaRecorder.setVideoSource(android.media.MediaRecorder.VideoSource.CAMERA);
                    video = true;
                }catch(Exception ex){

                }

                // Microphone available: 44.1 kHz stereo AAC; audioBitRate is written twice and
                // ends at 64000.
                if(audio){
                    profile.audioSampleRate = 44100;
                    profile.audioChannels = 2;
                    profile.audioBitRate = 16;
                    profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                    profile.audioBitRate = 64000;
                }else{
                    profile.audioSampleRate = 0;
                    profile.audioChannels = 0;
                    profile.audioBitRate = 0;
                    profile.audioCodec = 0;
                    profile.audioBitRate = 0;
                }

                profile.videoCodec = MediaRecorder.VideoEncoder.H264;
                // Video bit rate is 2 × width × height: 1280x720 gives 1,843,200.
                profile.videoBitRate = 2 * profile.videoFrameWidth * profile.videoFrameHeight;
                profile.videoFrameRate = frameRate;
                profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
                // A rejected profile is ignored and setup continues.
                try{
                    mediaRecorder.setProfile(profile);
                }catch(Exception ex){}

                if (surface instanceof SurfaceHolder) {
                    SurfaceHolder sh = (SurfaceHolder) surface;
                    mediaRecorder.setPreviewDisplay(sh.getSurface());
                }

                if (surface instanceof SurfaceTexture){
                    SurfaceTexture st = (SurfaceTexture)surface;
                }
                // The orientation hint uses the same formula as the display orientation in open(),
                // so the two agree; both SDK branches below set it identically.
                int rotation = 0; //default
                if (this.rotation != 0) {
                    if (1 == this.rotation) {
                        rotation = 90;
                    } else if (2 == this.rotation) {
                        rotation = 180;
                    } else if (3 == this.rotation) {
                        rotation =270;
                    }
                }
                int _cameraId = cameraId;
                android.hardware.Camera.CameraInfo info =
                        new android.hardware.Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(_cameraId, info);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int orientation = 0;
                    if (_cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        orientation = (360 - (info.orientation + rotation) % 360) % 360;
                    } else {
                        orientation = (info.orientation - rotation + 360) % 360;
                    }
                    mediaRecorder.setOrientationHint(orientation);
                } else {
                    int orientation = 0;
                    if (_cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        orientation = (360 - (info.orientation + rotation) % 360) % 360;
                    } else {
                        orientation = (info.orientation - rotation + 360) % 360;
                    }
                    mediaRecorder.setOrientationHint(orientation);
                }
            } else if (sourceType == 0) {
                // Microphone-only path; its exceptions are not caught one by one and end in the
                // outer catch.
                mediaRecorder.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
                audio = true;
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                profile.audioSampleRate = 44100;
                profile.audioChannels = 2;
                profile.audioBitRate = 16;
                profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
                profile.audioBitRate = 64000;
                profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
                mediaRecorder.setProfile(profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("MediaRecorder", "Exception prepareRecord: ");
            releaseRecorder();
            return false;
        }
        File file  = null;
        // A null outputPath makes the File constructor throw, which ends here with false.
        try {
             file = new File(this.outputPath);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("MediaRecorder", "Exception prepareRecord: ");
            releaseRecorder();
            return false;
        }
        try{
            mediaRecorder.setOutputFile(file.getPath());
        }catch(Exception ex){

        }
        try {
            // prepare and start run only when at least one source was set; the timer, recording
            // flag and true result follow either way.
            if(audio || video || (audio && video)){
                mediaRecorder.prepare();
                mediaRecorder.start();
            }
            timer.start();
            recording = true;
            Log.d("Recorder","Start Record");
            started = true;
        } catch (IllegalStateException e) {
            Log.d("MediaRecorder", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        } catch (IOException e) {
            Log.d("MediaRecorder", "IOException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        } catch (RuntimeException ex) {
            Log.d("Recorder",ex.toString());
            releaseRecorder();
            Log.d("Recorder", "RuntimeException: start() is called immediately after stop()");
            return false;
        }
        return started;
    }

    /**
     * reset before release returns the recorder to its idle state first; nulling it makes repeated
     * calls no-ops. The camera lock is not touched.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            Log.d("Recorder","release Recorder");
        }
    }

    @Override
    public void startCapture(){
        if (recording) {
            try {
                mediaRecorder.setPreviewDisplay(null);
                mediaRecorder.stop();
            } catch (RuntimeException ex) {
                Log.d("SimpleRDRecorder", "RuntimeException: stop() is called immediately after start()");
            }
            releaseRecorder();
            camera.lock();
            recording = false;
        }

        if(outputPath !=null){
            File file = new File(outputPath);
            if(file !=null && file.exists()){
                file.delete();
            }
        }
        if(!recording){
            prepareRecorder();
        }
    }

    @Override
    public void release() {
        Log.d("Recorder","stopRecordUnSave");
        if (recording) {
            recording = false;
            try {
                mediaRecorder.setPreviewDisplay(null);
                mediaRecorder.stop();
            } catch (RuntimeException ex) {
                Log.d("Recorder", "RuntimeException: stop() is called immediately after start()");
            }finally{
                releaseRecorder();
            }
            if (listener != null) {
                MP4HeadInfo info = new MP4HeadInfo();
                FileUtil.checkFileReady(outputPath, info);
                boolean finished = true;
                // The file counts as finished only when the header check finds both the moov and
                // mdat atoms.
                if(info.exist_moov && info.exist_mdat){
                    finished = true;
                }else{
                    finished = false;
                }
                if(finished){
                     timer.stop();
                }
                final boolean recorded = finished;
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordFinished(recorded, outputPath, requestedWidth, requestedHeight, timer.stop());
                    }
                };
                // The callback runs on its own thread, not the caller's; the duration is
                // timer.stop()'s return and the size is the portrait size set in open().
                Thread t = new Thread(r);
                t.start();

            }
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
