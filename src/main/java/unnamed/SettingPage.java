/*
 * Builds the settings page from setting_page. onViewCreated localises the title and the four rows
 * and registers the page as their click listener. onClick sends each row id either to a pushed
 * page or to a bus event. onPageShow shows or hides the upgrade row every time the page comes into
 * view, based on the stored upgrade_available flag together with a non-null version from
 * UpgradeManager.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.wl.R;
import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * The Mine tab's settings: a row for each settings page (notifications, messages, blocked users,
 * deactivation) and, while the server offers an upgrade, the upgrade that UpgradeManager keeps.
 */
@PageName("SettingPage")
public class SettingPage extends BaseMainPage implements View.OnClickListener {

    public SettingPage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's own layout params, so the page container
        // decides the root's size.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.setting_page, null);
    }

    @Override
    protected void onViewCreated(ViewGroup rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ((TextView) getView().findViewById(R.id.tv_common_title)).setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_setting_text"));
        getView().findViewById(R.id.iv_common_back).setOnClickListener(this);
        bindRow(R.id.tv_setting_notification, LocalizedStrings.Module.COMMON, "notification_setting");
        bindRow(R.id.tv_setting_message, LocalizedStrings.Module.USER, "message_setting");
        bindRow(R.id.tv_setting_block_list, LocalizedStrings.Module.USER, "block_list_title");
        bindRow(R.id.tv_setting_deactivate, LocalizedStrings.Module.USER, "deactivate_title");
    }

    /**
     * Sets a row's text from the given module and key and sends its clicks to onClick, which must
     * have a case for that id or the click does nothing.
     */
    private void bindRow(int id, String module, String key) {
        TextView row = getView().findViewById(id);
        row.setText(LocalizedStrings.getString(module, key));
        row.setOnClickListener(this);
    }

    /** The upgrade row shows the offered version and what it brings while one is available. */
    @Override
    public void onPageShow(ViewGroup container) {
        // Checked on every show rather than once at creation, so the row follows the flag and
        // UpgradeManager as they change while the page stays in the stack.
        TextView upgrade = getView().findViewById(R.id.tv_setting_upgrade);
        UpgradeManager manager = UpgradeManager.getInstance();
        // Both conditions must hold. If the flag is set but no version is known yet, the row is
        // hidden rather than showing "null".
        if (AppConfig.Prefs.getBoolean("upgrade_available", getContext()) && manager.getVersion() != null) {
            upgrade.setText(manager.getVersion() + "\n" + manager.getUpdateContentText());
            upgrade.setVisibility(View.VISIBLE);
        } else {
            upgrade.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                host.onBackPressed();
                break;
            case R.id.tv_setting_notification:
                open(NotificationSettingPage.class);
                break;
            case R.id.tv_setting_message:
                open(MessageSettingPage.class);
                break;
            case R.id.tv_setting_block_list:
                // The block list is not pushed from here. It is requested over the bus with no
                // data, for whatever handles PAGE_BLOCK_LIST.
                EventBus.getDefault().post(new BusEvent(EventIds.PAGE_BLOCK_LIST, null));
                break;
            case R.id.tv_setting_deactivate:
                open(DeactivatePage.class);
                break;
        }
    }

    /**
     * Pushes the page with a config built from its class alone, with no arguments.
     */
    private void open(Class<? extends Page> page) {
        host.push(new PageConfig.PageConfigBuilder(page).build());
    }
}
