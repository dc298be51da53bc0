/*
 * Shows only a single-line text field. When the keyboard action fires, the trimmed text becomes a
 * PlaceInfo's name, wrapped in a PoiInfo and returned with RESULT_OK, and the activity finishes.
 */
package com.quadetec.zensarex.business.location.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.PlaceInfo;
import unnamed.PoiInfo;
import unnamed.RequestCode;

/**
 * Picks the place a post is written at; the place goes back under "poi_info".
 */
public class LocationSelectActivity extends Activity {

    public static final Launcher launcher = new Launcher();

    public static class Launcher {
        public void start(Activity activity) {
            // Started for a result with REQUEST_POI_PICK, so the caller's onActivityResult
            // receives the place under that code.
            activity.startActivityForResult(new Intent(activity, LocationSelectActivity.class), RequestCode.REQUEST_POI_PICK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PlaceInfo place = new PlaceInfo();
                // Any action returns a place, even on empty text, which gives an empty name; only
                // Back leaves with RESULT_CANCELED.
                place.setPlaceName(input.getText().toString().trim());
                setResult(RESULT_OK, new Intent().putExtra("poi_info", new PoiInfo(place)));
                finish();
                return true;
            }
        });
        setContentView(input);
    }
}
