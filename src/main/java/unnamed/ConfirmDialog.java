/*
 * Two-button confirmation dialog built by static factories. Each factory creates the dialog,
 * stores the title, button texts, optional backgrounds and text colors, and the listener in fields
 * through private setters, then calls show(). Android runs onCreate during the first show(), and
 * initViews copies those fields into the inflated views and wires both buttons. Every setter must
 * therefore run before show(), because later changes to the fields would not reach the views.
 * Either button dismisses the dialog first and then notifies the listener, if one was given.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.quadetec.commonui.R;

public class ConfirmDialog extends Dialog {

    /**
     * Inflates the layout at construction, so the views exist before onCreate. The back key can
     * cancel the dialog but outside touches cannot, and cancelling by back calls neither listener
     * method, because only the buttons notify it.
     */
    public ConfirmDialog(@NonNull Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.common_confirm_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public ConfirmDialog(@NonNull Context context) {
        this(context, R.style.BaseAppTheme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private TextView mTitleView;
    private TextView cancelButton;
    private TextView okButton;
    private String title;
    private String cancelText;
    private String okText;
    /**
     * -1 means no background was chosen, and initViews then keeps the layout's own background.
     */
    private int okBackground = -1;
    private int cancelBackground = -1;
    /**
     * Color ints are ARGB and -1 is opaque white (0xFFFFFFFF), so the not-set marker is -2 and an
     * opaque white color is still applied.
     */
    private int okTextColor = -2;
    private int cancelTextColor = -2;

    private ConfirmListener listener;


    /**
     * Uses localized cancel and confirm labels from the COMMON module and keeps the layout's
     * default button look.
     */
    public static ConfirmDialog showConfirmDefault(Context context, String title, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);

        dialog.setTitleText(title);
        dialog.setCancelText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_cancel"));
        dialog.setOkText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_confirm"));
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showConfirm(Context context, String title, String cancelText, String okText, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);

        dialog.setTitleText(title);
        dialog.setCancelText(cancelText);
        dialog.setOkText(okText);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Same labels as showConfirmDefault, plus fixed button drawables and text colors resolved
     * against the given context.
     */
    public static ConfirmDialog showStyledConfirmDefault(Context context, String title, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);

        dialog.setTitleText(title);
        dialog.setCancelText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_cancel"));
        dialog.setOkText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_confirm"));
        dialog.setCancelBackground(R.drawable.common_confirm_ok_btn);
        dialog.setOkBackground(R.drawable.common_confirm_cancel_btn);
        dialog.setCancelTextColor(ContextCompat.getColor(context, R.color.white));
        dialog.setOkTextColor(ContextCompat.getColor(context, R.color.color_31));
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Caller-supplied labels with the same fixed drawables and colors as showStyledConfirmDefault.
     */
    public static ConfirmDialog showStyledConfirm(Context context, String title, String cancelText, String okText, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);

        dialog.setTitleText(title);
        dialog.setCancelText(cancelText);
        dialog.setOkText(okText);
        dialog.setCancelBackground(R.drawable.common_confirm_ok_btn);
        dialog.setOkBackground(R.drawable.common_confirm_cancel_btn);
        dialog.setCancelTextColor(ContextCompat.getColor(context, R.color.white));
        dialog.setOkTextColor(ContextCompat.getColor(context, R.color.color_31));

        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Runs from onCreate, after the factory setters, so the fields already hold their final
     * values; a null title or text just shows empty text.
     */
    private void initViews() {
        mTitleView = (TextView) findViewById(R.id.common_confirm_title);
        cancelButton = (TextView) findViewById(R.id.common_confirm_cancel_btn);
        okButton = (TextView) findViewById(R.id.common_confirm_ok_btn);

        mTitleView.setText(title);
        cancelButton.setText(cancelText);
        okButton.setText(okText);

        // Only values changed from the -1 and -2 markers override the layout's styling.
        if (cancelBackground != -1) {
            cancelButton.setBackgroundResource(cancelBackground);
        }
        if (okBackground != -1) {
            okButton.setBackgroundResource(okBackground);
        }
        if (cancelTextColor != -2) {
            cancelButton.setTextColor(cancelTextColor);
        }
        if (okTextColor != -2) {
            okButton.setTextColor(okTextColor);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens before the callback, so the dialog is closed even if the
                // listener throws.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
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

    private void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    private void setOkBackground(int okBackground) {
        this.okBackground = okBackground;
    }

    private void setCancelBackground(int cancelBackground) {
        this.cancelBackground = cancelBackground;
    }

    private void setOkTextColor(int okTextColor) {
        this.okTextColor = okTextColor;
    }

    private void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    private void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives one call per button press: onConfirm for the ok button and onCancel for the cancel
     * button.
     */
    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }


}
