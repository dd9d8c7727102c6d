/*
 * Entry point through which Hilt's view-model factory looks up @HiltViewModel providers by key.
 * The map returned here is empty and immutable, so every lookup finds no provider.
 */
package app.background;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelHolder implements ViewModelFactoriesEntryPoint, GeneratedComponent {
    public final AppComponent component;

    public ViewModelHolder(AppComponent paramAppComponent) {
        component = paramAppComponent;
    }

    /** The app declares no @HiltViewModel. */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return Collections.emptyMap();
    }
}
