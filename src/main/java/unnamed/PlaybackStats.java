/*
 * A mutable record that the player code fills in over one playback, ends once through endSession
 * and logs through report. All fields are public and unchecked; only endReason has a guarded
 * setter.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

/**
 * Statistics of one playback session. Times are milliseconds since createdTime unless named
 * otherwise.
 */
public class PlaybackStats {

    /**
     * Taken from the elapsed-realtime clock at construction; that clock keeps counting in deep
     * sleep and ignores wall-clock changes, so it serves as the base for the relative times.
     */
    public final long createdTime = SystemClock.elapsedRealtime();

    public String postId;
    public String postUid;
    public String rootPostId;
    public String rootPostUid;
    public String playSource;
    public String postUserHeader;
    public String postUserNick;
    public String videoPath;
    public int isYoutube;

    /** 1 for native playback, 3 for the web player. */
    public int playerState;
    public long mStartTime;
    public long preparedTime;
    public long readyTime;
    public long firstFrameTime;
    public long totalDuration;

    public int maxProgress;
    public int maxBuffered;

    public int pauseCount;
    public long pauseStartTime;
    public long totalPauseTime;
    public int errorCount;

    /** 0 while the session runs; 1 when the video completed, 2 when the page closed. */
    public int endReason;

    /**
     * Only the first end counts: a session completed and then closed stays completed.
     */
    public void endSession(int reason) {
        if (endReason == 0) {
            endReason = reason;
        }
    }

    /**
     * Writes one info-level line to Logcat; nothing else is done with the stats here.
     */
    public void report() {
        Log.i("PlaybackStats", "post " + postId + " end " + endReason + " duration " + totalDuration
            + " progress " + maxProgress + " pauses " + pauseCount + " errors " + errorCount);
    }
}
