/*
 * A plain serializable record with public fields; PollImageAdapter shows imagePath as a local file
 * and writes text as the user types.
 */
package unnamed;

import java.io.Serializable;

/**
 * One choice of a poll: its text, optional image, vote count and whether this user chose it.
 */
public class PollChoice implements Serializable {
    public String id;
    public String text;
    public String imageUrl;
    public String imagePath;
    public long voteCount;
    public boolean selected;
}
