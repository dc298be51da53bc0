/*
 * Runs a registration step that shows a vertical list of recommended users and, on "next", passes
 * the adapter's selected tags and follow count onward. onCreateView inflates the layout, fills the
 * title, subtitle and button with localized text, hides the soft keyboard and attaches a
 * RecommendAdapter. It then shows a loading dialog and starts a RecommendUsersLoader with this
 * fragment as its listener. The loader answers through onRecommendLoaded, which fills the list,
 * closes the dialog and, when referrer details arrive, replaces the default header with a referrer
 * card.
 */
package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.quadetec.zensarex.business.startup.ui.viewmodel.RegisteredViewModel;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

import java.util.List;

public class RecommendUsersFragment extends Fragment implements RecommendUsersLoader.RecommendUsersListener {
    private RegisteredViewModel registeredViewModel;
    private TextView nextButton;
    private RecyclerView recyclerView;
    private RecommendAdapter userAdapter;
    /**
     * Created in onCreateView and released in onDestroy; results come back through the listener
     * methods below.
     */
    private RecommendUsersLoader recommendLoader;
    /**
     * Shown before the loader starts; the load callback dismisses it for any source, and onDestroy
     * dismisses it again if the view goes away first.
     */
    private LoadingDialog loadingDialog;

    private View referrerLayout;
    private View defaultLayout;
    private TextView referrerNameText;
    private TextView referrerToastText;
    private VipAvatar referrerAvatar;

    private TextView titleText;
    private TextView subTitleText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regist_recommond_user, container, false);
        // Scoped to the host activity rather than this fragment, so the tags written here reach
        // the same RegisteredViewModel instance the activity's other registration screens use.
        registeredViewModel = ViewModelProviders.of(getActivity()).get(RegisteredViewModel.class);

        nextButton = (TextView) view.findViewById(R.id.tv_regist_recommond_next);

        referrerNameText = (TextView) view.findViewById(R.id.tv_referrer_name);
        referrerToastText = (TextView) view.findViewById(R.id.tv_referrer_toast);
        referrerAvatar = (VipAvatar) view.findViewById(R.id.iv_referrer_icon);
        defaultLayout = view.findViewById(R.id.cl_type_default);
        referrerLayout = view.findViewById(R.id.cl_type_referrer);

        titleText = (TextView) view.findViewById(R.id.tv_regist_interests_title);
        subTitleText = (TextView) view.findViewById(R.id.tv_regist_interests_sub_title);

        titleText.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_suggest_persons_title"));
        subTitleText.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_suggest_persons_title_sub"));
        nextButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_jion_zensaRex"));

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter may return null when nothing is chosen, so the tag count below falls
                // back to 0.
                final List<String> tags = userAdapter.getSelectedTags();
                registeredViewModel.updateTags(tags);
                // Runs right after the tags reach the view model, so the task manager starts once
                // the selection has been handed over.
                TaskManager.getInstance().start();

                RegisterSession.getInstance().setTagCount(tags == null ? 0 : tags.size());
                RegisterSession.getInstance().setFollowCount(userAdapter.getSelectedCount());
                // Reads the counts back from the session just written, so the report matches what
                // was stored.
                Analytics.Register.reportRecommendNext(RegisterSession.getInstance().getTagCount(), RegisterSession.getInstance().getFollowCount(), RegisterSession.getInstance().getStartType());
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_regist_recommond_user);
        // Closes any keyboard left open by the previous step; getSystemService can return null,
        // hence the guard.
        InputMethodManager inputManager =
                (InputMethodManager) getActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        userAdapter = new RecommendAdapter();
        recyclerView.setAdapter(userAdapter);

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        recommendLoader = new RecommendUsersLoader();
        recommendLoader.setListener(this);
        // The listener must be set before refresh so the callback for this load is not lost.
        recommendLoader.refresh();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.getPageTracker().setScreenName("register_like_person");
        AnalyticsHelper.getPageTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Drops the loader so it is not held past this fragment's lifetime.
        recommendLoader = null;
    }

    @Override
    public void onRecommendLoaded(List<RecommendUser> users, int source, ReferrerInfo info) {
        // Only source 0 fills the list, reports the show event and may show the referrer; any
        // other source only closes the loading dialog.
        if (source == 0) {
            userAdapter.updateItems(users);
            // The follow count comes from the session, which the next-button handler sets, so
            // before any click it holds whatever the session already had.
            Analytics.Register.reportRecommendShow(RegisterSession.getInstance().getFollowCount(), RegisterSession.getInstance().getStartType());

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (info != null) {
                showReferrer(info);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onRecommendFailed(List<RecommendUser> users, boolean fromCache, int source) {

    }

    /**
     * Swaps the default header for the referrer card and fills it with the referrer's name,
     * message and avatar, passing the vip flag to the avatar loader.
     */
    private void showReferrer(ReferrerInfo info) {
        defaultLayout.setVisibility(View.GONE);
        referrerLayout.setVisibility(View.VISIBLE);
        referrerNameText.setText(info.name);
        referrerToastText.setText(info.message);
        AvatarLoader.load(referrerAvatar, info.avatar, info.vip);

    }
}
