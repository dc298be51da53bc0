package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * Publishes a reply to a comment, and the quote as a repost of the post when there is one. States
 * as in CommentPublishTask: 0 not started, 3 sending, 4 sent, 5 failed.
 */
public class PicForwardPublishTask extends PublishTask implements LoadListener {

    private ApiRequest currentTask;

    public PicForwardPublishTask(PicForwardDraft item, Context context, PublishTask.Listener listener) {
        super(context, item, listener);
    }

    protected PicForwardPublishTask(FeedItem item, Context context, PublishTask.Listener listener) {
        super(context, item, listener);
    }

    protected ApiRequest createRequest() {
        PicForwardDraft item = (PicForwardDraft) feedItem;
        return new CommentReplyRequest(item.getId(), body(), item.getAuthorId(), item.getQuote(), context);
    }

    protected PostContent body() {
        return feedItem.getBody() == null ? new PostContent() : feedItem.getBody();
    }

    @Override
    public void start() {
        if (currentTask != null || state != 0) {
            return;
        }
        state = 3;
        currentTask = createRequest();
        try {
            currentTask.send(this);
        } catch (Exception e) {
            e.printStackTrace();
            state = 5;
            currentTask = null;
            notifyFailure(ErrorCodes.fromException(e));
        }
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        if (request == currentTask) {
            state = 5;
            currentTask = null;
            notifyFailure(errorCode);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) throws Exception {
        if (request == currentTask) {
            state = 4;
            currentTask = null;
            notifySuccess();
            PostEventLogger.INSTANCE.recordPost(result);
        }
    }
}
