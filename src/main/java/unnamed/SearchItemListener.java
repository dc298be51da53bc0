/*
 * Three callbacks: two carry one row's query and one covers the whole history.
 */
package unnamed;

/**
 * Told what the user does with a search history or suggestion row.
 */
public interface SearchItemListener {
    void onDeleteHistory(String query);

    void onSearchItemClick(String query);

    void onClearAllHistory();
}
