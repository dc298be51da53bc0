/*
 * Callback that receives whether muxing succeeded and the output file's path.
 */
package unnamed;

/**
 * What a Muxer reports to once its file is closed.
 */
public interface Controllable {
    void onMuxerFinished(boolean success, String path);
}
