/*
 * Drives a profile screen: the contract view it creates inflates the content, widgets are found
 * and filled first from the cached current user, and a user-info fetch later refreshes counts,
 * medals and profile fields and copies them back into that cached user. Clicks on each row do one
 * of four things: post an EventBus event, open a link, start a share, or create a customer chat
 * whose result is handled on the main thread. Calls must come in order: restoreState creates the
 * presenter that createContentView uses, and bindViews must run before bindData and
 * setClickListeners because both read the widgets it finds. onStop schedules a delayed reload that
 * destroy cancels.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.commonui.share.sharemedel.ShareModel;
import com.quadetec.im.room.SESSION;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives callbacks from app state, notifications, the user-info loader and statistics; MineEvent
 * callbacks are re-posted to the main thread before the presenter sees them.
 */
public class MineFragment implements AppConfig.AppStateListener, View.OnClickListener, DialogContracts.DialogPresenter, NotifyManager.NotifyListener, UserInfoLoader.UserInfoCallback, MineEventObserver {

    @Override
    public void onMineChanged(Object status) {
        // The cast throws ClassCastException if status is anything other than a MineEvent; the
        // same holds in onMineUpdated.
        MineEvent event = (MineEvent) status;
        forwardUpdate(event);
    }

    /**
     * This goes through forwardEvent while onMineChanged goes through forwardUpdate; both end in
     * presenter.showData on the main thread.
     */
    @Override
    public void onMineUpdated(Object status) {
        MineEvent event = (MineEvent) status;
        forwardEvent(event);
    }

    private View userLayout;
    private LinearLayout followLayout;
    private LinearLayout followerLayout;
    private LinearLayout postLayout;
    private LinearLayout settingLayout;
    private LinearLayout shareLayout;
    private TextView tvName;
    private VipAvatar avatar;
    private TextView tvPostNumLabel;
    private TextView tvFollowerNumLabel;
    private TextView tvFollowNumLabel;
    private TextView tvShare;
    private TextView tvMyProfile;
    private TextView tvPostNum;
    private TextView tvFollowerNum;
    private TextView tvFollowNum;
    private ImageView ivSettingNext;
    private TextView tvFollowRedPoint;
    private ImageView ivLevel;
    private ImageView ivFeedBack;
    private ImageView ivSetting;
    private TextView tvLevelText;
    private TextView tvFeedBack;
    private TextView tvSetting;
    private LinearLayout feedBackLayout;
    private LinearLayout inviteLayout;
    private LinearLayout contractLayout;
    private TextView tvContractTitle;
    private SimpleDraweeView ivMedalTask;
    private SimpleDraweeView ivMedalAssignment;

    /**
     * Set in restoreState; the methods that call it throw NullPointerException if they run before
     * restoreState.
     */
    private DialogContracts.DialogView presenter;

    /**
     * Its callback is this object, and onUserInfoLoaded drops results from any other loader
     * instance.
     */
    private UserInfoLoader userInfoLoader;

    /**
     * Holds the delayed reload scheduled by onStop so that destroy can cancel it if it has not run
     * yet.
     */
    private Disposable scheduledTask;


    /**
     * Registration happens before any view exists; the AppConfig listener added here is removed in
     * destroy.
     */
    public MineFragment(){

        AppConfig.getInstance().addListener(this);

        this.userInfoLoader = new UserInfoLoader();
        this.userInfoLoader.setUserInfoCallback(this);

        NotifyManager.INSTANCE.addListener(this);
    }


    @Override
    public void restoreState(Bundle savedInstanceState, Bundle outState) {
        // Linking the new view back through setPresenter lets it call into this object;
        // createContentView depends on this step having run.
        presenter = DialogContracts.Factory.createView();
        presenter.setPresenter(this);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflation is done by the contract view; the three binding steps follow in this order
        // because the later two read fields that bindViews sets.
        View view = presenter.createContentView(inflater, container, savedInstanceState);
        bindViews(view);
        bindData(view);
        setClickListeners();

        AppDataHub.statistics.addListener(this);
        return view;
    }

    /**
     * Looks up each widget by id; a missing id leaves its field null, which makes later steps fail
     * with NullPointerException, and a widget of another type fails its cast with
     * ClassCastException.
     */
    public void bindViews(View view){
        userLayout = view.findViewById(R.id.ll_mine_user);
        followLayout = (LinearLayout) view.findViewById(R.id.ll_main_mine_follow);
        followerLayout = (LinearLayout) view.findViewById(R.id.ll_main_mine_follower);
        postLayout = (LinearLayout) view.findViewById(R.id.ll_main_mine_post);
        settingLayout = (LinearLayout) view.findViewById(R.id.ll_main_mine_setting);
        ivSettingNext = (ImageView) view.findViewById(R.id.iv_mine_setting_next);
        tvFollowRedPoint = (TextView) view.findViewById(R.id.tv_mine_follownum_red_point);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_main_mine_share);
        tvShare = (TextView) view.findViewById(R.id.tv_mine_share);
        tvName = (TextView) view.findViewById(R.id.tv_mine_name);
        tvPostNum = (TextView) view.findViewById(R.id.tv_mine_postNum);
        tvPostNumLabel = (TextView) view.findViewById(R.id.tv_mine_postNum_text);
        tvFollowerNum = (TextView) view.findViewById(R.id.tv_mine_followerNum);
        tvFollowerNumLabel = (TextView) view.findViewById(R.id.tv_mine_followerNum_text);
        tvFollowNum = (TextView) view.findViewById(R.id.tv_mine_followNum);
        tvFollowNumLabel = (TextView) view.findViewById(R.id.tv_mine_followNum_text);
        avatar = (VipAvatar) view.findViewById(R.id.simpleDraw_mine_headView);
        tvMyProfile = (TextView) view.findViewById(R.id.tv_mine_MyProfile);
        inviteLayout = (LinearLayout) view.findViewById(R.id.ll_main_mine_invite);
        ivLevel = (ImageView) view.findViewById(R.id.iv_mine_level);
        ivFeedBack = (ImageView) view.findViewById(R.id.iv_mine_feedBack);
        ivSetting = (ImageView) view.findViewById(R.id.iv_mine_setting);
        tvLevelText = (TextView) view.findViewById(R.id.tv_mine_level_text);
        tvFeedBack = (TextView) view.findViewById(R.id.tv_mine_feedBack);
        tvSetting = (TextView) view.findViewById(R.id.tv_mine_setting);
        feedBackLayout = (LinearLayout) view.findViewById(R.id.ll_main_mine_feedBack);
        contractLayout = (LinearLayout) view.findViewById(R.id.ll_contract);
        tvContractTitle = (TextView) view.findViewById(R.id.contract_title);
        ivMedalTask = (SimpleDraweeView) view.findViewById(R.id.mine_medal_task);
        ivMedalAssignment = (SimpleDraweeView) view.findViewById(R.id.mine_medal_assignment);
    }

    /**
     * Static labels come from LocalizedStrings, looked up by module and key, and the name and the
     * three count texts share one color resource.
     */
    public void bindData(View view){
        ivSettingNext.setImageResource(R.drawable.setting_check_update_red_point);
        tvPostNumLabel.setText(LocalizedStrings.get(LocalizedStrings.Module.USER,"mine_post_num_text"));
        tvFollowerNumLabel.setText(LocalizedStrings.get(LocalizedStrings.Module.USER,"mine_follower_num_text"));
        tvFollowNumLabel.setText(LocalizedStrings.get(LocalizedStrings.Module.USER,"mine_following_num_text"));
        tvShare.setText(LocalizedStrings.get(LocalizedStrings.Module.USER,"mine_rate_us_text"));
        tvFollowerNum.setTextColor(view.getResources().getColor(R.color.mine_user_nickname_color));
        tvName.setTextColor(view.getResources().getColor(R.color.mine_user_nickname_color));
        tvPostNum.setTextColor(view.getResources().getColor(R.color.mine_user_nickname_color));
        tvFollowNum.setTextColor(view.getResources().getColor(R.color.mine_user_nickname_color));
        tvLevelText.setText(LocalizedStrings.get(LocalizedStrings.Module.USER,"mine_invite_friends_text"));
        tvFeedBack.setText(LocalizedStrings.get(LocalizedStrings.Module.USER,"mine_feed_back_text"));
        tvSetting.setText(LocalizedStrings.get(LocalizedStrings.Module.USER,"mine_setting_text"));
        tvContractTitle.setText(LocalizedStrings.get(LocalizedStrings.Module.COMMON,"contact_title"));

        // Values from the cached user give an immediate display; the fetch started by loadUserInfo
        // later replaces them in onUserInfoLoaded.
        UserSession user = AccountManager.getInstance().getCurrentUser();
        if(user != null){
            tvName.setText(user.getNickname());
            AvatarLoader.load(avatar, user.getAvatarUrl(), user.getVip());

            // The second load call puts the name icon together with the nickname on the name text
            // view.
            AvatarLoader.load(tvName, user.getNameIcon(), user.getNickname());

            tvMyProfile.setText(user.getIntroduction());
            tvPostNum.setText(String.valueOf(user.getPostsCount()));
            tvFollowerNum.setText(String.valueOf(user.getFollowersCount()));
            tvFollowNum.setText(String.valueOf(user.getFollowingCount()));
        }

        // A pending avatar path puts the presenter into the busy state; TextUtils.isEmpty counts
        // both null and "" as no pending path.
        String path = AvatarLoader.getPendingAvatarPath();
        presenter.setBusy(!TextUtils.isEmpty(path));

        // The setting mark shows only while the network is available, and onSettingUpgraded
        // applies the same rule again.
        if (AppConfig.NetworkUtils.isNetworkAvailable(view.getContext())) {
            ivSettingNext.setVisibility(View.VISIBLE);
        } else {
            ivSettingNext.setVisibility(View.GONE);
        }
    }

    /**
     * Nine rows and two medal images all send clicks to onClick, which picks the action by view
     * id.
     */
    public void setClickListeners(){
        userLayout.setOnClickListener(this);
        followerLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        contractLayout.setOnClickListener(this);

        ivMedalTask.setOnClickListener(this);
        ivMedalAssignment.setOnClickListener(this);

    }

    /**
     * Runs the same refresh whatever the visible value is: it fetches user info, refreshes
     * notification counts, dismisses the presenter and registers the statistics listener.
     */
    @Override
    public void setVisible(boolean visible) {

        loadUserInfo();
        NotifyManager.INSTANCE.refresh();
        presenter.dismiss();
        AppDataHub.statistics.addListener(this);
        loadUserInfo();
    }

    /**
     * Starts a fetch only when a current user is cached, and the result arrives in
     * onUserInfoLoaded.
     */
    private void loadUserInfo() {
        UserSession user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            userInfoLoader.fetchUserInfoById(user.getUserId());
        }
    }


    /**
     * Disposing the scheduled task keeps the delayed reload from running after teardown; the check
     * skips a task that was never scheduled or is already disposed.
     */
    @Override
    public void destroy() {
        AppConfig.getInstance().removeListener(this);
        if (scheduledTask != null && !scheduledTask.isDisposed()) {
            scheduledTask.dispose();
        }
    }


    @Override
    public void onPause() {
        presenter.dismiss();

        AppDataHub.statistics.addListener(this);
    }


    @Override
    public void onDetach() {
        new WebPageOpener().openWebPage();

    }


    /**
     * Does the same refresh as setVisible, with one fetch.
     */
    @Override
    public void onStart() {
        loadUserInfo();
        NotifyManager.INSTANCE.refresh();
        presenter.dismiss();
        AppDataHub.statistics.addListener(this);
    }


    /**
     * Posts a reload to the main thread to run 2200 ms later and keeps its Disposable so that
     * destroy can cancel it.
     */
    @Override
    public void onStop() {
        scheduledTask = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                AppDataHub.statistics.addListener(MineFragment.this);
                loadUserInfo();
            }
        }, 2200, TimeUnit.MILLISECONDS);
    }

    /**
     * The current user is read once per click; actions that need a user id are skipped when none
     * is cached, though most rows still record their analytics event first.
     */
    @Override
    public void onClick(View v) {
        UserSession user = AccountManager.getInstance().getCurrentUser();
        switch (v.getId()) {
            case R.id.ll_mine_user:
                if(user != null) {
                    FollowActions.openProfile(true, user.getUserId(), 1);
                    Analytics.tracker.trackProfileClick();
                }
                break;
            case R.id.ll_main_mine_follower:
                Analytics.tracker.trackFollowerClick();
                if(user != null) {
                    // Clears the follower unread state before reporting the follower action.
                    NotifyManager.INSTANCE.markFollowerRead();
                    FollowReporter.report("follower", user.getUserId(), user.getNickname());
                }
                break;
            case R.id.ll_main_mine_follow:
                Analytics.tracker.trackFollowingClick();
                if(user != null) {
                    FollowReporter.report("following", user.getUserId(), user.getNickname());
                }
                break;
            case R.id.ll_main_mine_post:
                Analytics.tracker.trackPostClick();
                if(user != null) {
                    FollowActions.openPostList(true, user.getUserId());
                }
                break;
            case R.id.ll_main_mine_setting:
                Analytics.tracker.trackSettingClick();
                EventBus.getDefault().post(new BusEvent(EventIds.OPEN_SETTINGS, null));
                break;
            case R.id.ll_main_mine_share:{
                Analytics.tracker.trackShareClick();
                // The share model, the stats and the callback all get the same type value 2, and
                // the URL comes from ShareHelper.
                final ShareModel cModel = new ShareModel();
                cModel.setShareType(2);

                cModel.setShareUrl(ShareHelper.getShareUrl());
                new ShareKit.ShareBuilder().setContext(v.getContext())
                        .setUserId(AccountManager.getInstance().getUserId())
                        .setModel(cModel)
                        .setStats(new ShareStats(2, ""))
                        .setCallback(new ShareCallback(2, ""))
                        .build().share();
                break;}

            case R.id.ll_main_mine_invite:
                Analytics.tracker.trackInviteClick();
                EventBus.getDefault().post(new BusEvent(EventIds.INVITE_FRIENDS,null));
                break;
            case R.id.ll_main_mine_feedBack:
                Analytics.tracker.trackCustomerChat();

                // createChat gets two callbacks: a success callback that is given a SESSION, and a
                // failure callback that is given an Integer; both re-post their work to the main
                // thread before posting the event or showing the toast.
                ChatManager.instance.createChat(new ResultCallback() {
                    @Override
                    public Object invoke(Object obj) {
                        // The cast throws ClassCastException if the success value is not a
                        // SESSION.
                        onSessionCreated((SESSION) obj);
                        return null;
                    }

                    public void onSessionCreated(final SESSION session) {
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // The chat screen receives the session under "session_key" and the
                                // flag "is_customer" set to true, both carried in the event's
                                // bundle.
                                Bundle extras = new Bundle();
                                extras.putParcelable("session_key", session);
                                extras.putBoolean("is_customer", true);
                                EventBus.getDefault().post(new BusEvent(EventIds.CHAT_OPEN, extras));
                            }
                        });
                    }
                }, new ResultCallback() {
                    @Override
                    public Object invoke(Object obj) {
                        onCreateFailed((Integer) obj);
                        return null;
                    }

                    // The reason code is not shown to the user; every failure gives the same
                    // localized toast.
                    public void onCreateFailed(Integer reason) {
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(LocalizedStrings.get(LocalizedStrings.Module.USER,"create_chat_failed"));
                            }
                        });
                    }
                });
                break;
            case R.id.ll_contract:
                Analytics.tracker.trackContractClick();
                EventBus.getDefault().post(new BusEvent(
                        EventIds.OPEN_CONTRACT, null));
                break;
            case R.id.mine_medal_task:
                // Marks the task-list guide as done before opening the task URL.
                AppDataHub.Statistics.completeGuide(GuideKey.TASK_LIST);
                new LinkRouter(ivMedalTask.getContext()).open(AppDataHub.Statistics.getTaskUrl());
                break;
            case R.id.mine_medal_assignment:
                // The link is the tag that onUserInfoLoaded sets from the type-2 medal; a null or
                // empty tag means nothing opens.
                String link = (String) v.getTag();
                if (!TextUtils.isEmpty(link)){
                    new LinkRouter(v.getContext()).open(link);
                }
                break;
        }
    }

    /**
     * A result is applied only when it comes from this object's loader, has error 0, and has the
     * same user id as the cached current user; any other result leaves the screen and the cached
     * user unchanged.
     */
    @Override
    public void onUserInfoLoaded(UserInfoLoader loader, SortableItem item, int error) {

        if (loader != userInfoLoader) {
            return;
        }

        if (error != 0) {
            return;
        }

        UserSession user = AccountManager.getInstance().getCurrentUser();
        if (user != null && item != null && TextUtils.equals(user.getUserId(), item.getUserId())) {

            tvFollowerNum.setText(String.valueOf(item.getFollowersCount()));
            tvFollowNum.setText(String.valueOf(item.getFollowingCount()));
            tvPostNum.setText(String.valueOf(item.getPostsCount()));
            tvMyProfile.setText(item.getIntroduction());


            List<MedalInfo> medals = item.getTags();
            MedalInfo errorMedal = null;
            MedalInfo badgeMedal = null;

            // For each medal type the last matching entry in the list wins; for example, types [1,
            // 2, 1] pick the third entry as the type-1 medal and the second as the type-2 medal,
            // and other types are ignored.
            if (!CollectionUtils.isEmpty(medals)) {
                for (MedalInfo medal : medals) {
                    if (medal.type == 1) {
                        badgeMedal = medal;
                    }

                    if (medal.type == 2) {
                        errorMedal = medal;
                    }
                }
            }

            // The type-2 medal's forward URL is stored as the view tag, and the click handler
            // reads it back from there.
            if (errorMedal != null) {
                ivMedalAssignment.setVisibility(View.VISIBLE);
                ivMedalAssignment.setImageURI(errorMedal.iconUrl);
                ivMedalAssignment.setTag(errorMedal.forwardUrl);
            }else {
                ivMedalAssignment.setVisibility(View.GONE);
            }

            if (badgeMedal != null) {
                ivMedalTask.setVisibility(View.VISIBLE);
                ivMedalTask.setImageURI(badgeMedal.iconUrl);
            } else {
                ivMedalTask.setVisibility(View.GONE);
            }

            // setChecked gets true only when the cached user's role type is -1.
            presenter.setChecked(user.getRoleType() == -1);
            ivMedalTask.setVisibility(ivMedalTask.getDrawable() == null ? View.GONE : View.VISIBLE);

            AvatarLoader.load(avatar, user.getAvatarUrl(), user.getVip());

            AvatarLoader.load(tvName, item.getNameIcon(), item.getNickname());

            // The fetched profile fields are copied into the cached user object, which then goes
            // to updateUser, so later reads through AccountManager can see the refreshed values.
            user.setNickName(item.getNickName());
            user.setAvatarUrl(item.getAvatarUrl());
            user.setPostsCount(item.getPostsCount());
            user.setBackgroundUrl(item.getBackgroundUrl());
            user.setIntroduction(item.getIntroduction());
            user.setLocation(item.getLocation());
            user.setBirthday(item.getBirthday());
            user.setFollowingCount(item.getFollowingCount());
            user.setFollowersCount(item.getFollowersCount());
            user.setVip(item.getVip());
            user.setCertification(item.getCertification());
            user.setNameIcon(item.getNameIcon());
            user.setNameBadge(item.getNameBadge());

            AccountManager.getInstance().updateUser(user);
        }
    }

    /**
     * Acts only on key "setting" with value "upgraded"; TextUtils.equals accepts null, so null
     * arguments simply fail to match.
     */
    @Override
    public void onSettingUpgraded(String key, String hasNew) {
        if (TextUtils.equals(key, "setting") && TextUtils.equals(hasNew, "upgraded")) {
            if (AppConfig.NetworkUtils.isNetworkAvailable(ivSettingNext.getContext())) {
                ivSettingNext.setVisibility(View.VISIBLE);
            } else {
                ivSettingNext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A count of zero or less makes the badge INVISIBLE, which keeps its layout space; the text is
     * set in both cases.
     */
    @Override
    public void onUnreadCount(int followRedPoint) {
        tvFollowRedPoint.setVisibility(followRedPoint > 0 ? View.VISIBLE : View.INVISIBLE);
        tvFollowRedPoint.setText(String.valueOf(followRedPoint));
    }

    /**
     * The event parameter is final so the runnable can capture it; showData then runs on the main
     * thread.
     */
    public void forwardEvent(final MineEvent event) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                presenter.showData(event);
            }
        });
    }

    /**
     * Does the same work as forwardEvent; it is a separate method only because onMineChanged and
     * onMineUpdated each call their own.
     */
    public void forwardUpdate(final MineEvent event) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                presenter.showData(event);
            }
        });
    }

    /**
     * When a user is cached, stores the new level, saves the user and notifies listeners; the
     * presenter is set to unchecked in every case, even when no user is cached.
     */
    @Override
    public void setLevel(byte level) {
        UserSession userInfo = AccountManager.getInstance().getCurrentUser();
        if (userInfo != null) {
            userInfo.setLevel(level);
            AccountManager.getInstance().updateUser(userInfo);
            AccountManager.getInstance().notifyUserChanged(userInfo);
        }

        presenter.setChecked(false);
    }
}
