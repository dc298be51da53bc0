/*
 * Builds the body for forwarding a post and sends it to the signed-in user's contents path. The
 * forward sits under "post" with origin 1. A "comment" object on commentId is added only when the
 * comment text is non-empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 转发某帖子
 */

public class ForwardPostRequest extends ApiRequest {

    public ForwardPostRequest(String forwardContent, String forwardSummary, String forwardPostId, String commentId, String commentContent, List<MediaItem> commentMedia, Context context) {
        super(2, context);

        UserSession session = AccountManager.getInstance().getAccount();
        // Without a signed-in session the constructor stops after super, leaving the path and body
        // unset.
        if (null == session) {
            return;
        }
        setPath("feed/user/" + session.getUid() + "/contents", true);

        JSONArray forwardAttachments = RichTextConverter.toJsonArray(commentMedia);
        JSONArray commentAttachments = RichTextConverter.toJsonArray(commentMedia);
        JSONObject jo = new JSONObject();

        JSONObject forward = new JSONObject();
        JSONObject comment = null;

        forward.put("forwardPost", forwardPostId);
        forward.put("origin", 1);
        // Content and summary are checked on their own, and each key is left out when its string
        // is empty. A forward with neither still carries forwardPost and origin.
        if(!TextUtils.isEmpty(forwardContent)) {
            forward.put("content", forwardContent);
        }
        if(!TextUtils.isEmpty(forwardSummary)) {
            forward.put("summary", forwardSummary);
        }

        if(!AppConfig.NetworkUtils.isEnabled(context)) {
            forward.put("source", AppInfo.getSource());
        }
        // The forward's attachments key is written whenever the array is non-null, even if it is
        // empty. The comment branch below also requires size > 0.
        if(null != forwardAttachments) {
            forward.put("attachments", forwardAttachments);
        }

        if(!TextUtils.isEmpty(commentContent)) {
            comment = new JSONObject();
            comment.put("post", commentId);
            comment.put("content", commentContent);
            if (null != commentAttachments && commentAttachments.size() > 0) {
                comment.put("attachments", commentAttachments);
            }
        }

        jo.put("post", forward);
        if(null != comment) {
            jo.put("comment", comment);
        }
        setBody(jo.toJSONString());
    }
}
