/*
 * Holds one suggested search keyword string, read through its single getter.
 */
package unnamed;

/**
 * A suggested search keyword.
 */
public class KeywordItem {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
