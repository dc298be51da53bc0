/*
 * Holds one shared page item context of page type, page id, item index and item count, which
 * callers set before the lifecycle and click reports. Each of those reports sends all four stored
 * values to the page item tracker. reportEvent is different: it sends only its own arguments and
 * ignores the stored fields.
 */
package unnamed;

public enum PageItemTracker {
    INSTANCE;

    private int pageType;
    private int pageId;
    private int itemIndex;
    private int itemCount;

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void reportOnce() {
        Analytics.pageItemTracker.reportOnce(pageType, pageId, itemIndex, itemCount);
    }

    public void reportStart() {
        Analytics.pageItemTracker.reportStart(pageType, pageId, itemIndex, itemCount);
    }

    public void reportResume() {
        Analytics.pageItemTracker.reportResume(pageType, pageId, itemIndex, itemCount);
    }

    public void reportEnd() {
        Analytics.pageItemTracker.reportEnd(pageType, pageId, itemIndex, itemCount);
    }

    public void reportClick() {
        Analytics.pageItemTracker.reportClick(pageType, pageId, itemIndex, itemCount);
    }

    public void reportEvent(int eventId, String url, int type, int value) {
        Analytics.pageItemTracker.reportEvent(eventId, url, type, value);
    }
}
