/*
 * One callback for each kind of row event, each with the row's post. A row that is half on screen
 * is reported to onFeedViewed as 50.
 */
package unnamed;

/**
 * What a feed list reports from its rows: shares, views, taps and inline video playback.
 */
public interface FeedChangeListener {
    void onShareItemClick(ChatSession feed);

    /**
     * viewTime is the share of the row that was on screen, in percent.
     */
    void onFeedViewed(ChatSession feed, int viewTime);

    void onShareClick(ChatSession feed);

    void onFeedClick(ChatSession feed);

    void onVideoPlay(ChatSession feed);

    void onVideoFlowStep(ChatSession feed);
}
