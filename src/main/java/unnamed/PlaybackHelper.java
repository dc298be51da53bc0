/*
 * Scroll listener that drives inline autoplay in a list laid out by a LinearLayoutManager.
 * playingPosition remembers the row last asked to play. When scrolling stops, the first fully
 * visible row is asked to play, after the previous row is stopped. While scrolling, playback stops
 * once that row is off screen.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Watches a list for inline playback: when scrolling settles, the first fully shown row is asked
 * to play; once the playing row leaves the screen, playback stops.
 */
public class PlaybackHelper extends RecyclerView.OnScrollListener {

    public interface PlaybackListener {
        void stopPlayback();

        void onPlayRequest(int pos, MediaItem item);
    }

    private final PlaybackListener listener;
    /**
     * NO_POSITION means that no row has been asked to play since construction or the last reset.
     */
    private int playingPosition = RecyclerView.NO_POSITION;

    public PlaybackHelper(PlaybackListener listener) {
        this.listener = listener;
    }

    public void reset() {
        playingPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Other layout managers are ignored, because only LinearLayoutManager offers the
        // visible-position lookups used here.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // When no row is fully visible, for example a row taller than the list, the lookup gives
        // NO_POSITION and nothing changes; the row already chosen is not asked again.
        if (first != RecyclerView.NO_POSITION && first != playingPosition) {
            if (playingPosition != RecyclerView.NO_POSITION) {
                listener.stopPlayback();
            }
            playingPosition = first;
            listener.onPlayRequest(first, null);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (playingPosition == RecyclerView.NO_POSITION || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Any visible part counts: row 5 keeps playing while rows 3 to 7 are partly shown, and
        // playback stops once the first visible row is 6.
        if (playingPosition < manager.findFirstVisibleItemPosition() || playingPosition > manager.findLastVisibleItemPosition()) {
            listener.stopPlayback();
        }
    }
}
