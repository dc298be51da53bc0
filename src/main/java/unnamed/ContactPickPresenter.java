/*
 * Drives a contact-picking screen: on view creation it loads recent and frequent contacts into one
 * list, and as the user types it swaps that list for a filtered search list. Picking a contact
 * from either list, or getting one back from the online-search screen, saves it through
 * ContactManager. It then returns the contact to the calling Activity under the "contactInfo"
 * extra with RESULT_OK and finishes with a slide animation. onViewCreated must run before any
 * other method, since it stores the root view that initViews and hideKeyboard read and creates
 * both adapters. A layout listener shows a tap-to-dismiss background while the soft keyboard is
 * open.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadetec.zensarex.business.publisher.ui.activity.SearchOnlineActivity;
import com.quadetec.wl.R;

import java.util.LinkedHashMap;
import java.util.List;

public class ContactPickPresenter implements ContactPickContract.ContactPickView {

    private final Activity mActivity;
    /**
     * Created by the factory in the constructor; it gets onViewCreated before this class looks up
     * any views.
     */
    private ContactPickContract.ContactPickPresenterContract presenterContract;
    private RecyclerView mRecyclerView;
    private ContactListAdapter contactsAdapter;
    private SimpleContactListAdapter searchAdapter;
    /**
     * Insertion-ordered map handed to ContactHistoryHelper in initViews; resetHistory creates it
     * on first use and empties it on each onViewCreated.
     */
    private LinkedHashMap<Integer, String> historyMap;
    /**
     * Root view stored by onViewCreated and null until then, so initViews, hideKeyboard and the
     * adapter setup methods must not run earlier.
     */
    private View view;
    private RecyclerView searchList;
    private ImageView backButton;
    private TextView titleView;
    private EditText searchEdit;
    private ImageView searchBgView;
    private RelativeLayout rootView;
    private TextView searchOnlineText;

    public ContactPickPresenter(Activity activity) {
        mActivity = activity;
        this.presenterContract = ContactPickContract.ContactPickFactory.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.view = view;
        presenterContract.onViewCreated(view, savedInstanceState);
        // Both lists are fetched before the views exist and only handed to contactsAdapter after
        // initViews has built it; calling setContacts earlier would use a null adapter.
        List<SortableItem> recent = ContactManager.getInstance().getRecentContacts();
        List<SortableItem> frequent = ContactManager.getInstance().getFrequentContacts();
        // Empties any entries left from an earlier onViewCreated before the map is passed to
        // ContactHistoryHelper.
        resetHistory();
        initViews();
        contactsAdapter.setContacts(frequent, recent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 is the one passed to SearchOnlineActivity by the search-online click
        // below; any other code, or a cancelled result, leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            Intent intent = new Intent();
            // The contact comes back under the same "contactInfo" key this screen uses for its own
            // result, so it is saved and passed straight through.
            SortableItem item = (SortableItem) data.getSerializableExtra("contactInfo");
            intent.putExtra("contactInfo", item);
            ContactManager.getInstance().saveContact(item);
            mActivity.setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }

    private void initViews() {
        mRecyclerView = view.findViewById(R.id.recycler_contacts_list);
        searchList = view.findViewById(R.id.recycler_search_list);
        backButton = view.findViewById(R.id.iv_common_back);
        titleView = view.findViewById(R.id.tv_common_title);
        searchEdit = view.findViewById(R.id.search_edit);
        searchBgView = view.findViewById(R.id.recycler_contacts_bg_view);
        rootView = view.findViewById(R.id.contact_list_root_view);
        searchOnlineText = view.findViewById(R.id.contacts_search_online_text);
        searchOnlineText.setText(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "contacts_search_contacts_search_online"));
        searchEdit.setHint(LocalizedStrings.getString(LocalizedStrings.Module.PUBLISH, "contacts_search_hint"));
        titleView.setText("@");

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        searchList.setLayoutManager(layoutManager1);

        // The helper gets the shared historyMap; no reference to the helper is kept here.
        new ContactHistoryHelper(view.getContext(), historyMap);
        initContactsAdapter();
        initSearchAdapter();

        mRecyclerView.setAdapter(contactsAdapter);
        searchList.setAdapter(searchAdapter);
        // searchBgView is only visible while the keyboard is up (see the layout listener below),
        // so tapping it just dismisses the keyboard.
        searchBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });

        // Runs on every layout pass; the gap between the root view's height and the bottom of the
        // visible frame is taken as the keyboard height.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // Example: root height 1920 and visible bottom 1100 give 820, above 200, so the
                // dismiss background shows; with the keyboard closed the gap is small and the
                // background is set to GONE.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > 200) {
                    searchBgView.setVisibility(View.VISIBLE);
                } else {
                    searchBgView.setVisibility(View.GONE);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            // Per-listener flag, so the input event is logged once per view setup, on the first
            // text change, even if the text is later cleared.
            private boolean hasLogged = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Non-empty text switches to search mode and hides the contact list; empty text
                // shows the contact list again and hides the search results.
                if (charSequence.length() > 0) {
                    List<SortableItem> searchContacts = ContactManager.getInstance().searchContacts(String.valueOf(charSequence));
                    if (!CollectionUtils.isEmpty(searchContacts)) {
                        // Moves the first result whose nickname equals the typed text, ignoring
                        // case, to the top; the loop breaks right after the move, so the list is
                        // not iterated after being changed. Example: typing "ann" with results
                        // [Annie, Ann] gives [Ann, Annie].
                        for (int position = 0; position < searchContacts.size(); position++) {
                            SortableItem item = searchContacts.get(position);
                            if (item != null && item.getNickName() != null && item.getNickName().equalsIgnoreCase(String.valueOf(charSequence))) {
                                searchContacts.remove(item);
                                searchContacts.add(0, item);
                                break;
                            }
                        }
                    }
                    // Results are set even when empty, so the adapter is refreshed on a miss too.
                    searchAdapter.setItems(searchContacts, String.valueOf(searchEdit.getText()));

                    //show or hide views
                    if (!CollectionUtils.isEmpty(searchContacts)) {
                        searchList.setVisibility(View.VISIBLE);
                    }
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                }
                if (!hasLogged) {
                    PublisherEventLog.CONTACT.logInput(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize(), PostEventLogger.INSTANCE.getFansCount());
                    hasLogged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchOnlineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the online search with the current query and request code 6, which
                // onActivityResult matches to return the chosen contact.
                SearchOnlineActivity.start(ContactPickPresenter.this.view.getContext(), String.valueOf(searchEdit.getText()), 6);
                PublisherEventLog.CONTACT.logSearchOnline(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize(), PostEventLogger.INSTANCE.getFansCount());
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finishActivity();
            }
        });
    }

    /**
     * Every exit of this screen ends here: the slide transition is set first, then the Activity
     * finishes.
     */
    private void finishActivity() {
        mActivity.overridePendingTransition(R.anim.sliding_to_left_in, R.anim.sliding_right_out);
        mActivity.finish();
    }

    private void initContactsAdapter() {
        contactsAdapter = new ContactListAdapter(LayoutInflater.from(view.getContext()));
        // A click saves the contact, returns it as the result and closes the screen; the click
        // event is logged even when item is null.
        ContactItemListener listener = new ContactItemListener() {
            @Override
            public void onContactClick(SortableItem item) {
                if (item != null) {
                    Intent intent = new Intent();
                    intent.putExtra("contactInfo", item);
                    ContactManager.getInstance().saveContact(item);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                }
                PublisherEventLog.CONTACT.logContactClick(PostEventLogger.INSTANCE.getSource(), PostEventLogger.INSTANCE.getPageIndex(), PostEventLogger.INSTANCE.getPageSize(), PostEventLogger.INSTANCE.getFansCount());
            }
        };
        contactsAdapter.setListener(listener);
    }

    private void initSearchAdapter() {
        searchAdapter = new SimpleContactListAdapter(LayoutInflater.from(view.getContext()));
        // Same result path as the main list, but no click event is logged.
        ContactItemListener listener = new ContactItemListener() {
            @Override
            public void onContactClick(SortableItem item) {
                if (item != null) {
                    Intent intent = new Intent();
                    intent.putExtra("contactInfo", item);
                    ContactManager.getInstance().saveContact(item);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                }
            }
        };
        searchAdapter.setListener(listener);
    }

    private void hideKeyboard() {
        // view.getContext() is read before view is checked for null, so this must only run after
        // onViewCreated.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void resetHistory() {
        if (historyMap == null) {
            historyMap = new LinkedHashMap<>();
        }
        clearHistory();
    }

    private void clearHistory() {
        historyMap.clear();
    }
}
