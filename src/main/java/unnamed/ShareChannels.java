/*
 * Holds Channel; ShareKit sets a channel's package name on its send intent to target that one app.
 */
package unnamed;

public class ShareChannels {

    /**
     * The apps a share can go to directly, by package name.
     */
    public enum Channel {
        WHATS_APP("com.whatsapp");

        public final String packageName;

        Channel(String packageName) {
            this.packageName = packageName;
        }
    }
}
