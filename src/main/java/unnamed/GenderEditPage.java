/*
 * bind reads the user's sex into two radio buttons, and apply writes the choice back. The
 * overrides supply ProfileEditPage with the layout, the localized title and the message id sent
 * after a change.
 */
package unnamed;

import android.widget.RadioButton;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

/**
 * Picks the account's gender: sex 0 male, 1 female, as the personal information page shows them.
 */
public class GenderEditPage extends ProfileEditPage {

    private RadioButton maleButton;
    private RadioButton femaleButton;

    public GenderEditPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_profile_edit_gender;
    }

    @Override
    protected String getTitle() {
        return LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_user_host_gender_title");
    }

    @Override
    protected void bind(UserSession user) {
        // The buttons are looked up here, so apply depends on bind having run first.
        maleButton = view.findViewById(R.id.rb_profile_edit_male);
        femaleButton = view.findViewById(R.id.rb_profile_edit_female);
        maleButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "user_sex_boy"));
        femaleButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "user_sex_girl"));
        // Any sex other than 0 or 1 leaves both buttons unchecked.
        if (user.getSex() == 0) {
            maleButton.setChecked(true);
        } else if (user.getSex() == 1) {
            femaleButton.setChecked(true);
        }
    }

    @Override
    protected boolean apply(UserSession user) {
        // With neither button checked, apply returns false and leaves the user unchanged.
        if (!maleButton.isChecked() && !femaleButton.isChecked()) {
            return false;
        }
        // Male checked gives 0. Otherwise female is the checked one, which gives 1.
        user.setSex(maleButton.isChecked() ? 0 : 1);
        return true;
    }

    @Override
    protected int getChangedMessage() {
        return MessageIds.GENDER_CHANGED;
    }
}
