package Y1;

import android.app.Application;
import app.background.AppComponent;
import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Supplies the application's component to its ApplicationComponentManager, which asks once.
 */
public final class e_2 implements ComponentSupplier {
    public final Application application;

    public e_2(Application application) {
        this.application = application;
    }

    @Override
    public Object get() {
        return new AppComponent();
    }
}
