/*
 * Fetches the signed-in account's profile from the server and publishes an updated copy through a
 * LiveData the page observes. refresh reads the current account from AccountManager and sends a
 * UserDetailRequest. On success it merges the parsed fields into a copy of that account, saves the
 * copy back with updateAccount and sets it on userInfo.
 */
package unnamed;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

/**
 * The signed-in user's profile for the personal information page: refresh asks the server for it,
 * with the rules for changing the nickname and gender, and stores the newer copy in the account.
 */
public class PersonalInfoViewModel extends ViewModel {
    /**
     * Stays empty until the first successful refresh; a skipped or failed refresh leaves the last
     * value in place.
     */
    private final MutableLiveData<UserSession> userInfo = new MutableLiveData<>();

    public MutableLiveData<UserSession> getUserInfo() {
        return userInfo;
    }

    public void refresh() {
        final UserSession account = AccountManager.getInstance().getAccount();
        // With no signed-in account there is no user id to ask for, so nothing is sent and
        // userInfo keeps its value.
        if (account == null) {
            return;
        }
        try {
            new UserDetailRequest(account.getUserId(), MyApplication.getAppContext()).execute(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    // Fields are written into account.copy() rather than into account, so the
                    // stored account only changes through updateAccount below.
                    UserSession user = account.copy();
                    SortableItem item = UserParser.parseUser(result);
                    user.setNickName(item.getNickName());
                    user.setHeadUrl(item.getHeadUrl());
                    user.setSex(item.getSex());
                    user.setIntroduction(item.getIntroduction());
                    // The page redraws the nickname and gender rules from these.
                    user.setAllowUpdateNickName(item.isNickNameEditable());
                    user.setAllowUpdateSex(item.isSexEditable());
                    user.setNextUpdateNickNameDate(item.getNickNameNextModifyDate());
                    AccountManager.getInstance().updateAccount(user);
                    // setValue only works on the main thread, so this relies on the success
                    // callback arriving there.
                    userInfo.setValue(user);
                }

                @Override
                public void onFailure(ApiRequest request, int code) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
