/*
 * Finds a video id by a regex search anywhere in the string, falling back to a whole-string match
 * for a bare id.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeUrlParser {

    /**
     * Group 1 takes exactly 11 word or hyphen characters after one of the markers, so
     * youtu.be/abcdefghijk?t=5 gives abcdefghijk, and a longer run is cut to its first 11.
     */
    private static final Pattern ID = Pattern.compile(
        "(?:[?&]v=|youtu\\.be/|/embed/|/shorts/|/v/)([\\w-]{11})");

    /**
     * The 11-character id of watch, short-link, embed and shorts addresses; a bare id is returned
     * as it is, anything else gives null.
     */
    public static String extractVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = ID.matcher(url);
        if (m.find()) {
            return m.group(1);
        }
        return url.matches("[\\w-]{11}") ? url : null;
    }
}
