/*
 * Plain data for one menu row, read by the menu dialogs.
 */
package unnamed;

public class MenuItem {

    /**
     * Caller-chosen id, for example a MenuIds value, handed back through onItemClick.
     */
    public int resId;

    public CharSequence title;

    /**
     * 0 in either field keeps the row layout's default; textSize is in pixels.
     */
    public int textColor;
    public int textSize;

    public boolean enabled = true;

    public MenuItem(int id, CharSequence title) {
        this.resId = id;
        this.title = title;
        enabled = true;
    }

    public MenuItem(int resId, CharSequence title, boolean enabled, int textColor) {
        this.resId = resId;
        this.title = title;
        this.enabled = enabled;
        this.textColor = textColor;
    }

    public MenuItem(int resId, CharSequence title, int textColor) {
        this.resId = resId;
        this.title = title;
        this.textColor = textColor;

    }
}
