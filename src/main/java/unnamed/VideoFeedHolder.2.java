package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.quadetec.zensarex.commonui.view.FeedListVideoController;
import com.quadetec.wl.R;

/**
 * Adds an inline video player on top of FeedViewHolder. The player is set up only when the item is
 * a VideoAttachment.
 */
public class VideoFeedHolder extends FeedItemViewHolder {
    private final FrameLayout videoPlayerContainer;
    private View videoContainer;
    private FeedListVideoController videoController;

    public VideoFeedHolder(FragmentManager2 parent, View itemView, FeedContextListener feedContextListener) {
        super(parent, itemView, feedContextListener);

        this.videoContainer = itemView.findViewById(R.id.video_feed_container);
        videoPlayerContainer = itemView.findViewById(R.id.video_feed_video_player);
        videoController = itemView.findViewById(R.id.video_controller);
    }

    @Override
    public void bind(RecyclerView.Adapter adapter, final ChatSession item) {
        // The base row binds first, and the video setup is layered on top of it.
        super.bind(adapter, item);
        if (item instanceof VideoAttachment) {
            final VideoAttachment video = (VideoAttachment) item;

            String source = null;
            // BaseCardAdapter takes priority over SourceProvider. With neither, the play source
            // stays null.
            if(adapter instanceof BaseCardAdapter){
                source = ((BaseCardAdapter)adapter).getSourceName();
            }else if(adapter instanceof SourceProvider){
                source = ((SourceProvider)adapter).getSource();
            }
            videoController.bind(videoContainer, video, video.getWidth(), video.getHeight());
            videoController.setPlaySource(source);
            // An empty video URL leaves the player without a tap handler.
            if (!TextUtils.isEmpty(video.getVideoUrl())) {
                final String finalSource = source;
                videoPlayerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayerLauncher launcher = new VideoPlayerLauncher(v.getContext());
                        // feedClickListener is read at tap time, so the flag reflects card mode
                        // when the tap happens, not when bind ran.
                        launcher.launch((VideoAttachment) item, null, finalSource, feedClickListener == null);
                    }
                });
            }
        }
    }
}
