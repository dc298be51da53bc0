/*
 * Plain mutable holder for one share; every field starts at zero or null and is filled through
 * setters before the model is passed on.
 */
package com.quadetec.commonui.share.sharemedel;

/**
 * What is shared: its type (1 a post's video), its title, description, cover, video and link.
 */
public class ShareModel {

    /**
     * Zero until set, so a model never given a type reads as type 0; setShareType and setType both
     * write this field.
     */
    private int shareType;
    private String title;
    private String coverUrl;
    private String videoUrl;
    /**
     * The page link, kept apart from videoUrl so a share can carry both the media and where to
     * open it.
     */
    private String shareUrl;
    /**
     * Free text, null until set; the getters hand back exactly what was stored, with no defaults.
     */
    private String description;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /** The share type under the name the feed rows use. */
    public void setType(int type) {
        setShareType(type);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
