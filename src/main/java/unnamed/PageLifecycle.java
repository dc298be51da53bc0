package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Same signatures as the matching Fragment callbacks, so a fragment can forward them directly.
 */
public interface PageLifecycle {

    void onViewCreated(View view, Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /**
     * A part of a page that makes its own view and follows the page: attached while shown,
     * detached while hidden, destroyed with it, released when its resources go.
     */
    interface Callback {

        View createView(Context context, Bundle savedInstanceState);

        void attach();

        void detach();

        void destroy();

        void release();
    }
}
