/*
 * The code used to ask for storage permission.
 */
package unnamed;

public class RequestCodes {
    public static final int STORAGE_PERMISSION = 1001;
}
