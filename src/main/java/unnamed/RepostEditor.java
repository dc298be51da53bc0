/*
 * Editor for reposting a feed item. It hides the photo controls, shows a card previewing the
 * forwarded content and checks "also commit" by default. It also prefills the text with any body
 * already in the model. The card shows the source's author and text, plus a cover image chosen
 * from the content type with a fallback to the avatar. It shows a deleted placeholder when the
 * source is missing, attached, or has no content.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.quadetec.wl.R;

public class RepostEditor extends PublishEditor<ForwardItem> {
    public RepostEditor(ForwardItem model) {
        super(model);
    }

    @Override
    protected void onInitRepostView() {
        super.onInitRepostView();



        mTitleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_repost_title"));

        // Photos cannot be added to a repost, so both the photo button and the grid are hidden.
        photoButton.setVisibility(View.GONE);

        forwardCardRoot.setVisibility(View.VISIBLE);
        photoGrid.setVisibility(View.GONE);
        alsoCommitCheck.setVisibility(View.VISIBLE);
        alsoCommitCheck.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_also_commit"));

        bindForward(model.getMedia());
        // The body is only applied when it has text; setting it fires the text watcher, so the
        // counter and send state follow.
        if (model.getBody() != null && !TextUtils.isEmpty(model.getBody().text)) {
            editText.getRichProcessor().setRichText(model.getBody().text, model.getBody().mediaItems);
        }

        // The cursor is placed at the start so new text goes before the prefilled body.
        editText.setSelection(0);
        alsoCommitCheck.setChecked(true);
        PostEventLogger.INSTANCE.setPageSize(3);
        PostEventLogger.INSTANCE.setFansCount(3);
    }

    private void bindForward(ChatSession item) {
        // A draft message that is attached or has no content is shown as deleted, the same as a
        // null item.
        if (item == null) {
            showDeletedForward();
        } else if (item instanceof ForwardDraftMessage) {
            ForwardDraftMessage draftMessage = (ForwardDraftMessage) item;
            if (draftMessage.isAttached() || draftMessage.getContent() == null) {
                showDeletedForward();
            } else {
                bindForwardContent(draftMessage.getContent());
            }
        } else {
            bindForwardContent(item);
        }
    }

    private void bindForwardContent(ChatSession item) {
        draftNick.setText(item.getNickname());

        String markImage = null;

        // The cover comes from the first image for type 2, the thumbnail for type 4, or the cover
        // for type 3. Each case applies only when the item is also the matching class; otherwise
        // the avatar URL is tried. If both are empty, the cover is hidden.
        if (item.getType() == 2 && item instanceof PicFeed) {
            ImageModel option = ((PicFeed) item).getOption(0);
            if (option != null) {
                markImage = option.getUrl();
            }

        } else if (item.getType() == 4 && item instanceof LinkAttachment) {
            markImage = ((LinkAttachment) item).getThumbUrl();
        } else if (item.getType() == 3 && item instanceof VideoAttachment) {
            markImage = ((VideoAttachment) item).getCoverUrl();
        }

        if (TextUtils.isEmpty(markImage)) {
            markImage = item.getAvatarUrl();
        }

        if (!TextUtils.isEmpty(markImage)) {
            draftCover.setVisibility(View.VISIBLE);
            ViewImageLoader.getInstance().load(draftCover, markImage);
        } else {
            draftCover.setVisibility(View.GONE);
        }

        final String text = item.getText();
        // Overwrites the plain nickname set at the start with an "@"-prefixed one, so this is the
        // text that stays visible.
        draftNick.setText("@" + item.getNickname());
        forwardText.getRichProcessor().setRichText(text, item.getMediaItems());
    }

    private void showDeletedForward() {
        // Replaces the card with a delete image and a notice; the cover's visibility is not
        // changed here.
        draftNick.setText("");
        draftCover.setImageResource(R.drawable.forward_card_delete_img);
        forwardText.setText(LocalizedStrings.getString(LocalizedStrings.Module.FEED,  "forward_feed_delete_content"));
    }

    @Override
    public void updateExtraViews() {
    }
}
