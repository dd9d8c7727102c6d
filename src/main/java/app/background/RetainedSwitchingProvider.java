package app.background;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import javax.inject.Provider;

/**
 * A provider switch by id; id 27 makes the retained lifecycle that Hilt's
 * ActivityRetainedComponentManager dispatches onCleared to.
 */
public final class RetainedSwitchingProvider implements Provider<Object> {
    public final int id;

    public RetainedSwitchingProvider(int id) {
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 27:
                return ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            default:
                throw new AssertionError(id);
        }
    }
}
