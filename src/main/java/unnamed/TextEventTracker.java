/*
 * Holds shared text report fields that callers set before the report methods send them to the text
 * tracker; reportText sends the code with the full text and its short form.
 */
package unnamed;

public enum TextEventTracker {
    INSTANCE;

    private int from;
    private int pageId;

    private int code;
    private String text;
    private String shortText;

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setShortText(String text) {
        try {
            // The short form is the text before the first dot, so "a.b.c" gives "a". Text made
            // only of dots splits into an empty array and falls back to the whole text, and a null
            // text stays null.
            String[] split = text.split("\\.");
            shortText = split[0];
        } catch (Exception e) {
            //ignore this
            shortText = text;
        }
    }

    public void reportOnce() {
        Analytics.textTracker.reportOnce();
    }

    public void reportStart() {
        Analytics.textTracker.reportStart(from);
    }

    public void reportPageId() {
        Analytics.textTracker.reportPageId(pageId);
    }

    public void reportText() {
        Analytics.textTracker.reportText(code, text, shortText);
    }
}
