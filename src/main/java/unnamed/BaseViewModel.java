/*
 * Passes the application to AndroidViewModel, so subclasses can use getApplication for an app-wide
 * context.
 */
package unnamed;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

/**
 * A view model that holds the application.
 */
public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
