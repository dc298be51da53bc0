/*
 * A plain data holder whose public fields are filled directly and read through getters that share
 * fields: getUid and getUserId both return uid, and getHeadUrl and getAvatarUrl both return
 * headUrl.
 */
package unnamed;

import java.io.Serializable;

/**
 * A user the server recommends to follow, as the follow lists draw it.
 */
public class RecommendUser2 implements Serializable {
    public String uid;
    public String nickName;
    public String headUrl;
    public String introduction;
    public boolean following;
    public boolean followed;
    /**
     * getAvatarBadge returns this value unchanged.
     */
    public int vip;
    public String nameIcon;
    /**
     * The only private field; it is set locally through setChecked and, as a non-transient field
     * of a Serializable class, goes along when the object is serialized.
     */
    private boolean checked;

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return uid;
    }

    public String getName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getAvatarUrl() {
        return headUrl;
    }

    public int getAvatarBadge() {
        return vip;
    }

    public String getNameStyle() {
        return nameIcon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public boolean isFollowing() {
        return following;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /** Whether the user is picked to be followed in a recommendation group. */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
