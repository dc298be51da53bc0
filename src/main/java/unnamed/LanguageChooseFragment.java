/*
 * Shows the language choice step as a two-column grid. The adapter reports two things. Selection
 * changes enable or disable Next. Loading events show a dialog that a runnable closes two seconds
 * later while redrawing the grid. Next stores the chosen language in LanguageManager, reports it,
 * posts result code 16 to the activity-scoped RegisteredViewModel and starts StartupNavigator with
 * the application context. RegisterSession is set to step 1 each time the view is created.
 */
package unnamed;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.business.startup.ui.viewmodel.RegisteredViewModel;
import com.quadetec.wl.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class LanguageChooseFragment extends Fragment {

    private LanguageAdapter languageAdapter;
    private TextView nextButton;
    private TextView titleView;
    private RecyclerView languageList;
    private RegisteredViewModel viewModel;
    private LoadingDialog loadingDialog;
    private View mView;

    /**
     * Holds the delayed dismiss so onDestroyView can cancel it before it runs.
     */
    private Handler handler = new Handler();

    /**
     * Runs after the delay set in onLoading. The inner hop through the RxAndroid main-thread
     * scheduler puts the dialog and adapter work on the UI thread.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    languageAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_regist_choose_language, container, false);
        viewModel = ViewModelProviders.of(getActivity()).get(RegisteredViewModel.class);
        initViews();
        setListeners();
        Analytics.Tracker2.reportLanguagePageShow();
        Analytics.TagTracker.reportLanguagePageShow();
        RegisterSession.getInstance().setCurrentStep(1);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Removing the pending runnable keeps it from touching the dialog and adapter after the
        // view is gone.
        handler.removeCallbacks(runnable);
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    public void initViews(){
        nextButton = mView.findViewById(R.id.btn_regist_choose_language_next);
        titleView = mView.findViewById(R.id.tv_regist_select_language_title);
        languageList = mView.findViewById(R.id.lv_regist_choose_language);

        titleView.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "regist_select_language"));
        nextButton.setBackgroundResource(R.drawable.common_appcolor_btn_bg);
        nextButton.setText(LocalizedStrings.getString(LocalizedStrings.Module.REGISTER, "login_lets_go"));
        // Next starts disabled until the adapter reports a selection change.
        setNextEnabled(false);

        languageAdapter = new LanguageAdapter();
        languageList.setAdapter(languageAdapter);
        // With two columns, the 12 entries from buildLanguages fill six rows.
        languageList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        languageAdapter.setLanguages(buildLanguages());
        languageAdapter.setListener(new LanguageAdapter.LanguageListener() {
            @Override
            public void onSelectionChanged(Boolean rules) {
                // The flag passed as rules decides whether Next looks and acts enabled.
                setNextEnabled(rules);
            }

            @Override
            public void onLoading() {
                // The dialog is created once and reused on later loading events. Each event queues
                // another delayed run, so two quick events give two runs of the runnable.
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(getActivity());
                }
                loadingDialog.show();
                handler.postDelayed(runnable, 2000);
            }
        });
    }

    public void setListeners(){

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 means nothing is selected. The button is also unclickable then, so this
                // guards any click that still arrives.
                if(languageAdapter.getSelectedPosition() == -1){
                    return;
                }
                // The selected item is looked up by position in the adapter's list. Its language
                // is set before the two analytics reports read the same item.
                LanguageManager.getInstance().setLanguage(((LanguageItem) languageAdapter.getLanguages().get(languageAdapter.getSelectedPosition())).getLanguage());
                Analytics.Tracker2.reportLanguageChosen(((LanguageItem) languageAdapter.getLanguages().get(languageAdapter.getSelectedPosition())).getLanguage());
                Analytics.TagTracker.reportLanguageChosen(((LanguageItem) languageAdapter.getLanguages().get(languageAdapter.getSelectedPosition())).getLanguage(),
                        PendingValueHolder.INSTANCE.getPendingValue());
                // The code goes to the view model scoped to the host activity, not to this
                // fragment.
                viewModel.postResultCode(16);
                new StartupNavigator().start(MyApplication.getAppContext());

            }
        });

    }

    public void setNextEnabled(boolean enabled) {
        // Clickability is toggled together with the colors, so a grey button also ignores taps.
        if (enabled) {
            nextButton.setTextColor(ContextCompat.getColor(nextButton.getContext(), R.color.white));
            nextButton.setBackgroundResource(R.drawable.common_appcolor_btn_bg);
            nextButton.setClickable(true);
        } else {
            nextButton.setTextColor(ContextCompat.getColor(nextButton.getContext(), com.quadetec.im.R.color.main_grey));
            nextButton.setBackgroundResource(R.drawable.common_gray_btn_bg);
            nextButton.setClickable(false);
        }
    }

    /**
     * This order is the grid order and the index space behind getSelectedPosition. A new list is
     * built each time the view is created. Only the "hi" and "en" entries pass true as the fourth
     * argument.
     */
    private ArrayList<LanguageItem> buildLanguages() {
        ArrayList<LanguageItem> languages = new ArrayList<>();
        languages.add(new LanguageItem(R.drawable.ic_language_hindi, "hi", false, true));
        languages.add(new LanguageItem(R.drawable.ic_language_bengali, "Bengali", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_marathi, "Marathi", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_gujarati, "Gujarati", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_telugu, "Telugu", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_tamil, "Tamil", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_kannada, "Kannada", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_malayalam, "Malayalam", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_punjabi, "Punjabi", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_bhojpuri, "Bhojpuri", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_odisha, "Odisha", false, false));
        languages.add(new LanguageItem(R.drawable.ic_language_english, "en", false, true));
        return languages;
    }

}
