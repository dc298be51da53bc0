/*
 * Builds a ViewModelProvider scoped to a BasePage whose factory hands the Application to
 * AndroidViewModel constructors.
 */
package unnamed;

import android.app.Application;
import android.arch.lifecycle.ViewModelProvider;

/**
 * View models for a page: kept in the page's store, made with the application as their argument.
 */
public class ViewModelProviders2 {

    public static ViewModelProvider of(BasePage page) {
        // AndroidViewModelFactory needs an Application, so the page's application context is cast
        // to one.
        Application application = (Application) page.getContext().getApplicationContext();
        return new ViewModelProvider(page, ViewModelProvider.AndroidViewModelFactory.getInstance(application));
    }
}
