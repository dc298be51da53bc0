/*
 * Carries a poll post as a ChatSession with its Poll data and a checked flag for selection. The
 * Poll is Serializable, so it can be put in a Bundle or Intent.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A poll post. The poll's choices are text, or pictures when each choice has an image.
 */
public class OtherAttachment extends ChatSession {

    public static class Poll implements Serializable {
        public String pollId;
        public boolean hasVoted;
        public boolean ended;
        public long totalVotes;
        /**
         * Seconds left before the poll ends; -1 when it has no end.
         */
        public long remainingTime = -1;
        /**
         * Starts empty rather than null, so a poll with no choices can be iterated directly.
         */
        public List<PollChoice> options = new ArrayList<>();
    }

    public Poll poll;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
