/*
 * Builds the deactivation screen. onViewCreated sets the title, back button and confirm button,
 * and attaches a reason list whose adapter reports checks through DeactivateReasonListener. It
 * then starts both the reason request and the account info request. Each response fills its view
 * when it arrives and is dropped quietly on failure. deactivate sends the checked ids, and on
 * success clears the signed-in account and leaves the page.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.zenvero.pagestack.framework.config.PageConfig;

import java.util.List;

/**
 * Deactivating the account: what it means for the account (DeactivateInfo), the reasons to check,
 * and the button that deactivates it with the checked reasons. The button acts once a reason is
 * checked. A deactivated account is signed out; signing in again offers to restore it.
 */
@PageName("DeactivatePage")
public class DeactivatePage extends BaseMainPage implements DeactivateReasonListener {
    private TextView infoText, deactivateButton;
    private DeactivateReasonAdapter adapter;

    public DeactivatePage(PageHost host, PageConfig config, PageCallback callback) {
        super(host, config, callback);
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.deactivate_page, null);
    }

    @Override
    protected void onViewCreated(ViewGroup rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ((TextView) getView().findViewById(R.id.tv_common_title)).setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "deactivate_title"));
        getView().findViewById(R.id.iv_common_back).setOnClickListener(v -> host.onBackPressed());
        infoText = getView().findViewById(R.id.tv_deactivate_info);
        deactivateButton = getView().findViewById(R.id.btn_deactivate);
        deactivateButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.USER, "deactivate_confirm"));
        deactivateButton.setOnClickListener(v -> deactivate());
        // Runs once deactivateButton is set, so the button starts disabled before any reason can
        // be checked.
        onSelectionChanged(false);
        adapter = new DeactivateReasonAdapter();
        // The page is the adapter's listener, so checking a reason reaches onSelectionChanged.
        adapter.setListener(this);
        RecyclerView reasonList = getView().findViewById(R.id.rv_deactivate_reason);
        reasonList.setLayoutManager(new LinearLayoutManager(getContext()));
        reasonList.setAdapter(adapter);
        // Reasons and info are requested after the views exist, so their callbacks can write to
        // them.
        loadReasons();
        loadInfo();
    }

    private void loadReasons() {
        try {
            new DeactivateReasonRequest(getContext()).fetchDeactivateReasons(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    // The reasons come from the response's list array, each mapped to a
                    // DeactivateReason by field name.
                    List<DeactivateReason> reasons = result.getJSONArray("list").toJavaList(DeactivateReason.class);
                    adapter.setReasons(reasons);
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInfo() {
        try {
            new DeactivateInfoRequest(getContext()).fetchDeactivateInfo(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    DeactivateInfo info = result.toJavaObject(DeactivateInfo.class);
                    // Followings are joined with commas: for example, a and b give "a, b". A null
                    // list adds nothing.
                    String followings = info.getFollowings() == null ? "" : TextUtils.join(", ", info.getFollowings());
                    // The lines are the detention text, then the relationship text followed by the
                    // followings, then the activity text.
                    infoText.setText(info.getDetentionDesc() + "\n" + info.getRelationShipDesc() + " " + followings + "\n" + info.getActiveDesc());
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deactivate() {
        final UserSession session = AccountManager.getInstance().getAccount();
        try {
            // Sends the signed-in uid, the status 2 and the checked reason ids in one request.
            new UserStatusRequest(getContext()).updateStatus(session.getUid(), 2, adapter.getCheckedIds(), new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    // Clearing the account signs the user out before the page closes.
                    AccountManager.getInstance().updateAccount(null);
                    host.onBackPressed();
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    // The error code itself is the key of the localized message shown.
                    ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.ERROR_CODE, String.valueOf(errorCode)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position and url are ignored here. Only the checked state, through onSelectionChanged,
     * drives the page.
     */
    @Override
    public void onReasonSelected(int position, String url) {
    }

    @Override
    public void onSelectionChanged(boolean hasSelect) {
        // Enables confirm whenever the adapter reports a check, and disables it otherwise.
        deactivateButton.setEnabled(hasSelect);
    }
}
