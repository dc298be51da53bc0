/*
 * Manages the poll section of the publish screen. It switches the option area between a text
 * holder and an image holder, shows and edits how long the poll stays valid, and can show a
 * one-time tip over the add button. The two holders are inflated once in the constructor; changing
 * mode only swaps which one sits in the item container. The validity time is read from and written
 * to the shared TextDraft. Add-option clicks go to the presenter, which is expected to call
 * bindOptions with the resulting list.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class PollEditor implements View.OnClickListener {
    /**
     * Tip shown by setVisibility; null when no tip is showing or after dismissPendingUpload has
     * cleaned it up.
     */
    PendingUploadTip pendingUpload;

    private final LayoutInflater mInflater;
    private final PollEditorPresenter listener;
    private final View rootView;
    private final TextDraft pollData;

    private final ViewGroup itemContainer;
    private final TextView validityTimeText;
    private final TextView validityTimeButton;
    private final View addButton;

    private PollImageHolder imagePollView;
    private PollTextHolder textPollView;
    /**
     * True while the image holder is attached and false while the text holder is; the mode methods
     * and bindOptions branch on this flag.
     */
    private boolean pollAsText;


    public PollEditor(PollEditorPresenter listener, TextDraft pollData, View stubView) {
        this.listener = listener;
        this.rootView = stubView;
        this.pollData = pollData;
        mInflater = LayoutInflater.from(stubView.getContext());

        itemContainer = stubView.findViewById(R.id.publish_poll_item_container);
        validityTimeText = stubView.findViewById(R.id.publish_poll_validity_time);
        validityTimeButton = stubView.findViewById(R.id.publish_poll_validity_time_btn);
        addButton = stubView.findViewById(R.id.publish_poll_add_btn);

        addButton.setOnClickListener(this);
        validityTimeButton.setOnClickListener(this);

        validityTimeText.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "poll_validity_time"));
        // Both holders are inflated once with no parent and kept for the editor's lifetime, so
        // options held by a holder survive mode switches.
        imagePollView = new PollImageHolder(this.listener, mInflater.inflate(R.layout.publish_poll_image_layout, null));
        textPollView = new PollTextHolder(this.listener, mInflater.inflate(R.layout.publish_poll_text_layout, null));

        // Calls resetToTextMode directly because showTextMode returns early while the flag is
        // still false, which is its initial value, and would leave the container empty.
        resetToTextMode();
        bindValidityTime();
    }

    /**
     * Maps the stored millisecond value to a label and a logger display mode. For example,
     * 259200000 is 3 × 86400000, so it shows "three_day" with mode 2, and -1 shows "no_time_limit"
     * with mode 5. Any other value leaves the button text and display mode unchanged.
     */
    private void bindValidityTime() {
        final long value = pollData.getValidityTime();

        if (value == 86400000L) {
            validityTimeButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "one_day"));
            PostEventLogger.INSTANCE.setDisplayMode(1);
        } else if (value == 259200000L) {
            validityTimeButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "three_day"));
            PostEventLogger.INSTANCE.setDisplayMode(2);
        } else if (value == 604800000L) {
            validityTimeButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "seven_day"));
            PostEventLogger.INSTANCE.setDisplayMode(3);
        } else if (value == 2592000000L) {
            validityTimeButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "one_month"));
            PostEventLogger.INSTANCE.setDisplayMode(4);
        } else if (value == -1) {
            validityTimeButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "no_time_limit"));
            PostEventLogger.INSTANCE.setDisplayMode(5);
        }
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
        // The tip is only offered when the section becomes visible and the tip manager still
        // reports it as pending.
        if (visibility == View.VISIBLE && TipManager.INSTANCE.hasTip("POLL_ADD")) {
            pendingUpload = TipManager.INSTANCE.showTip("POLL_ADD", (Activity) rootView.getContext());
            // Anchoring is delayed by one second. The null check matters because
            // dismissPendingUpload may clear the field during that delay.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (pendingUpload != null) {
                        pendingUpload.showAt(addButton);
                    }
                }
            }, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Safe to call repeatedly: the field is cleared, so later calls do nothing.
     */
    public void dismissPendingUpload() {
        if (pendingUpload != null) {
            pendingUpload.cleanUp();
            pendingUpload = null;
        }
    }

    /**
     * Does nothing when already in image mode. Otherwise it empties the container first, so only
     * one holder is ever attached.
     */
    public void showImageMode() {
        if (pollAsText) {
            return;
        }

        this.pollAsText = true;
        itemContainer.removeAllViews();
        imagePollView.attachTo(itemContainer);
    }

    public void showTextMode() {
        if (!pollAsText) {
            return;
        }

        resetToTextMode();
    }

    private void resetToTextMode() {
        this.pollAsText = false;
        itemContainer.removeAllViews();
        this.textPollView.attachTo(itemContainer);
    }

    /**
     * Routes the list to whichever holder is currently attached, so calling it before a mode
     * switch updates the holder that is about to be hidden.
     */
    public void bindOptions(List<PollChoice> items) {
        if (this.pollAsText) {
            imagePollView.setImages(items);
        } else {
            textPollView.setOptions(items);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            listener.addPollOption();
            // Adding an option also dismisses the add-button tip, since the user has found the
            // button.
            dismissPendingUpload();
        } else if (v == validityTimeButton) {
            List<MenuItem> menus = new ArrayList<>();

            menus.add(new MenuItem(MenuIds.ONE_DAY, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "one_day")));
            menus.add(new MenuItem(MenuIds.THREE_DAY, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "three_day")));
            menus.add(new MenuItem(MenuIds.SEVEN_DAY, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "seven_day")));
            menus.add(new MenuItem(MenuIds.ONE_MONTH, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "one_month")));
            menus.add(new MenuItem(MenuIds.NO_TIME_LIMIT, LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "no_time_limit")));

            MenuDialog.showMenu(v.getContext(), menus, new MenuItemListener() {
                @Override
                public void onItemClick(MenuItem item) {
                    // Starts from the current value, so an item id matching none of the branches
                    // stores the existing time again.
                    long value = pollData.getValidityTime();

                    if (item.resId == MenuIds.ONE_DAY) {
                        value = 86400000L;
                    } else if (item.resId == MenuIds.THREE_DAY) {
                        value = 259200000L;
                    } else if (item.resId == MenuIds.SEVEN_DAY) {
                        value = 604800000L;
                    } else if (item.resId == MenuIds.ONE_MONTH) {
                        value = 2592000000L;
                    } else if (item.resId == MenuIds.NO_TIME_LIMIT) {
                        value = -1;
                    }

                    // The draft is updated first, then the label is rebound from it, so the button
                    // always reflects what was stored.
                    pollData.setValidityTime(value);
                    bindValidityTime();
                }
            });
        }
    }

    public void setAddButtonHidden(boolean hidden) {
        addButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
