package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Same state codes as CommentPublishTask: 0 not started, 3 sending, 4 sent, 5 failed.
 */
public class ForwardPublishTask extends PublishTask implements LoadListener {

    private ForwardPostRequest currentTask;

    public ForwardPublishTask(ForwardItem item, Context context, PublishTask.Listener listener) {
        super(context, item, listener);
    }

    @Override
    public void start() {
        if (currentTask != null) {
            return;
        }
        if (state == 0) {
            state = 3;
            ForwardItem item = (ForwardItem) feedItem;
            String content = null;
            String extra = null;
            String anonymousExtra = null;
            String repostId = null;
            String source = null;
            List<MediaItem> displayData = null;
            if (item.getBody() != null) {
                content = item.getBody().text;
                extra = item.getBody().summary;
                displayData = item.getBody().mediaItems;
                // Anonymous forwards send the summary twice, as extra and as anonymous extra.
                if (item.isAnonymous()) {
                    anonymousExtra = extra;
                }
            }
            if (item.getMedia() != null) {
                repostId = item.getMedia().getPid();
            }
            // Source falls back to the repost id; with no media and no name both are null.
            if (!TextUtils.isEmpty(item.getSourceName())) {
                source = item.getSourceName();
            } else {
                source = repostId;
            }
            currentTask = new ForwardPostRequest(content, extra, repostId, source, anonymousExtra, displayData, context);
            try {
                currentTask.send(this);
            } catch (Exception e) {
                e.printStackTrace();
                state = 5;
                currentTask = null;
                notifyFailure(ErrorCodes.fromException(e));
            }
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
            // Order on success: listeners, then the event log, then the forward statistic.
            notifySuccess();

            PostEventLogger.INSTANCE.recordPost(result);

            AppDataHub.Statistics.completeGuide(GuideKey.FORWARD);
        }
    }
}
