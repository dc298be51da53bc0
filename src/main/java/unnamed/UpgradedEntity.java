/*
 * A greenDAO entity for one offered upgrade: the app it is for (id, name and package), its
 * version, and the file's url, md5 and size. greenDAO's generated UpgradedDao maps each field to a
 * column and fills rows through the full constructor and the setters.
 */
package unnamed;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The upgrade the server last offered, a row of UpgradedDao's table.
 */
@Entity
public class UpgradedEntity {
    /**
     * A Long so that it can be null; with autoincrement, greenDAO assigns the next row id on
     * insert when it is null.
     */
    @Id(autoincrement = true)
    private Long id;
    private String appId;
    private String appName;
    private String packageName;
    private String version;
    /**
     * md5 and fileSize describe the file at url; nothing in this class compares them with a
     * downloaded file.
     */
    private String md5;
    private String url;
    /**
     * A primitive long, so an entity built with the empty constructor has fileSize 0 until it is
     * set.
     */
    private long fileSize;

    /**
     * Needed by greenDAO and by callers that fill the fields through setters.
     */
    public UpgradedEntity() {
    }

    public UpgradedEntity(Long id, String appId, String appName, String packageName, String version,
                          String md5, String url, long fileSize) {
        this.id = id;
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        this.version = version;
        this.md5 = md5;
        this.url = url;
        this.fileSize = fileSize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
