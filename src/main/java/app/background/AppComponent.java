/*
 * Holds the application-wide providers that the rest of the object graph reads from.
 * InjectedApplication pulls the order, rider and version repositories from here in onCreate.
 * retainedComponentBuilder hands out ProviderHolder instances that keep a reference back to this
 * component. Each provider wraps an AppSwitchingProvider whose integer argument selects what it
 * builds.
 */
package app.background;

import dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;

/**
 * Application-wide component; each provider is created once and cached.
 */
public final class AppComponent implements AppSingletonComponent, FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * DoubleCheck wraps lazily, so nothing is built until the first get(). The field order
     * therefore decides only when the wrappers exist, not the order in which objects are created.
     */
    public final Provider apiServiceProvider = DoubleCheck.provider(new AppSwitchingProvider(1, this));
    public final Provider orderRepositoryProvider = DoubleCheck.provider(new AppSwitchingProvider(0, this));
    public final Provider riderRepositoryProvider = DoubleCheck.provider(new AppSwitchingProvider(2, this));
    public final Provider versionRepositoryProvider = DoubleCheck.provider(new AppSwitchingProvider(3, this));
    public final Provider incomeRepositoryProvider = DoubleCheck.provider(new AppSwitchingProvider(4, this));
    public final AppComponent selfRef = this;

    /** Each activity's retained holder is made here, for Hilt's ActivityRetainedComponentManager. */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A fresh ProviderHolder is returned on every build() call, and each one shares this
        // component's cached providers.
        return () -> new ProviderHolder(this);
    }

    /** No @DisableFragmentGetContextFix flag is bound in this app. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }
}
