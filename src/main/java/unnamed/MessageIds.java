/*
 * Three message ids, one for each personal-information field that an edit page can save.
 */
package unnamed;

/**
 * What the edit pages tell the personal information page when they have saved a change.
 */
public class MessageIds {
    public static final int NICKNAME_CHANGED = 1;
    public static final int GENDER_CHANGED = 2;
    public static final int BRIEF_CHANGED = 3;
}
