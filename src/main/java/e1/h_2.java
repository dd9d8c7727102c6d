package e1;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import javax.inject.Provider;

/**
 * A provider switch by id; id 27 makes the retained lifecycle that Hilt's
 * ActivityRetainedComponentManager dispatches onCleared to.
 */
public final class h_2 implements Provider<Object> {
    public final int id;

    public h_2(int id) {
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
