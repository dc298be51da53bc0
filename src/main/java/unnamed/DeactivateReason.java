/*
 * A plain mutable bean with no checks of its own. Every field starts at 0, null or false and
 * changes only through its setters, so one instance shared by several rows shows each row the last
 * value set.
 */
package unnamed;

/**
 * One reason a user may give for deactivating: its id, text, icon and link, and whether the user
 * has checked it.
 */
public class DeactivateReason {
    private int id;
    private String reason;
    private String iconUrl;
    private String url;
    /**
     * False until setChecked(true); nothing here stops several reasons being checked at once.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
