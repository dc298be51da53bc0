/*
 * Loads a paged user list for an id, from either a post-specific request or a plain user-list
 * request, and reports each page to one weakly held Listener on the main thread. Only one request
 * runs at a time: currentRequest blocks new loads until a reply or a send error clears it.
 * loadType records whether the last load was a first page or a next page and decides how the reply
 * is reported. cursor carries the server's paging position from one reply into the next
 * loadNextPage.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class PagedListLoader extends WeakTargetHolder implements LoadListener {
    public static interface Listener {
        public void onSuccess(PagedListLoader loader, List<SortableItem> items, String fid, boolean endOfList, int errCode);
        public void onFailure(PagedListLoader loader, List<SortableItem> items, String fid, int errCode);
    }

    private String cursor;
    private ApiRequest currentRequest;
    /**
     * 1 means first page and 2 means next page; while it is still 0, replies are not reported.
     */
    private int loadType = 0;


    public void setListener(Listener listener) {
        super.setTarget(listener);
    }


    public void loadFirstPage(String fid, boolean isPost) {
        if (null != currentRequest) {
            //当前有加载请求在进行中
            return;
        }
        loadType = 1;
        // With the cursor cleared, a loadNextPage after a failed first page finds it empty and
        // reports end of list.
        this.cursor = null;
        try {
            if (isPost) {
                // A null cursor asks for the first page. The request is stored only after send
                // returns without throwing.
                PostUserListRequest request = new PostUserListRequest(fid, null, MyApplication.getAppContext());
                request.send(this);
                currentRequest = request;
            } else {
                UserListRequest request = new UserListRequest(fid, null, MyApplication.getAppContext());
                request.send(this);
                currentRequest = request;
            }
        } catch (Exception exp) {
            // A send error on the first page is reported through onFailure; the same error on a
            // next page goes through notifyListener and so reaches onSuccess.
            exp.printStackTrace();
            currentRequest = null;
            final int errorCode = ErrorCodes.fromException(exp);
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    Listener listener = getListener();
                    if (null != listener) {
                        listener.onFailure(PagedListLoader.this, null, fid, errorCode);
                    }
                }
            });
        }
    }

    public void loadNextPage(String fid, boolean isPost) {
        if (null != currentRequest) {
            //当前有加载请求在进行中
            return;
        }
        loadType = 2;
        if (!TextUtils.isEmpty(this.cursor)) {
            try {
                if (isPost) {
                    PostUserListRequest request = new PostUserListRequest(fid, cursor, MyApplication.getAppContext());
                    request.send(this);
                    currentRequest = request;
                } else {
                    UserListRequest request = new UserListRequest(fid, cursor, MyApplication.getAppContext());
                    request.send(this);
                    currentRequest = request;
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                currentRequest = null;
                notifyListener(null, fid, ErrorCodes.fromException(exp));
            }
        } else {
            // No cursor is left, so this reports end of list with null items and code 0 and sends
            // no request.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    Listener listener = getListener();
                    if (null != listener) {
                        listener.onSuccess(PagedListLoader.this, null, fid, true, 0);
                    }
                }
            });
        }
    }

    @Override
    public void onFailure(ApiRequest request, final int errorCode) {
        if (request == currentRequest) {
            // The id is read back from the request's "fid" parameter before the slot is cleared.
            final String fid = getFid(currentRequest);
            currentRequest = null;
            if (loadType == 2) {
                notifyListener(null, fid, errorCode);
            } else if (loadType == 1) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        Listener listener = getListener();
                        if (null != listener) {
                            listener.onFailure(PagedListLoader.this, null, fid, errorCode);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject responseData) throws Exception {
        if (request == currentRequest) {
            final String fid = getFid(currentRequest);
            currentRequest = null;
            final List<SortableItem> items = UserParser.parseUsers(responseData);
            // The new cursor replaces the old one before any listener runs, so an empty or missing
            // cursor marks this page as the last.
            cursor = UserParser.parseCursor(responseData);
            // A first page is reported through onFailure with the items and code 0; a next page
            // goes through onSuccess with endOfList taken from the new cursor.
            if (loadType == 1) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        Listener listener = getListener();
                        if (null != listener) {
                            listener.onFailure(PagedListLoader.this, items, fid, 0);
                        }
                    }
                });
            } else if (loadType == 2) {
                notifyListener(items, fid, 0);
            }
        }
    }

    private void notifyListener(final List<SortableItem> items, final String fid, final int errCode) {
        // Computed before posting, from the cursor as it stands now. After a failed next page,
        // this is still the cursor kept from the last good reply.
        final boolean endOfList = TextUtils.isEmpty(cursor);
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Listener listener = getListener();
                if (null != listener) {
                    listener.onSuccess(PagedListLoader.this, items, fid, endOfList, errCode);
                }
            }
        });
    }

    /**
     * Returns null when the parameter is absent or is not a String.
     */
    private String getFid(ApiRequest request) {
        String string = null;
        Object obj = request.getParam("fid");
        if (null != obj && (obj instanceof String)) {
            string = (String) obj;
        }
        return string;
    }

    /**
     * Returns null once the weakly held target has been collected, or when it is not a Listener.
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
