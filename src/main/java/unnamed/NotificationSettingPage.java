/*
 * Shows eight notification switches and a quiet-hours row, and keeps three copies of each setting
 * in step: the switch, the flag stored through NetworkUtils, and an entry in settingParams that is
 * handed to the view model. bindSwitches loads the stored flags into the switches, builds the
 * entries in a fixed index order and subscribes to the view model's LiveData; onViewCreated then
 * calls checkStatus. A user toggle stores its flag, rewrites its entry and sends the params at
 * once. The back button rebuilds everything from storage and sends one final time, while
 * setting-change callbacks from AppConfig refresh the quiet-time labels and params.
 */
package unnamed;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvero.pagestack.framework.config.PageConfig;
import com.quadetec.commonui.widget.switchbtn.SwitchButton;
import com.quadetec.wl.R;

import java.util.TimeZone;

import unnamed.AppConfig.AppStateListener;
import unnamed.AppConfig.NetworkUtils;

@PageName("NotificationPage")
public class NotificationSettingPage extends BaseMainPage implements AppStateListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * mView is the inflated root, and its context is used for most NetworkUtils reads and writes,
     * so those calls need onCreateView to have run first.
     */
    private View mView, backButton;
    private TextView mTitleView, repostText, commentText, likeText, imMessageText, followText, strangerText, newPostText, scheduledText, muteStartLabel, muteStartValue, muteEndLabel, muteEndValue,
                     reminderTipsText, imMessageTipsText, newPostTipsText, scheduledTipsText;
    private SwitchButton repostSwitch, commentSwitch, likeSwitch, imMessageSwitch, newPostSwitch, scheduledSwitch, followSwitch, strangerImSwitch;
    /**
     * Created once in the constructor and reused by every later handler and observer.
     */
    private MessageSettingViewModel settingViewModel;
    /**
     * Request object shared by the handlers: bindSwitches fills its eight entries,
     * syncSwitchValues and onCheckedChanged rewrite their values, and onClick and onSettingChanged
     * rewrite its quiet-time string.
     */
    private NotificationSettingParams settingParams;
    private LinearLayout quietTimeLayout;
    /**
     * Last known quiet-hour bounds, taken from the summary LiveData or reread from storage just
     * before the params are rebuilt.
     */
    private String quietStartTime, quietEndTime;
    private ScrollView pushScrollView;


    public NotificationSettingPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
        // Registered before any view exists and removed again in onDestroyView.
        AppConfig.getInstance().addAppStateListener(this);
        settingViewModel = ViewModelProviders2.of(this).get(MessageSettingViewModel.class);
        settingParams = new NotificationSettingParams();
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout attributes on the XML root are not resolved
        // against the container.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.notification_setting_page, null);
        return mView;

    }

    @Override
    protected void onViewCreated(ViewGroup rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Every view is looked up through getView(), and each id must exist in
        // notification_setting_page, or the setText and listener calls below throw a
        // NullPointerException.
        backButton = getView().findViewById(R.id.iv_common_back);
        mTitleView = getView().findViewById(R.id.tv_common_title);
        repostText = getView().findViewById(R.id.tv_notification_repost);
        commentText = getView().findViewById(R.id.tv_notification_comment);
        likeText = getView().findViewById(R.id.tv_notification_like);
        imMessageText = getView().findViewById(R.id.tv_notification_im_message);
        followText = getView().findViewById(R.id.tv_notification_follow);
        strangerText = getView().findViewById(R.id.tv_notification_stranger_im_message);
        newPostText = getView().findViewById(R.id.tv_notification_new_post);
        scheduledText = getView().findViewById(R.id.tv_notification_scheduled);
        muteStartLabel = getView().findViewById(R.id.tv_mute_start);
        muteStartValue = getView().findViewById(R.id.tv_mute_start_text);
        muteEndLabel = getView().findViewById(R.id.tv_mute_end);
        muteEndValue = getView().findViewById(R.id.tv_mute_end_text);
        reminderTipsText = getView().findViewById(R.id.tv_notification_reminder_tips);
        imMessageTipsText = getView().findViewById(R.id.tv_notification_im_message_tips);
        newPostTipsText = getView().findViewById(R.id.tv_notification_new_post_tips);
        scheduledTipsText = getView().findViewById(R.id.tv_notification_scheduled_tips);
        repostSwitch = getView().findViewById(R.id.switch_notification_repost);
        commentSwitch = getView().findViewById(R.id.switch_notification_comment);
        likeSwitch = getView().findViewById(R.id.switch_notification_like);
        imMessageSwitch = getView().findViewById(R.id.switch_notification_im_message);
        strangerImSwitch = getView().findViewById(R.id.switch_notification_stranger_im_message);
        followSwitch = getView().findViewById(R.id.switch_notification_follow);
        newPostSwitch = getView().findViewById(R.id.switch_notification_new_post);
        scheduledSwitch =  getView().findViewById(R.id.switch_notification_scheduled);
        // The quiet-time row is looked up by the id ll_quite_time, as the id is spelled in the
        // layout.
        quietTimeLayout = getView().findViewById(R.id.ll_quite_time);
        pushScrollView = getView().findViewById(R.id.push_scroll);

        // Only the back button and the quiet-time row use onClick; the switches report through
        // onCheckedChanged, which bindSwitches attaches.
        backButton.setOnClickListener(this);
        quietTimeLayout.setOnClickListener(this);
        // checkStatus comes last, after bindSwitches has attached the LiveData observers that
        // apply the view model's values to the switches.
        bindTexts();
        bindSwitches();
        settingViewModel.checkStatus();
    }

    /**
     * Every label comes from the COMMON module of LocalizedStrings, looked up by key.
     */
    private void bindTexts() {
        mTitleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "notification_setting"));
        repostText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"mute_at"));
        commentText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON,"mute_comment"));
        likeText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_like"));
        imMessageText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_im_message"));
        newPostText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_new_post"));
        scheduledText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mut_scheduled"));
        muteStartLabel.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_start"));
        muteEndLabel.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_end"));
        reminderTipsText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "notification_reminder"));
        imMessageTipsText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_im_message_tips"));
        newPostTipsText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_new_post_tips"));
        scheduledTipsText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_scheduled_tips"));
        followText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_follow"));
        strangerText.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "mute_stranger"));
    }

    private void bindSwitches() {
        // Clearing first keeps the list at exactly eight entries if this method runs again.
        settingParams.getItems().clear();
        // Each switch is set from its stored flag before its listener is attached, so this first
        // setChecked is not reported to onCheckedChanged and sends nothing to the view model.
        boolean isRepostChecked = NetworkUtils.isRepostEnabled(mView.getContext());
        repostSwitch.setChecked(isRepostChecked);
        repostSwitch.setOnCheckedChangeListener(this);

        boolean isCommentChecked = NetworkUtils.isCommentEnabled(mView.getContext());
        commentSwitch.setChecked(isCommentChecked);
        commentSwitch.setOnCheckedChangeListener(this);
        boolean isLikeChecked = NetworkUtils.isLikeEnabled(mView.getContext());
        likeSwitch.setChecked(isLikeChecked);
        likeSwitch.setOnCheckedChangeListener(this);

        boolean isImMessageChecked = NetworkUtils.isImMessageEnabled(mView.getContext());
        imMessageSwitch.setChecked(isImMessageChecked);
        imMessageSwitch.setOnCheckedChangeListener(this);

        boolean isStrangerImMessageChecked = NetworkUtils.isStrangerImEnabled(mView.getContext());
        strangerImSwitch.setChecked(isStrangerImMessageChecked);
        strangerImSwitch.setOnCheckedChangeListener(this);

        boolean isFollowChecked = NetworkUtils.isFollowEnabled(mView.getContext());
        followSwitch.setChecked(isFollowChecked);
        followSwitch.setOnCheckedChangeListener(this);

        boolean isNewPostChecked = NetworkUtils.isNewPostEnabled(mView.getContext());
        newPostSwitch.setChecked(isNewPostChecked);
        newPostSwitch.setOnCheckedChangeListener(this);

        boolean isScheduledChecked = NetworkUtils.isScheduledEnabled(mView.getContext());
        scheduledSwitch.setChecked(isScheduledChecked);
        scheduledSwitch.setOnCheckedChangeListener(this);

        // Shows or hides the quiet-time row to match the stored scheduled flag.
        updateQuietTime(isScheduledChecked);

        // Entry values encode on as "1" and off as "2", and each one is taken from the same flag
        // that set its switch. Types are assigned and entries added only after the observers are
        // registered.
        final NotificationSettingItem repostItem = new NotificationSettingItem();
        repostItem.setValue(isRepostChecked ? "1" : "2");
        final NotificationSettingItem commentItem = new NotificationSettingItem();
        commentItem.setValue(isCommentChecked ? "1" : "2") ;
        final NotificationSettingItem likeItem = new NotificationSettingItem();
        likeItem.setValue(isLikeChecked ? "1" : "2");
        final NotificationSettingItem imMessageItem = new NotificationSettingItem();
        imMessageItem.setValue(isImMessageChecked ? "1" : "2");
        final NotificationSettingItem strangerImItem = new NotificationSettingItem();
        strangerImItem.setValue(isStrangerImMessageChecked ? "1" : "2");
        final NotificationSettingItem newPostItem = new NotificationSettingItem();
        newPostItem.setValue(isNewPostChecked ? "1" : "2");
        final NotificationSettingItem scheduledItem = new NotificationSettingItem();
        scheduledItem.setValue(isScheduledChecked ? "1" : "2");
        final NotificationSettingItem followItem = new NotificationSettingItem();
        followItem.setValue(isFollowChecked ? "1" : "2");
        // Values delivered by the view model update the switches and the stored settings when they differ
        settingViewModel.getLikeLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // The raw Observer delivers an Object, so the value is cast to Boolean; a value of
                // any other type would throw a ClassCastException.
                handleChange((Boolean) o);
            }

            public void handleChange(@Nullable Boolean value) {
                if (value == null) return;
                // value is a Boolean and isChecked() returns a boolean, so != unboxes and compares
                // truth values; the switch and stored flag change only when they really differ.
                if (value != repostSwitch.isChecked()) {
                    repostSwitch.setChecked(value);
                    // getView() supplies the context here, so the view must still exist when the
                    // LiveData delivers; observe(this, ...) ties delivery to this page's
                    // lifecycle.
                    NetworkUtils.setRepostEnabled(value, getView().getContext());
                }
            }
        });
        settingViewModel.getCommentLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleChange((Boolean) o);
            }

            public void handleChange(@Nullable Boolean value) {
                if (value == null) return;
                if (value != commentSwitch.isChecked()) {
                    commentSwitch.setChecked(value);
                    NetworkUtils.setCommentEnabled(value, getView().getContext());
                }
            }
        });
        // Each observer pairs one LiveData with one switch and its stored flag, as written: like
        // with repost, comment with comment, follow with like, repost with IM message, private
        // message with stranger IM, mention with follow, group message with new post, and system
        // message with scheduled.
        settingViewModel.getFollowLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleChange((Boolean) o);
            }

            public void handleChange(@Nullable Boolean value) {
                if (value == null) return;
                if (value != likeSwitch.isChecked()) {
                    likeSwitch.setChecked(value);
                    NetworkUtils.setLikeEnabled(value, getView().getContext());
                }
            }
        });
        settingViewModel.getRepostLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleChange((Boolean) o);
            }

            public void handleChange(@Nullable Boolean value) {
                if (value == null) return;
                if (value != imMessageSwitch.isChecked()) {
                    imMessageSwitch.setChecked(value);
                    NetworkUtils.setImMessageEnabled(value, getView().getContext());
                }
            }
        });
        settingViewModel.getPrivateMessageLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleChange((Boolean) o);
            }

            public void handleChange(@Nullable Boolean value) {
                if (value == null) return;
                if (value != strangerImSwitch.isChecked()) {
                    strangerImSwitch.setChecked(value);
                    NetworkUtils.setStrangerImEnabled(value, getView().getContext());
                }
            }
        });
        settingViewModel.getMentionLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleChange((Boolean) o);
            }

            public void handleChange(@Nullable Boolean value) {
                if (value == null) return;
                if (value != followSwitch.isChecked()) {
                    followSwitch.setChecked(value);
                    NetworkUtils.setFollowEnabled(value, getView().getContext());
                }
            }
        });

        settingViewModel.getGroupMessageLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleChange((Boolean) o);
            }

            public void handleChange(@Nullable Boolean value) {
                if (value == null) return;
                if (value != newPostSwitch.isChecked()) {
                    newPostSwitch.setChecked(value);
                    NetworkUtils.setNewPostEnabled(value, getView().getContext());
                }
            }
        });
        settingViewModel.getSystemMessageLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleChange((Boolean) o);
            }

            public void handleChange(@Nullable Boolean value) {
                if (value == null) return;
                if (value != scheduledSwitch.isChecked()) {
                    scheduledSwitch.setChecked(value);
                    NetworkUtils.setScheduledEnabled(value, getView().getContext());
                }
            }
        });
        settingViewModel.getSummaryLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // The summary LiveData delivers an Object that is cast to String.
                handleTimeRange((String) o);
            }

            public void handleTimeRange(@Nullable String value) {
                if (TextUtils.isEmpty(value)) return;
                // Null or empty values have already returned. The value must have the form
                // "start-end": for example "22:00-07:00" splits into "22:00" and "07:00", and both
                // are stored and shown. A value with no dash, such as "22:00", or with more than
                // one dash is ignored.
                String[] time = value.split("-");
                if (time.length == 2) {
                    quietStartTime = time[0];
                    quietEndTime = time[1];
                    NetworkUtils.setQuietStartTime(quietStartTime, getView().getContext());
                    NetworkUtils.setQuietEndTime(quietEndTime, getView().getContext());
                    muteStartValue.setText(quietStartTime);
                    muteEndValue.setText(quietEndTime);
                }
            }
        });
        // Types 1 to 8 and the order of the adds fix each setting's index: repost 0, comment 1,
        // like 2, IM message 3, stranger IM 4, new post 5, scheduled 6, follow 7. syncSwitchValues
        // and onCheckedChanged read and write entries by these indices, so this order must not
        // change.
        repostItem.setType(1);
        settingParams.getItems().add(repostItem);
        commentItem.setType(2);
        settingParams.getItems().add(commentItem);
        likeItem.setType(3);
        settingParams.getItems().add(likeItem);
        imMessageItem.setType(4);
        settingParams.getItems().add(imMessageItem);
        strangerImItem.setType(5);
        settingParams.getItems().add(strangerImItem);
        newPostItem.setType(6);
        settingParams.getItems().add(newPostItem);
        scheduledItem.setType(7);
        settingParams.getItems().add(scheduledItem);
        followItem.setType(8);
        settingParams.getItems().add(followItem);
        // Joined as start + "-" + end, the same shape that the summary observer splits, for
        // example "22:00-07:00".
        String quietTime = NetworkUtils.getQuietStartTime(mView.getContext()) + "-" + NetworkUtils.getQuietEndTime(mView.getContext());
        settingParams.setQuietTime(quietTime);
        settingParams.setTimeZone(getTimeZoneName());
    }
    /**
     * Passing false for daylight asks for the standard-time short name of the device's default
     * zone, so the name stays the same even while daylight saving time is in force.
     */
    public String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    private void updateQuietTime(boolean scheduledEnabled) {
        if (scheduledEnabled) {
            showQuietTime();
        } else {
            hideQuietTime();
        }
    }

    /**
     * Rereads both bounds from storage each time the row is shown, so the labels match the stored
     * times whenever the row reappears.
     */
    private void showQuietTime() {
        String start = NetworkUtils.getQuietStartTime(mView.getContext());
        String end = NetworkUtils.getQuietEndTime(mView.getContext());
        muteStartValue.setText(start);
        muteEndValue.setText(end);
        quietTimeLayout.setVisibility(View.VISIBLE);
        // The scroll is posted to the current thread's looper so that it runs after the newly
        // visible row has been laid out. Scrolling at once would use the old content height and
        // could stop above the row.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pushScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

    }

    private void hideQuietTime() {
        quietTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Before leaving, every entry and the quiet-time string are rebuilt from storage and sent
        // once. The final request therefore includes flags and times stored by observers or
        // app-state callbacks since the last toggle.
        if (v == backButton) {
            syncSwitchValues();
            quietStartTime = NetworkUtils.getQuietStartTime(mView.getContext());
            quietEndTime = NetworkUtils.getQuietEndTime(mView.getContext());
            String quietTime = quietStartTime + "-" + quietEndTime;
            settingParams.setQuietTime(quietTime);
            settingViewModel.registerCallback(settingParams);
            host.onBackPressed();

        } else if (v == quietTimeLayout) {
            // Posts the quiet-time page event with no payload; this page does not wait for a
            // result.
            EventBus.getInstance().post(new BusEvent(EventIds.QUIET_TIME_PAGE, null));
        }
    }

    /**
     * Overwrites all eight entries from the stored flags by their fixed indices. It needs the list
     * filled by bindSwitches, because get(0) on an empty list throws an IndexOutOfBoundsException.
     */
    private void syncSwitchValues() {
        ((NotificationSettingItem)settingParams.getItems().get(0)).setValue(NetworkUtils.isRepostEnabled(getView().getContext()) ? "1" : "2");
        ((NotificationSettingItem)settingParams.getItems().get(1)).setValue(NetworkUtils.isCommentEnabled(getView().getContext()) ? "1" : "2");
        ((NotificationSettingItem)settingParams.getItems().get(2)).setValue(NetworkUtils.isLikeEnabled(getView().getContext()) ? "1" : "2");
        ((NotificationSettingItem)settingParams.getItems().get(3)).setValue(NetworkUtils.isImMessageEnabled(getView().getContext()) ? "1" : "2");
        ((NotificationSettingItem)settingParams.getItems().get(4)).setValue(NetworkUtils.isStrangerImEnabled(getView().getContext()) ? "1" : "2");
        ((NotificationSettingItem)settingParams.getItems().get(5)).setValue(NetworkUtils.isNewPostEnabled(getView().getContext()) ? "1" : "2");
        ((NotificationSettingItem)settingParams.getItems().get(6)).setValue(NetworkUtils.isScheduledEnabled(getView().getContext()) ? "1" : "2");
        ((NotificationSettingItem)settingParams.getItems().get(7)).setValue(NetworkUtils.isFollowEnabled(getView().getContext()) ? "1" : "2");

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // At this point storage still holds the old value of the toggled switch, so the sync
        // reloads every entry and the matching case then overwrites the toggled entry and stores
        // isChecked. For example, when comment is turned off, the sync sets index 1 to "1" from
        // storage, and the case sets it to "2" and stores false.
        syncSwitchValues();
        // A switch id without a case gets only the sync, and the params are still sent below.
        switch (buttonView.getId()) {
            case R.id.switch_notification_repost:
                ((NotificationSettingItem)settingParams.getItems().get(0)).setValue(isChecked ? "1" : "2");
                NetworkUtils.setRepostEnabled(isChecked, mView.getContext());
                break;

            case R.id.switch_notification_comment:
                ((NotificationSettingItem)settingParams.getItems().get(1)).setValue(isChecked ? "1" : "2");
                NetworkUtils.setCommentEnabled(isChecked, mView.getContext());

                break;
            case R.id.switch_notification_like:
                ((NotificationSettingItem)settingParams.getItems().get(2)).setValue(isChecked ? "1" : "2");
                NetworkUtils.setLikeEnabled(isChecked, mView.getContext());

                break;

            case R.id.switch_notification_im_message:
                ((NotificationSettingItem)settingParams.getItems().get(3)).setValue(isChecked ? "1" : "2");
                NetworkUtils.setImMessageEnabled(isChecked, mView.getContext());

                break;


            case R.id.switch_notification_stranger_im_message:
                ((NotificationSettingItem)settingParams.getItems().get(4)).setValue(isChecked ? "1" : "2");
                NetworkUtils.setStrangerImEnabled(isChecked, mView.getContext());

                break;

            case R.id.switch_notification_new_post:
                ((NotificationSettingItem)settingParams.getItems().get(5)).setValue(isChecked ? "1" : "2");
                NetworkUtils.setNewPostEnabled(isChecked, mView.getContext());

                break;

            case R.id.switch_notification_scheduled:
                // The scheduled switch also shows or hides the quiet-time row before its flag is
                // stored.
                updateQuietTime(isChecked);
                ((NotificationSettingItem)settingParams.getItems().get(6)).setValue(isChecked ? "1" : "2");
                NetworkUtils.setScheduledEnabled(isChecked, mView.getContext());

                break;

            case R.id.switch_notification_follow:
                ((NotificationSettingItem)settingParams.getItems().get(7)).setValue(isChecked ? "1" : "2");
                NetworkUtils.setFollowEnabled(isChecked, mView.getContext());

                break;
        }
        // Every toggle sends the whole params object, not only the entry that changed.
        settingViewModel.registerCallback(settingParams);
    }

    @Override
    public void onSettingChanged(String mainKey, String siteKey) {
        // Only the two notification time keys under "setting" refresh a label, each from storage
        // rather than from the callback arguments.
        if (TextUtils.equals(mainKey,"setting") && TextUtils.equals(siteKey, "notificationStartTime")) {
            String startTime = AppConfig.NetworkUtils.getQuietStartTime(mView.getContext());
            muteStartValue.setText(startTime);
        }
        if (TextUtils.equals(mainKey,"setting") && TextUtils.equals(siteKey, "notificationEndTime")) {
            String endTime = AppConfig.NetworkUtils.getQuietEndTime(mView.getContext());
            muteEndValue.setText(endTime);
        }
        // This runs for any key: the entries and the quiet-time string are rebuilt from storage
        // but not sent, so they go out with the next toggle or back press.
        syncSwitchValues();
        quietStartTime = NetworkUtils.getQuietStartTime(mView.getContext());
        quietEndTime = NetworkUtils.getQuietEndTime(mView.getContext());
        String quietTime = quietStartTime + "-" + quietEndTime;
        settingParams.setQuietTime(quietTime);
    }

    @Override
    public void onDestroyView(ViewGroup rootView) {
        super.onDestroyView(rootView);
        // Matches the addAppStateListener call in the constructor.
        AppConfig.getInstance().removeAppStateListener(this);
    }
}
