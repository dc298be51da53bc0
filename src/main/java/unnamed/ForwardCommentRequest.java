/*
 * Builds the body for commenting on a post and sends it to the signed-in user's contents path. A
 * forward of the same post can go with it. The top-level "comment" object holds the post id. A
 * "post" object appears only when the forward text is non-empty, and it reuses the same postId as
 * forwardPost.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 评论某帖子
 */
public class ForwardCommentRequest extends ApiRequest {

    public ForwardCommentRequest(String postId, PostContent commentContent, PostContent forwardContent, Context context) {
        super(2, context);

        UserSession session = AccountManager.getInstance().getAccount();
        // Without a signed-in session no path or body is set; the constructor stops after super.
        if (null == session) {
            return;
        }
        setPath("feed/user/" + session.getUid() + "/contents", true);

        JSONArray commentAttachments = RichTextConverter.toJsonArray(commentContent.mediaItems);
        JSONObject jo = new JSONObject();

        JSONObject comment = new JSONObject();
        JSONObject forward = null;

        comment.put("post", postId);
        // Comment attachments are included only when the comment text is non-empty.
        if(!TextUtils.isEmpty(commentContent.text)) {
            comment.put("content", commentContent.text);
            if (null != commentAttachments && commentAttachments.size() > 0) {
                comment.put("attachments", commentAttachments);
            }
        }

        if(null != forwardContent && !TextUtils.isEmpty(forwardContent.text)) {
            forward = new JSONObject();
            forward.put("forwardPost", postId);
            forward.put("content", forwardContent.text);
            forward.put("summary", forwardContent.text);
            // Unlike the reply builders, this one adds the forward's source without checking
            // AppConfig.NetworkUtils.isEnabled.
            forward.put("source", AppInfo.getSource());
            JSONArray attachments = RichTextConverter.toJsonArray(forwardContent.mediaItems);
            if (null != attachments && attachments.size() > 0) {
                forward.put("attachments", attachments);
            }
        }

        jo.put("comment", comment);
        if(null != forward) {
            jo.put("post", forward);
        }
        setBody(jo.toJSONString());
    }
}
