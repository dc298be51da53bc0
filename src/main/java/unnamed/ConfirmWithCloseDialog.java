/*
 * Single-action confirmation dialog that reuses the single-confirm layout and also reveals a close
 * icon. showCloseConfirm stores the title, button text and listener, and show() then triggers
 * onCreate, where initViews copies them into the views. These values must therefore be set before
 * show(). The ok button dismisses the dialog and then calls onConfirm, while the close icon only
 * dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.commonui.R;

public class ConfirmWithCloseDialog extends Dialog {

    /**
     * The back key dismisses the dialog and, like the close icon, reports nothing to the listener;
     * outside touches are ignored.
     */
    public ConfirmWithCloseDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.common_single_confirm_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public ConfirmWithCloseDialog(@NonNull Context context) {
        this(context, R.style.BaseAppTheme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private TextView mTitleView;
    private TextView okButton;
    private String title;
    private String okText;
    /**
     * The markers are the same as in the two-button dialog: -1 for no background and -2 for no
     * text color, so opaque white (-1) stays usable as a color.
     */
    private int okBackground = -1;
    private int okTextColor = -2;
    private ImageView cancelActionButton;
    private ConfirmWithCloseListener listener;

    public static ConfirmWithCloseDialog showCloseConfirm(Context context, String title, String okText, ConfirmWithCloseListener listener) {
        ConfirmWithCloseDialog dialog = new ConfirmWithCloseDialog(context);

        dialog.setTitleText(title);
        dialog.setOkText(okText);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    private void initViews() {
        mTitleView = (TextView) findViewById(R.id.common_confirm_title);
        okButton = (TextView) findViewById(R.id.common_confirm_btn);
        cancelActionButton = (ImageView) findViewById(R.id.cancel_action_btn);

        // Shows the close icon and zeroes the title's top margin; the cast requires the title's
        // parent to be a LinearLayout, otherwise it throws ClassCastException.
        cancelActionButton.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) mTitleView.getLayoutParams()).topMargin = 0;
        // Re-assigning the same params makes the view lay out again with the new margin.
        mTitleView.setLayoutParams(mTitleView.getLayoutParams());

        mTitleView.setText(title);
        okButton.setText(okText);

        if (okBackground != -1) {
            okButton.setBackgroundResource(okBackground);
        }
        if (okTextColor != -2) {
            okButton.setTextColor(okTextColor);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void setTitleText(String title) {
        this.title = title;
    }

    private void setOkText(String okText) {
        this.okText = okText;
    }


    private void setListener(ConfirmWithCloseListener listener) {
        this.listener = listener;
    }

    public interface ConfirmWithCloseListener {
        void onConfirm();
    }


}
