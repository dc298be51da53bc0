/*
 * Builds its view from PushSettingView and ties one switch to PushSettingViewModel in both
 * directions. A user toggle is sent through setNotifyEnabled, and the LiveData value from the
 * server sets the switch. Once the view exists the page asks the view model for the current
 * settings, and it forwards attach, detach and destroy to PushSettingView.
 */
package unnamed;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.quadetec.commonui.widget.switchbtn.SwitchButton;
import com.quadetec.wl.R;
import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The message settings: PushSettingView's rows, whose push switch mirrors the account's push
 * notifications that PushSettingViewModel keeps on the server.
 */
@PageName("MessageSettingPage")
public class MessageSettingPage extends BaseMainPage implements CompoundButton.OnCheckedChangeListener {
    private final PushSettingView pushSettingView = new PushSettingView();
    private final PushSettingViewModel viewModel;
    private SwitchButton notifySwitch;

    public MessageSettingPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
        // The view model is obtained in the constructor, so it already exists when onViewCreated
        // starts observing it.
        viewModel = ViewModelProviders2.of(this).get(PushSettingViewModel.class);
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        return pushSettingView.createView(container.getContext(), savedInstanceState);
    }

    @Override
    protected void onViewCreated(ViewGroup rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        notifySwitch = getView().findViewById(R.id.switch_push_notify_like);
        notifySwitch.setOnCheckedChangeListener(this);
        // What the server holds moves the switch without sending it back.
        viewModel.getNotifyLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                // A null value, or a value the switch already shows, changes nothing; for example,
                // a server value of true while the switch is checked leaves the switch untouched.
                if (value != null && value != notifySwitch.isChecked()) {
                    // Removing the listener is what keeps setChecked from reaching
                    // onCheckedChanged; it is restored right afterwards so that user taps are
                    // heard again.
                    notifySwitch.setOnCheckedChangeListener(null);
                    notifySwitch.setChecked(value);
                    notifySwitch.setOnCheckedChangeListener(MessageSettingPage.this);
                }
            }
        });
        // The settings are requested after the observer is registered, so the answer finds the
        // observer in place.
        viewModel.checkSettings();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        viewModel.setNotifyEnabled(isChecked);
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        pushSettingView.attach();
    }

    @Override
    public void detach(ViewGroup container) {
        super.detach(container);
        pushSettingView.detach();
    }

    @Override
    public void destroy() {
        super.destroy();
        pushSettingView.destroy();
        pushSettingView.release();
    }
}
