package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The mention picker: the view part (ContactPickPresenter) and the part behind it that the
 * factory makes.
 */
public interface ContactPickContract {

    interface ContactPickView {

        void onViewCreated(View view, Bundle savedInstanceState);

        void onSaveInstanceState(Bundle outState);

        void onDestroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface ContactPickPresenterContract {

        void onViewCreated(View view, Bundle savedInstanceState);
    }

    class ContactPickFactory {

        /** Opening the picker asks the server again for the users the account follows. */
        public static ContactPickPresenterContract create() {
            return new ContactPickPresenterContract() {
                @Override
                public void onViewCreated(View view, Bundle savedInstanceState) {
                    ContactManager.getInstance().sync();
                }
            };
        }
    }
}
