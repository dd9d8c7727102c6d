package app.background;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment component, built per fragment by RetainedHolderBuilder for Hilt's
 * FragmentComponentManager.
 */
public final class RetainedHolder implements IncomeFragment_GeneratedInjector, OrdersFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, GeneratedComponent, FragmentComponent {
    public final AppComponent component;

    /**
     * Only the application component is stored; nothing else is built here.
     */
    public RetainedHolder(AppComponent paramAppComponent) {
        component = paramAppComponent;
    }
}
