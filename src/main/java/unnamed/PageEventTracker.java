/*
 * Keeps a shared page id, title and url that callers set before the report methods run;
 * reportTitle sends the id with the title, reportUrl sends the url, and the other two send no
 * fields.
 */
package unnamed;

public enum PageEventTracker {
    INSTANCE;

    private int pageId;
    private String title;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void reportOnce() {
        Analytics.pageTracker.reportOnce();
    }

    public void reportTitle() {
        Analytics.pageTracker.reportTitle(pageId, title);
    }

    public void reportStop() {
        Analytics.pageTracker.reportStop();
    }

    public void reportUrl() {
        Analytics.pageTracker.reportUrl(url);
    }
}
