/*
 * Builds the push-notification settings page by inflating a layout, binding row containers and
 * their checkboxes, setting starting check states, and making each row toggle its own control when
 * tapped. createView() runs these steps in a fixed order because the defaults and listeners
 * dereference the fields that initViews() fills. Check states live only in the widgets.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadetec.commonui.widget.switchbtn.SwitchButton;
import com.quadetec.wl.R;

public class PushSettingView implements PageLifecycle.Callback {

    /**
     * Root of the inflated layout; it is null until createView() runs.
     */
    private View view;
    /**
     * Tappable rows, three each for notify, comment and message, each paired with one of the
     * checkboxes below.
     */
    private RelativeLayout notifyStrangerLayout;
    private RelativeLayout notifyFollowedLayout;
    private RelativeLayout notifyFollowerLayout;
    private RelativeLayout commentStrangerLayout;
    private RelativeLayout commentFollowedLayout;
    private RelativeLayout commentFollowerLayout;
    private RelativeLayout messageFollowedLayout;
    private RelativeLayout messageFollowingLayout;
    private RelativeLayout messageStrangersLayout;

    /**
     * Checkboxes toggled by their rows; the field names follow the layout ids, for example
     * messageFollowedCheck is cb_push_message_followed.
     */
    private CheckBox notifyStrangerCheck;
    private CheckBox notifyFollowedCheck;
    private CheckBox notifyFollowerCheck;
    private CheckBox commentStrangerCheck;
    private CheckBox commentFollowedCheck;
    private CheckBox commentFollowerCheck;
    private CheckBox messageFollowedCheck;
    private CheckBox messageFollowingCheck;
    private CheckBox messageStrangersCheck;

    /**
     * The like row and its switch; no starting state is set here, so the switch keeps whatever the
     * layout gives it.
     */
    private LinearLayout likeLayout;
    private SwitchButton likeSwitch;

    /**
     * Each call inflates a fresh tree and rebinds every field to it, leaving earlier views
     * unreferenced here.
     */
    @Override
    public View createView(Context context, Bundle bundle) {
        // With a null parent, the inflated root's layout_* attributes are not applied, and the
        // view is returned unattached.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_setting_message,null);
        // Order matters: initDefaults() and initListeners() would throw NullPointerException if
        // run before initViews() sets the fields.
        initViews();
        initDefaults();
        initListeners();
        return view;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void release() {

    }

    @Override
    public void attach() {

    }

    /**
     * Each cast expects the layout to declare that id with the matching widget class. A missing id
     * gives null here and a later NullPointerException, and a different class gives a
     * ClassCastException.
     */
    private void initViews() {
        notifyStrangerLayout = (RelativeLayout) view.findViewById(R.id.rl_push_notify_stranger);
        notifyFollowedLayout = (RelativeLayout) view.findViewById(R.id.rl_push_notify_followed);
        notifyFollowerLayout = (RelativeLayout) view.findViewById(R.id.rl_push_notify_follower);
        messageFollowedLayout = (RelativeLayout) view.findViewById(R.id.rl_push_message_followed);
        messageFollowingLayout = (RelativeLayout) view.findViewById(R.id.rl_push_message_following);
        messageStrangersLayout = (RelativeLayout) view.findViewById(R.id.rl_push_message_strangers);
        commentFollowedLayout = (RelativeLayout) view.findViewById(R.id.rl_push_comments_followed);
        commentFollowerLayout = (RelativeLayout) view.findViewById(R.id.rl_push_comments_follower);
        commentStrangerLayout = (RelativeLayout) view.findViewById(R.id.rl_push_comments_stranger);

        notifyStrangerCheck = (CheckBox) view.findViewById(R.id.cb_push_notify_stranger);
        notifyFollowedCheck = (CheckBox) view.findViewById(R.id.cb_push_notify_followed);
        notifyFollowerCheck = (CheckBox) view.findViewById(R.id.cb_push_notify_follower);
        commentStrangerCheck = (CheckBox) view.findViewById(R.id.cb_push_comments_stranger);
        commentFollowedCheck = (CheckBox) view.findViewById(R.id.cb_push_comments_followed);
        commentFollowerCheck = (CheckBox) view.findViewById(R.id.cb_push_comments_follower);
        messageStrangersCheck = (CheckBox) view.findViewById(R.id.cb_push_message_strangers);
        messageFollowingCheck = (CheckBox) view.findViewById(R.id.cb_push_message_following);
        messageFollowedCheck = (CheckBox) view.findViewById(R.id.cb_push_message_followed);

        likeLayout = (LinearLayout) view.findViewById(R.id.ll_push_notify_like);
        likeSwitch = (SwitchButton) view.findViewById(R.id.switch_push_notify_like);
    }

    /**
     * Of the nine checkboxes, only commentFollowedCheck and messageFollowingCheck start checked.
     */
    private void initDefaults() {
        notifyStrangerCheck.setChecked(false);
        notifyFollowedCheck.setChecked(false);
        notifyFollowerCheck.setChecked(false);
        commentStrangerCheck.setChecked(false);
        commentFollowedCheck.setChecked(true);
        commentFollowerCheck.setChecked(false);
        messageStrangersCheck.setChecked(false);
        messageFollowingCheck.setChecked(true);
        messageFollowedCheck.setChecked(false);
    }

    /**
     * Every row click flips its control from checked to unchecked or back, so two taps restore the
     * original state.
     */
    private void initListeners() {
        // The like row drives a SwitchButton rather than a CheckBox, but uses the same
        // isChecked/setChecked toggle.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeSwitch.isChecked()) {
                    likeSwitch.setChecked(false);
                } else likeSwitch.setChecked(true);
            }
        });

        // The stranger, follower and followed notify rows are wired in that order. The order has
        // no effect, since each listener touches only its own checkbox.
        notifyStrangerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyStrangerCheck.isChecked()) {
                    notifyStrangerCheck.setChecked(false);
                } else notifyStrangerCheck.setChecked(true);
            }
        });

        notifyFollowerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyFollowerCheck.isChecked()) {
                    notifyFollowerCheck.setChecked(false);
                } else notifyFollowerCheck.setChecked(true);
            }
        });

        notifyFollowedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyFollowedCheck.isChecked()) {
                    notifyFollowedCheck.setChecked(false);
                } else notifyFollowedCheck.setChecked(true);
            }
        });

        // Comment rows follow the same pattern; commentFollowedCheck starts checked, so its first
        // tap unchecks it.
        commentStrangerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentStrangerCheck.isChecked()) {
                    commentStrangerCheck.setChecked(false);
                } else commentStrangerCheck.setChecked(true);
            }
        });

        commentFollowedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentFollowedCheck.isChecked()) {
                    commentFollowedCheck.setChecked(false);
                } else commentFollowedCheck.setChecked(true);
            }
        });

        commentFollowerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentFollowerCheck.isChecked()) {
                    commentFollowerCheck.setChecked(false);
                } else commentFollowerCheck.setChecked(true);
            }
        });

        // Message rows toggle their own checkboxes; messageFollowingCheck starts checked, so its
        // first tap clears it.
        messageStrangersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageStrangersCheck.isChecked()) {
                    messageStrangersCheck.setChecked(false);
                } else messageStrangersCheck.setChecked(true);
            }
        });

        messageFollowedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageFollowedCheck.isChecked()) {
                    messageFollowedCheck.setChecked(false);
                } else messageFollowedCheck.setChecked(true);
            }
        });

        messageFollowingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageFollowingCheck.isChecked()) {
                    messageFollowingCheck.setChecked(false);
                } else messageFollowingCheck.setChecked(true);
            }
        });
    }
}
