/*
 * A detail tab list that keeps the presenter it is given and attaches whatever adapter showError
 * hands it to the list.
 */
package unnamed;

/**
 * A detail tab's list of likers.
 */
public class NotifyViewImpl extends DetailTabListView implements NotifyContracts.NotifyView {

    @Override
    public void setPresenter(NotifyContracts.NotifyPresenter presenter) {
        this.presenter = presenter;
    }

    /** Shows adapter's rows in the list. */
    @Override
    public void showError(LoadMoreAdapter adapter) {
        setAdapter(adapter);
    }
}
