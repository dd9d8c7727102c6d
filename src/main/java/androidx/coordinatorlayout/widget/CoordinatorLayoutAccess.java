package androidx.coordinatorlayout.widget;

/**
 * CoordinatorLayout's package-level members, for the copied layout params and pre-draw listener in
 * app.layout.
 */
public final class CoordinatorLayoutAccess {
    private CoordinatorLayoutAccess() {
    }

    public static final String WIDGET_PACKAGE_NAME = CoordinatorLayout.WIDGET_PACKAGE_NAME;

    public static final Class<?>[] CONSTRUCTOR_PARAMS = CoordinatorLayout.CONSTRUCTOR_PARAMS;

    /** Behavior constructors cached per thread by class name. */
    public static final ThreadLocal sConstructors = CoordinatorLayout.sConstructors;

    /** Lays out dependent children again after the given event (0 is the pre-draw pass). */
    public static void onChildViewsChanged(CoordinatorLayout layout, int type) {
        layout.onChildViewsChanged(type);
    }
}
