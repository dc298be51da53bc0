/*
 * Declares a presenter and view pair for a dialog, with a factory that returns MineFragment as the
 * presenter and DialogViewImpl as the view. Both sides declare the same createContentView
 * signature, and the view is linked to its presenter through setPresenter. The presenter also
 * receives the lifecycle calls onStart, onPause, onStop, onDetach and destroy, and a byte user
 * level through setLevel.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface DialogContracts {

    class Factory {
        public static DialogPresenter createPresenter() {
            return new MineFragment();
        }

        public static DialogView createView() {
            return new DialogViewImpl();
        }
    }

    interface DialogPresenter {

        void onPause();

        void onStart();

        void onStop();

        void setLevel(byte userLevel);

        View createContentView(LayoutInflater inflater, ViewGroup rootNode, Bundle savedInstanceState);

        void restoreState(Bundle arguments, Bundle savedInstanceState);

        void onDetach();

        void destroy();

        void setVisible(boolean visible);
    }

    interface DialogView {

        View createContentView(LayoutInflater inflater, ViewGroup rootNode, Bundle savedInstanceState);

        void showData(MineEvent event);

        void setPresenter(DialogPresenter presenter);

        void dismiss();

        void setBusy(boolean type);

        void setChecked(boolean type);
    }
}
