/*
 * Lists the picture and video MIME types as enum constants, groups them into sets for pickers, and
 * tells GIF and WebP addresses apart by extension. Each set method returns a new EnumSet, so
 * callers may change it freely.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Locale;

/**
 * The media types the picker knows; toString gives the MIME type.
 */
public enum ImageTypeUtils {
    IMAGE("image/*"),
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    THREEGPP2("video/3gpp2"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    TS("video/mp2ts"),
    AVI("video/avi");

    private final String mimeType;

    ImageTypeUtils(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return mimeType;
    }

    public static EnumSet<ImageTypeUtils> ofAll() {
        return EnumSet.allOf(ImageTypeUtils.class);
    }

    public static EnumSet<ImageTypeUtils> ofImage() {
        return EnumSet.of(IMAGE, JPEG, PNG, GIF, BMP, WEBP);
    }

    public static EnumSet<ImageTypeUtils> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI);
    }

    /**
     * By the address's extension, ignoring any query: "a/b.GIF?x=1" is a GIF.
     */
    public static boolean isGif(String url) {
        return "gif".equals(extension(url));
    }

    /**
     * Animated WebP is the other animated format served; GIF is asked about separately.
     */
    public static boolean isAnimated(String url) {
        return "webp".equals(extension(url));
    }

    /**
     * Cuts at the first '?', then takes what follows the last dot, lowercased under Locale.US so
     * the result does not depend on the device language. For example, "x.WebP?s=1" gives "webp";
     * null or no dot gives an empty result.
     */
    private static String extension(String url) {
        if (url == null) {
            return "";
        }
        int end = url.indexOf('?');
        String path = end < 0 ? url : url.substring(0, end);
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
