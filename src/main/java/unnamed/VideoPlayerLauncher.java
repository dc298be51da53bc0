/*
 * Turns a feed video, plus the reposting post when there is one, into the arguments of
 * VideoPlayerActivity.start, which needs an Activity to start from.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.quadetec.multimedia.player.VideoPlayerActivity;

/**
 * Opens a feed video full screen in VideoPlayerActivity.
 */
public class VideoPlayerLauncher {
    private final Context context;

    public VideoPlayerLauncher(Context context) {
        this.context = context;
    }

    /**
     * root is the reposting post when video came inside a repost, else null; source names the list
     * the video was played from. fromList is false when a card (not the list itself) hands the tap on;
     * either way the player plays the post's own file ("DEFAULT").
     */
    public void launch(VideoAttachment video, ChatSession root, String source, boolean fromList) {
        // start takes an Activity, so with any other context, such as the application, the tap
        // does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        // The repost's pid and uid are passed only when root is set; with root null both go in as
        // null.
        VideoPlayerActivity.start((Activity) context, video.getNickname(), video.getCoverUrl(), "DEFAULT",
                video.getVideoUrl(), video.getPid(), video.getUid(),
                root == null ? null : root.getPid(), root == null ? null : root.getUid(), source,
                video.getAvatarUrl(), video.getNickname());
    }
}
