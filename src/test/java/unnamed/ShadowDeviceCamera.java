/*
 * Camera shadow whose startPreview also starts a daemon thread that hands the preview callback the
 * same bytes every 50 ms while the preview runs.
 */
package unnamed;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the device's camera: Robolectric's camera, which while previewing hands its preview
 * callback a frame every 50 ms, as a camera does.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        Thread frames = new Thread(() -> {
            byte[] frame = "preview-frame".getBytes();
            // Ends once the shadow stops previewing, or on an interrupt.
            while (isPreviewing()) {
                invokePreviewCallback(frame);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "DeviceCamera");
        // As a daemon, a thread still looping does not keep the test JVM alive.
        frames.setDaemon(true);
        frames.start();
    }
}
