/*
 * A plain mutable holder that YoutubeLoader fills field by field; format is empty when the type
 * was not recognised.
 */
package unnamed;

/**
 * One playable encoding of a YouTube video: its itag as quality, and MP4, 3GP or WEBM as format.
 */
public class YoutubeStream {
    public String url;
    public int quality;
    public String format;
}
