/*
 * Builds the activity-level component for Hilt: activity() must first receive a non-null activity,
 * and build() then creates a ComponentHolder from the app component and retained holder given to
 * the constructor.
 */
package app.background;

import android.app.Activity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/** Builds an activity's ComponentHolder; Hilt's ActivityComponentManager hands it the activity. */
public final class ComponentHolderBuilder implements ActivityComponentBuilder {
    private final AppComponent component;
    private final ProviderHolder retained;
    private Activity activity;

    public ComponentHolderBuilder(AppComponent component, ProviderHolder retained) {
        this.component = component;
        this.retained = retained;
    }

    @Override
    public ComponentHolderBuilder activity(Activity activity) {
        // Null is refused at once, so a set field always means a real activity.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws if activity() was never called; the activity is only checked here, not handed to
        // ComponentHolder.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ComponentHolder(component, retained);
    }
}
