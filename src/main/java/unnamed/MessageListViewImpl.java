package unnamed;

/**
 * A detail tab's list of reposts.
 */
public class MessageListViewImpl extends DetailTabListView implements MessageListContracts.MessageListView {

    @Override
    public void setPresenter(MessageListContracts.MessageListPresenter presenter) {
        this.presenter = presenter;
    }
}
