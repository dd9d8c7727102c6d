package app.background;

import D2.d_2;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import G2.e_2;
import J2.h_2;

/**
 * The same component is kept by this holder; selfRef always points back to this instance.
 */
public final class ComponentHolder implements d_2, e_2, h_2, FragmentComponentBuilderEntryPoint, GeneratedComponent, ActivityComponent {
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
