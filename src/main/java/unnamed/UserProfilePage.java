/*
 * Hosts a user's profile: a UserInfoLoader fetches the user's info, a UserHostContract host view
 * shows it with a HostPagerAdapter of tabs, and this class acts as that view's presenter for chat,
 * report, block, unblock, reload and VIP actions. The constructor parses arguments and registers
 * with AccountManager and BlockManager; destroy removes both, clears the loader callback and drops
 * the view's adapter. createView builds the adapter and loader and starts the first fetch, and
 * onUserInfoLoaded stores the profile that later block and unblock results update. A delayed toast
 * from the arguments is skipped once onDetach has set isDetached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quadetec.im.room.SESSION;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class UserProfilePage extends BaseProfilePage implements AccountManager.UserChangeListener,
        BlockManager.BlockListener,
        UserInfoLoader.UserInfoCallback, UserHostContract.Presenter {
    private boolean firstLoad = true;
    private boolean isOwnPage;

    private String userId;
    private int source;
    private UserInfoLoader profileLoader;
    private HostPagerAdapter adapter;
    private SortableItem profile;
    private LoadingDialog loadingDialog;
    /**
     * Set by onDetach and read by the delayed toast task when it runs.
     */
    private boolean isDetached = false;

    @Override
    protected ViewPluginLite createPresenter() {
        return buildPresenter();
    }

    public UserProfilePage(FragmentManager2 manager, Bundle arguments) {
        super(manager, arguments);
        parseArguments(arguments);
        AccountManager.getInstance().addListener(this);
        BlockManager.getInstance().addListener(this);
        host.bindHost();
        // Entry source 1 is reported as 1; any other value, including 0 for a missing key, is
        // reported as 2.
        Analytics.profileTracker.reportProfileEntry(
                source == 1 ? source : 2);
    }

    private void parseArguments(Bundle arguments) {
        userId = arguments.getString("userId");
        isOwnPage = arguments.getBoolean(BundleKeys.IS_OWN_PAGE);
        source = arguments.getInt(BundleKeys.SOURCE);
        // The toast key is removed from the bundle, so parsing the same arguments again does not
        // schedule the message twice.
        if (arguments.containsKey("toast")) {
            final String content = arguments.getString("toast");
            arguments.remove("toast");
            if (!TextUtils.isEmpty(content)) {
                // shown after a delay unless the page was detached meanwhile
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the task runs on the main thread, 3500 ms after scheduling,
                        // not when it is scheduled.
                        if (!isDetached) {
                            ToastUtils.show(content);
                        }
                    }
                }, 3500L, TimeUnit.MILLISECONDS);
            }
        }
    }

    protected UserHostContract.HostView buildPresenter() {
        return UserHostContract.Factory.create(arguments);
    }

    @Override
    public void destroy() {
        super.destroy();
        AccountManager.getInstance().removeListener(this);
        BlockManager.getInstance().removeListener(this);
        // Clearing the callback keeps loader results that arrive after destroy from reaching this
        // page.
        profileLoader.setUserInfoCallback(null);
        ((UserHostContract.HostView) pageView).setAdapter(null);
    }

    @Override
    public void onChat(SortableItem item) {
        // Opens a chat session for the item's user; the callback posts an OPEN_CHAT_SESSION event
        // carrying the session and, when the page arguments have one, the entry_type value.
        ChatManager.instance.openSession(
                item.getUserId(),
                item.getNickname(),
                item.getAvatarUrl(),
                (session) -> {
                    Bundle args = new Bundle();
                    // Cast to SESSION so the session can be stored in the Bundle as a Parcelable.
                    args.putParcelable("session_key", (SESSION) session);
                    if (arguments != null && arguments
                            .containsKey("entry_type")) {
                        args.putString("entry_type",
                                arguments.getString("entry_type", ""));
                    }
                    EventBus.getDefault().post(new BusEvent(EventIds.OPEN_CHAT_SESSION, args));
                    return null;
                }
        );
    }

    @Override
    public void onDetach() {
        isDetached = true;
    }

    @Override
    public void onReportClick() {
        String base = AvatarLoader.getProfileBaseUrl();
        UserSession owner = AccountManager.getInstance().getCurrentUser();
        // Nothing is posted unless a base URL exists and a user is signed in; the query carries
        // the viewed profile id, the viewer's id and token, and the language.
        if (!TextUtils.isEmpty(base) && owner != null) {
            String lang = LanguageManager.getInstance().getLanguage();
            StringBuilder url = new StringBuilder(base)
                    .append("?")
                    .append("profileId=").append(userId).append("&")
                    .append("userId=").append(owner.getUserId()).append("&")
                    .append("token=").append(owner.getToken()).append("&")
                    .append("la=").append(lang);
            Bundle data = new Bundle();
            data.putString("url", url.toString());
            EventBus.getDefault().post(new BusEvent(EventIds.OPEN_WEB_URL, data));
        }
    }

    @Override
    public void onTabChanged(int index) {

    }

    public void showBlockConfirm(Context context, SortableItem item) {
        if (item == null) {
            return;
        }
        // The confirm dialog is shown only for an Activity context; on confirm a new loading
        // dialog replaces any earlier one before the block request, and onBlockResult dismisses
        // it.
        if (context instanceof Activity) {
            ConfirmDialog.showStyledConfirmDefault(context,
                    String.format(LocalizedStrings.getString(LocalizedStrings.Module.USER, "block_user_confirm_title"), "@" + item.getNickname()),
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            loadingDialog = new LoadingDialog((Activity) context);
                            loadingDialog.show();
                            BlockManager.getInstance().blockUser(item.getUserId());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void onBlockClick(SortableItem item) {
        showBlockConfirm(host.getContext(), item);
    }

    @Override
    public void onUnblockClick(SortableItem item) {
        if (item == null) {
            return;
        }
        // Reuses the existing loading dialog and creates one only when none exists;
        // onUnblockResult dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog((Activity) host.getContext());
        }
        loadingDialog.show();
        BlockManager.getInstance().unblockUser(item.getUserId());
    }

    @Override
    public View createView(Context context, Bundle arguments) {
        // The view is created before the presenter and adapter are set on it; the loader is also
        // created here, and onRefresh, onReload and destroy call it.
        View view = ((UserHostContract.HostView) pageView).createView(context, arguments);
        ((UserHostContract.HostView) pageView).setPresenter(this);
        adapter = new HostPagerAdapter(host, userId, isOwnPage);
        ((UserHostContract.HostView) pageView).setAdapter(adapter);
        if (firstLoad) {
            firstLoad = false;
            ((UserHostContract.HostView) pageView).showLoading();
        }
        profileLoader = new UserInfoLoader();
        profileLoader.setUserInfoCallback(this);
        // Other users are fetched by id; on the own page the same userId value goes to
        // fetchUserInfoByName.
        if (!isOwnPage) {
            profileLoader.fetchUserInfoById(userId);
        } else {
            profileLoader.fetchUserInfoByName(userId);
        }
        return view;
    }

    @Override
    public void onRefresh() {
        // Refresh always fetches by id, even on the own page.
        profileLoader.fetchUserInfoById(userId);
    }

    @Override
    public void onUserInfoLoaded(UserInfoLoader profileLoader,
                                 SortableItem item, int errorCode) {
        // Results from a loader other than the current one are ignored.
        if (this.profileLoader == profileLoader) {
            if (errorCode == 0) {
                if (item != null) {
                    profile = item;
                    ((UserHostContract.HostView) pageView).hideLoading();
                    ((UserHostContract.HostView) pageView).showUserInfo(item);
                    // Other users are added to contacts; the signed-in user is not.
                    if (!AccountManager.getInstance().isSelf(item.getUserId())) {
                        ContactManager.getInstance().addContact(item);
                    }
                    UserSession user = AccountManager.getInstance().getCurrentUser();
                    // keep the stored account in sync with the own profile
                    if (user != null && TextUtils.equals(user.getUserId(), item.getUserId())) {
                        user.setNickName(item.getNickName());
                        user.setAvatarUrl(item.getAvatarUrl());
                        user.setIntroduction(item.getIntroduction());
                        user.setFollowingCount(item.getFollowingCount());
                        user.setFollowersCount(item.getFollowersCount());
                        user.setLikesCount(item.getLikesCount());
                        user.setLocation(item.getLocation());
                        user.setBirthday(item.getBirthday());
                        user.setSchool(item.getSchool());
                        user.setBackgroundUrl(item.getBackgroundUrl());
                        user.setProfileTags(item.getProfileTags());
                        user.setVip(item.getVip());
                        user.setCertification(item.getCertification());
                        user.setRegion(item.getRegion());
                        user.setCity(item.getCity());
                        AccountManager.getInstance().saveUser(user);
                    }
                } else {
                    ((UserHostContract.HostView) pageView).showEmpty();
                }
            } else {
                // On error, a delivered item only hides loading and leaves the earlier view; with
                // no item the error state is shown. Neither case changes the stored profile.
                if (item != null) {
                    ((UserHostContract.HostView) pageView).hideLoading();
                } else {
                    ((UserHostContract.HostView) pageView).showError();
                }
            }
        }
    }

    @Override
    public void onReload() {
        // Like onRefresh, reload fetches by id whatever isOwnPage is.
        profileLoader.fetchUserInfoById(userId);
    }

    @Override
    public void onBlockResult(String userId, int errorCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The dialog is dismissed whatever the result, but the stored profile is marked only on
        // success for the same user id.
        if (errorCode == 0 && this.profile != null
                && TextUtils.equals(userId, this.profile.getUserId())) {
            this.profile.setBlock(true);
        }
    }

    @Override
    public void onUnblockResult(String userId, int errorCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (errorCode == 0 && this.profile != null
                && TextUtils.equals(userId, this.profile.getUserId())) {
            // Mirrors onBlockResult, clearing the block flag on a matching successful result.
            this.profile.setBlock(false);
        }
    }

    @Override
    public void onPageShown() {
        // The adapter is null until createView builds it, so earlier shown and hidden events are
        // ignored.
        if (adapter != null) {
            adapter.onPageShown();
        }
    }

    @Override
    public void onPageHidden() {
        if (adapter != null) {
            adapter.onPageHidden();
        }
    }

    @Override
    public void onAttach() {

    }

    @Override
    protected void onRestoreState(Bundle data) {

    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public SortableItem getUserInfo() {
        // Null until a successful load delivers an item.
        return profile;
    }

    @Override
    public void openVipPage() {
        // Posts an OPEN_WEB_PAGE event carrying only this page's userId.
        Bundle data = new Bundle();
        data.putString("userId", userId);
        EventBus.getDefault().post(new BusEvent(EventIds.OPEN_WEB_PAGE, data));
    }
}
