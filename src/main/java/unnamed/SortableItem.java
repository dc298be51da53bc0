/*
 * User entry for lists that are sorted and grouped by a letter taken from the nickname, with flags
 * for selection, blocking and editing rights. setNickName derives sortKey and its first character,
 * sortLetter, which compareTo and compareToSortKey then use. fromUser copies a UserSession into a
 * new item. An item that never went through setNickName has a null sortKey, and comparing it
 * throws.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class SortableItem extends InterestSelection implements Serializable, Comparable {
    private static final long serialVersionUID = 8237497394902437718L;

    private boolean checked;
    private boolean enabled;

    private boolean block;

    private long sortOrder;
    private String sortKey; //用于展示列表排序
    private String sortLetter;

    private long timestamp;
    private long likeCount;
    private int position;

    private String remark; //备注

    private boolean allowUpdateNickName;
    private boolean allowUpdateSex;
    private long nextUpdateNickNameDate;

    private List<MedalInfo> tags;
    private List<SelectedInterest> extraItems;


    @Override
    public int compareTo(@NonNull Object o) {
        return compareToSortKey((SortableItem)o);
    }

    @Override
    public void setNickName(String userName) {
        super.setNickName(userName);

        // SortKeyUtils must return a non-empty key, since substring(0, 1) throws on an empty
        // string.
        sortKey = SortKeyUtils.toSortKey(userName);
        sortLetter = sortKey.substring(0, 1);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<MedalInfo> getTags() {
        return tags;
    }

    public void setTags(List<MedalInfo> tags) {
        this.tags = tags;
    }

    public List<SelectedInterest> getExtraItems() {
        return extraItems;
    }

    public void setExtraItems(List<SelectedInterest> extraItems) {
        this.extraItems = extraItems;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public boolean isNickNameEditable() {
        return allowUpdateNickName;
    }

    public void setAllowUpdateNickName(boolean allowUpdateNickName) {
        this.allowUpdateNickName = allowUpdateNickName;
    }

    public boolean isSexEditable() {
        return allowUpdateSex;
    }

    public void setAllowUpdateSex(boolean allowUpdateSex) {
        this.allowUpdateSex = allowUpdateSex;
    }

    public long getNickNameNextModifyDate() {
        return nextUpdateNickNameDate;
    }

    public void setNextUpdateNickNameDate(long nextUpdateNickNameDate) {
        this.nextUpdateNickNameDate = nextUpdateNickNameDate;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    /**
     * Equal keys give 0. When both keys or neither starts with "#", only the first letters are
     * compared, so "alice" and "anna" both yield "a" and compare as 0. When only one key starts
     * with "#", that one sorts last: "#1" against "bob" gives 1.
     */
    public int compareToSortKey(@NonNull SortableItem another) {
        int result = 0;
        if (sortKey.equals(another.sortKey)) {
            result = 0;
        } else {
            boolean aIsPound = sortKey.startsWith("#");
            boolean bIsPound = another.sortKey.startsWith("#");
            // XOR is true only when exactly one key starts with "#", so its negation covers the
            // case of both or neither.
            if (!(aIsPound ^ bIsPound)) {
                result = getSortLetter().compareTo(another.getSortLetter());
            } else {
                if (aIsPound) {
                    result = 1;
                } else if (bIsPound) {
                    result = -1;
                }
            }
        }
        return result;
    }

    public static SortableItem fromUser(UserSession user) {
        // New items start disabled and unchecked. The remaining fields come from the user, and
        // fields not copied here keep their defaults.
        SortableItem sortableItem = new SortableItem();
        sortableItem.setEnabled(false);
        sortableItem.setChecked(false);

        sortableItem.uid = user.getUid();
        sortableItem.avatarUrl = user.getAvatarUrl();
        sortableItem.followingCount = user.getFollowingCount();
        sortableItem.followersCount = user.getFollowersCount();
        sortableItem.postsCount = user.getPostsCount();
        sortableItem.status = user.getStatus();
        sortableItem.sex = user.getSex();
        // Goes through setNickName so sortKey and sortLetter are set on items built here.
        sortableItem.setNickName(user.getNickName());
        sortableItem.honors = user.getHonors();

        sortableItem.profileTags = user.getProfileTags();
        sortableItem.likesCount = user.getLikesCount();
        sortableItem.introduction = user.getIntroduction();
        sortableItem.level = user.getLevel();

        sortableItem.createdTime = user.getCreatedTime();
        sortableItem.certification = user.getCertification();
        sortableItem.setVip(user.getVip());
        return sortableItem;
    }

}
