/*
 * One sign-up language. Its icon, code and availability are fixed at construction; only the
 * selected flag changes, and LanguageAdapter rewrites it on each tap.
 */
package unnamed;

/**
 * A language offered at the first step of sign-up: its picture, its code, whether it is the one
 * picked, and whether the app has its texts yet.
 */
public class LanguageItem {
    /**
     * A drawable resource id, passed to setImageResource when the row is bound.
     */
    private final int icon;
    private final String language;
    private boolean selected;
    private final boolean available;

    public LanguageItem(int icon, String language, boolean selected, boolean available) {
        this.icon = icon;
        this.language = language;
        this.selected = selected;
        this.available = available;
    }

    public int getIcon() {
        return icon;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAvailable() {
        return available;
    }
}
