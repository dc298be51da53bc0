/*
 * A mutable bean with plain getters and setters, so fastjson can fill it by property name; fields
 * the text leaves out keep 0 or null.
 */
package unnamed;

/**
 * A card message, parsed from the message's JSON text. Type 1 is a post (subType says which kind,
 * maskType its mask icon), 2 a topic, 3 a profile, 4 a titled card, 5 a link.
 */
public class CardContent {
    /**
     * 0 is the value of a new CardContent, which ChatManager.parseCard returns when the text
     * doesn't parse, so type 0 marks "no card".
     */
    private int type;
    private int subType;
    private int maskType;
    private String title;
    private String text;
    private String imageUrl;
    private long count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getMaskType() {
        return maskType;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
