/*
 * Configures the shared publish editor for a post that can carry a poll. onInitRepostView creates
 * the PollEditor and wires the poll button, whose tap runs onPanelShown to insert a poll tag and
 * reveal the poll panel. Adding an option, removing one or picking an option image edits the
 * model's option list and then calls updatePollOptions. That method picks image or text mode and
 * reruns updateSendState, which adds the poll checks to the base send rule and locks the photo,
 * poll and draft buttons while options exist.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.quadetec.multimedia.photoselector.entity.Item;
import com.quadetec.zensarex.business.location.ui.activity.LocationSelectActivity;
import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 投票编辑
 */
public class PollEditorPresenter extends PublishEditor<TextDraft> {

    public PollEditorPresenter(TextDraft data) {
        super(data);
    }

    @Override
    protected void onInitExtraViews() {
        super.onInitExtraViews();
        // The location row shows the saved place name with a delete button. When there is no
        // location or its name is empty, it shows a localized placeholder and no delete button.
        if(model.getLocation() != null && !TextUtils.isEmpty(model.getLocation().getPlaceName()))
        {
            locationText.setText(model.getLocation().getPlaceName());
            locationDeleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            locationText.setText(LocalizedStrings.get(LocalizedStrings.Module.PUBLISH, "editor_location_null"));
            locationDeleteButton.setVisibility(View.GONE);
        }

        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationSelectActivity.launcher.start((Activity) view.getContext());
                EventTracker.track("poster_location");
                Analytics.events.trackLocation(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize());
            }
        });

        locationDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the location resets the model and the row to the same state as a draft
                // that never had a location.
                model.setLocation(null);
                locationText.setText(LocalizedStrings.get(LocalizedStrings.Module.PUBLISH, "editor_location_null"));
                locationDeleteButton.setVisibility(View.GONE);
            }
        });

        locationLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onInitRepostView() {
        super.onInitRepostView();

        // The poll editor is built here, so onPanelShown, updatePollOptions and the option methods
        // need onInitRepostView to have run first.
        pollEditor = new PollEditor(this, model, rootView.findViewById(R.id.editor_poll_layout));

        mTitleView.setText(LocalizedStrings.get(LocalizedStrings.Module.PUBLISH, "editor_post_title"));
        photoButton.setVisibility(View.VISIBLE);
        pollButton.setVisibility(View.VISIBLE);
        forwardCardRoot.setVisibility(View.GONE);
        photoGrid.setVisibility(View.VISIBLE);
        alsoCommitCheck.setVisibility(View.GONE);

        if(model.getBody() != null && !TextUtils.isEmpty(model.getBody().text))
        {
            editText.getRichProcessor().setRichText(model.getBody().text, model.getBody().mediaItems);
        }
        editText.setSelection(0);
        PostEventLogger.INSTANCE.setPageSize(1);
        PostEventLogger.INSTANCE.setFansCount(1);

        pollButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == pollButton)
        {
            onPanelShown();
            EventTracker.track("poster_poll");
        }
        else
        {
            super.onClick(v);
        }
    }

    @Override
    public void onPanelShown() {
        model.setVisible(false);

        // While the poll is open, the at, topic, emoji and link buttons are enabled only while the
        // text field has focus.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                atButton.setEnabled(b);
                topicButton.setEnabled(b);
                emojiButton.setEnabled(b);
                linkButton.setEnabled(b);
            }
        });

        TopicInfo.TopicItem topicItem = new TopicInfo.TopicItem();
        topicItem.name = pollButton.getContext().getString(R.string.poll);
        // A topic item named with the poll string is inserted at offset 0, and then the cursor
        // moves to the end of the text.
        insertEmojiAt(0, topicItem);
        editText.setSelection(editText.getText().length());

        KeyboardBinder.showKeyboard(keyboardPanel, editText);
        pollEditor.setVisibility(View.VISIBLE);
        presenter.onExtraClick();

        Analytics.events.trackPoll(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize(), PostEventLogger.INSTANCE.getFansCount());
    }

    @Override
    public void onStart() {

        // The tip is created now but attached to the photo button one second later on the main
        // thread. The null check covers onDestroy2 clearing pendingUpload within that second.
        if(TipManager.INSTANCE.hasTip("POST_ADD_IMAGE_")){
            pendingUpload = TipManager.INSTANCE.showTip("POST_ADD_IMAGE_",(Activity)mTitleView.getContext());
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (pendingUpload != null) {
                        pendingUpload.showAt(photoButton);
                    }
                }
            }, 1, TimeUnit.SECONDS);
        }

    }

    @Override
    public void onDestroy2() {
        if (pendingUpload != null) {
            pendingUpload.cleanUp();
            pendingUpload = null;
        }
        if (pollEditor != null) {
            pollEditor.dismissPendingUpload();
        }
    }

    public void updatePollOptions(List<PollChoice> options)
    {
        // hasImage becomes true at the first option with a non-empty image path. One such option
        // is enough to switch the panel to image mode; image mode records input type 2 and text
        // mode records 1.
        boolean hasImage = false;
        for(PollChoice pollChoice : options)
        {
            if(!TextUtils.isEmpty(pollChoice.imagePath))
            {
                hasImage = true;
                break;
            }
        }

        if(hasImage)
        {
            showPollEditable(options);
        }
        else
        {
            showPollReadOnly(options);
        }
        updateSendState();
    }

    @Override
    public void onItemSelected(int pos, Item item) {
        // pos indexes the current option list and must be in range. With no options, the picked
        // image is ignored.
        if(!CollectionUtils.isEmpty(model.getPollOptions()))
        {
            model.getPollOptions().get(pos).imagePath = item.path;
            updatePollOptions(model.getPollOptions());
        }
    }

    private void showPollEditable(List<PollChoice> options)
    {
        pollEditor.showImageMode();
        pollEditor.bindOptions(options);
        PostEventLogger.INSTANCE.setInputType(2);
    }

    private void showPollReadOnly(List<PollChoice> options)
    {
        pollEditor.showTextMode();
        pollEditor.bindOptions(options);
        PostEventLogger.INSTANCE.setInputType(1);
    }

    public void addPollOption()
    {
        model.getPollOptions().add(new PollChoice());
        updatePollOptions(model.getPollOptions());
        // The add button hides once there are four or more options. For example, adding to three
        // options gives four and hides it; removing one from four gives three and shows it again.
        if(CollectionUtils.size(model.getPollOptions()) >= 4)
        {
            pollEditor.setAddButtonHidden(true);
        }
    }

    public void removePollOption(PollChoice pollChoice)
    {
        model.getPollOptions().remove(pollChoice);
        updatePollOptions(model.getPollOptions());
        if(CollectionUtils.size(model.getPollOptions()) < 4)
        {
            pollEditor.setAddButtonHidden(false);
        }
    }

    @Override
    public void updateSendState() {
        super.updateSendState();

        // The poll checks can only turn an enabled send button off; they never enable one the base
        // rule disabled. Example: two options with text where only one has an image gives
        // allHaveImage false and hasImage true, so sending is blocked.
        if(sendButton.isEnabled() && !CollectionUtils.isEmpty(model.getPollOptions()))
        {
            boolean allHaveImage = true;
            boolean allHaveText = true;
            boolean hasImage = false;

            for(PollChoice pollChoice : model.getPollOptions())
            {
                allHaveImage &= !TextUtils.isEmpty(pollChoice.imagePath);
                allHaveText &= !TextUtils.isEmpty(pollChoice.text);
                hasImage |= !TextUtils.isEmpty(pollChoice.imagePath);
            }

            // every option needs text, and either all options or none have an image
            boolean canSend = (allHaveText && allHaveImage) || (allHaveText && !hasImage);

            sendButton.setEnabled(canSend);
        }

        if(CollectionUtils.isEmpty(model.getPollOptions()))
        {
            // With no options, a poll can be started only if no photos or video are attached. Once
            // options exist, the photo, poll and draft buttons are all disabled.
            if(hasVideo() || hasPhotos())
            {
                pollButton.setEnabled(false);
            }
            else
            {
                pollButton.setEnabled(true);
            }
            photoButton.setEnabled(true);

            draftButton.setEnabled(true);
        }
        else
        {
            photoButton.setEnabled(false);
            pollButton.setEnabled(false);
            draftButton.setEnabled(false);
        }
    }
}
