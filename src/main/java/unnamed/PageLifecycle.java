package unnamed;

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
}
