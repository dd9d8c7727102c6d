package app.background;

/**
 * LoginActivity's injector type of the activity component: ComponentHolder implements one for each
 * of the app's three injected activities. It declares no method: the activity's fields are filled
 * by injection.ActivityInjector when its context becomes available.
 */
public interface LoginActivity_GeneratedInjector {
}
