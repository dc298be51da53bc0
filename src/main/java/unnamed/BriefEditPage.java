/*
 * Supplies ProfileEditPage with the bio editing screen: its layout and title, how the text field
 * is filled from the user and written back, and the message id that announces the change.
 */
package unnamed;

import android.widget.EditText;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

/**
 * Edits the account's bio (its introduction).
 */
public class BriefEditPage extends ProfileEditPage {

    private EditText input;

    public BriefEditPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_profile_edit_text;
    }

    @Override
    protected String getTitle() {
        return LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_user_host_brief_title");
    }

    @Override
    protected void bind(UserSession user) {
        input = view.findViewById(R.id.et_profile_edit);
        input.setText(user.getIntroduction());
    }

    @Override
    protected boolean apply(UserSession user) {
        // Surrounding whitespace is trimmed before storing, and true is returned for any text,
        // including an empty bio.
        user.setIntroduction(input.getText().toString().trim());
        return true;
    }

    @Override
    protected int getChangedMessage() {
        return MessageIds.BRIEF_CHANGED;
    }
}
