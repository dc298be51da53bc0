/*
 * Declares what a page stack calls on each screen: creation into a container, alone or together
 * with showing; show and hide; pause and resume; destruction; forwarded scroll, message and
 * activity events; and the bundle saved for it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.pagestack.framework.config.PageConfig;

/**
 * One screen of a page stack or of the main tabs. States: 0 new, 1 created (hidden), 2 shown,
 * 3 destroyed.
 */
public interface Page {

    PageConfig getConfig();

    View getView();

    int getState();

    void create(ViewGroup container);

    void createAndShow(ViewGroup container);

    void onShow(ViewGroup container);

    void onHide(ViewGroup container);

    void onDestroy(ViewGroup container);

    void onPause();

    void onResume();

    void onPageEvent(int eventCode, int scrollPercent);

    void onMessage(Message msg);

    void onActivityDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Bundle onSaveInstanceState();
}
