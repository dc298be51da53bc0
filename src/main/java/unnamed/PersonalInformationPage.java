/*
 * Shows the signed-in user's profile: avatar, VIP badge, nickname, gender, bio and linked social
 * accounts. Edit permissions and the next nickname change date are read from the page arguments
 * when present, otherwise from the current AccountManager session. Later they are replaced by the
 * view model's refreshed UserSession and by change messages. createView inflates the layout,
 * registers with AccountManager, binds views, paints the cached session and then asks the view
 * model to refresh. Its observer repaints everything, including the social links. Edits are handed
 * to other pages through EventBus events, while avatar changes go through the image picker,
 * background compression and an AccountManager upload whose callbacks come back here.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.multimedia.photoselector.entity.Item;
import com.quadetec.zensarex.commonui.widget.ArrowTextView;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@PageName("PersonalInformationPage")
public class PersonalInformationPage extends BaseMainPage implements AccountManager.UserChangeListener {

    private TextView titleText;
    private ImageView backButton;
    private TextView nicknameTitle;
    private TextView genderTitle;
    private TextView briefTitle;
    private LinearLayout nicknameLayout;
    private LinearLayout genderLayout;
    private LinearLayout briefLayout;
    private VipAvatar avatarView;
    private TextView nicknameText;
    private TextView genderText;
    private TextView briefText;
    private ImageView genderNextIcon;
    private TextView updateHeadText;
    private LoadingDialog progressDialog;
    private TextView interestTitle;
    private ArrowTextView avatarGuide;
    private ArrowTextView introGuide;
    private TextView identityText;
    private TextView identityDetailText;
    private View certificationView;
    private View view;
    private TextView socialTitle;
    private AppCompatImageView facebookIcon;
    private AppCompatImageView instagramIcon;
    private AppCompatImageView youtubeIcon;

    /**
     * Gate for saveChanges: only when this is true are the entries of pendingChanges copied into a
     * session and passed to updateAccount.
     */
    private boolean modified = false;
    private final Map<String, InterestSelection.SelectedInterest> pendingChanges = new HashMap<>();
    /**
     * Shown in the "cannot modify" nickname dialog through TimeFormatter.formatDate. It is
     * overwritten together with canEditName whenever a newer session arrives.
     */
    private long nickModifyNextDate;
    private boolean canEditName;
    private boolean canEditSex;
    /**
     * Set only in the constructor. refreshVipBadge reads this field rather than the refreshed
     * session, while the avatar uses the session's own getVip().
     */
    private int vipLevel;
    private SingleConfirmDialog nicknameDialog;
    private PersonalInfoViewModel viewModel;

    public PersonalInformationPage(PageHost pageHost, PageConfig config, PageCallback pageCallback) {
        super(pageHost, config, pageCallback);
        // Each of the four settings prefers the explicit page argument, using the keys written by
        // openEditPage, and falls back to the AccountManager account when the key is absent. The
        // page therefore also works when opened without arguments.
        if (config.arguments.containsKey("user_host_user_modify_nick_next_date")) {
            nickModifyNextDate = config.arguments.getLong("user_host_user_modify_nick_next_date");
        } else {
            nickModifyNextDate = AccountManager.getInstance().getAccount().getNickNameNextModifyDate();
        }
        if (config.arguments.containsKey("user_host_user_edit_name")) {
            canEditName = config.arguments.getBoolean("user_host_user_edit_name");
        } else {
            canEditName = AccountManager.getInstance().getAccount().isNickNameEditable();
        }
        if (config.arguments.containsKey("user_host_user_edit_sex")) {
            canEditSex = config.arguments.getBoolean("user_host_user_edit_sex");
        } else {
            canEditSex = AccountManager.getInstance().getAccount().isSexEditable();
        }
        if (config.arguments.containsKey("user_host_user_vip")) {
            vipLevel = config.arguments.getInt("user_host_user_vip");
        } else {
            vipLevel = AccountManager.getInstance().getAccount().getVip();
        }

        // Obtained here so the view model already exists when initViews observes it and createView
        // calls refresh.
        viewModel = ViewModelProviders2.of(this).get(PersonalInfoViewModel.class);
    }

    @Override
    protected View createView(ViewGroup parent, Bundle config) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_personal_information,
            parent, false);
        // Paired with unregister in onDestroy, so the page stays registered for as long as its
        // view exists.
        AccountManager.getInstance().register(this);
        // initViews must run before loadUserInfo because the refresh helpers write into the views
        // it looks up. It also attaches the view-model observer before refresh is requested, so
        // the refresh result reaches this page.
        initViews();
        loadUserInfo();

        viewModel.refresh();
        return view;
    }

    /**
     * Paints the cached session at once so the page is not blank while the view model refreshes.
     * Social links are not bound here; they appear only when the observer fires.
     */
    private void loadUserInfo() {
        UserSession userInfo = AccountManager.getInstance().getAccount();

        refreshAvatar(userInfo);
        refreshVipBadge();
        refreshNickname(userInfo);
        refreshGender(userInfo);
        refreshBio(userInfo);
    }

    /**
     * The label comes from AvatarLoader.getVipLabel for the stored vipLevel. A null or empty label
     * hides the whole certification view; any other label shows the localized verify title with
     * the label as detail text.
     */
    private void refreshVipBadge() {
        String label = AvatarLoader.getVipLabel(this.vipLevel);
        if (TextUtils.isEmpty(label)) {
            certificationView.setVisibility(View.GONE);
        } else {
            certificationView.setVisibility(View.VISIBLE);
            identityText.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "user_main_verify"));
            identityDetailText.setText(label);
        }
    }

    private void refreshBio(UserSession info) {
        briefText.setText(info.getIntroduction());
    }

    private void refreshGender(UserSession info) {
        // Sex 0 maps to the boy string, and every other value maps to the girl string. The arrow
        // is made INVISIBLE rather than GONE, so the row keeps its width when editing is locked.
        if (info.getSex() == 0) {
            genderText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "user_sex_boy"));
        } else {
            genderText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "user_sex_girl"));
        }
        if (!canEditSex) {
            genderNextIcon.setVisibility(View.INVISIBLE);
        } else {
            genderNextIcon.setVisibility(View.VISIBLE);
        }
    }

    private void refreshNickname(UserSession info) {
        AvatarLoader.setNickName(nicknameText, info.getLevel(), info.getNickName());
    }

    private void refreshAvatar(UserSession info) {
        AvatarLoader.load(avatarView, info.getHeadUrl(), info.getVip());
    }

    /**
     * Scans the linked accounts once, matching types 0, 1 and 2 to the three icons. If several
     * accounts share a type, the last one in the list wins. A null or empty list leaves all three
     * unbound, so each icon shows its "no" drawable.
     */
    private void bindSocialLinks(UserSession info) {
        List<InterestSelection.SocialAccount> accounts = info.getLinkAccounts();
        boolean facebookBound = false;
        boolean instagramBound = false;
        boolean youtubeBound = false;
        InterestSelection.SocialAccount facebookAccount = null;
        InterestSelection.SocialAccount instagramAccount = null;
        InterestSelection.SocialAccount youtubeAccount = null;

        if (!CollectionUtils.isEmpty(accounts)) {
            for (InterestSelection.SocialAccount account : accounts) {
                if (account.getType() == 0) {
                    facebookBound = true;
                    facebookAccount = account;
                }

                if (account.getType() == 1) {
                    instagramBound = true;
                    instagramAccount = account;
                }

                if (account.getType() == 2) {
                    youtubeBound = true;
                    youtubeAccount = account;
                }
            }
        }

        facebookIcon.setImageResource(facebookBound ? R.drawable.profile_facebook_host_yes : R.drawable.profile_facebook_host_no);
        instagramIcon.setImageResource(instagramBound ? R.drawable.profile_instgram_host_yes : R.drawable.profile_instgram_host_no);
        youtubeIcon.setImageResource(youtubeBound ? R.drawable.profile_youtube_host_yes : R.drawable.profile_youtube_host_no);
        // Copied into effectively final locals because the anonymous listeners can only capture
        // final or effectively final variables.
        boolean finalFacebookBound = facebookBound;
        InterestSelection.SocialAccount finalFacebookAccount = facebookAccount;
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three icons follow the same click rule. A bound account is opened directly.
                // An unbound one opens the link flow with null if the user's level is above 1;
                // otherwise a tip is shown for 3000 ms whose confirm opens a web page. For
                // example, at level 2 and unbound this calls open(0, null). The level is read from
                // the session captured at the last bind.
                if (finalFacebookBound) {
                    SocialLinkNavigator.open(0, finalFacebookAccount);
                } else if (info.getLevel() > 1) {
                    SocialLinkNavigator.open(0, null);
                } else {
                    PermissionTip.getInstance().show(view, LocalizedStrings.getString(LocalizedStrings.Module.USER, "profile_guru_permission"), LocalizedStrings.getString(LocalizedStrings.Module.USER, "profile_apply_now"), 3000L, new PermissionTip.TipListener() {
                        @Override
                        public void onConfirm() {
                            (new WebPageOpener()).openWebPage();
                        }
                    });

                }

            }
        });
        boolean finalInstagramBound = instagramBound;
        InterestSelection.SocialAccount finalInstagramAccount = instagramAccount;
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalInstagramBound) {
                    SocialLinkNavigator.open(1, finalInstagramAccount);
                } else if (info.getLevel() > 1) {
                    SocialLinkNavigator.open(1, null);
                } else {
                    PermissionTip.getInstance().show(view, LocalizedStrings.getString(LocalizedStrings.Module.USER, "profile_guru_permission"), LocalizedStrings.getString(LocalizedStrings.Module.USER, "profile_apply_now"), 3000L, new PermissionTip.TipListener() {
                        @Override
                        public void onConfirm() {
                            (new WebPageOpener()).openWebPage();
                        }
                    });
                }

            }
        });
        boolean finalYoutubeBound = youtubeBound;
        InterestSelection.SocialAccount finalYoutubeAccount = youtubeAccount;
        youtubeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalYoutubeBound) {
                    SocialLinkNavigator.open(2, finalYoutubeAccount);
                } else if (info.getLevel() > 1) {
                    SocialLinkNavigator.open(2, null);
                } else {
                    PermissionTip.getInstance().show(view, LocalizedStrings.getString(LocalizedStrings.Module.USER, "profile_guru_permission"), LocalizedStrings.getString(LocalizedStrings.Module.USER, "profile_apply_now"), 3000L, new PermissionTip.TipListener() {
                        @Override
                        public void onConfirm() {
                            (new WebPageOpener()).openWebPage();
                        }
                    });
                }

            }
        });
    }

    /**
     * Looks up every view, sets the localized titles, attaches click handlers and subscribes to
     * the view model. The view field must already hold the inflated layout.
     */
    private void initViews() {
        titleText = (TextView) view.findViewById(R.id.tv_common_title);
        backButton = (ImageView) view.findViewById(R.id.iv_common_back);
        nicknameTitle = (TextView) view.findViewById(R.id.tv_user_host_personInfo_nickname_title);
        genderTitle = (TextView) view.findViewById(R.id.tv_user_host_personInfo_gender_title);
        briefTitle = (TextView) view.findViewById(R.id.tv_user_host_personInfo_brief_title);
        updateHeadText = (TextView) view.findViewById(R.id.tv_user_host_personInfo_update_headview);
        genderNextIcon = (ImageView) view.findViewById(R.id.iv_user_host_personInfo_gender_next);
        briefLayout = (LinearLayout) view.findViewById(R.id.ll_user_host_personInfo_brief);
        nicknameLayout = (LinearLayout) view.findViewById(R.id.ll_user_host_personInfo_nickname);
        genderLayout = (LinearLayout) view.findViewById(R.id.ll_user_host_personInfo_gender);
        avatarView = view.findViewById(R.id.simpleDraw_user_host_personInfo_headview);
        nicknameText = (TextView) view.findViewById(R.id.tv_user_host_personInfo_nickname);
        genderText = (TextView) view.findViewById(R.id.tv_user_host_personInfo_gender);
        briefText = (TextView) view.findViewById(R.id.tv_user_host_personInfo_brief);
        avatarGuide = view.findViewById(R.id.guide_avatar);
        introGuide = view.findViewById(R.id.guide_intro);
        certificationView = view.findViewById(R.id.user_certification_view);
        identityText = view.findViewById(R.id.user_identity_text);
        identityDetailText = view.findViewById(R.id.user_identity_detail_text);
        interestTitle = view.findViewById(R.id.tv_interest_title);
        socialTitle = (TextView) view.findViewById(R.id.tv_social_title);
        facebookIcon = (AppCompatImageView) view.findViewById(R.id.profile_facebook_host);
        instagramIcon = (AppCompatImageView) view.findViewById(R.id.profile_instgram_host);
        youtubeIcon = (AppCompatImageView) view.findViewById(R.id.profile_youtube_host);

        titleText.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_user_host_personal_info_page_title"));
        updateHeadText.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_user_host_update_photo_title"));
        nicknameTitle.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_user_info_input_nickname"));
        genderTitle.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_user_host_gender_title"));
        briefTitle.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_user_host_brief_title"));
        interestTitle.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "user_interest_title"));
        socialTitle.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "profile_link_account"));

        // bind click listeners
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PageHost) pageHost).onBackPressed();
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before launching the picker, a visible avatar guide is hidden and its click is
                // recorded. The picked image comes back through onActivityResult with the avatar
                // request code.
                if (avatarGuide != null && avatarGuide.getVisibility() == View.VISIBLE) {
                    avatarGuide.setVisibility(View.GONE);
                    AppDataHub.Statistics.onGuideClicked(GuideKey.AVATAR);
                }
                PicBrowser.openImagePicker((Activity) view.getContext());
            }
        });

        nicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While nickname editing is locked, a single-button dialog shows the next allowed
                // date formatted into the localized template, and the dialog is kept in
                // nicknameDialog. Otherwise the nickname edit page is opened through EventBus.
                if (!canEditName) {
                    nicknameDialog = SingleConfirmDialog.showSingleConfirm(v.getContext(),
                        String.format(LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_user_host_personal_edit_name_canot_modify_slogen"),
                            TimeFormatter.formatDate(nickModifyNextDate)),
                        LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_cancel"), null);
                } else {
                    EventBus.getInstance().post(new BusEvent(EventIds.PAGE_EDIT_NICKNAME, null));

                }
            }
        });

        briefLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the avatar, a visible introduction guide is dismissed and its click
                // recorded before the bio edit page is opened.
                if (introGuide != null && introGuide.getVisibility() == View.VISIBLE) {
                    introGuide.setVisibility(View.GONE);
                    AppDataHub.Statistics.onGuideClicked(GuideKey.INTRODUCTION);
                }
                EventBus.getInstance().post(new BusEvent(EventIds.PAGE_EDIT_BRIEF, null));
            }
        });

        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canEditSex is false the tap does nothing, which matches the arrow hidden by
                // refreshGender.
                if (canEditSex) {
                    EventBus.getInstance().post(new BusEvent(EventIds.PAGE_EDIT_GENDER, null));
                }

            }
        });

        interestTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabNavigator.navigate(2, 1);
            }
        });

        // Each refreshed session updates canEditName and nickModifyNextDate but not canEditSex.
        // This observer is the only place the social links are bound; vipLevel keeps its
        // constructor value.
        viewModel.getUserInfo().observe(this, new Observer<UserSession>() {
            @Override
            public void onChanged(@Nullable UserSession userInfo) {
                refreshAvatar(userInfo);
                refreshVipBadge();
                canEditName = userInfo.isNickNameEditable();
                nickModifyNextDate = userInfo.getNickNameNextModifyDate();
                refreshNickname(userInfo);
                refreshGender(userInfo);
                refreshBio(userInfo);
                bindSocialLinks(userInfo);
            }
        });
    }

    @Override
    public void onShow(ViewGroup parent) {
        super.onShow(parent);

        // Runs one second after the page is shown, on the main thread. Each guide is shown only
        // when AppDataHub reports it should be, with the avatar or the bio row passed alongside
        // the guide view.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (AppDataHub.Statistics.shouldShowGuide(GuideKey.AVATAR)) {
                    AppDataHub.Statistics.showGuide(GuideKey.AVATAR, avatarGuide, avatarView);
                }
                if (AppDataHub.Statistics.shouldShowGuide(GuideKey.INTRODUCTION)) {
                    AppDataHub.Statistics.showGuide(GuideKey.INTRODUCTION, introGuide, briefLayout);
                }
            }
        }, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onHide(ViewGroup parent) {
        super.onHide(parent);
        // Hiding the page, not only destroying it, triggers saveChanges, so leaving for an edit
        // page also writes any pending interest changes.
        saveChanges();
    }

    @Override
    public void onDestroy(ViewGroup parent) {
        super.onDestroy(parent);
        AccountManager.getInstance().unregister(this);
        // Dismisses a loading dialog still open from an upload when the page is destroyed, and
        // drops the reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Collects the map values in HashMap iteration order, which has no defined order. It sets them
     * as interests on the object returned by copy() and passes that object to updateAccount.
     */
    private void saveChanges() {
        if (modified) {
            Set<String> keys = pendingChanges.keySet();
            List<InterestSelection.SelectedInterest> result = new ArrayList<>();
            for (String key : keys) {
                result.add(pendingChanges.get(key));
            }
            UserSession userInfo = AccountManager.getInstance().getAccount().copy();
            userInfo.setInterests(result);
            AccountManager.getInstance().updateAccount(userInfo);
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Each change message re-reads the session from AccountManager and refreshes both edit
        // flags and the nickname date, but repaints only the changed field. A bio change also
        // marks the introduction guide as done.
        if (message.what == MessageIds.NICKNAME_CHANGED) {
            UserSession userInfo = AccountManager.getInstance().getAccount();
            canEditName = userInfo.isNickNameEditable();
            canEditSex = userInfo.isSexEditable();
            nickModifyNextDate = userInfo.getNickNameNextModifyDate();
            refreshNickname(userInfo);
        } else if (message.what == MessageIds.GENDER_CHANGED) {
            UserSession userInfo = AccountManager.getInstance().getAccount();
            canEditName = userInfo.isNickNameEditable();
            canEditSex = userInfo.isSexEditable();
            nickModifyNextDate = userInfo.getNickNameNextModifyDate();
            refreshGender(userInfo);
        } else if (message.what == MessageIds.BRIEF_CHANGED) {
            UserSession userInfo = AccountManager.getInstance().getAccount();
            canEditName = userInfo.isNickNameEditable();
            canEditSex = userInfo.isSexEditable();
            nickModifyNextDate = userInfo.getNickNameNextModifyDate();
            refreshBio(userInfo);
            AppDataHub.Statistics.onGuideDone(GuideKey.INTRODUCTION);
        }

    }

    @Override
    public void onAvatarUpdated() {
        // Dismisses the dialog created in the upload's onStart, if any, then repaints the avatar
        // from the account's current head URL and VIP value.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        UserSession userInfo = AccountManager.getInstance().getAccount();
        AvatarLoader.load(avatarView, userInfo.getHeadUrl(), userInfo.getVip());
    }

    @Override
    public void onUploadFailed(final int code) {
        // Both the dismiss and the error toast run only when a loading dialog exists, which is
        // after an upload from this page has reached onStart.
        if (progressDialog != null) {
            progressDialog.dismiss();
            ToastUtils.show(ErrorCodes.getMessage(code));
        }
    }

    @Override
    public void onActivityResult(int fromCode, int resultCode, Intent result) {
        // Only a RESULT_OK reply to the avatar request is handled, and only the first picked item
        // is used. A null or empty pick list returns without doing anything.
        if (resultCode == Activity.RESULT_OK) {
            if (fromCode == RequestCode.PICK_AVATAR) {
                final ArrayList<Item> pickedItems = result.getParcelableArrayListExtra("image_pick_result_items");
                if (CollectionUtils.isEmpty(pickedItems)) {
                    return;
                }
                // Compression does file work, so it runs on a new thread, at quality 80 with
                // ignore size 0, into the app image directory. The file check and the upload then
                // run back on the main thread. Any exception is only printed, so the user sees no
                // message for it.
                Schedulers.newThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final CompressResult result = ImageCompressor.with(((PageHost) pageHost).getContext())
                                .setTargetDir(AppDirs.getImageDir().getAbsolutePath())
                                .setQuality(80).setIgnoreSize(0)
                                .compress(pickedItems.get(0).path);
                            TaskManager.log("EVENT_UPLOAD_AVATAR");
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    // A missing compressed file is reported with the too-large
                                    // avatar message, and no upload is started.
                                    if (!result.file.exists()) {
                                        ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "error_regist_user_head_too_large_reupload_avatar"));
                                        return;
                                    }
                                    AccountManager.getInstance().uploadAvatar(result.getAbsolutePath(), new UploadCallback() {
                                        @Override
                                        public void onStart(String path) {
                                            // Marks the avatar guide as done and shows a loading
                                            // dialog on the page's activity. onFinish is empty, so
                                            // the dialog is closed by onAvatarUpdated or
                                            // onUploadFailed.
                                            AppDataHub.Statistics.onGuideDone(GuideKey.AVATAR);
                                            progressDialog = new LoadingDialog((Activity) view.getContext());
                                            progressDialog.show();
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    });
                                }
                            });
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    /**
     * Packs the values under the same keys the constructor reads and posts the personal-info page
     * event. The uid is stored as well, but this class's constructor does not read it.
     */
    public static void openEditPage(String uid, long nickModifyNextDate, boolean canEditName,
                                    boolean canEditSex, int vip) {
        Bundle param = new Bundle();
        param.putString("user_host_user_info_uid", uid);
        param.putLong("user_host_user_modify_nick_next_date", nickModifyNextDate);
        param.putBoolean("user_host_user_edit_name", canEditName);
        param.putBoolean("user_host_user_edit_sex", canEditSex);
        param.putInt("user_host_user_vip", vip);

        EventBus.getInstance().post(new BusEvent(EventIds.PAGE_PERSONAL_INFO, param));
    }
}
