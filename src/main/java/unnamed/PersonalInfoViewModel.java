package unnamed;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

/**
 * The signed-in user's profile for the personal information page: refresh asks the server for it
 * and stores the newer copy in the account.
 */
public class PersonalInfoViewModel extends ViewModel {
    private final MutableLiveData<UserSession> userInfo = new MutableLiveData<>();

    public MutableLiveData<UserSession> getUserInfo() {
        return userInfo;
    }

    public void refresh() {
        final UserSession account = AccountManager.getInstance().getAccount();
        if (account == null) {
            return;
        }
        try {
            new UserDetailRequest(account.getUserId(), MyApplication.getAppContext()).execute(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    UserSession user = account.copy();
                    SortableItem item = UserParser.parseUser(result);
                    user.setNickName(item.getNickName());
                    user.setHeadUrl(item.getHeadUrl());
                    user.setSex(item.getSex());
                    user.setIntroduction(item.getIntroduction());
                    AccountManager.getInstance().updateAccount(user);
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
