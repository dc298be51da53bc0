/*
 * Default hooks for recording-chain parts: each reports itself supported, and the muxer and
 * record-finished callbacks do nothing until a subclass overrides them.
 */
package unnamed;

/**
 * A part of the recording chain: recorders, and the callbacks they get from the muxer and encoder.
 */
public abstract class BaseComponent {

    public boolean isSupported() {
        return true;
    }

    public void onMuxerFinished(boolean success, String path) {
    }

    public void onRecordFinished(boolean success, String outputPath) {
    }
}
