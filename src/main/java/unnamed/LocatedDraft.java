/*
 * Base for draft posts that adds a place and a draft flag to FeedItem; location stays null until
 * setLocation is called.
 */
package unnamed;

/**
 * A post draft that may carry a place.
 */
public abstract class LocatedDraft extends FeedItem {

    private static final long serialVersionUID = 1L;

    private PlaceInfo location;
    private boolean draft;

    public PlaceInfo getLocation() { return location; }

    public void setLocation(PlaceInfo location) { this.location = location; }

    public boolean isDraft() { return draft; }

    public void setDraft(boolean draft) { this.draft = draft; }
}
