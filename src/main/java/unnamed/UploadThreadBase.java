/*
 * Base runnable that gives subclasses a stopped flag to end their loop.
 */
package unnamed;

public abstract class UploadThreadBase implements Runnable {
    protected boolean stopped;

    public UploadThreadBase() {
    }

}
