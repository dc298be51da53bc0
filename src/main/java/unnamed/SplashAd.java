/*
 * A plain bean with a getter and a setter for each field. Until a setter is called, each field
 * keeps its Java default: null, 0 or false.
 */
package unnamed;

/**
 * The ad that the splash screen shows, as the server describes it.
 */
public class SplashAd {
    private String id;
    /**
     * duration is kept exactly as set; this class attaches no unit and no range to it.
     */
    private int duration;
    private String imageUrl;
    private String linkUrl;
    private boolean needLogin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
