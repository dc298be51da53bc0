/*
 * Base editor for publishing screens, generic over the feed item being edited. onViewCreated looks
 * up all views and wires them to this object as click, touch, text and keyboard listener. It then
 * runs the subclass hooks and computes the initial send state. User actions are mostly forwarded
 * to the presenter set through setPresenter, while rich content (links, topics, mentions, emoji)
 * is inserted through the edit text's rich processor. Each text change recomputes the effective
 * length, the counter colour and whether sending is allowed. The character limit depends on the
 * model's type.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.multimedia.photoselector.entity.Item;
import com.quadetec.zensarex.commonui.view.MultiGridView;
import com.quadetec.zensarex.commonui.view.PicMultiGridView;
import com.quadetec.wl.R;
import com.zensarex.richtext.RichEditText;
import com.zensarex.richtext.RichTextView;
import com.zensarex.richtext.emoji.EmojiPanel;

public abstract class PublishEditor<T extends FeedItem> implements TextWatcher, View.OnClickListener, View.OnTouchListener, PublishContract.PublishView, RichEditController.TriggerListener, MultiGridView.OnItemClickListener, EmojiPanel.OnEmojiItemClickListener, KeyboardBinder.Listener {
    /**
     * The item being edited; its getType value selects the length limit and the send rules.
     */
    protected final T model;
    protected View rootView;
    protected ScrollView editorScrollView;
    protected RichEditText editText;

    protected View backButton;
    protected View photoButton;
    protected PicMultiGridView photoGrid;
    protected View emojiButton;
    protected KPSwitchPanelRelativeLayout keyboardPanel;
    protected EmojiPanel emojiPanel;
    protected TextView mTitleView;
    protected TextView limitWarnText;
    protected CheckBox alsoCommitCheck;
    protected TextView sendButton;
    protected View linkButton;
    protected View atButton;
    protected View topicButton;
    protected View draftButton;
    protected View locationLayout;
    protected TextView locationText;
    protected View locationDeleteButton;
    protected View videoDeleteButton;
    protected View videoPlayButton;
    protected View videoContainer;
    protected SimpleDraweeView videoThumb;
    protected View forwardCardRoot;
    protected SimpleDraweeView draftCover;
    protected TextView draftNick;
    protected RichTextView forwardText;
    protected View pollButton;
    protected PollEditor pollEditor;

    protected PublishContract.PublishPresenterContract presenter;

    /**
     * Image tip that is cleaned up when the photo button is tapped or when the keyboard hides.
     */
    PendingUploadTip pendingUpload;
    /**
     * Effective length from the rich processor, refreshed in afterTextChanged and read by
     * isOverLimit.
     */
    protected int textLength = 0;

    private LoadingDialog progressDialog;

    public PublishEditor(T model) {
        this.model = model;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView = view;

        // Views must be wired before the show event is logged; subclasses customise through the
        // hooks called at the end of initViews.
        initViews();
        Analytics.Publish.onEditorShow(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize());
    }

    private void initViews() {
        photoButton = rootView.findViewById(R.id.editor_photo);
        keyboardPanel = rootView.findViewById(R.id.editor_bottom_emoji_container);
        // Keyboard panel lookup continues; the panel is set to ignore the recommended height.
        keyboardPanel.setIgnoreRecommendHeight(true);
        editorScrollView = rootView.findViewById(R.id.editor_scroll_view);

        photoButton.setOnClickListener(this);
        editText = rootView.findViewById(R.id.editor_rich_edit_text);
        editText.setHint(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_edit_text_hint"));
        emojiButton = rootView.findViewById(R.id.editor_emoji);
        emojiPanel = rootView.findViewById(R.id.editor_emoji_layout);
        photoGrid = rootView.findViewById(R.id.editor_photo_grid);
        photoGrid.setOnItemClickListener(this);
        photoGrid.setFourGridStyle(false);
        backButton = rootView.findViewById(R.id.common_back_btn);
        backButton.setOnClickListener(this);

        videoDeleteButton = rootView.findViewById(R.id.editor_video_delete_btn);
        videoPlayButton = rootView.findViewById(R.id.editor_video_play);
        videoContainer = rootView.findViewById(R.id.editor_video_container);
        videoThumb = rootView.findViewById(R.id.editor_video_thumb);

        locationText = rootView.findViewById(R.id.editor_location);
        locationLayout = rootView.findViewById(R.id.editor_location_layout);
        locationDeleteButton = rootView.findViewById(R.id.editor_location_delete);
        pollButton = rootView.findViewById(R.id.editor_poll);

        videoPlayButton.setOnClickListener(this);
        videoDeleteButton.setOnClickListener(this);

        forwardCardRoot = rootView.findViewById(R.id.editor_forward_card_root_view);
        draftCover = rootView.findViewById(R.id.video_draft_cover);
        draftNick = rootView.findViewById(R.id.draft_item_nick);
        forwardText = rootView.findViewById(R.id.forward_text_draft_rich_text);
        mTitleView = rootView.findViewById(R.id.common_title_view);
        limitWarnText = rootView.findViewById(R.id.editor_post_text_limit_warn);
        alsoCommitCheck = rootView.findViewById(R.id.editor_post_check_btn);
        draftButton = rootView.findViewById(R.id.common_draft_btn);
        atButton = rootView.findViewById(R.id.editor_at);
        atButton.setOnClickListener(this);
        topicButton = rootView.findViewById(R.id.editor_topic);
        topicButton.setOnClickListener(this);

        editorScrollView.setOnTouchListener(this);

        // Registers keyboard show/hide callbacks. When the keyboard hides, the image tip and any
        // poll tip are cleaned up. When it shows, the emoji button is deselected because the
        // keyboard replaces the emoji panel.
        KeyboardStateHelper.register((Activity) rootView.getContext(), keyboardPanel, new KeyboardStateHelper.Listener() {
            @Override
            public void onKeyboardStateChanged(boolean shown) {
                if (shown) {
                    emojiButton.setSelected(false);
                } else {
                    if (pendingUpload != null) {
                        Analytics.Guide.onTipClosed("POST_ADD_IMAGE_");
                        pendingUpload.cleanUp();
                        pendingUpload = null;
                    }

                    if (pollEditor != null) {
                        pollEditor.dismissPendingUpload();
                    }
                }
            }
        });
        KeyboardBinder.bind(keyboardPanel, emojiButton, editText, this);

        // Lets typed "@" and "#" reach onAtTriggered and onHashTriggered, in addition to the
        // normal text-change callbacks registered on the next line.
        editText.getRichProcessor().setTriggerListener(this);
        editText.addTextChangedListener(this);

        sendButton = rootView.findViewById(R.id.editor_send);
        sendButton.setOnClickListener(this);
        emojiPanel.setOnEmojiItemClickListener(this);
        draftButton.setOnClickListener(this);
        linkButton = rootView.findViewById(R.id.editor_link);
        sendButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "editor_post_send"));
        linkButton.setOnClickListener(this);

        // Subclass hooks run after every view is found, so they can use any field. updateSendState
        // runs last so prefilled content counts toward the initial send-button state.
        onInitExtraViews();
        onInitRepostView();
        updateSendState();
    }

    /**
     * Video presence is tracked only by the container's visibility, which onVideoSelected sets.
     */
    protected boolean hasVideo() {
        return videoContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * False when no adapter has been set yet, as well as when the adapter is empty.
     */
    protected boolean hasPhotos() {
        return photoGrid.getAdapter() != null && photoGrid.getAdapter().getCount() > 0;
    }

    protected void onInitExtraViews() {

    }

    protected void onInitRepostView() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onClick(View v) {
        // The photo tip is discarded before opening the picker so it does not stay over the photo
        // button.
        if (v == photoButton) {
            if (pendingUpload != null) {
                pendingUpload.cleanUp();
                pendingUpload = null;
            }

            KeyboardUtils.hideKeyboard(editText);
            presenter.onPictureClick();
            Analytics.Publish.onPhotoClick(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize());
            EventTracker.track("poster_photo");
        } else if (v == backButton) {
            KeyboardUtils.hideKeyboard(editText);
            presenter.goBack();
        } else if (v == sendButton) {
            KeyboardUtils.hideKeyboard(editText);
            presenter.onSendClick();
            EventTracker.track("poster_send", getSourceType());
        } else if (v == atButton) {
            KeyboardUtils.hideKeyboard(editText);

            presenter.onContactClick();
            EventTracker.track("poster_at", getSourceType());
            Analytics.Publish.onAtClick(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize());
        } else if (v == linkButton) {
            KeyboardUtils.hideKeyboard(editText);
            LinkDialog.show(v.getContext(), new LinkDialog.LinkListener() {
                @Override
                public void onLinkConfirmed(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        insertLink(url);
                    }
                }
            });
            EventTracker.track("poster_link", getSourceType());
            Analytics.Publish.onLinkClick(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize());
        } else if (v == videoPlayButton) {
            presenter.onOpenFile();
            KeyboardUtils.hideKeyboard(editText);
        } else if (v == videoDeleteButton) {
            presenter.clearSelectedItem();
        } else if (v == draftButton) {
            presenter.onGoBackRequested();
        } else if (v == topicButton) {
            onTopicClick();
            EventTracker.track("poster_hashtag", getSourceType());
            Analytics.Publish.onTopicClick(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize());
        }
    }

    /**
     * Label for the event tracker. It returns "original", "repost" or "comment" depending on which
     * type this instance is, and an empty string for any other editor.
     */
    private String getSourceType() {
        String result = "";

        if (this instanceof PollEditorPresenter) {
            result = "original";
        } else if (this instanceof RepostEditor) {
            result = "repost";
        } else if (this instanceof CommentEditorPresenter || this instanceof QuickCommentEditor || this instanceof ReplyEditor) {
            result = "comment";
        }

        return result;
    }

    /**
     * A selected topic button means three or more topics are already present (see
     * updateSendState), so a toast is shown instead of opening the topic picker. Typing "#" takes
     * the same path.
     */
    private void onTopicClick() {
        if (topicButton.isSelected()) {
            ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "topic_count_over_limit"));
        } else {
            KeyboardUtils.hideKeyboard(editText);
            presenter.onTopicClick();
        }
    }

    private void insertLink(String url) {
        insertWebLink(url);
    }

    @Override
    public void setPresenter(PublishContract.PublishPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPhotoAdapter(BaseAdapter adapter) {
        photoGrid.setAdapter(adapter);
    }

    @Override
    public void onRepostSource(SortableItem item) {
        insertRepost(item.getNickName(), item.getUid());
    }

    /**
     * A null item hides the video container, which also makes hasVideo false; either way the send
     * state is refreshed.
     */
    @Override
    public void onVideoSelected(Item content) {
        if (content != null) {
            videoContainer.setVisibility(View.VISIBLE);
            VideoThumbLoader.getInstance().loadVideoThumb(videoContainer, videoThumb, content.path, content.width, content.height);
        } else {
            videoContainer.setVisibility(View.GONE);
        }

        updateSendState();
    }

    @Override
    public void onPanelShown() {

    }

    @Override
    public PostContent buildRichSpan(boolean authed, int width, int height) {
        return editText.getRichProcessor().buildRichText(authed, width, height);
    }

    @Override
    public boolean isAlsoCommit() {
        return alsoCommitCheck.isChecked();
    }

    @Override
    public void onItemSelected(int position, Item item) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public void insertRepost(String name, String uid) {
        editText.getRichProcessor().insertItem(NameFormatter.formatRepost(name, uid));
    }

    @Override
    public void appendText(String text) {
        editText.getRichProcessor().replaceSelection(text);
    }

    @Override
    public void insertWebLink(String url) {
        // A space is appended after the link so further typing is not joined to it.
        editText.getRichProcessor().insertLink(NameFormatter.formatWebLink(editText.getResources().getString(R.string.web_links), url));
        appendText(" ");
    }

    /**
     * Topics are also recorded as tags on the event logger before being inserted as a topic span.
     */
    @Override
    public void insertEmoji(TopicInfo.TopicItem item) {
        PostEventLogger.INSTANCE.addTag(item.name);
        editText.getRichProcessor().insertTopic(NameFormatter.formatTopic(item.name, item.id));
    }

    public void insertEmojiAt(int pos, TopicInfo.TopicItem item) {
        PostEventLogger.INSTANCE.addTag(item.name);
        editText.getRichProcessor().prependTopic(pos, NameFormatter.formatTopic(item.name, item.id));
    }

    @Override
    public void insertSuffix(String text, String prefix) {
        editText.getRichProcessor().insertItem(NameFormatter.formatSuffix(text, prefix));
    }

    @Override
    public void insertAtUser(TopicInfo.TopicItem item) {
        PostEventLogger.INSTANCE.addTag(item.name);
        editText.getRichProcessor().insertTopic(NameFormatter.formatTopicSuffix(item.name, item.id));
    }

    @Override
    public void onEmojiPanelToggle(boolean panelShown) {
        Analytics.Publish.onEmojiClick(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize());
        EventTracker.track("poster_emoji", getSourceType());

        // Focus moves to match the panel: it is cleared while emoji are shown and requested back
        // when the panel closes.
        if (panelShown) {
            emojiButton.setSelected(true);
            editText.clearFocus();
        } else {
            emojiButton.setSelected(false);
            editText.requestFocus();
        }
    }


    /**
     * Listen to the click event on the editor and if necessary,close the soft-input keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel is left alone while the poll button is disabled.
        if (!pollButton.isEnabled()) {
            return false;
        }

        // The emoji/keyboard panel is collapsed only when the gesture ends or is cancelled, not on
        // down or move.
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            KeyboardBinder.hidePanel(keyboardPanel, editText);
        }

        // always return false
        return false;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Cells of view type 1 open the picker; other cells open the media at that position.
        if (photoGrid.getAdapter().getItemViewType(position) == 1) {
            presenter.onPictureClick();
            KeyboardUtils.hideKeyboard(editText);
        } else {
            presenter.onPublishMedia(position);
            KeyboardUtils.hideKeyboard(editText);
        }
    }

    @Override
    public void onAtTriggered() {
        presenter.onContactClick();
    }

    @Override
    public void onHashTriggered() {
        onTopicClick();
    }

    @Override
    public void onEmojiSelected(EmojiItem emoji) {
        editText.getRichProcessor().insertEmoji(emoji);
        // Each inserted emoji increments the logger's pending count, and each delete decrements
        // it, whatever the delete removed.
        PostEventLogger.INSTANCE.incrementPendingCount();
    }

    @Override
    public void onDeleteClicked() {
        editText.getRichProcessor().delete();
        PostEventLogger.INSTANCE.decrementPendingCount();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter and its colour depend on the type. Type 0 allows 1000 and shows the count in
        // the main colour above 275; over 1000 it shows the overflow, so 1012 displays "-12" in
        // the over-limit colour. Other types allow 275, so 300 displays "-25". An empty text
        // clears the counter.
        textLength = editText.getRichProcessor().getEffectiveLength();

        if (textLength == 0) {
            limitWarnText.setText("");
        } else if (model.getType() == 0) {

            if (textLength > 1000) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(1000 - textLength));
                ssb.setSpan(new ForegroundColorSpan(editText.getContext().getResources().getColor(R.color.common_limit_over_color)), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                limitWarnText.setText(ssb);
            } else if (textLength > 275) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(textLength));
                ssb.setSpan(new ForegroundColorSpan(editText.getContext().getResources().getColor(com.quadetec.im.R.color.main)), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                limitWarnText.setText(ssb);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(textLength));
                ssb.setSpan(new ForegroundColorSpan(editText.getContext().getResources().getColor(R.color.common_limit_color)), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                limitWarnText.setText(ssb);
            }
        } else {
            if (textLength > 275) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(275 - textLength));
                ssb.setSpan(new ForegroundColorSpan(editText.getContext().getResources().getColor(R.color.common_limit_over_color)), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                limitWarnText.setText(ssb);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(textLength));
                ssb.setSpan(new ForegroundColorSpan(editText.getContext().getResources().getColor(R.color.common_limit_color)), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                limitWarnText.setText(ssb);
            }
        }

        updateSendState();
    }

    @Override
    public boolean canSend() {
        // Also true when the text is over the limit, even though updateSendState disables the
        // button in that case.
        return sendButton.isEnabled() || isOverLimit();
    }

    @Override
    public void showLocation(PlaceInfo item) {
        locationText.setText(item.getPlaceName());
        locationDeleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the cached textLength, so it is only as current as the last afterTextChanged call.
     */
    public boolean isOverLimit() {
        if (model.getType() == 0) {
            return textLength > 1000;
        } else {
            return textLength > 275;
        }
    }

    @Override
    public void updateSendState() {
        boolean overLimit = isOverLimit();

        // Type 0 needs non-blank text, a video or photos. Types 1 and 2 only need to be within the
        // limit, even with no text. Types 3 to 5 need non-blank text. For any other type the
        // button keeps its previous state.
        if (model.getType() == 0) {
            if (!overLimit && (TextUtils.getTrimmedLength(editText.getText()) != 0 || hasVideo() || hasPhotos())) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        } else if (model.getType() == 1 || model.getType() == 2) {
            if (overLimit) {
                sendButton.setEnabled(false);
            } else {
                sendButton.setEnabled(true);
            }
        } else if (model.getType() == 3 || model.getType() == 4 || model.getType() == 5) {
            if (!overLimit && TextUtils.getTrimmedLength(editText.getText()) != 0) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        }

        // The topic button is marked selected at three or more topics, which onTopicClick treats
        // as the limit.
        if (editText.getRichProcessor().countTopics() >= 3) {
            topicButton.setSelected(true);
        } else {
            topicButton.setSelected(false);
        }

    }

    @Override
    public void onDestroy2() {

    }

    @Override
    public void updateExtraViews() {

    }

    @Override
    public void onPoiInput(String poiKeyWord) {

    }

    @Override
    public void onPoiSearch(String poi) {

    }

    @Override
    public void onLocationSelected(String poi, String poiId) {
        // The place is built only to feed showLocation; it carries only the name and id.
        PlaceInfo place = new PlaceInfo();
        place.setPlaceName(poi);
        place.setPlaceId(poiId);
        showLocation(place);
    }

    /** No editor offers posting anonymously. */
    @Override
    public boolean isAnonymous() {
        return false;
    }

    /** The media changed: photos or a video may now make the post sendable. */
    @Override
    public void refreshView() {
        updateSendState();
    }

    @Override
    public void notifyMediaChanged() {
        updateSendState();
    }

    @Override
    public void syncContent() {
        // Reruns the text-change handling so the counter and send state reflect text set without
        // user typing.
        afterTextChanged(editText.getText());
    }

    /** Text other than the draft's own, or any media, is a change worth keeping. */
    @Override
    public boolean isContentChanged() {
        String original = model.getBody() == null ? "" : model.getBody().text;
        return !TextUtils.equals(editText.getText().toString().trim(), original == null ? "" : original.trim())
                || hasPhotos() || hasVideo();
    }

    @Override
    public void showLoading(Activity hostActivity) {
        // The dialog is created once and reused, so the activity passed on later calls is ignored.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(hostActivity);
        }

        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
