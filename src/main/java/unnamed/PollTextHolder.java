/*
 * Builds the text-option section of the poll editor. setOptions rebuilds one inflated row per poll
 * choice. Each row edits its choice's text in place and asks the presenter to recheck the send
 * state. Rows also offer delete, which goes to the presenter, and an image tap that opens the
 * picture browser with the row position. selectedPosition is shared by all rows: the row that last
 * gained focus records its index, and after a rebuild the row at that index takes focus again.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PollTextHolder {
    private final LayoutInflater mInflater;
    private final ViewGroup container;
    private final PollEditorPresenter callback;
    /**
     * Index of the option that last had focus. It starts at 0, so the first option takes focus on
     * the first build.
     */
    private int selectedPosition = 0;

    public PollTextHolder(PollEditorPresenter callback, View parentView) {
        mInflater = LayoutInflater.from(parentView.getContext());
        this.callback = callback;
        container = (ViewGroup) mInflater.inflate(R.layout.publish_poll_text_layout, null);
    }

    public void setOptions(List<PollChoice> choices) {
        container.removeAllViews();
        // Rows are rebuilt from scratch on every call, so the old rows' listeners go away with
        // their views.
        for (PollChoice choice : choices) {
            View view = mInflater.inflate(R.layout.publish_poll_text_item_layout, null);
            PollOptionHolder holder = new PollOptionHolder(view);
            // Delete is enabled only when there are more than two choices: three options enable
            // it, two disable it. The position comes from looking the choice up in the list.
            holder.bind(choice, choices.size() > 2, choices.indexOf(choice));
            container.addView(holder.itemView);
        }
    }

    public void attachTo(ViewGroup container) {
        container.addView(this.container);
    }

    public class PollOptionHolder {
        private final EditText editText;
        private final ImageView image;
        private final View deleteButton;
        private final View itemView;

        public PollOptionHolder(View itemView) {
            this.itemView = itemView;
            editText = itemView.findViewById(R.id.publish_poll_item_edit);
            image = itemView.findViewById(R.id.publish_poll_item_img);
            deleteButton = itemView.findViewById(R.id.publish_poll_delete);
        }

        public void bind(PollChoice item, boolean showDelete, int position) {
            deleteButton.setEnabled(showDelete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.removePollOption(item);
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The browser receives the row index under this key.
                    bundle.putInt("poll_item_position", position);
                    PicBrowser.launch((Activity) v.getContext(), bundle);
                }
            });
            editText.setText(item.text);
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean focused) {
                    if (focused) {
                        selectedPosition = position;
                    }
                }
            });
            String hint = LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "option_num");
            editText.setHint(String.format(hint, position + 1));
            // Focus is requested 10 ms later on the main thread rather than now, because the row
            // has not yet been added to the container at this point.
            if (selectedPosition == position) {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                    }
                },10, TimeUnit.MILLISECONDS);
            }

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Trimmed text is stored directly in the choice object, so the presenter sees
                    // edits without a separate save. For example, "  Yes " is stored as "Yes".
                    item.text = editable.toString().trim();
                    callback.updateSendState();
                }
            });
        }
    }
}
