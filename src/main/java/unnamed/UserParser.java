/*
 * Turns fastjson objects from the server into SortableItem users. parseUser maps one object field
 * by field, and parseUsers runs it over a page's list. parseUserItems narrows those users to id,
 * name and head url, and parseCursor reads the next-page cursor. Every method accepts null input
 * and returns null or an empty list instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads users from server answers: one user object, or a page {"list": [...], "cursor": "..."}.
 */
public class UserParser {

    public static SortableItem parseUser(JSONObject json) {
        // A user without an id is dropped. For example, {"nickName": "a"} or {"id": ""} yields
        // null.
        if (json == null || TextUtils.isEmpty(json.getString("id"))) {
            return null;
        }
        SortableItem item = new SortableItem();
        item.setUid(json.getString("id"));
        item.setNickName(json.getString("nickName"));
        item.setHeadUrl(json.getString("headUrl"));
        // The *Value getters turn a missing key into 0 or false, so absent numbers and flags read
        // as zero or false instead of failing.
        item.setSex(json.getIntValue("sex"));
        item.setStatus(json.getIntValue("status"));
        item.setVip(json.getIntValue("vip"));
        item.setLevel(json.getByteValue("level"));
        item.setCreatedTime(json.getLongValue("createdTime"));
        item.setPostsCount(json.getIntValue("postsCount"));
        // The server's key names differ from the setters here: likedMyPostsCount fills likes,
        // followUsersCount fills following and followedUsersCount fills followers.
        item.setLikesCount(json.getIntValue("likedMyPostsCount"));
        item.setFollowingCount(json.getIntValue("followUsersCount"));
        item.setFollowersCount(json.getIntValue("followedUsersCount"));
        item.setIntroduction(json.getString("introduction"));
        item.setCertification(json.getString("certification"));
        JSONArray honors = json.getJSONArray("honors");
        // Missing arrays stay null instead of becoming empty lists, so readers must check honors,
        // profileTags and tags for null.
        item.setHonors(honors == null ? null : honors.toJavaList(String.class));
        JSONArray tags = json.getJSONArray("profileTags");
        item.setProfileTags(tags == null ? null : tags.toJavaList(String.class));
        JSONArray medals = json.getJSONArray("medals");
        // The medals array is read as MedalInfo objects into the tags field.
        item.setTags(medals == null ? null : medals.toJavaList(MedalInfo.class));
        item.setAllowUpdateNickName(json.getBooleanValue("allowUpdateNickName"));
        item.setAllowUpdateSex(json.getBooleanValue("allowUpdateSex"));
        item.setNextUpdateNickNameDate(json.getLongValue("nextUpdateNickNameDate"));
        item.setLocation(json.getString("location"));
        item.setBirthday(json.getString("birthday"));
        item.setSchool(json.getString("school"));
        item.setBackgroundUrl(json.getString("backgroundUrl"));
        item.setRegion(json.getString("region"));
        item.setCity(json.getString("city"));
        item.setNameIcon(json.getString("nameIcon"));
        item.setNameBadge(json.getString("nameBadge"));
        item.setRoleType(json.getIntValue("roleType"));
        // checked: the signed-in user follows this one; enabled: this one follows back.
        item.setChecked(json.getBooleanValue("followed"));
        item.setEnabled(json.getBooleanValue("followsMe"));
        item.setBlock(json.getBooleanValue("blocked"));
        // likeCount is a long, kept apart from the likes count set above.
        item.setLikeCount(json.getLongValue("likeCount"));
        return item;
    }

    public static List<SortableItem> parseUsers(JSONObject json) {
        List<SortableItem> items = new ArrayList<>();
        // A null answer, or one with no list, gives an empty list.
        JSONArray list = json == null ? null : json.getJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Entries that parseUser rejects are skipped, so the result can be shorter than
                // the list. For example, three entries where one lacks an id give two users.
                SortableItem item = parseUser(list.getJSONObject(i));
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public static List<UserInfoLoader.UserItem> parseUserItems(JSONObject json) {
        List<UserInfoLoader.UserItem> items = new ArrayList<>();
        // Goes through parseUsers, so the same id rule and skipping apply.
        for (SortableItem user : parseUsers(json)) {
            UserInfoLoader.UserItem item = new UserInfoLoader.UserItem();
            item.setId(user.getUid());
            item.setName(user.getNickName());
            item.setUrl(user.getHeadUrl());
            items.add(item);
        }
        return items;
    }

    public static String parseCursor(JSONObject json) {
        // A missing cursor key also gives null.
        return json == null ? null : json.getString("cursor");
    }
}
