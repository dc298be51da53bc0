/*
 * Holds a user's profile as plain fields with getters and setters; nothing is validated or copied.
 * The fields are protected, so subclasses read them directly. Some fields have two accessor names:
 * getUserId, getNickname and getHeadUrl/setHeadUrl reach the same fields as getUid, getNickName
 * and getAvatarUrl. Interests and linked accounts are nested serializable classes kept in lists.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the app shows one: profile fields and counts, with the interests picked for the
 * feed. The signed-in account (UserSession) and list items (SortableItem) build on it.
 */
public class InterestSelection implements Serializable {
    /**
     * Kept fixed, so serialized instances read back as long as the fields stay compatible;
     * changing it makes earlier streams unreadable.
     */
    private static final long serialVersionUID = 1L;

    protected String uid;
    protected String nickName;
    protected String avatarUrl;
    /**
     * Starts at -1, so a user whose sex was never set can be told apart from one set to 0.
     */
    protected int sex = -1;
    protected int status;
    protected int vip;
    /**
     * A byte, so a level must fit -128 to 127, and an int value has to be cast down before
     * setLevel.
     */
    protected byte level;
    protected long createdTime;
    /**
     * Counts are plain ints kept as given; nothing keeps them in step with the lists or with each
     * other.
     */
    protected int postsCount;
    protected int likesCount;
    protected int followingCount;
    protected int followersCount;
    protected String introduction;
    protected String certification;
    /**
     * The list fields have no default and stay null until set; readers check for null, as
     * InterestCache does with the interests.
     */
    protected List<String> honors;
    protected List<String> profileTags;
    protected List<SelectedInterest> interests;
    protected List<SocialAccount> linkAccounts;
    protected String location;
    protected String birthday;
    protected String school;
    protected String backgroundUrl;
    protected String region;
    protected String city;
    protected String nameIcon;
    protected String nameBadge;
    protected int roleType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Another name for getUid; both read the same field.
     */
    public String getUserId() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Same field as getNickName, differing only in case.
     */
    public String getNickname() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getHeadUrl() {
        return avatarUrl;
    }

    /**
     * Writes avatarUrl, so getAvatarUrl and getHeadUrl both return the new address.
     */
    public void setHeadUrl(String headUrl) {
        this.avatarUrl = headUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getPostsCount() {
        return postsCount;
    }

    public void setPostsCount(int postsCount) {
        this.postsCount = postsCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public List<String> getHonors() {
        return honors;
    }

    public void setHonors(List<String> honors) {
        this.honors = honors;
    }

    public List<String> getProfileTags() {
        return profileTags;
    }

    public void setProfileTags(List<String> profileTags) {
        this.profileTags = profileTags;
    }

    public List<SelectedInterest> getInterests() {
        return interests;
    }

    /**
     * Stores the list as given, without copying, so a caller's later changes to it show here.
     */
    public void setInterests(List<SelectedInterest> interests) {
        this.interests = interests;
    }

    /**
     * Returns the same list object as getInterests, not a copy, so changes a caller makes through
     * either show in this user.
     */
    public List<SelectedInterest> getSelectedInterests() {
        return interests;
    }

    /**
     * One interest (a category or a tag) that the user picked.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNameIcon() {
        return nameIcon;
    }

    public void setNameIcon(String nameIcon) {
        this.nameIcon = nameIcon;
    }

    public String getNameBadge() {
        return nameBadge;
    }

    public void setNameBadge(String nameBadge) {
        this.nameBadge = nameBadge;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<SocialAccount> getLinkAccounts() {
        return linkAccounts;
    }

    public void setLinkAccounts(List<SocialAccount> linkAccounts) {
        this.linkAccounts = linkAccounts;
    }

    /** A social account linked to the profile: type 0 Facebook, 1 Instagram, 2 YouTube. */
    public static class SocialAccount implements Serializable {
        /**
         * type is kept as given; nothing checks it against the three listed values.
         */
        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One picked interest: an id, name, icon, type and a checked flag. InterestCache reads its
     * name, and the interest category rows show it.
     */
    public static class SelectedInterest implements Serializable {
        /**
         * Fixed like the outer class's, for the same reason.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private String icon;
        private int type;
        /**
         * false until setChecked. It is serialized with the rest, so a serialized copy carries
         * whatever state the list left on it.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
