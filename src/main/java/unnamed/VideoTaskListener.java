/*
 * Receives per-attachment results of video preparation: success with cover media, or failure.
 */
package unnamed;

public interface VideoTaskListener {
    void onTranscodeSuccess(String attachmentId, MediaInfo mediaInfo);
    void onTranscodeError(String attachmentId);
}
