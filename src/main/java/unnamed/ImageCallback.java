/*
 * Receives an attachment's URL hash when its image load succeeds or fails.
 */
package unnamed;

public interface ImageCallback {
    void onLoaded(String id);
    void onFailed(String id);
}
