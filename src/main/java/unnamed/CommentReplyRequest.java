/*
 * Builds the JSON body for a reply to an existing comment and sends it to the signed-in user's
 * contents path. A forward of a post can go with it. The body always holds a "reply" object that
 * carries the comment id. A "post" object is added only when the forward text is non-empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 评论某评论
 */
public class CommentReplyRequest extends ApiRequest {

    public CommentReplyRequest(String commentId, PostContent replyContent, String postId, PostContent forwardContent, Context context) {
        super(2, context);

        UserSession session = AccountManager.getInstance().getAccount();
        // With no signed-in session the constructor returns right after super, so neither the path
        // nor the body is set.
        if (null == session) {
            return;
        }
        setPath("feed/user/" + session.getUid() + "/contents", true);

        JSONArray replyAttachments = RichTextConverter.toJsonArray(replyContent.mediaItems);
        JSONObject jo = new JSONObject();

        JSONObject comment = new JSONObject();
        JSONObject forward = null;

        comment.put("comment", commentId);
        // Reply attachments are written only together with non-empty text, so media on a reply
        // with no text is left out of the body.
        if(!TextUtils.isEmpty(replyContent.text)) {
            comment.put("content", replyContent.text);
            if (null != replyAttachments && replyAttachments.size() > 0) {
                comment.put("attachments", replyAttachments);
            }
        }

        if(null != forwardContent && !TextUtils.isEmpty(forwardContent.text)) {
            forward = new JSONObject();
            forward.put("forwardPost", postId);
            forward.put("content", forwardContent.text);
            // The same forward text fills both content and summary.
            forward.put("summary", forwardContent.text);
            if(!AppConfig.NetworkUtils.isEnabled(context)) {
                forward.put("source", AppInfo.getSource());
            }
            JSONArray attachments = RichTextConverter.toJsonArray(forwardContent.mediaItems);
            if (null != attachments && attachments.size() > 0) {
                forward.put("attachments", attachments);
            }
        }

        jo.put("reply", comment);
        if(null != forward) {
            jo.put("post", forward);
        }
        setBody(jo.toJSONString());
    }
}
