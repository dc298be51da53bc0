/*
 * A greenDAO entity that maps a string key to a string value.
 */
package unnamed;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A file already uploaded: its key and the URL the upload got, a row of UploadDao's table.
 */
@Entity
public class UploadRecordEntity {
    /**
     * The key is the primary key, so two records with the same key cannot both be stored.
     */
    @Id
    private String key;
    private String value;

    public UploadRecordEntity() {
    }

    public UploadRecordEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
