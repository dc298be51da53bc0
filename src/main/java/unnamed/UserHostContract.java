/*
 * Ties the profile screen's view and presenter together. Factory builds the view from a Bundle.
 * The view, a ViewPluginLite that also handles clicks, is given its presenter and pager adapter.
 * The presenter receives lifecycle calls, refreshes, tab changes and the user's actions. The view
 * shows the user info or a loading, empty or error state.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * A user's profile screen: UserHostView shows it, UserProfilePage loads the user and acts on it.
 */
public interface UserHostContract {

    class Factory {
        /**
         * savedInstanceState must not be null, since the flag is written into it before
         * UserHostView receives it.
         */
        public static HostView create(android.os.Bundle savedInstanceState) {
            // A profile opened without a session is a visitor's: its actions ask to sign up first.
            savedInstanceState.putBoolean(UserHostKeys.KEY_IS_SELF, !AccountManager.getInstance().isLogin());
            return new UserHostView(savedInstanceState);
        }
    }

    interface HostView extends ViewPluginLite, View.OnClickListener {
        void setPresenter(Presenter presenter);

        void setAdapter(PagerAdapter adapter);

        void showUserInfo(SortableItem user);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showError();
    }

    interface Presenter {
        void onAttach();

        void onDetach();

        void onRefresh();

        void onReload();

        void onChat(SortableItem item);

        void onBlockClick(SortableItem item);

        void onUnblockClick(SortableItem item);

        void onReportClick();

        void onTabChanged(int index);

        void openVipPage();

        SortableItem getUserInfo();

        String getUserId();
    }
}
