package unnamed;

/**
 * The what of the Messages that pages pass to each other.
 */
public final class MessageCodes {
    public static final int MINE_PAGE_UPDATE = 1;

    private MessageCodes() {
    }
}
