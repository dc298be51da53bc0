/*
 * Wraps a UserListLoader and passes its paged chat-session results to any number of weakly held
 * listeners on the Android main thread. loadFirstPage and loadNextPage forward to the inner
 * loader, which calls back here as its ResultListener. Each callback is posted to the main thread
 * before the listeners are walked.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CompositeListLoader extends WeakTargetGroup implements UserListLoader.ResultListener {

    /**
     * Created together with this object and never replaced; the constructor registers this object
     * as its result listener.
     */
    private UserListLoader listLoader = new UserListLoader();

    public CompositeListLoader() {
        super();
        listLoader.setListener(this);
    }

    public void addListener(Listener listener) {
        super.addTarget(listener);
    }

    public void removeListener(Listener listener) {
        super.removeTarget(listener);
    }

    public void loadFirstPage(String key, boolean local) {
        listLoader.refreshUsers(key, local);
    }

    public void loadNextPage(String key, boolean local) {
        listLoader.loadMoreUsers(key, local);
    }

    @Override
    public void onFirstPage(final List<ChatSession> items, final String key, final int status, final int errCode) {
        // First-page results reach listeners through Listener.onFailure, which carries the status
        // code; next-page results go through onSuccess with endOfList.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                notifyListeners(items, key, status, errCode);
            }
        });
    }

    @Override
    public void onMorePage(final List<ChatSession> items, final String key, final boolean endOfList, final int errCode) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                notifyListenersWithFlag(items, key, endOfList, errCode);
            }
        });
    }


    private void notifyListeners(List<ChatSession> items, String key, int status, int errCode) {
        // Holds the targetRefs lock during the walk, so other code that synchronizes on targetRefs
        // waits. Targets whose reference has been cleared, or that are not Listeners, are skipped.
        synchronized (targetRefs) {
            for (int i = 0; i < targetRefs.size(); i++) {
                Object obj = targetRefs.get(i).getTarget();
                if (null != obj && (obj instanceof Listener)) {
                    ((Listener)obj).onFailure(this, items, key, status, errCode);
                }
            }
        }
    }

    private void notifyListenersWithFlag(List<ChatSession> items, String key, boolean endOfList, int errCode) {
        synchronized (targetRefs) {
            for (int i = 0; i < targetRefs.size(); i++) {
                Object obj = targetRefs.get(i).getTarget();
                if (null != obj && (obj instanceof Listener)) {
                    ((Listener)obj).onSuccess(this, items, key, endOfList, errCode);
                }
            }
        }
    }

    public static interface Listener {
        public void onSuccess(CompositeListLoader loader, List<ChatSession> items, String cursor, boolean endOfList, int errCode);
        public void onFailure(CompositeListLoader loader, List<ChatSession> items, String cursor, int status, int errCode);
    }
}
