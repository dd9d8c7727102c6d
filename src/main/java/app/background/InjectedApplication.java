/*
 * Base class for the app's Application that creates the application component lazily through an
 * ApplicationComponentManager. In onCreate it copies the order and rider repositories into the
 * app's fields and wraps the version repository in a new VersionChecker. The casts require the
 * concrete application to be XDSRiderApp and the component to be an AppComponent; anything else
 * fails with a ClassCastException.
 */
package app.background;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import com.brivavio.rider.XDSRiderApp;
import com.brivavio.rider.domain.repository.OrderRepository;
import com.brivavio.rider.domain.repository.RiderRepository;
import com.brivavio.rider.domain.repository.VersionRepository;

import app.update.VersionChecker;

/**
 * Base application that fills the app's injected fields on first creation.
 */
public abstract class InjectedApplication extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new AppComponentSupplier(this));

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The injected flag keeps a repeated onCreate from fetching the providers again. The
        // fields are set before super.onCreate() runs, so the subclass's override can already use
        // them.
        if (!this.injected) {
            this.injected = true;
            AppSingletonComponent singletonComponent = (AppSingletonComponent) this.componentManager.generatedComponent();
            XDSRiderApp app = (XDSRiderApp) this;
            AppComponent appComponent = (AppComponent) singletonComponent;
            app.orderRepository = (OrderRepository) appComponent.orderRepositoryProvider.get();
            app.riderRepository = (RiderRepository) appComponent.riderRepositoryProvider.get();
            VersionRepository versionRepository = (VersionRepository) appComponent.versionRepositoryProvider.get();
            app.versionChecker = new VersionChecker(versionRepository);
        }
        super.onCreate();
    }
}
