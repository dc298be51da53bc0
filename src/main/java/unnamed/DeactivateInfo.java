/*
 * Mutable data holder for account-deactivation texts and a list of followed users, with getters,
 * setters and a debug toString.
 */
package unnamed;

import java.util.List;

public class DeactivateInfo {
    private String detentionDesc; //禁止提示内容
    private String relationShipDesc; //相关内容
    private String activeDesc; //重新激活描述
    private List<String> followings; //关注的人

    public String getDetentionDesc() {
        return detentionDesc;
    }

    public void setDetentionDesc(String detentionDesc) {
        this.detentionDesc = detentionDesc;
    }

    public String getRelationShipDesc() {
        return relationShipDesc;
    }

    public void setRelationShipDesc(String relationShipDesc) {
        this.relationShipDesc = relationShipDesc;
    }

    public String getActiveDesc() {
        return activeDesc;
    }

    public void setActiveDesc(String activeDesc) {
        this.activeDesc = activeDesc;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<String> getFollowings() {
        return followings;
    }

    public void setFollowings(List<String> followings) {
        this.followings = followings;
    }

    /**
     * Null fields print as "null", and the list prints through its own toString.
     */
    @Override
    public String toString() {
        return "DeactivateInfoBean{" +
                "detentionDesc='" + detentionDesc + '\'' +
                ", relationShipDesc='" + relationShipDesc + '\'' +
                ", activeDesc='" + activeDesc + '\'' +
                ", followings=" + followings +
                '}';
    }
}
