/*
 * Serializable draft data with plain accessors, adding media, video and poll fields to what
 * LocatedDraft holds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A new post (type 0): its text in the body, up to nine pictures or one video with its cover, and
 * a poll's choices with how long the poll runs (milliseconds, -1 for no limit).
 */
public class TextDraft extends LocatedDraft {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set, while the poll list starts out empty.
     */
    private List<MediaInfo> mediaList;
    private Attachment2 video;
    private MediaInfo cover;
    private List<PollChoice> pollOptions = new ArrayList<>();
    /**
     * 86400000 milliseconds is 24 hours, the default until setValidityTime changes it.
     */
    private long validityTime = 86400000L;

    public List<MediaInfo> getMediaList() { return mediaList; }

    public void setMediaList(List<MediaInfo> mediaList) { this.mediaList = mediaList; }

    public Attachment2 getVideo() { return video; }

    public void setVideo(Attachment2 video) { this.video = video; }

    public MediaInfo getCover() { return cover; }

    public void setCover(MediaInfo cover) { this.cover = cover; }

    public List<PollChoice> getPollOptions() { return pollOptions; }

    public void setPollOptions(List<PollChoice> pollOptions) { this.pollOptions = pollOptions; }

    public long getValidityTime() { return validityTime; }

    public void setValidityTime(long validityTime) { this.validityTime = validityTime; }
}
