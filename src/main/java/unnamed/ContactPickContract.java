/*
 * Groups the picker's view and presenter interfaces with a factory. The factory's presenter starts
 * a contact sync when the view is created. Once the followed users arrive, it fills the view's
 * contact list with the frequent and recent contacts.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadetec.wl.R;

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

        /**
         * Opening the picker asks the server again for the users the account follows, and lists
         * them once they are in.
         */
        public static ContactPickPresenterContract create() {
            return new ContactPickPresenterContract() {
                @Override
                public void onViewCreated(final View view, Bundle savedInstanceState) {
                    ContactManager.getInstance().sync(new Runnable() {
                        @Override
                        public void run() {
                            // The list is looked up only when the sync finishes. Its adapter must
                            // by then be set and be a ContactListAdapter, or the cast fails.
                            RecyclerView list = view.findViewById(R.id.recycler_contacts_list);
                            ((ContactListAdapter) list.getAdapter()).setContacts(ContactManager.getInstance().getFrequentContacts(), ContactManager.getInstance().getRecentContacts());
                        }
                    });
                }
            };
        }
    }
}
