/*
 * Reply editor built on PublishPresenter for a ForwardItem: both save and send build the content
 * at 275 by 275 with isAppend true and put a localized placeholder in place of empty text. Saving
 * marks the item as a draft and adds it to PublishTaskManager. Sending enqueues it through
 * PostTaskHelper, posts a POST_FORWARD message with a built entity on the EventBus and logs the
 * action.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

public class ReplyPresenter extends PublishPresenter<ForwardItem> implements PublishContract.ReplyPublishView {

    public ReplyPresenter(Activity activity, ForwardItem publishData) {
        super(activity, publishData);
    }

    @Override
    protected void saveContent() {
        PostContent content = buildContent(true, 275, 275);
        // The placeholder is written to both text and summary, so neither is empty.
        if (content != null && TextUtils.isEmpty(content.text)) {
            content.summary = content.text = LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "publish_reply_post_empty_content");
        }
        // Only the save path sets the draft flag before the item is added as a task.
        publishData.setDraft(true);
        publishData.setBody(content);
        publishData.setAnonymous(publishView.isAnonymous());
        PublishTaskManager.getInstance().addTask(publishData);
    }

    @Override
    protected void sendContent() {
        PostContent content = buildContent(true, 275, 275);
        PostTaskHelper helper = new PostTaskHelper();
        if (content != null && TextUtils.isEmpty(content.text)) {
            content.summary = content.text = LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "publish_reply_post_empty_content");
        }
        publishData.setBody(content);
        publishData.setAnonymous(publishView.isAnonymous());
        helper.enqueue(publishData);
        // The entity is built after enqueueing and sent to EventBus subscribers as POST_FORWARD.
        ForwardDraftMessage mockedEntity = helper.buildPostEntity(publishData, publishData.getMedia());
        Message msg = Message.obtain();
        msg.what = MessageCodes.POST_FORWARD;
        msg.obj = mockedEntity;
        EventBus.getInstance().post(msg);
        TaskManager.log("EVENT_FORWARD");
        // Status is 1 for an anonymous post and 0 otherwise.
        PostEventLogger.INSTANCE.setStatus(publishView.isAnonymous() ? 1 : 0);
        PostEventLogger.INSTANCE.logAction();
    }

    @Override
    public void onStart() {
        // empty
    }
}
