/*
 * The view shows reasons keyed by number and the post name, and turns submit, editing and loading
 * on or off. The presenter takes the chosen reason, the detail text and the submit. Factory hands
 * out ReportView as the View.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * The report page: a view with five single-choice reasons and a detail field, and its presenter.
 */
public interface ReportContract {

    class Factory {
        public static View create() {
            return new ReportView();
        }
    }

    interface View extends ViewPluginLite {

        android.view.View onCreateView(Context context, Bundle bundle);

        @Override
        default android.view.View createView(Context context, Bundle savedInstanceState) {
            return onCreateView(context, savedInstanceState);
        }

        void setPresenter(Presenter presenter);

        void showReasons(SparseArray<String> reasons);

        void setPostName(String name);

        void setSubmitEnabled(boolean enable);

        void setEditEnabled(boolean enable);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BackAwareViewPlugin {

        void selectReason(int index);

        void submitReport();

        void setDetailText(CharSequence text);
    }
}
