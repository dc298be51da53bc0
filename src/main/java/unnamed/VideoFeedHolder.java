/*
 * Forwarded-post row with an inline video. After super.bind, bind looks for a VideoAttachment,
 * either as the item itself or as the forwarded content. It passes that attachment and its size to
 * the list controller and tags playback with a source name taken from the adapter. If the video
 * has a URL, it also sets a tap on the player area that launches VideoPlayerLauncher. The two
 * branches repeat the same steps for the two places a video can come from.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.quadetec.zensarex.commonui.view.FeedListVideoController;
import com.quadetec.wl.R;

/**
 * A video post, or a forwarded post whose content is a VideoAttachment. It is shown inline through
 * the list controller and opens the full player on tap. The player is set up only when the item or
 * its forwarded content is a VideoAttachment.
 */
public class VideoFeedHolder extends ForwardFeedHolder {
    private final View videoContainer;
    private final FrameLayout playerContainer;
    private final FeedListVideoController controller;

    public VideoFeedHolder(FragmentManager2 fragmentManager, View itemView, FeedConfig feedConfig) {
        super(fragmentManager, itemView, feedConfig);

        videoContainer = itemView.findViewById(R.id.video_feed_container);
        playerContainer = (FrameLayout) itemView.findViewById(R.id.video_feed_video_player);
        controller = (FeedListVideoController) itemView.findViewById(R.id.video_controller);
    }

    /**
     * The views here are assigned without casts, which relies on the generic form of findViewById.
     */
    public VideoFeedHolder(FragmentManager2 parent, View itemView, FeedContextListener feedContextListener) {
        super(parent, itemView, feedContextListener);

        this.videoContainer = itemView.findViewById(R.id.video_feed_container);
        playerContainer = itemView.findViewById(R.id.video_feed_video_player);
        controller = itemView.findViewById(R.id.video_controller);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, final ChatSession chatSession) {
        super.bind(adapter, chatSession);
        // Cleared before any branch runs, so a row bound to non-video content, or to a video
        // without a URL, keeps no tap from an earlier item.
        playerContainer.setOnClickListener(null);
        if (chatSession instanceof VideoAttachment) {
            final VideoAttachment video = (VideoAttachment) chatSession;

            String source = null;
            // The source comes from BaseCardAdapter.getSourceName, else from
            // SourceProvider.getSource. If the adapter is neither, it stays null and null is what
            // setPlaySource receives.
            if(adapter instanceof BaseCardAdapter){
                source = ((BaseCardAdapter)adapter).getSourceName();
            }else if(adapter instanceof SourceProvider){
                source = ((SourceProvider)adapter).getSource();
            }
            controller.bind(videoContainer, video, video.getWidth(), video.getHeight());
            controller.setPlaySource(source);
            if (!TextUtils.isEmpty(video.getVideoUrl())) {
                // Copied into a final local so the anonymous listener can capture it.
                final String finalSource = source;
                playerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayerLauncher launcher = new VideoPlayerLauncher(v.getContext());
                        // The cast uses the chatSession captured at bind time, which is the same
                        // object as video.
                        launcher.launch((VideoAttachment) chatSession, null, finalSource, feedClickListener == null);
                    }
                });
            }
        }

        if (chatSession instanceof ForwardDraftMessage) {
            final ForwardDraftMessage forwardMessage = (ForwardDraftMessage) chatSession;

            // Forwarded content that is not a video returns here, after the player tap has already
            // been cleared above.
            if (!(forwardMessage.getContent() instanceof VideoAttachment))
                return;

            String source = null;

            if (adapter instanceof BaseCardAdapter) {
                source = ((BaseCardAdapter) adapter).getSourceName();
            } else if (adapter instanceof SourceProvider) {
                source = ((SourceProvider) adapter).getSource();
            }

            final String videoSource = source;
            final VideoAttachment videoAttachment = (VideoAttachment) forwardMessage.getContent();

            controller.bind(videoContainer, videoAttachment, videoAttachment.getWidth(), videoAttachment.getHeight());
            controller.setPlaySource(source);

            // With no video URL, this bind sets no click listener. The last launch argument is
            // true only when no feedClickListener is set.
            if (!TextUtils.isEmpty(videoAttachment.getVideoUrl()))
                playerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new VideoPlayerLauncher(v.getContext()).launch(videoAttachment, null, videoSource, feedClickListener == null);
                    }
                });
        }
    }
}
