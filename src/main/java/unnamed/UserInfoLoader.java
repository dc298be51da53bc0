/*
 * Fetches a user's profile by id or by name and, through a second request slot, pages of a follow
 * list, reporting each to its own callback on the main thread. Profile loads share currentRequest,
 * so only one of fetchUserInfoById and fetchUserInfoByName runs at a time. onSuccess and onFailure
 * tell the two kinds of reply apart by comparing the request with each slot. A profile reply also
 * updates the signed-in account when it is that account's user; for any other user, ContactManager
 * is asked to update that user.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class UserInfoLoader implements LoadListener {
    public static interface UserInfoCallback {
        public void onUserInfoLoaded(UserInfoLoader loader, SortableItem result, int errCode);
    }
    /**
     * The two-argument overload serves followListType 1, and the overload with endOfList serves
     * type 2.
     */
    public static interface FollowListCallback {
        public void onFollowListLoaded(UserInfoLoader loader, List<UserInfoLoader.UserItem> result, int errCode);
        public void onFollowListLoaded(UserInfoLoader loader, List<UserInfoLoader.UserItem> result, boolean endOfList, int errCode);
    }
    /**
     * Name, link and id of one follow-list entry; the class has setters only.
     */
    public static class UserItem {
        private String name;
        private String url;
        private String id;

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    private UserInfoCallback userInfoCallback;
    private FollowListCallback followListCallback;

    private ApiRequest currentRequest;
    private EmptyRequest followRequest;

    /**
     * Chooses the FollowListCallback overload: 1 without end-of-list and 2 with it; any other
     * value gets no callback.
     */
    private int followListType = 0;
    /**
     * Cursor from the last follow-list reply; an empty or missing one marks the end of the list.
     */
    private String followCursor;

    public void setUserInfoCallback(UserInfoCallback callback) {
        this.userInfoCallback = callback;
    }

    public void fetchUserInfoById(String uid) {
        // A profile request already in flight, by id or by name, makes this a no-op.
        if (null != currentRequest) {
            return;
        }
        currentRequest = new UserDetailRequest(uid, MyApplication.getAppContext());
        try {
            currentRequest.send(this);
        } catch (Exception exp) {
            currentRequest = null;
            exp.printStackTrace();
            final int errorCode = ErrorCodes.fromException(exp);
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (null != userInfoCallback) {
                        userInfoCallback.onUserInfoLoaded(UserInfoLoader.this, null, errorCode);
                    }
                }
            });
        }
    }

    public void fetchUserInfoByName(String name) {
        if (null != currentRequest) return;
        currentRequest = new UserDetailH5Request(name, MyApplication.getAppContext());
        try {
            currentRequest.send(this);
        } catch (Exception exp) {
            currentRequest = null;
            exp.printStackTrace();
            final int errorCode = ErrorCodes.fromException(exp);
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (null != userInfoCallback) {
                        userInfoCallback.onUserInfoLoaded(UserInfoLoader.this, null, errorCode);
                    }
                }
            });
        }
    }

    @Override
    public void onFailure(ApiRequest request, final int errorCode) {
        // Only a reply for a pending request is reported, and its slot is cleared before posting
        // so a new load may start from the callback.
        if (currentRequest == request) {
            currentRequest = null;
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (null != userInfoCallback) {
                        userInfoCallback.onUserInfoLoaded(UserInfoLoader.this, null, errorCode);
                    }
                }
            });
        } else if (followRequest == request) {
            followRequest = null;
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (null != followListCallback) {
                        if (followListType == 2) {
                            followListCallback.onFollowListLoaded(UserInfoLoader.this, null, false, errorCode);
                        } else if (followListType == 1) {
                            followListCallback.onFollowListLoaded(UserInfoLoader.this, null, errorCode);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject responseData) throws Exception {
        if (currentRequest == request) {
            currentRequest = null;
            final SortableItem user = UserParser.parseUser(responseData);
            UserSession accountUser = AccountManager.getInstance().getAccount();
            // The account is left as it is when no one is signed in or the reply did not parse.
            // The callback still runs, with a null user and code 0 if parsing failed.
            if (null != accountUser && null != user) {
                // Copies counts, sex, vip, honors, status, tags, introduction and level into the
                // stored account and saves it; nickname and avatar are not copied.
                if (TextUtils.equals(user.getUid(), accountUser.getUid())) {
                    accountUser.setLikesCount(user.getLikesCount());
                    accountUser.setPostsCount(user.getPostsCount());
                    accountUser.setFollowingCount(user.getFollowingCount());
                    accountUser.setFollowersCount(user.getFollowersCount());
                    accountUser.setSex(user.getSex());
                    accountUser.setVip(user.getVip());
                    accountUser.setHonors(user.getHonors());
                    accountUser.setStatus(user.getStatus());
                    accountUser.setProfileTags(user.getProfileTags());
                    accountUser.setIntroduction(user.getIntroduction());
                    accountUser.setLevel(user.getLevel());
                    AccountManager.getInstance().updateAccount(accountUser);
                } else {
                    ContactManager.getInstance().updateUser(user.getUid());
                }
            }
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (null != userInfoCallback) {
                        userInfoCallback.onUserInfoLoaded(UserInfoLoader.this, user, 0);
                    }
                }
            });
        } else if (followRequest == request) {
            followRequest = null;
            final List<UserItem> users = UserParser.parseUserItems(responseData);
            followCursor = UserParser.parseCursor(responseData);
            // Worked out before posting, so the callback sees the end-of-list state from this
            // reply.
            final boolean endOfList = TextUtils.isEmpty(followCursor);
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (null != followListCallback) {
                        if (followListType == 2) {
                            followListCallback.onFollowListLoaded(UserInfoLoader.this, users, endOfList, 0);
                        } else if (followListType == 1) {
                            followListCallback.onFollowListLoaded(UserInfoLoader.this, users, 0);
                        }
                    }
                }
            });
        }
    }
}
