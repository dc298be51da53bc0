/*
 * One-button confirmation dialog. showSingleConfirm stores the title, button text and listener,
 * then show() runs onCreate, where initViews copies them into the views and wires the button.
 * These values must be set before show(). Pressing the button dismisses the dialog and then calls
 * onConfirm.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.quadetec.commonui.R;

public class SingleConfirmDialog extends Dialog {

    /**
     * The back key dismisses the dialog without notifying the listener, and outside touches do not
     * dismiss it.
     */
    public SingleConfirmDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.common_single_confirm_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public SingleConfirmDialog(@NonNull Context context) {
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
     * Both markers are -2 here, unlike the -1 background marker in the other confirm dialogs;
     * initViews skips whichever field still equals -2.
     */
    private int okBackground = -2;
    private int okTextColor = -2;

    private SingleConfirmListener listener;

    public static SingleConfirmDialog showSingleConfirm(Context context, String title, String okText, SingleConfirmListener listener) {
        SingleConfirmDialog dialog = new SingleConfirmDialog(context);

        dialog.setTitleText(title);
        dialog.setOkText(okText);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    private void initViews() {
        mTitleView = (TextView)findViewById(R.id.common_confirm_title);

        okButton = (TextView) findViewById(R.id.common_confirm_btn);

        mTitleView.setText(title);
        okButton.setText(okText);

        if (okBackground != -2) {
            okButton.setBackgroundResource(okBackground);
        }
        if (okTextColor != -2) {
            okButton.setTextColor(okTextColor);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes first, so the dialog is closed even if onConfirm throws.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }


    private void setTitleText(String title) {
        this.title = title;
    }

    private void setOkText(String okText) {
        this.okText = okText;
    }

    private void setListener(SingleConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives one onConfirm per button press; closing with the back key is not reported.
     */
    public interface SingleConfirmListener {
        void onConfirm();
    }


}
