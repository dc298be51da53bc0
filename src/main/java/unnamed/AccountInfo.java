/*
 * Each value is a private field with a getter and setter pair. The class has no logic, checks or
 * defaults beyond Java's zero values, so an unset field reads as 0, false or null.
 */
package unnamed;

import java.util.List;

/**
 * The account as the server describes it in the login and verify answers.
 */
public class AccountInfo {
    private String id;
    /**
     * accountStatus and status are separate ints; nothing here links them or limits their range.
     */
    private int accountStatus;
    private int status;
    private String nickName;
    private String headUrl;
    /**
     * Stored as a byte, so only values from -128 to 127 fit.
     */
    private byte sex;
    private int vip;
    /**
     * Both permission flags default to false, so an account built without them allows neither
     * change.
     */
    private boolean allowUpdateNickName;
    private boolean allowUpdateSex;
    /**
     * This long, createdTime and lastLoginTime are stored as given, with no conversion or check,
     * and read 0 until set.
     */
    private long nextUpdateNickNameDate;
    private int likedMyPostsCount;
    private int postsCount;
    /**
     * followedUsersCount and followUsersCount are distinct counters; each getter returns exactly
     * what was last set.
     */
    private int followedUsersCount;
    private int followUsersCount;
    private long createdTime;
    private long lastLoginTime;
    /**
     * Null until set. setInterests keeps the given list object itself, so later changes to that
     * list show through getInterests.
     */
    private List<InterestTag> interests;
    /**
     * Null until set; no format is checked.
     */
    private String referrer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public byte getSex() {
        return sex;
    }

    public void setSex(byte sex) {
        this.sex = sex;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public boolean isAllowUpdateNickName() {
        return allowUpdateNickName;
    }

    public void setAllowUpdateNickName(boolean allowUpdateNickName) {
        this.allowUpdateNickName = allowUpdateNickName;
    }

    public boolean isAllowUpdateSex() {
        return allowUpdateSex;
    }

    public void setAllowUpdateSex(boolean allowUpdateSex) {
        this.allowUpdateSex = allowUpdateSex;
    }

    public long getNextUpdateNickNameDate() {
        return nextUpdateNickNameDate;
    }

    public void setNextUpdateNickNameDate(long nextUpdateNickNameDate) {
        this.nextUpdateNickNameDate = nextUpdateNickNameDate;
    }

    public int getLikedMyPostsCount() {
        return likedMyPostsCount;
    }

    public void setLikedMyPostsCount(int likedMyPostsCount) {
        this.likedMyPostsCount = likedMyPostsCount;
    }

    public int getPostsCount() {
        return postsCount;
    }

    public void setPostsCount(int postsCount) {
        this.postsCount = postsCount;
    }

    public int getFollowedUsersCount() {
        return followedUsersCount;
    }

    public void setFollowedUsersCount(int followedUsersCount) {
        this.followedUsersCount = followedUsersCount;
    }

    public int getFollowUsersCount() {
        return followUsersCount;
    }

    public void setFollowUsersCount(int followUsersCount) {
        this.followUsersCount = followUsersCount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public List<InterestTag> getInterests() {
        return interests;
    }

    public void setInterests(List<InterestTag> interests) {
        this.interests = interests;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
