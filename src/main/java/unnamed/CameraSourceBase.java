/*
 * Keeps the next stage and passes each frame on to it, dropping frames while no next stage is set.
 * Subclasses produce the frames and implement camera switching.
 */
package unnamed;

/**
 * The first stage of a recording: where frames come from.
 */
public abstract class CameraSourceBase implements MediaPipeline.Stage {
    protected MediaPipeline.Stage next;

    @Override
    public void setNext(MediaPipeline.Stage next) {
        this.next = next;
    }

    @Override
    public void feed(Object frame) {
        if (next != null) {
            next.feed(frame);
        }
    }

    /**
     * Switches to the other camera.
     */
    public abstract void flush();
}
