/*
 * Holds a page state, CREATED or HOT, fixed at construction and exposed read-only.
 */
package unnamed;

public class PageStateHolder extends BaseModel {

    public enum PageState {
        CREATED, HOT;
    }

    private PageState state = PageState.CREATED;

    public PageStateHolder(PageState state) {
        this.state = state;
    }

    public PageState getState() {
        return state;
    }
}
