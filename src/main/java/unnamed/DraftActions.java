/*
 * Callbacks a draft row fires on its list, each handed the FeedItem it shows.
 */
package unnamed;

/**
 * What a draft row asks of its list: deleteDraft takes the draft off the list and sends it again,
 * discardDraft drops it for good.
 */
public interface DraftActions {

    void deleteDraft(FeedItem draft);

    void discardDraft(FeedItem draft);
}
