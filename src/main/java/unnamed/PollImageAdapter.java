/*
 * Adapter for the image poll editor: each cell shows one PollChoice's picture, its text field and
 * a delete button. Changes flow out through PollEditorPresenter: a delete calls removePollOption,
 * and every text edit writes into the choice and then calls updateSendState. A tap on the picture
 * opens the picker with the cell's position in the extras, so the picked result can be matched
 * back to its choice.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;

import java.io.File;

/**
 * The poll's choices as pictures, one cell each. A cell does for its choice what a text row
 * (PollTextHolder.PollOptionHolder) does: a tap on its picture picks another, its text is typed
 * below it, and its delete button removes it while more than two choices are left.
 */
public class PollImageAdapter extends BaseItemAdapter<PollChoice> {
    private final PollEditorPresenter callback;

    public PollImageAdapter(PollEditorPresenter callback) {
        this.callback = callback;
    }

    /**
     * Every cell is built anew, as the text rows are, so no old cell's watcher writes into
     * another choice.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_poll_image_item_layout, parent, false);
        final PollChoice choice = getItem(position);
        SimpleDraweeView image = view.findViewById(R.id.publish_poll_item_img);
        // Only a local path is shown here; a choice without one gets no picture set.
        if (choice.imagePath != null) {
            image.setImageURI(Uri.fromFile(new File(choice.imagePath)));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // position is the index at the time the cell was built, and it stays right because
                // every getView builds the cell again.
                bundle.putInt("poll_item_position", position);
                PicBrowser.launch((Activity) v.getContext(), bundle);
            }
        });
        View deleteButton = view.findViewById(R.id.publish_poll_delete);
        // With two choices, 2 > 2 is false and delete is off; with three it is on, so a poll never
        // drops below two choices this way.
        deleteButton.setEnabled(getCount() > 2);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.removePollOption(choice);
            }
        });
        EditText editText = view.findViewById(R.id.publish_poll_item_edit);
        // The text is set before the watcher is added, so filling the field neither writes back
        // into the choice nor calls updateSendState.
        editText.setText(choice.text);
        String hint = LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "option_num");
        // Numbered from 1: the cell at position 0 gets the hint formatted with 1.
        editText.setHint(String.format(hint, position + 1));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stored trimmed, so a choice of only spaces counts as empty text.
                choice.text = editable.toString().trim();
                callback.updateSendState();
            }
        });
        return view;
    }
}
