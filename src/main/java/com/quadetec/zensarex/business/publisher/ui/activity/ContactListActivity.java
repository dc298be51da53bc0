/*
 * Hosts the mention picker. It inflates the contact list layout, hands the view to a
 * ContactPickPresenter, and forwards state saving, activity results and destruction to it, so all
 * picking logic lives in the presenter.
 */
package com.quadetec.zensarex.business.publisher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.wl.R;

import unnamed.ContactPickContract;
import unnamed.ContactPickPresenter;

/**
 * The mention picker: the account's contacts and a search over them (ContactPickPresenter); the
 * pick goes back under "contactInfo".
 */
public class ContactListActivity extends Activity {

    private ContactPickContract.ContactPickView pickView;

    public static void start(Activity activity, int requestCode) {
        // The caller chooses requestCode and must match it in its own onActivityResult.
        activity.startActivityForResult(new Intent(activity, ContactListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.contact_list_activity, null);
        setContentView(view);
        pickView = new ContactPickPresenter(this);
        // Needs the inflated view, so it runs after setContentView.
        pickView.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pickView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pickView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own teardown, while the activity is
        // still valid.
        pickView.onDestroy();
        super.onDestroy();
    }
}
