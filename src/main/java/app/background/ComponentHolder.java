package app.background;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity component, built per activity by ComponentHolderBuilder.
 * The same component is kept by this holder; selfRef always points back to this instance.
 */
public final class ComponentHolder implements MainActivity_GeneratedInjector, LoginActivity_GeneratedInjector, OrderDetailActivity_GeneratedInjector, FragmentComponentBuilderEntryPoint, GeneratedComponent, ActivityComponent {
    public final AppComponent component;
    public final ComponentHolder selfRef = this;

    /**
     * Only the component argument is stored on this holder.
     */
    public ComponentHolder(AppComponent paramAppComponent, ProviderHolder paramProviderHolder) {
        component = paramAppComponent;
    }

    /** Each fragment's holder is made here, for Hilt's FragmentComponentManager. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new RetainedHolderBuilder(component);
    }
}
