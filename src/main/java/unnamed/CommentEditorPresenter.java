/*
 * Configures the shared publish editor for commenting on a feed item. The base class builds the
 * views; onInitRepostView then hides the photo and forward-card controls, shows an also-repost
 * checkbox, and restores any saved body text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

/**
 * 评论编辑
 *
 */
public class CommentEditorPresenter extends PublishEditor<FeedItem> {

    public CommentEditorPresenter(FeedItem data) {
        super(data);
    }

    @Override
    protected void onInitRepostView() {
        super.onInitRepostView();

        mTitleView.setText(LocalizedStrings.get(LocalizedStrings.Module.PUBLISH, "editor_comment_title"));
        photoButton.setVisibility(View.GONE);
        forwardCardRoot.setVisibility(View.GONE);
        photoGrid.setVisibility(View.GONE);
        alsoCommitCheck.setVisibility(View.VISIBLE);
        alsoCommitCheck.setText(LocalizedStrings.get(LocalizedStrings.Module.PUBLISH, "editor_also_repost"));

        if(model.getBody() != null && !TextUtils.isEmpty(model.getBody().text))
        {
            editText.getRichProcessor().setRichText(model.getBody().text, model.getBody().mediaItems);
        }
        // Puts the cursor after the restored text. With no body text the length is 0, so the
        // cursor lands at the start.
        editText.setSelection(editText.getEditableText().length());

        PostEventLogger.INSTANCE.setPageSize(2);
        PostEventLogger.INSTANCE.setFansCount(2);
    }

    @Override
    public void onDestroy2() {

    }
}
