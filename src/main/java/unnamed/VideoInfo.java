/*
 * Holds the state of one video address: url is fixed when the object is built, status starts at
 * IDLE, and localPath stays null until another class assigns it.
 */
package unnamed;

/**
 * What StreamManager knows of one video address: its download state and, once saved, the file.
 */
public class VideoInfo {

    public final String url;
    public DownloadStatus status = DownloadStatus.IDLE;
    public String localPath;

    public VideoInfo(String url) {
        this.url = url;
    }
}
