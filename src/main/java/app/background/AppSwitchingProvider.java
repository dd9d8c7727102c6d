/*
 * Maps a fixed integer id to one of AppComponent's bindings: get() switches on the id given at
 * construction, so a given instance always yields the same kind of object. Ids 0, 2, 3 and 4 build
 * a new repository on every call, while id 1 constructs nothing itself.
 */
package app.background;

import app.remote.IncomeRepositoryImpl;
import app.remote.OrderRepositoryImpl;
import app.remote.RiderRepositoryImpl;
import app.remote.VersionRepositoryImpl;
import com.brivavio.rider.data.api.ApiService;
import com.brivavio.rider.data.api.RetrofitClient;
import javax.inject.Provider;

/**
 * The provider switch of AppComponent: each id makes one of the component's bindings. The
 * repositories are built over the ApiService that apiServiceProvider (id 1) holds.
 */
public final class AppSwitchingProvider implements Provider<Object> {
    /**
     * Set once in the constructor; get() reads it on every call.
     */
    public final int id;
    public final AppComponent component;

    public AppSwitchingProvider(int id, AppComponent component) {
        this.id = id;
        this.component = component;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                // The cast narrows what the component's provider returns to the ApiService the
                // repository constructor takes.
                return new OrderRepositoryImpl((ApiService) component.apiServiceProvider.get());
            case 1:
                // Returns whatever RetrofitClient's singleton hands out, without wrapping or
                // copying it.
                return RetrofitClient.INSTANCE.getApiService();
            case 2:
                return new RiderRepositoryImpl((ApiService) component.apiServiceProvider.get());
            case 3:
                return new VersionRepositoryImpl((ApiService) component.apiServiceProvider.get());
            case 4:
                return new IncomeRepositoryImpl((ApiService) component.apiServiceProvider.get());
            default:
                // An id outside 0 to 4 has no binding here, so get() throws rather than returning
                // null.
                throw new AssertionError(id);
        }
    }
}
