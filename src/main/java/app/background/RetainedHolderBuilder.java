/*
 * Builds the fragment-level component for Hilt: fragment() records a non-null fragment, and
 * build() then makes a RetainedHolder from the app component alone.
 */
package app.background;

import androidx.fragment.app.Fragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/** Builds a fragment's RetainedHolder; Hilt's FragmentComponentManager hands it the fragment. */
public final class RetainedHolderBuilder implements FragmentComponentBuilder {
    private final AppComponent component;
    private Fragment fragment;

    public RetainedHolderBuilder(AppComponent component) {
        this.component = component;
    }

    @Override
    public RetainedHolderBuilder fragment(Fragment fragment) {
        // Null is refused at the call that passes it, not later in build().
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Throws when fragment() was never called; the fragment is required but not passed to
        // RetainedHolder.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new RetainedHolder(component);
    }
}
