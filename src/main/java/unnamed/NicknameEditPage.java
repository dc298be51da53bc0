/*
 * Supplies the nickname screen to ProfileEditPage: its layout and title, bind fills the text field
 * from the user, and apply writes the trimmed text back. apply must run after bind, because it
 * reads the field that bind looks up.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.wl.R;

/**
 * Edits the account's nickname; an empty one is not saved.
 */
public class NicknameEditPage extends ProfileEditPage {

    private EditText input;

    public NicknameEditPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_profile_edit_text;
    }

    @Override
    protected String getTitle() {
        return LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_user_info_input_nickname");
    }

    @Override
    protected void bind(UserSession user) {
        input = view.findViewById(R.id.et_profile_edit);
        input.setText(user.getNickName());
    }

    @Override
    protected boolean apply(UserSession user) {
        // Trimmed first, so "  Ann " is saved as "Ann", and an all-space entry counts as empty and
        // returns false with the user untouched.
        String nickname = input.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            return false;
        }
        user.setNickName(nickname);
        return true;
    }

    @Override
    protected int getChangedMessage() {
        return MessageIds.NICKNAME_CHANGED;
    }
}
