package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.List;

/**
 * Pages of a user's fans (or, when made for following, of the users they follow) from the
 * server's follow lists: the first page reports the list's total, later pages whether the list has
 * ended. One request at a time.
 */
public class FollowRelationSource implements UserListSource {

    private final boolean following;
    private UserListCallback callback;
    private ApiRequest current;
    private String cursor;
    private int loaded;

    public FollowRelationSource() {
        this(false);
    }

    public FollowRelationSource(boolean following) {
        this.following = following;
    }

    @Override
    public void setCallback(UserListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void refresh(final String id) {
        if (current != null) {
            return;
        }
        cursor = null;
        loaded = 0;
        send(id, true);
    }

    @Override
    public void loadMore(String id) {
        if (current != null) {
            return;
        }
        if (TextUtils.isEmpty(cursor)) {
            callback.onMorePage(null, id, true, 0);
            return;
        }
        send(id, false);
    }

    private void send(final String id, final boolean first) {
        LoadListener listener = new LoadListener() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject result) {
                current = null;
                List<SortableItem> items = UserParser.parseUsers(result);
                loaded += items.size();
                cursor = UserParser.parseCursor(result);
                if (first) {
                    callback.onFirstPage(items, id, result.getIntValue("total"), 0);
                } else {
                    callback.onMorePage(items, id, TextUtils.isEmpty(cursor), 0);
                }
            }

            @Override
            public void onFailure(ApiRequest request, int errorCode) {
                current = null;
                if (first) {
                    callback.onFirstPage(null, id, 0, errorCode);
                } else {
                    callback.onMorePage(null, id, false, errorCode);
                }
            }
        };
        try {
            if (following) {
                FollowUsersListRequest request = new FollowUsersListRequest(MyApplication.getAppContext());
                current = request;
                if (first) {
                    request.fetchFollowing(id, listener);
                } else {
                    request.fetchFollowingPage(id, cursor, loaded, listener);
                }
            } else {
                FollowedUsersRequest request = new FollowedUsersRequest(MyApplication.getAppContext());
                current = request;
                if (first) {
                    request.fetchFollowed(id, listener);
                } else {
                    request.fetchFollowedPage(id, cursor, loaded, listener);
                }
            }
        } catch (Exception e) {
            listener.onFailure(current, ErrorCodes.fromException(e));
        }
    }
}
