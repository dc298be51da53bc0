/*
 * Declares a touch dispatcher that extends TouchCallback, with a factory that builds
 * TouchDispatcherImpl over a page stack layer.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zenvero.pagestack.framework.view.BasePageStack;

public interface GestureContracts {
    class Factory {
        public static TouchDispatcher createDispatcher(BasePageStack mPageStackLayer) {
            return new TouchDispatcherImpl(mPageStackLayer);
        }
    }

    interface TouchDispatcher extends TouchCallback {

        boolean dispatchTouch(View view, int[] point, MotionEvent ev, GestureState state, long currentState);

    }
}
