/*
 * Hands out distinct int ids for menu items at class initialization, numbering the constants from
 * zero in declaration order.
 */
package unnamed;

public class MenuIds {

    /**
     * Static initializers run top to bottom, and nextId has no initializer, so it starts at 0.
     * ITEM_ID_1 is 0, ITEM_ID_2 is 1, and MENU_ITEM_UNLIKE, the 32nd constant, is 31. Inserting or
     * moving a constant renumbers every constant after it.
     */
    public static final int ITEM_ID_1 = generateId();
    public static final int ITEM_ID_2 = generateId();
    public static final int ITEM_ID_3 = generateId();
    public static final int ITEM_ID_4 = generateId();
    public static final int ITEM_ID_5 = generateId();
    public static final int ITEM_ID_6 = generateId();
    public static final int ITEM_ID_7 = generateId();
    public static final int ITEM_ID_8 = generateId();
    public static final int ITEM_ID_9 = generateId();
    public static final int MENU_ITEM_SHARE = generateId();
    public static final int MENU_ITEM_BLOCK = generateId();
    public static final int MENU_ITEM_UNBLOCK = generateId();
    public static final int MENU_ITEM_DELETE = generateId();
    public static final int MENU_ITEM_REPORT = generateId();
    public static final int MENU_ITEM_COPY = generateId();
    public static final int ITEM_ID_16 = generateId();
    public static final int ITEM_ID_17 = generateId();
    public static final int ITEM_ID_18 = generateId();
    public static final int ITEM_ID_19 = generateId();
    public static final int ITEM_ID_20 = generateId();
    public static final int ITEM_ID_21 = generateId();
    public static final int ITEM_ID_22 = generateId();
    public static final int ITEM_ID_23 = generateId();
    public static final int ID_SAVE = generateId();
    public static final int ID_CANCEL = generateId();
    public static final int ID_DISCARD = generateId();
    public static final int ONE_DAY = generateId();
    public static final int THREE_DAY = generateId();
    public static final int SEVEN_DAY = generateId();
    public static final int ONE_MONTH = generateId();
    public static final int NO_TIME_LIMIT = generateId();
    public static final int MENU_ITEM_UNLIKE = generateId();

    private static int nextId;

    /**
     * The values come from a method call, so they are not compile-time constants and cannot be
     * used as switch case labels.
     */
    private static int generateId() {
        return nextId++;
    }
}
