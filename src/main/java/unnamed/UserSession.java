/*
 * Adds the login result to InterestSelection's profile fields: tokens, expiry, account status, the
 * login flag and the nickname and sex edit rules. Several getters are second names for one field:
 * getToken, isNickNameEditable, isSexEditable, getNickNameNextModifyDate, getName and getUserName.
 * Three setters take the server's count keys and write the inherited counts. copy gives an
 * independent instance through a JSON round trip.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * The signed-in account: the user's profile plus the tokens and account state that the login
 * exchange returns. AccountManager keeps it on the device between starts.
 */
public class UserSession extends InterestSelection {
    /**
     * Fixed so that Java serialization still accepts instances written before compatible field
     * changes; changing it makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private int accountStatus;
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private String idToken;
    /**
     * Stored as given; nothing in this class compares it with the clock.
     */
    private long expired;
    private boolean login;
    private boolean allowUpdateNickName;
    private boolean allowUpdateSex;
    private long nextUpdateNickNameDate;
    private long lastLoginTime;

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Another name for accessToken; there is no separate token field.
     */
    public String getToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /** A session that no one has signed in to. */
    public boolean isGuest() {
        // Derived from login alone, so setLogin(false) makes the session a guest even when tokens
        // remain.
        return !login;
    }

    public boolean isAllowUpdateNickName() {
        return allowUpdateNickName;
    }

    public void setAllowUpdateNickName(boolean allowUpdateNickName) {
        this.allowUpdateNickName = allowUpdateNickName;
    }

    public boolean isNickNameEditable() {
        return allowUpdateNickName;
    }

    public boolean isAllowUpdateSex() {
        return allowUpdateSex;
    }

    public void setAllowUpdateSex(boolean allowUpdateSex) {
        this.allowUpdateSex = allowUpdateSex;
    }

    public boolean isSexEditable() {
        return allowUpdateSex;
    }

    public long getNextUpdateNickNameDate() {
        return nextUpdateNickNameDate;
    }

    public void setNextUpdateNickNameDate(long nextUpdateNickNameDate) {
        this.nextUpdateNickNameDate = nextUpdateNickNameDate;
    }

    public long getNickNameNextModifyDate() {
        return nextUpdateNickNameDate;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getName() {
        return nickName;
    }

    public String getUserName() {
        return nickName;
    }

    /** The server's "liked my posts" count is the profile's likes count. */
    public void setLikedMyPostsCount(int count) {
        // Named after the server's key so that fastjson fills the inherited count from JSON; for
        // example, {"likedMyPostsCount": 5} sets likesCount to 5.
        likesCount = count;
    }

    /** Users who follow this account. */
    public void setFollowedUsersCount(int count) {
        followersCount = count;
    }

    /** Users this account follows. */
    public void setFollowUsersCount(int count) {
        followingCount = count;
    }

    public UserSession copy() {
        // Writes this session as JSON and parses it back, so the result shares no objects with
        // this one; only properties that fastjson both writes and reads survive the copy.
        return JSON.parseObject(JSON.toJSONString(this), UserSession.class);
    }
}
