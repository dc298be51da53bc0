/*
 * Distinct values, so onActivityResult can tell which picker or capture screen answered. Two
 * pickers each have a second code for another caller.
 */
package unnamed;

/**
 * Request codes of the screens that the editor opens for a result.
 */
public class RequestCode {
    public static final int REQUEST_MEDIA_PICK = 101;
    public static final int REQUEST_MEDIA_PICK_ALT = 102;
    public static final int REQUEST_CONTACT_PICK = 103;
    public static final int REQUEST_POI_PICK = 104;
    public static final int REQUEST_TOPIC_PICK = 105;
    public static final int REQUEST_TOPIC_PICK_ALT = 106;
    public static final int REQUEST_POLL_IMAGE_PICK = 107;
    public static final int REQUEST_PHOTO_CAPTURE = 108;
    public static final int REQUEST_VIDEO_CAPTURE = 109;
    public static final int PICK_AVATAR = 110;
}
