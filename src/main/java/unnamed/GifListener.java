/*
 * GifDecoder calls this from the thread that runs its run method, so the listener is not called on
 * the UI thread.
 */
package unnamed;

/**
 * Hears a GifDecoder's progress. onFrame is false when decoding failed. state is 1 once the first
 * frame is ready, the frame count as each later frame is ready, and -1 when all are decoded.
 */
public interface GifListener {
    void onStateChanged(boolean onFrame, int state);
}
