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

    public String getUid() {
        return uid;
    }

    public String getName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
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
}
