/*
 * Sits between the application component and each activity: AppComponent.retainedComponentBuilder
 * creates one of these. Its activityComponentBuilder passes both the app component and this holder
 * on to ComponentHolderBuilder. The retained lifecycle comes from a lazily built, cached provider,
 * so repeated getActivityRetainedLifecycle calls on one holder return the same object.
 */
package app.background;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The activity-retained component: it holds the retained lifecycle's provider and builds each
 * activity's component.
 */
public final class ProviderHolder implements ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent, ActivityRetainedComponent {
    public final Provider lifecycleProvider;
    public final ProviderHolder selfRef = this;
    public final AppComponent component;

    public ProviderHolder(AppComponent paramAppComponent) {
        component = paramAppComponent;
        // The constant is passed to RetainedSwitchingProvider as its selector. DoubleCheck builds
        // that object on the first get and reuses it afterwards.
        lifecycleProvider = DoubleCheck.provider(new RetainedSwitchingProvider(27));
    }

    /** Each activity's component holder is made here, for Hilt's ActivityComponentManager. */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ComponentHolderBuilder(component, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The raw Provider is cast to the lifecycle type on each call.
        return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }
}
