/*
 * A plain bean for one category's setting, with the value kept as the string the server uses
 * rather than a boolean.
 */
package unnamed;

/**
 * One notification category: its type (1 to 8) and its value, "1" on and "2" off.
 */
public class NotificationSettingItem {
    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
