/*
 * Serializable base for feed entries: content string, timestamp, byte type, liked flag, rich body
 * and a visibility flag. Subclasses add their own fields, and the publish tasks read the body's
 * text and media items.
 */
package unnamed;

import java.io.Serializable;

public abstract class FeedItem implements Serializable {

    private static final long serialVersionUID = 7764027944869992497L;

    protected String content;
    protected long time;
    protected byte type;
    protected boolean liked;
    /**
     * May be null; both publish tasks check it before reading text, summary or media items.
     */
    protected PostContent body;
    /**
     * Starts true, so items are visible until setVisible(false) is called.
     */
    protected boolean visible = true;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public PostContent getBody() {
        return body;
    }

    public void setBody(PostContent body) {
        this.body = body;
    }


    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
