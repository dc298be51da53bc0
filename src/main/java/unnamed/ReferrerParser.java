/*
 * Turns the optional "referrer" object into a ReferrerInfo, or returns null when there is nothing
 * to read.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads the "referrer" object that a sign-up list response may carry; null when it has none.
 */
public class ReferrerParser {

    public static ReferrerInfo parse(JSONObject response) {
        // A null response and an absent "referrer" both end in null. Absent string fields stay
        // null, and an absent "vip" reads as 0.
        JSONObject referrer = response == null ? null : response.getJSONObject("referrer");
        if (referrer == null) {
            return null;
        }
        ReferrerInfo info = new ReferrerInfo();
        info.name = referrer.getString("name");
        info.message = referrer.getString("message");
        info.avatar = referrer.getString("avatar");
        info.vip = referrer.getIntValue("vip");
        return info;
    }
}
