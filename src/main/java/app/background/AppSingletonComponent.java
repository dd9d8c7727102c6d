package app.background;

import dagger.hilt.components.SingletonComponent;

/**
 * The application's injector type: InjectedApplication casts its component to it before filling
 * the app's fields.
 */
public interface AppSingletonComponent extends SingletonComponent {
}
