/*
 * Adds only the view side of the tab page contract, keeping the given presenter in the inherited
 * presenter field.
 */
package unnamed;

/**
 * A detail tab's list of comments.
 */
public class TabPageViewImpl extends DetailTabListView implements TabPageContracts.TabPageView {

    @Override
    public void setPresenter(TabPageContracts.TabPagePresenter presenter) {
        this.presenter = presenter;
    }
}
