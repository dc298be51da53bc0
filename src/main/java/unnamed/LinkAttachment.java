/*
 * A ChatSession that carries a shared link's address and thumbnail; its title comes from the
 * inherited title field.
 */
package unnamed;

/**
 * A post that shares a web link.
 */
public class LinkAttachment extends ChatSession {
    public String linkUrl;
    public String thumbUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }
}
