/*
 * Holds the three LiveData outputs of the splash screen and the work that fills them. loadSplash
 * asks the server for a splash ad, loadConfig starts an upgrade check, and checkAccount turns the
 * stored session into a result code. Every value is posted with postValue, so the request
 * callbacks may run on any thread while observers get the values on the main thread. As an
 * AndroidViewModel it outlives configuration changes of the screen that observes it.
 */
package com.quadetec.zensarex.business.startup.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import unnamed.AccountManager;
import unnamed.ApiRequest;
import unnamed.LoadListener;
import unnamed.LoadState;
import unnamed.SplashAd;
import unnamed.UpgradeManager;
import unnamed.UserSession;

/**
 * Loads the splash ad and decides where the app goes after the splash. The result code tells
 * SplashActivity which screen opens: without an account 1 the language step on a first start, else
 * 2 the phone step; otherwise the code of the account's registration state (6 the profile step, 13
 * the main screen).
 */
public class SplashViewModel extends AndroidViewModel {
    private final MutableLiveData<SplashAd> splashLiveData = new MutableLiveData<>();
    private final MutableLiveData<LoadState> statusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> resultCodeLiveData = new MutableLiveData<>();

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<SplashAd> getSplashLiveData() {
        return splashLiveData;
    }

    public MutableLiveData<LoadState> getStatusLiveData() {
        return statusLiveData;
    }

    public MutableLiveData<Integer> getResultCodeLiveData() {
        return resultCodeLiveData;
    }

    /**
     * An ad with an image posts it; no ad, or a failed request, posts EMPTY so the splash goes on.
     */
    public void loadSplash() {
        ApiRequest request = new ApiRequest(1, getApplication(), false);
        request.setPath("splash", false);
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject response) {
                    // A null response and a response that converts to null both count as having no
                    // ad.
                    SplashAd ad = response == null ? null : response.toJavaObject(SplashAd.class);
                    // An ad with an empty or missing image URL is handled like no ad, so only ads
                    // with an image reach splashLiveData.
                    if (ad != null && !TextUtils.isEmpty(ad.getImageUrl())) {
                        splashLiveData.postValue(ad);
                    } else {
                        statusLiveData.postValue(LoadState.EMPTY);
                    }
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    statusLiveData.postValue(LoadState.EMPTY);
                }
            });
        } catch (Exception e) {
            statusLiveData.postValue(LoadState.EMPTY);
        }
    }

    public void loadConfig() {
        UpgradeManager.getInstance().checkUpgrade();
    }

    public void checkAccount() {
        UserSession account = AccountManager.getInstance().getAccount();
        // The code starts at 2, which is also what is posted for a logged-in account whose status
        // lies outside 1 to 4.
        int code = 2;
        if (account == null || !account.isLogin()) {
            // No session: a first start opens the language step (1), which leads on to discovery;
            // once a language is picked, sign-up opens at the phone step, whose browse link leads
            // a visitor on to discovery.
            resultCodeLiveData.postValue(MyApplication.isLanguageChosen() ? code : 1);
            return;
        }
        int accountStatus = account.getAccountStatus();
        // accountStatus 1 maps to 6, and 2 to 4 map to 13, or to 14 when getStatus is 2. For
        // example, accountStatus 3 with status 2 posts 14, which RegistActivity answers by
        // restoring the account.
        if (accountStatus == 1) {
            code = 6;
        } else if (accountStatus >= 2 && accountStatus <= 4) {
            code = account.getStatus() == 2 ? 14 : 13;
        }
        resultCodeLiveData.postValue(code);
    }
}
