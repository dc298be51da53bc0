/*
 * Runs the launch screen: it either hands a launch URL straight to an ACTION_VIEW intent, or shows
 * an optional ad image with a seconds countdown and then routes the user by an account-check
 * result code. onCreate handles the launch URL and duplicate launcher entries, then wires views,
 * click listeners and LiveData observers. onStart either asks the view model for a splash ad or
 * checks the account at once. The countdown runnable, the skip label and a routable ad tap all end
 * in checkAccount, whose result code picks the registration, main or discover screen before this
 * activity finishes.
 */
package com.quadetec.zensarex.business.startup.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.zensarex.R;
import com.quadetec.zensarex.business.browse.ui.activity.AvoidTokenDiscoverActivity;
import com.quadetec.zensarex.business.startup.ui.viewmodel.SplashViewModel;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import unnamed.LoadingDialog;
import unnamed.AppConfig;
import unnamed.AccountManager;
import unnamed.LocalizedStrings;
import unnamed.SplashAd;
import unnamed.LaunchIntentHelper;
import unnamed.RouteUtils;
import unnamed.TaskManager;
import unnamed.Analytics;
import unnamed.PageRouter;
import unnamed.LoadState;

public class SplashActivity extends AppCompatActivity {
    /**
     * Seconds left on the countdown, shared by the runnable, the skip label and showSplashAd; it
     * stays 0 when no ad is shown, so the first tick ends the countdown.
     */
    private int time = 0;
    /**
     * Delay in milliseconds between countdown ticks, which also serves as the delay before the
     * first tick.
     */
    private long interval = 1000;
    private View splashRootView;
    private TextView jumpText;
    private SimpleDraweeView splashImage;
    private LottieAnimationView splashLottieView;
    private RelativeLayout sloganLayout;
    private RelativeLayout sloganLayoutAlt;
    private LoadingDialog loadingDialog;
    private SplashViewModel splashViewModel;
    private SplashAd splashData;
    /**
     * Target opened by jumpToMain when routable; it comes from the startup_uri extra, is replaced
     * by a tapped ad link, and a non-empty launchUrl overrides it.
     */
    private Uri uri;
    /**
     * URL taken from the launch intent; when non-empty it is opened directly in onCreate and also
     * takes precedence in jumpToMain.
     */
    private String launchUrl = "";

    private Handler handler = new Handler();
    /**
     * One countdown tick: it decrements time and reposts itself every interval until time reaches
     * 0, then it asks the view model to check the account.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            // With an ad duration of 3, the label shows 3, then ticks show 2 and 1, and the third
            // tick reaches 0 and calls checkAccount. When time starts at 0, the first tick makes
            // it -1 and calls checkAccount after one interval.
            if (time <= 0) {
                handler.removeCallbacks(runnable);
                splashViewModel.checkAccount();
            } else {
                // The label update goes through the RxAndroid main-thread scheduler with zero
                // delay, so the view is only touched on the UI thread.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        jumpText.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"splash_jump"), String.valueOf(time)));
                    }
                }, 0, TimeUnit.MILLISECONDS);
                handler.postDelayed(this, interval);
            }
        }
    };

    static {
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions. It runs once when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is made fullscreen before super.onCreate so the splash never appears with a
        // status bar; startRegistActivity sets this flag the other way before leaving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        new LaunchIntentHelper().logIntent("onCreate", getIntent());
        new LaunchIntentHelper().attach(this);

        final Intent intent = getIntent();
        launchUrl = new LaunchIntentHelper().getLaunchUrl(intent);

        // A launch URL is forwarded as a plain VIEW intent and this screen finishes. The branch
        // does not return, so the setup below still runs.
        if (!TextUtils.isEmpty(launchUrl)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl)));

            finish();
        } else if (!isTaskRoot()) {
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                // 在已经启动了后点击APP图标而不是正常启动时，重新进入了该Activity
                finish();

                return;
            }
        }

        // The view model has to exist before initListeners, because observeViewModel subscribes to
        // its LiveData and the click handlers call it.
        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        setContentView(R.layout.activity_splash);
        initViews();
        initListeners();

        if (getIntent() != null) {
            // The optional startup_uri extra is read after the listeners are set; jumpToMain uses
            // it only if RouteUtils finds it routable.
            uri = getIntent().getParcelableExtra("startup_uri");
        }
    }

    private void initViews() {
        splashRootView = findViewById(R.id.splash_root_view);
        jumpText = (TextView) findViewById(R.id.tv_splash_jump);
        splashImage = (SimpleDraweeView) findViewById(R.id.iv_splash);
        splashLottieView = (LottieAnimationView) findViewById(R.id.splash_lottie_view);
        sloganLayout = (RelativeLayout) findViewById(R.id.rl_slogan);
        sloganLayoutAlt = (RelativeLayout) findViewById(R.id.rl_slogan1);
    }

    /**
     * Switches the layout from the default gradient look to the ad look and starts loading the ad
     * image. It needs splashData to be set, and it should only be called from the splash observer.
     */
    private void showSplashAd() {
        splashRootView.setBackgroundResource(R.color.white);
        sloganLayout.setVisibility(View.VISIBLE);
        sloganLayoutAlt.setVisibility(View.GONE);
        splashImage.setVisibility(View.VISIBLE);
        splashLottieView.setVisibility(View.GONE);
        Analytics.SplashTracker.reportShow(splashData.getId(), AccountManager.getInstance().isLogin());
        // The ad's duration seeds the countdown; the runnable posted right after this call counts
        // it down once per second.
        time = splashData.getDuration();
        jumpText.setVisibility(View.VISIBLE);
        jumpText.setText(String.format(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"splash_jump"), String.valueOf(time)));
        // Stores the time of this display; onStart compares it with the current time to decide
        // whether to load an ad again.
        AppConfig.SplashConfig.saveShowTime(this);
        // FOCUS_CROP with focus point (0.5, 0) keeps the horizontal center and the top edge of the
        // image visible when it is cropped to the view, with a 300 ms fade-in.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setActualImageFocusPoint(new PointF(0.5F, 0.0F))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(splashData.getImageUrl())
                .setOldController(splashImage.getController())
                .build();
        splashImage.setHierarchy(hierarchy);
        splashImage.setController(controller);
    }

    private void initListeners() {
        // The gradient is the background when no ad is shown; showSplashAd replaces it with white.
        splashRootView.setBackgroundResource(R.drawable.shape_splash_gradient);
        jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping cancels the pending tick first, so the countdown cannot call
                // checkAccount a second time.
                handler.removeCallbacks(runnable);
                splashViewModel.checkAccount();
            }
        });
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad taps are ignored until an ad has arrived, and they are always ignored for a
                // user who is not logged in.
                if (splashData == null || !AccountManager.getInstance().isLogin()) {
                    return;
                }
                if (!TextUtils.isEmpty(splashData.getLinkUrl())) {
                    // uri is replaced even when the link is not routable. In that case the
                    // countdown keeps running, and jumpToMain later falls back to the main screen.
                    uri = Uri.parse(splashData.getLinkUrl());
                    if (RouteUtils.isRoutable(uri)) {
                        Analytics.SplashTracker.reportClick(splashData.getId(), AccountManager.getInstance().isLogin());
                        handler.removeCallbacks(runnable);
                        splashViewModel.checkAccount();
                    }
                }
            }
        });
        observeViewModel();
    }

    private void observeViewModel() {
        splashViewModel.getSplashLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                splashData = (SplashAd) o;
                // An ad that needs login is shown only to a logged-in user; otherwise the layout
                // keeps its gradient and time stays 0.
                if (splashData.isNeedLogin()) {
                    if (AccountManager.getInstance().isLogin()) {
                        showSplashAd();
                    }
                } else {
                    showSplashAd();
                }
                // The countdown is started whether or not the ad was shown, so a hidden ad still
                // leads to checkAccount after one interval.
                handler.postDelayed(runnable, interval);
            }
        });
        splashViewModel.getStatusLiveData().observe(this, new Observer<LoadState>() {
            @Override
            public void onChanged(@Nullable LoadState status) {
                if (status == null) {
                    return;
                }
                switch (status) {
                    case EMPTY:
                        // An empty ad result takes the same one-interval route to checkAccount,
                        // because time is still 0. Other load states are ignored here.
                        handler.postDelayed(runnable, interval);
                        break;
                }
            }
        });
        splashViewModel.getResultCodeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer resultCode) {
                // The dialog is dismissed before the null check, so it also closes when a null
                // code arrives.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (resultCode == null) {
                    return;
                }
                // Codes 13 and 16 open the main and discover screens. The listed codes 10, 1, 6
                // and 8 open registration with statuses 5, 0, 3 and 4, and any other code opens it
                // with status 1.
                switch (resultCode) {
                    case 10:
                        startRegistActivity(5);
                        break;
                    case 1:
                        startRegistActivity(0);
                        break;
                    case 13:
                        jumpToMain();
                        break;
                    case 6:
                        startRegistActivity(3);
                        break;
                    case 8:
                        startRegistActivity(4);
                        break;
                    case 16:
                        jumpToDiscover();
                        break;
                    default:
                        startRegistActivity(1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        new LaunchIntentHelper().logIntent("onStart", getIntent());
        long lastTime = AppConfig.SplashConfig.getShowTime(this);
        // 21600000 ms is 6 hours: an ad is requested only when the last one was shown more than
        // six hours ago; otherwise the account is checked immediately.
        if (System.currentTimeMillis() - lastTime > 21600000) {
            splashViewModel.loadSplash();
        } else {
            splashViewModel.checkAccount();
        }
        // Config loading and TaskManager setup run on every start, whichever branch was taken
        // above.
        splashViewModel.loadConfig();
        TaskManager.getInstance().init(getApplication());
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // Removing the pending tick stops a destroyed activity from calling checkAccount and
        // routing later.
        handler.removeCallbacks(runnable);
        if (splashLottieView != null) {
            splashLottieView.cancelAnimation();
        }
    }

    private void jumpToMain() {
        // A non-empty launch URL overrides both the startup extra and a tapped ad link.
        if (!TextUtils.isEmpty(launchUrl)) {
            uri = Uri.parse(launchUrl);
        }

        if (RouteUtils.isRoutable(uri)) {
            // NEW_TASK together with CLEAR_TOP lets the router start the target from this
            // activity's context and clears any activities above an existing instance of it.
            PageRouter.getInstance().build(uri).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        } else {
            MainActivityEx.launch(this);
        }
        // A zero transition with finish makes the splash disappear without animation and keeps it
        // off the back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    private void jumpToDiscover() {
        AvoidTokenDiscoverActivity.Launcher.launch(this);
        finish();
    }

    private void startRegistActivity(int status) {
        // This clears the fullscreen look set in onCreate before the registration screen opens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        RegistActivity.launch(this, status);
        overridePendingTransition(0, 0);
        finish();
    }
}
