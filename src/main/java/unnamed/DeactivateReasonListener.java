/*
 * Callbacks by which a list of reasons reports that a row became checked and whether any row is
 * checked.
 */
package unnamed;

public interface DeactivateReasonListener {

    /**
     * A row became checked; url is its reason's link.
     */
    void onReasonSelected(int position, String url);

    /**
     * Whether any reason is checked now.
     */
    void onSelectionChanged(boolean hasSelect);
}
