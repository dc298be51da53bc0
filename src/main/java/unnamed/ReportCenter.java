/*
 * Gives one shared instance through getInstance; reportFeed takes the id of a post.
 */
package unnamed;

/**
 * Analytics stand-in: counts what the user did with a post. The app keeps no reports itself.
 */
public class ReportCenter {
    private static final ReportCenter instance = new ReportCenter();

    public static ReportCenter getInstance() {
        return instance;
    }

    public void reportFeed(String feedId) {
    }
}
