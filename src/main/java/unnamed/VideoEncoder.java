/*
 * A pipeline stage that passes frames to the next stage only between open and close. start always
 * succeeds and stop closes the stage. Frames fed while closed, or with no next stage set, are
 * dropped.
 */
package unnamed;

/**
 * Takes the frames of the recording, while open, and hands them to the stage that writes them.
 */
public class VideoEncoder implements MediaPipeline.Stage {
    private MediaPipeline.Stage next;
    private int width;
    private int height;
    /**
     * volatile so that a close on one thread is seen by the thread feeding frames.
     */
    private volatile boolean opened;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public void stop() {
        close();
    }

    @Override
    public void feed(Object frame) {
        if (opened && next != null) {
            next.feed(frame);
        }
    }

    @Override
    public void setNext(MediaPipeline.Stage next) {
        this.next = next;
    }
}
