/*
 * Forwards first-page and next-page requests for an id to a UserListSource that callers set, and
 * relays its results to one weakly held Listener on the main thread.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class RelationListLoader extends WeakTargetHolder implements UserListCallback {
    public static interface Listener {
        public void onSuccess(RelationListLoader loader, List<SortableItem> items, String cursor, boolean endOfList, int errCode);
        public void onFailure(RelationListLoader loader, List<SortableItem> items, String cursor, int status, int errCode);
    }

    private UserListSource source;

    public void setListener(Listener listener) {
        super.setTarget(listener);
    }

    /**
     * Registers this loader as the source's callback; a null source throws here because
     * setCallback is called on it.
     */
    public void setSource(UserListSource source) {
        this.source = source;
        this.source.setCallback(this);
    }

    /**
     * Does nothing until setSource has been called.
     */
    public void loadFirstPage(String id) {
        if (null != source) {
            source.refresh(id);
        }
    }

    public void loadNextPage(String id) {
        if (null != source) {
            source.loadMore(id);
        }
    }

    @Override
    public void onFirstPage(final List<SortableItem> items, final String cursor, final int status, final int errCode) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Listener listener = getListener();
                if (null != listener) {
                    listener.onFailure(RelationListLoader.this, items, cursor, status, errCode);
                }
            }
        });
    }

    @Override
    public void onMorePage(final List<SortableItem> items, final String cursor, final boolean endOfList, final int errCode) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Listener listener = getListener();
                if (null != listener) {
                    listener.onSuccess(RelationListLoader.this, items, cursor, endOfList, errCode);
                }
            }
        });
    }

    /**
     * Returns null once the weakly held target is gone, or when it is not a Listener.
     */
    private Listener getListener() {
        Listener listener = null;
        Object obj = getTarget();
        if (null != obj && (obj instanceof Listener)) {
            listener = (Listener) obj;
        }
        return listener;
    }
}
