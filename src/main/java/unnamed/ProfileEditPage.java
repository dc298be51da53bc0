/*
 * Subclasses supply the layout, the title, the field binding and the changed message. createView
 * inflates the layout, wires back and save, then calls bind with the current account. Saving works
 * on a copy of the account, so the stored account changes only after the server accepts the
 * update.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

/**
 * An edit page of the personal information page: a title, a save action and one field of the
 * account. Save sends the changed profile to the server, stores it in the account, closes the
 * page and tells the page below (the personal information page) which row changed.
 */
public abstract class ProfileEditPage extends BaseMainPage {

    protected View view;

    public ProfileEditPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    protected abstract int getLayoutId();

    protected abstract String getTitle();

    /** Shows the account's value in the field. */
    protected abstract void bind(UserSession user);

    /** Writes the field into the copy of the account; false leaves the page as it is. */
    protected abstract boolean apply(UserSession user);

    /** The MessageIds code the personal information page redraws its row for. */
    protected abstract int getChangedMessage();

    @Override
    protected View createView(ViewGroup parent, Bundle config) {
        view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        ((TextView) view.findViewById(R.id.tv_common_title)).setText(getTitle());
        view.findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onBackPressed();
            }
        });
        TextView saveButton = view.findViewById(R.id.tv_profile_edit_save);
        saveButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_confirm"));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // bind runs last, once view is set, so it can reach the inflated field through it.
        bind(AccountManager.getInstance().getAccount());
        return view;
    }

    private void save() {
        // A copy, so a refused or failed save leaves the stored account unchanged.
        final UserSession user = AccountManager.getInstance().getAccount().copy();
        if (!apply(user)) {
            return;
        }
        // Request type 0; the answer's type is not checked here.
        new ProfileUploader().updateProfile(user, 0, (rsp, requestType, errCode) -> {
            if (errCode != 0) {
                // On an error the page stays open with the user's input, and only the message is
                // shown.
                ToastUtils.show(ErrorCodes.getMessage(errCode));
                return;
            }
            // The account is updated before the page closes and the message goes out, so anything
            // reading the account after the message sees the saved values.
            AccountManager.getInstance().updateAccount(user);
            // Closed already when back was pressed while saving.
            if (getState() == 2) {
                host.popBack();
            }
            // Sent whether or not this page was still open to pop.
            host.sendMessage(Message.obtain(null, getChangedMessage()));
        });
    }
}
