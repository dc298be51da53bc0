/*
 * Opens the first camera facing the requested way, sets its preview size and frame rate, and
 * forwards every preview frame through feed to the next pipeline stage. stop releases the camera.
 * flush flips the facing and, if a camera is open, restarts on the other camera.
 */
package unnamed;

import android.hardware.Camera;

/**
 * Preview frames of the device camera (NV21 bytes), handed to the next stage.
 */
public class CameraSource extends CameraSourceBase {
    private final int width;
    private final int height;
    private final int frameRate;
    private boolean front;
    private Camera camera;

    public CameraSource(int width, int height, int frameRate, boolean front) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.front = front;
    }

    /**
     * False when the camera can't be opened.
     */
    @Override
    public boolean start() {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Cameras are scanned in index order and the first with the wanted facing is used; if none
        // matches, camera stays null and start returns false.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                    return false;
                }
                break;
            }
        }
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Camera sizes are landscape.
        parameters.setPreviewSize(Math.max(width, height), Math.min(width, height));
        parameters.setPreviewFrameRate(frameRate);
        camera.setParameters(parameters);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                feed(data);
            }
        });
        camera.startPreview();
        return true;
    }

    @Override
    public void stop() {
        if (camera != null) {
            // The callback is cleared first, so no frame is delivered for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void flush() {
        // The facing flips even while stopped, so the next start uses the other camera.
        front = !front;
        if (camera != null) {
            stop();
            start();
        }
    }
}
