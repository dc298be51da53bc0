/*
 * Drives the phone registration and login steps and publishes each outcome through LiveData
 * streams for load state, result code, error code, a message and phone existence. The request
 * methods delegate to requesters and uploaders, passing this object as the callback; login answers
 * arrive in onLoginResult, and profile uploads arrive in onBindResult. A successful login is
 * written into the AccountManager account by saveLoginResult, and mapStatus turns the account's
 * status pair into the result code the screen routes on. Nickname, sex, phone and report data are
 * read from the RegisterSession singleton, which is reset after a completed profile submission.
 */
package com.quadetec.zensarex.business.startup.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.analytics.HitBuilders;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AccountManager;
import unnamed.UserSession;
import unnamed.InterestSelection;
import unnamed.ApiRequest;
import unnamed.LoadListener;
import unnamed.AnalyticsHelper;
import unnamed.LocalCacheManager;
import unnamed.PublishTaskManager;
import unnamed.TopicSearchHistoryManager;
import unnamed.PhoneNumberStore;
import unnamed.PairItemLoader;
import unnamed.RegisterSession;
import unnamed.AccountNotifier;
import unnamed.AccountRequester;
import unnamed.ProfileUploader;
import unnamed.LoginMessage;
import unnamed.InterestTag;
import unnamed.LoginResponse;
import unnamed.AccountInfo;
import unnamed.ProfileCallback;
import unnamed.LoginCallback;
import unnamed.CheckPhoneRequest;
import unnamed.VerifyAccountRequest;
import unnamed.SubmitAccountRequest;
import unnamed.ContactManager;
import unnamed.RegisterStats;
import unnamed.ThirdLoginType;
import unnamed.Analytics;
import unnamed.UserActionStats;
import unnamed.NoopTracker;
import unnamed.JsonMapper;
import unnamed.LoadState;

public class RegisteredViewModel extends AndroidViewModel implements ProfileCallback, LoginCallback {

    private MutableLiveData<LoadState> statusLiveData;
    private MutableLiveData<Integer> resultCodeLiveData;
    private MutableLiveData<Integer> errorCodeLiveData;
    private MutableLiveData<String> messageLiveData;
    private MutableLiveData<Boolean> existsLiveData;
    private MutableLiveData<ThirdLoginType> profileLiveData;

    private PairItemLoader smsSender = new PairItemLoader();
    private AccountRequester accountRequester = new AccountRequester();

    private ProfileUploader profileUploader = new ProfileUploader();

    public RegisteredViewModel(@NonNull Application application) {
        super(application);
        // Every stream is created here, so the getters never return null and observers can
        // subscribe before any request runs.
        statusLiveData = new MutableLiveData<>();
        resultCodeLiveData = new MutableLiveData<>();
        errorCodeLiveData = new MutableLiveData<>();
        messageLiveData = new MutableLiveData<>();
        existsLiveData = new MutableLiveData<>();
        profileLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public MutableLiveData<LoadState> getStatusLiveData() {
        return statusLiveData;
    }

    public MutableLiveData<Integer> getResultCodeLiveData() {
        return resultCodeLiveData;
    }

    public MutableLiveData<ThirdLoginType> getProfileLiveData() {
        return profileLiveData;
    }

    /**
     * postValue delivers the code on the main thread, so the view can feed its own codes into the
     * same stream from any thread.
     */
    public void postResultCode(Integer resultCode) {
        resultCodeLiveData.postValue(resultCode);
    }

    public MutableLiveData<Integer> getErrorCodeLiveData() {
        return errorCodeLiveData;
    }

    public MutableLiveData<Boolean> getExistsLiveData() {
        return existsLiveData;
    }

    public void sendSmsCode(String phone, String areaCode) {
        // An empty phone number or an empty area code sends no request.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode)) {
            return;
        }
        smsSender.load(phone, areaCode, new PairItemLoader.PairItemCallback() {
            @Override
            public void onResult(int code) {

            }
        });
    }


    public void submitAccountInfo(String phone, String areaCode) {
        SubmitAccountRequest submit;
        try {
            // Construction and sending share one try block, so a failure in either is only printed
            // and nothing is posted to any stream.
            submit = new SubmitAccountRequest(phone, areaCode, getApplication());
            submit.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject response) throws Exception {

                }

                @Override
                public void onFailure(ApiRequest request, int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证手机号码是否已被注册
     */
    public void checkPhoneExists(final String phone) {
        try {
            CheckPhoneRequest check = new CheckPhoneRequest(getApplication(), phone);
            check.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject response) throws Exception {
                    // existsLiveData is posted only when the response carries an isExist key;
                    // failures and responses without the key leave observers silent.
                    if (response.containsKey("isExist")) {
                        boolean val = response.getBooleanValue("isExist");
                        existsLiveData.postValue(val);
                    }
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerWithCode(String verifyCode, String randomCode) {
        // LOADING is posted first so the screen can show progress; this object is passed as the
        // callback that receives the answer.
        statusLiveData.postValue(LoadState.LOADING);
        accountRequester.registerWithCode(verifyCode, randomCode, this);
    }

    public void requestVerifyCode(String pin) {
        statusLiveData.postValue(LoadState.LOADING);
        accountRequester.requestVerifyCode(pin, this);
    }

    public void requestCodeForPhone(String phone) {
        statusLiveData.postValue(LoadState.LOADING);
        accountRequester.requestCodeForPhone(phone, this);
    }

    public void registerWithPassword(String pin, String pinRandom, String password) {
        statusLiveData.postValue(LoadState.LOADING);
        accountRequester.registerWithPassword(pin, pinRandom, password, this);
    }


    public void submitProfile() {
        // A missing nickname is reported before a missing sex: with an empty name and sex -1, only
        // -19005 is posted. In both cases no upload starts.
        if (TextUtils.isEmpty(RegisterSession.getInstance().getNickName()) ||
                (RegisterSession.getInstance().getSex() == -1)) {

            if (TextUtils.isEmpty(RegisterSession.getInstance().getNickName())) {
                errorCodeLiveData.postValue(-19005);
            } else {
                errorCodeLiveData.postValue(-19009);
            }

            return;
        }

        statusLiveData.postValue(LoadState.LOADING);
        // The registration draft is copied into the current account object, and the upload uses
        // request type 1, which onBindResult finishes with result code 13.
        UserSession userSession = AccountManager.getInstance().getAccount();
        userSession.setNickName(RegisterSession.getInstance().getNickName());
        userSession.setHeadUrl(RegisterSession.getInstance().getHeadUrl());
        userSession.setSex(RegisterSession.getInstance().getSex());
        profileUploader.updateProfile(userSession, 1, this);
    }

    public void verifyPin() {
        try {
            statusLiveData.postValue(LoadState.LOADING);
            VerifyAccountRequest verifyAccount = new VerifyAccountRequest(getApplication());
            verifyAccount.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject response) throws Exception {
                    // CONTENT is posted as soon as the request succeeds; a body that maps to null
                    // then also posts ERROR with -19004.
                    statusLiveData.postValue(LoadState.CONTENT);

                    JsonMapper mapper = new JsonMapper();
                    AccountInfo userInfo = mapper.fromJson(response.toString(), AccountInfo.class);
                    if (userInfo != null) {
                        UserSession saveSession = AccountManager.getInstance().getAccount();
                        // A stored account for a different, non-guest user causes contacts,
                        // publish tasks, the local cache, search history and config to be cleared
                        // before a new session is built. A guest session or the same user's
                        // session is reused and overwritten.
                        if (saveSession == null) {
                            saveSession = new UserSession();
                        } else if (!saveSession.isGuest() && !TextUtils.equals(saveSession.getUid(), userInfo.getId())) {
                            ContactManager.getInstance().clear();
                            PublishTaskManager.getInstance().clear();
                            LocalCacheManager.getInstance().clear();
                            TopicSearchHistoryManager.getInstance().clearHistory();
                            AppConfig.getInstance().clear(MyApplication.getAppContext());
                            saveSession = new UserSession();
                        }
                        saveSession.setUid(userInfo.getId());
                        saveSession.setAccountStatus(userInfo.getAccountStatus());
                        saveSession.setNickName(userInfo.getNickName());
                        saveSession.setHeadUrl(userInfo.getHeadUrl());
                        saveSession.setSex(userInfo.getSex());
                        saveSession.setAllowUpdateNickName(userInfo.isAllowUpdateNickName());
                        saveSession.setAllowUpdateSex(userInfo.isAllowUpdateSex());
                        saveSession.setNextUpdateNickNameDate(userInfo.getNextUpdateNickNameDate());
                        saveSession.setLikedMyPostsCount(userInfo.getLikedMyPostsCount());
                        saveSession.setPostsCount(userInfo.getPostsCount());
                        saveSession.setFollowedUsersCount(userInfo.getFollowedUsersCount());
                        saveSession.setFollowUsersCount(userInfo.getFollowUsersCount());
                        saveSession.setLogin(true);
                        saveSession.setStatus(userInfo.getStatus());
                        saveSession.setVip(userInfo.getVip());
                        // Listeners are notified before the account status is forced to 4 and
                        // before updateAccount, so they receive the server's account status.
                        AccountNotifier.getInstance().notifyAccountChanged(saveSession, false);

                        AnalyticsHelper.getEventTracker().send(new HitBuilders.EventBuilder().setCategory("ev_ct").setAction("pin_success").build());
                        if (!TextUtils.isEmpty(RegisterSession.getInstance().getPhone())) {
                            // The phone is stored as "+", then the area code, then the number;
                            // area code 86 and phone 12345 become +8612345.
                            PhoneNumberStore.saveMobileNumber(MyApplication.getAppContext(), "+" + RegisterSession.getInstance().getAreaCode() + RegisterSession.getInstance().getPhone());
                        }
                        RegisterStats.onLoginSuccess();
                        RegisterSession.getInstance().setLoginType(0);

                        // Forcing account status 4 means mapStatus below always takes the 2/3/4
                        // branch: 14 if the user status is 2, otherwise 13.
                        saveSession.setAccountStatus(4);
                        AccountManager.getInstance().updateAccount(saveSession);

                        resultCodeLiveData.postValue(mapStatus(
                                AccountManager.getInstance().getAccount().getAccountStatus(),
                                AccountManager.getInstance().getAccount().getStatus()));
                    } else {
                        statusLiveData.postValue(LoadState.ERROR);
                        errorCodeLiveData.postValue(-19004);
                    }
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    statusLiveData.postValue(LoadState.ERROR);
                    errorCodeLiveData.postValue(errorCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateInterests(List<InterestSelection.SelectedInterest> interests) {
        statusLiveData.postValue(LoadState.LOADING);

        UserSession userSession = AccountManager.getInstance().getAccount();
        userSession.setInterests(interests);
        // Request type 2 has no case in onBindResult, so success there only posts CONTENT and
        // re-saves the account.
        profileUploader.updateProfile(userSession, 2, this);
    }

    public void updateTags(List<String> tags) {
        statusLiveData.postValue(LoadState.LOADING);

        profileUploader.updateTags(tags, this);
    }

    /**
     * Returns false, without touching any stored state, when a token field is empty, expiresIn is
     * not positive, or the user id is empty; the do/while(false) lets break skip straight to the
     * return.
     */
    private boolean saveLoginResult(LoginResponse rsp) {
        UserSession userSession;

        boolean result = true;

        // The flag is read before the account is replaced, and it decides below whether the
        // referrer event is logged.
        boolean hasStamp = AppConfig.Prefs.getBoolean("messagesStamp", MyApplication.getAppContext());

        do {
            if (TextUtils.isEmpty(rsp.getAccessToken()) ||
                    TextUtils.isEmpty(rsp.getRefreshToken()) ||
                    TextUtils.isEmpty(rsp.getTokenType()) ||
                    (rsp.getExpiresIn() <= 0) ||
                    TextUtils.isEmpty(rsp.getUserInfo().getId())) {

                result = false;
                break;
            }

            userSession = AccountManager.getInstance().getAccount();
            if (userSession == null) {
                userSession = new UserSession();
            } else if (!userSession.isGuest() && !TextUtils.equals(userSession.getUid(), rsp.getUserInfo().getId())) {
                ContactManager.getInstance().clear();
                PublishTaskManager.getInstance().clear();
                LocalCacheManager.getInstance().clear();
                TopicSearchHistoryManager.getInstance().clearHistory();
                AppConfig.getInstance().clear(MyApplication.getAppContext());
                userSession = new UserSession();
            }

            userSession.setUid(rsp.getUserInfo().getId());
            userSession.setAccountStatus(rsp.getUserInfo().getAccountStatus());
            userSession.setAccessToken(rsp.getAccessToken());
            userSession.setRefreshToken(rsp.getRefreshToken());
            // The expiry is absolute, in milliseconds: an expiresIn of 7200 seconds gives the
            // current time plus 7,200,000 ms.
            userSession.setExpired(new Date().getTime() + rsp.getExpiresIn() * 1000);
            userSession.setTokenType(rsp.getTokenType());

            userSession.setNickName(rsp.getUserInfo().getNickName());
            userSession.setHeadUrl(rsp.getUserInfo().getHeadUrl());
            userSession.setSex(rsp.getUserInfo().getSex());
            userSession.setAllowUpdateNickName(rsp.getUserInfo().isAllowUpdateNickName());
            userSession.setAllowUpdateSex(rsp.getUserInfo().isAllowUpdateSex());
            userSession.setNextUpdateNickNameDate(rsp.getUserInfo().getNextUpdateNickNameDate());
            userSession.setLikedMyPostsCount(rsp.getUserInfo().getLikedMyPostsCount());
            userSession.setPostsCount(rsp.getUserInfo().getPostsCount());
            userSession.setFollowedUsersCount(rsp.getUserInfo().getFollowedUsersCount());
            userSession.setFollowUsersCount(rsp.getUserInfo().getFollowUsersCount());
            userSession.setCreatedTime(rsp.getUserInfo().getCreatedTime());
            userSession.setLastLoginTime(rsp.getUserInfo().getLastLoginTime());
            // With no interests in the response, a reused session keeps the interests it already
            // had.
            if (rsp.getUserInfo().getInterests() != null) {
                userSession.setInterests(flattenTags(rsp.getUserInfo().getInterests()));
            }
            userSession.setLogin(true);
            userSession.setStatus(rsp.getUserInfo().getStatus());
            userSession.setVip(rsp.getUserInfo().getVip());

            // The account is updated before listeners are notified, so listeners that read
            // AccountManager see the new login.
            AccountManager.getInstance().updateAccount(userSession);
            AccountNotifier.getInstance().notifyAccountChanged(userSession, false);

            // The referrer is logged only while the messagesStamp preference is unset.
            if (!TextUtils.isEmpty(rsp.getUserInfo().getReferrer()) && !hasStamp) {
                NoopTracker.logEvent(rsp.getUserInfo().getReferrer());
            }

            AnalyticsHelper.getEventTracker().send(new HitBuilders.EventBuilder().setCategory("ev_ct").setAction("pin_success").build());

            if (!TextUtils.isEmpty(RegisterSession.getInstance().getPhone())) {
                PhoneNumberStore.saveMobileNumber(MyApplication.getAppContext(), "+" + RegisterSession.getInstance().getAreaCode() + RegisterSession.getInstance().getPhone());
            }
        } while (false);

        return result;
    }

    /**
     * Flattens a tag tree depth-first, with each parent before its children: A with children B and
     * C, where C has child D, followed by E, gives A, B, C, D, E. Elements that are not
     * InterestTag are skipped along with their subtrees, and icons are set empty.
     */
    public List<InterestSelection.SelectedInterest> flattenTags(List tags) {
        List<InterestSelection.SelectedInterest> dst = new ArrayList<>();
        Object o;
        InterestTag src;
        InterestSelection.SelectedInterest dstItem;

        for (Iterator iterator = tags.iterator(); iterator.hasNext(); ) {
            o = iterator.next();
            if (o instanceof InterestTag) {
                src = (InterestTag) o;
                dstItem = new InterestSelection.SelectedInterest();
                dstItem.setName(src.getName());
                dstItem.setId(src.getId());
                dstItem.setIcon("");
                dst.add(dstItem);

                if ((src.getChildren() != null) && (src.getChildren().size() > 0)) {
                    dst.addAll(flattenTags(src.getChildren()));
                }
            }
        }

        return dst;
    }

    @Override
    public void onBindResult(JSONObject rsp, int requestType, int errCode) {
        do {
            if (errCode == 0) {
                /* Send success. */
                statusLiveData.postValue(LoadState.CONTENT);

                UserSession userSession = AccountManager.getInstance().getAccount();
                // The current account is re-saved for every successful request type before the
                // switch, so request types without a case still persist it.
                AccountManager.getInstance().updateAccount(userSession);

                switch (requestType) {

                    // Case 1 is the profile submission: the account is promoted to status 4,
                    // saved, contacts are synced, and 13 is posted to open the main screen.
                    case 1:
                        userSession.setAccountStatus(4);
                        AccountManager.getInstance().updateAccount(userSession);
                        AccountManager.getInstance().saveAccount(userSession);

                        ContactManager.getInstance().sync();

                        resultCodeLiveData.postValue(13);

                        // The registration report reads RegisterSession, so it has to run before
                        // the reset below clears that data.
                        Analytics.Tracker2.reportRegister(
                                RegisterSession.getInstance().getLanguage(),
                                RegisterSession.getInstance().getRegion(),
                                RegisterSession.getInstance().getCountry(),
                                RegisterSession.getInstance().getCity(),
                                RegisterSession.getInstance().getPhone(),
                                RegisterSession.getInstance().getVerifyType(),
                                RegisterSession.getInstance().getLoginWay(),
                                RegisterSession.getInstance().getNickName(),
                                RegisterSession.getInstance().getHeadSource(),
                                RegisterSession.getInstance().getInterestIds(),
                                RegisterSession.getInstance().getInterestNames(),
                                RegisterSession.getInstance().getFollowIds(),
                                RegisterSession.getInstance().getInviteCode(),
                                RegisterSession.getInstance().getPageSource(),
                                RegisterSession.getInstance().getRefer(),
                                RegisterSession.getInstance().getChannel());

                        RegisterSession.getInstance().reset();
                        break;
                }
            } else {
                /* Failed. */
                statusLiveData.postValue(LoadState.ERROR);
                // Any non-zero code is passed on unchanged as the error code.
                errorCodeLiveData.postValue(errCode);
            }
        } while (false);
    }

    @Override
    public void onLoginResult(JSONObject rsp, int loginType, int errCode) {
        LoginResponse loginRsp;
        LoginMessage msgRsp;
        JsonMapper mapper;

        if (errCode == 0) {
            /* Update status. */
            statusLiveData.postValue(LoadState.CONTENT);

            /* Judge is forbidden or not. */
            mapper = new JsonMapper();
            msgRsp = mapper.fromJson(rsp.toString(), LoginMessage.class);
            // A forbidden login posts only the server message: the account is not saved, and no
            // result code follows.
            if ((msgRsp.getForbidden() != null) && (msgRsp.getForbidden() == 1)) {
                /* Forbidden. */
                messageLiveData.postValue(msgRsp.getMessage());
                return;
            }

            /* Save success. */
            loginRsp = mapper.fromJson(rsp.toString(), LoginResponse.class);

            // The check looks at the raw top-level JSON; when sex is absent, -1 marks it as unset,
            // which submitProfile treats as missing.
            if (!rsp.containsKey("sex")) {
                if (loginRsp.getUserInfo() != null) {
                    loginRsp.getUserInfo().setSex((byte) -1);
                }
            }

            if (saveLoginResult(loginRsp)) {
                RegisterStats.onLoginSuccess();
                RegisterSession.getInstance().setLoginType(loginType);
                UserActionStats.INSTANCE.reportAll();

                // Account statuses 2 and 3 are promoted to 4 and saved, so mapStatus then treats
                // them the same as 4.
                if((AccountManager.getInstance().getAccount().getAccountStatus() == 2) ||
                        (AccountManager.getInstance().getAccount().getAccountStatus() == 3)) {

                    UserSession saveSession = AccountManager.getInstance().getAccount();
                    saveSession.setAccountStatus(4);
                    AccountManager.getInstance().updateAccount(saveSession);
                    AccountManager.getInstance().saveAccount(saveSession);
                }

                resultCodeLiveData.postValue(
                        mapStatus(
                                AccountManager.getInstance().getAccount().getAccountStatus(),
                                AccountManager.getInstance().getAccount().getStatus()));
            } else {
                /* Failed. */
                statusLiveData.postValue(LoadState.ERROR);
                // -19004 is the same error verifyPin posts when the response cannot be mapped.
                errorCodeLiveData.postValue(-19004);
            }
        } else {
            /* Failed. */
            statusLiveData.postValue(LoadState.ERROR);
            errorCodeLiveData.postValue(errCode);
        }
    }

    private int mapStatus(int accountStatus, int status) {
        // Account status 1 gives 6; statuses 2, 3 and 4 give 14 when the user status is 2 and 13
        // otherwise; any other account status, such as 0, falls back to 2.
        int result = 2;
        switch(accountStatus) {
            case 1:
                result = 6;
                break;
            case 2:
            case 3:
            case 4:
                result = (status == 2) ?
                        14 : 13;
                break;
        }

        return result;
    }
}
