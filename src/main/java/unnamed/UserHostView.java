/*
 * Drives a collapsing profile page. createView inflates the layout, looks up the widgets, sizes
 * the header for the status bar and wires the listeners. The presenter given to setPresenter
 * pushes data in through showUserInfo, setAdapter and the loading, empty and error methods.
 * bindUserInfo fills the header, counts, medals and buttons through a ProfileButtonsHelper picked
 * for the viewer. Follow and unfollow requests go to the shared FollowManager, whose results
 * return to onFollowResult and onUnfollowResult. App-bar scrolling toggles isCollapsed, which
 * refreshTitleBar turns into a light or dark top bar.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.commonui.share.sharemedel.ShareModel;
import com.quadetec.commonui.widget.BaseErrorView;
import com.quadetec.commonui.widget.EmptyView;
import com.quadetec.commonui.widget.ErrorView;
import com.quadetec.commonui.widget.LoadingView;
import com.quadetec.zensarex.business.startup.ui.activity.RegistActivity;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class UserHostView implements FollowManager.FollowListener, UserHostContract.HostView {

    private View view;
    private UserHostContract.Presenter presenter;
    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private HostPagerAdapter adapter;
    private TextView titleView;
    private ImageView profileHeaderBg;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private TextView introduceView;
    private TextView nameView;
    private VipAvatar headAvatar;
    private TextView editProfileView;
    private TextView chatView;
    private TextView followView;
    private LinearLayout bottomLayout;
    private View interestContainer;
    private View influenceContainer;
    private TextView followingView;
    private TextView followerView;
    private EmptyView emptyView;
    private ErrorView errorView;
    private LoadingView loadingView;
    private View vipContainer;
    private TextView expandIntroduceView;
    private LoadingDialog progressDialog;
    private LinearLayout topLayout;
    private ImageView nameIcon;
    private AppCompatImageView facebookIcon;
    private AppCompatImageView instagramIcon;
    private AppCompatImageView youtubeIcon;
    private AppCompatImageView moreButton;
    private AppCompatImageView backButton;
    private SimpleDraweeView titleHeader;
    private View profileTitle;
    private AppCompatImageView editButton;
    private ProfileButtonsHelper profileButtonsHelper;
    private SimpleDraweeView taskMedal;
    private SimpleDraweeView worldCupMedal;

    /**
     * Whether the app bar opens expanded; restored from the saved bundle and applied in
     * setupViews.
     */
    private boolean expandedOnOpen;
    /**
     * When true, the chat, follow, follower, following and more actions show a login prompt
     * instead of acting.
     */
    private boolean isSelf;
    /**
     * True once the app bar has scrolled at least 75dp; it decides which title-bar style
     * refreshTitleBar applies.
     */
    private boolean isCollapsed;
    /**
     * Uid of the shown profile, compared with follow results and with the logged-in account; null
     * until showUserInfo runs.
     */
    private String currentUserId;
    private SortableItem userInfo;
    private List<String> followerNames;
    /**
     * pageCount and userId keep the two values last given to updateTabTitles, so setAdapter can
     * apply them to an adapter that arrives after the profile.
     */
    private int pageCount;
    private long userId;
    private ProfileActionCallback profileActions;
    /**
     * Holds the unfollow confirmation dialog so that destroy can dismiss it.
     */
    private ConfirmDialog blockDialog;

    /**
     * Without a saved bundle, expandedOnOpen, isSelf and isCollapsed keep their default false.
     */
    public UserHostView(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            expandedOnOpen = savedInstanceState.getBoolean(UserHostKeys.KEY_EXPANDED, false);
            isSelf = savedInstanceState.getBoolean(UserHostKeys.KEY_IS_SELF, false);
            // Keeps the title-bar state in line with the restored app-bar state before any offset
            // callback arrives.
            isCollapsed = !this.expandedOnOpen;
        }
        followerNames = new ArrayList<>();
        // Each callback sets the login-guide action type and page source and reports them before
        // showLoginPrompt runs. The order matters because showLoginPrompt then overwrites the
        // action type with PROFILE_LOGIN.
        profileActions = new ProfileActionCallback() {
            @Override
            public void onChatClick() {
                super.onChatClick();
                RegisterSession.getInstance().setActionType(FeedActionType.PROFILE_CHAT);
                RegisterSession.getInstance().setPageSource(2);
                Analytics.tagTracker.reportLoginGuide(RegisterSession.getInstance().getPageSource(),
                        RegisterSession.getInstance().getActionType());
                showLoginPrompt();
            }

            @Override
            public void onFollowClick() {
                super.onFollowClick();
                RegisterSession.getInstance().setActionType(FeedActionType.PROFILE_FOLLOW);
                RegisterSession.getInstance().setPageSource(2);
                Analytics.tagTracker.reportLoginGuide(RegisterSession.getInstance().getPageSource(),
                        RegisterSession.getInstance().getActionType());
                showLoginPrompt();
            }

            @Override
            public void onFollowingClick() {
                super.onFollowingClick();
                RegisterSession.getInstance().setActionType(FeedActionType.PROFILE_FOLLOW_LIST);
                RegisterSession.getInstance().setPageSource(2);
                Analytics.tagTracker.reportLoginGuide(RegisterSession.getInstance().getPageSource(),
                        RegisterSession.getInstance().getActionType());
                showLoginPrompt();
            }

            @Override
            public void onFollowerClick() {
                super.onFollowerClick();
                RegisterSession.getInstance().setActionType(FeedActionType.PROFILE_FOLLOW_LIST);
                RegisterSession.getInstance().setPageSource(2);
                Analytics.tagTracker.reportLoginGuide(RegisterSession.getInstance().getPageSource(),
                        RegisterSession.getInstance().getActionType());
                showLoginPrompt();
            }
        };
    }

    @Override
    public View createView(Context context, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied here;
        // the caller attaches the returned view.
        view = LayoutInflater.from(context).inflate(R.layout.activity_user_host, null);
        // Registered here and removed in destroy, so every createView needs a matching destroy or
        // this view stays a FollowManager listener.
        FollowManager.getInstance().addListener(this);
        // findViews must run before setupViews and bindListeners, which both use the fields it
        // assigns.
        findViews();
        setupViews();
        bindListeners();
        return view;
    }

    @Override
    public void attach() {
        presenter.onAttach();
    }

    @Override
    public void detach() {
        presenter.onDetach();
    }

    @Override
    public void destroy() {
        // Unregisters before clearing state, so a late follow result cannot touch a torn-down
        // view.
        FollowManager.getInstance().removeListener(this);
        // A null adapter is not a HostPagerAdapter, so only the pager is cleared and the tab
        // layout is not rebound.
        setAdapter(null);
        userInfo = null;
        if (null != blockDialog) {
            blockDialog.dismiss();
            blockDialog = null;
        }
        if (null != progressDialog) {
            // The progress dialog is dismissed but kept; showProgress would reuse it.
            progressDialog.dismiss();
        }
    }

    public void findViews() {
        titleView = (TextView) view.findViewById(R.id.tv_common_title);
        viewPager = (ViewPager) view.findViewById(R.id.user_host_view_pager);
        profileHeaderBg = (ImageView) view.findViewById(R.id.profile_header_bg);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.profile_collapsing);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.user_host_app_bar);
        tabLayout = (XTabLayout) view.findViewById(R.id.slidingTab_user_host);
        introduceView = (TextView) view.findViewById(R.id.tv_user_host_introduce);
        nameView = (TextView) view.findViewById(R.id.tv_user_host_name);
        nameIcon = (ImageView) view.findViewById(R.id.iv_user_host_name);
        headAvatar = (VipAvatar) view.findViewById(R.id.simpleView_user_host_headview);
        editProfileView = (TextView) view.findViewById(R.id.tv_user_host_edit_profile);
        chatView = (TextView) view.findViewById(R.id.tv_user_host_chat);
        followView = (TextView) view.findViewById(R.id.tv_user_host_follow);
        bottomLayout = (LinearLayout) view.findViewById(R.id.user_host_bottom);
        followingView = (TextView) view.findViewById(R.id.user_host_following);
        followerView = (TextView) view.findViewById(R.id.user_host_follower);
        emptyView = (EmptyView) view.findViewById(R.id.common_empty_view);
        errorView = (ErrorView) view.findViewById(R.id.common_error_view);
        loadingView = (LoadingView) view.findViewById(R.id.common_loading_view);
        vipContainer = view.findViewById(R.id.user_vip_container);
        expandIntroduceView = (TextView) view.findViewById(R.id.user_host_expand_introduce);
        interestContainer = view.findViewById(R.id.user_interest_container);
        influenceContainer = view.findViewById(R.id.user_influence_container);
        facebookIcon = (AppCompatImageView) view.findViewById(R.id.profile_facebook_host);
        instagramIcon = (AppCompatImageView) view.findViewById(R.id.profile_instgram_host);
        youtubeIcon = (AppCompatImageView) view.findViewById(R.id.profile_youtube_host);
        topLayout = (LinearLayout) view.findViewById(R.id.user_host_top);
        moreButton = (AppCompatImageView) view.findViewById(R.id.common_more_btn);
        backButton = (AppCompatImageView) view.findViewById(R.id.iv_common_back);
        titleHeader = (SimpleDraweeView) view.findViewById(R.id.profile_title_user_header);
        profileTitle = view.findViewById(R.id.profile_user_title);
        editButton = (AppCompatImageView) view.findViewById(R.id.common_edit_btn);
        taskMedal = (SimpleDraweeView) view.findViewById(R.id.user_task_medal);
        worldCupMedal = (SimpleDraweeView) view.findViewById(R.id.user_world_cup_medal);
    }

    public void setupViews() {
        chatView.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER,"mine_user_host_bottom_message" ));
        editProfileView.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER,"user_edit_profile" ));
        expandIntroduceView.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"more" ));
        Resources r = view.getContext().getResources();
        // Looks up the platform status bar height; it is 0 if the resource is missing.
        int statusHeight = getDimenPixelSize(r, "status_bar_height");
        // The collapsed toolbar stops at 48dp plus the status bar. For example, at density 3 with
        // a 72px status bar it stops at 144 + 72 = 216px.
        collapsingToolbar.setMinimumHeight(DisplayUtils.dip2px(48.0F) + statusHeight);//As the toolbar's height is 48dp
        // The top padding pushes the title-bar content below the status bar, and the height grows
        // by the same amount so 48dp stays usable.
        topLayout.setPadding(0, statusHeight, 0, 0);
        topLayout.getLayoutParams().height = DisplayUtils.dip2px(48.0F) + statusHeight;
        topLayout.requestLayout();
        appBarLayout.setExpanded(expandedOnOpen);
        errorView.setOnErrorViewClickListener(new BaseErrorView.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                showLoading();
                presenter.onRefresh();
            }
        });
        // Page 0 is selected first, so the tracker starts with the same type 7 that onPageSelected
        // sets for position 0.
        ActionTracker.INSTANCE.setType(7);
    }

    private int getDimenPixelSize(Resources r, String name) {
        // getIdentifier returns 0 when no such resource exists, which is why only positive ids are
        // resolved.
        int resourceId = r.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? r.getDimensionPixelSize(resourceId) : 0;
    }

    private void bindUserInfo(SortableItem userInfo) {
        // The self-profile helper is used only when isSelf is false and the profile belongs to the
        // logged-in account. Only in that case do the task medal and VIP area get click handling
        // here.
        if (!isSelf && AccountManager.getInstance().isLoginUser(userInfo.getUid())) {
            profileButtonsHelper = new SelfProfileButtonsHelper(userInfo);
            taskMedal.setOnClickListener(this);
            vipContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    presenter.openVipPage();
                    Analytics.tracker.reportVipClick();
                }
            });
        } else {
            profileButtonsHelper = new OtherProfileButtonsHelper(userInfo);
        }
        // Called after profileButtonsHelper is assigned, so updateEditButton inside
        // refreshTitleBar sees the helper for this profile.
        refreshTitleBar();
        profileButtonsHelper.bindBottom(editProfileView, bottomLayout);
        profileButtonsHelper.bindInfluence(influenceContainer);
        profileButtonsHelper.bindInterest(interestContainer);
        profileButtonsHelper.bindVip(vipContainer);
        profileButtonsHelper.bindSocialIcons(facebookIcon, instagramIcon, youtubeIcon);
        // header background by user level
        int type = userInfo.getLevel();
        // Levels 0, 1 and 2 each pick a header background; any other level leaves the current
        // background unchanged.
        if (type == 0) {
            profileHeaderBg.setBackgroundResource(R.drawable.profile_header_bg);
        } else if (type == 1) {
            profileHeaderBg.setBackgroundResource(R.drawable.profile_header_pro_bg);
        } else if (type == 2) {
            profileHeaderBg.setBackgroundResource(R.drawable.profile_header_top_bg);
        }
        AvatarLoader.load(headAvatar, userInfo.getHeadUrl(), userInfo.getVip());
        AvatarLoader.setNickName(nameView, userInfo.getLevel(), userInfo.getNickName());
        AvatarLoader2.getInstance().loadWithViewSize(titleHeader, userInfo.getHeadUrl());
        tabLayout.setAllCaps(false);
        List<MedalInfo> tags = userInfo.getTags();
        MedalInfo taskMedalInfo = null;
        MedalInfo wcMedalInfo = null;
        if (!CollectionUtils.isEmpty(tags)) {
            // If several tags share a type, the last one in the list is shown, because later
            // matches overwrite earlier ones.
            for (MedalInfo tag : tags) {
                if (tag.type == 1) {
                    taskMedalInfo = tag;
                }
                if (tag.type == 2) {
                    wcMedalInfo = tag;
                }
            }
        }
        if (null != wcMedalInfo) {
            worldCupMedal.setVisibility(View.VISIBLE);
            worldCupMedal.setImageURI(wcMedalInfo.iconUrl);
            // The forward URL is kept in the view's tag and read back in onClick when the medal is
            // tapped.
            worldCupMedal.setTag(wcMedalInfo.forwardUrl);
        } else {
            worldCupMedal.setVisibility(View.GONE);
        }
        if (null != taskMedalInfo) {
            taskMedal.setVisibility(View.VISIBLE);
            taskMedal.setImageURI(taskMedalInfo.iconUrl);
        } else {
            taskMedal.setVisibility(View.GONE);
        }

        // The sex value is narrowed to a byte; -1 hides the icon, 0 shows the male icon and any
        // other value shows the female icon.
        byte userSex = (byte) userInfo.getSex();
        if (userSex == -1) {
            nameIcon.setVisibility(View.GONE);
        } else {
            int iconId = userSex == 0 ? R.drawable.common_sex_male : R.drawable.common_sex_female;
            nameIcon.setImageResource(iconId);
        }
        pageCount = userInfo.getPostsCount();
        // The like count is stored in userId alongside the post count so both can be reapplied to
        // a later adapter in setAdapter.
        userId = userInfo.getLikesCount();
        adapter.updateTabTitles(pageCount, userId);
        // The tab titles change with these counts, so the adapter is notified for the pager to
        // rebind them.
        adapter.notifyDataSetChanged();
        String followerText = LocalizedStrings.getString(LocalizedStrings.Module.USER,"mine_follower_num_text" );
        String followingText = LocalizedStrings.getString(LocalizedStrings.Module.USER,"mine_following_num_text" );
        setCountText(followerText + " ", userInfo.getFollowersCount(), followerView);
        setCountText(followingText + " ", userInfo.getFollowingCount(), followingView);
        profileButtonsHelper.bindIntroduce(introduceView, expandIntroduceView);
        // Runs after profileButtonsHelper has bound the bottom bar, so the follow label matches
        // the new profile.
        updateFollowState(userInfo);
        if (isSelf) {
            Analytics.tagTracker.reportProfileView(
                    userInfo.getNickName(), userInfo.getUid());
        }
    }

    /**
     * Bolds only the number. With prefix "Fans " (5 chars) and count 12 the text is "Fans 12" and
     * the span covers indices 5 to 7.
     */
    private void setCountText(String prefix, int count, TextView textView) {
        String countText = prefix + count;
        SpannableString spannable = new SpannableString(countText);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(styleSpan, prefix.length(), countText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    private void bindListeners() {
        // These views share this object's onClick, which tells them apart by view id.
        followingView.setOnClickListener(this);
        followerView.setOnClickListener(this);
        editProfileView.setOnClickListener(this);
        expandIntroduceView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        headAvatar.setOnClickListener(this);
        followView.setOnClickListener(this);
        worldCupMedal.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed once the bar has moved at least 75dp. At density 2 that is an offset
                // of -150px or beyond.
                isCollapsed = Math.abs(verticalOffset) >= DisplayUtils.dip2px(75.0F);
                refreshTitleBar();
            }
        });
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.tracker.reportChatClick();
                if (isSelf) {
                    profileActions.onChatClick();
                    return;
                }
                if (null != userInfo) {
                    // A profile with status 2 only shows the deactivated-account toast; no chat is
                    // opened.
                    if (userInfo.getStatus() == 2) {
                        ToastUtils.showShort(LocalizedStrings.getString(LocalizedStrings.Module.USER,"user_deactivate_message_info"));
                    } else {
                        presenter.onChat(userInfo);
                    }
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSelf) {
                    showLoginPrompt();
                    return;
                }
                MenuItem shareItem = new MenuItem(MenuIds.MENU_ITEM_SHARE,
                        LocalizedStrings.getString(LocalizedStrings.Module.FEED,"feed_share" ),
                        v.getResources().getColor(R.color.common_menu_share_text_color));
                List<MenuItem> items = new ArrayList<>();
                items.add(shareItem);
                // Block or unblock is offered only for another account with a loaded profile; the
                // item is unblock if the profile is already blocked, otherwise block.
                // currentUserId is null before showUserInfo, so the login check then runs on null.
                if (!isSelf && !AccountManager.getInstance().isLoginUser(currentUserId)) {
                    if (null != userInfo) {
                        MenuItem unblock = new MenuItem(MenuIds.MENU_ITEM_UNBLOCK,
                                LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"unblock" ) + "@" + userInfo.getNickName());
                        MenuItem block = new MenuItem(MenuIds.MENU_ITEM_BLOCK,
                                LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"block" ) + "@" +  userInfo.getNickName());
                        if (userInfo.isBlock()) {
                            items.add(unblock);
                        } else {
                            items.add(block);
                        }
                    }
                }
                MenuDialog.showMenu(v.getContext(), items, new MenuItemListener() {
                    @Override
                    public void onItemClick(MenuItem item) {
                        if (item.resId == MenuIds.MENU_ITEM_SHARE) {
                            // Sharing needs both the presenter's profile and this view's profile;
                            // if either is missing the tap does nothing.
                            if (null == presenter.getUserInfo() || null == userInfo) {
                                return;
                            }
                            ShareModel shareModel = new ShareModel();
                            shareModel.setShareType(4);
                            shareModel.setShareUrl(ShareHelper.buildProfileUrl(userInfo));
                            new ShareKit.ShareBuilder().setContext(moreButton.getContext())
                                    .setUserId(AccountManager.getInstance().getUserId())
                                    .setModel(shareModel)
                                    .setStats(new ShareStats(4, userInfo.getUid()))
                                    .setCallback(new ShareCallback(4, userInfo.getNickName()))
                                    .setUserInfo(new ShareUserInfo(userInfo.getHeadUrl(), userInfo.getNickName(),
                                            ""))
                                    .build()
                                    .share();
                            Analytics.tracker.reportMoreMenuClick(1);
                        } else if (item.resId == MenuIds.MENU_ITEM_BLOCK) {
                            presenter.onBlockClick(userInfo);
                            // Block and unblock both report menu code 2; share reports 1.
                            Analytics.tracker.reportMoreMenuClick(2);
                        } else if (item.resId == MenuIds.MENU_ITEM_UNBLOCK) {
                            presenter.onUnblockClick(userInfo);
                            Analytics.tracker.reportMoreMenuClick(2);
                        }
                    }
                });
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ActionTracker.INSTANCE.reset();
                // Position 0 uses tracker type 7 and every other page uses type 8, after the
                // previous tracking has been reset.
                if (position == 0) {
                    ActionTracker.INSTANCE.setType(7);
                } else {
                    ActionTracker.INSTANCE.setType(8);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sets the follow button label from the profile. isSelf always shows Follow; a checked profile
     * shows Friends if enabled, otherwise Following; an unchecked one shows Follow.
     */
    private void updateFollowState(SortableItem host) {
        if (null == host) {
            return;
        }
        if (isSelf) {
            setFollowButton();
        } else if (host.isChecked()) {
            if (host.isEnabled()) {
                setFriendButton();
            } else {
                setFollowingButton();
            }
        } else {
            setFollowButton();
        }
    }

    private void refreshTitleBar() {
        // Offset callbacks can arrive before any profile is bound; styling waits until a profile
        // is bound.
        if (null == userInfo) {
            return;
        }
        // Collapsed style uses dark icons on a white bar with the nickname and small avatar.
        // Expanded style uses light icons on a transparent bar with a fixed localized title.
        if (isCollapsed) {
            moreButton.setImageResource(R.drawable.common_more_btn);
            backButton.setImageResource(R.drawable.common_back_btn);
            topLayout.setBackgroundResource(R.color.white);
            titleHeader.setVisibility(View.VISIBLE);
            titleView.setText(userInfo.getNickName());
            titleView.setTextColor(Color.parseColor("#313131"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            moreButton.setImageResource(R.drawable.common_more_btn_light);
            backButton.setImageResource(R.drawable.common_back_btn_light);
            topLayout.setBackgroundResource(android.R.color.transparent);
            titleHeader.setVisibility(View.GONE);
            titleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER,"view_my_profile" ));
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (null != profileButtonsHelper) {
            profileButtonsHelper.updateEditButton(isCollapsed, editButton);
        }
        // Reads the visibility that updateEditButton just set. The 50dp left padding keeps the
        // title clear of the edit button when it is shown.
        if (editButton.getVisibility() == View.VISIBLE) {
            profileTitle.setPadding(DisplayUtils.dip2px(50.0F), 0, 0, 0);
        } else {
            profileTitle.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void showUserInfo(SortableItem user) {
        // A null profile is ignored, so the previously bound profile and currentUserId stay in
        // place.
        if (null != user) {
            this.userInfo = user;
            currentUserId = user.getUid();
            bindUserInfo(user);
        }
    }

    @Override
    public void showLoading() {
        // Each of these state methods shows at most one of the loading, empty and error views;
        // hideLoading hides all three.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmpty() {
        loadingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError() {
        loadingView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_edit_btn:
            case R.id.tv_user_host_edit_profile:
                Analytics.tracker.reportEditClick();
                // The edit page opens only when the shown profile belongs to the logged-in
                // account.
                if (AccountManager.getInstance().isLoginUser(currentUserId)) {
                    PersonalInformationPage.openEditPage(currentUserId, userInfo.getNickNameNextModifyDate(),
                            userInfo.isNickNameEditable(), userInfo.isSexEditable(), userInfo.getVip());
                }
                break;
            case R.id.simpleView_user_host_headview:
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
                        PicBrowser.show(view.getContext(), userInfo.getNickName(), userInfo.getHeadUrl());
                    }
                }
                break;
            case R.id.tv_user_host_follow:
                Analytics.tracker.reportFollowClick();
                if (isSelf) {
                    profileActions.onFollowClick();
                    return;
                }
                // A null or already followed profile goes to the unfollow confirmation, which is
                // only built when the profile is not null; an unfollowed profile is followed
                // unless it has status 2.
                if (null == userInfo || userInfo.isChecked()) {
                    if (null != userInfo) {
                        blockDialog = ConfirmDialog.showConfirmDefault(view.getContext(),
                                LocalizedStrings.getString(LocalizedStrings.Module.USER,"user_follow_dialog_title" ),
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The progress dialog shown here is hidden in
                                        // onUnfollowResult when FollowManager reports back.
                                        FollowManager.getInstance().unfollow(userInfo.getUid());
                                        showProgress();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                } else {
                    if (userInfo.getStatus() == 2) {
                        ToastUtils.showShort(LocalizedStrings.getString(LocalizedStrings.Module.USER,"user_deactivate_message_info"));
                    } else {
                        FollowManager.getInstance().follow(userInfo.getUid());
                        showProgress();
                    }
                }
                break;
            case R.id.user_host_expand_introduce:
                expandIntroduce();
                break;
            case R.id.user_host_follower:
                Analytics.tracker.reportFollowerClick();
                if (isSelf) {
                    profileActions.onFollowerClick();
                    return;
                }
                if (null != userInfo) {
                    FollowReporter.showList("follower", userInfo.getUid(), userInfo.getNickName());
                }
                break;
            case R.id.user_host_following:
                Analytics.tracker.reportFollowingClick();
                if (isSelf) {
                    profileActions.onFollowingClick();
                    return;
                }
                if (null != userInfo) {
                    FollowReporter.showList("following", userInfo.getUid(), userInfo.getNickName());
                }
                break;
            case R.id.user_task_medal:
                LinkRouter router = new LinkRouter(taskMedal.getContext());
                router.route(AppDataHub.Statistics.getTaskUrl());
                AppDataHub.Statistics.completeGuide(GuideKey.TASK_LIST);
                break;
            case R.id.user_world_cup_medal:
                // Reads the forward URL stored by bindUserInfo; an empty tag does nothing.
                String linkUrl = (String) v.getTag();
                if (!TextUtils.isEmpty(linkUrl)) {
                    LinkRouter router1 = new LinkRouter(v.getContext());
                    router1.route(linkUrl);
                }
                break;
            default:
                break;
        }
    }

    private void expandIntroduce() {
        expandIntroduceView.setVisibility(View.GONE);
        // Removes the line limit and hides the "more" link, so the full introduction shows and the
        // link is used only once.
        introduceView.setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public void setPresenter(UserHostContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Before createView the pager is null and the adapter is not kept.
        if (null != viewPager) {
            if (adapter instanceof HostPagerAdapter) {
                HostPagerAdapter hostPagerAdapter = (HostPagerAdapter) adapter;
                this.adapter = hostPagerAdapter;
                // Applies the counts stored by bindUserInfo, so titles are right even when the
                // profile arrived first.
                hostPagerAdapter.updateTabTitles(pageCount, userId);
            }
            viewPager.setAdapter(adapter);
        }
        if (null != tabLayout && null != viewPager && null != adapter) {
            // The tabs are bound only once a non-null adapter is set, because the tabs take their
            // titles from the pager's adapter.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void onFollowResult(String userId, int code) {
        // Hides the progress dialog for any result, even one for another user that is then
        // ignored.
        hideProgress();
        if (null == userInfo || TextUtils.isEmpty(currentUserId) || !TextUtils.equals(userId, currentUserId)) {
            return;
        }
        // Code 0 means success. updateFollowState then recomputes the label from userInfo and
        // isSelf, so its choice is the one that shows.
        if (code == 0) {
            userInfo.setChecked(true);
            if (!userInfo.isEnabled()) {
                setFollowingButton();
            } else {
                setFriendButton();
            }
        } else {
            setFollowButton();
        }
        updateFollowState(userInfo);
    }

    @Override
    public void onUnfollowResult(String userId, int code) {
        hideProgress();
        if (null == userInfo || TextUtils.isEmpty(currentUserId) || !TextUtils.equals(userId, currentUserId)) {
            return;
        }
        if (code == 0) {
            // A successful unfollow clears the checked flag, so updateFollowState settles on
            // Follow unless isSelf.
            userInfo.setChecked(false);
            setFollowButton();
        } else {
            setFollowingButton();
        }
        updateFollowState(userInfo);
    }

    private void showProgress() {
        if (null == progressDialog) {
            // Assumes the view was inflated from an Activity context; the dialog is created once
            // and reused.
            progressDialog = new LoadingDialog((Activity) view.getContext());
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void setFriendButton() {
        followView.setTextColor(view.getResources().getColor(R.color.common_text_color_afb0b1));
        followView.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"friends_btn_text" ));
    }

    private void setFollowingButton() {
        followView.setTextColor(view.getResources().getColor(R.color.common_text_color_afb0b1));
        followView.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"following_btn_text" ));
    }

    private void setFollowButton() {
        followView.setTextColor(view.getResources().getColor(com.quadetec.im.R.color.main_orange_dark));
        followView.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"follow_btn_text" ));
    }

    private void showLoginPrompt() {
        // The target uid is null when no profile is loaded.
        LoginGuideRecorder.getInstance().setTargetUid(null == userInfo ? null : userInfo.getUid());
        RegisterSession.getInstance().setPageSource(2);
        RegisterSession.getInstance().setActionType(FeedActionType.PROFILE_LOGIN);
        // The tip stays for 3000 ms; confirming it opens the registration screen.
        PermissionTip.getInstance().show(view, LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"common_continue_by_login" ),
                LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"common_login" ),
                3000L, new PermissionTip.TipListener() {
                    @Override
                    public void onConfirm() {
                        RegistActivity.launch(view.getContext());
                    }
                });
    }

}
