/*
 * An immutable value holding a type code, a drawable resource id and a display name.
 * ShortCutEntranceProvider numbers the types starting at 1.
 */
package unnamed;

/**
 * One shortcut of the post button's page: its kind (1 text, 2 photo, 3 video, 4 camera,
 * 5 hashtag, 6 poll, 7 image status), icon and name.
 */
public class ShortCutEntrance {
    public final int type;
    public final int iconRes;
    public final String name;

    public ShortCutEntrance(int type, int iconRes, String name) {
        this.type = type;
        this.iconRes = iconRes;
        this.name = name;
    }
}
