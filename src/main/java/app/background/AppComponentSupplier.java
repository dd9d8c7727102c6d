package app.background;

import android.app.Application;
import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Supplies the application's component to its ApplicationComponentManager, which asks once.
 */
public final class AppComponentSupplier implements ComponentSupplier {
    public final Application application;

    public AppComponentSupplier(Application application) {
        this.application = application;
    }

    @Override
    public Object get() {
        return new AppComponent();
    }
}
