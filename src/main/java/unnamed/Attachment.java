/*
 * Holds one attachment keyed by its source URL. The source URL and its hash are fixed at
 * construction, while the file path, URL, MIME type and cache path are filled in later through
 * setters. AttachmentDownloadTask copies the hash as its attachment id, along with the path and
 * URL fields, when it is created.
 */
package unnamed;

import java.io.Serializable;

public abstract class Attachment implements Serializable {

    private static final long serialVersionUID = 7342176481031924732L;

    private String sourceUrl;
    private String urlHash;
    private String filePath;
    private String url;
    private String mimeType;
    private String cachePath;

    protected Attachment(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        // If hashing throws, the exception is only printed and urlHash stays null, so getUrlHash
        // and any task id built from it are null.
        try {
            this.urlHash = MD5Helper.md5(sourceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUrlHash() {
        return urlHash;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }
}
