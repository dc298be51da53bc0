/*
 * Drives the registration step where the user picks interest tags. When the view is created it
 * binds the views, shows a loading dialog and asks a FeedLoader for tags. The tags come back
 * through onLoaded and fill an InterestTagAdapter, and a non-null referrer swaps the default
 * header for a referrer card. Each tag tap restyles the Next button. Next sends the chosen
 * interests to the RegisteredViewModel shared with the host activity. The offered and chosen
 * counts are kept in the RegisterSession singleton and reported together when Next succeeds.
 */
package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.quadetec.zensarex.business.startup.ui.viewmodel.RegisteredViewModel;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.quadetec.wl.R;

import java.util.ArrayList;
import java.util.List;

public class InterestsFragment extends Fragment implements FeedLoader.LoadCallback {

    private TextView nextButton;
    private TextView titleView;
    private RecyclerView interestList;
    private TextView subtitleView;
    private InterestTagAdapter interestAdapter;
    private FeedLoader presenter;
    private LoadingDialog loadingDialog;
    private RegisteredViewModel viewModel;
    private View mView;

    private View defaultLayout;
    private View referrerLayout;
    private TextView referrerName;
    private TextView referrerToast;
    private VipAvatar referrerIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_regist_interests, container, false);
        // Scoped to the activity rather than the fragment, so every step hosted by that activity
        // gets the same RegisteredViewModel instance.
        viewModel = ViewModelProviders.of(getActivity()).get(RegisteredViewModel.class);
        initViews();
        // setupTexts also creates the adapter and shows the loading dialog, so it must run after
        // initViews and before the loader can deliver to onLoaded.
        setupTexts();
        setListeners();

        presenter = new FeedLoader();
        // The callback is set before refresh so that a result from this load reaches onLoaded.
        presenter.setCallback(this);
        presenter.refresh();
        TaskManager.getInstance().execute();

        RegisterStats.track();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is sent on every resume, so coming back to this step counts again.
        AnalyticsHelper.getPageTracker().setScreenName("register_like_tag");
        AnalyticsHelper.getPageTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing, for example when the fragment goes away before the
        // load returns, and drops the loader reference.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        presenter = null;
    }

    private void initViews() {
        interestList = mView.findViewById(R.id.recycler_regist_interest);
        nextButton = mView.findViewById(R.id.tv_regist_interests_next);
        titleView = mView.findViewById(R.id.tv_regist_interests_title);
        subtitleView = mView.findViewById(R.id.tv_regist_interests_sub_title);

        referrerName = mView.findViewById(R.id.tv_referrer_name);
        referrerToast = mView.findViewById(R.id.tv_referrer_toast);
        referrerIcon = mView.findViewById(R.id.iv_referrer_icon);

        defaultLayout = mView.findViewById(R.id.cl_type_default);
        referrerLayout = mView.findViewById(R.id.cl_type_referrer);
    }

    private void setupTexts() {
        titleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_suggest_interests_title", false));
        subtitleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_suggest_interests_sub_title", false));
        nextButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_next_btn"));

        interestList.setLayoutManager(new LinearLayoutManager(getContext()));
        interestAdapter = new InterestTagAdapter(mView.getContext());
        // Every tag tap re-reads the selection so the Next style follows the current count.
        interestAdapter.setListener(new InterestTagAdapter.OnTagClickListener() {
            @Override
            public void onTagClicked() {
                updateNextButton();
            }

        });
        interestList.setAdapter(interestAdapter);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    private void setListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<InterestSelection.SelectedInterest> interests = interestAdapter.getSelectedInterests();
                // A null or empty selection is recorded as zero, so the session always receives a
                // number.
                int size = 0;
                if (interests != null && interests.size() > 0) {
                    size = interests.size();
                }
                RegisterSession.getInstance().setSelectedInterestCount(size);
                // At least two interests are required. With fewer, the subtitle string is reused
                // as the toast and nothing is sent to the view model.
                if (size < 2) {
                    ToastUtils.show(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_suggest_interests_sub_title", false));
                    return;
                }
                // The event value is the selection count, for example 3 when three tags are
                // chosen.
                AnalyticsHelper.getEventTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("ev_ct")
                        .setAction("register_inter")
                        .setValue(size).build());
                viewModel.updateInterests(interests);
                TaskManager.getInstance().execute();

                // Reports the offered count set in onLoaded, the chosen count set just above, and
                // the session source.
                Analytics.Tracker2.reportInterestsNext(RegisterSession.getInstance().getInterestCount(), RegisterSession.getInstance().getSelectedInterestCount(),
                        RegisterSession.getInstance().getSource());
            }
        });
    }

    private void updateNextButton() {
        List<InterestSelection.SelectedInterest> interests = interestAdapter
                .getSelectedInterests();
        Context context = getContext();
        // getContext is null when the fragment is not attached. Colors can't be resolved then, so
        // the style is left unchanged.
        if (context == null) {
            return;
        }
        // Fewer than two selected gives the grey style, matching the minimum the Next click
        // enforces. Only the look changes here; clickability is untouched.
        if (interests != null && interests.size() < 2) {
            nextButton.setBackgroundResource(R.drawable.common_gray_btn_bg);
            nextButton.setTextColor(ContextCompat.getColor(context, com.quadetec.im.R.color.main_grey));
        } else {
            nextButton.setBackgroundResource(R.drawable.common_appcolor_btn_new_bg);
            nextButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }


    @Override
    public void onLoaded(ArrayList<InterestTag> tags, int type, ReferrerInfo referrer) {
        // Only type 0 fills the list. Any other type just closes the dialog, leaving the list
        // empty and the default header in place.
        if (type == 0) {

            interestAdapter.setTags(tags);
            updateNextButton();

            // Null tags count as zero offered interests.
            RegisterSession.getInstance().setInterestCount(tags == null ? 0 : tags.size());
            Analytics.Tracker2.reportInterestsLoaded(tags != null ? tags.size() : 0,
                    RegisterSession.getInstance().getSource());
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            // The referrer card can appear only on the type 0 path.
            if (referrer != null) {
                showReferrer(referrer);
            }
        } else {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
        }
    }

    private void showReferrer(ReferrerInfo referrer) {
        // The default and referrer layouts are shown one at a time, and nothing here switches back
        // once the referrer card is shown.
        defaultLayout.setVisibility(View.GONE);
        referrerLayout.setVisibility(View.VISIBLE);
        referrerName.setText(referrer.name);
        referrerToast.setText(referrer.message);
        AvatarLoader.load(referrerIcon, referrer.avatar, referrer.vip);
    }

}
