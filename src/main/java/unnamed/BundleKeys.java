/*
 * Holds the argument-key string constants shared by pages; the private constructor keeps the class
 * from being instantiated.
 */
package unnamed;

/**
 * Keys of the arguments that profile and list pages read.
 */
public final class BundleKeys {
    /** True when the page is opened for browsing without an account (guest mode). */
    public static final String IS_OWN_PAGE = "isOwnPage";
    /** Where the page was opened from; 1 is the Mine tab. */
    public static final String SOURCE = "source";

    private BundleKeys() {
    }
}
